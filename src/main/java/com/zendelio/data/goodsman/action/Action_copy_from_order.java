/*
 * Runs the copy of an order's contents into a goods movement as a background task limited to 60
 * seconds. Run reads id_GoodsManagement and orderCode from the request and claims a task name
 * built from the movement id under a class-wide lock, so only one copy per movement id is
 * registered at a time. It loads the order by orderCode and calls _createGoodsMovement with the
 * movement id. The task is always marked ended, but the show event for FrmGoodsManagementOfOrder
 * is emitted only when the movement id is empty.
 */
package com.zendelio.data.goodsman.action;

import com.zendelio.data.goodsman.form.FrmGoodsManagementOfOrder;
import com.zendelio.data.orderman.OrderManagment;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_copy_from_order extends INAction {

    public INTaskInterface getPersonalAction() {
        INTaskInterface task = new INTaskInterface() {

            public void Run(INTask task) {
                String id_GoodsManagement = "";

                try {
                    task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
                    id_GoodsManagement = task.getInhttpparam().getNoNullParamValue("id_GoodsManagement");
                    String orderCode = task.getInhttpparam().getNoNullParamValue("orderCode");
                    // Controllo se un task per quel id è gia stato allocato
                    INTask momtask;
                    // The check and the naming share one lock, so concurrent requests for the same
                    // movement id cannot both claim createGoodMovmentFromOrder_<id>. A request
                    // that finds the name taken skips the copy entirely.
                    synchronized (Action_copy_from_order.class) {
                        momtask = INBridge.containerINWebTask.getTaskFromName("createGoodMovmentFromOrder_" + id_GoodsManagement);
                        if (momtask == null) {
                            task.setName("createGoodMovmentFromOrder_" + id_GoodsManagement);
                        }
                    }
                    if (momtask == null) {
                        INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());
                        if (session != null) {
                            // The order is first read by its orderCode through the session's SQL
                            // connection. Its id is then used to ask the session for its last
                            // soft-updated copy.
                            OrderManagment order = (OrderManagment) (Object) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), OrderManagment.class, "orderCode", orderCode);
                            if (order != null) {
                                OrderManagment order2 = (OrderManagment) session.getLastSoftUpdateRecord(OrderManagment.class, order.getId_OrderManagment());
                                // The session's copy is preferred when it exists; otherwise the
                                // record just read from the database performs the copy.
                                if (order2 != null) {
                                    order2._createGoodsMovement(id_GoodsManagement);
                                } else {
                                    order._createGoodsMovement(id_GoodsManagement);
                                }
                            }
                        }
                    }
                } catch (UnsupportedEncodingException ex) {
                    // After the exception is logged, control still reaches the end status below,
                    // so the task never stays in the running state.
                    Logger.getLogger(Action_copy_from_order.class.getName()).log(Level.SEVERE, null, ex);
                }
                task.setCurrentStatus(INTASK_STATUS.TASK_END);
                if (id_GoodsManagement.isEmpty()) {
                    task.setNewEventFromTask(new INActionEvt_ShowComponent(FrmGoodsManagementOfOrder.class));
                }
            }

            @Override
            public int getMaxTimeToRunInSecond() {
                return 60;  // consente di eseguire fino a 60 secondi
            }
        };
        return task;
    }

}
