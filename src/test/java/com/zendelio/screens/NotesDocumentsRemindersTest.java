/*
 * Checks the side panels that record screens offer, namely notes, documentaries and reminders, and
 * how due reminders reach the calendar and the menu badge. The parameterized test creates a record
 * on each listed screen and adds one entry per panel. It then checks by SQL that notes and
 * documentaries point at that record's id. badge reads the due count from the menu text, so the
 * reminder test compares counts before and after instead of using fixed values.
 */
package com.zendelio.screens;

import com.zendelio.TestHost;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Notes, documentaries and reminders on the app's records; the calendar's due reminders and badge. */
class NotesDocumentsRemindersTest extends OnOneHost {

    /** A new record of that screen gets a note, a documentary and a reminder, each listed again for it. */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "Archivio Contatti|Altri Documenti|Promemoria|CustomersAndSuppliers",
        "Archivio Articoli|Altre Descrizioni||ArticlesRegistry",
        "Merci > Ordini > Movimenti|Documenti nell'ordine|Promemoria|OrderManagment",
        "Merci > Magazzino > Movimenti|Documenti del Movimento|Promemoria|GoodsManagement",
        "Documenti > Movimenti|Documenti del Documento|Promemoria|DocumentManagement"})
    void panelsOfARecord(String entry, String documents, String reminders, String table) throws Exception {
        h.run("open " + entry, "new", "save");
        // The id column is id_ plus the table name, and the record just saved is the newest in its
        // table.
        String id = TestHost.value("select id_" + table + " from " + table + " order by created desc limit 1");
        // Each pair is a panel button and the field=value to set; Archivio Articoli has an empty
        // reminder column, which JUnit passes as null, so the check below skips that panel.
        String[][] panels = {{"Note di -> admin", "title=Nota " + table}, {documents, "title=Doc " + table},
            {reminders, "object=Rem " + table}};
        for (String[] p : panels) {
            if (p[0] != null) {
                String rows = h.run("click " + p[0], "new", "set " + p[1], "save", "rows", "back");
                // The panel holds only this record's entries, so the new one must be row 1; the
                // text after "=" is what is searched.
                assertEquals(1, Crud.row(rows, p[1].split("=")[1]), rows);
            }
        }
        assertEquals(id, TestHost.value("select id_record_Ref from Inc_Note where title=?", "Nota " + table));
        assertEquals(id, TestHost.value("select id_record_Ref from Documentary where title=?", "Doc " + table));
        // After the loop the screen is back on the record, so its notes panel opens again and must
        // still list the note first.
        assertEquals(1, Crud.row(h.run("click Note di -> admin"), "Nota " + table));
    }

    @Test
    void dueRemindersShowInTheCalendarAndCountInTheMenu() {
        int before = badge(h.run("menu"));
        // Two reminders: one with no start date, expected to be due, and one with a set start
        // date, expected not to be due yet.
        h.run("open Archivio Contatti", "new", "set personName=Rita", "save", "click Promemoria",
                "new", "set object=Chiamare Rita", "save", "new", "set object=Più tardi start_Date=4102444800000", "save");
        String menu = h.run("menu");
        // Only the first reminder adds to the badge, and the Calendario entry shows the same
        // count.
        assertEquals(before + 1, badge(menu));
        assertTrue(menu.contains("Calendario (" + (before + 1) + ")"), menu);
        String due = h.run("open Calendario > Notifiche");
        assertTrue(due.contains(". Chiamare Rita | "), due);
        assertFalse(due.contains("Più tardi"), due);
        String reopened = h.run("open Archivio Contatti", "click Promemoria");
        // After the calendar has shown it, the contact's reminder panel no longer lists Chiamare
        // Rita.
        assertFalse(reopened.contains("Chiamare Rita"), reopened);
    }

    private static int badge(String menu) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("Notifiche \\((\\d+)\\)").matcher(menu);
        // A menu without "Notifiche (N)" counts as 0.
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    @Test
    void contactNotesBadgeCountsItsNotes() {
        h.run("open Archivio Contatti", "new", "set personName=Ugo", "save", "click Note di -> admin",
                "new", "set title=Uno", "save", "new", "set title=Due", "save", "back");
        String card = h.run("select " + Crud.row(h.run("rows"), "Ugo"));
        // Ugo's card shows 2 for the notes panel, one per note added.
        assertTrue(card.contains("badge Note di -> admin = 2"), card);
    }

    @Test
    void aCopiedArticleCarriesItsDocumentaries() throws Exception {
        h.run("open Archivio Articoli", "new", "set articlesBaseCode=ORIG", "save", "click Altre Descrizioni",
                "new", "set title=Scheda tecnica", "save", "back", "click Duplica Articolo Selezionato");
        // Duplicating copies the documentary, so two distinct articles now have "Scheda tecnica";
        // joining on ArticlesRegistry counts only records that are articles.
        assertEquals("2", TestHost.value("select count(distinct d.id_record_Ref) from Documentary d join ArticlesRegistry a "
                + "on a.id_ArticlesRegistry=d.id_record_Ref where d.title='Scheda tecnica'"));
    }
}
