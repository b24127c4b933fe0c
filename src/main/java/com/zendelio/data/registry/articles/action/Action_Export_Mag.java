/*
 * Returns a task whose Run does no work and immediately sets its own status to TASK_END, while
 * reporting a 60-second run limit.
 */
package com.zendelio.data.registry.articles.action;

import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.gui.action.INAction;

public class Action_Export_Mag extends INAction{

    @Override
    public INTaskInterface getPersonalAction() {
        INTaskInterface task = new INTaskInterface() {

            @Override
            public void Run(INTask task) {
                task.setCurrentStatus(INTASK_STATUS.TASK_END);

            }

            @Override
            public int getMaxTimeToRunInSecond() {
                return 60;

            }

        };

        return task;
    }
   }
