/*
 * Holds one timeline entry as plain fields with getter and setter pairs, and carries no
 * serialization annotations or checks. like and comments are doubles, while every other value,
 * including time, is a String.
 */
package consumer.app.com.interlude.models;

public class Timeline {
    private String title;
    private String img_user;
    private String nama_user;
    private String time;
    private String img_banner;
    private String desc;
    /**
     * Because these fields are doubles, a whole value such as 12 is held as 12.0. String.valueOf
     * would show it as "12.0", so callers displaying it must format it themselves.
     */
    private double like;
    private double comments;
    /**
     * code has an accessor pair like the other fields, and nothing in this class gives it a format
     * or checks it.
     */
    private String code;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_user() {
        return img_user;
    }

    public void setImg_user(String img_user) {
        this.img_user = img_user;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImg_banner() {
        return img_banner;
    }

    public void setImg_banner(String img_banner) {
        this.img_banner = img_banner;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getLike() {
        return like;
    }

    public void setLike(double like) {
        this.like = like;
    }

    public double getComments() {
        return comments;
    }

    public void setComments(double comments) {
        this.comments = comments;
    }

    public String getNama_user() {
        return nama_user;
    }

    public void setNama_user(String nama_user) {
        this.nama_user = nama_user;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
