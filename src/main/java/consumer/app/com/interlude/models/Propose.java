/*
 * Gson model of one proposal record that flattens client, budget, project scope, size, proposal
 * file and project details into a single object. Every field is a String, numbers and flags
 * included, and there are no setters, so Gson fills the private fields by reflection and missing
 * keys stay null.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Propose {
    /**
     * JSON key IDPropose maps to idPropose; Gson matches keys case-sensitively, so the capitals
     * must stay.
     */
    @Expose
    @SerializedName("IDPropose")
    private String idPropose;
    @Expose
    @SerializedName("typeCode")
    private String typeCode;
    @Expose
    @SerializedName("typeNm")
    private String typeNm;
    /**
     * nama_client becomes namaClient here, while client_photo keeps its snake-case name in both
     * places.
     */
    @Expose
    @SerializedName("nama_client")
    private String namaClient;
    @Expose
    @SerializedName("client_photo")
    private String client_photo;
    /**
     * Budgets arrive as text, unlike the double-based Budget model; callers needing numbers must
     * parse, and Double.parseDouble throws on null or non-numeric text.
     */
    @Expose
    @SerializedName("minBudget")
    private String minBudget;
    @Expose
    @SerializedName("maxBudget")
    private String maxBudget;
    @Expose
    @SerializedName("notes")
    private String notes;
    /**
     * status and StatusNm are separate keys; the capital S in StatusNm must match the JSON exactly
     * or the field stays null.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("StatusNm")
    private String statusNm;
    @Expose
    @SerializedName("property")
    private String property;
    @Expose
    @SerializedName("partFix")
    private String partFix;
    @Expose
    @SerializedName("services")
    private String services;
    /**
     * hasBlue and whoSupply are strings; MaterialFragment records a whoSupply choice in Settings,
     * but nothing here converts between that and this field.
     */
    @Expose
    @SerializedName("hasBlue")
    private String hasBlue;
    @Expose
    @SerializedName("whoSupply")
    private String whoSupply;
    /**
     * pLong, pWidth and pSatuan stay strings; their getters use a lowercase p after get, such as
     * getpLong.
     */
    @Expose
    @SerializedName("pLong")
    private String pLong;
    @Expose
    @SerializedName("pWidth")
    private String pWidth;
    @Expose
    @SerializedName("pSatuan")
    private String pSatuan;
    @Expose
    @SerializedName("photo")
    private String photo;
    /**
     * proposal_name, proposal_desc, proposal_path and sent_date keep snake-case field names
     * matching their JSON keys.
     */
    @Expose
    @SerializedName("proposal_name")
    private String proposal_name;
    @Expose
    @SerializedName("proposal_desc")
    private String proposal_desc;
    @Expose
    @SerializedName("proposal_path")
    private String proposal_path;
    @Expose
    @SerializedName("sent_date")
    private String sent_date;
    /**
     * revision is text as well, so any numeric comparison needs parsing first.
     */
    @Expose
    @SerializedName("revision")
    private String revision;
    @Expose
    @SerializedName("projectID")
    private String projectID;
    @Expose
    @SerializedName("projectNm")
    private String projectNm;
    @Expose
    @SerializedName("projectType")
    private String projectType;
    @Expose
    @SerializedName("created_date")
    private String createdDate;
    @Expose
    @SerializedName("address")
    private String address;

    public String getIDPropose() {
        return idPropose;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeNm() {
        return typeNm;
    }

    public String getNamaClient() {
        return namaClient;
    }

    public String getClient_photo() {
        return client_photo;
    }

    public String getMinBudget() {
        return minBudget;
    }

    public String getMaxBudget() {
        return maxBudget;
    }

    public String getNotes() {
        return notes;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusNm() {
        return statusNm;
    }

    public String getProperty() {
        return property;
    }

    public String getPartFix() {
        return partFix;
    }

    public String getServices() {
        return services;
    }

    public String getHasBlue() {
        return hasBlue;
    }

    public String getWhoSupply() {
        return whoSupply;
    }

    public String getpLong() {
        return pLong;
    }

    public String getpWidth() {
        return pWidth;
    }

    public String getpSatuan() {
        return pSatuan;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProposal_name() {
        return proposal_name;
    }

    public String getProposal_desc() {
        return proposal_desc;
    }

    public String getProposal_path() {
        return proposal_path;
    }

    public String getSent_date() {
        return sent_date;
    }

    public String getRevision() {
        return revision;
    }

    public String getProjectID() {
        return projectID;
    }

    public String getProjectNm() {
        return projectNm;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getAddress() {
        return address;
    }
}
