/*
 * Builds slash-separated Firebase database paths from model keys and raw key strings; nothing is
 * escaped, and a null key becomes the text null through String.format.
 */
package com.eldebex.smsparser.catalog.domain;

import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.models.User;

/**
 * Firebase database paths
 */

public final class DatabasePaths {
    public static String parserPath(Category category) {
        return String.format("%s/%s",
                "parsers", category.getKey());
    }

    /**
     * Example: category key c1 and parser key p1 give parsers/c1/p1/rate, and parserTimePath with
     * the same keys gives parsers/c1/p1/time.
     */
    public static String parserRatePath(Category category, Parser2 parser) {
        return String.format("%s/%s/%s/%s",
                "parsers",
                category.getKey(),
                parser.getKey(),
                "rate");
    }

    /**
     * This is the node that parserRatePath and parserTimePath extend, with the parser key passed
     * as a plain string.
     */
    public static String parserChildPath(Category category, String key) {
        return String.format("%s/%s/%s",
                "parsers",
                category.getKey(),
                key);
    }

    public static String commentPath(Parser2 parser) {
        return String.format("%s/%s",
                "comments",
                parser.getKey());
    }

    /**
     * Rates are grouped by parser key first and by user key second.
     */
    public static String ratePath(User user, Parser2 parser) {
        return String.format("%s/%s/%s",
                "rates",
                parser.getKey(),
                user.getKey());
    }

    /**
     * parser and time are raw key strings here, not models.
     */
    public static String versionPath(User user, String parser, String time) {
        return String.format("%s/%s/%s/%s",
                "versions",
                user.getKey(),
                parser,
                time);
    }

    public static String parserTimePath(Category category, String parser) {
        return String.format("%s/%s/%s/%s",
                "parsers",
                category.getKey(),
                parser,
                "time");
    }

    /**
     * Uses the parser's user id in place of a User key, giving versions/<userId>/<parserKey>,
     * which is the parent of versionPath nodes when that id equals the user's key.
     */
    public static String userVersionPath(Parser2 parser) {
        return String.format("%s/%s/%s",
                "versions",
                parser.getUserId(),
                parser.getKey());
    }
}
