/*
 * Models one line of a document, with article code, quantity, unit price, VAT code and rate, and
 * three totals derived from them. Both record hooks run loadVirtualData and then updatePrice.
 * loadVirtualData reads the article's size/colour view to build the description and fill the
 * basic* fields. When autoPriceFromPriceList is set, it also picks codVat and vat, preferring a
 * code resolved through the GoodsManagement order's personCode over the view's own values.
 * updatePrice then recomputes the totals from the possibly changed vat. _getXMLElement writes the
 * finished line as a DettaglioLinee element, reading those totals, so they must be current when it
 * is called.
 */
package com.zendelio.data.docmanag;

import com.zendelio.data.goodsman.GoodsManagement;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.ArticlesVATTable;
import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.db.model.INBaseRecord;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DocumentManagementList extends INBaseRecord{

	@INAnnClass(save="1", type=2,json_Include = "1")
	private String id_DocumentManagementList="";
	@INAnnClass(save="1", type=2,json_Include = "1")
	private String id_DocumentManagement="";
	@INAnnClass(save="1", type=2,json_Include = "1")
	private String codTot="";
	@INAnnClass(save="1", type=2,size=500,json_Include = "1")
	private String description="";
	/**
	 * Stored as a double and turned into BigDecimal only in updatePrice, so totals depend on its
	 * decimal form.
	 */
	@INAnnClass(save="1", type=9,json_Include = "1")
	private double movementQuantity=0;
	/**
	 * A price of exactly zero marks the line as a gift, with an "(Omaggio)" prefix in both the
	 * stored description and the XML description; null is treated as zero only once updatePrice
	 * runs.
	 */
	@INAnnClass(save="1", type=10,json_Include = "1")
	private BigDecimal articlePrice = new BigDecimal(0);
	/**
	 * Derived in updatePrice as articlePrice times movementQuantity; a value set through the
	 * setter is replaced at the next load or update hook.
	 */
	@INAnnClass(save="1", type=10,json_Include = "1")
	private BigDecimal articlePriceTot = new BigDecimal(0);
	@INAnnClass(save="1", type=10,json_Include = "1")
	private BigDecimal articlePriceTotVat = new BigDecimal(0);
	/**
	 * Derived as articlePriceTot times vat divided by 100, then added to articlePriceTot to give
	 * articlePriceTotVat.
	 */
	@INAnnClass(save="1", type=10,json_Include = "1")
	private BigDecimal articleTotTax = new BigDecimal(0);
	//LOT
	@INAnnClass(save="1", type=2,json_Include = "1")
	private String productionLot="";
	
	/**
	 * These four fields differ from the others by save="0" and are filled only by loadVirtualData
	 * from the view row; each may become null when its view column is null.
	 */
	@INAnnClass(save="0", type=2,json_Include = "1")
	private String basicDescription="";
	@INAnnClass(save="0", type=2,json_Include = "1")
	private String basicSizeDes="";
	@INAnnClass(save="0", type=2,json_Include = "1")
	private String basicColorDes="";
	@INAnnClass(save="0", type=2,json_Include = "1")
	private String basicPathDescription="";
	/**
	 * When autoPriceFromPriceList is true, loadVirtualData overwrites codVat and vat on every load
	 * and update, so manual edits last only while the flag is false.
	 */
	@INAnnClass(save="1", type=2,json_Include = "1")
	private String codVat="";
	@INAnnClass(save="1", type=9,json_Include = "1")
	private double vat=0;
	/**
	 * Key used to fetch the related GoodsManagement record from the web session, whose personCode
	 * drives the VAT code lookup.
	 */
	@INAnnClass(save="1", type=2,json_Include = "1")
	private String id_GoodsManagement="";
	//AutoDetectArticlePrice
	@INAnnClass(save="1", type=5,json_Include = "1")
	private boolean autoPriceFromPriceList=true;

	public boolean isAutoPriceFromPriceList() {
		return autoPriceFromPriceList;
	}

	public void setAutoPriceFromPriceList(boolean autoPriceFromPriceList) {
		this.autoPriceFromPriceList = autoPriceFromPriceList;
	}

	public String getProductionLot() {
		return productionLot;
	}

	public void setProductionLot(String productionLot) {
		this.productionLot = productionLot;
	}

	public String getId_GoodsManagement() {
		return id_GoodsManagement;
	}

	public void setId_GoodsManagement(String id_GoodsManagement) {
		this.id_GoodsManagement = id_GoodsManagement;
	}

	public BigDecimal getArticleTotTax() {
		return articleTotTax;
	}

	public void setArticleTotTax(BigDecimal articleTotTax) {
		this.articleTotTax = articleTotTax;
	}

	public BigDecimal getArticlePriceTotVat() {
		return articlePriceTotVat;
	}

	public void setArticlePriceTotVat(BigDecimal articlePriceTotVat) {
		this.articlePriceTotVat = articlePriceTotVat;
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

	
	/**
	 * Lookup first, so a vat taken from the VAT table or view is the one the totals are computed
	 * with.
	 */
	@Override
	public void afterRecordLoad() {
		loadVirtualData();
		updatePrice();
	}

	
	/**
	 * As in afterRecordLoad, the lookup runs before the totals.
	 */
	public void beforeRecordUpdate() {
		// Any vat change found by the lookup is thus reflected in articleTotTax and
		// articlePriceTotVat before the update goes on.
		loadVirtualData();
		updatePrice();
	}
	
	
	/**
	 * Recomputes the three totals from price, quantity and vat. Example: price 10.00, quantity 3
	 * and vat 22 give a total of 30.00, tax 30.00*22/100 = 6.6000 and a total with VAT of 36.6000.
	 * Any exception is swallowed and leaves the totals as they were.
	 */
	private void updatePrice(){
		try {
			if(articlePrice==null)
				articlePrice = BigDecimal.ZERO;
			
			// BigDecimal.valueOf uses the decimal form of the quantity, so 0.1 stays 0.1 in the
			// totals. The XML output rounds prices to two places.
			articlePriceTot = articlePrice.multiply(BigDecimal.valueOf(movementQuantity));
			// new BigDecimal(vat) takes the exact binary value of the double, so whole rates such
			// as 22 stay exact while a rate like 10.3 carries many digits into the tax.
			articleTotTax = articlePriceTot.multiply(new BigDecimal(vat)).divide(new BigDecimal(100));
			articlePriceTotVat = articlePriceTot.add(articleTotTax);
		} catch (Exception e) {
			
		}
	}
	
	public BigDecimal getArticlePriceTot() {
		return articlePriceTot;
	}

	public void setArticlePriceTot(BigDecimal articlePriceTot) {
		this.articlePriceTot = articlePriceTot;
	}
	
	/**
	 * Does nothing for an empty codTot, keeping the stored description, codVat and vat. Otherwise
	 * only the first row of the view for that codTot is used, and no row leaves all fields
	 * untouched.
	 */
	private void loadVirtualData() {
		
		if (!codTot.isEmpty()) {
			// try-with-resources closes the statement even on failure; the explicit close calls
			// below only repeat that on success.
			try (PreparedStatement st = getSql_connection().prepareStatement("select * from QArticlesRegistrySizeColor where codtot=?")) {
				st.setString(1, codTot);
				ResultSet rs=st.executeQuery();
				if (rs.next()) {
					// Builds "description - size - colour", adding " - " only before non-empty
					// parts; for example "Shirt", "M" and an empty colour give "Shirt - M".
					String descompleta=!restNoNullValue(rs.getString("ArticleDescription")).isEmpty()?rs.getString("ArticleDescription"):"";
					String misura=!restNoNullValue(rs.getString("articleSizeDes")).isEmpty()?" - "+rs.getString("articleSizeDes"):"";
					String colore=!restNoNullValue(rs.getString("articleColorDes")).isEmpty()?" - "+rs.getString("articleColorDes"):"";
					
					
					// This runs before updatePrice, so a null price has not yet become zero and
					// gets no gift prefix.
					if (articlePrice!=null) {
						if(articlePrice.compareTo(BigDecimal.ZERO)==0)
							setDescription("(Omaggio) "+descompleta+misura+colore);
						else
							setDescription(descompleta+misura+colore);
					}else
						setDescription(descompleta+misura+colore);
					
					setBasicDescription(rs.getString("ArticleDescription"));
					setBasicSizeDes(rs.getString("articleSizeDes"));
					setBasicColorDes(rs.getString("articleColorDes"));
					setBasicPathDescription(rs.getString("PathDescription"));
					
					// Without a web session, or when the order is not found, codVat stays empty
					// and the view's codVat and vat columns are used.
					if(autoPriceFromPriceList){
						String codVat="";
						if(getWeb_Session()!=null){
							GoodsManagement order = (GoodsManagement)getWeb_Session().getLastSoftUpdateRecord(GoodsManagement.class, id_GoodsManagement);
							if(order!=null && !codTot.isEmpty()){
								System.out.println("com.zendelio.data.docmanag.DocumentManagementList.loadVirtualData(): ------------------------------- "+codTot );
								// The VAT code comes from the article together with the order's
								// personCode.
								codVat = ArticlesUtility.getNewInstance(getWeb_Session()).getArticleCodVatFromPersonCode(codTot,order.getPersonCode());
							}
						}
						
						// -1 means no rate was found in the VAT table. It is then replaced by the
						// view's vat.
						double vat = -1;
						// Single quotes in the code are doubled before it is placed inside the
						// where clause.
						if(!codVat.isEmpty()){
							ArticlesVATTable articlevat = INFactoryRecords.getNewIstance(getSql_connection()).getSingleRecordObject(ArticlesVATTable.class,"where codVat='"+codVat.replace("'", "''")+"'");
							if(articlevat!=null)
								vat = articlevat.getVat();
						}
					
						// Each fallback is separate: the code falls back to the view when none was
						// resolved, and the rate falls back when no VAT table row was found, even
						// if a code was resolved.
						setCodVat(codVat.isEmpty()?rs.getString("codVat"):codVat);
						setVat(vat==-1?rs.getDouble("vat"):vat);
					}
				}
				rs.close();
				st.close();
			} catch (SQLException ex) {
				// On a SQL error the fields keep whatever had been set before the failure, and
				// updatePrice still runs afterwards.
				Logger.getLogger(DocumentManagementList.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		
	}

	/**
	 * Revisa el valor de un string. Si este no tiene una asignacion es nulo, entonces devuelve un string vacio.
	 * Esto para evitar el warning de "null".
	 * @param string valor de un string.
	 * @return El mismo string en caso de que no sea nulo o un string vacio en el caso de que su
	 * valor si es nulo
	 */
	private String restNoNullValue(String string){
		if(string!=null)
			return string;
		else
			return "";
	}
	
	public String getBasicPathDescription() {
		return basicPathDescription;
	}

	public void setBasicPathDescription(String basicPathDescription) {
		this.basicPathDescription = basicPathDescription;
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

	public double getMovementQuantity() {
		return movementQuantity;
	}

	public void setMovementQuantity(double movementQuantity) {
		this.movementQuantity = movementQuantity;
	}

	public BigDecimal getArticlePrice() {
		return articlePrice;
	}

	public void setArticlePrice(BigDecimal articlePrice) {
		this.articlePrice = articlePrice;
	}

	public String getId_DocumentManagement() {
		return id_DocumentManagement;
	}

	public void setId_DocumentManagement(String id_DocumentManagement) {
		this.id_DocumentManagement = id_DocumentManagement;
	}

	public String getId_DocumentManagementList() {
		return id_DocumentManagementList;
	}

	public void setId_DocumentManagementList(String id_DocumentManagementList) {
		this.id_DocumentManagementList = id_DocumentManagementList;
	}

	/**
	 * Builds one DettaglioLinee element with children in this order: NumeroLinea, CodiceArticolo
	 * when codTot is set, Descrizione, Quantita, UnitaMisura when the article has a unit,
	 * PrezzoUnitario, PrezzoTotale, AliquotaIVA, and Natura only for a zero rate. num_linea is
	 * written as given.
	 */
	public Element _getXMLElement(Document dom,int num_linea) {
		// DecimalFormat built from a pattern uses the default locale's symbols, so Quantita and
		// AliquotaIVA may use a comma separator; 3 becomes "3.00" or "3,00".
		DecimalFormat df2 = new DecimalFormat("0.00");
		df2.setRoundingMode(RoundingMode.HALF_DOWN);
		
		// Looked up even for an empty codTot; a null result only drops UnitaMisura.
		ArticlesRegistry art =ArticlesUtility.getNewInstance(getWeb_Session()).getArticle(getSql_connection(), getCodTot());
		
		Element DettaglioLinee = dom.createElement("DettaglioLinee");
		
			Element NumeroLinea = dom.createElement("NumeroLinea");
			NumeroLinea.setTextContent(String.valueOf(num_linea));
			DettaglioLinee.appendChild(NumeroLinea);
			
			String fulldessarticolo="";
			// With an article code, the description is rebuilt from the registry with a translated
			// gift prefix instead of the stored description.
			if(!getCodTot().isEmpty()) {
				//TODO-: controlla qui se la TAG va bene...
				Element CodiceArticolo = dom.createElement("CodiceArticolo");
				DettaglioLinee.appendChild(CodiceArticolo);
			
				Element CodiceTipo = dom.createElement("CodiceTipo");
				CodiceTipo.setTextContent("INTERNO");
				Element CodiceValore = dom.createElement("CodiceValore");
				CodiceValore.setTextContent(getCodTot());
				CodiceArticolo.appendChild(CodiceTipo);
				CodiceArticolo.appendChild(CodiceValore);
				
				String omaggio=getArticlePrice().compareTo(new BigDecimal(0))==0?"("+getWeb_Session().translate("Omaggio")+") ":""; 
				fulldessarticolo=omaggio+ArticlesUtility.getNewInstance(getWeb_Session()).getArticleSizeColorDescriptionFromCodTot(getSql_connection(),getCodTot());			
			}else
				fulldessarticolo=getDescription();
			
			// The lot is appended to either description, giving for example "Shirt - M Lot: L42".
			fulldessarticolo+=!getProductionLot().isEmpty()?" Lot: "+getProductionLot():"";
			
			Element Descrizione = dom.createElement("Descrizione");
			Descrizione.setTextContent(fulldessarticolo);
			DettaglioLinee.appendChild(Descrizione);
			
			Element Quantita = dom.createElement("Quantita");
			Quantita.setTextContent(df2.format(getMovementQuantity()));
			DettaglioLinee.appendChild(Quantita);
			
			if(art!=null && !art.getUnitOfMeasureCode().isEmpty()){
				Element UnitaMisura = dom.createElement("UnitaMisura");
				//FIXME: come vendiamo a colli??
				UnitaMisura.setTextContent(art.getUnitOfMeasureCode());
				DettaglioLinee.appendChild(UnitaMisura);
			}
			
			Element PrezzoUnitario = dom.createElement("PrezzoUnitario");
			// BigDecimal.toString always uses a dot, unlike the DecimalFormat fields; HALF_DOWN
			// turns 12.345 into 12.34 and 12.346 into 12.35.
			PrezzoUnitario.setTextContent(String.valueOf(getArticlePrice().setScale(2, RoundingMode.HALF_DOWN)));
			DettaglioLinee.appendChild(PrezzoUnitario);
			
			Element PrezzoTotale = dom.createElement("PrezzoTotale");
			// Uses the total stored by the last updatePrice, not one recomputed here.
			PrezzoTotale.setTextContent(String.valueOf(getArticlePriceTot().setScale(2, RoundingMode.HALF_DOWN)));
			DettaglioLinee.appendChild(PrezzoTotale);
			
			Element AliquotaIVA = dom.createElement("AliquotaIVA");
			AliquotaIVA.setTextContent(df2.format(getVat()));
			DettaglioLinee.appendChild(AliquotaIVA);
			
			// The exact comparison means only a rate of 0 adds Natura, and only when codVat
			// resolves to a VAT table record.
			if(getVat()==0){
				ArticlesVATTable vatta = ArticlesUtility.getNewInstance(getWeb_Session()).getArticlesVATTable(getCodVat());
				if(vatta!=null){
					Element Natura = dom.createElement("Natura");
					Natura.setTextContent(vatta.getNatureCode());
					DettaglioLinee.appendChild(Natura);
				}
			}
			
			
			
		
		return DettaglioLinee;
	}

	
	public List<Class> _getClassDependentTable() {
		List<Class> list = new ArrayList<>();
		list.add(DocumentManagement.class);
		return list;
	}
}
