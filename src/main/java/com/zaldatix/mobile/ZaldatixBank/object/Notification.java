/*
 * Moves a notification's fields between Android components as a Parcelable. writeToParcel writes
 * the id, then eight strings, then the nested Data object. Both the protected constructor, reached
 * through CREATOR, and readFromParcel read them back in that same order. Any field added or
 * reordered must change all three together, or later values land in the wrong fields.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import android.os.Parcel;
import android.os.Parcelable;

public class Notification implements Parcelable {


    /**
     * A plain int, so a notification built without setId has id 0.
     */
    private int id;

    private String type;
    private String data_type;
    private String importance;
    private String effective_date;
    private String expiration_date;

    private String text;
    private String platform_type;
    private String employer_id;
    private Data data;

    /**
     * No-arg constructor for building an instance through the setters rather than from a Parcel.
     */
    public Notification(){
    }


    public Data getData() {
        return data;
    }

    public String getData_type() {
        return data_type;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public String getEmployer_id() {
        return employer_id;
    }

    public String getExpiration_date() {
        return expiration_date;
    }

    public int getId() {
        return id;
    }

    public String getImportance() {
        return importance;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    /**
     * Refills an existing object from a Parcel with the same read sequence as the protected
     * constructor. It must stay in step with writeToParcel, or strings shift into neighbouring
     * fields.
     */
    public void readFromParcel(Parcel in) {
        id = in.readInt();
        type = in.readString();
        data_type = in.readString();
        importance = in.readString();
        effective_date = in.readString();
        expiration_date = in.readString();
        text = in.readString();
        platform_type = in.readString();
        employer_id = in.readString();
        // Data's own class loader is passed so the parcel can rebuild that class; a null written
        // on the other side comes back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }



    public void setData(Data data) {
        this.data = data;
    }


    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setExpiration_date(String expiration_date) {
        this.expiration_date = expiration_date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(data_type);
        dest.writeString(importance);
        dest.writeString(effective_date);
        dest.writeString(expiration_date);
        dest.writeString(text);
        dest.writeString(platform_type);
        dest.writeString(employer_id);
        // Written last because both readers expect it last; writeParcelable stores the class name
        // before Data's own fields.
        dest.writeParcelable(data, flags);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so the field
     * must keep that name.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(final Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(final int size) {
            // Lets the platform allocate typed arrays when a whole array of notifications is
            // unparcelled.
            return new Notification[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; an int first, then strings, then
     * Data.
     */
    protected Notification(Parcel in) {
        id = in.readInt();
        type = in.readString();
        data_type = in.readString();
        importance = in.readString();
        effective_date = in.readString();
        expiration_date = in.readString();
        text = in.readString();
        platform_type = in.readString();
        employer_id = in.readString();
        data = in.readParcelable(Data.class.getClassLoader());
    }
}
