/*
 * Lists how a statistic is calculated; each constant carries a numeric code, returned by getValue,
 * that equals its ordinal.
 */
package com.eldebex.smsparser.api.types;

public enum StatisticCalculationType {
	UNSPECIFIED(0),
	
	SUM(1),
	
	LAST(2),
	
	MIN(3),
	
	MAX(4);
	
	private StatisticCalculationType(int value){
		_value = value;
	}
	
	////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////
	
	private int _value;
	
	public int getValue() {
		return _value;
	}
}
