/*
 * Stand-in for the framework's container of running tasks (INBridge.containerINWebTask), written
 * from the app's calls: a task is listed from start() until its work returns, and can be found by
 * its current name (the app uses the name as a lock against running the same work twice). The
 * real framework is not available here.
 */
package com.inceptium.bridge;

import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;

import java.util.ArrayList;
import java.util.List;

public class INWebTaskContainer {

    private final List<INTask> tasks = new ArrayList<>();

    /** A new task of a web session, not started yet. */
    public INTask getNewTask(String webSessionID, INTaskInterface taskInterface, String name) {
        return new INTask(webSessionID, taskInterface, name);
    }

    /** A running task with that name, or null. */
    public synchronized INTask getTaskFromName(String name) {
        for (INTask task : tasks) {
            if (!task.isEnded() && task.getName().equals(name)) {
                return task;
            }
        }
        return null;
    }

    public synchronized void addTask(INTask task) {
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
    }

    public synchronized void removeTask(INTask task) {
        tasks.remove(task);
    }

    /** The running tasks. */
    public synchronized List<INTask> getTasks() {
        return new ArrayList<>(tasks);
    }
}
