/*
 * Stand-in for the documents module class CardPanelDocumentary, written from the app's calls: only the members
 * the app uses. The real documents module is not available here.
 */
package com.indoc.data.documentary.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.form.uploadlink.INFrmTableUrlLink;
import com.inceptium.gui.desktop.panel.INPanel;
import com.indoc.data.documentary.Documentary;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The detail card of a documentary (shown by the documentary forms with the parameter
 * cardDetailAlias, the alias of the card it replaces): its boxes, the button that opens the
 * files and links of the documentary (id = the documentary shown) and the save button.
 */
public class CardPanelDocumentary extends INPanel {

    private final INComponentGroup cardDetail = new INComponentGroup();

    public CardPanelDocumentary() {
        setComponentType(INPanel.class.getSimpleName());
        setComponentName(this.getClass().getSimpleName());
    }

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        try {
            String id_Documentary = param.getNoNullParamValue("id");
            String cardDetailAlias = param.getNoNullParamValue("cardDetailAlias");

            cardDetail.setDataSource(new INDataSource(Documentary.class));
            cardDetail.setAliasName(cardDetailAlias);

            cardDetail.AddNewDataEntryBox("Tipo Registrazione", "type_Registration", 0, 0);
            cardDetail.AddNewDataEntryBox("Titolo", "title", 0, 1);
            cardDetail.AddNewDataEntryBox("Data registrazione", "documentary_Date", 0, 2, INDataEntryBoxType.DATE);

            if (!id_Documentary.isEmpty() && session != null) {
                INButton files = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_file_link", 0, 3);
                files.setText("File & Link");
                INActionEvt_ShowComponent show = new INActionEvt_ShowComponent(INFrmTableUrlLink.class);
                show.setParameter("class_app=" + session.getCurrentApp().getClass().getCanonicalName()
                        + "::class_TableRef=" + Documentary.class.getCanonicalName()
                        + "::id_recordref=" + id_Documentary);
                files.setActionEvent(show);
            }

            INButton save = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_salva_documentary", 0, 4);
            save.setText("Salva");
            save.setActionEvent(new INActionEvt_UpdateDB(Documentary.class, true, "Salvo i dati della scheda?"));
            cardDetail._getPanelFromPosition(0, 4).setComponentDirection(INComponentDirection.RIGHT);

            this.AddComponents(cardDetail);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(CardPanelDocumentary.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
