/*
 * Holds the dashboard summary parsed by Gson: project counts, project value totals split into done
 * and undone, earnings, expenses and profit both overall and for the year, and tax totals. The
 * class only stores these values and derives no total from the others.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dashboard {
    /**
     * Boxed Integer rather than int: a key missing from the JSON leaves the field null, and
     * auto-unboxing it in arithmetic or formatting throws NullPointerException, so callers must
     * check for null first.
     */
    @SerializedName("jml_project")
    @Expose
    private Integer jmlProject;

    @SerializedName("jml_done")
    @Expose
    private Integer jmlDone;

    @SerializedName("jml_undone")
    @Expose
    private Integer jmlUndone;

    /**
     * Totals use boxed Double for the same reason; for example, a response with only jml_project
     * set gives getTotalProject() == null, not 0.0.
     */
    @SerializedName("total_project")
    @Expose
    private Double totalProject;

    @SerializedName("total_done")
    @Expose
    private Double totalDone;

    @SerializedName("total_undone")
    @Expose
    private Double totalUndone;

    @SerializedName("total_earning")
    @Expose
    private Double totalEarning;

    @SerializedName("total_expense")
    @Expose
    private Double totalExpense;

    /**
     * Profit is stored as sent and is never checked against earning minus expense, so an earning
     * of 100, an expense of 40 and a profit of 50 would be kept unchanged.
     */
    @SerializedName("total_profit")
    @Expose
    private Double totalProfit;

    @SerializedName("total_earning_year")
    @Expose
    private Double totalEarningYear;

    @SerializedName("total_expense_year")
    @Expose
    private Double totalExpenseYear;

    @SerializedName("total_profit_year")
    @Expose
    private Double totalProfitYear;

    /**
     * total_tax and paid_tax are separate values, so any outstanding amount must be derived by the
     * caller; for example, 120.0 minus 80.0 leaves 40.0.
     */
    @SerializedName("total_tax")
    @Expose
    private Double totalTax;

    @SerializedName("paid_tax")
    @Expose
    private Double paidTax;

    public Integer getJmlProject() {
        return jmlProject;
    }

    public void setJmlProject(Integer jmlProject) {
        this.jmlProject = jmlProject;
    }

    public Integer getJmlDone() {
        return jmlDone;
    }

    public void setJmlDone(Integer jmlDone) {
        this.jmlDone = jmlDone;
    }

    public Integer getJmlUndone() {
        return jmlUndone;
    }

    public void setJmlUndone(Integer jmlUndone) {
        this.jmlUndone = jmlUndone;
    }

    public Double getTotalProject() {
        return totalProject;
    }

    public void setTotalProject(Double totalProject) {
        this.totalProject = totalProject;
    }

    public Double getTotalDone() {
        return totalDone;
    }

    public void setTotalDone(Double totalDone) {
        this.totalDone = totalDone;
    }

    public Double getTotalUndone() {
        return totalUndone;
    }

    public void setTotalUndone(Double totalUndone) {
        this.totalUndone = totalUndone;
    }

    public Double getTotalEarning() {
        return totalEarning;
    }

    public void setTotalEarning(Double totalEarning) {
        this.totalEarning = totalEarning;
    }

    public Double getTotalExpense() {
        return totalExpense;
    }

    public void setTotalExpense(Double totalExpense) {
        this.totalExpense = totalExpense;
    }

    public Double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(Double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public Double getTotalEarningYear() {
        return totalEarningYear;
    }

    public void setTotalEarningYear(Double totalEarningYear) {
        this.totalEarningYear = totalEarningYear;
    }

    public Double getTotalExpenseYear() {
        return totalExpenseYear;
    }

    public void setTotalExpenseYear(Double totalExpenseYear) {
        this.totalExpenseYear = totalExpenseYear;
    }

    public Double getTotalProfitYear() {
        return totalProfitYear;
    }

    public void setTotalProfitYear(Double totalProfitYear) {
        this.totalProfitYear = totalProfitYear;
    }

    public Double getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(Double totalTax) {
        this.totalTax = totalTax;
    }

    public Double getPaidTax() {
        return paidTax;
    }

    public void setPaidTax(Double paidTax) {
        this.paidTax = paidTax;
    }
}
