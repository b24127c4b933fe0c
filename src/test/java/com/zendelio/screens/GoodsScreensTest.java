/*
 * Checks the Merci screens on one shared host: orders, order and movement types, leftovers, goods
 * movements and stock availability. setUp seeds what the tests look up by name: a 22% VAT row, the
 * contact Anna, article TS-01 with size XL and colour RED, and the loading movement type CAR.
 * order builds an order with one priced line and reads its code back from the database. All tests
 * share the host and database, so rows pile up across them and are found by their text through
 * Crud.row and Crud.pick, not by fixed positions.
 */
package com.zendelio.screens;

import com.zendelio.TestHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Merci: orders and goods movements with their lines and dialogs, their types, leftovers and stock. */
class GoodsScreensTest extends OnOneHost {


    @BeforeAll
    static void setUp() throws Exception {
        // The full code TS-01-XL-RED used later is built from base code, size and colour, and
        // CAR's LOADING operation and colour come back in the movement and availability rows.
        h.run("open Tabella IVA", "new", "set codVat=22 vat=22", "save", "open Archivio Contatti", "new", "set personName=Anna", "save",
                "open Archivio Articoli", "new", "set articlesBaseCode=TS-01 description=Maglia", "save",
                "click Misure e colori", "new", "set code=XL", "save", "click Colori", "new", "set code=RED", "save",
                "open Magazzino > Definisci Tipo Movimento", "new", "set codMovement=CAR operationType=LOADING colorRow=#00ff00", "save");
    }

    /** A new order of Anna in that status with a line of 2 TS-01-XL-RED at 10 and 22% VAT; gives its code. */
    static String order(String status) throws Exception {
        h.run("open Ordini > Movimenti", "new", "set orderStatus=" + status);
        h.run("choose personCode " + Crud.pick(h, "personCode", "Anna"), "save", "click Articoli nell'ordine", "new");
        // The price is typed by hand with autoPriceFromPriceList off, so the line is 2 x 10 = 20
        // before VAT.
        h.run("choose codTot " + Crud.pick(h, "codTot", "TS-01-XL-RED"),
                "set movementQuantity=2 articlePrice=10 autoPriceFromPriceList=false", "choose codVat 1", "save", "back");
        // The newest order by creation time is taken as the one just saved.
        return TestHost.value("select orderCode from OrderManagment order by created desc limit 1");
    }

    @Test
    void ordersTotalFromTheirLinesAndTheirGoodsMovement() throws Exception {
        String rows = Crud.run(h, "Ordini > Movimenti", "orderStatus=PENDING", "orderStatus=UNREAD", "orderStatus=PARTIALLY_COMPLETE");
        // Only the PARTIALLY_COMPLETE row's rendering is checked, including the colour the screen
        // gives that status.
        assertTrue(rows.contains("| PARTIALLY_COMPLETE | NOT_VERIFIED | 0 | colour #afd498"), rows);
        String code = order("PREPARATION");
        // 24.4 is the line's 20 plus 22% VAT of 4.4.
        assertTrue(h.run("save").contains("orderTotalPriceVAT (Totale + I.V.A.) = 24.4"));
        String shown = h.run("click Prepara Movimento");
        assertTrue(shown.contains("show: FrmGoodsManagementOfOrder") && shown.contains("| " + code + " |"), shown);
        String lines = h.run("select 1", "click Articoli del Movimento");
        // The prepared movement carries over the order's line: TS-01-XL-RED, its description
        // Maglia and the quantity 2.
        assertTrue(lines.contains("1. TS-01-XL-RED | Maglia | 2 | ND"), lines);
        h.run("open Ordini > Movimenti");
        // The order is found again by its code among the rows, since earlier tests add orders too.
        assertTrue(h.run("select " + Crud.row(h.run("rows"), code), "click Movimenti dell'ordine").contains("| " + code + " |"));
    }

    @Test
    void anOrderOnlyItsWriterMayNotChangeOnceRead() {
        // mario creates and saves the order, then changes its status; that second save must be
        // refused.
        h.run("user add mario", "as mario", "open Ordini > Movimenti", "new", "save", "set orderStatus=PENDING");
        // as admin puts the admin user back for the tests that follow on this shared host.
        String out = h.run("save", "as admin");
        assertTrue(out.contains("refused: Non Sei autorizzato a modificare quest'ordine!!!"), out);
    }

