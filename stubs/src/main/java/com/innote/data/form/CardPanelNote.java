/*
 * Stand-in for the notes module class CardPanelNote, written from the app's calls: only the members
 * the app uses. The real notes module is not available here.
 */
package com.innote.data.form;

import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.innote.data.Inc_Note;

/**
 * Fills the detail card of a notes form (whose data source is Inc_Note) with the boxes of a
 * note and its save button. The list is the notes list the card belongs to.
 */
public class CardPanelNote {

    private final INComponentGroup cardDetail;
    private final INDBList noteList;

    public CardPanelNote(INComponentGroup cardDetail, INDBList noteList) {
        this.cardDetail = cardDetail;
        this.noteList = noteList;
    }

    /** Adds the boxes and the save button to the detail card. */
    public void init() {
        cardDetail.AddNewDataEntryBox("Titolo", "title", 0, 0);
        cardDetail.AddNewDataEntryBox("Data", "note_Date", 0, 1, INDataEntryBoxType.DATE);
        INDataEntryBox reference = cardDetail.AddNewDataEntryBox("Riferimento", "description_record_Ref", 0, 2);
        reference.setEditableBox(false);
        cardDetail.AddNewDataBox(INTextEdit.class, "Nota", "note_b64", 0, 3);

        INButton save = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_salva_nota", 0, 4);
        save.setText("Salva");
        save.setActionEvent(new INActionEvt_UpdateDB(Inc_Note.class, true, "Salvo la nota?"));
        cardDetail._getPanelFromPosition(0, 4).setComponentDirection(INComponentDirection.RIGHT);
    }
}
