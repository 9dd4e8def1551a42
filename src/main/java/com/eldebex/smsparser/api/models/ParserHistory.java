/*
 * Carries a parser id, a sender id and a time as a Parcelable value, so a list of these can cross
 * a Binder call. writeToParcel and the private Parcel constructor mirror each other field by
 * field.
 */
package com.eldebex.smsparser.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of findHistory: which parser handled a message from which sender, and when.
 * Parcel layout: parserId, senderId, time.
 */
public class ParserHistory implements Parcelable {
    public static final Creator<ParserHistory> CREATOR = new Creator<ParserHistory>() {
        public final ParserHistory createFromParcel(Parcel source) {
            return new ParserHistory(source);
        }

        public final ParserHistory[] newArray(int size) {
            return new ParserHistory[size];
        }
    };
    private String parserId;
    private String senderId;
    private long time;

    /**
     * Leaves both strings null and time 0 until the fields are set some other way.
     */
    public ParserHistory() {
    }

    public ParserHistory(String parserId, String senderId, long time) {
        this.parserId = parserId;
        this.senderId = senderId;
        this.time = time;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, then a long. Reordering either
     * side without the other shifts every later field.
     */
    private ParserHistory(Parcel in) {
        this.parserId = in.readString();
        this.senderId = in.readString();
        this.time = in.readLong();
    }

    public String getParserId() {
        return this.parserId;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public long getTime() {
        return this.time;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.parserId);
        dest.writeString(this.senderId);
        dest.writeLong(this.time);
    }
}
