/*
 * Holds a reply about one user: Gson maps the "user" object onto a single Users instance, with
 * err_code and err_msg for reporting failures.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Users;

public class ResUser {
    @Expose
    @SerializedName("user")
    private Users user = null;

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
     * Null when the reply has no "user" object.
     */
    public Users getUser() {
        return user;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
