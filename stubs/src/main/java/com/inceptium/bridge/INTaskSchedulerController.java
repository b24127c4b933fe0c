/*
 * Stand-in for the framework's controller of scheduled tasks (INBridge.controllerTaskScheduler),
 * written from the app's calls: apps register their INTaskActionScheduler classes with the app
 * class they belong to; the host lists them and runs each on its delay and sleep times. The real
 * framework is not available here.
 */
package com.inceptium.bridge;

import com.inceptium.core.app.InceptiumApp;
import com.inceptium.core.task.scheduler.INTaskActionScheduler;

import java.util.ArrayList;
import java.util.List;

public class INTaskSchedulerController {

    /** One registered scheduled task class and the app class it belongs to. */
    public record TaskAction(Class<? extends INTaskActionScheduler> taskClass,
            Class<? extends InceptiumApp> appClass) {
    }

    private final List<TaskAction> taskActions = new ArrayList<>();

    /** Registers a scheduled task class once (a second registration of the same class is ignored). */
    public synchronized void addTaskAction(Class<? extends INTaskActionScheduler> taskClass,
            Class<? extends InceptiumApp> appClass) {
        for (TaskAction action : taskActions) {
            if (action.taskClass().equals(taskClass)) {
                return;
            }
        }
        taskActions.add(new TaskAction(taskClass, appClass));
    }

    /** The registered task classes, in registration order. */
    public synchronized List<TaskAction> getTaskActions() {
        return new ArrayList<>(taskActions);
    }
}
