/*
 * Exercises the Anagrafiche screens on one shared host: contacts and their sub-forms, articles
 * with sizes, colours, media, features and assembly, categories, price lists and the plain code
 * tables. Plain tables go only through Crud.run with three records. Richer screens run command
 * scripts and are then checked both in the screen's rows and straight in the database through
 * TestHost.value. Records pile up across tests, so rows are located by their text with Crud.row
 * and pick-list choices through Crud.pick.
 */
package com.zendelio.screens;

import com.zendelio.TestHost;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Anagrafiche: each menu entry lists, adds, changes and deletes through its form. */
class RegistryScreensTest extends OnOneHost {

    @Test
    void contactsWithShippingAddresses() throws Exception {
        Crud.run(h, "Archivio Contatti", "personName=Dora", "personName=Ezio", "personName=Franco");
        // Franco's row is found by name, and the address goes into his Altri Indirizzi sub-form.
        h.run("select " + Crud.row(h.run("rows"), "Franco"), "click Altri Indirizzi", "new", "set shippingStreet=Via Roma", "save");
        assertTrue(h.run("rows").contains("1. Via Roma |"));
        // The join proves the address is stored against Franco's contact id.
        assertEquals("Franco", TestHost.value("select p.personName from PersonShippingAddress s join CustomersAndSuppliers p "
                + "on p.id_CustomersAndSuppliers=s.id_CustomersAndSuppliers where s.shippingStreet='Via Roma'"));
    }

    @Test
    void theCityPickListFillsTheContactsAddress() throws Exception {
        h.run("open Archivio Contatti", "new", "set personName=Gina", "save");
        // Typing Mil lists the matching cities, and Milano must be among them.
        assertTrue(h.run("select " + Crud.row(h.run("rows"), "Gina"), "choose residenceCity Mil").contains("Milano"));
        // Picking the first match also fills postal code, province and nation, which the
        // concatenated query reads back.
        h.run("choose residenceCity Mil 1", "save");
        assertEquals("Milano 20121 MI IT", TestHost.value("select concat_ws(' ', residenceCity, residencePostalCode, residenceProvince, residenceNation) from CustomersAndSuppliers where personName='Gina'"));
    }

    @Test
    void contactTypes() {
        // Only the first contact type sets typeNote; the others set just the code.
        Crud.run(h, "Tipologia Contatti", "personType=CLI typeNote=a", "personType=FOR", "personType=PRO");
    }

    @Test
    void contactSources() {
        Crud.run(h, "Tipologia Fonti Contatti", "source=WEB", "source=FIERA", "source=RADIO");
    }

    @Test
    void articlesRefuseADuplicateCodeAndBuildColourCodes() throws Exception {
        Crud.run(h, "Archivio Articoli", "articlesBaseCode=ART1", "articlesBaseCode=ART2", "articlesBaseCode=SHIRT");
        // A fourth SHIRT is refused with the screen's duplicate-code message.
        assertTrue(h.run("new", "set articlesBaseCode=SHIRT", "save").contains("refused: Codice Articolo già presente !!!"));
        h.run("select " + Crud.row(h.run("rows"), "SHIRT"), "click Misure e colori", "new", "set code=XL", "save",
                "click Colori", "new", "set code=RED", "save");
        // The colour hangs off the size, which hangs off the article, so the join leads from RED
        // back to SHIRT.
        assertEquals("SHIRT", TestHost.value("select a.articlesBaseCode from ArticlesColors c join ArticlesSizes s on "
                + "s.id_ArticlesSizes=c.id_ArticlesSizes join ArticlesRegistry a on a.id_ArticlesRegistry=s.id_ArticlesRegistry where c.code='RED'"));
        // The full code joins base, size and colour with hyphens: SHIRT, XL and RED give
        // SHIRT-XL-RED.
        assertEquals("SHIRT-XL-RED", TestHost.value("select fullCodeProduct from ArticlesColors where code='RED'"));
    }

    @Test
    void categoriesTree() throws Exception {
        h.run("open Categorie Merceologiche", "new", "set description=Abiti", "save");
        // A new record added while Abiti is selected becomes its child, so its row shows the path
        // Abiti/Giacche.
        String rows = h.run("select " + Crud.row(h.run("rows"), "Abiti"), "new", "set description=Giacche", "save", "rows");
        assertTrue(rows.contains(". Abiti/Giacche | Giacche"), rows);
        // Renaming the parent to Abit must rewrite the child's stored full path to Abit/Giacche.
        h.run("select " + Crud.row(rows, "Abiti"), "set description=Abit", "save");
        assertEquals("Abit/Giacche", TestHost.value("select categoryFullPathDescription from ArticlesCategory where description='Giacche'"));
    }

    @Test
    void featureTypes() {
        Crud.run(h, "Tipologia Caratteristiche Articoli", "description=Cotone", "description=Lana", "description=Seta");
    }

    @Test
    void priceLists() {
        Crud.run(h, "Listini", "priceListsDescription=Base", "priceListsDescription=Promo", "priceListsDescription=Saldi");
    }

    @Test
    void vatTable() {
        Crud.run(h, "Tabella IVA", "codVat=22 vat=22", "codVat=10 vat=10", "codVat=4 vat=4");
    }

    @Test
    void warehouses() {
        Crud.run(h, "Depositi", "warehousesDescription=Centrale", "warehousesDescription=Nord", "warehousesDescription=Sud");
    }

