package com.soldazo.dunelabs.currentaffairs2014.dataholder;

/**
 * Mutable entry of the India current affairs list; with the empty constructor the text stays null
 * and both ints stay 0.
 */
public class CurrentAffairsIndiaListHolder {
	
	private String currentAffairsList;
	private int currentAffairsDt;
	private int update;
	
	public CurrentAffairsIndiaListHolder() {
		// Empty constructor
	}
	
	/**
	 * Creates an entry of the India current affairs list.
	 * @param currentAffairsList the current affairs text.
	 * @param currentAffairsDt the date value of the entry.
	 * @param update the update value of the entry.
	 */
	public CurrentAffairsIndiaListHolder(String currentAffairsList, int currentAffairsDt,
			int update) {
		
		this.currentAffairsList = currentAffairsList;
		this.currentAffairsDt = currentAffairsDt;
		this.update=update;
		
	}
	public int getCurrentAffairsDt() {
		return currentAffairsDt;
	}
	public String getCurrentAffairsInfo() {
		return currentAffairsList;
	}
	
	public void setCurrentAffairsDt(int currentAffairsDt) {
		this.currentAffairsDt = currentAffairsDt;
	}
	public void setCurrentAffairsInfo(String currentAffairsList) {
		this.currentAffairsList=currentAffairsList;
	}

	public int getUpdate() {
		return update;
	}

	public void setUpdate(int update) {
		this.update = update;
	}

	
}
