/*
 * Category header record that Gson fills from JSON and that is also annotated for an ORM table
 * through com.orm.dsl; it has plain accessors only.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Unique;

public class CategoryHeader {
    private long id;

    @SerializedName("cat_header_code")
    @Expose
    @Unique
    private String catHeaderCode;

    @SerializedName("cat_header_name")
    @Expose
    private String catHeaderName;

    /**
     * Kept as the string that was sent, so activity checks must compare text, not a boolean.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;

    @SerializedName("cat_img_url")
    @Expose
    private String catImgUrl;

    public String getCatHeaderCode() {
        return catHeaderCode;
    }

    public void setCatHeaderCode(String catHeaderCode) {
        this.catHeaderCode = catHeaderCode;
    }

    public String getCatHeaderName() {
        return catHeaderName;
    }

    public void setCatHeaderName(String catHeaderName) {
        this.catHeaderName = catHeaderName;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getCatImgUrl() {
        return catImgUrl;
    }

    public void setCatImgUrl(String catImgUrl) {
        this.catImgUrl = catImgUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
