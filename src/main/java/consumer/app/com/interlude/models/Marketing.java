/*
 * Gson model for marketing totals of projects, accounts, value and installs, with plain accessors
 * only.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Marketing {
    /**
     * Counts are primitive doubles, so a count of 3 arrives as 3.0 and needs a cast or formatting
     * for display; a missing key leaves 0.0, not null.
     */
    @SerializedName("total_projects")
    @Expose
    private double totalProjects;

    @SerializedName("total_accounts")
    @Expose
    private double totalAccounts;

    @SerializedName("total_values")
    @Expose
    private double totalValues;

    @SerializedName("total_installs")
    @Expose
    private double totalInstalls;

    public double getTotalInstalls() {
        return totalInstalls;
    }

    public void setTotalInstalls(double totalInstalls) {
        this.totalInstalls = totalInstalls;
    }

    public double getTotalAccounts() {
        return totalAccounts;
    }

    public void setTotalAccounts(double totalAccounts) {
        this.totalAccounts = totalAccounts;
    }

    public double getTotalProjects() {
        return totalProjects;
    }

    public void setTotalProjects(double totalProjects) {
        this.totalProjects = totalProjects;
    }

    public double getTotalValues() {
        return totalValues;
    }

    public void setTotalValues(double totalValues) {
        this.totalValues = totalValues;
    }
}
