/*
 * Builds the data form for the company settings record ImpostazioniAzienda. It has a consultation
 * card holding a list that shows only the company name, and a detail card whose entry boxes are
 * bound by field name to the record's properties. One INDataSource is shared by the list and the
 * detail group. The list also receives the detail group in its constructor, which links the two.
 * Edits are written back by a save button that raises an update-DB event for the same record
 * class.
 */
package com.zendelio.data.docmanag.activitysetting.form;

import com.zendelio.AppZendelio;
import com.zendelio.data.docmanag.activitysetting.ImpostazioniAzienda;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmImpAzienda extends INStandardDataForm{
    
    
    
    
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        // Runs the base form setup before any layout, title, size or card is touched here.
        super.initComponent(param, session);
        
        setComponentLayout(INComponentLayout.VERTICAL_GRID);
         
        setTitle(session.translate("Impostazioni Azienda"));
        
        setToolBarColor("#92908e");
        
        setDimension(900, 750);
        
        // The second argument names id_ImpostazioniAzienda as the key field of the records the
        // form reads and writes.
        INDataSource datasource=new INDataSource(ImpostazioniAzienda.class, "id_ImpostazioniAzienda");
       
        
        INComponentGroup gruppocampi =getCard_detail();
        // The detail group is bound before the list is built, so both use the same source from the
        // start.
        gruppocampi.setDataSource(datasource);
       
        //consultation
        INDBList lista=new INDBList("db_list_fatt_ele", datasource,gruppocampi);
        lista.AddDBListColumn("Ragione Sociale", "ragioneSociale", INDBListColumnType.TEXT);
        // Add, delete and search are all switched off, so the list can only be used to pick an
        // existing record.
        lista.setAddRecord(false);
        lista.setDeleteRecord(false);
        lista.setSearch(false);
        getCard_consultation().AddComponents(lista);
        
        // The trailing numbers place each box in the grid. Several boxes share the same last
        // number: two use 1, 2 and 4, and three use 3 (Comune, Provincia, Nazione).
        gruppocampi.AddNewDataEntryBox(session.translate("Ragione Sociale"), "ragioneSociale", 0, 0);
        gruppocampi.AddNewDataEntryBox(session.translate("Partita Iva"), "partitaIVA", 0, 1);
        gruppocampi.AddNewDataEntryBox(session.translate("Codice Fiscale"), "codiceFiscale", 0, 1);
        
        gruppocampi.AddNewDataEntryBox(session.translate("Indirizzo"),  "indirizzo", 0, 2);
        gruppocampi.AddNewDataEntryBox(session.translate("Cap"),    "cap", 0, 2);
        
        gruppocampi.AddNewDataEntryBox(session.translate("Comune"), "comune", 0, 3);
        // The label text itself shows the expected format, a bracketed two-letter code, because
        // the field has no other format check here.
        gruppocampi.AddNewDataEntryBox(session.translate("Provincia es: (CE)"), "provincia", 0, 3);
        gruppocampi.AddNewDataEntryBox(session.translate("Nazione es: (IT)"),"nazione", 0, 3);
        
        gruppocampi.AddNewDataEntryBox(session.translate("Istituto Finanziario"),"istitutoFinanziario", 0, 4);
        gruppocampi.AddNewDataEntryBox(session.translate("IBAN"),"iban", 0, 4);
        
        gruppocampi.AddNewDataEntryBox(session.translate("Telefono"),"telefono", 0, 5);
        gruppocampi.AddNewDataEntryBox(session.translate("e-mail"),"email", 0, 5);
        gruppocampi.AddNewDataEntryBox(session.translate("pec"),"pec", 0, 6);
        
        // The returned box is kept so it can be turned into an upload field. Its value is bound to
        // url_logo.
        INDataEntryBox logo=gruppocampi.AddNewDataEntryBox(session.translate("Logo"),"url_logo", 0, 7);
        logo.setUploadButton(true);
        // The upload endpoint is built in the private area context and tied to the application
        // class, the settings class and the name Logo.
        logo.buildUploadEndPoint(INAreaContext.PRIVATE, AppZendelio.class, ImpostazioniAzienda.class, "Logo", session);
        
        
        
        // The button goes on row 8, below every entry box, and is cast to INButton so its event
        // and text can be set.
        INButton bt_salva=(INButton) gruppocampi.AddNewComponentInGrid(INButton.class, "bt_salvaImpFatt", 0, 8);
        // A click raises an update-DB event for ImpostazioniAzienda, which saves the values in the
        // detail group.
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(ImpostazioniAzienda.class));
        bt_salva.setText("Salva");
        
        
        
       
    
    }
    
    
    
}
