/*
 * Gson envelope mapping the invoices key to a list of Invoice items beside counts, err_code and
 * err_msg; only the list and errCode have getters.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Invoice;

import java.util.List;

public class ResInvoice {
    @Expose
    @SerializedName("invoices")
    private List<Invoice> invoices = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Invoice> getInvoices() {
        return invoices;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
