package com.dalvevio.data.model;

import java.util.List;

/**
 * 场景中的任务
 */
public class OgeUserSceneTaskModel extends OgeCommonTaskModel {

    private int id;
    private int sceneID;// 所属场景
    private int taskID;// 任务ID

    /**
     * The stored tasks of the scene, in the order they were saved.
     */
    public static List<OgeUserSceneTaskModel> findBySceneID(int sceneID) {
        // LitePal's where takes its values as strings; a scene with no tasks gives an empty list.
        return where("sceneID = ?", String.valueOf(sceneID)).find(OgeUserSceneTaskModel.class);
    }

    public int getId() {
        return id;
    }

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }
}
