/*
 * Adds a detail row to a price list for every web-exposed article the list does not yet contain,
 * then reports the outcome. The list id and code come from the request parameters. The session's
 * settings pick the source: each size/colour combination from QArticlesRegistrySizeColor when
 * sizes and colours are enabled, otherwise each base article from QArticlesRegistry. Each new row
 * copies the selling price into three price slots, takes the list's discount settings when the
 * list is found, computes the discount and is inserted. Failed inserts are logged and flagged
 * without stopping the loop.
 */
package com.zendelio.data.registry.pricelists;

import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.setting.InGestSettings;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.util.log.INSingleLogLevel;

import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_PriceListAddAllArticles extends INActionBasicImplementation {

	@Override
	public INTASK_STATUS RunAction(INTask task, INWebSession inws) {

		try {
			task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
			String rest = "";
			String str_id_PriceListsRegistry = task.getInhttpparam().getNoNullParamValue("id_PriceListsRegistry");
			String str_priceListsCode = task.getInhttpparam().getNoNullParamValue("priceListsCode");
			// id con apici e backslash raddoppiati, da usare nelle clausole where
			String sql_id_PriceListsRegistry = sqlLiteral(str_id_PriceListsRegistry);
			INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());
			// Without a live session nothing is added and no message is sent, yet the task still
			// returns TASK_END.
			if (session != null) {
				
				InGestSettings sett = new InGestSettings();
				sett.setSession(session);
				// loadValue runs before isEnableSizeAndColors, so the flag reflects the stored
				// settings for this session.
				sett.loadValue();
				// Set when any insert fails; the loop carries on and only the final message
				// changes.
				boolean problema = false;
				
				if (sett.isEnableSizeAndColors()) {
					try (Statement st = session.getCnn_sql().createStatement();
					ResultSet rs = st.executeQuery("select * from QArticlesRegistrySizeColor where exposeOnWeb=true")) {
					// Read once per run. If it is null, new rows are added without the list's
					// discount settings.
					PriceListsRegistry pl = (PriceListsRegistry) 
							session.getLastSoftUpdateRecord(PriceListsRegistry.class, str_id_PriceListsRegistry);

					while(rs.next()){
						// Skips combinations already in this list, matched on list id and codTot,
						// so a second run adds only what is missing.
						PriceListsDetails det = (PriceListsDetails) INFactoryRecords.getNewIstance(session)
								.getSingleRecordObject(session.getCnn_sql(), PriceListsDetails.class, "where id_PriceListsRegistry='"+sql_id_PriceListsRegistry+"' and codTot='"+sqlLiteral(rs.getString("codTot"))+"'");
						if(det==null){
							PriceListsDetails acc = new PriceListsDetails();
							acc.setId_PriceListsRegistry(str_id_PriceListsRegistry.replaceAll("'", ""));
							acc.setPriceListsCode(str_priceListsCode);
							acc._setWeb_SessionAndSQLConnection(session);
							acc.setId_ArticlesRegistry(rs.getString("id_ArticlesRegistry"));
							acc.setCodTot(rs.getString("codTot"));
							// All three price slots start equal; a combination priced 10.00 gets
							// 10.00 in 001, 002 and 003.
							acc.setSellingPrice001(rs.getBigDecimal("sellingPrice"));
							acc.setSellingPrice002(rs.getBigDecimal("sellingPrice"));
							acc.setSellingPrice003(rs.getBigDecimal("sellingPrice"));
							
							if(pl!=null){
								acc.setSellingPriceRangeForDiscount(pl.getSellingPriceRangeForDiscount());
								acc.setTotaDiscount(pl.getTotaDiscount());
								acc.setEachXItems(pl.getEachXItems());
								acc.setArticleGift(pl.getArticleGift());
							}
							
							// Runs after the prices and the list's discount settings are in place,
							// so it works on the final values.
							acc.calculateDicount(null);
							SQL_EXECUTE_STATUS status = acc.addToDB();
							// Any status other than SQL_UPDATE_SUCCESS counts as a failure: the
							// row is logged under 'Aggiunta Articoli Listino' and problema is set.
							if(status!=SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS){
								task.setCurrentMessage("errore durante l'update -> ");
								session.getFactoryInternalLog().log(INSingleLogLevel.ERROR, "Aggiunta Articoli Listino","Errore -> "+rs.getString("codTot")+" - "+rs.getString("ArticleDescription") + " - " + rs.getString("articleSizeDes"));
								problema = true;
							}
						}
					}			
					rs.close();			
					st.close();			

					}
				} else {
					try (Statement st = session.getCnn_sql().createStatement();
					ResultSet rs = st.executeQuery("select * from QArticlesRegistry where exposeOnWeb = true ")) {
					PriceListsRegistry pl = (PriceListsRegistry) 
							session.getLastSoftUpdateRecord(PriceListsRegistry.class, str_id_PriceListsRegistry);

					while(rs.next()){
						PriceListsDetails det = (PriceListsDetails) INFactoryRecords.getNewIstance(session)
								.getSingleRecordObject(session.getCnn_sql(), PriceListsDetails.class, "where id_PriceListsRegistry = '"+sql_id_PriceListsRegistry+"' and codTot='"+sqlLiteral(rs.getString("articlesBaseCode"))+"'");
						
						// Looked up for every base article, since its selling price feeds the new
						// row.
						ArticlesRegistry re = (ArticlesRegistry) INFactoryRecords.getNewIstance(session)
								.getSingleRecordObject(session.getCnn_sql(), ArticlesRegistry.class, "where articlesBaseCode='"+sqlLiteral(rs.getString("articlesBaseCode"))+"'");
						
						if(det==null){
							PriceListsDetails acc = new PriceListsDetails();
							acc.setId_PriceListsRegistry(str_id_PriceListsRegistry.replaceAll("'", ""));
							acc.setPriceListsCode(str_priceListsCode);
							acc._setWeb_SessionAndSQLConnection(session);
							acc.setId_ArticlesRegistry(rs.getString("id_ArticlesRegistry"));
							// Here codTot holds the base article code, the same value the
							// duplicate check above matches on.
							acc.setCodTot(rs.getString("articlesBaseCode"));
							acc.setSellingPrice001(re.getSellingPrice());
							acc.setSellingPrice002(re.getSellingPrice());
							acc.setSellingPrice003(re.getSellingPrice());
							if(pl!=null){
								acc.setSellingPriceRangeForDiscount(pl.getSellingPriceRangeForDiscount());
								acc.setTotaDiscount(pl.getTotaDiscount());
								acc.setEachXItems(pl.getEachXItems());
								acc.setArticleGift(pl.getArticleGift());
							}
							
							acc.calculateDicount(null);
							SQL_EXECUTE_STATUS status = acc.addToDB();
							if(status!=SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS){
								task.setCurrentMessage("errore durante l'update -> ");
								session.getFactoryInternalLog().log(INSingleLogLevel.ERROR, "Aggiunta Articoli Listino","Errore -> "+rs.getString("codTot")+" - "+rs.getString("ArticleDescription") + " - " + rs.getString("articleSizeDes"));
								problema = true;
							}
						}
					}
					rs.close();			
					st.close();			
					}
				}
				// The failure message names the log category to check.
				if(!problema)	
					task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Operazione Conclusa con successo !!!"));
				else
					task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Ci sono stati problemi durante il carico degli articoli. \nControllare i log della categoria 'Aggiunta Articoli Listino'"));
			}
		} catch (UnsupportedEncodingException | SQLException ex) {
			// SQL and encoding errors are logged and shown; the task still reports TASK_END.
			Logger.getLogger(Action_PriceListAddAllArticles.class.getName()).log(Level.SEVERE, null, ex);
			task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Errore durante il carico degli articoli: " + ex.getMessage()));
		}
		
		// Returned on every path, including a missing session or a caught exception.
		return INTASK_STATUS.TASK_END;
	}

	/**
	 * Escapes a value for a single-quoted SQL literal by doubling backslashes and single quotes.
	 * For example, l'olio becomes l''olio and a\b becomes a\\b. A null value becomes the text null
	 * through String.valueOf.
	 */
	private static String sqlLiteral(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	@Override
	public int getActionMaxTimeToRunInSecond() {
		// Run-time limit for this action, in seconds.
		return 60;
	}

}
