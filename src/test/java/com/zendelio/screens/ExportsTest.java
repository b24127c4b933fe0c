/*
 * Checks that each export button writes a spreadsheet or PDF holding the records made here, on the
 * host shared through OnOneHost. setUp creates a contact and two articles, each with one size and
 * colour. It also records that one shirt is assembled from four buttons. Records come either from
 * screen commands or directly through saved, which uses the web session found by its id. sheet and
 * pdf find the written file's path in the output and read it back as text for the assertions to
 * search.
 */
package com.zendelio.screens;

import com.zendelio.TestHost;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DocumentManagementList;
import com.zendelio.data.orderman.OrderManagment;
import com.zendelio.data.orderman.OrderManagmentList;
import com.zendelio.data.registry.articles.ArticleRegistryAssembledList;
import com.zendelio.data.registry.pricelists.PriceListsDetails;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.math.BigDecimal;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Each export from its button: the spreadsheet it opens holds the records made here. */
class ExportsTest extends OnOneHost {

    static INWebSession session;
    static String shirt;

    @BeforeAll
    static void setUp() throws Exception {
        // The session lets saved write records without going through a screen.
        session = INBridge.controllerWebSession.findInceptiumID("zendelio").getWeb_Session();
        h.run("open Archivio Contatti", "new", "set personName=Mario personSurname=Rossi residenceProvince=MI residenceCity=Milano", "save");
        article("CAM-01", "Camicia", "XL", "RED");
        article("BOT-01", "Bottone", "S", "WHITE");
        // The full code joins base code, size and colour.
        shirt = TestHost.value("select id_ArticlesColors from ArticlesColors where fullCodeProduct='CAM-01-XL-RED'");
        // One shirt is made of four buttons; the raw-material exports multiply this.
        saved(new ArticleRegistryAssembledList(), a -> {
            a.setId_ArticlesColors(shirt);
            a.setCodTot("BOT-01-S-WHITE");
            a.setQuantity(4);
        });
    }

    /** An article with one size and colour. */
    private static void article(String code, String description, String size, String colour) {
        h.run("open Archivio Articoli", "new", "set articlesBaseCode=" + code + " description=" + description, "save", "click Misure e colori", "new",
                "set code=" + size + " description=" + size, "save", "click Colori", "new",
                "set code=" + colour + " description=" + colour, "save");
    }

    /**
     * The record is added before fill runs and stored again after it. The returned record
     * therefore carries the id given when it was added.
     */
    private static <T extends INBaseRecord> T saved(T record, Consumer<T> fill) {
        record._setWeb_SessionAndSQLConnection(session);
        record.addToDB();
        fill.accept(record);
        record.updateCurrentIDToDB(false);
        return record;
    }

    /** Every cell of the spreadsheet that the output's opened file names, a sheet's name before its rows. */
    static String sheet(String out) throws Exception {
        // The file path comes from the "(file ...xlsx)" part of the output.
        Matcher m = Pattern.compile("\\(file (.*\\.xlsx)\\)").matcher(out);
        assertTrue(m.find(), out);
        StringBuilder text = new StringBuilder();
        try (Workbook wb = WorkbookFactory.create(new File(m.group(1)))) {
            for (Sheet s : wb) {
                text.append('[').append(s.getSheetName()).append("]\n");
                for (Row r : s) {
                    for (Cell c : r) {
                        // POI's cell text shows numeric cells as doubles, such as 2.0, which the
                        // expected strings follow.
                        text.append(c).append('|');
                    }
                    text.append('\n');
                }
            }
        }
        return text.toString();
    }

    @Test
    void documentsBetweenTwoDatesWithTheRegionFromTheDataBank() throws Exception {
        String person = TestHost.value("select personCode from CustomersAndSuppliers where personName='Mario'");
        DocumentManagement doc = saved(new DocumentManagement(), d -> {
            d.setDocumentNumber("F-9");
            d.setPersonCode(person);
            d.setOperationType("UNLOADING");
            d.setMovementType("Fattura");
            // The date falls inside the 1 to 31 March range the export is asked for.
            d.setOperationDate(java.sql.Timestamp.valueOf("2024-03-15 10:00:00").getTime());
        });
        saved(new DocumentManagementList(), l -> {
            l.setId_DocumentManagement(doc.getId_DocumentManagement());
            l.setCodTot("CAM-01-XL-RED");
            l.setDescription("Camicia");
            l.setMovementQuantity(2.0);
            l.setArticlePrice(new BigDecimal("30.00"));
        });
        String xlsx = sheet(h.run("open Documenti > Movimenti", "click Esporta i dati in un file XSLX startDate=2024-03-01 endDate=2024-03-31"));
        assertTrue(xlsx.contains("2024.0|15-03-2024|CAM-01-XL-RED|Camicia - XL - RED|Mario Rossi|2.0|Fattura F-9 del 15-03-2024|AAAB|PRODUCT|"), xlsx);
        // The region is filled in from the contact's province.
        assertTrue(xlsx.contains("|Lombardia|MI|Milano|"), xlsx);
        String out = h.run("select " + doc.getId_DocumentManagement(), "click Stampa Documento");
        assertTrue(pdf(out).contains("n. F-9"), out);
        OrderManagment order = saved(new OrderManagment(), o -> o.setPersonCode(person));
        out = h.run("open Ordini > Movimenti", "select " + order.getId_OrderManagment(), "click Stampa Documentoo");
        assertTrue(pdf(out).contains("Ordine n. " + order.getOrderCode()), out);
    }

