/*
 * Immutable holder for one promo: six Strings plus the int flags active and isRead, all set once
 * by the constructor.
 */
package consumer.app.com.interlude.classes;

/**
 * Plain data holder for one promo row. active and isRead are int flags.
 */
public class PromoObject {
    private String ID;
    private String promoName;
    private String promoDesc;
    private String promoPath;
    private String webPath;
    private String created_date;
    private int active;
    /**
     * isRead is returned as the raw int, and nothing here turns it into true or false.
     */
    private int isRead;

    /**
     * Order matters here: the six String arguments come first, then active, then isRead.
     */
    public PromoObject(String ID, String promoName, String promoDesc, String promoPath, String webPath, String created_date, int active, int isRead) {
        this.ID = ID;
        this.promoName = promoName;
        this.promoDesc = promoDesc;
        this.promoPath = promoPath;
        this.webPath = webPath;
        this.created_date = created_date;
        this.active = active;
        this.isRead = isRead;
    }

    public String getID() {
        return ID;
    }

    public String getPromoName() {
        return promoName;
    }

    public String getPromoDesc() {
        return promoDesc;
    }

    public String getPromoPath() {
        return promoPath;
    }

    public String getWebPath() {
        return webPath;
    }

    public String getCreated_date() {
        return created_date;
    }

    public int getIsRead() {
        return isRead;
    }
}
