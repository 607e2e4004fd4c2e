/*
 * Holds one task record that Gson fills from JSON. Each private field is bound to a key by
 * @SerializedName and read or written by reflection, while the getters and setters only copy
 * references without conversion or checks. Every field is a String, so a missing key leaves null,
 * and amounts or dates arrive as text for callers to parse.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * With no declared constructor, Java provides a public no-arg one, so new VTask() starts with
 * every field null.
 */
public class VTask {
    @SerializedName("taskID")
    @Expose
    private String taskID;
    @SerializedName("taskNm")
    @Expose
    private String taskNm;
    @SerializedName("phaseNm")
    @Expose
    private String phaseNm;
    @SerializedName("projectNm")
    @Expose
    private String projectNm;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * start_date maps to startDate and estimated_cost to estimatedCost. Renaming the Java field is
     * harmless, but changing the quoted key stops Gson from filling it.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("deadline")
    @Expose
    private String deadline;
    /**
     * A JSON number such as 250000 is stored as the text "250000", and real_cost below behaves the
     * same, so neither can be used in arithmetic without parsing and a null check.
     */
    @SerializedName("estimated_cost")
    @Expose
    private String estimatedCost;
    /**
     * The key here is Finish with a capital F. Gson matches keys case-sensitively, so a payload
     * sending finish leaves this field null. It is also separate from isFinish, which has its own
     * key and field.
     */
    @SerializedName("Finish")
    @Expose
    private String finish;
    @SerializedName("phaseID")
    @Expose
    private String phaseID;
    /**
     * isBAST is text: a JSON true becomes "true" and a JSON 1 becomes "1", so comparisons against
     * a single literal miss the other form.
     */
    @SerializedName("isBAST")
    @Expose
    private String isBAST;
    @SerializedName("BASTDate")
    @Expose
    private String BASTDate;
    @SerializedName("BAST")
    @Expose
    private String BAST;
    @SerializedName("isFinish")
    @Expose
    private String isFinish;

    public String getJml_luas() {
        return jml_luas;
    }

    public void setJml_luas(String jml_luas) {
        this.jml_luas = jml_luas;
    }

    public String getSatuan() {
        return satuan;
    }

    public void setSatuan(String satuan) {
        this.satuan = satuan;
    }

    /**
     * jml_luas and satuan are stored independently; nothing here checks that both are present.
     */
    @SerializedName("jml_luas")
    @Expose
    private String jml_luas;
    @SerializedName("satuan")
    @Expose
    private String satuan;

    public String getReal_cost() {
        return real_cost;
    }

    public void setReal_cost(String real_cost) {
        this.real_cost = real_cost;
    }

    public String getAssigneeID() {
        return assigneeID;
    }

    public void setAssigneeID(String assigneeID) {
        this.assigneeID = assigneeID;
    }

    @SerializedName("real_cost")
    @Expose
    private String real_cost;

    @SerializedName("assigneeID")
    @Expose
    private String assigneeID;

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

    public String getEstimatedCost() {
        return estimatedCost;
    }

    public void setEstimatedCost(String estimatedCost) {
        this.estimatedCost = estimatedCost;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getPhaseID() {
        return phaseID;
    }

    public void setPhaseID(String phaseID) {
        this.phaseID = phaseID;
    }

    public String getIsBAST() {
        return isBAST;
    }

    public void setIsBAST(String isBAST) {
        this.isBAST = isBAST;
    }

    public String getBASTDate() {
        return BASTDate;
    }

    public void setBASTDate(String BASTDate) {
        this.BASTDate = BASTDate;
    }

    public String getBAST() {
        return BAST;
    }

    public void setBAST(String BAST) {
        this.BAST = BAST;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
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

    @SerializedName("assign_name")
    @Expose
    private String assign_name;
    @SerializedName("assign_date")
    @Expose
    private String assign_date;

    public String getPhoto_assign() {
        return photo_assign;
    }

    public void setPhoto_assign(String photo_assign) {
        this.photo_assign = photo_assign;
    }

    /**
     * photo_assign, assign_name and assign_date use the same keys as in VProject, yet the classes
     * share no code, so changing a key in one leaves the other unchanged.
     */
    @SerializedName("photo_assign")
    @Expose
    private String photo_assign;
}
