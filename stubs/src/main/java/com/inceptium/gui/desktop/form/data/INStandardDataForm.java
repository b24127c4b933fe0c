/*
 * Stand-in for the framework class INStandardDataForm, written from the app's calls: a form with
 * three cards, in this order: consultation (the lists), detail (the selected record's boxes,
 * bound to a data source) and functions (buttons acting on many records). Each card has an alias
 * made from the form class's simple name, so it is the same for every instance of one form.
 * The real framework is not available here.
 */
package com.inceptium.gui.desktop.form.data;

import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.desktop.panel.INPanel;

public class INStandardDataForm extends INForm {

    private final INPanel card_consultation = new INPanel();
    private final INComponentGroup card_detail = new INComponentGroup();
    private final INPanel card_functions = new INPanel();
    private boolean cardfunction = true;

    public INStandardDataForm() {
        String name = getClass().getSimpleName();
        card_consultation.setComponentName("card_consultation");
        card_consultation.setAliasName(name + "_consultation");
        card_detail.setComponentName("card_detail");
        card_detail.setAliasName(name + "_detail");
        card_functions.setComponentName("card_functions");
        card_functions.setAliasName(name + "_functions");
        AddComponents(card_consultation);
        AddComponents(card_detail);
        AddComponents(card_functions);
    }

    public INPanel getCard_consultation() {
        return card_consultation;
    }

    public INComponentGroup getCard_detail() {
        return card_detail;
    }

    public INPanel getCard_functions() {
        return card_functions;
    }

    /** False when the functions card is not shown. */
    public boolean isCardfunction() {
        return cardfunction;
    }

    public void setCardfunction(boolean cardfunction) {
        this.cardfunction = cardfunction;
    }
}
