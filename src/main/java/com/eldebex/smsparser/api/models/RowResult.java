/*
 * Parcelable pair of a row id and a value string, written and read in the order idRow, then Value.
 * Either may be null, since writeString and readString carry null through.
 */
package com.eldebex.smsparser.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RowResult implements Parcelable {
    public static final Creator<RowResult> CREATOR = new Creator<RowResult>() {
        public final RowResult createFromParcel(Parcel source) {
            return new RowResult(source);
        }

        public final RowResult[] newArray(int size) {
            return new RowResult[size];
        }
    };
    private String Value;
    /**
     * Stored and parceled exactly as given; nothing here checks it.
     */
    private String idRow;

    public RowResult() {
    }

    public RowResult(String idRow, String value) {
        this.idRow = idRow;
        this.Value = value;
    }

    /**
     * Reads in write order. Because both fields are strings, swapping the two reads would silently
     * exchange id and value.
     */
    private RowResult(Parcel in) {
        this.idRow = in.readString();
        this.Value = in.readString();
    }

    public String getIdRow() {
        return this.idRow;
    }

    public void setIdRow(String idRow) {
        this.idRow = idRow;
    }

    public String getValue() {
        return this.Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idRow);
        dest.writeString(this.Value);
    }
}
