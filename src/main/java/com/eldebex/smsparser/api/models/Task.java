/*
 * Parcelable task record holding a TaskType, a caption for that type, its own caption and an id.
 * The parcel order is type code, TypeCaption, Caption, id. The type is written as getValue() and
 * read back as an index into TaskType.values(), which agree only while each value equals its
 * ordinal.
 */
package com.eldebex.smsparser.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldebex.smsparser.api.types.TaskType;

public class Task implements Parcelable {
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        public final Task createFromParcel(Parcel source) {
            return new Task(source);
        }

        public final Task[] newArray(int size) {
            return new Task[size];
        }
    };
    private String Caption;
    private TaskType Type;
    private String TypeCaption;
    private String id;

    public Task() {
    }

    /**
     * No argument is checked here. A null type fails only when the task is written to a parcel.
     */
    public Task(String id, TaskType type, String typeCaption, String caption) {
        this.id = id;
        this.Type = type;
        this.TypeCaption = typeCaption;
        this.Caption = caption;
    }

    private Task(Parcel in) {
        // A code outside 0 to values().length - 1 throws while reading.
        this.Type = TaskType.values()[in.readInt()];
        this.TypeCaption = in.readString();
        this.Caption = in.readString();
        this.id = in.readString();
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TaskType getType() {
        return this.Type;
    }

    public void setType(TaskType type) {
        this.Type = type;
    }

    public String getTypeCaption() {
        return this.TypeCaption;
    }

    public void setTypeCaption(String typeCaption) {
        this.TypeCaption = typeCaption;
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
        // Type must be non-null here, or writing throws.
        dest.writeInt(this.Type.getValue());
        dest.writeString(this.TypeCaption);
        dest.writeString(this.Caption);
        dest.writeString(this.id);
    }
}
