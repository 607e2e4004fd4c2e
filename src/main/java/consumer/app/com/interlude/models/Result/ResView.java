/*
 * Holds the viewProject reply that DetailActivity reads: Gson maps the "project" object onto a
 * VProject and err_code onto the status.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.VProject;

public class ResView {
    @Expose
    @SerializedName("project")
    private VProject project = null;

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
     * Null when the reply has no "project" object, and filling the views in DetailActivity then
     * throws into its catch.
     */
    public VProject getProject() {
        return project;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
