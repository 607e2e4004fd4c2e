/*
 * Gson model of a promotion with name, description, image, web path, creation date and two status
 * strings.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Promo {
    /**
     * JSON key IDPromo maps to idPromo; the getter keeps the getIDPromo spelling, and Gson matches
     * keys case-sensitively.
     */
    @Expose
    @SerializedName("IDPromo")
    private String idPromo;
    @Expose
    @SerializedName("promoName")
    private String promoName;
    @Expose
    @SerializedName("promoDesc")
    private String promoDesc;
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("web_path")
    private String webPath;
    @Expose
    @SerializedName("created_date")
    private String createdDate;
    /**
     * active and isRead arrive as strings, not booleans; their values are passed through
     * unchanged.
     */
    @Expose
    @SerializedName("active")
    private String active;
    @Expose
    @SerializedName("isRead")
    private String isRead;

    public String getIDPromo() {
        return idPromo;
    }

    public String getPromoName() {
        return promoName;
    }

    public String getPromoDesc() {
        return promoDesc;
    }

    public String getPhoto() {
        return photo;
    }

    public String getWebPath() {
        return webPath;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getActive() {
        return active;
    }

    public String getIsRead() {
        return isRead;
    }
}
