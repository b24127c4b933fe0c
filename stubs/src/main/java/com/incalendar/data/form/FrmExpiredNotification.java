/*
 * Stand-in for the calendar module class FrmExpiredNotification, written from the app's calls: only the members
 * the app uses. The real calendar module is not available here.
 */
package com.incalendar.data.form;

import com.incalendar.data.QExpiredNotification;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

/**
 * The reminders of the current user that are due (QExpiredNotification): those the user wrote
 * (userWhoWrites = the user's full path) or that are shared with the user (shareWith =
 * "user:"). A selected reminder is edited in the card of CardPanelNotification.
 */
public class FrmExpiredNotification extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setTitle("Promemoria scaduti");
        setToolBarColor("#ed534b");
        setDimension(800, 650);

        INDataSource data = new INDataSource(QExpiredNotification.class, "id_INNotification");
        data.setDataSourceClassNameForUpdate(INNotification.class);
        if (session != null) {
            data.setSelectRecordCommand("callappcommand?command=getrecords::class="
                    + QExpiredNotification.class.getCanonicalName()
                    + "::incfilter=(userWhoWrites<eq>'" + session.getCurrentWebUserFullPath()
                    + "'<or>shareWith<eq>'" + session.getCurrentWebUserStr() + ":') ");
        }

        INDBList lista = new INDBList("db_list_expired_notification", data, getCard_detail());
        lista.AddDBListColumn("Oggetto", "object", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Data inizio", "start_Date", INDBListColumnType.DATE);
        lista.AddDBListColumn("Stato", "status", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Riferimento", "record_ref_detail", INDBListColumnType.TEXT);
        lista.setAddRecord(false);
        getCard_consultation().AddComponents(lista);

        new CardPanelNotification(getCard_detail(), lista);
    }
}
