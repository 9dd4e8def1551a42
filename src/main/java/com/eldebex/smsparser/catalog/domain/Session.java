package com.eldebex.smsparser.catalog.domain;

/**
 * One shared token holder. The private constructor leaves Holder.INSTANCE as the only instance.
 */
public final class Session {
    public String token;

    private Session() {}

    public static final class Holder {
        public static final Session INSTANCE = new Session();
    }
}
