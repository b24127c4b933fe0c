/*
 * Sends Telegram messages through host commands of the form telegram, chat number, text, and
 * checks the replies. linkedChat starts a fresh host and binds the caller's session and connection
 * to the admin of the zendelio id. It then adds web user mario with an extra group row and links
 * chat 42 through the three-message /start exchange. The tests send /ordini, /help,
 * /cerca_articolo and /end from chat 42 or from an unlinked chat. Each caller owns the connection
 * and keeps it open with try-with-resources for the whole test.
 */
package com.zendelio;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.groups.INWebGoupsOfUser;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.db.model.user.WebUsers;
import com.zendelio.data.orderman.OrderManagment;
import com.zendelio.data.registry.articles.ArticlesCategory;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.QArticlesRegistrySizeColor;
import org.junit.jupiter.api.Test;

import java.sql.Connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Telegram messages to the registered commands, from a chat linked by the app's /start login. */
class TelegramTest {

    /**
     * A fresh host whose web user mario, given the orders and articles groups by the admin (whose
     * session this becomes), has linked chat 42 through /start.
     */
    static TestHost linkedChat(INWebSession session, Connection cnn) throws Exception {
        TestHost host = TestHost.fresh();
        // The id record is read through the caller's connection, not the host's.
        WebInceptiumID id = INFactoryRecords.getNewIstance(cnn).getSingleRecordObject(WebInceptiumID.class, "inceptiumID='zendelio'", true);
        // The id and the session are wired to each other and to cnn before addNewWebUser, so mario
        // is added while acting as admin.
        id.setSql_connection(cnn);
        session.setCnn_sql(cnn);
        session.setInceptiumID(id);
        session.setCurrentWebUserStr("admin");
        session.setCurrentWebUser(id._getWebUser("admin"));
        id.setWeb_Session(session);
        WebUsers mario = id.addNewWebUser("mario", "segreta", "users", OrderManagment.class.getCanonicalName());
        // The second group is inserted directly as a row for mario, named after the canonical name
        // of QArticlesRegistrySizeColor.
        INWebGoupsOfUser group = new INWebGoupsOfUser();
        group.setSql_connection(cnn);
        group.setId_WebUsers(mario.getId_WebUsers());
        group.setGroup_name(QArticlesRegistrySizeColor.class.getCanonicalName());
        group.addToDB();
        // /start, then the user name, then the password, all from chat 42; only this sequence
        // links the chat.
        String login = host.run("telegram 42 /start", "telegram 42 mario", "telegram 42 segreta");
        assertTrue(login.contains("Registrazione utente Telegram avvenuta con successo"), login);
        return host;
    }

    @Test
    void ordersWaitingForALinkedChatOnly() throws Exception {
        try (Connection cnn = TestHost.connect()) {
            TestHost host = linkedChat(new INWebSession(0), cnn);
            // Two new orders are saved, then the scheduler task runs so /ordini can count them.
            host.run("open Merci > Ordini > Movimenti", "new", "save", "new", "save", "task Action_NewOrderScheduler");
            assertEquals("Ci sono 2 ordini da evadere\n", host.run("telegram 42 /ordini"));
            // After the first order is set to PENDING and the scheduler runs again, /ordini counts
            // one order fewer.
            host.run("select 1", "set orderStatus=PENDING", "save", "task Action_NewOrderScheduler");
            assertEquals("C'è un solo ordine da evadere\n", host.run("telegram 42 /ordini"));
            // Chat 7 was never linked, so it gets the unknown-user reply instead of a count.
            assertEquals("Utente non riconosciuto !!!\n", host.run("telegram 7 /ordini"));
        }
    }

    @Test
    void helpListsTheCommands() throws Exception {
        // /help is answered on a fresh host even though no chat is linked.
        assertEquals("/ordini Ottieni nuovi ordini\n/help ottieni questa schermata\n/cerca_articolo cerca articoli\n", TestHost.fresh().run("telegram 42 /help"));
    }

    @Test
    void findArticlesByPartOfTheirNameUntilEnd() throws Exception {
        try (Connection cnn = TestHost.connect()) {
            INWebSession session = new INWebSession(0);
            TestHost host = linkedChat(session, cnn);
            // The category is saved and its id written back before its full path code is given to
            // the articles.
            ArticlesCategory category = new ArticlesCategory();
            category.setSql_connection(cnn);
            category.setWeb_Session(session);
            category.setDescription("Abbigliamento");
            category.setExposeOnWeb(true);
            category.addToDB();
            category.updateCurrentIDToDB(false);
            // Two of the three descriptions contain aglia; Pantalone is the one that must not
            // match.
            for (String name : new String[]{"Maglia rossa", "Maglia blu", "Pantalone"}) {
                ArticlesRegistry article = new ArticlesRegistry();
                article.setSql_connection(cnn);
                article.setWeb_Session(session);
                article.setDescription(name);
                article.setArticlesCategoryCode(category.getCategoryFullPathCode());
                article.addToDB();
            }
            // The search text goes in the message after /cerca_articolo, and any description
            // containing it is returned.
            String found = host.run("telegram 42 /cerca_articolo", "telegram 42 aglia");
            assertTrue(found.contains("DES: Maglia rossa") && found.contains("DES: Maglia blu") && !found.contains("Pantalone"), found);
            assertTrue(found.contains("CAT: Abbigliamento"), found);
            // /end cancels the open search. The next /ordini is answered as a command, with no
            // orders on this host.
            assertEquals("procedura annullata\n", host.run("telegram 42 /end"));
            assertEquals("Non ci sono ordini da evadere\n", host.run("telegram 42 /ordini"));
        }
    }
}
