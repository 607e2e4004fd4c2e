/*
 * Immutable holder for one contract: thirteen String values, set once by the constructor, with no
 * setters.
 */
package consumer.app.com.interlude.classes;

/**
 * Plain data holder for one contract row.
 */
public class ContractObject {
    private String contractID;
    private String projectID;
    private String contractNm;
    private String startDt;
    private String endDt;
    private String activeDt;
    /**
     * status and approved stay as raw text, and nothing here maps them to a state.
     */
    private String status;
    private String approved;
    private String userID;
    private String photo;
    private String nama;
    private String info;
    private String projectNm;

    /**
     * All thirteen arguments are Strings and are matched by position only, so a swapped pair such
     * as startDt and endDt compiles without complaint; keep callers in this order.
     */
    public ContractObject(String contractID, String projectID, String contractNm, String startDt, String endDt, String activeDt, String status, String approved, String userID, String photo, String nama, String info, String projectNm) {
        this.contractID = contractID;
        this.projectID = projectID;
        this.contractNm = contractNm;
        this.startDt = startDt;
        this.endDt = endDt;
        this.activeDt = activeDt;
        this.status = status;
        this.approved = approved;
        this.userID = userID;
        this.photo = photo;
        this.nama = nama;
        this.info = info;
        this.projectNm = projectNm;
    }

    public String getContractID() {
        return contractID;
    }

    public String getContractNm() {
        return contractNm;
    }

    public String getStartDt() {
        return startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public String getStatus() {
        return status;
    }

    public String getProjectNm() {
        return projectNm;
    }
}
