/*
 * Holds an expense detail reply: Gson maps the "expense" object onto a single VExpense, alongside
 * counts and the error fields.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.VExpense;

public class ResVExpense {
    @Expose
    @SerializedName("expense")
    private VExpense expense = null;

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
     * Null when the reply has no "expense" object, so check it first.
     */
    public VExpense getExpense() {
        return expense;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
