/*
 * Parcelable statistic definition holding a StatisticType, a caption for that type, a
 * StatisticCalculationType and a caption of its own. Both enums travel as ints, written with
 * getValue() and read as an index into values(), so each round trip is correct only while values
 * equal ordinals. The parcel order is type code, TypeCaption, calculation code, Caption, id.
 */
package com.eldebex.smsparser.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldebex.smsparser.api.types.StatisticCalculationType;
import com.eldebex.smsparser.api.types.StatisticType;

public class Statistic implements Parcelable {
    public static final Creator<Statistic> CREATOR = new Creator<Statistic>() {
        public final Statistic createFromParcel(Parcel source) {
            return new Statistic(source);
        }

        public final Statistic[] newArray(int size) {
            return new Statistic[size];
        }
    };
    private StatisticCalculationType CalculationType;
    private String Caption;
    private StatisticType Type;
    private String TypeCaption;
    private String id;

    public Statistic() {
    }

    public Statistic(String id, StatisticType type, String typeCaption, StatisticCalculationType calculationType, String caption) {
        this.id = id;
        this.Type = type;
        this.TypeCaption = typeCaption;
        this.CalculationType = calculationType;
        this.Caption = caption;
    }

    private Statistic(Parcel in) {
        // For example, a written type code of 1 reads back as StatisticType.values()[1]. A code
        // past the last constant throws ArrayIndexOutOfBoundsException.
        this.Type = StatisticType.values()[in.readInt()];
        this.TypeCaption = in.readString();
        // Read after TypeCaption to match writeToParcel. Both codes are plain ints, so reading
        // them in the wrong order would mix them up without an error whenever the index stays in
        // range.
        this.CalculationType = StatisticCalculationType.values()[in.readInt()];
        this.Caption = in.readString();
        this.id = in.readString();
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public StatisticType getType() {
        return this.Type;
    }

    public void setType(StatisticType type) {
        this.Type = type;
    }

    public String getTypeCaption() {
        return this.TypeCaption;
    }

    public void setTypeCaption(String typeCaption) {
        this.TypeCaption = typeCaption;
    }

    public StatisticCalculationType getCalculationType() {
        return this.CalculationType;
    }

    public void setCalculationType(StatisticCalculationType calculationType) {
        this.CalculationType = calculationType;
    }

    public String getCaption() {
        return this.Caption;
    }

    public void setCaption(String caption) {
        this.Caption = caption;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Both Type and CalculationType must be non-null, or writing throws.
        dest.writeInt(this.Type.getValue());
        dest.writeString(this.TypeCaption);
        dest.writeInt(this.CalculationType.getValue());
        dest.writeString(this.Caption);
        dest.writeString(this.id);
    }
}
