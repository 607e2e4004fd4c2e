/*
 * Gson model of one document entry: its ID, a storage path and a display name, all strings read
 * through getters; ResDoc returns a list of these under the images key.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Doc {
    @Expose
    @SerializedName("taskDocID")
    private String taskDocID;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("documentNm")
    private String documentNm;

    public String getTaskDocID() {
        return taskDocID;
    }

    public String getPath() {
        return path;
    }

    public String getDocumentNm() {
        return documentNm;
    }
}
