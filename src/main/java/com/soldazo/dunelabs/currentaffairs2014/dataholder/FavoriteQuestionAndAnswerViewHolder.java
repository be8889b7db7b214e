/*
 * Holds an int Id with a question and its answer text. All three come from the constructor or the
 * setters and are returned unchanged.
 */
package com.soldazo.dunelabs.currentaffairs2014.dataholder;

public class FavoriteQuestionAndAnswerViewHolder {
	private int Id;
	private String questionList;
	private String answersList;

	/**
	 * With this constructor the Id stays 0 and both strings stay null until they are set.
	 */
	public FavoriteQuestionAndAnswerViewHolder() {
		// Constructor
	}

	public FavoriteQuestionAndAnswerViewHolder(int Id, String question, String answer) {
		this.Id = Id;
		this.questionList = question;
		this.answersList = answer;

	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		this.Id = id;

	}

	public String getQuestion() {
		return questionList;
	}

	public void setQuestion(String question) {
		this.questionList = question;
	}

	public String getAnswer() {
		return answersList;
	}

	public void setAnswer(String answer) {
		this.answersList = answer;
	}
}
