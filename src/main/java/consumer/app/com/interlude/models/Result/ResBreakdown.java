/*
 * Gson envelope for a breakdown response: a breakdown list plus counts, err_code and err_msg, with
 * getters for the list and error code. The list starts null and stays null if the key is missing.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Breakdown;

import java.util.List;

public class ResBreakdown {
    @Expose
    @SerializedName("breakdown")
    private List<Breakdown> breakdown = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Breakdown> getBreakdown() {
        return breakdown;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
