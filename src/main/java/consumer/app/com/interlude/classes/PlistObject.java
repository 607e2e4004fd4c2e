/*
 * Holds one phase row with its task counts, costs and completion percentage, all as Strings except
 * index and isFinish. Only the constructor builds the numbered label in phaseNm; everything else
 * is plain field access.
 */
package consumer.app.com.interlude.classes;

public class PlistObject {
    private String id;
    private int index;
    private String phaseNm;
    private String notes;
    private String finishDt;
    /**
     * isFinish is an int kept beside the finish String, and nothing here links the two.
     */
    private int isFinish;
    private String finish;
    private String finished_task;
    private String total_task;
    private String finished_biaya;
    private String total_biaya;
    /**
     * percentage is stored as supplied and is not worked out from the task or cost counts.
     */
    private String percentage;

    /**
     * Arguments go through the setters. index comes first here and id second, the reverse of the
     * field order.
     */
    public PlistObject(int index, String id, String phaseNm, String notes, String finishDt, int isFinish, String finish, String finished_task, String total_task, String finished_biaya, String total_biaya, String percentage){
        this.setIndex(index);
        this.setId(id);
        // phaseNm is stored with its number in front: index 3 and a name of Foundation give "3.
        // Foundation". setPhaseNm stores its argument unchanged and setIndex does not touch the
        // label, so later changes to either do not keep the two in step.
        this.setPhaseNm(index + ". " + phaseNm);
        this.setNotes(notes);
        this.setFinishDt(finishDt);
        this.setIsFinish(isFinish);
        this.setFinish(finish);
        this.setFinished_task(finished_task);
        this.setTotal_task(total_task);
        this.setFinished_biaya(finished_biaya);
        this.setTotal_biaya(total_biaya);
        this.setPercentage(percentage);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhaseNm() {
        return phaseNm;
    }

    public void setPhaseNm(String phaseNm) {
        this.phaseNm = phaseNm;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getFinishDt() {
        return finishDt;
    }

    public void setFinishDt(String finishDt) {
        this.finishDt = finishDt;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFinished_task() {
        return finished_task;
    }

    public void setFinished_task(String finished_task) {
        this.finished_task = finished_task;
    }

    public String getTotal_task() {
        return total_task;
    }

    public void setTotal_task(String total_task) {
        this.total_task = total_task;
    }

    public String getFinished_biaya() {
        return finished_biaya;
    }

    public void setFinished_biaya(String finished_biaya) {
        this.finished_biaya = finished_biaya;
    }

    public String getTotal_biaya() {
        return total_biaya;
    }

    public void setTotal_biaya(String total_biaya) {
        this.total_biaya = total_biaya;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
