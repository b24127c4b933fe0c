/*
 * Drives the accounting screens on the host shared through OnOneHost. Each test first runs Crud's
 * add, change and delete sequence on a menu entry. It then selects the record that survives, opens
 * a sub-form through its button, and checks the rows text shown there. The first-note test also
 * builds a directive and a document to check the first note created from a document.
 */
package com.zendelio.screens;

import com.zendelio.TestHost;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Contabilità: each menu entry lists, adds, changes and deletes through its form. */
class AccountingScreensTest extends OnOneHost {

    @Test
    void chartOfAccountsBuildsAccountPaths() throws Exception {
        // Crud keeps the record carrying the third value, so Costi is the one left to select.
        Crud.run(h, "Piano dei Conti", "description=Attivo", "description=Passivo", "description=Costi");
        // Master, account, sub-account and detail are added one level below the other. Reopening
        // the chart shows the whole path on one row.
        String rows = h.run("select " + Crud.row(h.run("rows"), "Costi"), "click Conto", "new", "set description=Cassa", "save",
                "click Sotto Conto", "new", "set description=Contanti", "save",
                "click Dettagli", "new", "set description=Euro", "save", "open Piano dei Conti");
        String code = TestHost.value("select cod_Master from Master where description='Costi'");
        // The path is the master's code followed by -001 for the first child at each of the three
        // lower levels.
        assertTrue(rows.contains(". " + code + "-001-001-001 | Costi |  | Cassa | Contanti | Euro"), rows);
    }

    @Test
    void directivesWithTheirRows() throws Exception {
        Crud.run(h, "Definizioni Causali", "cod_First_Note_Directives=ACQ", "cod_First_Note_Directives=RES", "cod_First_Note_Directives=VEN");
        // Rows are entered with progressiveOrder 2 and then 1.
        String rows = h.run("select " + Crud.row(h.run("rows"), "VEN"), "click Definisci Causale",
                "new", "set moviment_Type=DARE variables=a expression=T progressiveOrder=2", "save",
                "new", "set moviment_Type=AVERE expression=T/2 progressiveOrder=1", "save", "rows");
        assertTrue(rows.contains("| AVERE | false | T/2 | 1"), rows);
    }

    @Test
    void firstNotesWithTheirRowsAndTheFirstNoteOfADocument() throws Exception {
        Crud.run(h, "Prima Nota", "description=Uno", "description=Due", "description=Tre");
        // A row with get 12 shows 12 followed by 0.
        String rows = h.run("select " + Crud.row(h.run("rows"), "Tre"), "click Lista Prima Nota", "new", "set get=12", "save", "rows");
        assertTrue(rows.contains("| 12 | 0"), rows);
        h.run("open Definizioni Causali", "new", "set cod_First_Note_Directives=FAT", "save", "click Definisci Causale",
                "new", "set moviment_Type=DARE expression=T progressiveOrder=1", "save");
        // The movement type is tied to the FAT directive, so its documents can load a first note.
        String type = DocumentScreensTest.movementType(h, "Fattura", "cod_First_Note_Directives=FAT");
        h.run("open Documenti > Movimenti", "new", "set movementCode=" + type + " documentNumber=7", "save",
                "click Articoli del Movimento", "new", "set description=Vite movementQuantity=2 articlePrice=10", "save", "back", "save",
                "click Mostra in Prima Nota", "click Carica prima nota da documento attivo");
        rows = h.run("rows");
        // The loaded first note refers to the document by its type and number.
        assertTrue(rows.contains("| rif: Fattura num 7 del"), rows);
        // The DARE row takes T, the document total 2×10 = 20.
        assertTrue(h.run("select 1", "click Lista Prima Nota").contains("| 20 | 0"));
    }
}
