/*
 * Carries one task record decoded by Gson. The names of its project and phase are plain strings,
 * not references to Project or Phase objects. Every field is a String filled from the key in its
 * SerializedName annotation, and the accessors only store and return values.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Task {
    @Expose
    @SerializedName("projectNm")
    private String projectNm;
    @Expose
    @SerializedName("phaseNm")
    private String phaseNm;
    @Expose
    @SerializedName("taskNm")
    private String taskNm;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Bound from "start_date". The date stays as text, so comparing it with deadline needs parsing
     * by the caller.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;
    /**
     * The key is "Finish" with a capital F, and Gson matches keys case-sensitively, so a lowercase
     * "finish" key in the JSON would leave this field null.
     */
    @Expose
    @SerializedName("Finish")
    private String finish;
    @Expose
    @SerializedName("isBAST")
    private String isBAST;
    @Expose
    @SerializedName("BAST")
    private String BAST;
    /**
     * Gson matches fields by key, not by position, so the order of these declarations has no
     * effect on decoding.
     */
    @Expose
    @SerializedName("taskID")
    private String taskID;
    @Expose
    @SerializedName("deadline")
    private String deadline;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getTaskNm() {
        return taskNm;
    }

    public void setTaskNm(String taskNm) {
        this.taskNm = taskNm;
    }

    public String getPhaseNm() {
        return phaseNm;
    }

    public void setPhaseNm(String phaseNm) {
        this.phaseNm = phaseNm;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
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

}
