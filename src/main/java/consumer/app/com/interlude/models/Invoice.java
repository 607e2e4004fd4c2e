/*
 * Gson model for one invoice: identifiers, due date, invoice name and file path, description, cost
 * and tax, approval flag, paid amount, paid date and document path, plus the user's name and photo
 * and the project name. All values are kept as the raw JSON strings, and the accessors neither
 * parse nor check them.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invoice {
    @SerializedName("invoiceNo")
    @Expose
    private String invoiceNo;

    @SerializedName("projectID")
    @Expose
    private String projectID;

    /**
     * scheduleID and projectID are plain strings that link the invoice to other records, and
     * nothing here checks that they are present.
     */
    @SerializedName("scheduleID")
    @Expose
    private String scheduleID;

    @SerializedName("dueDt")
    @Expose
    private String dueDt;

    @SerializedName("invoiceNm")
    @Expose
    private String invoiceNm;

    /**
     * The JSON key starts with a capital letter, InvoicePath; Gson matches names exactly, so a
     * response that uses invoicePath would leave this field null.
     */
    @SerializedName("InvoicePath")
    @Expose
    private String invoicePath;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Cost, tax and paid amounts are strings, so the caller must parse them to total them; for
     * example, cost "1000" and tax "100" give 1100.0 after Double.parseDouble on both, and a null
     * value makes parseDouble throw.
     */
    @SerializedName("costAmount")
    @Expose
    private String costAmount;

    @SerializedName("taxAmount")
    @Expose
    private String taxAmount;

    /**
     * Approval is a string flag, not a boolean, so checks must compare text.
     */
    @SerializedName("isApproved")
    @Expose
    private String isApproved;

    /**
     * paidAmount is independent of costAmount; the class does not require it to match or stay
     * below the cost, so partial payments pass through as sent.
     */
    @SerializedName("paidAmount")
    @Expose
    private String paidAmount;

    @SerializedName("paidDt")
    @Expose
    private String paidDt;

    @SerializedName("paidDocPath")
    @Expose
    private String paidDocPath;

    @SerializedName("last_update")
    @Expose
    private String lastUpdate;

    @SerializedName("userID")
    @Expose
    private String userID;

    @SerializedName("nama")
    @Expose
    private String nama;

    @SerializedName("photo")
    @Expose
    private String photo;

    @SerializedName("projectNm")
    @Expose
    private String projectNm;

    @SerializedName("paymentType")
    @Expose
    private String paymentType;

    /**
     * Accessors are declared in a different order from the fields; this does not affect Gson,
     * which binds the fields themselves by reflection.
     */
    public String getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(String scheduleID) {
        this.scheduleID = scheduleID;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getDueDt() {
        return dueDt;
    }

    public void setDueDt(String dueDt) {
        this.dueDt = dueDt;
    }

    public String getInvoiceNm() {
        return invoiceNm;
    }

    public void setInvoiceNm(String invoiceNm) {
        this.invoiceNm = invoiceNm;
    }

    public String getInvoicePath() {
        return invoicePath;
    }

    public void setInvoicePath(String invoicePath) {
        this.invoicePath = invoicePath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(String costAmount) {
        this.costAmount = costAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPaidDt() {
        return paidDt;
    }

    public void setPaidDt(String paidDt) {
        this.paidDt = paidDt;
    }

    public String getPaidDocPath() {
        return paidDocPath;
    }

    public void setPaidDocPath(String paidDocPath) {
        this.paidDocPath = paidDocPath;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getProjectNm() {
        return projectNm;
    }

    public void setProjectNm(String projectNm) {
        this.projectNm = projectNm;
    }

    public String getPaymentType() {
        return paymentType;
    }
}
