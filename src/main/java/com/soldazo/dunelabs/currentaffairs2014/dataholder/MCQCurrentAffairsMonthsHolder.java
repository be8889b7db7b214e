package com.soldazo.dunelabs.currentaffairs2014.dataholder;

/**
 * One entry of the MCQ months list, pairing a category text with an int date value.
 */
public class MCQCurrentAffairsMonthsHolder {
	
	private String categoryList;
	private int dateValue;
	
	public MCQCurrentAffairsMonthsHolder() {
		// Empty constructor
	}
	
	/**
	 * Creates an entry of the MCQ months list.
	 * @param categoryList the category text.
	 * @param dateValue the date value.
	 */
	public MCQCurrentAffairsMonthsHolder(String categoryList, int dateValue) {
		
		this.categoryList = categoryList;
		this.dateValue = dateValue;
	}

	/**
	 * @return the categoryList
	 */
	public String getCategoryList() {
		return categoryList;
	}

	/**
	 * @param categoryList the categoryList to set
	 */
	public void setCategoryList(String categoryList) {
		this.categoryList = categoryList;
	}

	/**
	 * @return the dateValue
	 */
	public int getDateValue() {
		return dateValue;
	}

	/**
	 * @param dateValue the dateValue to set
	 */
	public void setDateValue(int dateValue) {
		this.dateValue = dateValue;
	}
	
}
