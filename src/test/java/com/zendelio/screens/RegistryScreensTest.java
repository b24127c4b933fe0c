package com.zendelio.screens;

import com.zendelio.TestHost;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Anagrafiche: each menu entry lists, adds, changes and deletes through its form. */
class RegistryScreensTest {

    static TestHost h;

    @BeforeAll
    static void start() throws Exception {
        h = TestHost.fresh();
    }

    @AfterAll
    static void stop() {
        h.host.stop();
    }

    @Test
    void contactsWithShippingAddresses() throws Exception {
        Crud.run(h, "Archivio Contatti", "personName=Anna", "personName=Bruno", "personName=Carlo");
        h.run("select " + Crud.row(h.run("rows"), "Carlo"), "click Altri Indirizzi");
        Crud.run(h, "Archivio Contatti", "personName=Dora", "personName=Ezio", "personName=Franco");
        h.run("select " + Crud.row(h.run("rows"), "Franco"), "click Altri Indirizzi", "new", "set shippingStreet=Via Roma", "save");
        assertTrue(h.run("rows").contains("1. Via Roma |"));
        assertEquals("Franco", TestHost.value("select p.personName from PersonShippingAddress s join CustomersAndSuppliers p "
                + "on p.id_CustomersAndSuppliers=s.id_CustomersAndSuppliers where s.shippingStreet='Via Roma'"));
    }

    @Test
    void contactTypes() {
        Crud.run(h, "Tipologia Contatti", "personType=CLI typeNote=a", "personType=FOR", "personType=PRO");
    }

    @Test
    void contactSources() {
        Crud.run(h, "Tipologia Fonti Contatti", "source=WEB", "source=FIERA", "source=RADIO");
    }

    @Test
    void articlesRefuseADuplicateCodeAndBuildColourCodes() throws Exception {
        Crud.run(h, "Archivio Articoli", "articlesBaseCode=ART1", "articlesBaseCode=ART2", "articlesBaseCode=SHIRT");
        assertTrue(h.run("new", "set articlesBaseCode=SHIRT", "save").contains("refused: Codice Articolo già presente !!!"));
        h.run("select " + Crud.row(h.run("rows"), "SHIRT"), "click Misure e colori", "new", "set code=XL", "save",
                "click Colori", "new", "set code=RED", "save");
        assertEquals("SHIRT", TestHost.value("select a.articlesBaseCode from ArticlesColors c join ArticlesSizes s on "
                + "s.id_ArticlesSizes=c.id_ArticlesSizes join ArticlesRegistry a on a.id_ArticlesRegistry=s.id_ArticlesRegistry where c.code='RED'"));
        assertEquals("SHIRT-XL-RED", TestHost.value("select fullCodeProduct from ArticlesColors where code='RED'"));
    }

    @Test
    void categoriesTree() {
        h.run("open Categorie Merceologiche", "new", "set description=Abiti", "save");
        String rows = h.run("select " + Crud.row(h.run("rows"), "Abiti"), "new", "set description=Giacche", "save", "rows");
        assertTrue(rows.contains(". Abiti/Giacche | Giacche"), rows);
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
}
