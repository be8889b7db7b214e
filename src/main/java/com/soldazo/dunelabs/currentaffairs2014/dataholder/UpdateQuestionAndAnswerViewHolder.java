package com.soldazo.dunelabs.currentaffairs2014.dataholder;

/**
 * One row of the update table: the date as text and as an int, the current affairs text, and an
 * id.
 */
public class UpdateQuestionAndAnswerViewHolder {

	private int Id = 0;
	private int date = 0;
	private String dateInfo;
	private String currentaffairsinfo;

	public UpdateQuestionAndAnswerViewHolder() {
		// Empty constructor
	}

	/**
	 * Constructor that is used to create an instance of the update table
	 * 
	 * @param dateInfo
	 *            the date text.
	 * @param currentaffairsinfo
	 *            the current affairs text.
	 * @param date
	 *            the date value.
	 * @param id
	 *            the Id of the entry.
	 */

	public UpdateQuestionAndAnswerViewHolder(String dateInfo,
			String currentaffairsinfo, int date, int id) {
		this.dateInfo = dateInfo;
		this.currentaffairsinfo = currentaffairsinfo;
		this.Id = id;
		this.date = date;
	}

	/**
	 * @return the dateInfo
	 */
	public String getDateInfo() {
		return dateInfo;
	}

	/**
	 * @param dateInfo
	 *            the dateInfo to set
	 */
	public void setDateInfo(String dateInfo) {
		this.dateInfo = dateInfo;
	}

	/**
	 * @return the currentaffairsinfo
	 */
	public String getCurrentAffairsInfo() {
		return currentaffairsinfo;
	}

	/**
	 * @param currentaffairsinfo
	 *            the currentaffairsinfo to set
	 */
	public void setCurrentAffairsInfo(String currentaffairsinfo) {
		this.currentaffairsinfo = currentaffairsinfo;
	}

	/**
	 * @return the Id set
	 */
	public int getId() {
		return Id;
	}

	/**
	 * @param date
	 *            the Date to set
	 * 
	 */
	public void setDate(int date) {
		this.date = date;
	}

	/**
	 * @return the Date are set
	 */
	public int getDate() {
		return date;
	}

	/**
	 * @param id
	 *            the Id to set
	 * 
	 */
	public void setId(int id) {
		this.Id = id;
	}

}
