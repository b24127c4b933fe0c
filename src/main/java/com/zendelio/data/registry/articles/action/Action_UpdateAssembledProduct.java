/*
 * Builds a task that re-saves each goods movement which loaded an assembled product by production,
 * for the article color given by the "id_ArticlesColors" request parameter. Under a class-wide
 * lock the task claims the name "updateAssembled_" plus the color id, but only if no task holds it
 * and the caller's web session exists, so runs for the same color don't overlap. It then loads the
 * color and, when it is an assembled product, queries goods movement list rows whose codTot equals
 * the color's full product code and whose operationType is PRODUCTION_LOAD. It loads and writes
 * back the GoodsManagement record each row points to.
 */
package com.zendelio.data.registry.articles.action;

import com.zendelio.data.goodsman.GoodsManagement;
import com.zendelio.data.goodsman.GoodsManagementList;
import com.zendelio.data.registry.articles.ArticlesColors;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_UpdateAssembledProduct extends INAction
{
   @Override
   public INTaskInterface getPersonalAction()
   {
       INTaskInterface task=new INTaskInterface()
       {
          @Override
          public void Run(INTask task)
          {
              try
              {
                  task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
                  String rest="";
                  String id_ArticlesColors=task.getInhttpparam().getNoNullParamValue("id_ArticlesColors");
                  // only one update task per article color at a time
                  INTask momtask;
                  // Stays null unless fetched inside the lock; a null session skips all work even
                  // when the name was free.
                  INWebSession session=null;
                  synchronized (Action_UpdateAssembledProduct.class)
                  {
                      momtask=INBridge.containerINWebTask.getTaskFromName("updateAssembled_"+id_ArticlesColors);
                      if (momtask==null)
                      {
                          // The session is fetched only when no task holds the name, so when
                          // momtask is non-null the work below is skipped as a whole.
                          session=INBridge.controllerWebSession.getSession(task.getWebSessioID());
                          if (session!=null)
                          {
                              task.setName("updateAssembled_"+id_ArticlesColors);
                          }
                      }
                  }
                  if (momtask==null)
                  {
                      if (session!=null)
                      {
                          // A fresh record factory tied to the session loads the single color row
                          // by its id key over the session's SQL connection.
                          ArticlesColors color=(ArticlesColors)INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(),ArticlesColors.class,"id_ArticlesColors",id_ArticlesColors);
                          if (color!=null)
                          {
                              // Each loaded record gets the session set on it before its methods
                              // are used, the same pattern as for goodmov below.
                              color.setWeb_Session(session);
                              if (color.isAssembledProduct())
                              {
                                  // escape the product code before putting it into the SQL literal
                                  String codTot=String.valueOf(color.getFullCodeProduct()).replace("\\","\\\\").replace("'","''");
                                  List<INAbstractRecordObject> list=INFactoryRecords.getNewIstance(session).getRecordsObjects(session.getCnn_sql(),"where codTot='"+codTot+"' and operationType='PRODUCTION_LOAD'","","",GoodsManagementList.class);
                                  for (INAbstractRecordObject singlelist:list)
                                  {
                                      GoodsManagementList single=(GoodsManagementList)singlelist;
                                      // Each list row only carries the key id_GoodsManagement; the
                                      // full movement record is loaded by that key.
                                      GoodsManagement goodmov=(GoodsManagement)INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(),GoodsManagement.class,"id_GoodsManagement",single.getId_GoodsManagement());
                                      goodmov.setWeb_Session(session);
                                      // Writes the movement back to the database under its current
                                      // id; false is passed as its flag argument.
                                      goodmov.updateCurrentIDToDB(false);
                                  }
                              }
                          }
                      }
                  }
              }
              catch(UnsupportedEncodingException ex) 
              {
                  // If reading the parameter fails nothing else runs, and the task still reaches
                  // TASK_END below.
                  Logger.getLogger(Action_UpdateAssembledProduct.class.getName()).log(Level.SEVERE, null, ex);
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
   
   
   
   
   public void updateAssembleProduct()
   {
       
   }
}
