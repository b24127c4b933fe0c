/*
 * Prints a document and an order through their print actions and checks the text extracted from
 * each resulting PDF. The test stores company settings and a customer, then saves a document and
 * an order, each with the same two lines from lines(). For each one, printed runs the action with
 * id_record as its button would, follows the single open-URL event to a file and extracts the text
 * of every page. assertPrintedLinesAndVat then checks header, lines, per-rate VAT rows and totals
 * on a flattened copy of that text. saved gives each record its session and connection before
 * filling and inserting it.
 */
package com.zendelio;

import com.inceptium.bridge.INBridge;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;
import com.inceptium.io.file.INFile;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DocumentManagementList;
import com.zendelio.data.docmanag.action.Action_StampaDocumenti;
import com.zendelio.data.docmanag.activitysetting.ImpostazioniAzienda;
import com.zendelio.data.orderman.OrderManagment;
import com.zendelio.data.orderman.OrderManagmentList;
import com.zendelio.data.orderman.action.Action_StampaOrdini;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The print buttons of documents and orders: the compiled reports filled from the records, as PDF (logo file missing). */
class ReportsTest {

    @Test
    void printDocumentAndOrderWithTheirLinesAndVatSummary() throws Exception {
        TestHost test = TestHost.fresh();
        // Every record below uses the session of the zendelio id, so all of them land in the same
        // data.
        INWebSession session = INBridge.controllerWebSession.findInceptiumID("zendelio").getWeb_Session();
        ImpostazioniAzienda company = new ImpostazioniAzienda();
        company.setSession(session);
        // The stored company settings are loaded first, then the fields below are changed and
        // saved.
        company.loadValue();
        company.setRagioneSociale("Zeta Srl");
        company.setIban("IT60X0542811101000000123456");
        company.setUrl_logo("/files/private/AppZendelio/missing-logo.png");
        company.SaveRecord(false);
        CustomersAndSuppliers person = saved(new CustomersAndSuppliers(), session, p -> {
            p.setPersonName("Mario");
            p.setPersonSurname("Rossi");
        });

        DocumentManagement doc = saved(new DocumentManagement(), session, d -> {
            d.setDocumentNumber("F-77");
            // Linking the document to the customer by personCode is what puts Mario Rossi on the
            // print.
            d.setPersonCode(person.getPersonCode());
        });
        // Each row of lines() holds code, description, quantity, price as text and VAT rate, cast
        // back here.
        for (Object[] l : lines()) {
            saved(new DocumentManagementList(), session, r -> {
                r.setId_DocumentManagement(doc.getId_DocumentManagement());
                r.setCodTot((String) l[0]);
                r.setDescription((String) l[1]);
                r.setMovementQuantity((Double) l[2]);
                // The price is built from a string, so the BigDecimal is exactly 10.00 or 5.00.
                r.setArticlePrice(new BigDecimal((String) l[3]));
                r.setVat((Double) l[4]);
            });
        }
        // The document is written again after its lines exist and before it is printed.
        doc.updateCurrentIDToDB(false);
        String text = printed(new Action_StampaDocumenti(), doc.getId_DocumentManagement(), session);
        // The whole extracted text is the failure message, so a failing match shows what was
        // printed.
        assertTrue(text.contains("n. F-77") && text.contains("Mario Rossi"), text);
        assertPrintedLinesAndVat(text);

        OrderManagment order = saved(new OrderManagment(), session, o -> o.setPersonCode(person.getPersonCode()));
        for (Object[] l : lines()) {
            saved(new OrderManagmentList(), session, r -> {
                r.setId_OrderManagment(order.getId_OrderManagment());
                // This is set only for order lines. The shared assertions below still expect the
                // prices given here, 10.00 and 5.00.
                r.setAutoPriceFromPriceList(false);
                r.setCodTot((String) l[0]);
                r.setDescription((String) l[1]);
                r.setMovementQuantity((Double) l[2]);
                r.setArticlePrice(new BigDecimal((String) l[3]));
                r.setVat((Double) l[4]);
            });
        }
        order.updateCurrentIDToDB(false);
        text = printed(new Action_StampaOrdini(), order.getId_OrderManagment(), session);
        // The order code is never set by the test, so it is read back from the saved order.
        assertTrue(text.contains("Ordine n. " + order.getOrderCode()) && text.contains("Mario Rossi"), text);
        assertPrintedLinesAndVat(text);
        test.host.stop();
    }

    /**
     * Line totals are 2 × 10.00 = 20.00 at 22% and 3 × 5.00 = 15.00 at 10%.
     */
    private static Object[][] lines() {
        return new Object[][]{{"ART-A", "Widget rosso", 2.0, "10.00", 22.0}, {"ART-B", "Vite inox", 3.0, "5.00", 10.0}};
    }

    /** The header, both lines, then per VAT rate its taxable amount, tax and total, then the totals. */
    private static void assertPrintedLinesAndVat(String text) {
        // Commas become dots and all whitespace is removed, so the checks depend on neither the
        // decimal separator nor the extractor's spacing.
        String flat = text.replace(',', '.').replaceAll("\\s+", "");
        assertTrue(flat.startsWith("ZetaSrl") && flat.contains("IBAN:IT60X0542811101000000123456"), text);
        // Each line reads code, description, quantity, price, rate and total, e.g. ART-A,
        // Widgetrosso, 2, 10.00, 22, 20.00.
        assertTrue(flat.contains("ART-AWidgetrosso210.002220.00ART-BViteinox35.001015.00"), text);
        // The VAT rows run from the lower rate up: 10% gives 15.00 taxable, 1.50 tax and 16.50
        // total; 22% gives 20.00, 4.40 and 24.40.
        assertTrue(flat.contains("1015.001.5016.502220.004.4024.40"), text);
        // Taxable 35.00 = 15.00 + 20.00, VAT 5.90 = 1.50 + 4.40, and the text ends with the grand
        // total 40.90 = 35.00 + 5.90.
        assertTrue(flat.contains("imponibile35.00TotaleIVA5.90") && flat.endsWith("40.90"), text);
    }

    /** Runs the print action as its button does (id_record of the selected row) and reads the PDF it opens. */
    private static String printed(INActionBasicImplementation action, String id, INWebSession session) throws Exception {
        INTask task = action._executeAction(new INHttpRequestParams("id_record=" + id), session);
        // The task must have ended with exactly one event, because the cast below takes it as an
        // open-URL event.
        assertEquals(INTASK_STATUS.TASK_END, task.getCurrentStatus());
        assertEquals(1, task.getEventsFromTask().size(), "events " + task.getEventsFromTask());
        // The event's URL is resolved to a local file through INFile before the PDF is read.
        File pdf = new INFile(((INActionEvt_OpenURL) task.getEventsFromTask().get(0)).getUrl(), null).getFile();
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        // PDF page numbers start at 1 and the last page is included.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    /**
     * The session and connection are set before fill runs. Callers read ids from the returned
     * record, such as getPersonCode or getId_DocumentManagement, to link the next records.
     */
    private static <T extends INBaseRecord> T saved(T record, INWebSession session, java.util.function.Consumer<T> fill) {
        record._setWeb_SessionAndSQLConnection(session);
        fill.accept(record);
        record.addToDB();
        record.updateCurrentIDToDB(false);
        return record;
    }
}
