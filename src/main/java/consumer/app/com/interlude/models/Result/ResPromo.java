/*
 * Holds a promo list reply: Gson reads the singular "promo" key as an array of Promo items, next
 * to counts and the error fields.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Promo;

import java.util.List;

public class ResPromo {
    /**
     * Null unless the reply carries a "promo" key, so guard it before use.
     */
    @Expose
    @SerializedName("promo")
    private List<Promo> promo = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Promo> getPromo() {
        return promo;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
