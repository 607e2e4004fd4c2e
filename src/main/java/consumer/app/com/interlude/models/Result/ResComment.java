/*
 * Gson envelope carrying a comments list of Comment models with counts and error fields;
 * getComments returns null, not an empty list, when the response has no comments key.
 */
package consumer.app.com.interlude.models.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import consumer.app.com.interlude.models.Comment;

import java.util.List;

public class ResComment {
    @Expose
    @SerializedName("comments")
    private List<Comment> comments = null;

    @Expose
    @SerializedName("counts")
    private Integer counts;

    @Expose
    @SerializedName("err_code")
    private Integer errCode;

    @Expose
    @SerializedName("err_msg")
    private String errMsg;

    public List<Comment> getComments() {
        return comments;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
