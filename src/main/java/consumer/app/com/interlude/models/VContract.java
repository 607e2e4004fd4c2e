package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VContract {
    @Expose
    @SerializedName("contractNm")
    private String contractNm;
    @Expose
    @SerializedName("startDt")
    private String startDt;
    @Expose
    @SerializedName("endDt")
    private String endDt;
    @Expose
    @SerializedName("activeDt")
    private String activeDt;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("projectNm")
    private String projectNm;
    @Expose
    @SerializedName("contract_file")
    private String contractFile;
    @Expose
    @SerializedName("signed_file")
    private String signedFile;
    @Expose
    @SerializedName("hasSigned")
    private String hasSigned;
    @Expose
    @SerializedName("approved")
    private String approved;
    @Expose
    @SerializedName("info")
    private String info;

    public String getContractNm() {
        return contractNm;
    }

    public String getStartDt() {
        return startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public String getActiveDt() {
        return activeDt;
    }

    public String getStatus() {
        return status;
    }

    public String getProjectNm() {
        return projectNm;
    }

    public String getContractFile() {
        return contractFile;
    }

    public String getSignedFile() {
        return signedFile;
    }

    public String getHasSigned() {
        return hasSigned;
    }

    public String getApproved() {
        return approved;
    }

    public String getInfo() {
        return info;
    }
}
