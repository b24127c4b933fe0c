package com.zendelio.data.goodsman.form;

import com.zendelio.data.goodsman.QGoodsManagement;
import com.zendelio.data.orderman.form.FrmOrderManagement;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponentLayout;

/**
 * Dialog with the goods movements of the order selected in FrmOrderManagement.
 */
public class FrmGoodsManagementOfOrder extends FrmGoodsManagement {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        // The flag is read while the base form is built, so it is set before.
        setShow_button_create_fatt(false);
        super.initComponent(param, session);

        init2(param, session);
    }

    private void init2(INHttpRequestParams param, INWebSession session){
        setDialogFrame(true);
        setComponentLayout(INComponentLayout.VERTICAL_GRID);
        // Limits the records to those whose orderCode matches the value named by the
        // FrmOrderManagement order code box alias.
        getDatasource().setSelectRecordCommand("callappcommand?command=getrecords::class="+QGoodsManagement.class.getCanonicalName()+"::incfilter=orderCode<eq>'@"+FrmOrderManagement.getNewInstance(param, session).getOrdercode().getAliasName()+"'");

        getDb_list().setAddRecord(false);
        // The movements shown belong to that order.
        getOrderCode().setEditableBox(false);
    }

}
