/*
 * Drives the electronic-invoice actions end to end through TestHost. Every test starts from a
 * fresh host holding a seeded company, customer, payment type, order and two-line sales invoice,
 * already open in its form. Commands sent with run stand for clicks and named tasks. Results are
 * checked in database columns read by TestHost.value and in files under the zendelio.data.dir
 * directory. Tests that talk to the service call login first. leaves flattens an XML file into
 * path=value lines, so a whole generated invoice can be compared as one string.
 */
package com.zendelio;

import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.io.file.INFile;
import com.zendelio.data.cart.UserCartPaymentType;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DocumentManagementList;
import com.zendelio.data.docmanag.DocumentMovmentType;
import com.zendelio.data.goodsman.GoodsManagement;
import com.zendelio.data.orderman.OrderManagment;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.mailsettings.MailHeaders;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The e-invoice jobs against the Aruba stand-in: XML, login, finalize, token refresh, status, received invoices. */
class ArubaTest {

    /**
     * Noon of a fixed day in the system zone, so the document date, and the due date 30 days
     * later, fall on fixed calendar days in the XML whatever zone the machine runs in.
     */
    static final long DAY = java.time.LocalDate.of(2026, 3, 10).atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    /**
     * These fields are rebuilt for each test by invoice(), so no state carries over between tests.
     */
    TestHost host;
    INWebSession admin;
    String doc;

