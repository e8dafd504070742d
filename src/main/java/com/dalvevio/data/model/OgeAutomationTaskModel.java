package com.dalvevio.data.model;

/**
 * 自动化中的任务
 * <p>
 * Tasks are the same when their task IDs match; a task added on the phone has a negative
 * placeholder ID until the server gives it one.
 */
public class OgeAutomationTaskModel extends OgeCommonTaskModel {

    /**
     * The stored row's id, which is not the taskID that equality uses. It has no setter.
     */
    private int id;
    private int automationID;// 所属自动化
    private int taskID;// 任务ID

    public int getId() {
        return id;
    }

    public int getAutomationID() {
        return automationID;
    }

    public void setAutomationID(int automationID) {
        this.automationID = automationID;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    /**
     * Equal when taskID matches, whatever the other fields hold. Two phone-made tasks with the
     * same placeholder ID count as one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Needs the exact class, so a plain OgeCommonTaskModel is never equal to one of these.
        if (o == null || getClass() != o.getClass()) return false;
        return taskID == ((OgeAutomationTaskModel) o).taskID;
    }

    @Override
    public int hashCode() {
        // The taskID, in step with equals.
        return taskID;
    }
}
