/*
 * Gson-mapped category with code, name and path that is also Parcelable, so it can be passed in an
 * Intent or Bundle; the parcel constructor and writeToParcel must handle fields in the same order.
 */
package consumer.app.com.interlude.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category implements Parcelable {
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("path")
    private String path;

    /**
     * Reads code, name, path in the exact order writeToParcel writes them; a mismatch would swap
     * values silently.
     */
    protected Category(Parcel in) {
        code = in.readString();
        name = in.readString();
        path = in.readString();
    }

    /**
     * Android's Parcelable contract looks up this static field to rebuild single objects and
     * arrays.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.writeString(path);
    }
}
