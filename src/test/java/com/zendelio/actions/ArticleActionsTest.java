/*
 * Drives the article archive through host commands: creating an article with a description note
 * and a web link, opening that link, copying the article, and assembling a product whose materials
 * a production movement unloads. Results are read back from the tables with TestHost.value.
 */
package com.zendelio.actions;

import com.zendelio.TestHost;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Articles: Duplica Articolo Selezionato, Apri link, Raccorda assemblato. */
class ArticleActionsTest {

    @Test
    void copyWithItsDocumentaryAndOpenItsLink() throws Exception {
        TestHost h = TestHost.fresh();
        // Article ART1 at 2.5 gets a NOTE titled Scheda under Altre Descrizioni and a WEB link
        // under Documenti e Media.
        h.run("open Archivio Articoli", "new", "set articlesBaseCode=ART1 description=Penna sellingPrice=2.5", "save",
                "click Altre Descrizioni", "new", "set title=Scheda type_Registration=NOTE", "save", "back",
                "click Documenti e Media", "new", "set linkType=WEB urlLink=https://example.com/penna.html", "save");
        assertTrue(h.run("select 1", "click Apri link").contains("open URL: https://example.com/penna.html"));
        // With id_record=none the task still ends, but no URL is opened.
        assertTrue(h.run("click Apri link id_record=none").contains("Action_OpenUrl: TASK_END\n"), "no link, nothing opened");

        h.run("open Archivio Articoli", "select 1");
        assertTrue(h.run("click Duplica Articolo Selezionato").contains("Action_CopyArticle: TASK_END"));
        // The copy is found by its description, prefixed with (copia di ).
        String copy = TestHost.value("select id_ArticlesRegistry from ArticlesRegistry where description='(copia di ) Penna'");
        // The decimal column returns six places.
        assertEquals("2.500000", TestHost.value("select sellingPrice from ArticlesRegistry where id_ArticlesRegistry=?", copy));
        // The copy has its own Scheda row while the original keeps its own, so two exist in all.
        assertEquals("Scheda", TestHost.value("select group_concat(title) from Documentary where id_record_Ref=?", copy));
        assertEquals("2", TestHost.value("select count(*) from Documentary where title='Scheda'"));
    }

    @Test
    void assembledProductUnloadsItsCurrentMaterials() throws Exception {
        TestHost h = TestHost.fresh();
        // Admin gets the assemble button's group. AAAAA-001-001 goes into the assembly at 2 per
        // unit, and a PRODUCTION_LOAD movement loads 5 of AAAAB-001-001.
        h.run("user update admin groups=FrmArticlesRegistry_detail_bt_product_assembled", "open Archivio Articoli",
                "new", "set description=Legno", "save", "set sellingPrice=1", "save",
                "new", "set description=Sedia sellingPrice=30 productDerivation=ASSEMBLED_PRODUCT", "save",
                "click Assembla Prodotto", "select 1", "click Assembla", "new", "set codTot=AAAAA-001-001 quantity=2", "save",
                "open FrmGoodsMovementType", "new", "set codMovement=PROD movementDescription=Produzione operationType=PRODUCTION_LOAD", "save",
                "open Magazzino > Movimenti", "new", "set movementCode=PROD", "save",
                "click Articoli del Movimento", "new", "set codTot=AAAAB-001-001 movementQuantity=5", "save", "back", "save");
        String unloaded = "select group_concat(concat(codTot, 'x', movementQuantity + 0)) from GoodsManagementList"
                + " where operationType='UNLOADING' and record_deleted=0";
        // 5 produced × 2 per unit = 10 unloaded.
        assertEquals("AAAAA-001-001x10", TestHost.value(unloaded));
        String chair = TestHost.value("select id_ArticlesRegistry from ArticlesRegistry where description='Sedia'");
        // The material's quantity per unit is changed from 2 to 3 after the movement was saved.
        h.run("open Archivio Articoli", "select " + chair, "click Assembla Prodotto", "select 1", "click Assembla", "select 1", "set quantity=3", "save", "back");
        String out = h.run("click Raccorda assemblato");
        assertTrue(out.contains("Action_UpdateAssembledProduct: TASK_END"), out);
        // Reconciling rewrites the unloading to 5 × 3 = 15, still as a single row.
        assertEquals("AAAAA-001-001x15", TestHost.value(unloaded));
        // 3.000000 is 3 units at the material's selling price of 1.
        assertEquals("3.000000", TestHost.value("select sellingPrice from ArticlesColors where fullCodeProduct='AAAAB-001-001'"));
    }
}
