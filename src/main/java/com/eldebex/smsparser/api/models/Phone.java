/*
 * Parcelable phone entry that pairs a QueryType with a value string and an expression flag. The
 * parcel order is type code, Value, IsExpression, id. The type code is written with getValue() and
 * read as an index into QueryType.values(), so the two agree only while each value equals its
 * ordinal.
 */
package com.eldebex.smsparser.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldebex.smsparser.api.types.QueryType;

public class Phone implements Parcelable {
    public static final Creator<Phone> CREATOR = new Creator<Phone>() {
        public final Phone createFromParcel(Parcel source) {
            return new Phone(source);
        }

        public final Phone[] newArray(int size) {
            return new Phone[size];
        }
    };
    private boolean IsExpression;
    private QueryType Type;
    private String Value;
    private String id;

    public Phone() {
    }

    /**
     * Any QueryType may be passed, but a null one fails later in writeToParcel.
     */
    public Phone(String id, QueryType type, String value, boolean isExpression) {
        this.id = id;
        this.Type = type;
        this.Value = value;
        this.IsExpression = isExpression;
    }

    private Phone(Parcel in) {
        this.Type = QueryType.values()[in.readInt()];
        this.Value = in.readString();
        // The flag travels as a boxed Boolean through writeValue, unlike Parser, which sends a
        // byte.
        this.IsExpression = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.id = in.readString();
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public QueryType getType() {
        return this.Type;
    }

    public void setType(QueryType type) {
        this.Type = type;
    }

    public String getValue() {
        return this.Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }

    public boolean isExpression() {
        return this.IsExpression;
    }

    public void setExpression(boolean expression) {
        this.IsExpression = expression;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Type must be non-null, or writing throws.
        dest.writeInt(this.Type.getValue());
        dest.writeString(this.Value);
        dest.writeValue(this.IsExpression);
        dest.writeString(this.id);
    }
}
