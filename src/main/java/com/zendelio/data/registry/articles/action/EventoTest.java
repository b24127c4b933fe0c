/*
 * Builds a test task that reads the "clienti" and "fornitori" request parameters without keeping
 * them, waits two seconds, and then emits a data-put event. That event writes the text "22" into
 * the "@vat" data-entry field. Progress is reset to zero before the task is marked running, and an
 * empty response is set before it ends.
 */
package com.zendelio.data.registry.articles.action;

import com.zendelio.data.registry.person.action.ActionStampaRublica;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.event.INActionEvt_DataPut;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventoTest extends INAction 
{
    @Override
    public INTaskInterface getPersonalAction()
    {
        INTaskInterface task=new INTaskInterface()
        {
           @Override
           public void Run(INTask task)
           {
               task.setProgressValue(0);
               task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
               try 
               {
                   task.getInhttpparam().getNoNullParamValue("clienti");
                   task.getInhttpparam().getNoNullParamValue("fornitori");
                   // Blocks the task's thread for 2000 ms; an interrupt jumps to the catch, and no
                   // data-put event is emitted.
                   Thread.sleep(2000);
                   INActionEvt_DataPut dataput=new INActionEvt_DataPut();
                   dataput.addDataToPut("@vat", INDataEntryBoxType.TEXT,"22");
                   task.setNewEventFromTask(dataput);
               } 
               catch (UnsupportedEncodingException | InterruptedException ex) 
               {
                 // Errors are logged under the ActionStampaRublica logger name, not this class's.
                 Logger.getLogger(ActionStampaRublica.class.getName()).log(Level.SEVERE, null, ex);
               }
               // Runs on both success and failure, so the task always ends with an empty response.
               task.setTaskResposnse("");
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
