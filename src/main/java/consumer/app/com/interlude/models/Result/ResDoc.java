/*
 * Gson envelope mapping the images key to a list of Doc entries, with counts, err_code and err_msg
 * beside it; the list and errCode are null when their keys are missing.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Doc;

import java.util.List;

public class ResDoc {
    @Expose
    @SerializedName("images")
    private List<Doc> images = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Doc> getImages() {
        return images;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
