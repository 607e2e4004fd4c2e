/*
 * Holds a task list reply: Gson maps "tasks" onto Task items and err_code onto the status that
 * callers read through the getters.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Task;

import java.util.List;

public class ResTask {
    @Expose
    @SerializedName("tasks")
    private List<Task> tasks = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * This is an Integer, so an absent err_code gives null, and unboxing that null into an int
     * throws.
     */
    public Integer getErrCode() {
        return errCode;
    }
}
