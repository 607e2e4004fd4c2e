/*
 * Holds a task detail reply: Gson maps the "task" object onto one VTask, beside counts and the
 * error fields.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.VTask;

public class ResVTask {
    @Expose
    @SerializedName("task")
    private VTask task = null;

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
     * Returns null when the reply has no "task" object.
     */
    public VTask getTask() {
        return task;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
