package com.zendelio.data.orderman.form;

import com.zendelio.data.goodsman.form.FrmGoodsManagement;
import com.zendelio.data.orderman.QOrderManagment;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponentLayout;

/**
 * Dialog showing, read-only, the order of the goods movement selected in FrmGoodsManagement.
 */
public class FrmOrderManagementOfGoods extends FrmOrderManagement {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        // The flags are read while the base form is built, so they are set before.
        setShow_button_movment(false);
        setShow_button_create_order(false);
        setShow_combo_status(false);
        setShow_button_save(false);
        super.initComponent(param, session);

        init2(param, session);
    }

    private void init2(INHttpRequestParams param, INWebSession session){
        setDialogFrame(true);
        setComponentLayout(INComponentLayout.VERTICAL_GRID);
        // Limits the records to the order whose orderCode matches the value named by the
        // FrmGoodsManagement order code box alias.
        getDatasource().setSelectRecordCommand("callappcommand?command=getrecords::class="+QOrderManagment.class.getCanonicalName()+"::incfilter=orderCode<eq>'@"+FrmGoodsManagement.getNewIstance(param, session).getOrderCode().getAliasName()+"'");

        getDb_list().setAddRecord(false);
        getDb_list().setDeleteRecord(false);
        getOrderTypeCode().setEditableBox(false);
        getPersonCode().setEditableBox(false);
        getDatareg().setEditableBox(false);
        getCodPaymentType().setEditableBox(false);
        getStatus().setEditableBox(false);
    }

}
