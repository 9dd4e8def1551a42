/*
 * Holds one variable definition as a plain bean: id, caption, default value, value type, date-time
 * format, order number and a cumulative flag. It can cross Android component boundaries as a
 * Parcel. writeToParcel and the private Parcel constructor must keep the same field order, because
 * the Parcel carries no field names. toString returns the caption, so adapters that render items
 * through toString show the caption.
 */
package com.eldebex.smsparser.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldebex.smsparser.api.types.ValueType;

public class Variable implements Parcelable {
	
	public Variable() {
		
	}
	
	public Variable(String id, boolean isCumulative, String caption, 
			String defaultValue, Integer orderNumber, ValueType type, 
			String dateTimeFormat){
		this.id = id;
		IsCumulative = isCumulative;
		Caption = caption;
		DefaultValue = defaultValue;
		OrderNumber = orderNumber;
		Type = type;
		DateTimeFormat = dateTimeFormat;
	}
	
	////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////
	
	private String id;
	
	private boolean IsCumulative;
	
	private String Caption;
	
	private String DefaultValue;
	
	private ValueType Type;
	
	private String DateTimeFormat;
	
	private Integer OrderNumber;
	
	public String getCaption() {
		return Caption;
	}
	
	public String getDateTimeFormat() {
		return DateTimeFormat;
	}
	
	public String getDefaultValue() {
		return DefaultValue;
	}
	
	public String getId() {
		return id;
	}
	
	public Integer getOrderNumber() {
		return OrderNumber;
	}
	
	public ValueType getType() {
		return Type;
	}
	
	public boolean isCumulative() {
		return IsCumulative;
	}
	
	public void setCaption(String caption) {
		Caption = caption;
	}
	
	public void setCumulative(boolean isCumulative) {
		IsCumulative = isCumulative;
	}
	
	public void setDateTimeFormat(String dateTimeFormat) {
		DateTimeFormat = dateTimeFormat;
	}
	
	public void setDefaultValue(String defaultValue) {
		DefaultValue = defaultValue;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setOrderNumber(Integer orderNumber) {
		OrderNumber = orderNumber;
	}
	
	public void setType(ValueType type) {
		Type = type;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Fields are written in a fixed order that the Parcel constructor reads back in the same
		// sequence; reordering either side shifts every later field. Boxed writeValue lets
		// OrderNumber be null.
		out.writeValue(IsCumulative);
		out.writeString(Caption);
		out.writeString(DefaultValue);
		// Type must be non-null here. Its numeric code equals its ordinal for each ValueType
		// constant, so the reader can index values() with it: NUMBER writes 2, and values()[2] is
		// NUMBER.
		out.writeInt(Type.getValue());
		out.writeString(DateTimeFormat);
		out.writeValue(OrderNumber);
		out.writeString(id);
	}
	
	public static final Parcelable.Creator<Variable> CREATOR = new Parcelable.Creator<Variable>() {
		public Variable createFromParcel(Parcel in) {
			return new Variable(in);
		}
		
		public Variable[] newArray(int size) {
			return new Variable[size];
		}
	};
	
	private Variable(Parcel in) {
		// The Boolean read back from the Parcel is unboxed into the primitive field.
		IsCumulative = (Boolean)in.readValue(Boolean.class.getClassLoader());
		Caption = in.readString();
		DefaultValue = in.readString();
		Type = ValueType.values()[in.readInt()];
		DateTimeFormat = in.readString();
		OrderNumber = (Integer)in.readValue(Integer.class.getClassLoader());
		id = in.readString();
	}
	
	@Override
	public String toString() {
		return Caption;
	}
}
