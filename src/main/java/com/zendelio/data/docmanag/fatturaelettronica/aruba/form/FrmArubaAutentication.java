/*
 * Builds the settings form where a user enters Aruba credentials and logs in. The two entry boxes
 * are bound to ArubaAutentication through the data source. The login button runs Action_ArubaAuth,
 * passing the boxes' values, referenced by alias, as its username and password parameters.
 */
package com.zendelio.data.docmanag.fatturaelettronica.aruba.form;

import com.zendelio.data.docmanag.fatturaelettronica.aruba.ArubaAutentication;
import com.zendelio.data.docmanag.fatturaelettronica.aruba.action.Action_ArubaAuth;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.form.INForm;

public class FrmArubaAutentication extends INForm {

    @Override
    public void initComponent(INHttpRequestParams irp, INWebSession iws) {
        
        super.initComponent(irp, iws); 
        this.setTitle("Impostazioni Aruba");
        this.setToolBarColor("#92908e");
        this.setDimension(750, 500);

        // detail group
        INComponentGroup detail = new INComponentGroup();
        this.AddComponents(detail);
        
        // add datasource
        INDataSource dataSource = new INDataSource(ArubaAutentication.class, "id_ArubaAutentication");
        // The key id_ArubaAutentication decides which ArubaAutentication record the boxes show and
        // edit.
        detail.setDataSource(dataSource);

        // username
        INDataEntryBox username = detail.AddNewDataEntryBox("Username", "username", 0, 0);   
        // The alias is what "@Aruba_username" below refers to; renaming one without the other
        // breaks that link.
        username.setAliasName("Aruba_username");
        // password
        INDataEntryBox password = detail.AddNewDataEntryBox("Password", "password", 0, 0);   
        // The alias is what "@Aruba_password" below refers to, so the two must stay in step.
        password.setAliasName("Aruba_password");
        // login button
        INButton bt_auth = (INButton) detail.AddNewComponentInGrid(INButton.class, "bt_auth", 0, 2); 
        bt_auth.setText(iws.translate("Login"));
        
        // add login click !
        INActionEvt_ExecuteCommand authAruba = new INActionEvt_ExecuteCommand(Action_ArubaAuth.class);
        // add Form parameters
        authAruba.addNewRequestParameter("username", "Username", INActionParameterType.TEXT, "@Aruba_username");
        authAruba.addNewRequestParameter("password", "Password", INActionParameterType.TEXT, "@Aruba_password");
        // ask confirm
        authAruba.setConfirmAction(true);
        // The action runs only after the user confirms this prompt.
        authAruba.setConfirmDescription("Vuoi procedere?");
        // wait for the result
        authAruba.setWaitForEnd(true);
        // add the action to the login button
        bt_auth.setActionEvent(authAruba);

        
    }
}
