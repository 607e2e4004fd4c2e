/*
 * Holds one phase record, with its project link, finished and total counters, completion flags and
 * assignment details, mapped to JSON keys by Gson annotations. Every field is a String except
 * percentage, a primitive double. That makes percentage the only value Gson converts to a number
 * and the only one that cannot be null. The accessors only read or replace fields, and nothing
 * here checks values or keeps percentage consistent with the counters.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VPhase {

    @SerializedName("phaseID")
    @Expose
    private String phaseID;
    @SerializedName("phaseNm")
    @Expose
    private String phaseNm;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("projectID")
    @Expose
    private String projectID;
    @SerializedName("projectNm")
    @Expose
    private String projectNm;
    @SerializedName("finish_date")
    @Expose
    private String finishDate;
    @SerializedName("isFinish")
    @Expose
    private String isFinish;
    /**
     * "Finish" and "isFinish" are distinct, case-sensitive keys, each filling its own field. A
     * payload that sends only one of them leaves the other field null.
     */
    @SerializedName("Finish")
    @Expose
    private String finish;
    @SerializedName("finished_task")
    @Expose
    private String finished_task;
    /**
     * The counters arrive as strings such as "3" and "4". Nothing here parses them or derives
     * percentage from them, so a ratio of 0.75 would have to be computed by the caller.
     */
    @SerializedName("total_task")
    @Expose
    private String total_task;
    @SerializedName("finished_biaya")
    @Expose
    private String finished_biaya;
    @SerializedName("total_biaya")
    @Expose
    private String total_biaya;
    @SerializedName("activeProj")
    @Expose
    private String activeProj;
    @SerializedName("isBAST")
    @Expose
    private String isBAST;
    /**
     * The field keeps the key's upper-case spelling, its accessors are getBAST and setBAST, and it
     * is filled independently of isBAST.
     */
    @SerializedName("BAST")
    @Expose
    private String BAST;

    /**
     * The assignment fields mix camelCase and snake_case Java names. The annotations still tie
     * each field to its exact key, and the accessor names copy the field names, as in
     * getAssign_name.
     */
    @SerializedName("assigneeID")
    @Expose
    private String assigneeID;
    @SerializedName("assign_name")
    @Expose
    private String assign_name;
    @SerializedName("assign_date")
    @Expose
    private String assign_date;
    @SerializedName("photo_assign")
    @Expose
    private String photo_assign;
    /**
     * Because this is a primitive, a missing or null key leaves 0.0, so a zero cannot be told
     * apart from an absent value. A JSON number or numeric string such as "62.5" becomes 62.5,
     * while non-numeric text makes deserialization fail with an exception.
     */
    @SerializedName("percentage")
    @Expose
    private double percentage;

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

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getProjectNm() {
        return projectNm;
    }

    public void setProjectNm(String projectNm) {
        this.projectNm = projectNm;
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

    public String getActiveProj() {
        return activeProj;
    }

    public void setActiveProj(String activeProj) {
        this.activeProj = activeProj;
    }

    public String getIsBAST() {
        return isBAST;
    }

    public void setIsBAST(String isBAST) {
        this.isBAST = isBAST;
    }

    public String getBAST() {
        return BAST;
    }

    public void setBAST(String BAST) {
        this.BAST = BAST;
    }

    public String getAssigneeID() {
        return assigneeID;
    }

    public void setAssigneeID(String assigneeID) {
        this.assigneeID = assigneeID;
    }

    public String getAssign_name() {
        return assign_name;
    }

    public void setAssign_name(String assign_name) {
        this.assign_name = assign_name;
    }

    public String getAssign_date() {
        return assign_date;
    }

    public void setAssign_date(String assign_date) {
        this.assign_date = assign_date;
    }

    public String getPhoto_assign() {
        return photo_assign;
    }

    public void setPhoto_assign(String photo_assign) {
        this.photo_assign = photo_assign;
    }

    /**
     * Returns the primitive directly, so callers get 0.0 rather than null when the payload had no
     * percentage.
     */
    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }
}
