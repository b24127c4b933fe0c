/*
 * Builds a dialog for the article lines of one order. The consultation card holds a list of lines
 * and a button that runs the basic-materials calculation, and the detail card edits a single line.
 * The list, the new-record command and the calculation all take the order from the
 * @dbl_order_person token, so each part works on the same order. Choosing an article or a VAT code
 * through the data-choice events fills the detail boxes, and Salva writes the card back as an
 * OrderManagmentList record.
 */
package com.zendelio.data.orderman.form;

import com.zendelio.data.orderman.OrderManagment;
import com.zendelio.data.orderman.OrderManagmentList;
import com.zendelio.data.orderman.QOrderManagmentList;
import com.zendelio.data.orderman.action.Action_Order_CalculateBasicMaterials;
import com.zendelio.data.registry.articles.ArticlesVATTable;
import com.zendelio.data.registry.articles.QArticlesRegistrySizeColor;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.panel.INPanel;

public class FrmOrderManagementList extends INStandardDataForm {

    /**
     * Assigned only inside initComponent, so getDbList returns null if it is called before the
     * form has been initialised.
     */
    INDBList dbList; 
    
    public FrmOrderManagementList() {
    }

    public INDBList getDbList() {
        return dbList;
    }

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        // Runs before any card is touched below, because the getCard_ accessors used afterwards
        // belong to the superclass form.
        super.initComponent(param, session); 
        
        setTitle("Articoli del Movimento");
        setDimension(1000, 750);
        
        getCard_consultation().setTitle("Consultazione");
        getCard_detail().setTitle("Scheda");
        getCard_functions().setTitle("Funzioni");
               
        setDialogFrame(true);
               
        // Reading and writing use different classes: rows are read through QOrderManagmentList and
        // keyed by id_OrderManagmentList, while updates go to OrderManagmentList.
        INDataSource datasource =new INDataSource(QOrderManagmentList.class, "id_OrderManagmentList","id_OrderManagment","dbl_order_person");
        datasource.setDataSourceClassNameForUpdate(OrderManagmentList.class);
        // New lines come from OrderManagment's _getNewOrderList command, with id_OrderManagment
        // set from the @dbl_order_person token, so a new row is created for the same order the
        // list shows.
        datasource.setNewRecordCommand(OrderManagment.class, "_getNewOrderList", "id_OrderManagment=@dbl_order_person");
        // The list is bound to the detail card, and the card's own data source is only set further
        // down.
        dbList=new INDBList("dbl_order_list", datasource,  getCard_detail());
        dbList.AddDBListColumn("CodTot", "codTot", INDBListColumnType.TEXT);//0
        dbList.AddDBListColumn("Descrizione", "description", INDBListColumnType.TEXT);//1
        dbList.AddDBListColumn("Prezzo", "articlePrice", INDBListColumnType.CURRENCY);//2
        dbList.AddDBListColumn("Qua", "movementQuantity", INDBListColumnType.NUMERIC);//3
        dbList.AddDBListColumn("Tot", "articlePriceTot", INDBListColumnType.CURRENCY);//4
        dbList.AddDBListColumn("IVA", "vat", INDBListColumnType.NUMERIC);//5
        dbList.setHeight(450);
        
        getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
        getCard_consultation().AddComponents(dbList);
        
        INPanel panel_automatismi = new INPanel(INComponentLayout.HORIZONTAL_GRID);
        
