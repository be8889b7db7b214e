/*
 * Carries one question row of an update, unchanged after construction, until
 * CurrentAffairsIndiaDBAdapter inserts it.
 */
package com.soldazo.dunelabs.currentaffairs2014.dataholder;

/**
 * One question row of an update: its id, question, answer, options and month.
 */
public class UpdateMCQViewHolder {

	private int Id;
	private String questionList;
	private String answersList;
	private String optionList;
	/**
	 * Written to the Type column, which the question queries filter on.
	 */
	private int month;

	public UpdateMCQViewHolder(int id, String question, String answer,
			String options, int month) {
		this.Id = id;
		this.questionList = question;
		this.answersList = answer;
		this.optionList = options;
		this.month = month;
	}

	public int getId() {
		return Id;
	}

	public String getQuestion() {
		return questionList;
	}

	public String getAnswer() {
		return answersList;
	}

	public String getOptions() {
		return optionList;
	}

	public int getMonth() {
		return month;
	}
}
