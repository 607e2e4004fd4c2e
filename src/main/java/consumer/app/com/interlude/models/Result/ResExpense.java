/*
 * Gson envelope whose expenses key carries Expense items with counts and error fields; getExpenses
 * and getErrCode return null when those keys are missing.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Expense;

import java.util.List;

public class ResExpense {
    @Expose
    @SerializedName("expenses")
    private List<Expense> expenses = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Expense> getExpenses() {
        return expenses;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
