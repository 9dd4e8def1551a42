/*
 * Intent action strings. BIND_EXTENSION is the action SmsParserManager resolves to a service
 * before binding.
 */
package com.eldebex.smsparser.api.domain;

public class Actions {
    public static final String BIND_EXTENSION = "com.eldebex.smsparser.api.action.BIND_EXTENSION";
    public static final String DATA_UPDATED = "com.eldebex.smsparser.api.action.DATA_UPDATED";
}
