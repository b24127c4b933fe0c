/*
 * Checks the contact import from a spreadsheet and its undo. sheet writes an .xlsx under target,
 * the test drives the contacts screen through TestHost commands with that file, and SQL reads the
 * results back. IMPORTED folds every imported contact into one ordered string, so one assertion
 * covers the whole set. The undo runs on the same fresh host after the import, because it removes
 * what that import marked.
 */
package com.zendelio.actions;

import com.zendelio.TestHost;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Contacts: Importa Da File EXCEL (two header rows, columns U..AE) and Annulla Ultima Importazione. */
class ContactImportTest {

    /**
     * Takes the contacts that carry a non-empty lastImportCode and are not deleted. Fields are
     * joined by '|' and contacts by ',', in name order. When no contact matches, group_concat
     * gives null, and the check after the undo depends on that.
     */
    static final String IMPORTED = "select group_concat(concat_ws('|', personName, personSurname, residenceCity, companyFiscalCode, phoneNumber)"
            + " order by personName) from CustomersAndSuppliers where lastImportCode<>'' and record_deleted=0";

    /** A sheet with two header rows and one contact a row: surname, name, street, CAP, city, province, CF, VAT, e-mail, phone. */
    static File sheet(String[]... people) throws Exception {
        File f = new File("target/contacts.xlsx");
        try (Workbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            var s = wb.createSheet();
            // Header text goes in rows 0 and 1, so people start at row 2, under the two header
            // rows the import expects.
            s.createRow(0).createCell(28).setCellValue("Contatti");
            s.createRow(1).createCell(28).setCellValue("email");
            for (int i = 0; i < people.length; i++) {
                Row r = s.createRow(i + 2);
                for (int c = 0; c < people[i].length; c++) {
                    // Column index 20 is U, so a row of eleven values fills U through AE.
                    r.createCell(20 + c).setCellValue(people[i][c]);
                }
            }
            wb.write(out);
        }
        return f;
    }

    @Test
    void importsEachRowOnceAndUndoes() throws Exception {
        TestHost h = TestHost.fresh();
        h.run("user add gia@example.com user_name=Gia");
        // The second person's e-mail belongs to the user added just before, so the import meets an
        // existing user for that row.
        File f = sheet(new String[]{"Rossi", "Mario", "Via Roma 1", "00100", "Roma", "RM", "RSSMRA", "IT01", "mario@example.com", "06", "123"},
                new String[]{"Neri", "Gia", "Via Lata 3", "20100", "Milano", "MI", "NRIGIA", "IT03", "gia@example.com", "02", "789"},
                new String[]{"Verdi", "Ada", "Via Po 2", "10100", "Torino", "TO", "VRDADA", "IT02", "ada@example.com", "011", "456"});
        h.run("open Archivio Contatti");
        String out = h.run("click Importa Da File EXCEL file=" + f.getPath());
        assertTrue(out.contains("dialog: Importazione Avvenuta Con succetto !!!"), out);
        // Only two contacts are expected, sorted by first name. The phone is the last two values
        // joined by '-', for example 06 and 123 give 06-123.
        assertEquals("Ada|Verdi|Torino|VRDADA|011-456,Mario|Rossi|Roma|RSSMRA|06-123", TestHost.value(IMPORTED));
        // Two of the three rows get a new marked user; the row whose e-mail already had a user
        // adds none.
        assertEquals("2", TestHost.value("select count(*) from WebUsers where lastImportCode<>''"), "gia@example.com has a user already");
        assertTrue(h.run("user add ugo").contains("user ugo added"), "a user added after the import");
        assertTrue(h.run("click Annulla Ultima Importazione Da File EXCEL").contains("dialog: L'ultima importazione annullata!!!"));
        // After the undo no marked contact is left, so the query gives null.
        assertEquals(null, TestHost.value(IMPORTED));
        assertEquals("0", TestHost.value("select count(*) from WebUsers where lastImportCode<>''"));
        // The user that existed before the import is still there after the undo.
        assertEquals("1", TestHost.value("select count(*) from WebUsers where user='gia@example.com'"));
    }
}
