/*
 * Immutable holder for one chat comment, filled entirely by its constructor; commentID is a long
 * and the other seven values are Strings.
 */
package consumer.app.com.interlude.classes;

/**
 * Plain data holder for one comment of a chat.
 */
public class CommentObject {
    private long commentID;
    private String projectID;
    private String commentText;
    private String filePath;
    private String comment_date;
    private String userID;
    private String name;
    private String photo;

    /**
     * The arguments are positional and seven of the eight are Strings, so swapping two still
     * compiles; keep callers in this order.
     */
    public CommentObject(long commentID, String projectID, String commentText, String filePath, String comment_date, String userID, String name, String photo) {
        this.commentID = commentID;
        this.projectID = projectID;
        this.commentText = commentText;
        this.filePath = filePath;
        this.comment_date = comment_date;
        this.userID = userID;
        this.name = name;
        this.photo = photo;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getComment_date() {
        return comment_date;
    }

    public String getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
