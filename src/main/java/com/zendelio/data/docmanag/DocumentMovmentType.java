/*
 * Describes a kind of document movement: its code, description, operation type, row colour, codes
 * for first-note directives, electronic invoicing type and mail headers, a prefix, and an
 * autoIncrement flag. All of these are annotated fields with plain accessors. Its one behaviour is
 * in beforeRecordInsert, which fills an empty codMovement with a new unique code taken from a
 * lock-table controller on the record's own SQL connection. _getClassDependentTable returns null,
 * unlike sibling records that list DocumentManagement.
 */
package com.zendelio.data.docmanag;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;

import java.util.List;

public class DocumentMovmentType extends INBaseRecord {

	public DocumentMovmentType() {

	}

	/**
	 * Returns null, not an empty list, so any caller iterating the result must check for null.
	 */
	public List<Class> _getClassDependentTable() {
		return null;
	}

	@INAnnClass(save = "1", type = 2, json_Include = "1")
	private String id_DocumentMovmentType = "";

	/**
	 * Left empty by default; beforeRecordInsert then generates a value, while a code set before
	 * insert is kept.
	 */
	@INAnnClass(save = "1", type = 2, json_Include = "1")
	private String codMovement = "";

	
	
	//preso dal registro Operation type
	@INAnnClass(save = "1", type = 2, size=254,json_Include = "1")
	private String operationType = "";

	@INAnnClass(save = "1", type = 2, json_Include = "1")
	private String movementDescription = "";
	
	//colore che si vede a lato nel registro
	@INAnnClass(save = "1", type = 2, json_Include = "1")
	private String colorRow = "";
	
	/**
	 * These code fields allow 256 characters, while operationType and codMailHeaders allow 254 and
	 * the rest use the annotation default.
	 */
	@INAnnClass(save = "1", type = 2, size=256,json_Include = "1")
	private String cod_First_Note_Directives = "";
	
	//Per fatture elettroniche
	@INAnnClass(save = "1", type = 2, size=256,json_Include = "1")
	private String cod_Tipo_FatturazioneElettronica = "";
	
	@INAnnClass(save = "1", type = 2, size=254,json_Include = "1")
	private String codMailHeaders = "";

	@INAnnClass(save = "1", type = 2, json_Include = "1")
	private String desMailHeaders = "";
	
	@INAnnClass(save = "1", type = 2, json_Include = "1")
	private String prefixMovement = "";
	
	
	/**
	 * Defaults to false; nothing in this class reads it.
	 */
	@INAnnClass(save = "1", type = 5, json_Include = "1")
	private boolean autoIncrement=false;

	public boolean isAutoIncrement() {
		return autoIncrement;
	}

	public void setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}

	public String getCod_Tipo_FatturazioneElettronica() {
		return cod_Tipo_FatturazioneElettronica;
	}

	public void setCod_Tipo_FatturazioneElettronica(String cod_Tipo_FatturazioneElettronica) {
		this.cod_Tipo_FatturazioneElettronica = cod_Tipo_FatturazioneElettronica;
	}

	
	public String getCod_First_Note_Directives() {
		return cod_First_Note_Directives;
	}

	public void setCod_First_Note_Directives(String cod_First_Note_Directives) {
		this.cod_First_Note_Directives = cod_First_Note_Directives;
	}
	
	

	public String getId_DocumentMovmentType() {
		return id_DocumentMovmentType;
	}

	public void setId_DocumentMovmentType(String id_DocumentMovmentType) {
		this.id_DocumentMovmentType = id_DocumentMovmentType;
	}

	public String getCodMovement() {
		return codMovement;
	}

	public void setCodMovement(String codMovement) {
		this.codMovement = codMovement;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public String getMovementDescription() {
		return movementDescription;
	}

	public void setMovementDescription(String movementDescription) {
		this.movementDescription = movementDescription;
	}

	public String getColorRow() {
		return colorRow;
	}

	public void setColorRow(String colorRow) {
		this.colorRow = colorRow;
	}

	

	public String getCodMailHeaders() {
		return codMailHeaders;
	}

	public void setCodMailHeaders(String codMailHeaders) {
		this.codMailHeaders = codMailHeaders;
	}

	public String getDesMailHeaders() {
		return desMailHeaders;
	}

	public void setDesMailHeaders(String desMailHeaders) {
		this.desMailHeaders = desMailHeaders;
	}
	
	public String getPrefixMovement() {
		return prefixMovement;
	}

	public void setPrefixMovement(String prefixMovement) {
		this.prefixMovement = prefixMovement;
	}

	
	/**
	 * Generates a code only when codMovement is empty and only on insert, so an empty code set
	 * later by an update is not refilled. The generator is built with the arguments "AAA" and
	 * false, passed as given.
	 */
	public void beforeRecordInsert() {
		if (codMovement.isEmpty()) {
			INLockTableController controller_lock = new INLockTableController(getSql_connection(),
					new INCodeGeneration("AAA", false));
			// Uniqueness is requested for the codMovement column of this class's table, through
			// the lock-table controller.
			setCodMovement(controller_lock.getNewUniqueCodeForTable(this.getClass(), "codMovement"));
			
		}
	}

}
