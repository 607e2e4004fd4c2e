/*
 * Immutable value object for one project card. The 23-argument constructor copies each argument
 * into the field of the same name, and there are no setters, so once built a card is only read
 * through its getters.
 */
package consumer.app.com.interlude.classes;

/**
 * Plain data holder for one project card, filled from a Portfolio.
 */
public class CardObject {
    /**
     * Only index, cost and percentage are numeric; every other value, dates and the active flag
     * included, is kept as a String and never parsed here.
     */
    private int index;
    private String id;
    private String title;
    private String desc;
    /**
     * startDt and deadline are raw text; any date formatting, for example through
     * Utility.formatTanggal, is left to the caller.
     */
    private String startDt;
    private String deadline;
    private String type;
    private String address;
    private double cost;
    /**
     * active is text, so callers compare strings rather than test a boolean.
     */
    private String active;
    private String photo;
    private double percentage;
    private String nama_client;
    private String client_photo;
    private String clientID;
    private String city;
    private String country;
    private String luas;
    private String typeID;
    private String tinggi;
    private String satuanTinggi;
    private String path;
    private String satuan;

    /**
     * The arguments are positional and most are Strings, so swapping two of them, say city and
     * country, still compiles and silently fills the wrong fields. Keep every caller in exactly
     * this order of parameters.
     */
    public CardObject(int index, String id, String title, String desc, String startDt, String deadline, String type, String address, double cost, String active, String photo, double percentage, String nama_client, String client_photo, String clientID, String city, String country, String luas, String typeID, String tinggi, String satuanTinggi, String path, String satuan) {
        this.index = index;
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.startDt = startDt;
        this.deadline = deadline;
        this.type = type;
        this.address = address;
        this.cost = cost;
        this.active = active;
        this.photo = photo;
        this.percentage = percentage;
        this.nama_client = nama_client;
        this.client_photo = client_photo;
        this.clientID = clientID;
        this.city = city;
        this.country = country;
        this.luas = luas;
        this.typeID = typeID;
        this.tinggi = tinggi;
        this.satuanTinggi = satuanTinggi;
        this.path = path;
        this.satuan = satuan;
    }

    public int getIndex() {
        return index;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getStartDt() {
        return startDt;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getActive() {
        return active;
    }

    public String getPhoto() {
        return photo;
    }

    public double getPercentage() {
        return percentage;
    }

    public String getNama_client() {
        return nama_client;
    }

    public String getClient_photo() {
        return client_photo;
    }

    public String getClientID() {
        return clientID;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getLuas() {
        return luas;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getTinggi() {
        return tinggi;
    }

    public String getSatuanTinggi() {
        return satuanTinggi;
    }

    public String getPath() {
        return path;
    }

    public String getSatuan() {
        return satuan;
    }
}
