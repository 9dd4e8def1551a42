/*
 * Holds a catalog parser as a Parcelable value. setCaption keeps captionLower in step with
 * caption, and the five-argument constructor goes through it, so objects built that way have both.
 * The Parcel constructor and writeToParcel carry all eight fields, key included, so a parcelled
 * copy keeps the key that initKey or the constructor set.
 */
package com.eldebex.smsparser.catalog.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.DataSnapshot;

/**
 * A parser in the catalog, stored at parsers/<category key>/<key>. The key is the node's name, not a
 * child: it is transient and set by initKey. captionLower follows the caption, for prefix search.
 * time is the current version's key (a server time).
 */
public class Parser2 implements Parcelable {
    public static final Creator<Parser2> CREATOR = new Creator<Parser2>() {
        public final Parser2 createFromParcel(Parcel source) {
            return new Parser2(source);
        }

        public final Parser2[] newArray(int size) {
            return new Parser2[size];
        }
    };
    private transient String key;
    private String caption;
    private String captionLower;
    private String description;
    private String userName;
    private String userId;
    private int rate;
    private long time;

    public Parser2() {
    }

    public Parser2(String key, String caption, String description, String userName, String userId) {
        this.key = key;
        // Goes through setCaption rather than assigning the field, so captionLower is filled too.
        // For example, caption "Bank SMS" gives captionLower "bank sms".
        setCaption(caption);
        this.description = description;
        this.userName = userName;
        this.userId = userId;
    }

    /**
     * Reads in the order writeToParcel writes: six strings, then rate as an int, then time as a
     * long. The two sides must change together.
     */
    protected Parser2(Parcel in) {
        this.key = in.readString();
        this.caption = in.readString();
        this.captionLower = in.readString();
        this.description = in.readString();
        this.userName = in.readString();
        this.userId = in.readString();
        this.rate = in.readInt();
        this.time = in.readLong();
    }

    /**
     * getKey returns null until this method or the five-argument constructor sets the key.
     * DatabasePaths would then format the null as the text "null" inside a path.
     */
    public void initKey(DataSnapshot snapshot) {
        this.key = snapshot.getKey();
    }

    public String getKey() {
        return this.key;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
        // The null check keeps setCaption(null) from throwing and clears captionLower along with
        // the caption.
        this.captionLower = caption == null ? null : caption.toLowerCase();
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getRate() {
        return this.rate;
    }

    public long getTime() {
        return this.time;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.caption);
        dest.writeString(this.captionLower);
        dest.writeString(this.description);
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeInt(this.rate);
        dest.writeLong(this.time);
    }
}
