package com.eldebex.smsparser.catalog.models;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's vote on a parser (1, 0 or -1), stored at rates/<parser key>/<user key> with its time.
 */
public class Rating {
    private int rate;

    public Rating() {
    }

    public Rating(int rate) {
        this.rate = rate;
    }

    public int getRate() {
        return this.rate;
    }

    /**
     * rate, in a map the caller can add "time" to before writing it.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("rate", this.rate);
        return map;
    }
}
