/*
 * Exercises the web shop as web user mario: filling his cart, creating a Stripe payment, and
 * reporting a bank transfer that turns the cart into an order. shop() starts a fresh host, creates
 * price list WEB holding two articles at 10 and 4, assigns the list to mario's contact and adds
 * the payment types CARD and BON. It then switches the host to mario and keeps his cart id. save
 * writes setup records as the admin session, and fill adds two of each article through the cart
 * call. Results are read straight from the database with TestHost.value.
 */
package com.zendelio;

import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.pricelists.PriceListsDetails;
import com.zendelio.data.registry.pricelists.PriceListsRegistry;
import com.zendelio.data.setting.notification.NotificationSettings;
import com.zendelio.data.stripe.StripeSettings;
import com.zendelio.data.cart.UserCartPaymentType;
import com.zendelio.mailsettings.MailHeaders;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The web shop's calls as the web user mario: cart, payment and order. */
class WebShopTest {

    /**
     * These fields are rebuilt before each test by shop().
     */
    TestHost host;
    INWebSession admin;
    String cart;

    /** Two articles priced 10 and 4 in mario's price list, and the payment types card and bonifico. */
    @BeforeEach
    void shop() throws Exception {
        host = TestHost.fresh();
        host.run("user add mario user_name=Mario user_email=mario@example.com");
        admin = (INWebSession) INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_INWEBSessionAdminUser,
                new String[]{"zendelio", "1800"}, "").getReturnedObject();
        String list = save(new PriceListsRegistry(), "priceListsCode", "WEB").getId_PriceListsRegistry();
        for (String price : new String[]{"10", "4"}) {
            // Each article gets VAT 22. Its codTot is read from QArticlesRegistrySizeColor by
            // article id, and the price list detail is keyed by that code.
            String article = save(new ArticlesRegistry(), "description", "Art " + price, "codVat", "22", "vat", 22.0).getId_ArticlesRegistry();
            save(new PriceListsDetails(), "id_PriceListsRegistry", list, "sellingPrice001", new BigDecimal(price), "codTot",
                    TestHost.value("select codTot from QArticlesRegistrySizeColor where id_ArticlesRegistry=?", article));
        }
        // The contact created by user add gets list WEB, and the prices asserted in the cart are
        // that list's 10 and 4.
        TestHost.execute("update CustomersAndSuppliers set priceListCode='WEB' where inceptiumUser='mario'");
        save(new UserCartPaymentType(), "codPaymentType", "CARD", "codStripeMethod", "card");
        save(new UserCartPaymentType(), "codPaymentType", "BON", "codStripeMethod", "bonifico");
        // Host commands from here on run as mario, and his cart is then found by its description.
        host.run("as mario");
        cart = TestHost.value("select id_UserCart from UserCart where cartDescription='mario'");
    }

    <T extends INBaseRecord> T save(T record, Object... values) {
        record._setWeb_SessionAndSQLConnection(admin);
        for (int i = 0; i < values.length; i += 2) {
            record._setValue((String) values[i], values[i + 1]);
        }
        record.addToDB();
        record.updateCurrentIDToDB(true);
        return record;
    }

    /**
     * Each article is added with quantity 2, and the replies of both calls are concatenated.
     */
    String fill() throws Exception {
        String out = "";
        for (String art : new String[]{"Art 10", "Art 4"}) {
            out += host.run("call UserCart._addNewArticle id_UserCart=" + cart + " quantity=2 codTot="
                    + TestHost.value("select codTot from QArticlesRegistrySizeColor where ArticleDescription=?", art));
        }
        return out;
    }

    @Test
    void twoArticlesGoIntoTheCartAtTheirListPrices() throws Exception {
        String out = fill();
        assertTrue(out.contains("\"articlePrice\""), out);
        assertEquals("2", TestHost.value("select count(*) from UserCartList where id_UserCart=? and record_deleted=false", cart));
        // format(…, 2) with descending order gives 10.00,4.00.
        assertEquals("10.00,4.00", TestHost.value("select group_concat(format(articlePrice,2) order by articlePrice desc) from UserCartList where id_UserCart=?", cart));
        out = host.run("open FrmUserCart", "select 1", "click Articoli del Movimento");
        assertTrue(out.contains("| Art 10 |") && out.contains("| Art 4 |"), out);
        String art10 = TestHost.value("select codTot from QArticlesRegistrySizeColor where ArticleDescription='Art 10'");
        // Adding Art 10 again returns the id of the cart line that already holds that codTot.
        // value reads only the first matching row.
        out = host.run("call UserCart._addNewArticle id_UserCart=" + cart + " quantity=1 codTot=" + art10);
        assertTrue(out.contains("\"id_UserCartList\":\"" + TestHost.value("select id_UserCartList from UserCartList where codTot=?", art10)), out);
    }

    @Test
    void aStripePaymentStoresTheClientSecretAndEmptyKeysFail() throws Exception {
        fill();
        TestHost.execute("update UserCart set codPaymentType='CARD' where id_UserCart=?", cart);
        // Before a private key is stored, the payment fails with the missing-keys message.
        String out = host.run("run Action_CreatePayment");
        assertTrue(out.contains("TASK_ERROR error: Chiavi stripe mancanti contattare il servizio clienti."), out);
        StripeSettings keys = new StripeSettings();
        keys.setSession(admin);
        keys.loadValue();
        keys._setValue("privateApiKey", "sk_test_1");
        keys.SaveRecord(true);
        out = host.run("run Action_CreatePayment");
        assertTrue(out.contains("Action_CreatePayment: TASK_END"), out);
        // After the key is saved, the cart holds a client secret shaped pi_…_secret_….
        assertTrue(TestHost.value("select paymentVerifiedCod from UserCart where id_UserCart=?", cart).matches("pi_\\w+_secret_\\w+"));
    }

    @Test
    void aBankTransferReportCreatesTheOrderMailAndNotification() throws Exception {
        // With an empty cart, order creation ends in TASK_ERROR carrying ORDER_ERROR.
        String empty = host.run("run Action_CreateOrder");
        assertTrue(empty.contains("TASK_ERROR") && empty.contains("ORDER_ERROR"), empty);
        fill();
        TestHost.execute("update UserCart set codPaymentType='BON' where id_UserCart=?", cart);
        save(new MailHeaders(), "mailHeadersCode", "ORD", "object", "Ordine ricevuto", "body", java.util.Base64.getEncoder().encodeToString("<p>Grazie</p>".getBytes()));
        TestHost.execute("update OrderMovementType set codMailHeaders='ORD' where codMovement='IN_WEB_CLIENT'");
        NotificationSettings sett = new NotificationSettings();
        sett.setSession(admin);
        sett.loadValue();
        // With this setting on, exactly one notification for admin is expected at the end.
        sett._setValue("notificationFromSingleUser", true);
        sett.SaveRecord(true);
        File outbox = new File(System.getProperty("zendelio.data.dir"), "outbox");
        // Mails already in the outbox are counted first; File.list returns null on a missing
        // folder, hence the exists check.
        int before = outbox.exists() ? outbox.list((d, n) -> n.endsWith(".txt")).length : 0;

        // Reporting a bonifico payment runs Action_CreateOrder.
        String out = host.run("run Action_CheckPayment paymentType=bonifico");
        assertTrue(out.contains("execute: Action_CreateOrder") && out.contains("Ordine Creato con successo!!"), out);
        String order = TestHost.value("select id_OrderManagment from OrderManagment where orderTypeCode='IN_WEB_CLIENT'");
        // The order gets both cart lines, and the cart is left with no lines, status EMPTY and
        // total 0.00.
        assertEquals("2", TestHost.value("select count(*) from OrderManagmentList where id_OrderManagment=?", order));
        assertEquals("0", TestHost.value("select count(*) from UserCartList where id_UserCart=?", cart));
        assertEquals("EMPTY|0.00", TestHost.value("select concat(cartStatus,'|',round(cartTotalPriceVAT,2)) from UserCart where id_UserCart=?", cart));
        File[] mails = outbox.listFiles((d, n) -> n.endsWith(".txt"));
        // The last name in sorted order is taken as the new mail.
        java.util.Arrays.sort(mails);
        assertEquals(before + 1, mails.length);
        File last = mails[mails.length - 1];
        String mail = java.nio.file.Files.readString(last.toPath());
        assertTrue(mail.contains("To: mario@example.com") && mail.contains("Subject: Ordine ricevuto") && mail.contains("Grazie"), mail);
        // Its PDF attachment shares the mail's file name stem followed by an underscore.
        String stem = last.getName().replace(".txt", "_");
        assertEquals(1, outbox.listFiles((d, n) -> n.startsWith(stem) && n.endsWith(".pdf")).length, mail);
        assertEquals("1", TestHost.value("select count(*) from INNotification where userToNotify='admin'"));
    }
}
