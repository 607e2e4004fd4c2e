/*
 * Sugar ORM record storing a city name with its country as plain text; the getters expose both
 * read-only.
 */
package consumer.app.com.interlude.entities;

import com.orm.SugarRecord;

public class City extends SugarRecord {
    private String name;
    private String country;

    public City() {
    }

    public City(String country, String name) {
        this.country = country;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }
}
