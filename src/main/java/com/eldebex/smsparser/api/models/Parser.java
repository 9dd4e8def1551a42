/*
 * Parcelable parser description: a caption, identifier, expression flag and image string, plus
 * lists of Phone, Group, Variable and Row objects, an id, an external id and a time. writeToParcel
 * writes the scalar fields first and then each list with writeTypedList. The protected parcel
 * constructor reads them back in the same sequence, using each element type's CREATOR. Element
 * order within each list is kept.
 */
package com.eldebex.smsparser.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Parser implements Parcelable {
    public static final Creator<Parser> CREATOR = new Creator<Parser>() {
        public final Parser createFromParcel(Parcel source) {
            return new Parser(source);
        }

        public final Parser[] newArray(int size) {
            return new Parser[size];
        }
    };
    private String Caption;
    private List<Group> Groups;
    private String Identifier;
    private String Image;
    /**
     * Sent as one byte, 1 for true and 0 for false. On reading, any nonzero byte counts as true.
     */
    private boolean IsExpression;
    private List<Phone> Phones;
    private List<Row> Rows;
    private List<Variable> Variables;
    private String id;
    private String idExternal;
    /**
     * Boxed and written with writeValue, so a missing time stays null.
     */
    private Long time;

    public Parser() {
    }

    /**
     * Does not set idExternal or time; both stay null until their setters run.
     */
    public Parser(String id, String caption, String identifier, boolean isExpression, String image, List<Phone> phones, List<Group> groups, List<Variable> variables, List<Row> rows) {
        this.id = id;
        this.Caption = caption;
        this.Identifier = identifier;
        this.IsExpression = isExpression;
        this.Image = image;
        this.Phones = phones;
        this.Groups = groups;
        this.Variables = variables;
        this.Rows = rows;
    }

    protected Parser(Parcel in) {
        this.id = in.readString();
        this.idExternal = in.readString();
        this.time = (Long) in.readValue(Long.class.getClassLoader());
        this.Caption = in.readString();
        this.Identifier = in.readString();
        this.IsExpression = in.readByte() != 0;
        this.Image = in.readString();
        // createTypedArrayList returns a new ArrayList, or null when a null list was written. The
        // four lists must be read in the order they were written.
        this.Phones = in.createTypedArrayList(Phone.CREATOR);
        this.Groups = in.createTypedArrayList(Group.CREATOR);
        this.Variables = in.createTypedArrayList(Variable.CREATOR);
        this.Rows = in.createTypedArrayList(Row.CREATOR);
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
        return this.Caption;
    }

    public void setCaption(String caption) {
        this.Caption = caption;
    }

    public String getIdentifier() {
        return this.Identifier;
    }

    public void setIdentifier(String identifier) {
        this.Identifier = identifier;
    }

    public boolean isExpression() {
        return this.IsExpression;
    }

    public void setExpression(boolean expression) {
        this.IsExpression = expression;
    }

    public String getImage() {
        return this.Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public List<Phone> getPhones() {
        return this.Phones;
    }

    public void setPhones(List<Phone> phones) {
        this.Phones = phones;
    }

    public List<Group> getGroups() {
        return this.Groups;
    }

    public void setGroups(List<Group> groups) {
        this.Groups = groups;
    }

    public List<Variable> getVariables() {
        return this.Variables;
    }

    public void setVariables(List<Variable> variables) {
        this.Variables = variables;
    }

    public List<Row> getRows() {
        return this.Rows;
    }

    public void setRows(List<Row> rows) {
        this.Rows = rows;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.idExternal);
        dest.writeValue(this.time);
        dest.writeString(this.Caption);
        dest.writeString(this.Identifier);
        dest.writeByte(this.IsExpression ? (byte) 1 : (byte) 0);
        dest.writeString(this.Image);
        // Each element is written through its own writeToParcel, so each element's rules apply
        // here. For example, a Phone or Group with a null Type throws.
        dest.writeTypedList(this.Phones);
        dest.writeTypedList(this.Groups);
        dest.writeTypedList(this.Variables);
        dest.writeTypedList(this.Rows);
    }
}
