/*
 * Stand-in for the framework interface INTaskInterface, written from the app's calls: the work of
 * a task, which the app gives as anonymous classes. The real framework is not available here.
 */
package com.inceptium.core.task;

public interface INTaskInterface {

    /** The work of the task; runs on the task's own thread. */
    void Run(INTask task);

    /** How long the task may run before it is stopped. */
    int getMaxTimeToRunInSecond();
}
