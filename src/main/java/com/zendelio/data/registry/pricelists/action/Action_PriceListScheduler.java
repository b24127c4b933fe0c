/*
 * A periodic task that opens an administrator web session and then walks every price list,
 * switching customers between a scheduled list and its main list depending on the current time. A
 * scheduled list whose window contains the current time is exposed on the web, and customers still
 * on its main list code are moved onto it. A scheduled list outside its window has its customers
 * moved back to the main list code, and once its end time has passed it is hidden and unscheduled.
 * The session is closed whether the pass succeeds or throws.
 */
package com.zendelio.data.registry.pricelists.action;

import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.pricelists.PriceListsRegistry;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.task.scheduler.INTaskActionScheduler;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_PriceListScheduler  extends INTaskActionScheduler {
	
	
	@Override
	public boolean execute(WebInceptiumID wiid, Connection cnctn) {
            // The request's returned object is used as the session for every record read and write
            // below.
            INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_INWEBSessionAdminUser, new String[] {wiid.getInceptiumID(), "1800" }, "");
            INWebSession session = (INWebSession) req.getReturnedObject();
            try {
                // With empty filter arguments this loads all price lists.
                List<INAbstractRecordObject> listPriceAll = INFactoryRecords.getNewIstance(session).getRecordsObjects("", "", "", PriceListsRegistry.class);
                
                for(INAbstractRecordObject singlePriceListForAll : listPriceAll){
                    PriceListsRegistry listCheck = (PriceListsRegistry) singlePriceListForAll;
                    
                    
                    // The window test is strict and compares epoch milliseconds. With start 1000
                    // and end 2000, a time of 1500 activates the list, while 1000 or 2000 fall
                    // through to the else branch.
                    if(listCheck.isIsScheduled() && System.currentTimeMillis()>listCheck.getStartingDate() && System.currentTimeMillis()<listCheck.getEndingDate()){
                    
                        
                        // The flag is rewritten and saved on every run while the window is open,
                        // not only on the first.
                        listCheck.setExposeOnWeb(true);
                        listCheck.updateCurrentIDToDB(true);
                        
                        // Only customers whose code still equals the main list code move, so
                        // customers already moved stop matching on later runs.
                        List<INAbstractRecordObject> listPerson = INFactoryRecords.getNewIstance(session).getRecordsObjects("priceListCode = '"+listCheck.getMainListCode()+"'", "", "", CustomersAndSuppliers.class);
                    
                        for(INAbstractRecordObject singlePerson : listPerson){
                            CustomersAndSuppliers per = (CustomersAndSuppliers) singlePerson; 
                            // Each customer is bound to the session before its update is saved.
                            per.setWeb_Session(session);
                            per.setPriceListCode(listCheck.getPriceListsCode());
                            per.updateCurrentIDToDB(true);

                        }
                        
                    }else{
                        // Unscheduled lists are left untouched.
                        if(listCheck.isIsScheduled()){
                            // This reverts customers to the main code on every run outside the
                            // window, including runs before the start time.
                            List<INAbstractRecordObject> listPerson = INFactoryRecords.getNewIstance(session).getRecordsObjects("priceListCode = '"+listCheck.getPriceListsCode()+"'", "", "", CustomersAndSuppliers.class);

                            for (INAbstractRecordObject singlePerson : listPerson) {
                                CustomersAndSuppliers per = (CustomersAndSuppliers) singlePerson;
                                per.setWeb_Session(session);
                                per.setPriceListCode(listCheck.getMainListCode());
                                per.updateCurrentIDToDB(true);
                            }
                            // At or after the end time the list is hidden and unscheduled, so
                            // later runs skip it. Before the start time it stays scheduled.
                            if(System.currentTimeMillis()>=listCheck.getEndingDate()){
                                listCheck.setExposeOnWeb(false);
                                listCheck.setIsScheduled(false);
                                listCheck.updateCurrentIDToDB(true);
                            }
                        }
                        
                    }
                    
                    
                }
                session.close();
                return true;
            } catch (Exception ex) {
                Logger.getLogger(Action_PriceListScheduler.class.getName()).log(Level.SEVERE, null, ex);
                session.close();
                return false;
            }
            
            
		
	}
	
	
	@Override
	public int getSleepTimeForAnyExecuteInMillisecond() {
		// 3,000,000 ms, that is 50 minutes between runs.
		return 3000000;
	}
	
	@Override
	public int getDelayTimeForFirstExecuteInMillisecond() {
		// The first run happens 5 seconds after the scheduler starts.
		return 5*1000;
	}
		
	@Override
	public String getTaskName() {
		// The task is named by the class's canonical name.
		return getClass().getCanonicalName();
	}	
	
}
