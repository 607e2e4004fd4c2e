/*
 * Gson model for one expense entry tied to a task: ids, name and type, notes, dates, the user who
 * recorded it with a name and photo, a reimburse flag, the amount and a number. Every field is a
 * String, so the class does no parsing or validation and only passes values through its accessors.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Expense {
    @SerializedName("task_expenseID")
    @Expose
    private String taskExpenseID;

    @SerializedName("taskID")
    @Expose
    private String taskID;

    @SerializedName("expenseNm")
    @Expose
    private String expenseNm;

    @SerializedName("expenseTypeNm")
    @Expose
    private String expenseTypeNm;

    @SerializedName("notes")
    @Expose
    private String notes;

    /**
     * Dates arrive as raw text in whatever format the server sends, so parsing belongs to the
     * caller.
     */
    @SerializedName("expense_date")
    @Expose
    private String expenseDate;

    @SerializedName("last_update")
    @Expose
    private String lastUpdate;

    @SerializedName("userID")
    @Expose
    private String userID;

    @SerializedName("nama")
    @Expose
    private String nama;

    /**
     * Stored as text, not as a boolean, so callers compare the string value themselves.
     */
    @SerializedName("reimburse")
    @Expose
    private String reimburse;

    /**
     * The amount is a String, so arithmetic needs parsing first; for example,
     * Double.parseDouble("1500.50") gives 1500.5, while a null or non-numeric value throws.
     */
    @SerializedName("costAmount")
    @Expose
    private String costAmount;

    @SerializedName("photo")
    @Expose
    private String photo;

    @SerializedName("expenseNo")
    @Expose
    private String expenseNo;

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getExpenseNo() {
        return expenseNo;
    }

    public void setExpenseNo(String expenseNo) {
        this.expenseNo = expenseNo;
    }
}
