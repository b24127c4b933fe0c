/*
 * Checks each settings screen by changing one field and reading it back by SQL from its record
 * "01" through saves. Applicazione is read by its key instead. inGest checks how the
 * size-and-colour switch rewrites the codes in a price list, one way and back.
 */
package com.zendelio.screens;

import com.zendelio.TestHost;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Impostazioni: each settings screen shows its record "01" and saves a change to it. */
class SettingsScreensTest extends OnOneHost {

    /** Opens the entry, selects its first row when it lists, sets the field, saves; the row "01" has it. */
    private static void saves(String entry, String table, String field, String value) throws Exception {
        String out = h.run("open " + entry, "select 1", "set " + field + "=" + value, "save");
        // The output must carry a "saved" line before the database is read.
        assertTrue(out.contains("saved\n"), out);
        // The id column is id_ plus the table name, and the helper always reads the row with id
        // 01.
        assertEquals(value, TestHost.value("select " + field + " from " + table + " where id_" + table + "='01'"));
    }

    @Test
    void application() throws Exception {
        String rows = h.run("open Applicazione");
        // The setting's row is found by its key among the listed rows.
        h.run("select " + Crud.row(rows, "time_to_notify_new_order"), "set dataValue=25", "save");
        assertEquals("25", TestHost.value("select dataValue from INLocalStorageData where dataKey='time_to_notify_new_order'"));
    }

    @Test
    void company() throws Exception {
        saves("Azienda", "ImpostazioniAzienda", "ragioneSociale", "ACME Srl");
    }

    @Test
    void electronicInvoice() throws Exception {
        // The field shows empty, with its remote pick list offered beside it.
        assertTrue(h.run("open Fattura Elettronica").contains("causaleAltraRitenuta (Causale pagamento altra ritenuta di acconto) =  [choose CausaleAltraRitenutaRemote]"));
        saves("Fattura Elettronica", "AccountingSettings", "codiceDestinatario", "ABC1234");
    }

    @Test
    void mailHeaders() {
        Crud.run(h, "Intestazioni Mail", "mailHeadersCode=M1", "mailHeadersCode=M2", "mailHeadersCode=M3");
    }

    @Test
    void notifications() throws Exception {
        saves("Impostazioni Notifiche", "NotificationSettings", "notificationFromSingleUser", "1");
    }

    @Test
    void aruba() throws Exception {
        saves("Acesso ad Aurba", "ArubaAutentication", "username", "mario");
    }

    @Test
    void inGest() throws Exception {
        // Live price-list codes, sorted and joined with commas, so one string shows the whole set.
        String details = "select group_concat(codTot order by codTot) from PriceListsDetails where record_deleted=false";
        h.run("open Archivio Articoli", "new", "set description=Pantalone", "save", "new", "set articlesBaseCode=TSH-00001 description=T-shirt", "save",
                "open Listini", "new", "set priceListsCode=L1", "save", "click Articoli nel listino", "new", "set codTot=AAAAA", "save");
        saves("Impostazioni In@Gest", "InGestSettings", "enableSizeAndColors", "1");
        // Switching on turns the typed AAAAA into AAAAA-001-001, adding the size and colour parts.
        assertEquals("AAAAA-001-001", TestHost.value(details));
        String again = h.run("save");
        // A second save on the same screen must still succeed.
        assertTrue(again.contains("saved\n"), "the resync leaves the screen's session open: " + again);
        // A longer typed code beside the generated one: switching off keeps both base codes.
        h.run("open Listini", "select 1", "click Articoli nel listino", "new", "set codTot=TSH-00001", "save");
        saves("Impostazioni In@Gest", "InGestSettings", "enableSizeAndColors", "0");
        // Switching off strips AAAAA back to its base code, and TSH-00001 keeps its typed form.
        assertEquals("AAAAA,TSH-00001", TestHost.value(details));
        saves("Impostazioni In@Gest", "InGestSettings", "enableSizeAndColors", "1");
        // Switching on again gives both codes the -001-001 suffix.
        assertEquals("AAAAA-001-001,TSH-00001-001-001", TestHost.value(details));
    }

    @Test
    void stripe() throws Exception {
        saves("Stripe", "StripeSettings", "publicApiKey", "pk_test");
    }

    @Test
    void bankTransfer() throws Exception {
        saves("Bonifico", "PaymentTransferCordinate", "beneficiary", "ACME");
    }
}
