/*
 * Checks the order-to-movement-to-invoice chain on a fresh host from order(). order() sets up an
 * order type that generates unloading movements, a bank transfer payment, and an order of ART1 x5
 * at 2.5 and ART2 x4 at 1.2. The first test prepares a movement, copies the order again after
 * adding a line, and invoices twice. The second adds a completed order and checks that the
 * leftover list leads only to the open one. MOVED and the invoiced query render lines in a fixed
 * order, so one string comparison checks the whole list.
 */
package com.zendelio.actions;

import com.zendelio.TestHost;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Orders and goods: Prepara Movimento, Copia lista da ordine, Genera Fattura. */
class OrderActionsTest {

    /**
     * Each line renders as code@price x quantity, sorted by code then price, for the given
     * movement id.
     */
    static final String MOVED = "select group_concat(concat(codTot, '@', round(articlePrice, 1), 'x', movementQuantity + 0) order by codTot, articlePrice)"
            + " from GoodsManagementList where record_deleted=0 and id_GoodsManagement=?";

    /** An order type that generates unloading movements and an order of ART1 x5 and ART2 x4. */
    static TestHost order() throws Exception {
        TestHost h = TestHost.fresh();
        // Sizes and colours are switched off first so articles are handled by code alone. The
        // later choose steps pick entries by their position in the pick list.
        h.run("open Impostazioni In@Gest", "set enableSizeAndColors=false", "save",
                "open Definisci Tipo Ordine", "new", "set codMovement=VEN orderDescription=Vendita operationType=OUT",
                "choose codMovementAutoGen 1", "save", "open Metodi di pagamento", "new", "set codPaymentType=BON paymentTypedescription=Bonifico",
                "save", "open FrmOrderManagement", "new", "choose orderTypeCode 2", "choose codPaymentType 1", "save",
                "click Articoli nell'ordine", "new", "set codTot=ART1 description=Penna movementQuantity=5 articlePrice=2.5 autoPriceFromPriceList=false", "save",
                "new", "set codTot=ART2 description=Matita movementQuantity=4 articlePrice=1.2 autoPriceFromPriceList=false", "save", "back");
        // The host is left on the order's form, so callers can keep working on the order.
        return h;
    }

    @Test
    void prepareCopyAndInvoice() throws Exception {
        TestHost h = order();
        String out = h.run("click Prepara Movimento");
        assertTrue(out.contains("Action_copy_from_order: TASK_END") && out.contains("show: FrmGoodsManagementOfOrder"), out);
        // On a fresh host the prepared movement is the only live one.
        String mov = TestHost.value("select id_GoodsManagement from GoodsManagement where record_deleted=0");
        assertEquals("ART1@2.5x5,ART2@1.2x4", TestHost.value(MOVED, mov));
        // A third line after the movement: copying the order again adds only what is not moved yet.
        h.run("open FrmOrderManagement", "select 1", "click Articoli nell'ordine", "new",
                "set codTot=ART1 description=Penna movementQuantity=3 articlePrice=2 autoPriceFromPriceList=false", "save");
        h.run("open Magazzino > Movimenti", "select " + mov);
        out = h.run("click Copia lista da ordine");
        assertTrue(out.contains("Action_copy_from_order: TASK_END"), out);
        // The new ART1 x3 at 2 is added beside the moved ART1 x5 at 2.5, not merged with it.
        // Sorting by price puts 2.0 first.
        assertEquals("ART1@2.0x3,ART1@2.5x5,ART2@1.2x4", TestHost.value(MOVED, mov));
        // Copying reuses the selected movement rather than creating another.
        assertEquals("1", TestHost.value("select count(*) from GoodsManagement where record_deleted=0"));

        out = h.run("click Genera Fattura");
        // 23.3 is the invoice total: 5×2.5 + 4×1.2 + 3×2 = 12.5 + 4.8 + 6.
        assertTrue(out.contains("show: FrmDocumentManOfGoodsMov") && out.contains("| 23.3 |"), out);
        String invoiced = "select group_concat(concat(codTot, 'x', movementQuantity + 0) order by codTot, movementQuantity) from DocumentManagementList where id_GoodsManagement=?";
        assertEquals("ART1x3,ART1x5,ART2x4", TestHost.value(invoiced, mov));
        // The order's payment type is carried into the invoice.
        assertEquals("BON Bonifico", TestHost.value("select concat_ws(' ', codPaymentType, paymentTypedescription) from DocumentManagement where id_GoodsManagement=?", mov));
        h.run("open Magazzino > Movimenti", "select " + mov, "click Genera Fattura");
        // A second Genera Fattura on the same movement leaves the invoiced lines unchanged.
        assertEquals("ART1x3,ART1x5,ART2x4", TestHost.value(invoiced, mov), "what is invoiced is not invoiced again");
    }

    @Test
    void leftOversShowTheOrdersNotComplete() throws Exception {
        TestHost h = order();
        // The host is still on the first order's form, so new adds a second order, marked
        // COMPLETE, with its own ART1 line.
        h.run("new", "choose orderTypeCode 2", "set orderStatus=COMPLETE", "save", "click Articoli nell'ordine", "new",
                "set codTot=ART1 description=Penna movementQuantity=2 articlePrice=2.5 autoPriceFromPriceList=false", "save");
        // Each lookup expects exactly one order in that status.
        String open = TestHost.value("select orderCode from OrderManagment where orderStatus<>'COMPLETE'");
        String complete = TestHost.value("select orderCode from OrderManagment where orderStatus='COMPLETE'");
        String rows = h.run("open Merci > Ordini > Incompleti");
        // Selects the first leftover row mentioning ART1, using the row number before the first
        // '.'.
        h.run("select " + rows.lines().filter(l -> l.contains(" ART1 ")).findFirst().orElseThrow().trim().split("\\.")[0]);
        String out = h.run("click Mostra Ordini");
        assertTrue(out.contains("Action_LeftOverMov: TASK_END") && out.contains("show: FrmOrderManagement"), out);
        // Order codes appear as table cells followed by " |". Only the open order's code may show.
        assertTrue(out.contains(open + " |") && !out.contains(complete + " |"), out);
    }
}
