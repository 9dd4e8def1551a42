package com.eldebex.smsparser.catalog.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.DataSnapshot;

/**
 * A catalog category, stored at categories/<key> as caption, image and order. The key is the node's
 * name, not a child: it is transient and set by initKey.
 */
public class Category implements Parcelable {
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        public final Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        public final Category[] newArray(int size) {
            return new Category[size];
        }
    };
    private transient String key;
    private String caption;
    private String image;
    private long order;

    public Category() {
    }

    protected Category(Parcel in) {
        this.key = in.readString();
        this.caption = in.readString();
        this.image = in.readString();
        this.order = in.readLong();
    }

    public void initKey(DataSnapshot snapshot) {
        this.key = snapshot.getKey();
    }

    public String getKey() {
        return this.key;
    }

    public String getCaption() {
        return this.caption;
    }

    /**
     * The image's file name in storage, e.g. "finance.png".
     */
    public String getImage() {
        return this.image;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.caption);
        dest.writeString(this.image);
        dest.writeLong(this.order);
    }
}
