/*
 * Gson envelope whose data key holds Category items, alongside counts, err_code and err_msg;
 * errCode is an Integer, so a missing err_code yields null and unboxing it throws
 * NullPointerException.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Category;

import java.util.List;

public class ResCategory {
    @Expose
    @SerializedName("data")
    private List<Category> data = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Category> getData() {
        return data;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
