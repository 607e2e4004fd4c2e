/*
 * Holds a user list reply: Gson maps the "users" array onto Users items, the list form of what
 * ResUser carries singly.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Users;

import java.util.List;

public class ResUsers {
    /**
     * Null when the key is missing, while an empty array gives an empty list.
     */
    @Expose
    @SerializedName("users")
    private List<Users> users = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Users> getUsers() {
        return users;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
