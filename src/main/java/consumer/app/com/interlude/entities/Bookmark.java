/*
 * Stores a saved property as a Sugar ORM record so that bookmarks persist on the device. The two
 * setProperty overloads copy the same twelve fields from a Property or a VProperty. getProperty
 * turns a stored row back into a Property. The remaining methods are plain accessors that Sugar
 * maps to columns.
 */
package consumer.app.com.interlude.entities;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import consumer.app.com.interlude.models.Property;
import consumer.app.com.interlude.models.VProperty;

public class Bookmark extends SugarRecord {

    @Unique
    private String propertyID;
    private String propertyNm, typeCode, typeNm, path;
    private int bed, shower, parking;
    private double totalPrice, luasBangunan, luasTanah;
    private String soldOut;

    /**
     * Copies every stored field, typeCode and soldOut included, from a listed property. Nothing is
     * written to the database until SugarRecord's save is called.
     */
    public void setProperty(Property p) {
        setPropertyID(p.getPropertyID());
        setPropertyNm(p.getPropertyNm());
        setTypeCode(p.getTypeCode());
        setTypeNm(p.getTypeNm());
        setBed(p.getBed());
        setShower(p.getShower());
        setParking(p.getParking());
        setTotalPrice(p.getTotalPrice());
        setPath(p.getPath());
        setLuasBangunan(p.getLuasBangunan());
        setLuasTanah(p.getLuasTanah());
        setSoldOut(p.getSoldOut());
    }


    /**
     * Performs the same copy as the Property overload, so a Property and a VProperty with the same
     * values produce identical bookmark rows.
     */
    public void setProperty(VProperty p) {
        setPropertyID(p.getPropertyID());
        setPropertyNm(p.getPropertyNm());
        setTypeCode(p.getTypeCode());
        setTypeNm(p.getTypeNm());
        setBed(p.getBed());
        setShower(p.getShower());
        setParking(p.getParking());
        setTotalPrice(p.getTotalPrice());
        setPath(p.getPath());
        setLuasBangunan(p.getLuasBangunan());
        setLuasTanah(p.getLuasTanah());
        setSoldOut(p.getSoldOut());
    }

    /**
     * Builds a new Property from the stored columns. typeCode and soldOut are not carried over, so
     * callers that need them must read them from the bookmark itself.
     */
    public Property getProperty() {
        Property property = new Property();
        property.setPropertyID(getPropertyID());
        property.setPropertyNm(getPropertyNm());
        property.setPath(getPath());
        property.setTypeNm(getTypeNm());
        property.setLuasBangunan(getLuasBangunan());
        property.setLuasTanah(getLuasTanah());
        property.setTotalPrice(getTotalPrice());
        property.setBed(getBed());
        property.setShower(getShower());
        property.setParking(getParking());
        return property;
    }

    public String getPropertyID() {
        return propertyID;
    }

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

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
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

    public void setSoldOut(String soldOut) {
        this.soldOut = soldOut;
    }
}
