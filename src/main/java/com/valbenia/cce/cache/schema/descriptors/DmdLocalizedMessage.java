/*
 * Holds one message text for one locale, linked to a validation-message definition by that
 * definition's record id, and creates or retires its descriptor row. New instances come from a
 * locale and a text; stored ones also carry an end date, a record id and a definition id. persist
 * draws the next localized-message id from the descriptor manager and creates the row, storing the
 * locale as a language tag. disable writes the compilation date as end date on the row found by
 * the record id. Equality uses the locale and text only.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

@EBXInternalAPI
final class DmdLocalizedMessage extends DmdEntity {
	private final Locale locale;
	private final String message;
	private final Date validityEndDate;
	/**
	 * Must be set, by the constructor or setValidationMessage, before persist, which writes its
	 * string form.
	 */
	private Integer validationMessageId;

	DmdLocalizedMessage(Locale aLocale, String aMessage) {
		this.locale = aLocale;
		this.message = aMessage;
		this.validityEndDate = null;
	}

	DmdLocalizedMessage(Locale aLocale, String aMessage, Date aValidityEndDate, Integer aRecordId,
			Integer aValidationMessageId) {
		super(aRecordId);
		this.locale = aLocale;
		this.message = aMessage;
		this.validityEndDate = aValidityEndDate;
		this.validationMessageId = aValidationMessageId;
	}

	protected void setValidationMessage(DmdValidationMessage aMessage) {
		// Reads the id at call time, so call it after the definition has its record id.
		this.validationMessageId = aMessage.getRecordId();
	}

	protected Integer getValidationMessageId() {
		return this.validationMessageId;
	}

	@Override
	protected void persist(AdaptationTable aTable, ProcedureContext aContext) throws OperationException {
		Repository repo = aContext.getAdaptationHome().getRepository();
		DmdManager manager = DmdHelper.getDataModelDescriptorManager(repo);

		int nextId = manager.nextId(DmdTableDefinition.LOCALIZED_MESSAGE);

		ValueContextForUpdate values = aContext.getContextForNewOccurrence(aTable);
		values.setValue(nextId, DmdPaths._LocalizedMessage.id_Path);
		values.setValue(this.validationMessageId.toString(), DmdPaths._LocalizedMessage.ValidationMessage_Path);
		// Example: Locale.FRANCE is stored as "fr-FR".
		values.setValue(this.locale.toLanguageTag(), DmdPaths._LocalizedMessage.locale_Path);
		values.setValue(this.message, DmdPaths._LocalizedMessage.message_Path);
		values.setValue(this.validityEndDate, DmdPaths._LocalizedMessage.validityEndDate_Path);
		aContext.doCreateOccurrence(values, aTable);
	}

	@Override
	protected void disable(AdaptationTable aTable, ProcedureContext aContext, Date compilationDate)
			throws OperationException {

		// Set the validity
		Adaptation record = aTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(getRecordId().toString()));
		// Only the end date is updated; the row's other columns keep their stored values.
		ValueContextForUpdate values = aContext.getContext(record.getAdaptationName());
		values.setValue(compilationDate, DmdPaths._LocalizedMessage.validityEndDate_Path);
		aContext.doModifyContent(record, values);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof DmdLocalizedMessage)) {
			return false;
		}
		DmdLocalizedMessage localizedMessage = (DmdLocalizedMessage) obj;
		// Record ids and end dates are ignored, so a stored message and a newly built one with the
		// same locale and text are equal.
		return Objects.equals(this.locale, localizedMessage.locale) && Objects.equals(this.message, localizedMessage.message);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.locale, this.message);
	}
}
