/*
 * Holds two strings, sellerNm and img_seller, through plain getter and setter pairs, with no
 * serialization annotations and no checks.
 */
package consumer.app.com.interlude.models;

public class Seller {
    private String sellerNm;
    private String img_seller;

    public String getSellerNm() {
        return sellerNm;
    }

    public void setSellerNm(String sellerNm) {
        this.sellerNm = sellerNm;
    }

    public String getImg_seller() {
        return img_seller;
    }

    public void setImg_seller(String img_seller) {
        this.img_seller = img_seller;
    }
}
