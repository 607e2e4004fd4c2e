/*
 * Carries one image path from a slider reply, which Gson fills from "path". The object is passed
 * between Android components as a Parcelable through CREATOR and writeToParcel.
 */
package consumer.app.com.interlude.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slider implements Parcelable {
    @Expose
    @SerializedName("path")
    private String path;

    /**
     * Reads the fields in the order that writeToParcel writes them, so a field added to one method
     * must be added to the other at the same place.
     */
    protected Slider(Parcel in) {
        path = in.readString();
    }

    public static final Creator<Slider> CREATOR = new Creator<Slider>() {
        @Override
        public Slider createFromParcel(Parcel in) {
            return new Slider(in);
        }

        @Override
        public Slider[] newArray(int size) {
            return new Slider[size];
        }
    };

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
    }
}
