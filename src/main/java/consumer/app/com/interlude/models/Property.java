/*
 * Gson model of a property listing: identity, type, room counts, price, image path, two area
 * figures and a soldOut string. Most fields also have setters, so instances can be edited or built
 * by hand after parsing; typeCode and soldOut have getters only.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Property {
    @Expose
    @SerializedName("propertyID")
    private String propertyID;
    @Expose
    @SerializedName("propertyNm")
    private String propertyNm;
    @Expose
    @SerializedName("typeCode")
    private String typeCode;
    @Expose
    @SerializedName("typeNm")
    private String typeNm;
    /**
     * bed, shower and parking are ints, so a key missing from the JSON leaves 0.
     */
    @Expose
    @SerializedName("bed")
    private int bed;
    @Expose
    @SerializedName("shower")
    private int shower;
    @Expose
    @SerializedName("parking")
    private int parking;
    /**
     * totalPrice comes from total_price as a double, so large or fractional amounts carry binary
     * floating-point rounding.
     */
    @Expose
    @SerializedName("total_price")
    private double totalPrice;
    @Expose
    @SerializedName("path")
    private String path;
    /**
     * luasBangunan and luasTanah are doubles keyed by their exact JSON names and default to 0 when
     * absent.
     */
    @Expose
    @SerializedName("luasBangunan")
    private double luasBangunan;
    @Expose
    @SerializedName("luasTanah")
    private double luasTanah;
    /**
     * A string rather than a boolean; its value is passed through as sent.
     */
    @Expose
    @SerializedName("soldOut")
    private String soldOut;

    public String getPropertyID() {
        return propertyID;
    }

    /**
     * Setters overwrite the parsed value with no checks, so edited objects can differ from what
     * the server sent.
     */
    public void setPropertyID(String propertyID) {
        this.propertyID = propertyID;
    }

    public String getPropertyNm() {
        return propertyNm;
    }

    public void setPropertyNm(String propertyNm) {
        this.propertyNm = propertyNm;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeNm() {
        return typeNm;
    }

    public void setTypeNm(String typeNm) {
        this.typeNm = typeNm;
    }

    public int getBed() {
        return bed;
    }

    public void setBed(int bed) {
        this.bed = bed;
    }

    public int getShower() {
        return shower;
    }

    public void setShower(int shower) {
        this.shower = shower;
    }

    public int getParking() {
        return parking;
    }

    public void setParking(int parking) {
        this.parking = parking;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getLuasBangunan() {
        return luasBangunan;
    }

    public void setLuasBangunan(double luasBangunan) {
        this.luasBangunan = luasBangunan;
    }

    public double getLuasTanah() {
        return luasTanah;
    }

    public void setLuasTanah(double luasTanah) {
        this.luasTanah = luasTanah;
    }

    public String getSoldOut() {
        return soldOut;
    }
}
