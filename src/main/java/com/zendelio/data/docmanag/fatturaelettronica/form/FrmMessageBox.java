/*
 * Dialog form that shows a single fixed, centered message saying the XML document has not been
 * generated yet.
 */
package com.zendelio.data.docmanag.fatturaelettronica.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.desktop.label.INLabel;
import com.inceptium.gui.desktop.panel.INPanel;

public class FrmMessageBox extends INForm {
  public FrmMessageBox() {
  }

  /**
   * Builds the whole dialog; the request parameters and session are not read, so the content is
   * the same on every call.
   */
  @Override
public void initComponent(INHttpRequestParams param, INWebSession session) {
     this.setDimension(500, 170);
     this.setDialogFrame(true);
     this.setTitle("Informazione di sistema:");

     INPanel pannello = new INPanel(INComponentLayout.VERTICAL_GRID);
     pannello.setComponentDirection(INComponentDirection.CENTER);

     this.AddComponents(pannello);

     // The new component goes in the grid's first cell and is cast to INLabel so its text can be
     // set.
     INLabel testo = (INLabel) pannello.AddNewComponentInGrid(INLabel.class, "label1", 0, 0);
     testo.setComponentDirection(INComponentDirection.CENTER);
     testo.setText("Il documento XML non è stato ancora generato !!!!");

  }
}
