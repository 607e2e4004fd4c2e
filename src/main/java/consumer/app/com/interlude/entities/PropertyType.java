/*
 * Sugar ORM record of a property type with code, name and info text, all set by the constructor;
 * getters expose code and name.
 */
package consumer.app.com.interlude.entities;

import com.orm.SugarRecord;

public class PropertyType extends SugarRecord {
    private String code;
    private String name;
    private String info;

    public PropertyType() {
    }

    public PropertyType(String code, String name, String info) {
        this.code = code;
        this.name = name;
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
