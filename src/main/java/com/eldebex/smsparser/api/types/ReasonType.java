package com.eldebex.smsparser.api.types;

/**
 * Reason types
 */
public enum ReasonType {
	/**Unspecified type of reason*/
	UNSPECIFIED(0),
	
	/**Edit parser*/
	EDIT_PARSER(1),
	
	/**Edit statistic*/
	EDIT_STATISTIC(2),
	
	/**Successfully parsed SMS or USSD */
	SMS_USSD_PARSED(3),
	
	/**Clear variable*/
	VARIABLE_RESET(4),
	
	/**Statistics were recalculated*/
	STATISTICS_RECALCULATED(5),
	
	/**Phone has rebooted*/
	PHONE_BOOT(6),
	
	/**App has updated*/
	APP_UPDATE(7),
	
	/**Plugin edit parser variables*/
	PLUGIN_EDIT_PARSER_VARIABLES(8),
	
	/**Plugin edit statistic variables*/
	PLUGIN_EDIT_STATISTIC_VARIABLES(9),
	
	/**Plugin notify about all variables*/
	PLUGIN_NOTIFY_ALL_VARIABLES(10);
	
	/**
	 * Values run 0 to 10 in declaration order, so each equals its ordinal. Append new reasons with
	 * the next number.
	 */
	ReasonType(int value){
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
