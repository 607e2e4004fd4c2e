/*
 * Holds one project summary as decoded by Gson, with each field filled from the JSON key in its
 * SerializedName annotation. Unlike Portfolio, it does not implement Parcelable, so it cannot be
 * written to a Parcel as it is. It also lacks Portfolio's projectType, city, country, panjang,
 * lebar, tinggi, satuan and webPath fields, and it adds an int unread. The accessors only store
 * and return values; there is no derived state.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Project {
    @Expose
    @SerializedName("projectID")
    private String projectID;
    @Expose
    @SerializedName("projectNm")
    private String projectNm;
    @Expose
    @SerializedName("typeNm")
    private String typeNm;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("priority")
    private String priority;
    /**
     * cost, startdt, deadline and percentage are strings as received. Sorting or summing them
     * needs the caller to parse them, and a missing key leaves the field null.
     */
    @Expose
    @SerializedName("cost")
    private String cost;
    @Expose
    @SerializedName("startdt")
    private String startdt;
    @Expose
    @SerializedName("deadline")
    private String deadline;
    @Expose
    @SerializedName("active")
    private String active;
    @Expose
    @SerializedName("finish")
    private String finish;
    @Expose
    @SerializedName("isBAST")
    private String isBAST;
    /**
     * The field and its key are both "BAST", while the separate "isBAST" key fills isBAST. This
     * class does not link the two in any way.
     */
    @Expose
    @SerializedName("BAST")
    private String BAST;
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("percentage")
    private String percentage;
    /**
     * These fields keep the snake_case key names, so their accessors are getNama_client and
     * getClient_photo. Portfolio binds the same keys to namaClient and clientPhoto instead.
     */
    @Expose
    @SerializedName("nama_client")
    private String nama_client;
    @Expose
    @SerializedName("client_photo")
    private String client_photo;
    @Expose
    @SerializedName("clientID")
    private String clientID;
    /**
     * This is the only int field. Gson needs a number or a numeric string for "unread", and an
     * absent key leaves it 0.
     */
    @Expose
    @SerializedName("unread")
    private int unread;

    /**
     * These four String fields are bound the same way as the rest. Each is filled independently,
     * and nothing checks that any one is present when another is.
     */
    @Expose
    @SerializedName("luasBangunan")
    private String luasBangunan;
    @Expose
    @SerializedName("satuanBangunan")
    private String satuanBangunan;
    @Expose
    @SerializedName("luasTanah")
    private String luasTanah;
    @Expose
    @SerializedName("satuanTanah2")
    private String satuanTanah2;

    /**
     * No accessor validates or copies. A setter replaces the stored reference, and a getter
     * returns whatever was last set or decoded.
     */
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

    public String getTypeNm() {
        return typeNm;
    }

    public void setTypeNm(String typeNm) {
        this.typeNm = typeNm;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getStartdt() {
        return startdt;
    }

    public void setStartdt(String startdt) {
        this.startdt = startdt;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getIsBAST() {
        return isBAST;
    }

    public void setIsBAST(String isBAST) {
        this.isBAST = isBAST;
    }

    public String getBAST() {
        return BAST;
    }

    public void setBAST(String BAST) {
        this.BAST = BAST;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getNama_client() {
        return nama_client;
    }

    public void setNama_client(String nama_client) {
        this.nama_client = nama_client;
    }

    public String getClient_photo() {
        return client_photo;
    }

    public void setClient_photo(String client_photo) {
        this.client_photo = client_photo;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public int getUnread() {
        return unread;
    }

    /**
     * Accepts any int, including negative values; nothing here bounds it.
     */
    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getLuasBangunan() {
        return luasBangunan;
    }

    public void setLuasBangunan(String luasBangunan) {
        this.luasBangunan = luasBangunan;
    }

    public String getSatuanBangunan() {
        return satuanBangunan;
    }

    public void setSatuanBangunan(String satuanBangunan) {
        this.satuanBangunan = satuanBangunan;
    }

    public String getLuasTanah() {
        return luasTanah;
    }

    public void setLuasTanah(String luasTanah) {
        this.luasTanah = luasTanah;
    }

    public String getSatuanTanah2() {
        return satuanTanah2;
    }

    public void setSatuanTanah2(String satuanTanah2) {
        this.satuanTanah2 = satuanTanah2;
    }
}
