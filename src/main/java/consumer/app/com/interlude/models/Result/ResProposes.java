/*
 * Wraps a server reply listing Propose records, with a total under "counts" and the shared
 * err_code and err_msg pair, as Gson maps it from JSON.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Propose;

import java.util.List;

public class ResProposes{
    /**
     * Starts as null and stays null if the reply has no "propose" key, so callers must null-check
     * before iterating; otherwise Gson builds the list.
     */
    @Expose
    @SerializedName("propose")
    private List<Propose> propose = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Propose> getPropose() {
        return propose;
    }

    public void setPropose(List<Propose> propose) {
        this.propose = propose;
    }

    public Integer getCounts() {
        return counts;
    }

    public void setCounts(Integer counts) {
        this.counts = counts;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
