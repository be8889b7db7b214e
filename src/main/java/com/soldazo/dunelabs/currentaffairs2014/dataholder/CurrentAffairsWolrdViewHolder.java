/*
 * Pairs a current affairs text with its date text, both stored and returned unchanged as strings.
 * The getters and setters use the Affaies spelling in their names.
 */
package com.soldazo.dunelabs.currentaffairs2014.dataholder;

public class CurrentAffairsWolrdViewHolder {
	
	
	private String currentAffairsInfo;
	private String currentAffairsDate;
	public CurrentAffairsWolrdViewHolder() {
		// Constructor
	}
	/**
	 * Nothing is checked or trimmed, so a null argument is stored as is and later returned by its
	 * getter.
	 */
	public CurrentAffairsWolrdViewHolder(String currentAffairsInfo,
			String currentaffairsdate) {
		this.currentAffairsInfo=currentAffairsInfo;
		this.currentAffairsDate = currentaffairsdate;
	}
	public String getCurrentAffaiesDate() {
		return currentAffairsDate;
	}
	public String getCurrentAffaiesView() {
		return currentAffairsInfo;
	}
	public void setCurrentAffaiesDate(String currentAffairsDate) {
		this.currentAffairsDate = currentAffairsDate;
	}
	public void setCurrentAffaiesView(String currentAffairsInfo) {
		this.currentAffairsInfo = currentAffairsInfo;
	}
	
}
