/*
 * Gson envelope for contract lists: the contracts key fills a List of Contract, and err_code is
 * read through getErrCode as a nullable Integer; counts and err_msg are mapped but have no
 * getters.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Contract;

import java.util.List;

public class ResContract {
    @Expose
    @SerializedName("contracts")
    private List<Contract> contracts = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Contract> getContracts() {
        return contracts;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
