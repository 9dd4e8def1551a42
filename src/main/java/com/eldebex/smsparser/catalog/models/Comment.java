/*
 * Holds one parser comment as a Parcelable value: message, author name and a time. The
 * two-argument constructor sets only message and userName, so time is 0 on such an object. The
 * Parcel constructor and writeToParcel carry all three fields in the same order.
 */
package com.eldebex.smsparser.catalog.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A comment on a parser, stored at comments/<parser key>/<push key> as message, userName and time.
 */
public class Comment implements Parcelable {
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        public final Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        public final Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
    private String message;
    private String userName;
    private long time;

    public Comment() {
    }

    public Comment(String message, String userName) {
        this.message = message;
        this.userName = userName;
    }

    /**
     * Reads two strings and then a long, matching writeToParcel. Changing the order on one side
     * only would mix message and userName.
     */
    protected Comment(Parcel in) {
        this.message = in.readString();
        this.userName = in.readString();
        this.time = in.readLong();
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserName() {
        return this.userName;
    }

    public long getTime() {
        return this.time;
    }

    /**
     * message and userName, in a map the caller can add "time" to before writing it.
     */
    public Map<String, Object> toMap() {
        // A new HashMap is built on each call, so the caller can add "time" without touching this
        // object. time is deliberately not put, so a 0 from a code-built comment is never written.
        Map<String, Object> map = new HashMap<>();
        map.put("message", this.message);
        map.put("userName", this.userName);
        return map;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.userName);
        dest.writeLong(this.time);
    }
}
