/*
 * Holds a reply with one document: Gson maps the "doc" object onto a Doc, the same type VProperty
 * uses for its images.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Doc;

public class ResVDoc {
    @Expose
    @SerializedName("doc")
    private Doc doc = null;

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
     * Null when the reply has no "doc" object.
     */
    public Doc getDoc() {
        return doc;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
