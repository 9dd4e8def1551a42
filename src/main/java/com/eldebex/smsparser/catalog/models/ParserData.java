package com.eldebex.smsparser.catalog.models;

import com.google.firebase.database.DataSnapshot;

/**
 * One version of a parser, stored at versions/<user key>/<parser key>/<key> with the parser's JSON as
 * parserData. The key (the version's time) is the node's name: transient, set by initKey.
 */
public class ParserData {
    private transient String key;
    private String parserData;

    public ParserData() {
    }

    public ParserData(String parserData) {
        this.parserData = parserData;
    }

    public void initKey(DataSnapshot snapshot) {
        this.key = snapshot.getKey();
    }

    public String getKey() {
        return this.key;
    }

    public String getParserData() {
        return this.parserData;
    }
}
