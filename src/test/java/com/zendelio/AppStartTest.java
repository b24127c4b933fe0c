/*
 * Starts the app in a test host and checks what start-up leaves behind: the printed menu tree, the
 * rows it seeds and the planted rows it repairs. run sends commands and returns the printed
 * output. A later TestHost.started works on the data an earlier start left, as the seed counts and
 * repaired rows show. Each host is stopped before the next start or at the end of its test.
 */
package com.zendelio;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start: the host loads the app, seeds its data, repairs rows and shows its menu. */
class AppStartTest {

    @Test
    void startShowsTheMenuAndSeedsOnce() throws Exception {
        TestHost first = TestHost.fresh();
        String menu = first.run("menu");
        // Top-level entries are the non-blank lines with no leading space. skip(1) drops the first
        // such line of the output, and the remaining six names are compared in order.
        List<String> top = Arrays.stream(menu.split("\n")).filter(l -> !l.startsWith(" ") && !l.isBlank()).skip(1).toList();
        assertEquals(List.of("Anagrafiche", "Merci", "Documenti", "Contabilità", "Calendario", "Impostazioni"), top);
        // Indentation shows depth: four spaces for an entry inside a sub-group, two for an entry
        // directly under a group, and "->" names the form the entry opens.
        assertTrue(menu.contains("    Archivio Contatti -> FrmPerson"), menu);
        assertTrue(menu.contains("  Bonifico -> FrmPaymentTransferCordinate"), menu);
        first.host.stop();

        // A second start on the same data; each count of 1 shows that the seeding did not add its
        // rows again.
        TestHost.started().host.stop();
        assertEquals("1", TestHost.value("select count(*) from OrderMovementType where codMovement='IN_WEB_CLIENT'"));
        assertEquals("1", TestHost.value("select count(*) from PersonType where personType='IN_WEBUSER'"));
        assertEquals("1", TestHost.value("select count(*) from GoodsMovementType where codMovement='UNLOADING_BM'"));
        assertEquals("1", TestHost.value("select count(*) from UserCart"));
        assertEquals("admin:", TestHost.value("select dataValue from INLocalStorageData where dataKey='user_to_notify_new_unread_order'"));
    }

    @Test
    void plantedRowsAreRepairedAtTheNextStart() throws Exception {
        TestHost.fresh().host.stop();
        // Rows are planted with plain SQL after a stop, so no record code fills their derived
        // fields; the next start is expected to fill them.
        TestHost.execute("insert into ArticlesRegistry (id_ArticlesRegistry, articlesBaseCode, record_deleted) values ('a1', 'TSHIRT', false)");
        TestHost.execute("insert into ArticlesSizes (id_ArticlesSizes, id_ArticlesRegistry, code, record_deleted) values ('s1', 'a1', 'XL', false)");
        TestHost.execute("insert into ArticlesColors (id_ArticlesColors, id_ArticlesSizes, code, fullCodeProduct, record_deleted) values ('c1', 's1', 'RED', '', false)");
        TestHost.execute("insert into ArticlesRelativeLink (id_ArticlesRelativeLink, id_ArticlesRegistry, codTot, record_deleted) values ('l1', 'a1', '', false)");
        TestHost.execute("insert into DocumentManagement (id_DocumentManagement, shortCode, record_deleted) values ('d1', '', false)");

        TestHost.started().host.stop();
        // The full product code is rebuilt from base code, size and color joined by "-", here
        // TSHIRT-XL-RED, and codTot gets the base code alone.
        assertEquals("TSHIRT-XL-RED", TestHost.value("select fullCodeProduct from ArticlesColors where id_ArticlesColors='c1'"));
        assertEquals("TSHIRT", TestHost.value("select codTot from ArticlesRelativeLink where id_ArticlesRelativeLink='l1'"));
        String shortCode = TestHost.value("select shortCode from DocumentManagement where id_DocumentManagement='d1'");
        assertTrue(shortCode != null && !shortCode.isEmpty(), "shortCode " + shortCode);
    }

    @Test
    void englishMenuAndBadgeCounts() throws Exception {
        TestHost host = TestHost.fresh();
        // The stored value 3 is what the menu is expected to show as the (3) badges.
        TestHost.execute("insert into INLocalStorageData (id_INLocalStorageData, writingClass, dataKey, dataValue, record_deleted) values ('x1', 'com.zendelio.AppZendelio', 'gest_order_value', '3', false)");
        String menu = host.run("lang EN", "menu");
        assertTrue(menu.contains("language ENGLISH\nAppZendelio (3)\nRegistries\n  Contacts\n"), menu);
        assertTrue(menu.contains("Settings\n  Application -> FrmInGestSettings"), menu);
        // This branch is expected with its Italian labels even after lang EN, and each of its
        // three levels carries the badge.
        assertTrue(menu.contains("Merci (3)\n  Ordini (3)\n    Movimenti (3) -> FrmOrderManagement"), menu);
        host.host.stop();
    }
}
