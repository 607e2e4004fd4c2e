/*
 * Holds a phase list reply: Gson fills the list from "phases" and the status from err_code, which
 * callers read through the getters.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Phase;

import java.util.List;

public class ResPhase {
    /**
     * Null when the reply has no "phases" key, so callers must check it first.
     */
    @Expose
    @SerializedName("phases")
    private List<Phase> phases = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Phase> getPhases() {
        return phases;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
