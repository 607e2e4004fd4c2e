/*
 * Gson model of a contract attached to a project, carrying its dates, status fields, the related
 * user's name and photo, and the project name; every field is a string.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contract {
    @Expose
    @SerializedName("contractID")
    private String contractID;
    @Expose
    @SerializedName("projectID")
    private String projectID;
    @Expose
    @SerializedName("contractNm")
    private String contractNm;
    /**
     * startDt, endDt and activeDt stay raw strings; any date comparison needs parsing by the
     * caller.
     */
    @Expose
    @SerializedName("startDt")
    private String startDt;
    @Expose
    @SerializedName("endDt")
    private String endDt;
    @Expose
    @SerializedName("activeDt")
    private String activeDt;
    /**
     * status and approved are strings too, so callers compare text, not numbers or booleans.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("approved")
    private String approved;
    @Expose
    @SerializedName("userID")
    private String userID;
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("nama")
    private String nama;
    @Expose
    @SerializedName("info")
    private String info;
    @Expose
    @SerializedName("projectNm")
    private String projectNm;

    /**
     * No setters or constructor are declared; Gson sets these private fields by reflection, and
     * keys absent from the JSON leave their fields null.
     */
    public String getContractID() {
        return contractID;
    }

    public String getProjectID() {
        return projectID;
    }

    public String getContractNm() {
        return contractNm;
    }

    public String getStartDt() {
        return startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public String getActiveDt() {
        return activeDt;
    }

    public String getStatus() {
        return status;
    }

    public String getApproved() {
        return approved;
    }

    public String getUserID() {
        return userID;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNama() {
        return nama;
    }

    public String getInfo() {
        return info;
    }

    public String getProjectNm() {
        return projectNm;
    }
}
