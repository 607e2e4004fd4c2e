/*
 * Gson model of a product listing with image path, name, rating, price, special price and like
 * count.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {
    @Expose
    @SerializedName("img_path")
    private String img_path;
    @Expose
    @SerializedName("prod_name")
    private String prod_name;
    /**
     * rating, price, special_price and like are primitives, so a key missing from the JSON reads
     * as 0, the same as a real zero.
     */
    @Expose
    @SerializedName("rating")
    private float rating;
    @Expose
    @SerializedName("price")
    private double price;
    @Expose
    @SerializedName("special_price")
    private double special_price;
    @Expose
    @SerializedName("like")
    private int like;

    public String getImg_path() {
        return img_path;
    }

    public String getProd_name() {
        return prod_name;
    }

    public float getRating() {
        return rating;
    }

    public double getPrice() {
        return price;
    }

    public double getSpecial_price() {
        return special_price;
    }

    public int getLike() {
        return like;
    }
}
