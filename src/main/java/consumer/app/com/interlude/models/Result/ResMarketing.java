/*
 * Gson envelope that reads the dashboard key into a Marketing object, the same key ResDashboard
 * maps to Dashboard; the class used decides how that object is parsed.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Marketing;

public class ResMarketing {
    @Expose
    @SerializedName("dashboard")
    private Marketing dashboard = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public Marketing getDashboard() {
        return dashboard;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
