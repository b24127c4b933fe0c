/*
 * Dialog variant of the first-note form that lists only the notes whose class_TableRef is the
 * DocumentManagement class name and whose id_record_ref equals the current "@dbl_up_document"
 * selection. Adding records from the list is turned off. Instead, a button below the list runs
 * Action_Create_Firs_Note_of_document with that selection sent as id_DocumentManagement, and waits
 * for the action to finish.
 */
package com.zendelio.data.accounting.form;

import com.zendelio.data.accounting.First_Note;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.action.Action_Create_Firs_Note_of_document;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.panel.INPanel;

public class FrmFirst_NoteFromRifDocMan extends FrmFirst_Note
{
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        // super must run first, because init2 uses the data source and list that it creates.
        super.initComponent(param, session);
        init2(param, session);
    }
     
    private void init2(INHttpRequestParams param, INWebSession session)
    {
        this.setDialogFrame(true);
        // The filter uses the canonical class name. For example, it produces
        // class_TableRef<eq>'com.zendelio.data.docmanag.DocumentManagement'<and>id_record_ref<eq>'@dbl_up_document'.
        this.getDatasource().setSelectRecordCommand("callappcommand?command=getrecords::class="+First_Note.class.getCanonicalName()+"::incfilter=class_TableRef<eq>'"+DocumentManagement.class.getCanonicalName()+"'<and>id_record_ref<eq>'@dbl_up_document' ");
        this.getDb_list().setAddRecord(false);
        // The consultation card switches to a vertical grid so that the button panel added at the
        // end sits under the list.
        this.getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
        INPanel panaleAltro = new INPanel(INComponentLayout.HORIZONTAL_GRID);
        INButton buttoCreaPromaNota = new INButton("Carica prima nota da documento attivo");
        buttoCreaPromaNota.setAliasName("button_mak_first_note");
        INActionEvt_ExecuteCommand comando = new INActionEvt_ExecuteCommand(Action_Create_Firs_Note_of_document.class);
        comando.addNewRequestParameter("id_DocumentManagement", "ID", INActionParameterType.TEXT, "@dbl_up_document");
        // The command is set to wait for the action to end.
        comando.setWaitForEnd(true);
        buttoCreaPromaNota.setActionEvent(comando);
        panaleAltro.AddComponents(buttoCreaPromaNota);
        this.getCard_consultation().AddComponents(panaleAltro);
    }
}
