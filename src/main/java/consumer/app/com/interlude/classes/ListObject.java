/*
 * Immutable holder for one task: eight String values, set by the constructor and read through
 * getters. finish is text, not a boolean.
 */
package consumer.app.com.interlude.classes;

/**
 * Plain data holder for one task row.
 */
public class ListObject {
    private String id;
    private String title;
    private String projectNm;
    private String phaseNm;
    private String description;
    private String finish;
    private String startDate;
    private String deadline;

    /**
     * Arguments are positional Strings, so swapping two still compiles; keep callers in this
     * order.
     */
    public ListObject(String id, String title, String projectNm, String phaseNm, String description, String finish, String startDate, String deadline) {
        this.id = id;
        this.title = title;
        this.projectNm = projectNm;
        this.phaseNm = phaseNm;
        this.description = description;
        this.finish = finish;
        this.startDate = startDate;
        this.deadline = deadline;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFinish() {
        return finish;
    }
}
