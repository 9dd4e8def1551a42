package com.eldebex.smsparser.catalog.models;

/**
 * A signed-in user, stored at users/<key> as name and email. The key (the account's uid) is the
 * node's name, so it is transient.
 */
public class User {
    private transient String key;
    private String name;
    private String email;

    public User() {
    }

    public User(String key, String name, String email) {
        this.key = key;
        this.name = name;
        this.email = email;
    }

    public String getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }
}
