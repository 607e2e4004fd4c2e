/*
 * Carries a counting reply from the server: two counts plus an error code and message, filled by
 * Gson from the JSON keys named in the annotations.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResCount {
    @SerializedName("count")
    @Expose
    private int count;

    /**
     * count and pCount are primitives, so a key absent from the JSON leaves 0, while errCode, an
     * Integer, stays null and must be checked before unboxing.
     */
    @SerializedName("pCount")
    @Expose
    private int pCount;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getpCount() {
        return pCount;
    }

    public void setpCount(int pCount) {
        this.pCount = pCount;
    }
}
