/*
 * Answers a chat message with warehouse articles whose description, code or category contains the
 * message text. A non-null reply from the superclass is returned first. Otherwise the chat id is
 * resolved to a user, and group membership decides both access and which articles are visible. The
 * query result arrives as a JSON string and is formatted into one text reply. Every path ends with
 * a non-null message, and any failure gives a generic retry reply.
 */
package com.zendelio.telegrambot.findarticles;

import com.zendelio.AppZendelio;
import com.zendelio.data.registry.articles.QArticlesRegistrySizeColor;
import com.incapptel.telegramm.command.INTelegramCommand;
import com.incapptel.utility.INTelegramUtility;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.util.INJSonUtility;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public class TelCom_Find_Articles extends INTelegramCommand
{

    public TelCom_Find_Articles()
    {
    }

    @Override
    public String getTelegramCommand()
    {
        // The command name and description are empty; in this code the command is only created by
        // TelCom_Ask_Articles as the controller's next command.
        return "";
    }

    @Override
    public String getTelegramCommandDescription()
    {
        return "";
    }

    @Override
    public SendMessage getTelegramResponse(Update update, WebInceptiumID incID, Connection cnn_on_icID)
    {
        // A non-null reply from the superclass takes precedence and is returned without running
        // any search.
        SendMessage mess = super.getTelegramResponse(update, incID, cnn_on_icID);
        if(mess != null) return mess;
        // Maps the Telegram chat id to a web user; null means the chat is unknown and leads to the
        // "not recognised" reply.
        WebUsers user = INTelegramUtility.getNewInstance().getWebUserFromChatID(update.getMessage().getChatId(), cnn_on_icID, incID);
        if(user != null)
        {
            // Access requires membership in the group named by QArticlesRegistrySizeColor's
            // canonical class name.
            if(user._isInGroup(QArticlesRegistrySizeColor.class.getCanonicalName(), cnn_on_icID))
            {
                try
                {
                    System.out.println("com.zendelio.telegrambot.findarticles.TelCom_Find_Articles.getTelegramResponse() -> " + user.getUser());
                    // A temporary session holds the connection, user and ID that the record
                    // factory needs to run the query.
                    INWebSession session = new INWebSession(20000L);
                    session.setCnn_sql(cnn_on_icID);
                    session.setCurrentWebUser(user);
                    session.setCurrentWebUserStr(user.getUser());
                    session.setInceptiumID(incID);
                    
                    String filtro = "";
                    // Users outside the AppZendelio group only see articles with exposeOnWeb=true;
                    // members get no extra filter.
                    if(!user._isInGroup( AppZendelio.class.getCanonicalName(), cnn_on_icID ))
                    {
                        filtro = " and exposeOnWeb=true ";
                    }
                    
                    // escape the user text before placing it inside the SQL string literals
                    String testo = update.getMessage().getText();
                    if(testo != null)
                    {
                        // Backslashes are doubled before quotes, so "it's" becomes "it''s". A null
                        // text stays null and is concatenated as the word null.
                        testo = testo.replace("\\", "\\\\").replace("'", "''");
                    }
                    
                    // The filter is appended after the closing parenthesis, so it applies to all
                    // three LIKE alternatives together.
                    String riscostruito = INFactoryRecords.getNewIstance(session).getRecordsFromQueryView(cnn_on_icID, "where (ArticleDescription like '%" + testo + "%' or codTot like '%" + testo + "%' or PathDescription like '%" + testo + "%') " + filtro, "", "10", QArticlesRegistrySizeColor.class);                    
                    JSONArray arr = INJSonUtility.getNewInstance().getJSONArrayFromStringFiltering(riscostruito);
                    String articolo = "";
                    // Each record becomes a five-line block followed by a blank line; a missing
                    // key makes the JSONObject getters throw, which ends in the catch.
                    for(Object o : arr)
                    {
                        JSONObject obj = (JSONObject)o;
                        articolo += 
                                "CODTOT: " + obj.getString("codTot") + "\n" +
                                "CAT: " + obj.getString("PathDescription") + "\n" +
                                "DES: " + obj.getString("ArticleDescription") + "\n" + 
                                "Prezzo iva inclusa: " + obj.getDouble("sellingPriceTotVat") + "\n" +
                                "Disponibilità: " + obj.getString("quantity") + "\n\n";
                    }
                    
                    // When no rows come back the text stays empty, so a not-found message is sent
                    // instead.
                    if(articolo.isEmpty())
                    {
                        articolo = "Articolo inesistente.";
                    }
                    
                
                    // Detaches the connection, user and ID from the session before the session is
                    // dropped.
                    session.setCnn_sql(null);
                    session.setCurrentWebUser(null);
                    session.setInceptiumID(null);
                    session = null;
                    
                    mess = new SendMessage(update.getMessage().getChatId().toString(), articolo + "\nInserire un'altro articolo o /end per annullare la procedura.");
                }
                catch(Exception e)
                {
                    // The exception is only logged; mess stays null and the fallback below
                    // supplies the reply.
                    Logger.getLogger(TelCom_Find_Articles.class.getName()).log(Level.SEVERE, null, e);
                }
            }
            else
            {
                mess = new SendMessage(update.getMessage().getChatId().toString(), "Utente non autorizzato !!!");
            }
        }
        else
        {
            mess = new SendMessage(update.getMessage().getChatId().toString(), "Utente non riconosciuto !!!");
        }
        // Only the failed-search path reaches here with mess still null, so the method never
        // returns null.
        if(mess == null)
        {
            mess = new SendMessage(update.getMessage().getChatId().toString(), "Ci sono stati problemi nella ricerca. Riprovare");
        }
        
        return mess;
    }
}
