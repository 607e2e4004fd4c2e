/*
 * Holds one notification record as Gson decodes it from JSON, with each field filled from the key
 * named in its SerializedName annotation. The getters and setters only read and replace the stored
 * values, with no checks or conversion. Every field is a String except isRead, which is an int.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notif {
    @Expose
    @SerializedName("notifID")
    private String notifID;
    @Expose
    @SerializedName("notifMsg")
    private String notifMsg;
    @Expose
    @SerializedName("notifType")
    private String notifType;
    @Expose
    @SerializedName("userID")
    private String userID;
    /**
     * The Java name differs from the JSON key "last_update". Renaming the field leaves decoding
     * unchanged, but editing the annotation breaks the binding.
     */
    @Expose
    @SerializedName("last_update")
    private String lastUpdate;
    @Expose
    @SerializedName("nama")
    private String nama;
    @Expose
    @SerializedName("photo")
    private String photo;
    /**
     * This field is bound to the key "ID", which is separate from "notifID". The two are filled
     * independently, and neither is derived from the other.
     */
    @Expose
    @SerializedName("ID")
    private String ID;
    /**
     * Because this is an int, Gson needs a JSON number or a numeric string for "isRead". When the
     * key is absent the field stays 0, which looks the same as a sent 0.
     */
    @Expose
    @SerializedName("isRead")
    private int isRead;
    @Expose
    @SerializedName("projectID")
    private String projectID;

    public String getNotifID() {
        return notifID;
    }

    public void setNotifID(String notifID) {
        this.notifID = notifID;
    }

    public String getNotifMsg() {
        return notifMsg;
    }

    public void setNotifMsg(String notifMsg) {
        this.notifMsg = notifMsg;
    }

    public String getNotifType() {
        return notifType;
    }

    public void setNotifType(String notifType) {
        this.notifType = notifType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }
}
