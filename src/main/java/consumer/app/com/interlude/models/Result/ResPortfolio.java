/*
 * Holds a portfolio reply: Gson maps its "projects" array onto Portfolio items, while ResProject
 * maps the same key onto Project.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Portfolio;

import java.util.List;

public class ResPortfolio {
    @Expose
    @SerializedName("projects")
    private List<Portfolio> projects = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Portfolio> getProjects() {
        return projects;
    }

    /**
     * This is an Integer, so a reply without err_code gives null, and unboxing that null into an
     * int throws.
     */
    public Integer getErrCode() {
        return errCode;
    }
}
