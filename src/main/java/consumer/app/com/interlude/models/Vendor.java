/*
 * Holds one vendor record that Gson fills from JSON by @SerializedName keys and that Android can
 * also pass between components as a Parcelable. writeToParcel writes twelve String fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. alls, finished, progress and success_rate are bound only to JSON and are not written to
 * the parcel, so after a parcel round trip they are null.
 */
package consumer.app.com.interlude.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vendor implements Parcelable {
    @SerializedName("vendor_id")
    @Expose
    private String vendorId;
    @SerializedName("vendor_name")
    @Expose
    private String vendorName;
    /**
     * The annotations above apply to vendorDesc even across the blank line, since Java attaches
     * annotations to the next declaration.
     */
    @SerializedName("vendor_desc")
    @Expose

    private String vendorDesc;

    /**
     * Reads must follow writeToParcel's order exactly: a Parcel carries no field names, so
     * swapping two reads would silently swap two values. A null written by writeString comes back
     * as null. This is the only declared constructor and it is protected, so code outside the
     * package or a subclass cannot call new Vendor(...).
     */
    protected Vendor(Parcel in) {
        vendorId = in.readString();
        vendorName = in.readString();
        vendorDesc = in.readString();
        logo = in.readString();
        stats = in.readString();
        cpPerson = in.readString();
        cpEmail = in.readString();
        compProfPath = in.readString();
        statusNm = in.readString();
        isBest = in.readString();
        lastUpdate = in.readString();
        userID = in.readString();
    }

    /**
     * Android finds this field by its exact name, CREATOR, and it must be public static final for
     * a Vendor to be read back from a Parcel, Bundle or Intent.
     */
    public static final Creator<Vendor> CREATOR = new Creator<Vendor>() {
        @Override
        public Vendor createFromParcel(Parcel in) {
            return new Vendor(in);
        }

        // Returns an array of the requested size with every slot null; Parcel uses it when reading
        // a Vendor array.
        @Override
        public Vendor[] newArray(int size) {
            return new Vendor[size];
        }
    };

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStats() {
        return stats;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    public String getCpPerson() {
        return cpPerson;
    }

    public void setCpPerson(String cpPerson) {
        this.cpPerson = cpPerson;
    }

    public String getCpEmail() {
        return cpEmail;
    }

    public void setCpEmail(String cpEmail) {
        this.cpEmail = cpEmail;
    }

    public String getCompProfPath() {
        return compProfPath;
    }

    public void setCompProfPath(String compProfPath) {
        this.compProfPath = compProfPath;
    }

    public String getStatusNm() {
        return statusNm;
    }

    public void setStatusNm(String statusNm) {
        this.statusNm = statusNm;
    }

    public String getIsBest() {
        return isBest;
    }

    public void setIsBest(String isBest) {
        this.isBest = isBest;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("stats")
    @Expose
    private String stats;
    @SerializedName("cp_person")
    @Expose
    private String cpPerson;
    @SerializedName("cp_email")
    @Expose
    private String cpEmail;
    @SerializedName("comp_prof_path")
    @Expose
    private String compProfPath;
    /**
     * The key is StatusNm with a capital S, and Gson's key matching is case-sensitive.
     */
    @SerializedName("StatusNm")
    @Expose
    private String statusNm;
    @SerializedName("is_best")
    @Expose
    private String isBest;
    @SerializedName("last_update")
    @Expose
    private String lastUpdate;
    @SerializedName("userID")
    @Expose
    private String userID;

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors, which holds here since only Strings are
        // written.
        return 0;
    }

    /**
     * A field added to this class only survives parceling if it is written here and read at the
     * same position in the constructor; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vendorId);
        dest.writeString(vendorName);
        dest.writeString(vendorDesc);
        dest.writeString(logo);
        dest.writeString(stats);
        dest.writeString(cpPerson);
        dest.writeString(cpEmail);
        dest.writeString(compProfPath);
        dest.writeString(statusNm);
        dest.writeString(isBest);
        dest.writeString(lastUpdate);
        dest.writeString(userID);
    }

    public String getVendorDesc() {
        return vendorDesc;
    }

    public void setVendorDesc(String vendorDesc) {
        this.vendorDesc = vendorDesc;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getAlls() {
        return alls;
    }

    public void setAlls(String alls) {
        this.alls = alls;
    }

    public String getSuccess_rate() {
        return success_rate;
    }

    public void setSuccess_rate(String success_rate) {
        this.success_rate = success_rate;
    }

    @SerializedName("alls")
    @Expose
    private String alls;

    @SerializedName("finished")
    @Expose
    private String finished;

    @SerializedName("progress")
    @Expose
    private String progress;

    @SerializedName("success_rate")
    @Expose
    private String success_rate;
}
