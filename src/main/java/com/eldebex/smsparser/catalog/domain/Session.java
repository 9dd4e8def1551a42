package com.eldebex.smsparser.catalog.domain;

/**
 * One shared density folder holder. The private constructor leaves Holder.INSTANCE as the only
 * instance.
 */
public final class Session {
    public String drawableQualifier;

    private Session() {}

    public static final class Holder {
        public static final Session INSTANCE = new Session();
    }
}
