/*
 * Holds a slider list reply: Gson maps each entry of "sliders" onto a Slider, which can then be
 * passed between screens as a Parcelable.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Slider;

import java.util.List;

public class ResSlider {
    /**
     * Null when the reply has no "sliders" key, so check it before iterating.
     */
    @Expose
    @SerializedName("sliders")
    private List<Slider> sliders = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Slider> getSliders() {
        return sliders;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
