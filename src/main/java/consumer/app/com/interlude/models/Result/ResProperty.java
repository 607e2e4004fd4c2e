/*
 * Holds a property list reply: Gson maps "properties" onto Property items, the short form that
 * VProperty extends with detail fields.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Property;

import java.util.List;

public class ResProperty {
    /**
     * Null when the key is absent from the reply, while an empty JSON array gives an empty list
     * instead.
     */
    @Expose
    @SerializedName("properties")
    private List<Property> properties = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Property> getProperties() {
        return properties;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
