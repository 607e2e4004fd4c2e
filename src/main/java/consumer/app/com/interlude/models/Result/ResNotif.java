/*
 * Gson maps a notification list reply onto this holder by the keys in @SerializedName, and callers
 * read the list and err_code through the getters.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Notif;

import java.util.List;

public class ResNotif {
    /**
     * Stays null when the reply has no "notifs" key, so check it before iterating.
     */
    @Expose
    @SerializedName("notifs")
    private List<Notif> notifs = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Notif> getNotifs() {
        return notifs;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
