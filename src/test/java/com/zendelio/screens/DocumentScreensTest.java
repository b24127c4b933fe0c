/*
 * Drives the document screens on the host shared through OnOneHost. pick turns a pick list's
 * output into the number of the line holding some text, and movementType adds a document type
 * through its screen and returns its code. Tests cover the remote invoice type, line totals with
 * payments and the refusal to save a finalized document, automatic numbering, the due register
 * with its first notes, and the imputation units tree. Some records are changed directly with SQL
 * to reach a state the screens do not offer.
 */
package com.zendelio.screens;

import com.zendelio.TestHost;
import org.junit.jupiter.api.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Documenti: each menu entry lists, adds, changes and deletes through its form. */
class DocumentScreensTest extends OnOneHost {

    /** The number of the first choice of a pick list's output whose line has that text. */
    static int pick(String out, String text) {
        // The multiline pattern matches lines that start with spaces, a number and ". ", then
        // contain the quoted text anywhere. The first such line wins.
        Matcher m = Pattern.compile("(?m)^\\s+(\\d+)\\. .*" + Pattern.quote(text)).matcher(out);
        // Fails with the whole output when no line matches.
        assertTrue(m.find(), out);
        return Integer.parseInt(m.group(1));
    }

    /** A movement type added through its screen, with the given fields; gives its code. */
    static String movementType(TestHost h, String description, String fields) throws Exception {
        h.run("open Documenti > Definisci tipo Movimento", "new", "set movementDescription=" + description + " " + fields, "save");
        // The code is read back by description, so descriptions must not repeat on the shared
        // host.
        return TestHost.value("select codMovement from DocumentMovmentType where movementDescription=?", description);
    }

    @Test
    void movementTypesPickTheRemoteInvoiceType() throws Exception {
        String rows = Crud.run(h, "Documenti > Definisci tipo Movimento", "movementDescription=Fattura",
                "movementDescription=Nota", "movementDescription=Ricevuta");
        h.run("select " + Crud.row(rows, "Ricevuta"));
        // Picks whichever choice number lists TD04 and saves it on the surviving record.
        h.run("choose cod_Tipo_FatturazioneElettronica " + pick(h.run("choose cod_Tipo_FatturazioneElettronica"), "TD04"), "save");
        assertEquals("TD04", TestHost.value("select cod_Tipo_FatturazioneElettronica from DocumentMovmentType where movementDescription='Ricevuta'"));
    }

    @Test
    void documentsTotalTheirLinesTakePaymentsAndRefuseAFinalizedSave() throws Exception {
        Crud.run(h, "Documenti > Movimenti", "documentNumber=D1", "documentNumber=D2", "documentNumber=D3");
        movementType(h, "Vendita", "operationType=UNLOADING autoIncrement=true");
        h.run("open Tabella IVA", "new", "set codVat=22 vat=22", "save", "open Archivio Articoli", "new",
                "set articlesBaseCode=DADO codVat=22 vat=22", "save", "open Documenti > Movimenti", "new");
        h.run("choose movementCode " + pick(h.run("choose movementCode"), "Vendita"), "save",
                "click Articoli del Movimento", "new", "set description=Vite movementQuantity=2 articlePrice=10");
        h.run("choose codVat " + pick(h.run("choose codVat"), "22"), "save",
                "new", "set codTot=DADO-001-001 movementQuantity=1 articlePrice=5", "save", "back", "save");
        String id = TestHost.value("select id_DocumentManagement from DocumentManagement where movementType='Vendita'");
        // With autoIncrement the first document of a new type is numbered 1.
        assertEquals("1", TestHost.value("select documentNumber from DocumentManagement where id_DocumentManagement=?", id));
        // Net 2×10 + 1×5 = 25, VAT 22% of 25 = 5.5, total 30.5; the query gives 1 only when all
        // three match.
        assertEquals("1", TestHost.value("select documentTotalPrice=25 and documentTotalVAT=5.5 and documentTotalPriceVAT=30.5 from DocumentManagement where id_DocumentManagement=?", id));
        String pay = h.run("click Mostra Pagamenti", "new", "set installments=1 installmentsPrice=30.5", "save", "rows");
        // The one installment covers the full 30.5 and is not paid.
        assertTrue(pay.contains(" | 1 | 30.5 | false"), pay);
        // Generates another document of the same type as the source.
        h.run("back", "click Genera un altro documento typeDocument=" + TestHost.value("select movementCode from DocumentManagement where id_DocumentManagement=?", id));
        assertTrue(h.run("click Mostra Documenti Generati").contains("  1. false | Vendita |"));
        // finalizeXML is set in the database so the next save meets a finalized document.
        TestHost.execute("update DocumentManagement set finalizeXML=true where id_DocumentManagement=?", id);
        h.run("open Documenti > Movimenti", "select " + id);
        assertTrue(h.run("save").contains("refused: Attenzione documento gia' finalizzato!!!"));
    }

