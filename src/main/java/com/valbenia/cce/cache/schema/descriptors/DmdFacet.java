/*
 * Describes one facet by its constraint signature, and creates or retires its descriptor row. A
 * new facet is built from a constraint holder and its validation message; a stored one is rebuilt
 * from its signature, end date, record id and field-version id. persist takes the next constraint
 * id from the descriptor manager, keeps it as this entity's id and creates the row. disable writes
 * the compilation date as end date on the row found by that id. Equality and hashing use only the
 * signature.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Date;
import java.util.Objects;

@EBXInternalAPI
final class DmdFacet extends DmdEntity {
	/**
	 * The only input to equals and hashCode, so two facets with the same signature stand for each
	 * other in sets and maps.
	 */
	private final String signature;
	/**
	 * Null for facets built from a constraint holder, so persist writes an empty end date and the
	 * new row counts as active.
	 */
	private final Date validityEndDate;
	private final DmdValidationMessage valMsgDefinition;
	/**
	 * Id of the serialization-mapping row. It must be set before persist, which writes its string
	 * form as the mapping reference.
	 */
	private Integer fieldVersionId;

	DmdFacet(ConstraintHolder aFacet, DmdValidationMessage aValidationMessage) {
		if (aFacet == null) {
			throw new IllegalArgumentException("A facet must be specified");
		}
		this.signature = aFacet.getConstraintKey().getSignatureForConstraint();
		this.validityEndDate = null;
		this.valMsgDefinition = aValidationMessage;
	}

	DmdFacet(String aSignature, Date aValidityDate, Integer aRecordId, Integer aFieldVersionId) {
		super(aRecordId);
		this.signature = aSignature;
		this.validityEndDate = aValidityDate;
		this.valMsgDefinition = null;
		this.fieldVersionId = aFieldVersionId;
	}

	protected DmdValidationMessage getValidationMessage() {
		return valMsgDefinition;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof DmdFacet)) {
			return false;
		}
		DmdFacet constraintDefinition = (DmdFacet) obj;
		return Objects.equals(this.signature, constraintDefinition.signature);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.signature);
	}

	protected Integer getFieldVersionId() {
		return fieldVersionId;
	}

	protected void setFieldVersionId(Integer fieldVersionId) {
		this.fieldVersionId = fieldVersionId;
	}

	@Override
	protected void persist(AdaptationTable aTable, ProcedureContext aContext) throws OperationException {
		Repository repo = aContext.getAdaptationHome().getRepository();
		DmdManager dataModelDescriptorManager = DmdHelper.getDataModelDescriptorManager(repo);

		int nextId = dataModelDescriptorManager.nextId(DmdTableDefinition.CONSTRAINT_DEF);
		// Kept so that a later disable can find this row by primary key.
		setRecordId(nextId);

		ValueContextForUpdate values = aContext.getContextForNewOccurrence(aTable);
		values.setValue(nextId, DmdPaths._FacetDescriptor.id_Path);
		values.setValue(fieldVersionId.toString(), DmdPaths._FacetDescriptor.SerializationMapping_Path);
		values.setValue(this.signature, DmdPaths._FacetDescriptor.signature_Path);
		values.setValue(this.validityEndDate, DmdPaths._FacetDescriptor.validityEndDate_Path);
		aContext.doCreateOccurrence(values, aTable);
	}

	@Override
	protected void disable(AdaptationTable aTable, ProcedureContext aContext, Date compilationDate)
			throws OperationException {

		// Set the validity
		Adaptation record = aTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(getRecordId().toString()));
		// No row for this id means there is nothing to retire, so the method returns without a
		// change.
		if(null == record) {
			return;
		}
		
		ValueContextForUpdate values = aContext.getContext(record.getAdaptationName());
		values.setValue(compilationDate, DmdPaths._FacetDescriptor.validityEndDate_Path);
		aContext.doModifyContent(record, values);
	}

}
