/*
 * Holds a phase detail reply: Gson maps the "phase" object onto a VPhase, the single-item
 * counterpart of the list in ResPhase.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.VPhase;

public class ResVPhase {
    @Expose
    @SerializedName("phase")
    private VPhase phase = null;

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
     * Returns null when the reply has no "phase" object.
     */
    public VPhase getPhase() {
        return phase;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
