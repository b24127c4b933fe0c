/*
 * Builds a dialog form for the gift articles attached to one parent record, which is identified by
 * the classTableRef and id_RecordRef request parameters. The consultation card lists matching
 * ArticlesGiftable rows. Selecting a row feeds the detail card, which uses its own data source. On
 * the detail card, every descriptive box is read-only and is filled by an article picker opened
 * from the code box. Only the gift quantity is typed by hand. The Salva button writes the record
 * through an update event.
 */
package com.zendelio.data.registry.pricelists.form;

import com.zendelio.data.registry.articles.QArticlesRegistrySizeColor;
import com.zendelio.data.registry.pricelists.ArticlesGiftable;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Everything is configured in initComponent, after the base form has built its cards.
 */
public class FrmArticlesGiftable extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        try {
            super.initComponent(param, session);
            setTitle("Articoli in Omaggio");
            setDimension(1100, 700);
            setDialogFrame(true);
            // The caller supplies these values. FrmPriceListsDetails passes the PriceListsDetails
            // class name and the selected detail row, so both the list filter and new records are
            // scoped to that one parent.
            String classTableRef = param.getNoNullParamValue("classTableRef");
            String id_RecordRef = param.getNoNullParamValue("id_RecordRef");
            
            //Lista Articles Ogmaggio
            INDataSource datasouce = new INDataSource(ArticlesGiftable.class, "id_ArticlesGiftable");
            // The filter keeps only gift rows whose classTableRef and id_RecordRef equal the two
            // parameters, each placed inside single quotes. Two parents that share an id but
            // differ in class therefore see separate gift lists.
            datasouce.setSelectRecordCommand("callappcommand?command=getrecords::class=" + ArticlesGiftable.class.getCanonicalName() + "::incfilter=classTableRef<eq>'" + classTableRef + "'<and>id_RecordRef<eq>'" + id_RecordRef + "'");
            // New records are created through the _getArticlesGiftable command. It receives the
            // same two references, so a new gift row starts out linked to the parent the list is
            // filtered on.
            datasouce.setNewRecordCommand(ArticlesGiftable.class, "_getArticlesGiftable", "id_RecordRef=" + id_RecordRef + "::classTableRef=" + classTableRef);
            INDBList list = new INDBList("dbl_Articles_Giftable", datasouce, getCard_detail());
            list.setDataSource(datasouce);
            list.AddDBListColumn("Code", "codTot", INDBListColumnType.TEXT);
            list.AddDBListColumn("Categoria", "pathDescription", INDBListColumnType.TEXT);
            list.AddDBListColumn("Descrizione", "fullArticleDescription", INDBListColumnType.TEXT);
            list.AddDBListColumn("Formato", "articleSizeDes", INDBListColumnType.TEXT);
            list.AddDBListColumn("Colore", "articleColorDes", INDBListColumnType.TEXT);
            list.AddDBListColumn("Omaggio", "quantityToGift", INDBListColumnType.NUMERIC);
            getCard_consultation().AddComponents(list);

            // The detail card is bound to its own ArticlesGiftable source, keyed on the same
            // id_ArticlesGiftable as the list.
            INDataSource datasourceScheda = new INDataSource(ArticlesGiftable.class, "id_ArticlesGiftable");
            getCard_detail().setDataSource(datasourceScheda);

            //Scheda
            INDataEntryBox codTot = getCard_detail().AddNewDataEntryBox("Code", "codTot", 0, 0);
            // The code box cannot be typed into. Its action event (the picker below) is the way to
            // set the article, and the picker also fills the five description boxes.
            codTot.setEditableBox(false);
            INDataEntryBox brandCode = getCard_detail().AddNewDataEntryBox("BrandCode", "brandCode", 0, 0);
            brandCode.setEditableBox(false);
            INDataEntryBox pathDescription = getCard_detail().AddNewDataEntryBox("Categoria", "pathDescription", 0, 0);
            pathDescription.setEditableBox(false);
            INDataEntryBox fullArticlePathDescription = getCard_detail().AddNewDataEntryBox("Descrizione", "fullArticleDescription", 0, 1);
            fullArticlePathDescription.setEditableBox(false);
            INDataEntryBox sellingPrice = getCard_detail().AddNewDataEntryBox("Prezzo", "sellingPrice", 0, 2);
            sellingPrice.setEditableBox(false);
            INDataEntryBox articleColorDes = getCard_detail().AddNewDataEntryBox("Colore", "articleColorDes", 0, 1);
            articleColorDes.setEditableBox(false);
            INDataEntryBox articleSizeDes = getCard_detail().AddNewDataEntryBox("Formato", "articleSizeDes", 0, 2);
            articleSizeDes.setEditableBox(false);
            // The gift quantity is the only editable field. Its "(Y)" label matches the "Ogni (X)
            // articoli" threshold on the price-list detail form.
            getCard_detail().AddNewDataEntryBox("(Y)Quantità in Omaggio", "quantityToGift", 0, 2);
            INActionEvt_DataChoice data_cho = new INActionEvt_DataChoice(QArticlesRegistrySizeColor.class, "Selezionare l'articolo ");
            // The picker only offers size/colour article rows whose productDerivation is
            // ASSEMBLED_PRODUCT, PRODUCT or SERVICE.
            data_cho.setUrlToCall("callappcommand?command=getrecords::class=" + QArticlesRegistrySizeColor.class.getCanonicalName() + "::incfilter=productDerivation<eq>'ASSEMBLED_PRODUCT'<or>productDerivation<eq>'PRODUCT'<or>productDerivation<eq>'SERVICE'");
            data_cho.addNewAliasToPut(codTot, "codTot", INDataEntryBoxType.TEXT);
            // Source column names can differ from the box fields. Here PathDescription fills
            // pathDescription, and on the next line ArticleDescription fills
            // fullArticleDescription.
            data_cho.addNewAliasToPut(pathDescription, "PathDescription", INDataEntryBoxType.TEXT);
            data_cho.addNewAliasToPut(fullArticlePathDescription, "ArticleDescription", INDataEntryBoxType.TEXT);
            data_cho.addNewAliasToPut(articleSizeDes, "articleSizeDes", INDataEntryBoxType.TEXT);
            data_cho.addNewAliasToPut(articleColorDes, "articleColorDes", INDataEntryBoxType.TEXT);
            codTot.setActionEvent(data_cho);

            // The save button is placed in the same grid group (2) as the quantity box and the
            // price, size and description boxes.
            INButton bt_salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 2);
            bt_salva.setText("Salva");
            // The update event carries a true flag and the prompt "Salvo i dati?" as its third
            // argument.
            bt_salva.setActionEvent(new INActionEvt_UpdateDB(ArticlesGiftable.class, true, "Salvo i dati?"));
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(FrmArticlesGiftable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
