/*
 * Carries one phase record decoded by Gson, with each field filled from the JSON key in its
 * SerializedName annotation. Every value is kept as a String exactly as the JSON sends it,
 * including the task counts, the biaya amounts and the percentage. The accessors neither parse nor
 * validate. Any arithmetic, such as comparing finished_task with total_task, needs the caller to
 * parse the strings and to handle null for keys that were absent.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Phase {
    @Expose
    @SerializedName("phaseID")
    private String phaseID;
    @Expose
    @SerializedName("phaseNm")
    private String phaseNm;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("finish_date")
    private String finishDate;
    /**
     * "isFinish" and "Finish" are distinct keys, and Gson matches keys case-sensitively, so they
     * fill two independent fields. A lowercase "finish" key in the JSON would fill neither of
     * them.
     */
    @Expose
    @SerializedName("isFinish")
    private String isFinish;
    @Expose
    @SerializedName("Finish")
    private String finish;
    /**
     * These four count and amount fields keep their snake_case key names as Java names, so their
     * accessors are getFinished_task, setTotal_biaya and so on rather than camelCase.
     */
    @Expose
    @SerializedName("finished_task")
    private String finished_task;
    @Expose
    @SerializedName("total_task")
    private String total_task;
    @Expose
    @SerializedName("finished_biaya")
    private String finished_biaya;
    @Expose
    @SerializedName("total_biaya")
    private String total_biaya;
    /**
     * This value is stored exactly as received. Nothing here recomputes it from finished_task and
     * total_task, so it can disagree with them.
     */
    @Expose
    @SerializedName("percentage")
    private String percentage;

    public String getPhaseID() {
        return phaseID;
    }

    public void setPhaseID(String phaseID) {
        this.phaseID = phaseID;
    }

    public String getPhaseNm() {
        return phaseNm;
    }

    public void setPhaseNm(String phaseNm) {
        this.phaseNm = phaseNm;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getFinished_task() {
        return finished_task;
    }

    public void setFinished_task(String finished_task) {
        this.finished_task = finished_task;
    }

    public String getTotal_task() {
        return total_task;
    }

    public void setTotal_task(String total_task) {
        this.total_task = total_task;
    }

    public String getFinished_biaya() {
        return finished_biaya;
    }

    public void setFinished_biaya(String finished_biaya) {
        this.finished_biaya = finished_biaya;
    }

    public String getTotal_biaya() {
        return total_biaya;
    }

    public void setTotal_biaya(String total_biaya) {
        this.total_biaya = total_biaya;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