    @Test
    void paymentMethods() {
        Crud.run(h, "Metodi di pagamento", "paymentTypedescription=Contanti", "paymentTypedescription=Carta", "paymentTypedescription=Bonifico");
    }
    @Test
    void contactSubForms() throws Exception {
        h.run("open Archivio Contatti", "new", "set personName=Mauro", "save", "new", "set personName=Lia", "save");
        String lia = TestHost.value("select personCode from CustomersAndSuppliers where personName='Lia'");
        // The due row is written by SQL against Lia's code, the record still open, and must then
        // show under its id due-lia in her Pagamenti Utente panel.
        TestHost.execute("insert into DueRegister (id_DueRegister, personCode, installments, record_deleted) values ('due-lia', ?, 3, false)", lia);
        h.run("click Altri Recapiti");
        Crud.here(h, "contactDetails=333", "contactDetails=444", "contactDetails=555");
        assertTrue(h.run("back", "click Pagamenti Utente").contains("1. due-lia |"));
        h.run("back", "click Lista Utenti Dipendenti", "new");
        assertTrue(h.run("choose personCode " + Crud.pick(h, "personCode", "Mauro"), "save", "rows").contains(" | Mauro "));
        // The employee's Descrizione takes the chosen contact's name.
        assertTrue(h.run("select 1").contains("(Descrizione) = Mauro"));
        h.run("back", "click Gestione Competenze");
        Crud.here(h, "description=Taglio", "description=Cucito", "description=Ricamo price=100 codVat=22 vat=22");
        // The third skill's total is 100 plus 22% VAT: 100 x 1.22 = 122.
        assertTrue(h.run("rows").contains("Ricamo | 100 | 22 | 122"));
    }

    @Test
    void articleSubForms() throws Exception {
        // admin gets the group named after the article screen's assembly button before the
        // Assembla Prodotto step below.
        h.run("user update admin groups=FrmArticlesRegistry_detail_bt_product_assembled");
        h.run("open Archivio Articoli", "new", "set articlesBaseCode=LEG-01", "save", "click Misure e colori", "new", "set code=U", "save",
                "click Colori", "new", "set code=NERO sellingPrice=5", "save");
        h.run("open Tipologia Caratteristiche Articoli", "new", "set description=Lino", "save", "open Archivio Articoli", "new",
                "set articlesBaseCode=KIT-01 description=Kit productDerivation=ASSEMBLED_PRODUCT", "save", "click Documenti e Media");
        // The third set has no new, so it changes the b.pdf record to c.pdf; once a.pdf is
        // deleted, c.pdf is the only link left.
        h.run("new", "set urlLink=http://x/a.pdf", "save", "new", "set urlLink=http://x/b.pdf", "save", "set urlLink=http://x/c.pdf", "save");
        h.run("select " + Crud.row(h.run("rows"), "a.pdf"), "delete");
        String links = h.run("rows");
        assertTrue(links.contains("1. c.pdf |") && !links.contains("a.pdf"), links);
        h.run("back", "click Tag e Caratteristiche", "new");
        assertTrue(h.run("choose id_FeaturesRegistry " + Crud.pick(h, "id_FeaturesRegistry", "Lino"), "save", "rows").contains("1. Lino |"));
        h.run("back", "click Assembla Prodotto");
        // The kit is found by its description in the assembly list; its component is 4 of
        // LEG-01-U-NERO, whose selling price is 5.
        h.run("select " + Crud.row(h.run("rows"), "Kit"), "click Assembla", "new");
        h.run("choose codTot " + Crud.pick(h, "codTot", "LEG-01-U-NERO"), "set quantity=4", "save", "open Archivio Articoli");
        // Saving the kit's colour recomputes its price from the components: 4 x 5.
        h.run("select " + Crud.row(h.run("rows"), "KIT-01"), "click Misure e colori", "select 1", "click Colori", "select 1", "set sellingPrice=1", "save");
        // The kit's colour row is coded KIT-01-001-001 and exists without being added by this
        // test; the typed price 1 does not stay.
        assertEquals("20.00", TestHost.value("select format(sellingPrice, 2) from ArticlesColors where fullCodeProduct='KIT-01-001-001'"));
        // The assembly line of 4 is stored against a colour of the KIT-01 article.
        assertEquals("4", TestHost.value("select l.quantity from ArticleRegistryAssembledList l join ArticlesColors c on c.id_ArticlesColors="
                + "l.id_ArticlesColors join ArticlesSizes s on s.id_ArticlesSizes=c.id_ArticlesSizes join ArticlesRegistry a "
                + "on a.id_ArticlesRegistry=s.id_ArticlesRegistry where a.articlesBaseCode='KIT-01'"));
    }

    @Test
    void barCodes() {
        h.run("open Archivio Articoli", "new", "set articlesBaseCode=BC-01", "save", "open Bar & QR Code");
        h.run("select " + Crud.row(h.run("rows"), "BC-01"), "click Bar & QR Code");
        // The second code sets no codeType.
        Crud.here(h, "code=800111 codeType=BAR_CODE", "code=800222", "code=800333 codeType=QR_CODE");
    }

    @Test
    void priceListArticlesAndGifts() {
        h.run("open Archivio Articoli", "new", "set articlesBaseCode=PL-01", "save", "click Misure e colori", "new", "set code=S", "save",
                "click Colori", "new", "set code=BLU", "save", "open Listini", "new", "set priceListsDescription=Estate", "save",
                "click Articoli nel listino", "new");
        String out = h.run("choose codTot " + Crud.pick(h, "codTot", "PL-01-S-BLU"), "set sellingPrice001=50 sellingDiscount001=10", "save");
        // The discount acts as a percentage: 50 less 10% is 45.
        assertTrue(out.contains("sellingPriceDiscount001 (Totale) = 45"), out);
        h.run("back", "click Articoli in omaggio", "new");
        // The gift line lists the chosen full code first.
        assertTrue(h.run("choose codTot " + Crud.pick(h, "codTot", "PL-01-S-BLU"), "set quantityToGift=2", "save", "rows").contains("1. PL-01-S-BLU |"));
    }

}
