/*
 * Parcelable group definition with a caption, default value, order number, ValueType and date-time
 * format. writeToParcel and the private parcel constructor must agree on the order: Caption,
 * DefaultValue, OrderNumber, type code, DateTimeFormat, id. The type travels as an int, written
 * with getValue() and read as an index into values(), so the two match only while each constant's
 * value equals its ordinal.
 */
package com.eldebex.smsparser.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldebex.smsparser.api.types.ValueType;

public class Group implements Parcelable {
    public static final Creator<Group> CREATOR = new Creator<Group>() {
        public final Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        public final Group[] newArray(int size) {
            return new Group[size];
        }
    };
    private String Caption;
    private String DateTimeFormat;
    private String DefaultValue;
    /**
     * Nullable. writeValue keeps a null order number null after the round trip.
     */
    private Integer OrderNumber;
    private ValueType Type;
    private String id;

    public Group() {
    }

    public Group(String id, String caption, String defaultValue, Integer orderNumber, ValueType type, String dateTimeFormat) {
        this.id = id;
        this.Caption = caption;
        this.DefaultValue = defaultValue;
        this.OrderNumber = orderNumber;
        this.Type = type;
        this.DateTimeFormat = dateTimeFormat;
    }

    private Group(Parcel in) {
        this.Caption = in.readString();
        this.DefaultValue = in.readString();
        this.OrderNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        // For example, a written code of 2 reads back as values()[2], the third declared constant.
        // A code past the last index throws.
        this.Type = ValueType.values()[in.readInt()];
        this.DateTimeFormat = in.readString();
        this.id = in.readString();
    }

    public String getCaption() {
        return this.Caption;
    }

    public void setCaption(String caption) {
        this.Caption = caption;
    }

    public String getDefaultValue() {
        return this.DefaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.DefaultValue = defaultValue;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getOrderNumber() {
        return this.OrderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.OrderNumber = orderNumber;
    }

    public ValueType getType() {
        return this.Type;
    }

    public void setType(ValueType type) {
        this.Type = type;
    }

    public String getDateTimeFormat() {
        return this.DateTimeFormat;
    }

    public void setDateTimeFormat(String dateTimeFormat) {
        this.DateTimeFormat = dateTimeFormat;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Caption);
        dest.writeString(this.DefaultValue);
        dest.writeValue(this.OrderNumber);
        // Type must be non-null here, or writing throws a NullPointerException.
        dest.writeInt(this.Type.getValue());
        dest.writeString(this.DateTimeFormat);
        dest.writeString(this.id);
    }
}
