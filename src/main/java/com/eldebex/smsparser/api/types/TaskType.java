/*
 * Lists the kinds of task, from sending an SMS or USSD to running an app. Each constant carries a
 * numeric code from getValue that equals its ordinal, 0 through 10.
 */
package com.eldebex.smsparser.api.types;

public enum TaskType {
	
	UNSPECIFIED(0),
	
	SEND_SMS(1),
	
	SEND_PARAMETERIZED_SMS(2),
	
	SEND_USSD(3),
	
	PLAY_MELODY(4),
	
	VIBRATE(5),
	
	SHOW_NOTIFICATION(6),
	
	CLEAR_VARIABLE(7),
	
	COPY_TO_CLIPBOARD(8),
	
	PARSE_SMS(9),
	
	RUN_APP(10);
	
	
	TaskType(int value){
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
