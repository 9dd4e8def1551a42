/*
 * Enumerates the kinds of query, each carrying a numeric code, and lets a constant travel in a
 * Parcel as that single int.
 */
package com.eldebex.smsparser.api.types;

import android.os.Parcel;
import android.os.Parcelable;

public enum QueryType implements Parcelable{
	UNSPECIFIED(0),
	SMS(1),
	USSD(2);
	
	private QueryType(int value) {
		_value = value;
	}
	
	////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////
	
	private int _value;
	
	public int getValue() {
		return _value;
	}
	
	@Override
	public final int describeContents() {
		return 0;
	}
	
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		out.writeInt(_value);
	}
	
	public static final Parcelable.Creator<QueryType> CREATOR = new Parcelable.Creator<QueryType>() {
		public QueryType createFromParcel(Parcel in) {
			// Codes equal ordinals for every constant, so the written code indexes values()
			// directly: USSD writes 2, and values()[2] returns USSD.
			return QueryType.values()[in.readInt()];
		}
		
		public QueryType[] newArray(int size) {
			return new QueryType[size];
		}
	};
}
