/*
 * Tests the price list buttons and the scheduled list switch on one host set up once in records.
 * records creates a web category holding ART1 and ART2, with only ART1 tagged Promo, and lists L1,
 * L2 and L3. add opens a list by its code, enters its article sub-form and clicks a button.
 * DETAILS reads back a list's rows by its description. Each test works on its own lists, so the
 * shared host does not mix their results; the scheduler test adds lists S1 and S2 and two contacts
 * of its own.
 */
package com.zendelio.actions;

import com.zendelio.TestHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The price lists' buttons (duplicate, add all / from a category / from a tag) and the scheduled list switch. */
class PriceListActionsTest {

    /**
     * Shared by every test; set in records.
     */
    static TestHost h;

    /**
     * Renders a list's rows as code:price:list code, ordered by code, chosen by the list's
     * description.
     */
    static final String DETAILS = "select group_concat(concat(d.codTot, ':', round(d.sellingPrice001, 1), ':', d.priceListsCode) order by d.codTot)"
            + " from PriceListsDetails d join PriceListsRegistry p using (id_PriceListsRegistry) where p.priceListsDescription=?";

    /** Sizes and colours off; a web category with two articles, the first tagged Promo; lists L1, L2, L3. */
    @BeforeAll
    static void records() throws Exception {
        h = TestHost.fresh();
        h.run("open Impostazioni In@Gest", "set enableSizeAndColors=false", "save",
                "open Categorie Merceologiche", "new", "set description=Cancelleria exposeOnWeb=true", "save",
                "open Tipologia Caratteristiche Articoli", "new", "set description=Promo exposeOnWeb=true", "save",
                "open Archivio Articoli", "new", "set articlesBaseCode=ART1 description=Penna sellingPrice=2.5",
                "choose articlesCategoryCode 1", "save", "click Tag e Caratteristiche", "new", "choose id_FeaturesRegistry 1", "save",
                "open Archivio Articoli", "new", "set articlesBaseCode=ART2 description=Matita sellingPrice=1.2",
                "choose articlesCategoryCode 1", "save", "open Listini");
        // Each list gets the description "Listino " plus its code, which DETAILS later matches.
        for (String l : new String[]{"L1", "L2", "L3"}) {
            h.run("new", "set priceListsCode=" + l + " priceListsDescription=Listino " + l, "save");
        }
    }

    private static String add(String list, String button, String... kv) throws Exception {
        // The list is selected by the id looked up from its code; the sub-form must be open before
        // its buttons can be clicked.
        h.run("open Listini", "select " + TestHost.value("select id_PriceListsRegistry from PriceListsRegistry where priceListsCode=?", list),
                "click Articoli nel listino");
        // Extra key=value arguments follow the button name after a space. With none, only the
        // button name is sent.
        return h.run("click " + button + (kv.length > 0 ? " " + String.join(" ", kv) : ""));
    }

    @Test
    void addAllThenDuplicate() throws Exception {
        assertTrue(add("L1", "Aggiungi tutti gli articoli").contains("message: Operazione Conclusa con successo !!!"));
        // Running it again must not add the same articles twice.
        add("L1", "Aggiungi tutti gli articoli");
        assertEquals("ART1:2.5:L1,ART2:1.2:L1", TestHost.value(DETAILS, "Listino L1"), "a second run adds nothing new");
        h.run("open Listini", "select " + TestHost.value("select id_PriceListsRegistry from PriceListsRegistry where priceListsCode='L1'"));
        assertTrue(h.run("click Duplica listino").contains("Action_PricelistDuplicate: TASK_END"));
        // The copy's description is "(Copia di) " plus the source's. Its code is read back because
        // the copy gets its own.
        String copy = TestHost.value("select priceListsCode from PriceListsRegistry where priceListsDescription='(Copia di) Listino L1'");
        assertEquals("ART1:2.5:" + copy + ",ART2:1.2:" + copy, TestHost.value(DETAILS, "(Copia di) Listino L1"));
        // The source list is unchanged after duplication.
        assertEquals("ART1:2.5:L1,ART2:1.2:L1", TestHost.value(DETAILS, "Listino L1"));
    }

    @Test
    void addFromCategoryAndFromTag() throws Exception {
        String cat = TestHost.value("select id_ArticlesCategory from ArticlesCategory where description='Cancelleria'");
        String tag = TestHost.value("select id_FeaturesRegistry from FeaturesRegistry where description='Promo'");
        // Both articles are in the category, so both are added.
        assertTrue(add("L2", "Aggiungi una categoria selezionata", "id_CategoryCode=" + cat).contains("Operazione Conclusa con successo"));
        assertEquals("ART1:2.5:L2,ART2:1.2:L2", TestHost.value(DETAILS, "Listino L2"));
        assertTrue(add("L3", "Aggiungi un Tag selezionato", "id_TagCode=" + tag).contains("Operazione Conclusa con successo"));
        // Only ART1 carries the Promo tag, so L3 gets one row.
        assertEquals("ART1:2.5:L3", TestHost.value(DETAILS, "Listino L3"));
    }

    @Test
    void scheduledListsSwitchTheirCustomersByDate() throws Exception {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long now = System.currentTimeMillis(), day = 86_400_000L;
        // S1 runs from yesterday to tomorrow over main list L1; S2 ended two days ago over L2. One
        // contact uses L1 and the other uses S2.
        h.run("open Listini", "new", "set priceListsCode=S1 priceListsDescription=Saldi isScheduled=true mainListCode=L1 startingDate="
                + (now - day) + " endingDate=" + (now + day), "save",
                "new", "set priceListsCode=S2 priceListsDescription=Passato isScheduled=true mainListCode=L2 startingDate="
                + (now - 3 * day) + " endingDate=" + (now - 2 * day), "save",
                "open Archivio Contatti", "new", "set personName=Anna priceListCode=L1", "save",
                "new", "set personName=Bruno priceListCode=S2", "save");
        // The scheduler task is run directly rather than waiting for its schedule.
        assertTrue(h.run("task Action_PriceListScheduler").contains("task Action_PriceListScheduler: true"));
        // A customer on the main list of a running scheduled list is moved onto the scheduled
        // list, and that list is exposed on the web.
        assertEquals("S1", TestHost.value("select priceListCode from CustomersAndSuppliers where personName='Anna'"));
        assertEquals("1", TestHost.value("select exposeOnWeb from PriceListsRegistry where priceListsCode='S1'"));
        // A customer on an expired scheduled list goes back to its main list, and the expired list
        // stops being scheduled.
        assertEquals("L2", TestHost.value("select priceListCode from CustomersAndSuppliers where personName='Bruno'"));
        assertEquals("0", TestHost.value("select isScheduled from PriceListsRegistry where priceListsCode='S2'"));
    }
}
