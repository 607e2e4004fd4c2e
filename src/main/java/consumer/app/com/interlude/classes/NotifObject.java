/*
 * Holds one notification exactly as given to its constructor, with plain getters and setters and
 * no validation. ID and projectID are Strings, while notifID and userID are longs.
 */
package consumer.app.com.interlude.classes;

public class NotifObject {
    /**
     * ID goes through setID while the rest are assigned directly; setID only assigns, so the
     * effect is the same. The fields are declared below the constructor, which Java allows.
     */
    public NotifObject(long notifID, String ID, String notifMsg, String notifType, long userID, String last_update, String photo, int isRead, String projectID){
        this.notifID = notifID;
        this.setID(ID);
        this.notifMsg = notifMsg;
        this.notifType = notifType;
        this.userID = userID;
        this.last_update = last_update;
        this.photo = photo;
        this.isRead = isRead;
        this.projectID = projectID;
    }

    private long notifID;
    private String notifMsg;
    private String notifType;
    private long userID;
    /**
     * last_update is a String and is stored without parsing.
     */
    private String last_update;
    private String photo;
    private String ID;
    /**
     * isRead is an int, and nothing here limits it to particular values.
     */
    private int isRead;
    private String projectID;

    public long getNotifID() {
        return notifID;
    }

    public void setNotifID(long notifID) {
        this.notifID = notifID;
    }

    public String getNotifMsg() {
        return notifMsg;
    }

    public void setNotifMsg(String notifMsg) {
        this.notifMsg = notifMsg;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public String getNotifType() {
        return notifType;
    }

    public void setNotifType(String notifType) {
        this.notifType = notifType;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }
}
