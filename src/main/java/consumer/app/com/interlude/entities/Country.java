/*
 * Sugar ORM record pairing a country code with its display name; both are set by the constructor
 * and read through getters.
 */
package consumer.app.com.interlude.entities;

import com.orm.SugarRecord;

public class Country extends SugarRecord {
    private String code;
    private String name;

    public Country() {
    }

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