        // The detail card reads and saves through OrderManagmentList directly, the same class the
        // list uses for updates.
        INDataSource datascheda =new INDataSource(OrderManagmentList.class);
        getCard_detail().setDataSource(datascheda);
        INDataEntryBox codTot=getCard_detail().AddNewDataEntryBox("Codice Articolo", "codTot",  0, 0);
        getCard_detail().AddNewDataEntryBox("Categoria", "basicPathDescription",  0, 1).setEditableBox(false);
        INDataEntryBox basicDescription=getCard_detail().AddNewDataEntryBox("Descrizione", "description",  0, 2);
        // Choosing from QArticlesRegistrySizeColor copies codTot and ArticleDescription into the
        // code and description boxes. Size and colour descriptions are passed with a null box, so
        // no box on this card receives them.
        INActionEvt_DataChoice data_choice = new INActionEvt_DataChoice(QArticlesRegistrySizeColor.class, "Seleziona l'articolo");
        data_choice.addNewAliasToPut(codTot, "codTot", INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(basicDescription, "ArticleDescription", INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(null, "articleSizeDes", INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(null, "articleColorDes", INDataEntryBoxType.TEXT);
        codTot.setActionEvent(data_choice);
        
        // The price-list check box, quantity and price share the coordinates 0,4, and the two
        // totals, VAT code and VAT share 0,5.
        INCheckBox prezzoAutomatico=getCard_detail().AddNewDataBox(INCheckBox.class, "Prezzo da listino", "autoPriceFromPriceList",  0, 4);
        INDataEntryBox qua=getCard_detail().AddNewDataEntryBox("Quantita", "movementQuantity",  0, 4);
        // Quantity, price and VAT code are flagged to recalculate when they lose focus. Totale,
        // I.V.A. and Totale + I.V.A. are not editable, so their values come from that calculation
        // and are never typed in.
        qua.setDataCalculateOnLostFocus(true);
        INDataEntryBox prezzo=getCard_detail().AddNewDataEntryBox("Prezzo", "articlePrice",  0, 4);
        prezzo.setDataCalculateOnLostFocus(true);
        prezzo.setSuffix("\u20ac");
        INDataEntryBox prezzotot=getCard_detail().AddNewDataEntryBox("Totale", "articlePriceTot",  0, 5);
        prezzotot.setSuffix("\u20ac");
        prezzotot.setEditableBox(false);
        INDataEntryBox codVat =getCard_detail().AddNewDataEntryBox("Codice IVA", "codVat",  0, 5);codVat.setDataCalculateOnLostFocus(true);codVat.setGrow(2);
        INDataEntryBox vat =getCard_detail().AddNewDataEntryBox("I.V.A.", "vat",  0, 5);vat.setEditableBox(false);
        // The VAT table choice fills codVat and vat, and carries natureCode and natureDescription
        // with no box.
        INActionEvt_DataChoice vat_choiche  =new INActionEvt_DataChoice(ArticlesVATTable.class,"Seleziona l'IVA");
        vat_choiche.addNewAliasToPut(codVat, "codVat", INDataEntryBoxType.TEXT);
        vat_choiche.addNewAliasToPut(vat, "vat", INDataEntryBoxType.TEXT);
        vat_choiche.addNewAliasToPut(null, "natureCode", INDataEntryBoxType.TEXT);
        vat_choiche.addNewAliasToPut(null, "natureDescription", INDataEntryBoxType.TEXT);             
        codVat.setActionEvent(vat_choiche);       
        
        INButton bt_material_quantity=new INButton("Calcola materie prime");
        bt_material_quantity.setBackgroundColor("#85c997");
        INDataEntryBox prezzototvat=getCard_detail().AddNewDataEntryBox("Totale + I.V.A.", "articlePriceTotVat",  0, 5);
        prezzototvat.setSuffix("\u20ac");
        prezzototvat.setEditableBox(false);
        
        // Runs Action_Order_CalculateBasicMaterials for the current order, which is sent as
        // id_OrderManagment from @dbl_order_person. The user must confirm the message first, and
        // the form waits for the command to end.
        INActionEvt_ExecuteCommand execute = new INActionEvt_ExecuteCommand(Action_Order_CalculateBasicMaterials.class);
        execute.addNewRequestParameter("id_OrderManagment", "Codice Ordine", INActionParameterType.TEXT, "@dbl_order_person");
        execute.setRequestMessageToShow("Questa operazione potrebbe richiedere un pò di tempo.  Sicuro di procedere");
        execute.setWaitForEnd(true);
        bt_material_quantity.setActionEvent(execute);
        
        // The button sits on the consultation card next to the list, not on the detail card, so it
        // acts on the whole order rather than on one line.
        panel_automatismi.AddComponents(bt_material_quantity);
        getCard_consultation().AddComponents(panel_automatismi);
        
        
        INButton salva= (INButton)getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 6);
        // Asks for confirmation with the given message before updating the OrderManagmentList
        // record.
        salva.setActionEvent(new INActionEvt_UpdateDB(OrderManagmentList.class,true, "Salvo i dati nella scheda?"));
        salva.setText("Salva");
       
    }
    
}
