/*
 * Holds one question with its answer and option strings, stored and returned unchanged through the
 * constructor, getters and setters.
 */
package com.soldazo.dunelabs.currentaffairs2014.dataholder;

public class MCQQuestionAndAnswerViewHolder {

	private String questionList;
	private String answersList;
	private String optionList;

	public MCQQuestionAndAnswerViewHolder() {
		// Constructor
	}

	/**
	 * The arguments are taken in the order question, answer, option. None is checked, so null or
	 * empty text passes straight through to the getters.
	 */
	public MCQQuestionAndAnswerViewHolder(String question, String answer,
			String option) {
		this.questionList = question;
		this.answersList = answer;
		this.optionList = option;
	}

	public String getAnswer() {
		return answersList;
	}

	public String getOption() {
		return optionList;
	}

	public String getQuestion() {
		return questionList;
	}
	
	public void setAnswer(String answer) {
		this.answersList = answer;
	}

	public void setOption(String option) {
		this.optionList = option;
	}
	
	public void setQuestion(String question) {
		this.questionList = question;
	}
}
