/*
 * Opens the FrmOrderManagement form for the article code in request parameter codTot, prefilled
 * from the matching GoodsManagementList record when one exists. Returns TASK_END after queuing the
 * form, or APP_ERROR if anything throws.
 */
package com.zendelio.data.registry.articles.action;

import com.zendelio.data.goodsman.GoodsManagementList;
import com.zendelio.data.orderman.form.FrmOrderManagement;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_LeftOverMov extends INActionBasicImplementation{

    @Override
    public INTASK_STATUS RunAction(INTask intask, INWebSession inws) {
        try {
            String cod_Tot=intask.getInhttpparam().getNoNullParamValue("codTot");
            String type="";
            // escape the request value before putting it into the where clause
            String safe_cod_Tot=cod_Tot.replace("\\", "\\\\").replace("'", "''");
             GoodsManagementList point=(GoodsManagementList) INFactoryRecords.getNewIstance(inws).getSingleRecordObject(GoodsManagementList.class,"where codTot='"+safe_cod_Tot+"'");
            
             INActionEvt_ShowComponent show =new INActionEvt_ShowComponent(FrmOrderManagement.class);
             // Pairs key=value joined by "::". Example: codTot A1 whose match has description X
             // and id 7 gives codTot=A1::description=X::id_GoodsManagementList=7; without a match,
             // codTot=A1::description=.
             show.setParameter("codTot="+cod_Tot+"::description="+(point!=null?point.getDescription():"")+(point!=null?"::id_GoodsManagementList="+point.getId_GoodsManagementList():""));
             intask.setNewEventFromTask(show);
         return INTASK_STATUS.TASK_END;       
        } catch (Exception ex) {
                Logger.getLogger(Action_LeftOverMov.class.getName()).log(Level.SEVERE, null, ex);
                
            }
         // Reached only after an exception was logged.
         return INTASK_STATUS.APP_ERROR;
    }
    
    
  @Override
    public int getActionMaxTimeToRunInSecond() {
        return 60; 
    }
    
    
    
}
