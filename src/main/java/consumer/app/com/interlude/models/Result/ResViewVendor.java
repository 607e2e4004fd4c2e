/*
 * Holds a reply about one vendor: Gson maps the "vendor" object onto a single Vendor, the same key
 * that ResVendor reads as an array.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Vendor;

public class ResViewVendor {
    @Expose
    @SerializedName("vendor")
    private Vendor vendor = null;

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
     * Returns null when the reply has no "vendor" object.
     */
    public Vendor getVendor() {
        return vendor;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
