package com.soldazo.dunelabs.currentaffairs2014.dataholder;

/**
 * Holds a question, its answer text and an int id.
 */
public class QuestionAndAnswerViewHolder {
	
	private int Id=0;
	private String questionList;
	private String answersList;
	
	public QuestionAndAnswerViewHolder() {
		// Empty constructor
	}
	
	
	/**
	 * Creates a question and answer entry.
	 * @param question the question text.
	 * @param answers the answer text.
	 * @param id is set
	 */
	public QuestionAndAnswerViewHolder(String question,
			String answers,int id) {
		this.questionList=question;
		this.answersList = answers;
		this.Id=id;
	}
	public String getAnswer() {
		return answersList;
	}
	public int getId(){
		return Id;
	}
	public String getQuestion() {
		return questionList;
	}
	public void setAnswer(String answer) {
		this.answersList = answer;
	}
	public void setId(int id){
		this.Id = id;
	}
	public void setQuestion(String question) {
		this.questionList = question;
	}
	
}
