/*
 * Loads one order record by the "id_record" request parameter, has the record export itself to
 * PDF, and asks the client to open the resulting file's URL.
 */
package com.zendelio.data.orderman.action;

import com.zendelio.data.docmanag.action.Action_OpenUrl_FatturaXML;
import com.zendelio.data.orderman.OrderManagment;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;
import com.inceptium.io.file.INFile;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_StampaOrdini extends INActionBasicImplementation
{
	@Override
	public INTASK_STATUS RunAction (INTask running_task, INWebSession session)
	{
		String id_record = "";
		try {
			OrderManagment orderman;
			id_record = running_task.getInhttpparam().getNoNullParamValue("id_record");
			orderman = (OrderManagment) INFactoryRecords.getNewIstance(session).getSingleRecordObjectFromID( session.getCnn_sql(), OrderManagment.class, id_record, true);
			// A missing record or a null PDF file sends no event, yet the task still ends
			// normally.
			if(orderman != null)
			{
				INFile filepdf = orderman.exportPdf();
				if(filepdf != null)
				{
					running_task.setNewEventFromTask(new INActionEvt_OpenURL(filepdf.getInFileDomainUrl(), true));
				}
			}
			return INTASK_STATUS.TASK_END;
		} catch (UnsupportedEncodingException ex) {
			Logger.getLogger(Action_OpenUrl_FatturaXML.class.getName()).log(Level.SEVERE, null, ex);
		}
		return INTASK_STATUS.APP_ERROR;
	}

	@Override
	public int getActionMaxTimeToRunInSecond ()
	{
		return 30;
	}
}
