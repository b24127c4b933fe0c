/*
 * Opens a 1200 by 700 dialog form listing the stock movements of the article color the session
 * loaded last. The list's data source fetches QGoodsManagementArticleOperation records through an
 * app command whose filter matches codTot to the color's full product code. It shows date,
 * direction, movement type, counterpart, quantity and description. With no session or no loaded
 * color, the form opens with only its title and size and no list.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.goodsman.QGoodsManagementArticleOperation;
import com.zendelio.data.registry.articles.ArticlesColors;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.INForm;

public class FrmArticleMovement extends INForm
{
    @Override
    public void initComponent(INHttpRequestParams param,INWebSession session)
    {
        super.initComponent(param,session);
        setTitle("Movimenti dell'articolo Seleizonato");
        setDimension(1200,700);
        setDialogFrame(true); 
        if (session!=null)
        {
            // Takes whichever ArticlesColors record the session loaded most recently, so the form
            // depends on a color having been opened before it.
            ArticlesColors color=(ArticlesColors)session.getLastRecordLoaded(ArticlesColors.class);
            if (color!=null)
            {
               INDataSource data_mov=new INDataSource(QGoodsManagementArticleOperation.class);
               // The command packs the class and the filter after "::" separators; for a product
               // code ABC01 the filter reads codTot<eq>'ABC01', with the code inserted as is
               // between the quotes.
               data_mov.setSelectRecordCommand("callappcommand?command=getrecords::class="+QGoodsManagementArticleOperation.class.getCanonicalName()+"::incfilter=codTot<eq>'"+color.getFullCodeProduct()+"'");
               INDBList lista_moc=new INDBList("dbl_mov_article",data_mov);
               lista_moc.AddDBListColumn("Data", "operationDate",INDBListColumnType.DATETIME);
               lista_moc.AddDBListColumn("IN-OUt", "operationType", INDBListColumnType.TEXT);
               lista_moc.AddDBListColumn("Movimento", "movementType", INDBListColumnType.TEXT);
               lista_moc.AddDBListColumn("Ragione", "personFullDescription", INDBListColumnType.TEXT);
               lista_moc.AddDBListColumn("Qua", "movementQuantity", INDBListColumnType.NUMERIC);
               lista_moc.AddDBListColumn("Des", "movementDescription", INDBListColumnType.TEXT);
               // Add and delete are switched off, so the list only shows movements.
               lista_moc.setAddRecord(false);
               lista_moc.setDeleteRecord(false); 
               AddComponents(lista_moc);
            } 
        }       
     
    }
}
