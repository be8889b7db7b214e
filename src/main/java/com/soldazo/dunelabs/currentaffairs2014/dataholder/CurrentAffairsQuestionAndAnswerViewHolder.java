/*
 * Carries a question, its answer and an option string. Every getter returns its field exactly as
 * last set, and the no-argument constructor leaves all three null.
 */
package com.soldazo.dunelabs.currentaffairs2014.dataholder;

public class CurrentAffairsQuestionAndAnswerViewHolder {

	private String questionList;
	private String answersList;
	private String optionList;

	public CurrentAffairsQuestionAndAnswerViewHolder() {
		// Constructor
	}

	/**
	 * The parameters map in order to question, answer and option, with no checks on null or empty
	 * text.
	 */
	public CurrentAffairsQuestionAndAnswerViewHolder(String question, String answer,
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
