/*
 * Gson model for one breakdown row: a project id and name, the user's name and photo reference,
 * and a cost; the accessors only read and write the fields.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Breakdown {
    @SerializedName("projectID")
    @Expose
    private String projectID;

    @SerializedName("projectNm")
    @Expose
    private String projectNm;

    @SerializedName("nama_user")
    @Expose
    private String namaUser;

    @SerializedName("user_photo")
    @Expose
    private String userPhoto;

    /**
     * Primitive double, so a response without a cost key leaves 0.0 rather than null, and callers
     * cannot tell a missing cost from a zero one.
     */
    @SerializedName("cost")
    @Expose
    private double cost;

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getProjectNm() {
        return projectNm;
    }

    public void setProjectNm(String projectNm) {
        this.projectNm = projectNm;
    }

    public String getNamaUser() {
        return namaUser;
    }

    public void setNamaUser(String namaUser) {
        this.namaUser = namaUser;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }
}
