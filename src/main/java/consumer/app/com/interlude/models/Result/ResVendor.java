/*
 * Holds a vendor list reply: Gson reads the singular "vendor" key as an array of Vendor, whereas
 * ResViewVendor reads the same key as one object.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Vendor;

import java.util.List;

public class ResVendor {
    /**
     * Null when the key is absent, so check it before iterating.
     */
    @Expose
    @SerializedName("vendor")
    private List<Vendor> vendor = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Vendor> getVendor() {
        return vendor;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
