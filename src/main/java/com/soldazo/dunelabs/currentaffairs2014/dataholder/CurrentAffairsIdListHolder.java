/*
 * Wraps one row id read by an id query.
 */
package com.soldazo.dunelabs.currentaffairs2014.dataholder;

/**
 * Holds the id of one stored row, used to find the last id before an update.
 */
public class CurrentAffairsIdListHolder {

	private int Id;

	public CurrentAffairsIdListHolder(int id) {
		this.Id = id;
	}

	public int getId() {
		return Id;
	}
}
