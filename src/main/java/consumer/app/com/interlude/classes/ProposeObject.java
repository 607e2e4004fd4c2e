/*
 * Immutable holder for one proposal: six Strings set by the constructor. status and statusNm are
 * stored and returned as given, and nothing keeps them consistent with each other.
 */
package consumer.app.com.interlude.classes;

/**
 * Plain data holder for one proposal row.
 */
public class ProposeObject {
    private String id;
    private String status;
    private String statusNm;
    private String date;
    private String address;
    private String desc;

    /**
     * All six arguments are positional Strings, so a swapped pair still compiles; keep callers in
     * this order.
     */
    public ProposeObject(String id, String status, String statusNm, String date, String address, String desc) {
        this.id = id;
        this.status = status;
        this.statusNm = statusNm;
        this.date = date;
        this.address = address;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusNm() {
        return statusNm;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    public String getDesc() {
        return desc;
    }
}
