package com.soldazo.dunelabs.currentaffairs2014.dataholder;

/**
 * Holds one question string for a list entry; with the empty constructor it stays null.
 */
public class QuestionListHolder {
	
	private String questionList;
	
	public QuestionListHolder() {
		// Empty constructor
	}
	
	/**
	 * Creates an entry of the question list.
	 * @param question the question text.
	 */
	public QuestionListHolder(String question) {
		this.questionList=question;
		
	}

	/**
	 * @return the question text.
	 */
	public String getQuestion() {
		return questionList;
	}

	/**
	 * @param question the question text.
	 */
	public void setQuestion(String question) {
		this.questionList = question;
	}
	
}
