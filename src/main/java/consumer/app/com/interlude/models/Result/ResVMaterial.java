/*
 * Holds a material detail reply: Gson maps the "material" object onto one Material, together with
 * counts, err_code and err_msg.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Material;

public class ResVMaterial {
    @Expose
    @SerializedName("material")
    private Material material = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    /**
     * Null when the reply carries no "material" object, so guard it before reading.
     */
    public Material getMaterial() {
        return material;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
