/*
 * Gson fills these three fields from their keys on top of the ones Contract declares, and the
 * getters return the raw strings as sent.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A contract's detail: the list item's fields and its files. */
public class VContract extends Contract {
    @Expose
    @SerializedName("contract_file")
    private String contractFile;
    @Expose
    @SerializedName("signed_file")
    private String signedFile;
    /**
     * Kept as the string the server sends, since nothing here turns it into a boolean.
     */
    @Expose
    @SerializedName("hasSigned")
    private String hasSigned;

    public String getContractFile() {
        return contractFile;
    }

    public String getSignedFile() {
        return signedFile;
    }

    public String getHasSigned() {
        return hasSigned;
    }
}
