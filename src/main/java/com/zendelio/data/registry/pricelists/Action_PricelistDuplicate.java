/*
 * Copies a price list and its detail rows inside a task returned by getPersonalAction. The task
 * reads the list id from the request and does nothing if a task for that id is already registered.
 * Otherwise it saves the list with an emptied code and a "(Copia di) " description, then re-saves
 * each detail pointed at the saved list. The task status ends as TASK_END whether it copied,
 * skipped or hit an encoding error.
 */
package com.zendelio.data.registry.pricelists;

import com.zendelio.data.registry.articles.action.Action_UpdateAssembledProduct;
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

public class Action_PricelistDuplicate extends INAction{

	@Override
	public INTaskInterface getPersonalAction() {
		INTaskInterface task = new INTaskInterface() {
			
			@Override
			public void Run(INTask task) {
				
				try {
					task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
					String rest = "";
					String str_id_PriceListsRegistry = task.getInhttpparam().getNoNullParamValue("id_PriceListsRegistry");
					//evito di lanciare due o piu volte lo stesso task
					INTask momtask;
					// The lookup and the naming share one class-wide lock. Of two concurrent runs
					// for the same id, only the first names its task; the second finds it and
					// skips the copy.
					synchronized (Action_PricelistDuplicate.class) {
						momtask = INBridge.containerINWebTask.getTaskFromName("duplicatePricelist_" + str_id_PriceListsRegistry);
						if(momtask ==null){
							task.setName("duplicatePricelist_" + str_id_PriceListsRegistry);
						}
					}
					if(momtask ==null){
						INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());
						if (session != null) {
							PriceListsRegistry list = (PriceListsRegistry) INFactoryRecords.getNewIstance(session)
									.getSingleRecordObject(session.getCnn_sql(), PriceListsRegistry.class,
											"id_PriceListsRegistry", str_id_PriceListsRegistry);
							if (list != null) {
								list.setPriceListsCode("");
								list.setPriceListsDescription("(Copia di) " + list.getPriceListsDescription());
								list.addToDB();
								// Details are fetched by the original id string, not by the saved
								// list's id.
								List<INAbstractRecordObject> listdetail = INFactoryRecords.getNewIstance(session)
										.getRecordsObjects(session.getCnn_sql(), "where id_PriceListsRegistry ='"+sqlLiteral(str_id_PriceListsRegistry)+"'", "", "", PriceListsDetails.class);
								for (INAbstractRecordObject singledetail : listdetail) {
									PriceListsDetails detail = (PriceListsDetails)singledetail;
									// Read after addToDB, so each detail takes the id the list
									// record holds once saved, and the code emptied above.
									detail.setId_PriceListsRegistry(list.getId_PriceListsRegistry());
									detail.setPriceListsCode(list.getPriceListsCode());
									detail.addToDB();
								}
							}
						}
					}
				} catch (UnsupportedEncodingException ex) {
					Logger.getLogger(Action_UpdateAssembledProduct.class.getName()).log(Level.SEVERE, null, ex);
				}
				task.setCurrentStatus(INTASK_STATUS.TASK_END);
			}
			@Override
			public int getMaxTimeToRunInSecond() {
				return 60;
			}
		};
		return  task;
	}

	/**
	 * Doubles backslashes and single quotes for use inside a quoted literal; null becomes the text
	 * null.
	 */
	private static String sqlLiteral(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

}
