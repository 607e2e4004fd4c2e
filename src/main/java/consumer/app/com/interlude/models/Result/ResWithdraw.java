/*
 * Holds a withdrawal list reply: Gson reads the singular "withdraw" key as an array of Withdraw
 * items, next to the error fields.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Withdraw;

import java.util.List;

public class ResWithdraw {
    /**
     * Null when the reply has no "withdraw" key, so check it before iterating.
     */
    @Expose
    @SerializedName("withdraw")
    private List<Withdraw> withdraw = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Withdraw> getWithdraw() {
        return withdraw;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
