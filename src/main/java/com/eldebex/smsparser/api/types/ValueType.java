/*
 * Lists value kinds for a variable, each with a numeric code equal to its ordinal, which Variable
 * relies on when parceling.
 */
package com.eldebex.smsparser.api.types;

public enum ValueType {
	UNSPECIFIED(0),
	TEXT(1),
	NUMBER(2),
	DATETIME(3);
	
	ValueType(int value){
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