    /** The company, a customer, an invoice of two lines (VAT 22 and 10) paid by transfer in 30 days, from an order. */
    @BeforeEach
    void invoice() throws Exception {
        host = TestHost.fresh();
        admin = (INWebSession) INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_INWEBSessionAdminUser,
                new String[]{"zendelio", "1800"}, "").getReturnedObject();
        // Company and accounting settings are set with direct SQL; these are the values expected
        // in the seller part of the generated XML.
        TestHost.execute("update ImpostazioniAzienda set ragioneSociale='Zendelio Srl', partitaIVA='09876543210', codiceFiscale='09876543210',"
                + " indirizzo='Via Roma 1', cap='20100', comune='Milano', provincia='MI', nazione='IT', istitutoFinanziario='Banca Uno',"
                + " iban='IT60X0542811101000000123456', telefono='021234', email='info@zendelio.it'");
        TestHost.execute("update AccountingSettings set regimeFiscale='RF01', ufficioProvinciale='MI', numeroRea='123456', capitaleSociale='10000.00'");
        // The mail body is stored Base64-encoded, and notification_also is the address the
        // finalize test later finds on the mail's To line.
        save(new MailHeaders(), "mailHeadersCode", "MFT", "object", "La tua fattura", "notification_also", "contabile@example.com",
                "body", Base64.getEncoder().encodeToString("<p>In allegato la fattura</p>".getBytes()));
        // FT is the selling movement, and it names mail header MFT. FA is the buying type that
        // received invoices are expected to take.
        save(new DocumentMovmentType(), "codMovement", "FT", "operationType", "UNLOADING", "movementDescription", "Fattura",
                "cod_Tipo_FatturazioneElettronica", "TD01", "codMailHeaders", "MFT");
        save(new DocumentMovmentType(), "codMovement", "FA", "operationType", "LOADING", "movementDescription", "Fattura acquisto",
                "cod_Tipo_FatturazioneElettronica", "TD01");
        // personCode is not among the values set, so it is read from the record after saving and
        // then used to link the document.
        String person = save(new CustomersAndSuppliers(), "companyName", "Rossi Spa", "companyType", "COMPANY", "companyVATNumber", "01234567890",
                "companyFiscalCode", "01234567890", "sdi", "ABC1234", "residenceStreet", "Via Po 2", "residencePostalCode", "10100",
                "residenceCity", "Torino", "residenceProvince", "TO", "residenceNation", "IT", "emailAddress", "rossi@example.com").getPersonCode();
        // One installment starting from 30 gives a single due date 30 days after the document
        // date, as DataScadenzaPagamento expects.
        save(new UserCartPaymentType(), "codPaymentType", "BB30", "codTipologiaCondizioniPagamento", "TP02",
                "codTipologiaModalitaPagamento", "MP05", "installmentsOfThePayment", 1, "startingFrom", 30);
        save(new OrderManagment(), "orderCode", "ORD1");
        // The document points at this goods movement, which carries order ORD1; the finalize test
        // expects that order to end COMPLETE.
        String goods = save(new GoodsManagement(), "orderCode", "ORD1").getId_GoodsManagement();
        DocumentManagement d = save(new DocumentManagement(), "movementCode", "FT", "personCode", person, "documentNumber", "7",
                "codPaymentType", "BB30", "id_GoodsManagement", goods, "operationDate", DAY, "documentDate", DAY);
        doc = d.getId_DocumentManagement();
        // The first line, 2 × 100 at 22%, gives 200.00 taxable and 44.00 VAT. The second, 1 ×
        // 10.50 at 10%, gives 1.05 VAT. That makes 210.50 + 45.05 = 255.55 in total.
        save(new DocumentManagementList(), "id_DocumentManagement", doc, "description", "Consulenza", "movementQuantity", 2.0,
                "articlePrice", new BigDecimal("100"), "codVat", "22", "vat", 22.0);
        save(new DocumentManagementList(), "id_DocumentManagement", doc, "description", "Trasporto", "movementQuantity", 1.0,
                "articlePrice", new BigDecimal("10.50"), "codVat", "10", "vat", 10.0);
        d.updateCurrentIDToDB(true);
        // Every test starts with the invoice open and selected in its form.
        host.run("open FrmDocumentManagement", "select " + doc);
    }

    <T extends INBaseRecord> T save(T record, Object... values) {
        // values is read in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at values[i + 1] before anything is stored.
        record._setWeb_SessionAndSQLConnection(admin);
        for (int i = 0; i < values.length; i += 2) {
            record._setValue((String) values[i], values[i + 1]);
        }
        record.addToDB();
        record.updateCurrentIDToDB(true);
        return record;
    }

    String login(String password) {
        // The form title is matched exactly as written. After the login, the invoice form is
        // reopened and the document selected again, so later clicks act on it.
        return host.run("open Acesso ad Aurba", "set username=DEMOARUBA password=" + password, "click Login", "open FrmDocumentManagement", "select " + doc);
    }

    String docValue(String column) throws Exception {
        // The column name is pasted into the SQL text, so only fixed names from these tests belong
        // here; the id is bound as a parameter.
        return TestHost.value("select " + column + " from DocumentManagement where id_DocumentManagement=?", doc);
    }

    /** The leaves of an XML file, one "path=value" a line, in document order. */
    static String leaves(File file) throws Exception {
        StringBuilder out = new StringBuilder();
        // Paths start below the root, so the root tag never appears; <a><b>x</b></a> yields the
        // single line /b=x.
        leaves(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement(), "", out);
        return out.toString();
    }

    static void leaves(Element e, String path, StringBuilder out) {
        // An element counts as a leaf only when it has no child element. Text and comment nodes do
        // not count, and attributes are never printed.
        boolean leaf = true;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element child) {
                leaf = false;
                leaves(child, path + "/" + child.getTagName(), out);
            }
        }
        if (leaf) {
            out.append(path).append('=').append(e.getTextContent()).append('\n');
        }
    }

    @Test
    void generaXmlWritesTheInvoiceOfTheDocument() throws Exception {
        String out = host.run("click Genera XML");
        assertTrue(out.contains("XML Generato Correttamente"), out);
        assertEquals("1", docValue("generateXML"));
        // ProgressivoInvio must equal the document's shortCode, so the code is read back rather
        // than written into the expected text.
        String code = docValue("shortCode");
        String h = "/FatturaElettronicaHeader", b = "/FatturaElettronicaBody", ced = h + "/CedentePrestatore", ces = h + "/CessionarioCommittente";
        assertEquals(String.join("\n",
                h + "/DatiTrasmissione/IdTrasmittente/IdPaese=IT", h + "/DatiTrasmissione/IdTrasmittente/IdCodice=09876543210",
                h + "/DatiTrasmissione/ProgressivoInvio=" + code, h + "/DatiTrasmissione/FormatoTrasmissione=FPR12",
                h + "/DatiTrasmissione/CodiceDestinatario=ABC1234", h + "/DatiTrasmissione/ContattiTrasmittente/Telefono=021234",
                h + "/DatiTrasmissione/ContattiTrasmittente/Email=info@zendelio.it",
                ced + "/DatiAnagrafici/IdFiscaleIVA/IdPaese=IT", ced + "/DatiAnagrafici/IdFiscaleIVA/IdCodice=09876543210",
                ced + "/DatiAnagrafici/CodiceFiscale=09876543210", ced + "/DatiAnagrafici/Anagrafica/Denominazione=Zendelio Srl",
                ced + "/DatiAnagrafici/RegimeFiscale=RF01", ced + "/Sede/Indirizzo=Via Roma 1", ced + "/Sede/CAP=20100",
                ced + "/Sede/Comune=Milano", ced + "/Sede/Provincia=MI", ced + "/Sede/Nazione=IT", ced + "/IscrizioneREA/Ufficio=MI",
                ced + "/IscrizioneREA/NumeroREA=123456", ced + "/IscrizioneREA/CapitaleSociale=10000.00", ced + "/IscrizioneREA/SocioUnico=SM",
                ced + "/IscrizioneREA/StatoLiquidazione=LN",
                ces + "/DatiAnagrafici/IdFiscaleIVA/IdPaese=IT", ces + "/DatiAnagrafici/IdFiscaleIVA/IdCodice=01234567890",
                ces + "/DatiAnagrafici/CodiceFiscale=01234567890", ces + "/DatiAnagrafici/Anagrafica/Denominazione=Rossi Spa",
                ces + "/Sede/Indirizzo=Via Po 2", ces + "/Sede/CAP=10100", ces + "/Sede/Comune=Torino", ces + "/Sede/Provincia=TO",
                ces + "/Sede/Nazione=IT", h + "/SoggettoEmittente=CC",
                b + "/DatiGenerali/DatiGeneraliDocumento/TipoDocumento=TD01", b + "/DatiGenerali/DatiGeneraliDocumento/Divisa=EUR",
                b + "/DatiGenerali/DatiGeneraliDocumento/Data=2026-03-10", b + "/DatiGenerali/DatiGeneraliDocumento/Numero=7",
                b + "/DatiGenerali/DatiGeneraliDocumento/ImportoTotaleDocumento=255.55",
                b + "/DatiBeniServizi/DettaglioLinee/NumeroLinea=1", b + "/DatiBeniServizi/DettaglioLinee/Descrizione=Trasporto",
                b + "/DatiBeniServizi/DettaglioLinee/Quantita=1.00", b + "/DatiBeniServizi/DettaglioLinee/PrezzoUnitario=10.50",
                b + "/DatiBeniServizi/DettaglioLinee/PrezzoTotale=10.50", b + "/DatiBeniServizi/DettaglioLinee/AliquotaIVA=10.00",
                b + "/DatiBeniServizi/DettaglioLinee/NumeroLinea=2", b + "/DatiBeniServizi/DettaglioLinee/Descrizione=Consulenza",
                b + "/DatiBeniServizi/DettaglioLinee/Quantita=2.00", b + "/DatiBeniServizi/DettaglioLinee/PrezzoUnitario=100.00",
                b + "/DatiBeniServizi/DettaglioLinee/PrezzoTotale=200.00", b + "/DatiBeniServizi/DettaglioLinee/AliquotaIVA=22.00",
                b + "/DatiBeniServizi/DatiRiepilogo/AliquotaIVA=10.00", b + "/DatiBeniServizi/DatiRiepilogo/ImponibileImporto=10.50",
                b + "/DatiBeniServizi/DatiRiepilogo/Imposta=1.05",
                b + "/DatiBeniServizi/DatiRiepilogo/AliquotaIVA=22.00", b + "/DatiBeniServizi/DatiRiepilogo/ImponibileImporto=200.00",
                b + "/DatiBeniServizi/DatiRiepilogo/Imposta=44.00",
                b + "/DatiPagamento/CondizioniPagamento=TP02", b + "/DatiPagamento/DettaglioPagamento/ModalitaPagamento=MP05",
                b + "/DatiPagamento/DettaglioPagamento/DataScadenzaPagamento=2026-04-09",
                b + "/DatiPagamento/DettaglioPagamento/ImportoPagamento=255.55",
                b + "/DatiPagamento/DettaglioPagamento/IstitutoFinanziario=Banca Uno",
                b + "/DatiPagamento/DettaglioPagamento/IBAN=IT60X0542811101000000123456", ""),
                leaves(new INFile(docValue("inFileUrl"), admin).getFile()));
    }

    @Test
    void loginStoresTheTokensAndAWrongPasswordShowsTheServiceError() throws Exception {
        // A wrong password shows the service's own message and leaves logged at 0.
        String out = login("wrong");
        assertTrue(out.contains("message: The user name or password is incorrect"), out);
        assertEquals("0", TestHost.value("select logged from ArubaAutentication"));
        out = login("ArubaDemo2026");
        assertTrue(out.contains("Accesso avvenuto con successo!"), out);
        // After a good login, the row must be logged, be typed bearer, hold both tokens, and
        // expire more than 1800000 ms (30 minutes) from now.
        assertEquals("1|bearer|1", TestHost.value("select concat_ws('|', logged, token_type, access_token<>'' and refresh_token<>''"
                + " and expired_token > ?) from ArubaAutentication", System.currentTimeMillis() + 1800000));
    }

    @Test
    void finalizzaSendsTheInvoiceMailsItAndCompletesTheOrder() throws Exception {
        login("ArubaDemo2026");
        // Truncated to the whole second, so that a mail file whose modification time is kept only
        // to the second still passes the lastModified filter.
        long start = System.currentTimeMillis() / 1000 * 1000;
        String out = host.run("click Finalizza XML");
        assertTrue(out.contains("XML Generato e Finalizzato Correttamente"), out);
        String name = docValue("arubaDocumentNumber");
        // The sent name is IT, the company VAT number, an underscore, five word characters and
        // then .xml.
        assertTrue(name.matches("IT09876543210_\\w{5}\\.xml"), name);
        // The copy under out/DEMOARUBA must match the document's stored XML character for
        // character.
        assertEquals(Files.readString(new INFile(docValue("inFileUrl"), admin).getFile().toPath()),
                Files.readString(Path.of(System.getProperty("zendelio.data.dir"), "aruba", "out", "DEMOARUBA", name)));
        assertEquals("1", docValue("finalizeXML"));
        assertEquals("COMPLETE", TestHost.value("select orderStatus from OrderManagment where orderCode='ORD1'"));
        String mails = "";
        for (File f : new File(System.getProperty("zendelio.data.dir"), "outbox").listFiles((d, n) -> n.endsWith(".txt") && new File(d, n).lastModified() >= start)) {
            mails += Files.readString(f.toPath());
        }
        // (?s) lets .* cross lines. The mail must go to the notification_also address, take the
        // header's subject and carry a PDF attachment.
        assertTrue(mails.matches("(?s).*To: contabile@example\\.com\nSubject: La tua fattura\nInceptium-ID: \\S+\nDate: [^\n]+\nAttachments: \\S+\\.pdf.*"), mails);
        // Once the document is finalized, saving it is refused with a warning.
        out = host.run("save");
        assertTrue(out.contains("Attenzione documento gia' finalizzato!!!"), out);
        // Sending a payload the service rejects must end in TASK_ERROR and leave the stored file
        // name as it was.
        out = host.run("run Action_SendInvoice id_DocumentManagement=" + doc + " XMLb64=eA==");
        assertTrue(out.contains("TASK_ERROR"), "a file the service rejects is not sent: " + out);
        assertEquals(name, docValue("arubaDocumentNumber"));
    }

    @Test
    void refreshTokenRenewsTheTokensAndLogsInAgainNearExpiry() throws Exception {
        login("ArubaDemo2026");
        // The tokens are read concatenated, so a change to either one makes first and second
        // differ.
        String first = TestHost.value("select concat(access_token, refresh_token) from ArubaAutentication");
        host.run("task Action_RefreshToken");
        String second = TestHost.value("select concat(access_token, refresh_token) from ArubaAutentication");
        assertNotEquals(first, second);
        // The expiry is set to now and the refresh token is spoiled, so the next run cannot
        // refresh with it. The check then expects an access token unlike both earlier ones and
        // valid for more than 30 minutes.
        TestHost.execute("update ArubaAutentication set expired_token=?, refresh_token='used'", System.currentTimeMillis());
        host.run("task Action_RefreshToken");
        // substring(0, 32) takes the first 32 characters of each earlier concatenation as the
        // access token to compare against.
        assertEquals("1", TestHost.value("select access_token not in (?, ?) and expired_token > ? from ArubaAutentication",
                first.substring(0, 32), second.substring(0, 32), System.currentTimeMillis() + 1800000));
    }

    @Test
    void theSentStatusIsReadBackOntoTheFinalizedDocument() throws Exception {
        login("ArubaDemo2026");
        host.host.stop();
        host = TestHost.started(); // started again: the stand-in still knows the stored token
        // The document is finalized on the restarted host before the status task runs, and the
        // status is expected to be stored as code 3 with text Inviata.
        host.run("open FrmDocumentManagement", "select " + doc, "click Finalizza XML", "task Action_GetInvoiceSentStatus");
        assertEquals("3|Inviata", TestHost.value("select concat(arubaCodeStatus, '|', arubaDocumentStatus) from DocumentManagement where id_DocumentManagement=?", doc));
    }

    @Test
    void aReceivedInvoiceBecomesALoadingDocumentOnce() throws Exception {
        login("ArubaDemo2026");
        // Received files are read from a folder under aruba/in named by the company's IT-prefixed
        // VAT number.
        Path in = Files.createDirectories(Path.of(System.getProperty("zendelio.data.dir"), "aruba", "in", "IT09876543210"));
        // Two lines at 22%: 4 × 5.00 = 20.00 and 1 × 30.00 = 30.00, giving 50.00 taxable and 11.00
        // VAT.
        Files.writeString(in.resolve("IT05555555555_00001.xml"), """
                <p:FatturaElettronica versione="FPR12" xmlns:p="http://ivaservizi.agenziaentrate.gov.it/docs/xsd/fatture/v1.2">
                <FatturaElettronicaHeader><CedentePrestatore><DatiAnagrafici><IdFiscaleIVA><IdPaese>IT</IdPaese><IdCodice>05555555555</IdCodice>
                </IdFiscaleIVA><Anagrafica><Denominazione>Carta Srl</Denominazione></Anagrafica></DatiAnagrafici><Sede><Indirizzo>Via Verdi 3</Indirizzo>
                <CAP>40100</CAP><Comune>Bologna</Comune><Nazione>IT</Nazione></Sede></CedentePrestatore></FatturaElettronicaHeader>
                <FatturaElettronicaBody><DatiGenerali><DatiGeneraliDocumento><TipoDocumento>TD01</TipoDocumento><Data>2026-03-01</Data><Numero>A12</Numero>
                </DatiGeneraliDocumento></DatiGenerali><DatiBeniServizi>
                <DettaglioLinee><NumeroLinea>1</NumeroLinea><Descrizione>Risme</Descrizione><Quantita>4.00</Quantita><PrezzoUnitario>5.00</PrezzoUnitario>
                <PrezzoTotale>20.00</PrezzoTotale><AliquotaIVA>22.00</AliquotaIVA></DettaglioLinee>
                <DettaglioLinee><NumeroLinea>2</NumeroLinea><Descrizione>Toner</Descrizione><Quantita>1.00</Quantita><PrezzoUnitario>30.00</PrezzoUnitario>
                <PrezzoTotale>30.00</PrezzoTotale><AliquotaIVA>22.00</AliquotaIVA></DettaglioLinee>
                <DatiRiepilogo><AliquotaIVA>22.00</AliquotaIVA><ImponibileImporto>50.00</ImponibileImporto><Imposta>11.00</Imposta></DatiRiepilogo>
                </DatiBeniServizi></FatturaElettronicaBody></p:FatturaElettronica>""");
        // The fetch task runs twice. If the file were imported again, group_concat would join two
        // ids with a comma, and the single-document checks below would then match no row.
        host.run("task Action_GetNewInvoiceRecived", "task Action_GetNewInvoiceRecived");
        String id = TestHost.value("select group_concat(id_DocumentManagement) from DocumentManagement where arubaDocumentNumber='IT05555555555_00001.xml'");
        // The seller becomes a contact with its name and VAT number. The document takes number
        // A12, the FA type, LOADING and finalizeXML 1.
        assertEquals("A12|FA|LOADING|1|Carta Srl|05555555555", TestHost.value("select concat_ws('|', d.documentNumber, d.movementCode, d.operationType,"
                + " d.finalizeXML, c.companyName, c.companyVATNumber) from DocumentManagement d join CustomersAndSuppliers c on c.personCode=d.personCode"
                + " where d.id_DocumentManagement=?", id));
        // The expected text has quantities 4 and 1, unit prices 5.00 and 30.00, and line totals
        // 20.00 and 30.00 from the file's PrezzoTotale.
        assertEquals("Risme 4 5.00 20.00,Toner 1 30.00 30.00", TestHost.value("select group_concat(concat_ws(' ', description, movementQuantity,"
                + " format(articlePrice, 2), format(articlePriceTot, 2)) order by description) from DocumentManagementList where id_DocumentManagement=?", id));
        // Exactly one notification to admin whose object ends with the FA description, Fattura
        // acquisto.
        assertEquals("1", TestHost.value("select count(*) from INNotification where userToNotify='admin' and object like '%Fattura acquisto'"));
    }
}
