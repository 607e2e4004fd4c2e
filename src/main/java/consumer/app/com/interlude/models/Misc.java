/*
 * Generic Gson model of a code, name and description entry; ResMisc wraps a list of these under
 * the data key.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Misc {
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("desc")
    private String desc;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
