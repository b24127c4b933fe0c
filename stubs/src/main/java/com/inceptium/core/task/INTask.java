/*
 * Stand-in for the framework class INTask, written from the app's calls: one run of an
 * INTaskInterface on its own thread, with the request parameters it was started with, the id of
 * the web session that started it, its status, messages, progress, response text and the events
 * it raised for the user interface. While it runs it is listed in INBridge.containerINWebTask,
 * where it can be found by name. The real framework is not available here.
 */
package com.inceptium.core.task;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.gui.action.event.INActionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class INTask {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final String taskID = String.valueOf(NEXT_ID.getAndIncrement());
    private final String webSessioID;
    private final INTaskInterface taskInterface;
    private volatile String name;
    private volatile INHttpRequestParams inhttpparam = new INHttpRequestParams("");
    private volatile INTASK_STATUS currentStatus = null;
    private volatile String currentMessage = "";
    private volatile String currentErrorMessage = "";
    private volatile int progressValue = 0;
    private volatile int progressMax = 0;
    private volatile String taskResposnse = "";
    private final List<INActionEvent> eventsFromTask = new ArrayList<>();
    private Thread thread = null;
    private volatile boolean ended = false;

    public INTask(String webSessioID, INTaskInterface taskInterface, String name) {
        this.webSessioID = webSessioID;
        this.taskInterface = taskInterface;
        this.name = name == null ? "" : name;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getWebSessioID() {
        return webSessioID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public INHttpRequestParams getInhttpparam() {
        return inhttpparam;
    }

    public void setInhttpparam(INHttpRequestParams inhttpparam) {
        this.inhttpparam = inhttpparam == null ? new INHttpRequestParams("") : inhttpparam;
    }

    public INTASK_STATUS getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(INTASK_STATUS currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getCurrentMessage() {
        return currentMessage;
    }

    public void setCurrentMessage(String currentMessage) {
        this.currentMessage = currentMessage == null ? "" : currentMessage;
    }

    public String getCurrentErrorMessage() {
        return currentErrorMessage;
    }

    public void setCurrentErrorMessage(String currentErrorMessage) {
        this.currentErrorMessage = currentErrorMessage == null ? "" : currentErrorMessage;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    /** Progress as "current of total". */
    public void setProgressValue(int progressValue, int progressMax) {
        this.progressValue = progressValue;
        this.progressMax = progressMax;
    }

    public String getTaskResposnse() {
        return taskResposnse;
    }

    public void setTaskResposnse(String taskResposnse) {
        this.taskResposnse = taskResposnse == null ? "" : taskResposnse;
    }

    /** Adds an event (message box, form to show, command to run...) for the user interface. */
    public void setNewEventFromTask(INActionEvent event) {
        synchronized (eventsFromTask) {
            eventsFromTask.add(event);
        }
    }

    /** The events raised so far, in order. */
    public List<INActionEvent> getEventsFromTask() {
        synchronized (eventsFromTask) {
            return new ArrayList<>(eventsFromTask);
        }
    }

    public INTaskInterface getTaskInterface() {
        return taskInterface;
    }

    public boolean isEnded() {
        return ended;
    }

    /**
     * Starts the task on its own thread (see run()). It is listed in INBridge.containerINWebTask
     * from now on.
     */
    public synchronized void start() {
        if (thread != null) {
            return;
        }
        if (currentStatus == null) {
            currentStatus = INTASK_STATUS.TASK_RUNNING;
        }
        INBridge.containerINWebTask.addTask(this);
        thread = new Thread(this::run, "INTask-" + taskID + "-" + name);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Runs the task's work in the calling thread. The task is listed in INBridge.containerINWebTask
     * until the work returns; a task that ends still TASK_RUNNING (or with no status) is marked
     * TASK_END, one whose work throws TASK_ERROR with the exception as error message.
     */
    public void run() {
        if (currentStatus == null) {
            currentStatus = INTASK_STATUS.TASK_RUNNING;
        }
        INBridge.containerINWebTask.addTask(this);
        try {
            taskInterface.Run(this);
            if (currentStatus == null || currentStatus == INTASK_STATUS.TASK_RUNNING) {
                currentStatus = INTASK_STATUS.TASK_END;
            }
        } catch (RuntimeException | Error e) {
            currentStatus = INTASK_STATUS.TASK_ERROR;
            currentErrorMessage = String.valueOf(e);
            e.printStackTrace();
        } finally {
            ended = true;
            INBridge.containerINWebTask.removeTask(this);
        }
    }

    /**
     * Waits until the task ends, at most getMaxTimeToRunInSecond() seconds (no limit when that is
     * 0 or less); a task still running then is interrupted and marked TASK_ERROR.
     */
    public void waitForEnd() throws InterruptedException {
        Thread t;
        synchronized (this) {
            t = thread;
        }
        if (t == null) {
            return;
        }
        int max = taskInterface.getMaxTimeToRunInSecond();
        t.join(max > 0 ? max * 1000L : 0L);
        if (t.isAlive()) {
            t.interrupt();
            currentStatus = INTASK_STATUS.TASK_ERROR;
            currentErrorMessage = "Task stopped after " + max + " s";
        }
    }
}
