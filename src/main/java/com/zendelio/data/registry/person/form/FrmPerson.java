/*
 * Builds the main personal address book form. It has a consultation list of CustomersAndSuppliers
 * records under the alias dblPerson, a detail card driven by CardPanelPerson, and a functions card
 * with print, Excel import and undo-import buttons. The other person forms in this package filter
 * or create their records against the dblPerson alias, so that alias name must stay unchanged.
 * getNewInstance builds and initializes a form in one call. The panel fields stay reachable
 * through getters and setters after initComponent has run.
 */
package com.zendelio.data.registry.person.form;

import com.zendelio.AppZendelio;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.action.ActionAnnullaImportaAnagrafica;
import com.zendelio.data.registry.person.action.ActionImportaFileAnagrafica;
import com.zendelio.data.registry.person.action.ActionStampaRublica;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ImportFile;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.panel.INPanel;

public class FrmPerson extends INStandardDataForm {

      /**
       * initComponent never assigns this field, so getPanelOtherForm returns null until something
       * else sets it.
       */
      INPanel panelOtherForm = null;
     private INPanel panelFunzioni = new INPanel(INComponentLayout.VERTICAL_GRID);
      private INPanel panelConsultation= new INPanel (INComponentLayout.HORIZONTAL_GRID);
      /**
       * p is the horizontal grid that holds the three function buttons; it is nested inside
       * panelFunzioni.
       */
      private INPanel p = new INPanel (INComponentLayout.HORIZONTAL_GRID);

      
      CustomersAndSuppliers person = new CustomersAndSuppliers();

      /**
       * The field is protected, so subclasses can reach the data source that feeds the dblPerson
       * list once initComponent has set it.
       */
      protected INDataSource datasource;


    public INPanel getPanelOtherForm() {
        return panelOtherForm;
    }

    public INPanel getPanelFunzioni() {
        return panelFunzioni;
    }

    public INPanel getPanelConsultation() {
        return panelConsultation;
    }

    /**
     * A replacement only shows up if it is set before initComponent, which adds whatever
     * panelConsultation holds at that moment to the consultation card.
     */
    public void setPanelConsultation(INPanel panelConsultation) {
        this.panelConsultation = panelConsultation;
    }

    public INPanel getP() {
        return p;
    }

    /**
     * As with panelConsultation, replacing p only matters before initComponent, which fills p with
     * the buttons and adds it to panelFunzioni.
     */
    public void setP(INPanel p) {
        this.p = p;
    }
    
  
    
    /**
     * The form is fully initialized on return, so callers get a form with all its cards already
     * populated.
     */
    public static FrmPerson getNewInstance(INHttpRequestParams param, INWebSession session){
       FrmPerson form = new FrmPerson();
       form.initComponent(param, session);
       return form;
    }
    
    
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
       super.initComponent(param, session);
       setTitleColor("#FFFFFF");
        setToolBarColor("#3acf61");
        setPosition(20, 20);
        setDimension(1100, 760);
        setMinWidth(600);
        setMaxWidth(1300);
        setMinHeight(760);
        setMaxHeight(800);
        setTitle("Rubrica Personale");
        getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
        getCard_consultation().setComponentDirection(INComponentDirection.TOP);
        
        datasource = new INDataSource(CustomersAndSuppliers.class);
        // FrmListDependedPerson, FrmPersonDocumentry, FrmPersonNote, FrmPersonNotificaiton and
        // FrmPersonOtherContactDetails all name dblPerson in their filters and new-record
        // commands. Renaming this alias detaches them from the selected person.
        INDBList lista_dati = new INDBList("dblPerson", datasource, getCard_detail());
        lista_dati.setGrow(1);
        lista_dati.AddDBListColumn("Codice", "personCode", INDBListColumnType.TEXT);
        lista_dati.AddDBListColumn("Tipologia", "personType", INDBListColumnType.TEXT);
        lista_dati.AddDBListColumn("Società", "companyName", INDBListColumnType.TEXT);
        lista_dati.AddDBListColumn("Nome", "personName", INDBListColumnType.TEXT);
        lista_dati.AddDBListColumn("Cognome", "personSurname", INDBListColumnType.TEXT);
        lista_dati.AddDBListColumn("User", "inceptiumUser", INDBListColumnType.TEXT); 
        lista_dati.AddDBListColumn("Listino", "priceListDescription", INDBListColumnType.TEXT);
        lista_dati.setHeight(450);
        getCard_consultation().AddComponents(lista_dati);

      

        INActionEvt_ShowComponent show = new INActionEvt_ShowComponent(CardPanelPerson.class);
        // The parameter is a list of ::key=value pairs that passes CardPanelPerson the alias names
        // of both cards, for example ::cardDetailAlias=<detail alias>::cardRefAlias=<consultation
        // alias>.
        show.setParameter("::cardDetailAlias=" + getCard_detail().getAliasName() + "::cardRefAlias=" + getCard_consultation().getAliasName());
        getCard_detail().setActionEvent(show);
        panelFunzioni.setPadding(10);
        
        panelFunzioni.setComponentDirection(INComponentDirection.TOP);
        
        p.setComponentDirection(INComponentDirection.TOP);
        p.setPadding(1);
         
        INButton bt_stampa = (INButton) p.AddNewComponentInGrid(INButton.class, "bt_stampa", 0, 0);
        bt_stampa.setText("Stampa Anagrafiche");
         // Before ActionStampaRublica runs, the user is asked for two boolean request parameters,
         // clienti and fornitori, each with an empty default.
         INActionEvt_ExecuteCommand action = new INActionEvt_ExecuteCommand(ActionStampaRublica.class);
            action.addNewRequestParameter("clienti","Includi Clienti",  INActionParameterType.BOOLEAN, "");
            action.addNewRequestParameter("fornitori","Includi Fornitori",  INActionParameterType.BOOLEAN, "");
        bt_stampa.setActionEvent(action); 
        action.setWaitForEnd(true);
       
        INButton bt_importa = (INButton) p.AddNewComponentInGrid(INButton.class, "bt_importa", 0, 0);
        bt_importa.setText("Importa Da File EXCEL");
        // The import event receives the session, the application class, the target class
        // CustomersAndSuppliers and ActionImportaFileAnagrafica as the class that handles the
        // uploaded file.
        INActionEvt_ImportFile importa = new INActionEvt_ImportFile(session, AppZendelio.class, CustomersAndSuppliers.class, "", ActionImportaFileAnagrafica.class);
            bt_importa.setActionEvent(importa);  
            
         INButton annulla_importa = (INButton) p.AddNewComponentInGrid(INButton.class, "annulla_importa", 0, 0);
         annulla_importa.setText("Annulla Ultima Importazione Da File EXCEL");
         INActionEvt_ExecuteCommand annulla_importa_action = new INActionEvt_ExecuteCommand(ActionAnnullaImportaAnagrafica.class);
         
         annulla_importa.setActionEvent(annulla_importa_action);
         // This is the only button in the form whose action sets setConfirmAction(true).
         annulla_importa_action.setConfirmAction(true);
           annulla_importa_action.setWaitForEnd(true);
         
         
        // p goes inside panelFunzioni, which goes on the functions card. panelConsultation, which
        // this class adds nothing to, is placed on the consultation card below the list.
        panelFunzioni.AddComponents(p);     
        getCard_functions().AddComponents(panelFunzioni);
        getCard_consultation().AddComponents(panelConsultation);
        
    }
            
         
        
    
}
