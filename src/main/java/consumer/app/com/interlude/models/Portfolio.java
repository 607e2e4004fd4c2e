/*
 * Describes one project in full: Gson binds it from JSON through its SerializedName keys, and
 * Android components can pass it between each other as a Parcelable. The Parcel path works as a
 * pair. writeToParcel writes 27 string fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. activeText, luasBangunan,
 * satuanBangunan, luasTanah, satuanTanah2 and webPath exist only on the JSON side. They are never
 * written to the Parcel, so a copy rebuilt from one holds null for each. The getters and setters
 * only store and return values.
 */
package consumer.app.com.interlude.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Portfolio implements Parcelable {
    /**
     * Strings are read by position, so each readString must match the writeString at the same
     * position in writeToParcel. Adding, removing or reordering a field in one list but not the
     * other shifts every later value into the wrong field. For example, swapping the projectType
     * and typeNm reads here would put each value in the other's field. This is also the only
     * constructor, so Gson has no no-argument constructor to call and allocates instances without
     * running any constructor.
     */
    protected Portfolio(Parcel in) {
        projectID = in.readString();
        projectNm = in.readString();
        projectType = in.readString();
        typeNm= in.readString();
        description = in.readString();
        address = in.readString();
        priority = in.readString();
        cost = in.readString();
        startdt = in.readString();
        deadline = in.readString();
        clientID = in.readString();
        namaClient = in.readString();
        clientPhoto = in.readString();
        active = in.readString();
        finish = in.readString();
        isBAST = in.readString();
        bAST = in.readString();
        photo = in.readString();
        percentage = in.readString();
        panjang = in.readString();
        lebar = in.readString();
        satuan = in.readString();
        tinggi = in.readString();
        satuanTinggi = in.readString();
        city = in.readString();
        countryID = in.readString();
        countryNm = in.readString();
    }

    /**
     * Android finds this field by its exact name, CREATOR, which must be public and static, when
     * it unmarshals the object. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size for typed array reads.
     */
    public static final Creator<Portfolio> CREATOR = new Creator<Portfolio>() {
        @Override
        public Portfolio createFromParcel(Parcel in) {
            return new Portfolio(in);
        }

        @Override
        public Portfolio[] newArray(int size) {
            return new Portfolio[size];
        }
    };

    @Expose
    @SerializedName("projectID")
    private String projectID;
    @Expose
    @SerializedName("projectNm")
    private String projectNm;
    @Expose
    @SerializedName("projectType")
    private String projectType;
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
     * cost is kept as the String sent in the JSON and is never parsed into a number here.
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
    @SerializedName("clientID")
    private String clientID;
    /**
     * Here the Java names differ from the JSON keys: namaClient is bound from "nama_client" and
     * clientPhoto from "client_photo".
     */
    @Expose
    @SerializedName("nama_client")
    private String namaClient;
    @Expose
    @SerializedName("client_photo")
    private String clientPhoto;
    @Expose
    @SerializedName("active")
    private String active;
    /**
     * activeText is bound from JSON, but writeToParcel and the Parcel constructor both skip it, so
     * its value does not survive a trip through a Parcel.
     */
    @Expose
    @SerializedName("activeText")
    private String activeText;
    @Expose
    @SerializedName("finish")
    private String finish;
    @Expose
    @SerializedName("isBAST")
    private String isBAST;
    /**
     * The key is "BAST" in capitals, while the field is bAST and its accessors are getBAST and
     * setBAST. Gson matches keys case-sensitively, so a "bast" key in the JSON would not fill this
     * field.
     */
    @Expose
    @SerializedName("BAST")
    private String bAST;
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("percentage")
    private String percentage;
    /**
     * panjang, lebar, satuan, tinggi and satuanTinggi are plain strings like percentage above, and
     * nothing in this class converts or checks them.
     */
    @Expose
    @SerializedName("panjang")
    private String panjang;
    @Expose
    @SerializedName("lebar")
    private String lebar;
    @Expose
    @SerializedName("satuan")
    private String satuan;
    @Expose
    @SerializedName("tinggi")
    private String tinggi;
    @Expose
    @SerializedName("satuanTinggi")
    private String satuanTinggi;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("countryID")
    private String countryID;
    @Expose
    @SerializedName("countryNm")
    private String countryNm;

    /**
     * These five fields, like activeText, are declared after countryNm and are left out of the
     * Parcel order. A Portfolio read from a Parcel therefore holds null for each of them, even
     * when the original had values.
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
    @Expose
    @SerializedName("web_path")
    private String webPath;

    /**
     * The getters and setters store and return references with no checks, so null and empty values
     * pass through unchanged.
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

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getNamaClient() {
        return namaClient;
    }

    public void setNamaClient(String namaClient) {
        this.namaClient = namaClient;
    }

    public String getClientPhoto() {
        return clientPhoto;
    }

    public void setClientPhoto(String clientPhoto) {
        this.clientPhoto = clientPhoto;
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
        return bAST;
    }

    public void setBAST(String bAST) {
        this.bAST = bAST;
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

    public String getPanjang() {
        return panjang;
    }

    public void setPanjang(String panjang) {
        this.panjang = panjang;
    }

    public String getLebar() {
        return lebar;
    }

    public void setLebar(String lebar) {
        this.lebar = lebar;
    }

    public String getSatuan() {
        return satuan;
    }

    public void setSatuan(String satuan) {
        this.satuan = satuan;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getCountryNm() {
        return countryNm;
    }

    public void setCountryNm(String countryNm) {
        this.countryNm = countryNm;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getTinggi() {
        return tinggi;
    }

    public void setTinggi(String tinggi) {
        this.tinggi = tinggi;
    }

    public String getSatuanTinggi() {
        return satuanTinggi;
    }

    public void setSatuanTinggi(String satuanTinggi) {
        this.satuanTinggi = satuanTinggi;
    }

    /**
     * Returns 0, which tells Android that the flattened data holds no file descriptors. This
     * matches what is written, since writeToParcel writes only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 27 fields with writeString, which also carries nulls, so readString returns null for
     * them on the other side. The flags argument is never consulted. This order is the wire format
     * that the Parcel constructor reads: the first string is projectID and the last is countryNm.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectID);
        dest.writeString(projectNm);
        dest.writeString(projectType);
        dest.writeString(typeNm);
        dest.writeString(description);
        dest.writeString(address);
        dest.writeString(priority);
        dest.writeString(cost);
        dest.writeString(startdt);
        dest.writeString(deadline);
        dest.writeString(clientID);
        dest.writeString(namaClient);
        dest.writeString(clientPhoto);
        dest.writeString(active);
        dest.writeString(finish);
        dest.writeString(isBAST);
        dest.writeString(bAST);
        dest.writeString(photo);
        dest.writeString(percentage);
        dest.writeString(panjang);
        dest.writeString(lebar);
        dest.writeString(satuan);
        dest.writeString(tinggi);
        dest.writeString(satuanTinggi);
        dest.writeString(city);
        dest.writeString(countryID);
        dest.writeString(countryNm);
    }

    /**
     * These accessors cover fields that exist only on the JSON side. Values set through them are
     * lost when the object is sent through a Parcel.
     */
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

    public String getWebPath() {
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    public String getActiveText() {
        return activeText;
    }

    public void setActiveText(String activeText) {
        this.activeText = activeText;
    }
}
