/*
 * Holds a property detail reply: Gson maps the "property" object onto a VProperty, which carries
 * the images and the detail fields.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.VProperty;

public class ResVProperty {
    @Expose
    @SerializedName("property")
    private VProperty property = null;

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
     * Null when the reply has no "property" object, so check it first.
     */
    public VProperty getProperty() {
        return property;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
