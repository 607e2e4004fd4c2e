/*
 * Gson envelope whose dashboard key holds a single Dashboard object rather than a list, plus
 * counts and error fields; getDashboard is null when the key is absent.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Dashboard;

public class ResDashboard {
    @Expose
    @SerializedName("dashboard")
    private Dashboard dashboard = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public Dashboard getDashboard() {
        return dashboard;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
