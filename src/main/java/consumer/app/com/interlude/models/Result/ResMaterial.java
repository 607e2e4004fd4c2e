/*
 * Gson envelope whose materials key fills a List of Material items, with counts and error fields;
 * a missing key leaves the list null, not empty.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Material;

import java.util.List;

public class ResMaterial {
    @Expose
    @SerializedName("materials")
    private List<Material> materials = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Material> getMaterials() {
        return materials;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