    static String pdf(String out) throws Exception {
        Matcher m = Pattern.compile("\\(file (.*\\.pdf)\\)").matcher(out);
        assertTrue(m.find(), out);
        // Only the first page's text is returned.
        com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(m.group(1));
        String text = new com.lowagie.text.pdf.parser.PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        return text;
    }

    @Test
    void barCodes() throws Exception {
        String xlsx = sheet(h.run("open Bar & QR Code", "click Esporta codici a barre in un file"));
        assertTrue(xlsx.contains("Camicia||XL|RED|CAM-01-XL-RED|"), xlsx);
    }

    @Test
    void rawMaterialsOfAnArticleAndOfAnOrder() throws Exception {
        String rows = h.run("open Disponibilita");
        String xlsx = sheet(h.run("select " + Crud.row(rows, "CAM-01-XL-RED"), "click Calcola materie prime quantity=3"));
        // Four buttons per shirt times three shirts gives 12.
        assertTrue(xlsx.contains("BOT-01-S-WHITE - Bottone - S - WHITE|4.0|3.0|12.0|"), xlsx);
        OrderManagment order = saved(new OrderManagment(), o -> o.setPersonCode("AAAB"));
        saved(new OrderManagmentList(), l -> {
            l.setId_OrderManagment(order.getId_OrderManagment());
            l.setAutoPriceFromPriceList(false);
            l.setCodTot("CAM-01-XL-RED");
            l.setMovementQuantity(5.0);
        });
        rows = h.run("open Ordini > Movimenti");
        xlsx = sheet(h.run("select " + order.getId_OrderManagment(), "click Articoli nell'ordine", "click Calcola materie prime"));
        // Four buttons per shirt times five ordered gives 20.
        assertTrue(xlsx.contains("4.0|5.0|20.0|"), xlsx);
    }

    @Test
    void stockNowAndAtADate() throws Exception {
        String xlsx = sheet(h.run("open Disponibilita", "click Esporta Archivio in Excel"));
        assertTrue(xlsx.contains("CAM-01-XL-RED"), xlsx);
        // The same export taken at a later date still lists the shirt.
        xlsx = sheet(h.run("open Disponibilita", "click Esporta Archivio in Excel alla data endDate=2030-01-01"));
        assertTrue(xlsx.contains("CAM-01-XL-RED"), xlsx);
    }

    @Test
    void priceLists() throws Exception {
        h.run("open Listini", "new", "set priceListsDescription=Ingrosso", "save");
        String list = TestHost.value("select id_PriceListsRegistry from PriceListsRegistry where priceListsDescription='Ingrosso'");
        saved(new PriceListsDetails(), d -> {
            d.setId_PriceListsRegistry(list);
            d.setCodTot("CAM-01-XL-RED");
            d.setArticlesDescription("Camicia");
        });
        String xlsx = sheet(h.run("select " + list, "click Esporta listino in un file EXCEL"));
        // The sheet is named "Report " plus the list's description.
        assertTrue(xlsx.contains("[Report Ingrosso]") && xlsx.contains("\nCamicia||1.0|1000.0|1001.0|10000.0|10001.0|100000.0|CAM-01-XL-RED|"), xlsx);
        xlsx = sheet(h.run("click Esporta Listini"));
        assertTrue(xlsx.contains("CAM-01-XL-RED"), xlsx);
        // A colon in the description shows as a space in the sheet name.
        h.run("set priceListsDescription=Ingrosso:estate", "save");
        xlsx = sheet(h.run("click Esporta listino in un file EXCEL"));
        assertTrue(xlsx.contains("[Report Ingrosso estate]"), xlsx);
        xlsx = sheet(h.run("click Esporta Listini"));
        // The sheet name is only checked for its start.
        assertTrue(xlsx.contains("[Report Ingrosso estate"), xlsx);
    }

    @Test
    void contactsPrint() throws Exception {
        String xlsx = sheet(h.run("open Archivio Contatti", "click Stampa Anagrafiche clienti=true fornitori=true"));
        // Both customers and suppliers are asked for, so the contact made in setUp is printed.
        assertTrue(xlsx.contains("Rossi"), xlsx);
    }
}
