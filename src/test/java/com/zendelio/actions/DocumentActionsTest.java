/*
 * Exercises the document buttons on one host built once in records. records sets up a directive
 * VEN with three rows, a document type FAT that uses it, a two-installment payment, and document 7
 * with one line of 100 at 22% VAT. Each test selects that document by its id in doc, clicks a
 * button, and checks the console output and rows read back with SQL. The tests share this host and
 * document, so whatever one test adds stays visible to the tests that run after it.
 */
package com.zendelio.actions;

import com.zendelio.TestHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Documents and accounting: due register, another document, the XML download and export, first note from a document and from the directives. */
class DocumentActionsTest {

    /**
     * Shared by every test; set in records.
     */
    static TestHost h;
    /**
     * Id of the document numbered 7, read once after it is saved.
     */
    static String doc;

    /**
     * Ends in "n." so each caller appends a condition on First_Note. Gives account:give:get for
     * each row in progressiveOrder.
     */
    static final String NOTE_ROWS = "select group_concat(concat(l.cod_Path_Accounts, ':', round(l.give, 2), ':', round(l.get, 2)) order by l.progressiveOrder)"
            + " from First_Note_List l join First_Note n using (id_First_Note) where n.";

    /** Directive VEN (customer T in get, revenue T/1.22 and VAT T-I in give), document type FAT on it, payment in two installments, a document of 122. */
    @BeforeAll
    static void records() throws Exception {
        h = TestHost.fresh();
        // The directive rows compute C=T, I=T/1.22 and V=C-I. For a document total of 122 that
        // gives 122, 122/1.22=100 and 122-100=22.
        h.run("open Definizioni Causali", "new", "set cod_First_Note_Directives=VEN description=Vendita", "save",
                "click Definisci Causale",
                "new", "set full_Path_Code=01.01 descriptionCode=Clienti moviment_Type=dare variables=C expression=T progressiveOrder=1", "save",
                "new", "set full_Path_Code=40.01 descriptionCode=Ricavi moviment_Type=avere variables=I expression=T/1.22 progressiveOrder=2", "save",
                "new", "set full_Path_Code=26.01 descriptionCode=IVA moviment_Type=avere variables=V expression=C-I progressiveOrder=3", "save",
                "open Documenti > Definisci tipo Movimento", "new", "set codMovement=FAT movementDescription=Fattura operationType=UNLOADING cod_First_Note_Directives=VEN cod_Tipo_FatturazioneElettronica=TD01", "save",
                "open Metodi di pagamento", "new", "set codPaymentType=R2 paymentTypedescription=Due rate installmentsOfThePayment=2", "save",
                "open Documenti > Movimenti", "new", "set movementCode=FAT documentNumber=7 codPaymentType=R2", "choose personCode 1", "save",
                "click Articoli del Movimento", "new", "set description=Servizio movementQuantity=1 articlePrice=100 vat=22 codVat=22 autoPriceFromPriceList=false", "save",
                "back", "save");
        doc = TestHost.value("select id_DocumentManagement from DocumentManagement where documentNumber='7'");
    }

    @Test
    void dueRegisterOnceADocument() throws Exception {
        h.run("open Documenti > Movimenti", "select " + doc);
        String out = h.run("click Registra Pagamento");
        assertTrue(out.contains("ActionCreateDueRegister: TASK_END") && out.contains("show: FrmDocumentManagementDueRegister"), out);
        String dues = "select group_concat(concat(installments, ':', round(installmentsPrice, 2)) order by installments) from DueRegister where id_DocumentManagement=?";
        // The total of 122 splits into two installments of 61.
        assertEquals("1:61.00,2:61.00", TestHost.value(dues, doc));
        h.run("open Documenti > Movimenti", "select " + doc, "click Registra Pagamento");
        // Clicking again on a document that already has its installments leaves the same two rows.
        assertEquals("1:61.00,2:61.00", TestHost.value(dues, doc), "a second run on the same document adds nothing");
    }

    @Test
    void anotherDocument() throws Exception {
        h.run("open Documenti > Definisci tipo Movimento", "new", "set codMovement=NC movementDescription=Nota operationType=UNLOADING autoIncrement=true", "save",
                "open Documenti > Movimenti", "select " + doc);
        // NC has autoIncrement, so the generated document gets number 1 as the first of its type.
        assertTrue(h.run("click Genera un altro documento typeDocument=NC").contains("Action_CreateAnotherDocument: TASK_END"));
        // The new document is found by createdBy equal to the source id. It is expected to have
        // the Nota type, the same 122 total, number 1, no first note, and a shortCode different
        // from the source's.
        assertEquals("Nota|122.000000|1|0|1", TestHost.value("select concat_ws('|', movementType, documentTotalPriceVAT, documentNumber, recordInFirstNote,"
                + " shortCode not in (select shortCode from DocumentManagement where id_DocumentManagement=?)) from DocumentManagement where createdBy=?", doc, doc));
    }

    @Test
    void downloadTheGeneratedXml() throws Exception {
        h.run("open Documenti > Movimenti", "select " + doc, "click Genera XML");
        String out = h.run("click Scarica XML");
        // The XML must be generated before it can be downloaded. The URL is named after the
        // document's shortCode.
        assertTrue(out.contains("open URL: /files/private/AppZendelio/fat_" + TestHost.value("select shortCode from DocumentManagement where id_DocumentManagement=?", doc) + ".xml"), out);
    }

    @Test
    void exportAllXmlZipsTheGeneratedOnes() throws Exception {
        String out = h.run("open Documenti > Movimenti", "select " + doc, "click Genera XML", "click Esporta tutte le Fatture in XML");
        // The zip path is cut from the output between "(file " (6 characters) and ".zip)", keeping
        // the 4 characters of ".zip".
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(out.substring(out.indexOf("(file ") + 6, out.indexOf(".zip)") + 4))) {
            // Exactly one entry is expected: the XML generated for this document.
            assertEquals("[fat_" + TestHost.value("select shortCode from DocumentManagement where id_DocumentManagement=?", doc) + ".xml]",
                    zip.stream().map(e -> e.getName()).toList().toString());
        }
    }

    @Test
    void firstNoteFromTheDocumentAndFromTheDirectives() throws Exception {
        h.run("open Documenti > Movimenti", "select " + doc, "click Mostra in Prima Nota");
        assertTrue(h.run("click Carica prima nota da documento attivo").contains("Action_Create_Firs_Note_of_document: TASK_END"));
        // From the document: 01.01 gets 122, 40.01 gives 100 and 26.01 gives 22, following the
        // directive's three expressions.
        assertEquals("01.01:0.00:122.00,40.01:100.00:0.00,26.01:22.00:0.00", TestHost.value(NOTE_ROWS + "id_record_ref=?", doc));

        // A first note typed by hand with total 61 and the first directive in the pick list.
        h.run("open Prima Nota", "new", "choose cod_First_Note_Directives 1", "set totalPrice=61 description=A mano", "save", "click Lista Prima Nota");
        assertTrue(h.run("click Carica da Causali").contains("Action_Create_FirsNoteList: TASK_END"));
        // The same directive on 61 gives 61, 61/1.22=50 and 61-50=11.
        assertEquals("01.01:0.00:61.00,40.01:50.00:0.00,26.01:11.00:0.00", TestHost.value(NOTE_ROWS + "description='A mano'"));
    }
}