    @Test
    void orderTypes() {
        Crud.run(h, "Definisci Tipo Ordine", "codMovement=OW operationType=IN", "codMovement=OS", "codMovement=OX operationType=OUT");
        // OX gets CAR, the loading type from setUp, as its generated movement type; the row then
        // reads OX, OUT, an empty column and CAR.
        String out = h.run("select " + Crud.row(h.run("rows"), "OX"), "choose codMovementAutoGen " + Crud.pick(h, "codMovementAutoGen", "CAR"), "save", "rows");
        assertTrue(out.contains(". OX | OUT |  | CAR |"), out);
    }

    @Test
    void leftoversListTheOrdersNotComplete() throws Exception {
        String complete = order("COMPLETE");
        String pending = order("PENDING");
        h.run("open Incompleti");
        // Both orders hold the same article line, so the Incompleti row for TS-01-XL-RED must list
        // only the PENDING order, not the COMPLETE one.
        String orders = h.run("select " + Crud.row(h.run("rows"), "TS-01-XL-RED"), "click Mostra Ordini");
        assertTrue(orders.contains(". " + pending + " |  | Anna"), orders);
        assertFalse(orders.contains(". " + complete + " |"), orders);
    }

    @Test
    void goodsMovementsWithLinesColourAndOrder() throws Exception {
        String rows = Crud.run(h, "Magazzino > Movimenti", "movementDescription=M1", "movementDescription=M2", "movementDescription=M3");
        String code = order("PREPARATION");
        h.run("open Magazzino > Movimenti", "select " + Crud.row(rows, "M3"));
        h.run("choose movementCode " + Crud.pick(h, "movementCode", "CAR"));
        h.run("choose personCode " + Crud.pick(h, "personCode", "Anna"));
        h.run("choose orderCode " + Crud.pick(h, "orderCode", code), "save");
        // M3 now uses CAR, so its row shows CAR's colour #00ff00 from setUp beside the linked
        // order code.
        assertTrue(h.run("rows").contains(code + " | M3 | colour #00ff00"));
        h.run("click Articoli del Movimento", "new", "choose codTot " + Crud.pick(h, "codTot", "TS-01-XL-RED"),
                "set movementQuantity=5", "save", "back", "save");
        // Only the movement's own line of 5 counts here; the order's line of 2 lives in another
        // table, and deleted rows are left out.
        assertEquals("5", TestHost.value("select sum(movementQuantity) from GoodsManagementList where record_deleted=false and orderCode=?", code));
        String order = h.run("click Mostra Ordine");
        // Mostra Ordine must list exactly one order, the linked one.
        assertTrue(order.contains("1. " + code + " |") && !order.contains("2. "), order);
    }

    @Test
    void movementTypes() {
        // Movement types only go through the shared Crud.run cycle, with no further assertion.
        Crud.run(h, "Magazzino > Definisci Tipo Movimento", "codMovement=SC1 operationType=UNLOADING", "codMovement=SC2", "codMovement=SC3");
    }

    @Test
    void availabilityWithTheArticleMovements() {
        // The movement code and article code are typed with set rather than chosen from a pick
        // list.
        h.run("open Magazzino > Movimenti", "new", "set movementDescription=Carico", "set movementCode=CAR", "save",
                "click Articoli del Movimento", "new", "set codTot=TS-01-XL-RED movementQuantity=7", "save", "back", "save", "open Disponibilita");
        String out = h.run("select " + Crud.row(h.run("rows"), "TS-01-XL-RED"), "click Mostra Movimenti");
        // The load of 7 shows in availability as a LOADING row carrying the movement's description
        // and CAR's colour.
        assertTrue(out.contains("| LOADING |  |  | 7 | Carico | colour #00ff00"), out);
        h.run("open Magazzino > Movimenti");
        // Deleting the movement must take its 7 out of the article's availability movements.
        h.run("select " + Crud.row(h.run("rows"), "Carico"), "delete", "open Disponibilita");
        out = h.run("select " + Crud.row(h.run("rows"), "TS-01-XL-RED"), "click Mostra Movimenti");
        assertFalse(out.contains("| 7 | Carico"), out);
    }
}
