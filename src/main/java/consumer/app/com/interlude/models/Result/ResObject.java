/*
 * Gson maps a reply that returns one id onto this holder, and err_code and err_msg are exposed so
 * callers can report errors.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResObject {
    @Expose
    @SerializedName("id")
    private Long id;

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
     * This is a Long rather than a long, so an absent "id" key reads as null instead of 0.
     */
    public Long getId() {
        return id;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
