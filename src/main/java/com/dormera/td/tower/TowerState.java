/*
 * Tower states, each pairing a numeric code with a short Chinese description.
 */
package com.dormera.td.tower;

public enum TowerState {

	/**
	 * 正常状态
	 */
	STATE_NORMAL(0, "正常状态"),
	/**
	 * 开火状态
	 */
	STATE_FIRE(1, "开火状态");	
	
	
	int stateNo;
	String stateDesc;
	
	private TowerState(int stateNo, String stateDesc) {
		this.stateNo = stateNo;
		this.stateDesc = stateDesc;
	}	
}
