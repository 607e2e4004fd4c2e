/*
 * Sugar ORM record of an expense type's code and name, set by the constructor; no getters read
 * them.
 */
package consumer.app.com.interlude.entities;

import com.orm.SugarRecord;

public class ExpenseType extends SugarRecord {
    private String code;
    private String name;

    public ExpenseType() {
    }

    public ExpenseType(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
