/*
 * Intent extra keys that the receivers read: the reason index and a string id.
 */
package com.eldebex.smsparser.api.domain;

public class Extra {
    public static final String EXTRA_ID = "com.eldebex.smsparser.api.extra.id";
    public static final String EXTRA_REASON = "com.eldebex.smsparser.api.extra.reason";
}
