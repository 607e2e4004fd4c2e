/*
 * Gson model for one material line of a project: ids, name, notes, unit price, quantity, a satuan
 * value, and the last update with the user who made it. All values stay strings, and the class has
 * accessors only.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Material {
    /**
     * The row refers to its project only by the projectID string; no project object is held here.
     */
    @SerializedName("materialID")
    @Expose
    private String materialID;

    @SerializedName("projectID")
    @Expose
    private String projectID;

    @SerializedName("materialNm")
    @Expose
    private String materialNm;

    @SerializedName("notes")
    @Expose
    private String notes;

    /**
     * Price and quantity are strings, so a line total needs both parsed; for example, priceEach
     * "2500" and qty "4" give 10000.0, while a blank or null value makes Double.parseDouble throw.
     */
    @SerializedName("priceEach")
    @Expose
    private String priceEach;

    @SerializedName("qty")
    @Expose
    private String qty;

    @SerializedName("satuan")
    @Expose
    private String satuan;

    /**
     * last_update and userID arrive as text and are stored unchanged, with no date parsing here.
     */
    @SerializedName("last_update")
    @Expose
    private String lastUpdate;

    @SerializedName("userID")
    @Expose
    private String userID;

    public String getMaterialID() {
        return materialID;
    }

    public void setMaterialID(String materialID) {
        this.materialID = materialID;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getMaterialNm() {
        return materialNm;
    }

    public void setMaterialNm(String materialNm) {
        this.materialNm = materialNm;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPriceEach() {
        return priceEach;
    }

    public void setPriceEach(String priceEach) {
        this.priceEach = priceEach;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSatuan() {
        return satuan;
    }

    public void setSatuan(String satuan) {
        this.satuan = satuan;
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
}
