/*
 * Extends Property with the detail fields of one property reply, which Gson maps key by key
 * through @SerializedName, and each getter returns its value unchanged. Most values stay strings
 * as sent, so callers parse any numbers themselves. Only isRent and agencyID are ints, and images
 * is a list of Doc.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VProperty extends Property {
    /**
     * Null when the reply has no "images" key, and each entry is mapped onto a Doc object.
     */
    @Expose
    @SerializedName("images")
    private List<Doc> images;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * This is a primitive int, so a reply without "isRent" leaves it at 0 rather than null. A
     * value that is not numeric makes Gson throw while parsing the whole reply.
     */
    @Expose
    @SerializedName("isRent")
    private int isRent;
    /**
     * Also a primitive, so an absent "agencyID" reads as 0, which cannot be told apart from a real
     * id of 0.
     */
    @Expose
    @SerializedName("agencyID")
    private int agencyID;
    @Expose
    @SerializedName("agencyNm")
    private String agencyNm;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("nama")
    private String nama;
    @Expose
    @SerializedName("nohp")
    private String nohp;
    /**
     * Held as text exactly as sent, and nothing in this class converts it to a boolean or a
     * number.
     */
    @Expose
    @SerializedName("available")
    private String available;
    @Expose
    @SerializedName("isFurnished")
    private String isFurnished;
    @Expose
    @SerializedName("cond")
    private String cond;
    @Expose
    @SerializedName("certificate")
    private String certificate;
    @Expose
    @SerializedName("floor")
    private String floor;
    @Expose
    @SerializedName("seen")
    private String seen;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("idIklan")
    private String idIklan;
    @Expose
    @SerializedName("helperRoom")
    private String helperRoom;
    @Expose
    @SerializedName("helperBath")
    private String helperBath;
    @Expose
    @SerializedName("elec")
    private String elec;
    @Expose
    @SerializedName("jalurTelepon")
    private String jalurTelepon;
    @Expose
    @SerializedName("propertyType")
    private String propertyType;
    @Expose
    @SerializedName("facility")
    private String facility;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * The raw string from the reply, with no date parsing done here.
     */
    @Expose
    @SerializedName("created_date")
    private String createdDate;
    @Expose
    @SerializedName("web_path")
    private String webPath;

    public List<Doc> getImages() {
        return images;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getIsRent() {
        return isRent;
    }

    public int getAgencyID() {
        return agencyID;
    }

    public String getAgencyNm() {
        return agencyNm;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNama() {
        return nama;
    }

    public String getNohp() {
        return nohp;
    }

    public String getAvailable() {
        return available;
    }

    public String getIsFurnished() {
        return isFurnished;
    }

    public String getCond() {
        return cond;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getFloor() {
        return floor;
    }

    public String getSeen() {
        return seen;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getIdIklan() {
        return idIklan;
    }

    public String getHelperRoom() {
        return helperRoom;
    }

    public String getHelperBath() {
        return helperBath;
    }

    public String getElec() {
        return elec;
    }

    public String getJalurTelepon() {
        return jalurTelepon;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getFacility() {
        return facility;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getWebPath() {
        return webPath;
    }
}
