/*
 * Parcelable record of an id, an external id, a time, a caption and a JSON string, written as a
 * flat sequence of fields. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: id, idExternal, time, caption, json. Changing one side alone shifts
 * every later field.
 */
package com.eldebex.smsparser.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ExternalParserData implements Parcelable {
    public static final Creator<ExternalParserData> CREATOR = new Creator<ExternalParserData>() {
        public final ExternalParserData createFromParcel(Parcel source) {
            return new ExternalParserData(source);
        }

        public final ExternalParserData[] newArray(int size) {
            return new ExternalParserData[size];
        }
    };
    private String caption;
    private String id;
    private String idExternal;
    private String json;
    /**
     * Boxed so it can be null. writeValue and readValue carry the null through the parcel.
     */
    private Long time;

    public ExternalParserData() {
    }

    /**
     * Leaves idExternal and time null until their setters run.
     */
    public ExternalParserData(String id, String caption, String json) {
        this.id = id;
        this.caption = caption;
        this.json = json;
    }

    protected ExternalParserData(Parcel in) {
        this.id = in.readString();
        this.idExternal = in.readString();
        // The cast relies on writeValue having stored a Long or a null. Any other stored type
        // fails here.
        this.time = (Long) in.readValue(Long.class.getClassLoader());
        this.caption = in.readString();
        this.json = in.readString();
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdExternal() {
        return this.idExternal;
    }

    public void setIdExternal(String idExternal) {
        this.idExternal = idExternal;
    }

    public Long getTime() {
        return this.time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getJson() {
        return this.json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.idExternal);
        dest.writeValue(this.time);
        dest.writeString(this.caption);
        dest.writeString(this.json);
    }
}
