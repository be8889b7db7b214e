package com.soldazo.dunelabs.currentaffairs2014.dataholder;

/**
 * One entry of the months list; with the empty constructor the text stays null and both ints stay
 * 0.
 */
public class CurrentAffairsMonthsListHolder {

	private String monthsList;
	private int monthInfo;
	private int update;
	
	public CurrentAffairsMonthsListHolder() {
		// Empty constructor
	}
	
	/**
	 * Creates an entry of the months list.
	 * @param monthsList the month text.
	 * @param monthInfo the month value.
	 * @param update the update value.
	 */
	public CurrentAffairsMonthsListHolder(String monthsList, int monthInfo, int update) {
		
		this.monthsList = monthsList;
		this.monthInfo = monthInfo;
		this.update = update;
	}

	/**
	 * @return the month text.
	 */
	public String getMonthsList() {
		return monthsList;
	}

	/**
	 * @param monthsList the month text.
	 */
	public void setMonthsList(String monthsList) {
		this.monthsList = monthsList;
	}

	/**
	 * @return the monthInfo
	 */
	public int getMonthInfo() {
		return monthInfo;
	}

	/**
	 * @param monthInfo is set
	 */
	public void setMonthInfo(int monthInfo) {
		this.monthInfo = monthInfo;
	}

	/**
	 * @return the updateInfo
	 */
	public int getUpdateInfo() {
		return update;
	}

	/**
	 * @param update is set
	 */
	public void setUpdateInfo(int update) {
		this.update = update;
	}
	
}
