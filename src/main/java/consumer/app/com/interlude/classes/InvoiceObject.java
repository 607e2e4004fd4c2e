/*
 * Holds one invoice entry: identifiers, due and paid dates, document paths, cost, tax and paid
 * amounts, an approval flag and user details. It does no computation or validation. The
 * constructor copies each argument once, and the getters and setters give plain field access.
 */
package consumer.app.com.interlude.classes;

public class InvoiceObject {
    private String scheduleID;
    private String projectID;
    /**
     * Dates are kept as the strings supplied, with no parsing or format check.
     */
    private String dueDt;
    private String invoicePath;
    private String invoiceNm;
    private String description;
    /**
     * Amounts are doubles, so sums of them can carry binary rounding error. No total or balance is
     * derived here.
     */
    private double costAmount;
    private double taxAmount;
    private double paidAmount;
    private String paidDt;
    private String paidDocPath;
    /**
     * userID is kept as a String here.
     */
    private String userID;
    private String nama;
    private String photo;
    /**
     * Approval is kept as a String, not a boolean, so callers compare its text.
     */
    private String isApproved;

    /**
     * taxAmount is the last parameter, after isApproved, not next to costAmount and paidAmount. A
     * call that follows the field order would put values in the wrong slots. Because paidDt,
     * paidDocPath, userID and the following parameters are all Strings, the compiler cannot catch
     * a swap among them.
     */
    public InvoiceObject(String scheduleID, String projectID, String dueDt, String invoicePath,
                         String invoiceNm, String description, double costAmount,
                         double paidAmount, String paidDt, String paidDocPath, String userID,
                         String nama, String photo, String isApproved, double taxAmount) {
        this.scheduleID = scheduleID;
        this.projectID = projectID;
        this.dueDt = dueDt;
        this.invoicePath = invoicePath;
        this.invoiceNm = invoiceNm;
        this.description = description;
        this.costAmount = costAmount;
        this.paidAmount = paidAmount;
        this.paidDt = paidDt;
        this.paidDocPath = paidDocPath;
        this.userID = userID;
        this.nama = nama;
        this.photo = photo;
        this.isApproved = isApproved;
        this.taxAmount = taxAmount;
    }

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

    public String getInvoicePath() {
        return invoicePath;
    }

    public void setInvoicePath(String invoicePath) {
        this.invoicePath = invoicePath;
    }

    public double getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(double costAmount) {
        this.costAmount = costAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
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

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getInvoiceNm() {
        return invoiceNm;
    }

    public void setInvoiceNm(String invoiceNm) {
        this.invoiceNm = invoiceNm;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }
}
