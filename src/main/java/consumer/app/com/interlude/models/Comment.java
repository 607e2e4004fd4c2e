/*
 * Gson model of one comment tied to a project, with text, a file path, author details and a date,
 * all as plain strings.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {
    @Expose
    @SerializedName("commentID")
    private String commentID;
    @Expose
    @SerializedName("projectID")
    private String projectID;
    /**
     * JSON uses comment_text while the Java field is commentText, so a rename must keep the
     * SerializedName value.
     */
    @Expose
    @SerializedName("comment_text")
    private String commentText;
    @Expose
    @SerializedName("filePath")
    private String filePath;
    /**
     * Kept as the raw JSON string; nothing here parses it into a date.
     */
    @Expose
    @SerializedName("comment_date")
    private String commentDate;
    @Expose
    @SerializedName("userID")
    private String userID;
    @Expose
    @SerializedName("nama")
    private String nama;
    @Expose
    @SerializedName("photo")
    private String photo;

    /**
     * No setters or constructor: Gson fills the private fields by reflection during
     * deserialization.
     */
    public String getCommentID() {
        return commentID;
    }

    public String getProjectID() {
        return projectID;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getUserID() {
        return userID;
    }

    public String getNama() {
        return nama;
    }

    public String getPhoto() {
        return photo;
    }
}
