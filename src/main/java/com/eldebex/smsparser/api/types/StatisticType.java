/*
 * Lists statistic period kinds, each with a numeric code from getValue; the codes run 0 to 5 and
 * equal the ordinals.
 */
package com.eldebex.smsparser.api.types;

public enum StatisticType {
	UNSPECIFIED(0),
	
	DAY(1),
	
	WEEK(2),
	
	MONTH(3),
	
	YEAR(4),
	
	LAST_DAYS(5);
	
	private StatisticType(int value){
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
