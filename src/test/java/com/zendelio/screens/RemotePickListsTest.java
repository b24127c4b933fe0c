/*
 * Checks pick lists fed from code tables. choose with a prefix lists the matching codes, and a
 * trailing 1 takes the first of them. The chosen code is then read back by SQL from the saved
 * record. The VAT nature case also checks a prefix that narrows the list to two codes and one that
 * matches none.
 */
package com.zendelio.screens;

import com.zendelio.TestHost;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The pick lists over the data-bank code tables: the server's rows, the chosen one saved with the record. */
class RemotePickListsTest extends OnOneHost {

    @Test
    void electronicInvoiceSettings() throws Exception {
        // choose with no text lists the codes, and ZO with its description must be among them.
        String out = h.run("open Fattura Elettronica", "select 1", "choose causaleAltraRitenuta");
        assertTrue(out.contains(". ZO Titolo diverso dai precedenti"), out);
        // Both codes are narrowed by prefix, take the first match and are saved in the one
        // settings record.
        h.run("choose causaleAltraRitenuta M2 1", "choose regimeFiscale RF01 1", "save");
        assertEquals("M2 RF01", TestHost.value("select concat(causaleAltraRitenuta, ' ', regimeFiscale) from AccountingSettings"));
    }

    @Test
    void documentMovementType() throws Exception {
        h.run("open Documenti > Definisci tipo Movimento", "new", "set movementDescription=Fattura", "choose cod_Tipo_FatturazioneElettronica TD01 1", "save");
        assertEquals("TD01", TestHost.value("select cod_Tipo_FatturazioneElettronica from DocumentMovmentType where movementDescription='Fattura'"));
    }

    @Test
    void paymentMethod() throws Exception {
        h.run("open Metodi di pagamento", "new", "set paymentTypedescription=Bonifico", "choose codTipologiaModalitaPagamento MP05 1",
                "choose codStripeMethod card 1", "save");
        assertEquals("MP05 card", TestHost.value("select concat(codTipologiaModalitaPagamento, ' ', codStripeMethod) from UserCartPaymentType"));
    }

    @Test
    void vatNatureFilteredAndEmpty() throws Exception {
        h.run("open Tabella IVA", "new", "set codVat=N22");
        String out = h.run("choose natureCode N2.");
        // N2. must match exactly N2.1 and N2.2, with no third row.
        assertTrue(out.contains(". N2.1 ") && out.contains(". N2.2 ") && !out.contains("3."), out);
        // N9 matches nothing, so the list has no first row.
        assertFalse(h.run("choose natureCode N9").contains("1."));
        h.run("choose natureCode N2.2 1", "save");
        assertEquals("N2.2", TestHost.value("select natureCode from ArticlesVATTable where codVat='N22'"));
    }
}
