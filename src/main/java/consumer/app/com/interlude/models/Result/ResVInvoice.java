/*
 * Holds an invoice detail reply: Gson maps the "invoice" object onto an Invoice, with err_code for
 * the caller's status check.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Invoice;

public class ResVInvoice {
    @Expose
    @SerializedName("invoice")
    private Invoice invoice = null;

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
     * Returns null when the reply has no "invoice" object.
     */
    public Invoice getInvoice() {
        return invoice;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
