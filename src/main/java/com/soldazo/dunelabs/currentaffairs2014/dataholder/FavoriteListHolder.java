/*
 * Holds a question with optional answer and category strings. The one-argument constructor sets
 * only the question, so the answer and category stay null until their setters run.
 */
package com.soldazo.dunelabs.currentaffairs2014.dataholder;

public class FavoriteListHolder {
	private String questionList;
	private String answersList;
	private String categoryList;

	public FavoriteListHolder() {
		// Constructor
	}

	public FavoriteListHolder(String question) {
		this.questionList = question;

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

	/**
	 * Returns the value stored by setFavorite, which is held in the category field.
	 */
	public String getFavorite() {
		return categoryList;
	}

	public void setFavorite(String category) {
		this.categoryList = category;
	}

}
