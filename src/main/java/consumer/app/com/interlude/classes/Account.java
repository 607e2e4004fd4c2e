/*
 * Mutable holder for the session user's id, username, first name, email, photo and session id,
 * filled field by field through setters because there is no constructor taking them. Only userID,
 * first_name and photo can be read back here.
 */
package consumer.app.com.interlude.classes;

/**
 * Session account read back from the account preferences by Settings.getSession.
 */
public class Account {
    private String userID;
    private String username;
    private String first_name;
    private String email;
    private String photo;
    private String sessionID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
