/*
 * Builds a task that, when run for a web session, asks the client to open the domain URL of an
 * article link record. The task reads the "id_record" request parameter and claims the name
 * "openurl_" plus the session id under a class-wide lock. Only if no other task already holds that
 * name does it look up the link record the session last soft-updated and emit an open-URL event
 * for it. The status moves from running to end on every path, including when another task already
 * holds the name.
 */
package com.zendelio.data.registry.articles.action;

import com.zendelio.data.registry.articles.ArticlesRelativeLink;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_OpenUrl extends INAction 
{
    @Override
    public INTaskInterface getPersonalAction()
    {
        INTaskInterface task = new INTaskInterface() 
        {
            @Override
            public void Run(INTask task)
            {
               // Stays empty if reading the parameter throws, so the later record lookup then runs
               // with an empty id.
               String id_record="";
               task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
               try 
               {
                   id_record=task.getInhttpparam().getNoNullParamValue("id_record");
               }
               catch(UnsupportedEncodingException ex)
               {
                   Logger.getLogger(Action_OpenUrl.class.getName()).log(Level.SEVERE, null, ex);
               }
               // only one open-url task per web session at a time
               INTask momtask;
               // Checking for the name and setting it happen inside one lock on the class, so two
               // tasks of the same session can't both see no holder and both take the name.
               synchronized (Action_OpenUrl.class)
               {
                   momtask=INBridge.containerINWebTask.getTaskFromName("openurl_"+task.getWebSessioID());
                   if (momtask==null)
                   {
                       task.setName("openurl_"+task.getWebSessioID());
                   }
               }
               // momtask is read outside the lock; non-null means another task of this session
               // held the name, and this one ends without emitting anything.
               if (momtask==null)
               {
                   INWebSession session=INBridge.controllerWebSession.getSession(task.getWebSessioID());
                   if (session!=null)
                   {
                       ArticlesRelativeLink link=(ArticlesRelativeLink)session.getLastSoftUpdateRecord(ArticlesRelativeLink.class,id_record);
                       if (link!=null)
                       {
                           // The event is only queued on the task for the client to receive; true
                           // is passed as the second argument of the event's constructor.
                           task.setNewEventFromTask(new INActionEvt_OpenURL(link.getUrlLinkDomain(),true));
                       }
                   }
               }
               task.setCurrentStatus(INTASK_STATUS.TASK_END);
            }

            @Override
            public int getMaxTimeToRunInSecond() 
            {
                return 60;
            }
        };
        return task;
    }     
    
    
}
