/*
 * Holds one persisted cart line: an article code, a quantity, a VAT rate, and net, tax and gross
 * totals both with and without the cart-level discount, plus a flag for free gift lines. After a
 * load, afterRecordLoad fills the display-only fields from the QArticlesRegistrySizeColor view and
 * looks up a photo link. Before an update, priceUpdate recomputes both price sets, deletes the
 * gift lines tied to this article and re-inserts them through _addGift. When a line is deleted,
 * actionEventCancelUpdate also removes its gift lines. Every query runs on the record's own SQL
 * connection and web session, and new gift lines get the same ones.
 */
package com.zendelio.data.cart;

import com.zendelio.data.goodsman.GoodsManagementList;
import com.zendelio.data.registry.articles.ArticlesRelativeLink;
import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.zendelio.data.registry.pricelists.ArticlesGiftable;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserCartList extends INBaseRecord {
    
    /**
     * Together with id_UserCart, this identifies the line; _addGift copies id_UserCart into each
     * gift line so that gift lines stay in the same cart.
     */
    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String id_UserCartList = "";
    
    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String id_UserCart = "";

    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String codTot = "";

    @INAnnClass(type = 2, size = 500, save = "1", json_Include = "1")
    private String description = "";

    /**
     * Kept as a double; priceUpdate turns it into a BigDecimal with BigDecimal.valueOf, so 2.0
     * becomes 2.0 (scale 1), and that scale carries into the totals.
     */
    @INAnnClass(type = 9, save = "1", json_Include = "1")
    private double cartQuantity = 0;
    
    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal articlePrice= new BigDecimal(0); //Prezzo Netto ( NON  incluso IVA ) 
    
    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal articlePriceTot= new BigDecimal(0); //Prezzo Netto ( NON  incluso IVA) Calcolato con  quantità
    
    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal articlePriceTotVat= new BigDecimal(0); //Prezzo Lordo (Incluso IVA) Calcolato con  quantità
    

    /**
     * Set only by priceUpdate, which calls the price utility with a null cart total, so the
     * cart-level discount plays no part.
     */
    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal articlePrice_NO_discount= new BigDecimal(0); //Prezzo Netto ( NON  incluso IVA ) 
    
    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal articlePriceTot_NO_discount= new BigDecimal(0); //Prezzo Netto ( NON  incluso IVA) Calcolato con  quantità
    
    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal articlePriceTotVat_NO_discount= new BigDecimal(0); //Prezzo Lordo (Incluso IVA) Calcolato con  quantità
    
    /**
     * Derived as articlePriceTot * vat / 100; dividing by 100 always ends in a finite decimal, so
     * divide needs no rounding mode here.
     */
    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal articleTotTax = new BigDecimal(0); //Totale Tax

    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal articleTotTax_NO_discount = new BigDecimal(0); //Totale Tax

    /**
     * Like the other save = "0" fields below, this is filled after each load by loadVirtualData or
     * loadBaseImageUrl, not by the line's own stored data.
     */
    @INAnnClass(type = 2, save = "0", json_Include = "1")
    private String basicDescription = ""; //Descrizione Base

    @INAnnClass(type = 2, save = "0", json_Include = "1")
    private String basicSizeDes = ""; //Descrizione Base

    @INAnnClass(type = 2, save = "0", json_Include = "1")
    private String basicColorDes = ""; //Descrizione Base

    @INAnnClass(type = 2, save = "0", json_Include = "1")
    private String basicPathDescription = ""; //Descrizione Base
    
    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String codVat = "";
    
    /**
     * A percentage: 22 means 22%; it enters the tax formulas through new BigDecimal(vat).
     */
    @INAnnClass(type = 9, save = "1", json_Include = "1")
    private double vat = 0;
    
    /**
     * True only on lines that _addGift creates; priceUpdate leaves them unpriced, and
     * actionEventCancelUpdate refuses to change them.
     */
    @INAnnClass(type = 5, save = "1", json_Include = "1")
    private boolean articleGift = false;

    public boolean isArticleGift() {
        return articleGift;
    }

    public void setArticleGift(boolean articleGift) {
        this.articleGift = articleGift;
    }

    public BigDecimal getArticleTotTax_NO_discount() {
        return articleTotTax_NO_discount;
    }

    public void setArticleTotTax_NO_discount(BigDecimal articleTotTax_NO_discount) {
        this.articleTotTax_NO_discount = articleTotTax_NO_discount;
    }

    public BigDecimal getArticlePrice_NO_discount() {
        return articlePrice_NO_discount;
    }

    public void setArticlePrice_NO_discount(BigDecimal articlePrice_NO_discount) {
        this.articlePrice_NO_discount = articlePrice_NO_discount;
    }

    public BigDecimal getArticlePriceTot_NO_discount() {
        return articlePriceTot_NO_discount;
    }

    public void setArticlePriceTot_NO_discount(BigDecimal articlePriceTot_NO_discount) {
        this.articlePriceTot_NO_discount = articlePriceTot_NO_discount;
    }

    public BigDecimal getArticlePriceTotVat_NO_discount() {
        return articlePriceTotVat_NO_discount;
    }

    public void setArticlePriceTotVat_NO_discount(BigDecimal articlePriceTotVat_NO_discount) {
        this.articlePriceTotVat_NO_discount = articlePriceTotVat_NO_discount;
    }
    
    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String availability = "";

    @INAnnClass(type = 1, save = "1", json_Include = "1")
    private long availableQty = 0;
    
    @INAnnClass(type = 2, size = 500, save = "0", json_Include = "1")
    private String imageURL = "";
    
    @INAnnClass(type = 2, save = "0", json_Include = "1")
    private String articlesBaseCode = "";
    
    /**
     * Copied from the view's sizesAndColors column in loadVirtualData, which overwrites whatever
     * value was stored.
     */
    @INAnnClass(type = 5,defaultValue = "false", save = "1", json_Include = "1")
    private boolean sizesAndColors = false;
    
    public String getArticlesBaseCode() {
        return articlesBaseCode;
    }

    public void setArticlesBaseCode(String articlesBaseCode) {
        this.articlesBaseCode = articlesBaseCode;
    }

    public boolean isSizesAndColors() {
        return sizesAndColors;
    }

    public void setSizesAndColors(boolean sizesAndColors) {
        this.sizesAndColors = sizesAndColors;
    }
    
    @Override

    public void afterRecordLoad() {
         // Both loaders read codTot and articleGift, so they must run after the base record has
         // filled the persisted fields.
         loadVirtualData();
         loadBaseImageUrl();
    }
    
    /**
     * Tries an exact FOTO link for codTot first, then falls back to a prefix match. Example:
     * "AB-12-RED" gives hyphens at 2 and 5, so the prefix is "AB-12" and the query is like
     * 'AB-12%'. With fewer than two hyphens, indexOf returns -1, substring throws, the exception
     * is logged, and imageURL keeps its value.
     */
    private void loadBaseImageUrl() {
         //Cerco l'immagine per il codice completo, altrimenti per il prefisso c1-c2
         ArticlesRelativeLink link = (ArticlesRelativeLink) INFactoryRecords.getNewIstance(getWeb_Session())
                    .getSingleRecordObject(getSql_connection(), ArticlesRelativeLink.class, "where codTot='" + quoteLiteral(getCodTot()) + "' and linkType='FOTO'");
            // When several links match, only the single record returned here is used; the prefix
            // search runs only when no exact match exists.
            if (link != null) {
                setImageURL(link.getUrlLinkDomain());
            } else {
                try {
                    //TROVO LA SECONDA occorrenza del simbolo -
                    int inizio = getCodTot().indexOf("-");
                    int inizio2 = getCodTot().indexOf("-", inizio + 1);
                    String codtofind = getCodTot().substring(0, inizio2);
                    link = (ArticlesRelativeLink) INFactoryRecords.getNewIstance(getWeb_Session())
                            .getSingleRecordObject(getSql_connection(), ArticlesRelativeLink.class, "where codTot like '" + quoteLiteral(codtofind) + "%' and linkType='FOTO'");
                    if (link != null) {
                         setImageURL(link.getUrlLinkDomain());
                    }
                   
                } catch (Exception e) {
                    Logger.getLogger(GoodsManagementList.class.getName()).log(Level.SEVERE, null, e);
                }

            }
        
    }
    
    /**
     * Doubles every single quote so the value can sit inside the quoted literals of the where
     * clauses above, so O'Neil becomes O''Neil; null becomes an empty string.
     */
    private static String quoteLiteral(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    /**
     * Does nothing when codTot is empty. Otherwise it reads only the first matching row of the
     * view. With no row, the display fields keep their current values, and an SQLException is
     * logged without being thrown.
     */
    private void loadVirtualData() {
        if (!codTot.isEmpty()) {
            try (PreparedStatement st = getSql_connection().prepareStatement("select * from QArticlesRegistrySizeColor where codtot=?")) {
                st.setString(1, codTot);
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    // Gift lines get the "(Omaggio) - " prefix here, so the same article can be
                    // told apart in the list from its paid line.
                    setBasicDescription(isArticleGift() ? "(Omaggio) - "  + rs.getString("ArticleDescription") : rs.getString("ArticleDescription"));
                    setBasicSizeDes(rs.getString("articleSizeDes"));
                    setBasicColorDes(rs.getString("articleColorDes"));
                    setSizesAndColors(rs.getBoolean("sizesAndColors"));
                    setBasicPathDescription(rs.getString("PathDescription"));
                    setArticlesBaseCode(rs.getString("articlesBaseCode"));

                }
                rs.close();
                st.close();
            } catch (SQLException ex) {
                Logger.getLogger(GoodsManagementList.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }
    
    /**
     * Runs priceUpdate so the stored totals match cartQuantity and the current cart total each
     * time the line is written.
     */
    public void beforeRecordUpdate() {
        priceUpdate();
    }
    
   @Override
    public INActionEvent actionEventCancelUpdate(boolean deleteRecord) {
        if (this.isArticleGift()){
          return new INActionEvt_ShowMessageBox("Non è possibile modificare questa quantità");
      } else if (deleteRecord){
           try {
               //Lancio L'Utility di Base per capire se ci sono dei omaggi da fare
               List<ArticlesGiftable> omaggio = ArticlesUtility.getNewInstance(this.getWeb_Session()).getGiftArticleNumberFromUserID(codTot, cartQuantity, false);
               //Cancello dal carrello gli omaggi collegati
                try (PreparedStatement st = getSql_connection().prepareStatement("delete from UserCartList where id_UserCart=? and codTot=? and articleGift=true")) {
                for (ArticlesGiftable articlesGiftable : omaggio) {
                    st.setString(1, this.getId_UserCart());
                    st.setString(2, articlesGiftable.getCodTot());
                    st.execute();
                }
                }
              // Reached only when the query and every delete succeed; an SQLException skips it and
              // is logged.
              this._setDisableEvent(true);
           } catch (SQLException ex) {
               Logger.getLogger(UserCartList.class.getName()).log(Level.SEVERE, null, ex);
           }
      }  
      return null;
    }
    
    
    

    /**
     * Gift lines return at once and keep their prices. The order matters: the undiscounted prices
     * first, then the gift lines are rebuilt, then the discounted prices come from the cart total.
     * An exception at any step is logged, and the fields and gift-line changes made up to that
     * point stay as they are.
     */
    public void priceUpdate() {
        if (this.isArticleGift()){
            return;
        }
     try {
            // The cart is read once at the start, and its undiscounted gross total is used only by
            // the discounted price at the end.
            UserCart car = (UserCart) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(UserCart.class, "where id_UserCart='" + quoteLiteral(getId_UserCart()) + "'", true);
            //Prezzo senza il totale del carrello
            this.articlePrice_NO_discount = ArticlesUtility.getNewInstance(getWeb_Session()).getArticlePriceOfSessionUser(codTot, cartQuantity, null);
            // Example: a price of 10.00 and a quantity of 2.0 give 20.000; at vat 22 the tax is
            // 4.400 and the gross total is 24.400.
            this.articlePriceTot_NO_discount = this.articlePrice_NO_discount.multiply(BigDecimal.valueOf(cartQuantity));
            this.articleTotTax_NO_discount = this.articlePriceTot_NO_discount.multiply(new BigDecimal(vat)).divide(new BigDecimal(100));
            this.articlePriceTotVat_NO_discount = this.articlePriceTot_NO_discount.add(this.articleTotTax_NO_discount);
             //Lancio L'Utility di Base per capire se ci sono dei omaggi da fare
            List<ArticlesGiftable> omaggio = ArticlesUtility.getNewInstance(getWeb_Session()).getGiftArticleNumberFromUserID(codTot, cartQuantity, true);
            //Cancello dal carrello gli omaggi collegati
            try (PreparedStatement st = getSql_connection().prepareStatement("delete from UserCartList where id_UserCart=? and codTot=? and articleGift=true")) {
             for (ArticlesGiftable articlesGiftable : omaggio) {
                 st.setString(1, this.getId_UserCart());
                 st.setString(2, articlesGiftable.getCodTot());
                 st.execute();
             }
             }
             //Se ho ancora qualcosa in omaggio lo riaggiungo.
              if (omaggio.size() > 0) {
                  this._addGift(omaggio);
              }
            
            //Prezzo calcolato sul totale del carrello
            this.articlePrice = ArticlesUtility.getNewInstance(getWeb_Session()).getArticlePriceOfSessionUser(codTot, cartQuantity,car.getCartTotalPriceVATNODiscount());
            this.articlePriceTot = this.articlePrice.multiply(BigDecimal.valueOf(cartQuantity));
            this.articleTotTax = this.articlePriceTot.multiply(new BigDecimal(vat)).divide(new BigDecimal(100));
            this.articlePriceTotVat = this.articlePriceTot.add(this.articleTotTax);
        } catch (Exception e) {
            Logger.getLogger(GoodsManagementList.class.getName()).log(Level.SEVERE, null, e);
        }

    }

    /**
     * Inserts one gift line per entry, with its quantity from getQuantityToGift and its price
     * fields left at their zero defaults. Without an SQL connection nothing is inserted.
     */
    private void _addGift(List<ArticlesGiftable> om) {
        if (getSql_connection() != null) {
            for (ArticlesGiftable articlesGiftable : om) {
                UserCartList c  = new UserCartList();
                c.setCodTot(articlesGiftable.getCodTot());
                c.setId_UserCart(id_UserCart);
                c.setDescription("(Omaggio) "+articlesGiftable.getFullArticleDescription());
                c.setCartQuantity(articlesGiftable.getQuantityToGift());
                // The new line shares this line's session and connection, so it is written through
                // the same connection as the deletes in priceUpdate.
                c.setWeb_Session(getWeb_Session());
                c.setSql_connection(getSql_connection());
                c.setArticleGift(true);
                c.addToDB();   
            }
        }
    }
    
    
    public String getId_UserCartList() {
        return id_UserCartList;
    }

    public void setId_UserCartList(String id_UserCartList) {
        this.id_UserCartList = id_UserCartList;
    }

    public String getId_UserCart() {
        return id_UserCart;
    }

    public void setId_UserCart(String id_UserCart) {
        this.id_UserCart = id_UserCart;
    }

    public double getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(double cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    public String getCodVat() {
        return codVat;
    }

    public void setCodVat(String codVat) {
        this.codVat = codVat;
    }

    public double getVat() {
        return vat;
    }

    public void setVat(double vat) {
        this.vat = vat;
    }

    public BigDecimal getArticlePriceTot() {
        return articlePriceTot;
    }

    public void setArticlePriceTot(BigDecimal articlePriceTot) {
        this.articlePriceTot = articlePriceTot;
    }

    public BigDecimal getArticlePriceTotVat() {
        return articlePriceTotVat;
    }

    public void setArticlePriceTotVat(BigDecimal articlePriceTotVat) {
        this.articlePriceTotVat = articlePriceTotVat;
    }

    public BigDecimal getArticleTotTax() {
        return articleTotTax;
    }

    public void setArticleTotTax(BigDecimal articleTotTax) {
        this.articleTotTax = articleTotTax;
    }

    public String getBasicPathDescription() {
        return basicPathDescription;
    }

    public void setBasicPathDescription(String basicPathDescription) {
        this.basicPathDescription = basicPathDescription;
    }

    
    public String getCodTot() {
        return codTot;
    }

    public void setCodTot(String codTot) {
        this.codTot = codTot;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getArticlePrice() {
        return articlePrice;
    }

    public void setArticlePrice(BigDecimal articlePrice) {
        this.articlePrice = articlePrice;
    }

    public String getBasicDescription() {
        return basicDescription;
    }

    public void setBasicDescription(String basicDescription) {
        this.basicDescription = basicDescription;
    }

    public String getBasicSizeDes() {
        return basicSizeDes;
    }

    public void setBasicSizeDes(String basicSizeDes) {
        this.basicSizeDes = basicSizeDes;
    }

    public String getBasicColorDes() {
        return basicColorDes;
    }

    public void setBasicColorDes(String basicColorDes) {
        this.basicColorDes = basicColorDes;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public long getAvailableQty() {
        return availableQty;
    }

    public void setAvailableQty(long availableQty) {
        this.availableQty = availableQty;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    

    /**
     * Builds a new list on each call, containing only UserCart.
     */
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<>();

        lista.add(UserCart.class);

        return lista;
    }
}
