/*
 * Sugar ORM record of a project type with code, name and info text, set together by the
 * three-argument constructor and exposed through getters.
 */
package consumer.app.com.interlude.entities;

import com.orm.SugarRecord;

public class ProjectType extends SugarRecord {
    private String code;
    private String name;
    private String info;

    public ProjectType() {
    }

    public ProjectType(String code, String name, String info) {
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

    public String getInfo() {
        return info;
    }
}
