/*
 * Holds one withdraw request as Gson reads it from JSON, with every value, amounts and date
 * included, kept as a String exactly as the server sends it. Each field is bound to its JSON key
 * by @SerializedName, and @Expose only matters when the Gson instance is built to skip unexposed
 * fields. ResVWithdraw nests one instance under its "request" key.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Withdraw {
    @SerializedName("requestID")
    @Expose
    private String requestID;

    @SerializedName("userID")
    @Expose
    private String userID;

    @SerializedName("notes")
    @Expose
    private String notes;

    @SerializedName("requestDt")
    @Expose
    private String requestDt;

    @SerializedName("stats")
    @Expose
    private String stats;

    /**
     * withdrawAmt and acceptAmt are strings, so any arithmetic or comparison needs parsing first;
     * a key missing from the JSON leaves the field null.
     */
    @SerializedName("withdrawAmt")
    @Expose
    private String withdrawAmt;

    @SerializedName("acceptAmt")
    @Expose
    private String acceptAmt;

    /**
     * The field name starts with a capital letter like its JSON key, and setStatusNm assigns it
     * without "this" because the parameter name differs from it in case.
     */
    @SerializedName("StatusNm")
    @Expose
    private String StatusNm;

    @SerializedName("nama_user")
    @Expose
    private String nama_user;

    @SerializedName("user_photo")
    @Expose
    private String user_photo;

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getRequestDt() {
        return requestDt;
    }

    public void setRequestDt(String requestDt) {
        this.requestDt = requestDt;
    }

    public String getStats() {
        return stats;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    public String getWithdrawAmt() {
        return withdrawAmt;
    }

    public void setWithdrawAmt(String withdrawAmt) {
        this.withdrawAmt = withdrawAmt;
    }

    public String getAcceptAmt() {
        return acceptAmt;
    }

    public void setAcceptAmt(String acceptAmt) {
        this.acceptAmt = acceptAmt;
    }

    public String getStatusNm() {
        return StatusNm;
    }

    public void setStatusNm(String statusNm) {
        StatusNm = statusNm;
    }

    public String getNama_user() {
        return nama_user;
    }

    public void setNama_user(String nama_user) {
        this.nama_user = nama_user;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }
}
