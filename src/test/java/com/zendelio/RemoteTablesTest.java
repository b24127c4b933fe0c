/*
 * Checks that code tables read through the *Remote record classes come back filtered and sorted as
 * asked, and that a municipality row can be looked up by province. The codes helper maps each
 * returned record to one field's value in the order the rows arrived. The assertions therefore
 * compare plain lists.
 */
package com.zendelio;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.ingestbancadati.data.locality.Municipalities;
import com.zendelio.data.docmanag.fatturaelettronica.MunicipalitieRemote;
import com.zendelio.data.docmanag.fatturaelettronica.TipologiaCondizioniPagamentoRemote;
import com.zendelio.data.docmanag.fatturaelettronica.TipologiaNaturaIVARemote;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The code tables that the *Remote classes read from the data-bank server the host starts. */
class RemoteTablesTest {

    @BeforeAll
    static void start() throws Exception {
        // The host is started once on an emptied database and stopped straight away. The tests
        // below then call the record classes directly.
        TestHost.fresh().host.stop();
    }

    /**
     * Passes where and order through unchanged with an empty third argument, then maps each record
     * to the value of field, keeping the returned row order.
     */
    private static List<Object> codes(String where, String order, Class<?> remote, String field) {
        return INFactoryRecords.getNewIstance().getRecordsObjects(where, order, "", remote).stream()
                .map(r -> r._getValue(field)).toList();
    }

    @Test
    void pickListsGetTheServersRowsFilteredAndOrdered() {
        // With no filter, descending order gives all three payment-condition codes from highest to
        // lowest.
        assertEquals(List.of("TP03", "TP02", "TP01"), codes("", "codTipologiaCondizioniPagamento desc",
                TipologiaCondizioniPagamentoRemote.class, "codTipologiaCondizioniPagamento"));
        // The filter is given here with its leading where keyword and on the next assertion
        // without it.
        assertEquals(List.of("N2.1", "N2.2"), codes("where codTipologiaNatura like 'N2%'", "codTipologiaNatura",
                TipologiaNaturaIVARemote.class, "codTipologiaNatura"));
        // A code with no row gives an empty list, not null.
        assertTrue(codes("codTipologiaNatura='N9'", "", TipologiaNaturaIVARemote.class, "codTipologiaNatura").isEmpty());
    }

    @Test
    void regionOfAProvinceAsTheXlsxExportAsksIt() {
        // Only the first returned row is checked, cast to Municipalities to read its region.
        List<INAbstractRecordObject> rows = new MunicipalitieRemote().getRecordsObjects("where provinceAbbreviation='MI'", "", "");
        assertEquals("Lombardia", ((Municipalities) rows.get(0)).getRegion());
    }
}
