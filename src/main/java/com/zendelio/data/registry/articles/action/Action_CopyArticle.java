/*
 * Duplicates an article together with its sizes, their colors, each color's assembled-parts list
 * and relative links, and its attached documents. getPersonalAction returns a task whose Run reads
 * id_ArticlesRegistry and skips the copy while a task with a name keyed on the web session already
 * exists. Otherwise it saves the loaded article again as a new record, with a prefixed description
 * and an empty base code. copySize, copyColor, copyAssembledList and copyRelativeLinks then walk
 * down the hierarchy, pointing each loaded record at its new parent before calling addToDB. The
 * get helpers load each level and return null on failure; errors are logged, and Run sets TASK_END
 * at its end.
 */
package com.zendelio.data.registry.articles.action;

import com.zendelio.data.registry.articles.ArticleRegistryAssembledList;
import com.zendelio.data.registry.articles.ArticlesColors;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.ArticlesRelativeLink;
import com.zendelio.data.registry.articles.ArticlesSizes;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.indoc.data.documentary.utility.DocumentaryUtility;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_CopyArticle extends INAction {

    @Override
    public INTaskInterface getPersonalAction() {
        
        // Anonymous task that marks itself running at start and ended once the copy finishes or
        // fails.
        INTaskInterface task = new INTaskInterface() {

            @Override
            public void Run(INTask task) {

                String id_ArticlesRegistry = "";
                task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
                try {
                    // If decoding fails, the error is logged and the copy goes on with the initial
                    // value.
                    id_ArticlesRegistry = task.getInhttpparam().getNoNullParamValue("id_ArticlesRegistry");
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(Action_CopyArticle.class.getName()).log(Level.SEVERE, null, ex);
                }

                INTask momtask;
                // Holding the class lock makes look-up-then-rename one step, so two copies started
                // together for one session cannot both find no task and both proceed.
                synchronized (Action_CopyArticle.class) {
                    // The name contains the session ID, so at most one such task per session is
                    // allowed to copy at a time.
                    momtask = INBridge.containerINWebTask.getTaskFromName("export_mag_" + task.getWebSessioID());
                    if (momtask == null) {
                        task.setName("export_mag_" + task.getWebSessioID());
                    }
                }
                if (momtask == null) {

                    // With no live session for this ID nothing is copied.
                    INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());
                    if (session != null) {
                        try {
                            ArticlesRegistry oldArticle = getArticle(session, id_ArticlesRegistry);
                            if (oldArticle != null) {
                                // The code reads the id again after addToDB as the copy's id, so
                                // the original id is kept here to load the original's documents
                                // later.
                                String oldArticle_id = oldArticle.getId_ArticlesRegistry();
                                oldArticle.setDescription("(copia di ) " + oldArticle.getDescription());   
                                // The copy gets an empty base code instead of the original's.
                                oldArticle.setArticlesBaseCode("");
                                oldArticle.addToDB();
                                
                                // Sizes are loaded with the original id from the request and
                                // attached to the copy's id.
                                copySize(session, getSize(session, id_ArticlesRegistry), oldArticle.getId_ArticlesRegistry());
                               
                                oldArticle.updateCurrentIDToDB(true);
                                
                                // Documents are read from the original article and copied onto the
                                // new one.
                                List<INAbstractRecordObject> oldDoc=DocumentaryUtility.getNewInstance(session).getDocumentary(session,oldArticle_id,ArticlesRegistry.class.getCanonicalName());
                                DocumentaryUtility.getNewInstance(session).copyDocumentary(session, oldArticle.getId_ArticlesRegistry(), ArticlesRegistry.class.getCanonicalName(), oldDoc);
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(Action_CopyArticle.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                task.setCurrentStatus(INTASK_STATUS.TASK_END);

            }

            @Override
            public int getMaxTimeToRunInSecond() {
                return 60;
            }
        };

        return task;
    }

    /**
     * Returns null on any failure, in which case Run copies nothing.
     */
    private ArticlesRegistry getArticle(INWebSession session, String id_ArticlesRegistry) {
        try {
            ArticlesRegistry article = (ArticlesRegistry) INFactoryRecords.getNewIstance(session).getSingleRecordObjectFromID(session.getCnn_sql(), ArticlesRegistry.class, id_ArticlesRegistry, false);
            return article;
        } catch (Exception ex) {
            Logger.getLogger(Action_CopyArticle.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * If this returns null, the for-each in copySize throws a NullPointerException, which its
     * SQLException handler does not catch. It therefore reaches Run's catch, and the documents are
     * not copied.
     */
    private List<INAbstractRecordObject> getSize(INWebSession session, String id_ArticlesRegistry) {
        try {
            // the id comes from the request: escape it before putting it into the where clause
            String safe_id = id_ArticlesRegistry.replace("\\", "\\\\").replace("'", "''");
            List<INAbstractRecordObject> size = INFactoryRecords.getNewIstance(session).getRecordsObjects(session.getCnn_sql(), "where id_ArticlesRegistry='" + safe_id + "'", "", "", ArticlesSizes.class, true);
            return size;
        } catch (Exception ex) {
            Logger.getLogger(Action_CopyArticle.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    
    /**
     * The id here comes from a size record loaded from the database; null is returned on failure,
     * and copyColor accepts that.
     */
    private List<INAbstractRecordObject> getColors(INWebSession session, String id_ArticlesSizes) {
        try {
            List<INAbstractRecordObject> colors = INFactoryRecords.getNewIstance(session).getRecordsObjects(session.getCnn_sql(), "where id_ArticlesSizes='" + id_ArticlesSizes + "'", "", "", ArticlesColors.class, true);
            return colors;
        } catch (Exception ex) {
            Logger.getLogger(Action_CopyArticle.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    private List<INAbstractRecordObject> getAssembledList(INWebSession session, String id_ArticlesColors) {
        try {
            List<INAbstractRecordObject> assembledList = INFactoryRecords.getNewIstance(session).getRecordsObjects(session.getCnn_sql(), "where id_ArticlesColors='" + id_ArticlesColors + "'", "", "", ArticleRegistryAssembledList.class, true);
            return assembledList;
        } catch (Exception ex) {
            Logger.getLogger(Action_CopyArticle.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    
    private List<INAbstractRecordObject> getRelativeLinks(INWebSession session, String codTot) {
        try {
            List<INAbstractRecordObject> relativeLinks = INFactoryRecords.getNewIstance(session).getRecordsObjects(session.getCnn_sql(), "where codTot='" + codTot + "'", "", "", ArticlesRelativeLink.class, true);
            return relativeLinks;
        } catch (Exception ex) {
            Logger.getLogger(Action_CopyArticle.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    
    /**
     * Sizes already stored under the new article id are deleted first, so afterwards only the
     * copied sizes belong to it.
     */
    private void copySize(INWebSession session,List<INAbstractRecordObject> oldSizes,String id_new_article){
         try {
             
                try (Statement deleteStatement = session.getCnn_sql().createStatement()) {
                    deleteStatement.execute("DELETE  from ArticlesSizes where id_ArticlesRegistry='"+id_new_article+"'");
                }
             
                for (INAbstractRecordObject oldsize : oldSizes) {
                    ArticlesSizes singleOldSize = (ArticlesSizes) oldsize;
                    // The old size id is saved before the insert, because after addToDB the same
                    // object stands for the new size, and its id becomes the parent of the copied
                    // colors.
                    String id_old_size = singleOldSize.getId_ArticlesSizes();
                    // Events are switched off only around the insert and switched back on before
                    // the colors are copied.
                    singleOldSize._setDisableEvent(true);
                    singleOldSize.setId_ArticlesRegistry(id_new_article);
                    singleOldSize.addToDB();
                    singleOldSize._setDisableEvent(false);
                    copyColor(session,getColors(session, id_old_size), singleOldSize);                    
                    singleOldSize.updateCurrentIDToDB(true);
                }

            } catch (SQLException ex) {
                Logger.getLogger(Action_CopyArticle.class.getName()).log(Level.SEVERE, null, ex);
            } 
    
    }
    
    /**
     * For each color, the old id and old full code are captured before the insert, because both
     * are needed afterwards to load that color's parts list and links.
     */
    private void copyColor(INWebSession session,List<INAbstractRecordObject> oldColors,ArticlesSizes newSize){
                    try {
                        if (oldColors != null) {
                            for (INAbstractRecordObject oldColor : oldColors) {
                                ArticlesColors singleoldColor = (ArticlesColors) oldColor;
                                String oldid_Color = singleoldColor.getId_ArticlesColors();
                                // getFullCodeProduct is read again after the save, at the
                                // copyRelativeLinks call, to obtain the new code.
                                String oldCodTot=singleoldColor.getFullCodeProduct();
                                singleoldColor._setDisableEvent(true);
                                singleoldColor.setId_ArticlesSizes(newSize.getId_ArticlesSizes());
                                singleoldColor.addToDB();
                                singleoldColor._setDisableEvent(false);
                                singleoldColor.updateCurrentIDToDB(true);
                                copyAssembledList(session,getAssembledList(session, oldid_Color), singleoldColor);
                               // newSize already carries the new article id, set in copySize, so
                               // each copied link points at the new article and the new code.
                               copyRelativeLinks(session,getRelativeLinks(session, oldCodTot), newSize.getId_ArticlesRegistry(), singleoldColor.getFullCodeProduct());
                           }
                            
                        }
                    } catch (Exception ex) {
                        // An exception stops the remaining colors of this size only; copySize goes
                        // on with the next size.
                        Logger.getLogger(Action_CopyArticle.class.getName()).log(Level.SEVERE, null, ex);
                   }
    }
    
    
  /**
   * Each component row is pointed at the new color and inserted, with events left on; a null list
   * copies nothing.
   */
  private void copyAssembledList(INWebSession session,List<INAbstractRecordObject> oldAssembledLists,ArticlesColors newColor){
  
      try {
          if(oldAssembledLists!=null){
              for(INAbstractRecordObject oldAssembledList:oldAssembledLists){
                  ArticleRegistryAssembledList singleList=(ArticleRegistryAssembledList) oldAssembledList;
                  singleList.setId_ArticlesColors(newColor.getId_ArticlesColors());
                  singleList.addToDB();
              
              }
          
          }
      } catch (Exception ex) {
                Logger.getLogger(Action_CopyArticle.class.getName()).log(Level.SEVERE, null, ex);
            }
  }
  
  /**
   * Both the article id and codTot are rewritten, so the copied links refer only to the new
   * article.
   */
  private void copyRelativeLinks(INWebSession session,List<INAbstractRecordObject>oldrelativeLinks,String id_ArticlesRegistry,String newCodTot){
     
       try {
          if(oldrelativeLinks!=null){
              for(INAbstractRecordObject oldoldrelativeLink:oldrelativeLinks){
                  ArticlesRelativeLink singleLink=(ArticlesRelativeLink) oldoldrelativeLink;
                  singleLink.setId_ArticlesRegistry(id_ArticlesRegistry);
                  singleLink.setCodTot(newCodTot);
                  singleLink.addToDB();
              
              }
          
          }
      } catch (Exception ex) {
                Logger.getLogger(Action_CopyArticle.class.getName()).log(Level.SEVERE, null, ex);
            }
  
  }
  
}
