/*
 * Parcelable row with a caption, an operation flag, a back-step count and an order number. The
 * parcel order is IsOperation, BackStep, Caption, OrderNumber, id, and the private parcel
 * constructor mirrors it exactly. Primitive fields travel boxed through writeValue and are unboxed
 * on read.
 */
package com.eldebex.smsparser.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Row implements Parcelable {
    public static final Creator<Row> CREATOR = new Creator<Row>() {
        public final Row createFromParcel(Parcel source) {
            return new Row(source);
        }

        public final Row[] newArray(int size) {
            return new Row[size];
        }
    };
    /**
     * Primitive, so it is 0 when the no-argument constructor is used.
     */
    private int BackStep;
    private String Caption;
    private boolean IsOperation;
    /**
     * Nullable, unlike BackStep. A null written here reads back as null.
     */
    private Integer OrderNumber;
    private String id;

    public Row() {
    }

    public Row(String id, String caption, boolean isOperation, int backStep, Integer orderNumber) {
        this.id = id;
        this.Caption = caption;
        this.IsOperation = isOperation;
        this.BackStep = backStep;
        this.OrderNumber = orderNumber;
    }

    private Row(Parcel in) {
        // Read first because writeToParcel writes IsOperation first. The boolean is unboxed from
        // the Boolean that writeValue stored.
        this.IsOperation = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Cast, then unboxed. The value must have been written as an Integer, which writeValue
        // does for the int BackStep.
        this.BackStep = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Caption = in.readString();
        this.OrderNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = in.readString();
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return this.Caption;
    }

    public void setCaption(String caption) {
        this.Caption = caption;
    }

    public boolean isOperation() {
        return this.IsOperation;
    }

    public void setOperation(boolean operation) {
        this.IsOperation = operation;
    }

    public int getBackStep() {
        return this.BackStep;
    }

    public void setBackStep(int backStep) {
        this.BackStep = backStep;
    }

    public Integer getOrderNumber() {
        return this.OrderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.OrderNumber = orderNumber;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.IsOperation);
        dest.writeValue(this.BackStep);
        dest.writeString(this.Caption);
        dest.writeValue(this.OrderNumber);
        dest.writeString(this.id);
    }
}
