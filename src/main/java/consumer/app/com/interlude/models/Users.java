/*
 * Holds one user record as read from or written to JSON by Gson, with each field tied to a JSON
 * key by its annotation. The accessors only read or replace a field, with no checks or conversion.
 * Keys absent from a payload leave their field null, and every value except expiredDt is kept as
 * text, so callers must parse flags, dates and numbers themselves.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Users {

    @SerializedName("userID")
    @Expose
    private String userID;
    @SerializedName("empID")
    @Expose
    private String empID;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("roleID")
    @Expose
    private String roleID;
    @SerializedName("roleNm")
    @Expose
    private String roleNm;
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("activeText")
    @Expose
    private String activeText;
    @SerializedName("expired")
    @Expose
    private String expired;

    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: a string gives a
     * String, a number a Double, an object a map, and null stays null. Callers must check the type
     * before casting.
     */
    @SerializedName("expiredDt")
    @Expose
    private Object expiredDt;
    @SerializedName("last_update")
    @Expose
    private String lastUpdate;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("nohp")
    @Expose
    private String nohp;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("finished")
    @Expose
    private String finished;
    @SerializedName("progress")
    @Expose
    private String progress;

    /**
     * Gson can use this no-argument constructor to create the instance before it fills fields by
     * reflection; the constructor sets nothing, so every field starts out null.
     */
    public Users() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleNm() {
        return roleNm;
    }

    public void setRoleNm(String roleNm) {
        this.roleNm = roleNm;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getActiveText() {
        return activeText;
    }

    public void setActiveText(String activeText) {
        this.activeText = activeText;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public Object getExpiredDt() {
        return expiredDt;
    }

    public void setExpiredDt(Object expiredDt) {
        this.expiredDt = expiredDt;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * From here on the fields have getters but no setters, so only Gson deserialization fills
     * them; otherwise they stay null.
     */
    public String getEmail() {
        return email;
    }

    public String getNohp() {
        return nohp;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    public String getFinished() {
        return finished;
    }

    public String getProgress() {
        return progress;
    }
}
