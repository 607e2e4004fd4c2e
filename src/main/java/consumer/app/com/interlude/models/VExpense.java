/*
 * Carries one expense record, keyed by taskExpenseID and linked to a taskID, as it is exchanged in
 * JSON through Gson, with each field bound to its snake_case or camelCase key by an annotation.
 * Every field is a String, amounts and dates included, so values arrive exactly as the payload
 * spells them. Any arithmetic or date handling is left to the caller. No constructor is declared,
 * so Gson uses the implicit one, and missing keys stay null.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VExpense {

    /**
     * The JSON key has an underscore while the field is camelCase. Renaming the field does not
     * affect parsing, but changing the annotation string breaks the binding to the payload.
     */
    @SerializedName("task_expenseID")
    @Expose
    private String taskExpenseID;

    @SerializedName("taskID")
    @Expose
    private String taskID;

    @SerializedName("expenseTypeID")@Expose
    private String expenseTypeID;

    @SerializedName("expenseNo")@Expose
    private String expenseNo;

    @SerializedName("expenseTypeNm")@Expose
    private String expenseTypeNm;

    @SerializedName("expenseNm")@Expose
    private String expenseNm;

    @SerializedName("notes")@Expose
    private String notes;

    /**
     * expense_date, reimburseDt and rejectDt are all kept as the raw payload strings; nothing here
     * parses or validates their format.
     */
    @SerializedName("expense_date")@Expose
    private String expenseDate;

    @SerializedName("last_update")@Expose
    private String lastUpdate;
    @SerializedName("userID")@Expose
    private String userID;
    @SerializedName("nama")@Expose
    private String nama;
    @SerializedName("reimburse")@Expose
    private String reimburse;

    /**
     * Amounts are text, so "150000" stays the string "150000". Summing costs needs parsing first,
     * and an empty or non-numeric value fails at that step, not during deserialization.
     */
    @SerializedName("costAmount")@Expose
    private String costAmount;
    @SerializedName("expense_file")@Expose
    private String expenseFile;
    @SerializedName("reimburseAmt")@Expose
    private String reimburseAmt;
    @SerializedName("reimburseDt")@Expose
    private String reimburseDt;
    @SerializedName("rejectDt")@Expose
    private String rejectDt;
    /**
     * expense_file and file_path are separate keys that fill separate fields; neither field is
     * derived from the other here.
     */
    @SerializedName("file_path")@Expose
    private String filePath;
    @SerializedName("photo")@Expose
    private String photo;




    /**
     * Each setter replaces its field with any value, including null, and no getter falls back to a
     * default.
     */
    public String getTaskExpenseID() {
        return taskExpenseID;
    }

    public void setTaskExpenseID(String taskExpenseID) {
        this.taskExpenseID = taskExpenseID;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getExpenseNm() {
        return expenseNm;
    }

    public void setExpenseNm(String expenseNm) {
        this.expenseNm = expenseNm;
    }

    public String getExpenseTypeID() {
        return expenseTypeID;
    }

    public void setExpenseTypeID(String expenseTypeID) {
        this.expenseTypeID = expenseTypeID;
    }

    public String getExpenseTypeNm() {
        return expenseTypeNm;
    }

    public void setExpenseTypeNm(String expenseTypeNm) {
        this.expenseTypeNm = expenseTypeNm;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getExpenseDate() {
        return expenseDate;
    }

    public void setExpenseDate(String expenseDate) {
        this.expenseDate = expenseDate;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getReimburse() {
        return reimburse;
    }

    public void setReimburse(String reimburse) {
        this.reimburse = reimburse;
    }

    public String getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(String costAmount) {
        this.costAmount = costAmount;
    }

    public String getExpenseFile() {
        return expenseFile;
    }

    public void setExpenseFile(String expenseFile) {
        this.expenseFile = expenseFile;
    }

    public String getReimburseAmt() {
        return reimburseAmt;
    }

    public void setReimburseAmt(String reimburseAmt) {
        this.reimburseAmt = reimburseAmt;
    }

    public String getReimburseDt() {
        return reimburseDt;
    }

    public void setReimburseDt(String reimburseDt) {
        this.reimburseDt = reimburseDt;
    }

    public String getRejectDt() {
        return rejectDt;
    }

    public void setRejectDt(String rejectDt) {
        this.rejectDt = rejectDt;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * These accessors sit last but act like the rest; accessor order has no effect on Gson, which
     * reads and writes the fields directly.
     */
    public String getExpenseNo() {
        return expenseNo;
    }

    public void setExpenseNo(String expenseNo) {
        this.expenseNo = expenseNo;
    }
}
