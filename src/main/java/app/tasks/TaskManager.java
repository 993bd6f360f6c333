/*
 * Fire-and-forget: posts the task id to task/update with no callback, so a failed update is
 * neither retried nor reported.
 */
package app.tasks;

import app.prefs.ApiClient;

/** Tells the server that the user has done the task with the given id. */
public class TaskManager {
    public static TaskManager instance;

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void update(int taskId) {
        ApiClient.getInstance().post("task/update", null, "id", taskId + "");
    }
}
