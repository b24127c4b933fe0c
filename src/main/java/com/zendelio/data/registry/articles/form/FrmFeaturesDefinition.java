/*
 * Builds the maintenance window for FeaturesRegistry records, which the UI labels as tags. A list
 * on the consultation card shows description, note, progressiveOrder and exposeOnWeb. The detail
 * card edits the same properties plus iconURL. List and card share one data source, and the card's
 * save button writes the record back after a confirmation prompt.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.registry.articles.FeaturesRegistry;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmFeaturesDefinition extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setDimension(650,700);
        setToolBarColor("#b08968");
        setTitle("Definizione Tag");
        // One INDataSource instance serves both the list and the detail card, whereas FrmSize
        // gives its card a separate one.
        INDataSource datasouce = new INDataSource(FeaturesRegistry.class);
        // The detail card is handed to the list as its third argument, the same way FrmAssembled
        // and FrmAssembledList build their lists.
        INDBList dBList = new INDBList("dbl_FeaturesRegistry",datasouce,getCard_detail());
        dBList.AddDBListColumn("Tag","description", INDBListColumnType.TEXT);
        dBList.AddDBListColumn("Descrizione","note", INDBListColumnType.TEXT);
        dBList.AddDBListColumn("Ordine","progressiveOrder", INDBListColumnType.NUMERIC);
        dBList.AddDBListColumn("Esponi sul Web","exposeOnWeb", INDBListColumnType.BOOLEAN);
        getCard_consultation().AddComponents(dBList);
        getCard_detail().setDataSource(datasouce);
        // The last two arguments are the grid position: Tag and Descrizione share 0,0, the URL box
        // and checkbox share 0,1, the order box sits at 0,2 and the save button alone at 0,3.
        getCard_detail().AddNewDataEntryBox("Tag", "description",0,0);
        getCard_detail().AddNewDataEntryBox("Descrizione","note",0,0);
        INDataEntryBox iconURL = getCard_detail().AddNewDataEntryBox("URL Immagine", "iconURL",0,1);
        iconURL.setGrow(2);
        INCheckBox checkEsponi = (INCheckBox)getCard_detail().AddNewDataBox(INCheckBox.class,"Esponi sul Web","exposeOnWeb",0,1);
        getCard_detail().AddNewDataEntryBox("Ordine Progressivo","progressiveOrder",0,2);
        INButton button_salva = (INButton)getCard_detail().AddNewComponentInGrid(INButton.class,"bt_salva",0,3);
        button_salva.setText("Salva");
        button_salva.setActionEvent(new INActionEvt_UpdateDB(FeaturesRegistry.class,true,"Salvo i dati nella scheda?"));
        // The panel at 0,3 holds only the save button, so setting its direction to RIGHT changes
        // the placement of that button alone.
        getCard_detail()._getPanelFromPosition(0,3).setComponentDirection(INComponentDirection.RIGHT);
    }
}
