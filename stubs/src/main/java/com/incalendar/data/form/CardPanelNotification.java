/*
 * Stand-in for the calendar module class CardPanelNotification, written from the app's calls: only the members
 * the app uses. The real calendar module is not available here.
 */
package com.incalendar.data.form;

import com.inceptium.core.scheduler.INNotification;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;

/**
 * Builds, on construction, the detail card of a reminders form: its data source (INNotification)
 * and the boxes of a reminder with the save button. The list is the reminders list the card
 * belongs to.
 */
public class CardPanelNotification {

    private final INComponentGroup cardDetail;
    private final INDBList notificationList;

    public CardPanelNotification(INComponentGroup cardDetail, INDBList notificationList) {
        this.cardDetail = cardDetail;
        this.notificationList = notificationList;

        cardDetail.setDataSource(new INDataSource(INNotification.class));
        cardDetail.AddNewDataEntryBox("Oggetto", "object", 0, 0);
        cardDetail.AddNewDataEntryBox("Data inizio", "start_Date", 0, 1, INDataEntryBoxType.DATE);
        cardDetail.AddNewDataEntryBox("Stato", "status", 0, 1);
        INDataEntryBox reference = cardDetail.AddNewDataEntryBox("Riferimento", "record_ref_detail", 0, 2);
        reference.setEditableBox(false);

        INButton save = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_salva_promemoria", 0, 3);
        save.setText("Salva");
        save.setActionEvent(new INActionEvt_UpdateDB(INNotification.class, true, "Salvo il promemoria?"));
        cardDetail._getPanelFromPosition(0, 3).setComponentDirection(INComponentDirection.RIGHT);
    }
}
