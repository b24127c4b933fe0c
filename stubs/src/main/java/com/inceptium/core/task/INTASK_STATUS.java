/*
 * Stand-in for the framework class INTASK_STATUS, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 */
package com.inceptium.core.task;

public enum INTASK_STATUS {
    APP_ERROR, TASK_END, TASK_ERROR, TASK_RUNNING
}
