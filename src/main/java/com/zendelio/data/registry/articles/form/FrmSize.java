/*
 * Builds the dialog that lists and edits the ArticlesSizes rows of one article. The list's data
 * source ties rows to id_ArticlesRegistry, read from the component named dbl_articoli. New rows
 * are created through a command on ArticlesRegistry rather than as bare records. The detail card
 * has its own ArticlesSizes data source, a button that opens FrmColors and a save button.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.ArticlesSizes;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmSize extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setToolBarColor("#bdac8e");
        setDimension(1000, 500);
        setDialogFrame(true);
        setTitle("Misure");
        // The extra strings name the key id_ArticlesSizes and link rows through
        // id_ArticlesRegistry to dbl_articoli; FrmAssembled uses the same last two strings for its
        // own list.
        INDataSource datasource = new INDataSource(ArticlesSizes.class, "id_ArticlesSizes", "id_ArticlesRegistry", "dbl_articoli");
        // A new size is produced by _getNewSize on ArticlesRegistry, given
        // id_ArticlesRegistry=@dbl_articoli, where the @ prefix names a component as the source of
        // the value, as in the other forms.
        datasource.setNewRecordCommand(ArticlesRegistry.class, "_getNewSize", "id_ArticlesRegistry=@dbl_articoli");
        INDBList lista_size = new INDBList("dbl_size", datasource);
        lista_size.setInLineEdit(false);
        // This list is built without the card argument, so the detail card is attached here
        // instead. Inline edit is off, so editing goes through that card.
        lista_size.setRefINDBpanelAlias(getCard_detail());
        lista_size.AddDBListColumn("Codice", "code", INDBListColumnType.TEXT);
        lista_size.AddDBListColumn("Formato", "description", INDBListColumnType.TEXT);
        getCard_consultation().AddComponents(lista_size);
        INDataSource datasource2 = new INDataSource(ArticlesSizes.class);
        getCard_detail().setDataSource(datasource2);
        INDataEntryBox code = getCard_detail().AddNewDataEntryBox("Codice", "code", 0, 0);
        // The aliases size_code and size_description give these boxes names distinct from the
        // plain code and description properties.
        code.setAliasName("size_code");
        getCard_detail().AddNewDataEntryBox("Formato", "description", 0, 0).setAliasName("size_description");
        INButton bt_colors = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_colors", 0, 1);
        bt_colors.setText("Colori");
        bt_colors.setBackgroundColor("#85c997");
        bt_colors.setActionEvent(new INActionEvt_ShowComponent(FrmColors.class));
        INButton bt_salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva_size", 0, 2);
        bt_salva.setText("Salva");
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(ArticlesSizes.class, true, "Salvo i dati della scheda?"));
    }
}
