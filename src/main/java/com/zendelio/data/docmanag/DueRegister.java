/*
 * Records one due payment of a document, linked by id_DocumentManagement. It holds the person,
 * movement and operation codes, operation and expiry dates as epoch milliseconds, the document
 * total with VAT, the installment count and value, the payment type, and first-note and paid
 * flags. personDescription differs from the other fields by save="0" and is filled by
 * caricaCampiVirtuali from the CustomersAndSuppliers record matching personCode. Both load hooks
 * call it, and _getClassDependentTable lists DocumentManagement as the only dependent class.
 */
package com.zendelio.data.docmanag;

import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.db.model.INBaseRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DueRegister extends INBaseRecord{
	
	@INAnnClass(save="1", type=2,json_Include = "1")
	private String id_DueRegister="";
	@INAnnClass(save="1", type=2,json_Include = "1")
	private String id_DocumentManagement="";
	@INAnnClass(save="1", type=2,json_Include = "1")
	private String movementCode="";
	@INAnnClass(save="1", type=2,size=254,json_Include = "1")
	private String operationType="";
	@INAnnClass(save="1", type=2,size=254,json_Include = "1")
	private String movementType="";
	@INAnnClass(save="1", type=2,size=254,json_Include = "1")
	private String personCode="";
	/**
	 * Filled only from the person lookup; it stays empty when personCode is empty or no person
	 * matches.
	 */
	@INAnnClass(save="0", type=2,size=254,json_Include = "1")
	private String personDescription="";
	/**
	 * Epoch milliseconds, defaulting to the moment the object is constructed.
	 */
	@INAnnClass(save="1", type=3,size=254,json_Include = "1")
	private long operationDate=System.currentTimeMillis();
	
	@INAnnClass(save="1", type=10,json_Include = "1")
	private BigDecimal documentTotalPriceVAT = new BigDecimal(0);
	/**
	 * Also defaults to construction time, so a record saved without setting it falls due
	 * immediately.
	 */
	@INAnnClass(save="1", type=3,json_Include = "1")
	private long expirationDate=System.currentTimeMillis();
	//Valore di una singola rata.
	@INAnnClass(save="1", type=10,json_Include = "1")
	private BigDecimal installmentsPrice = new BigDecimal(0);
	/**
	 * Count of installments, 0 by default; nothing in this class ties it to installmentsPrice or
	 * documentTotalPriceVAT.
	 */
	@INAnnClass(save="1", type=0,json_Include = "1")
	private int installments=0;
	@INAnnClass(save="1", type=2,json_Include = "1")
	private String codPaymentType="";
	@INAnnClass(save="1", type=2,size=500,json_Include = "1")
	private String paymentTypedescription="";
	
	@INAnnClass(save="1", type=2,size=254,json_Include = "1")
	private String id_InputeUnit="";
	
	@INAnnClass(save="1", type=2,size=254,json_Include = "1")
	private String categoryFullPathDescription="";
	
	/**
	 * Both flags default to false and are only set through their setters.
	 */
	@INAnnClass(save="1", type=5,json_Include = "1")
	private boolean recordInFirstNote=false;

	@INAnnClass(save="1", type=5,json_Include = "1")
	private boolean paid=false;
	public DueRegister(){
		super();
	}

	public String getId_DueRegister() {
		return id_DueRegister;
	}

	public void setId_DueRegister(String id_DueRegister) {
		this.id_DueRegister = id_DueRegister;
	}

	public String getId_DocumentManagement() {
		return id_DocumentManagement;
	}

	public void setId_DocumentManagement(String id_DocumentManagement) {
		this.id_DocumentManagement = id_DocumentManagement;
	}

	public String getMovementCode() {
		return movementCode;
	}

	public void setMovementCode(String movementCode) {
		this.movementCode = movementCode;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public String getMovementType() {
		return movementType;
	}

	public void setMovementType(String movementType) {
		this.movementType = movementType;
	}

	public String getPersonCode() {
		return personCode;
	}

	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}

	public String getPersonDescription() {
		return personDescription;
	}

	public void setPersonDescription(String personDescription) {
		this.personDescription = personDescription;
	}

	public long getOperationDate() {
		return operationDate;
	}

	public void setOperationDate(long operationDate) {
		this.operationDate = operationDate;
	}

	public BigDecimal getDocumentTotalPriceVAT() {
		return documentTotalPriceVAT;
	}

	public void setDocumentTotalPriceVAT(BigDecimal documentTotalPriceVAT) {
		this.documentTotalPriceVAT = documentTotalPriceVAT;
	}

	public long getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(long expirationDate) {
		this.expirationDate = expirationDate;
	}

	public BigDecimal getInstallmentsPrice() {
		return installmentsPrice;
	}

	public void setInstallmentsPrice(BigDecimal installmentsPrice) {
		this.installmentsPrice = installmentsPrice;
	}

	public int getInstallments() {
		return installments;
	}

	public void setInstallments(int installments) {
		this.installments = installments;
	}

	public String getCodPaymentType() {
		return codPaymentType;
	}

	public void setCodPaymentType(String codPaymentType) {
		this.codPaymentType = codPaymentType;
	}

	public String getPaymentTypedescription() {
		return paymentTypedescription;
	}

	public void setPaymentTypedescription(String paymentTypedescription) {
		this.paymentTypedescription = paymentTypedescription;
	}

	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	
	public String getId_InputeUnit() {
		return id_InputeUnit;
	}

	public void setId_InputeUnit(String id_InputeUnit) {
		this.id_InputeUnit = id_InputeUnit;
	}
	public String getCategoryFullPathDescription() {
		return categoryFullPathDescription;
	}

	public void setCategoryFullPathDescription(String categoryFullPathDescription) {
		this.categoryFullPathDescription = categoryFullPathDescription;
	}

	

	public boolean isRecordInFirstNote() {
		return recordInFirstNote;
	}

	public void setRecordInFirstNote(boolean recordInFirstNote) {
		this.recordInFirstNote = recordInFirstNote;
	}

	/**
	 * Resolves personDescription once the stored fields, including personCode, are available.
	 */
	@Override
	public void afterRecordLoad() {
		caricaCampiVirtuali();
	}

	/**
	 * On a new instance personCode is still empty here, so the lookup is skipped; when fields are
	 * already set, it runs the same query as afterRecordLoad.
	 */
	public void beforeRecordLoad() {
		caricaCampiVirtuali();
	}

	/**
	 * An empty personCode skips the query. A code with no matching person leaves any previous
	 * personDescription in place rather than clearing it.
	 */
	private void caricaCampiVirtuali() {
		if(!personCode.isEmpty()){
			//FIXME: verifica se posso migliorare qesta query che mette le vene.
			CustomersAndSuppliers person = (CustomersAndSuppliers)INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(),CustomersAndSuppliers.class,"personCode",personCode);
			if(person!=null)
				setPersonDescription(person.getPersonFullDescription());
		}
		
	}

	

	/**
	 * Returns a new list on each call, holding only DocumentManagement.
	 */
	public List<Class> _getClassDependentTable() {
		List<Class> lista = new ArrayList<>();
		lista.add(DocumentManagement.class);
		return lista;
		}

}
