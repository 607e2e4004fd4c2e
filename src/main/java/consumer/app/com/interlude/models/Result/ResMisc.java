/*
 * Gson envelope mapping the data key to Misc entries, the same key ResCategory uses for Category
 * items; errCode is null when err_code is absent.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Misc;

import java.util.List;

public class ResMisc {
    @Expose
    @SerializedName("data")
    private List<Misc> data = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Misc> getData() {
        return data;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
