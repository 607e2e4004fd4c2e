/*
 * Holds a contract detail reply: Gson maps the "contract" object onto a VContract, whose file
 * fields come on top of those of Contract.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.VContract;

public class ResVContract {
    @Expose
    @SerializedName("contract")
    private VContract contract = null;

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
     * Returns null when the reply carries no "contract" object.
     */
    public VContract getContract() {
        return contract;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