    @Test
    void autoNumbersFollowTheHighestNumberOfTheirType() throws Exception {
        String plain = movementType(h, "Ddt", "autoIncrement=true");
        String prefixed = movementType(h, "Proforma", "autoIncrement=true prefixMovement=P");
        h.run("open Documenti > Movimenti", "new", "set movementCode=" + plain + " documentNumber=9", "save",
                "new", "set movementCode=" + plain + " documentNumber=10", "save", "new", "set movementCode=" + plain, "save",
                "new", "set movementCode=" + prefixed + " documentNumber=3-P", "save", "new", "set movementCode=" + prefixed, "save");
        String sql = "select count(*) from DocumentManagement where movementCode=? and documentNumber=?";
        // The highest plain number is 10, so the unnumbered document gets 11.
        assertEquals("1", TestHost.value(sql, plain, "11"));
        // From 3-P the next prefixed number is 4-P: the number before the prefix is raised.
        assertEquals("1", TestHost.value(sql, prefixed, "4-P"));
    }

    @Test
    void dueRegisterWithItsFirstNotes() throws Exception {
        // A payment in two installments, used by a document of 100 whose due register is then
        // built.
        h.run("open Metodi di pagamento", "new", "set paymentTypedescription=Rate codPaymentType=R2 installmentsOfThePayment=2", "save",
                "open Documenti > Movimenti", "new", "set documentNumber=S1 codPaymentType=R2", "save",
                "click Articoli del Movimento", "new", "set description=Sedia movementQuantity=1 articlePrice=100", "save", "back", "save",
                "click Registra Pagamento");
        String rows = h.run("open Scadenzario");
        // The register shows a second row, one for each installment.
        assertTrue(rows.contains("  2. "), rows);
        // The first installment is paid and the second deleted, leaving one live row.
        h.run("select 1", "set paid=true", "save", "select 2", "delete");
        String id = TestHost.value("select id_DueRegister from DueRegister where paid=true and record_deleted=false");
        assertEquals("1", TestHost.value("select count(*) from DueRegister where record_deleted=false"));
        h.run("select " + id);
        h.run("choose id_DocumentManagement " + pick(h.run("choose id_DocumentManagement"), "R2"), "save");
        // The first note is inserted directly, tied to the due row by its class name and id.
        TestHost.execute("insert into First_Note (id_First_Note, codFirstNote, class_TableRef, id_record_ref) values ('fn1', 'PN1', ?, ?)",
                com.zendelio.data.docmanag.DueRegister.class.getCanonicalName(), id);
        // The button lists first notes that refer to the selected due row.
        assertTrue(h.run("click Mostra in Prima Nota").contains("  1. PN1 |"));
    }

    @Test
    void imputationUnitsTree() {
        h.run("open Definisci Imputabili", "new", "set description=Sede", "save");
        String rows = h.run("select " + Crud.row(h.run("rows"), "Sede"), "new", "set description=Uffici", "save", "rows");
        // A child unit shows its path as parent/child.
        assertTrue(rows.contains(". Sede/Uffici | Uffici"), rows);
        rows = h.run("select " + Crud.row(rows, "Sede"), "set description=Filiale", "save", "rows");
        // Renaming the parent changes the child's shown path.
        assertTrue(rows.contains(". Filiale/Uffici | Uffici"), rows);
        h.run("select " + Crud.row(rows, "Uffici"), "delete");
        rows = h.run("rows");
        // Once the child is deleted, the parent's path is its own name alone.
        assertTrue(Crud.row(rows, "Uffici") == 0 && rows.contains(". Filiale | Filiale"), rows);
    }
}
