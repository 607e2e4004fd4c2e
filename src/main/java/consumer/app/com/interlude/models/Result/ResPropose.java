/*
 * Holds a reply carrying one proposal: Gson maps the "propose" object, not an array, onto a single
 * Propose next to the error fields.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Propose;

public class ResPropose {
    @Expose
    @SerializedName("propose")
    private Propose propose = null;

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
     * Returns null when the reply holds no "propose" object.
     */
    public Propose getPropose() {
        return propose;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
