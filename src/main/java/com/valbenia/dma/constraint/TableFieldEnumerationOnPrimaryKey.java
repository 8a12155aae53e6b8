/*
 * Validates one entry of a table's primary-key list. The entry must name a field of the table,
 * compared exactly as parsed, and must not appear twice in the list.
 */
package com.valbenia.dma.constraint;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.List;

@EBXReflection
public final class TableFieldEnumerationOnPrimaryKey extends TableFieldEnumeration {

	@Override
	public void checkOccurrence(
			String aValue,
			ValueContextForValidation aValidationContext)
			throws InvalidSchemaException {
		List<String> values = getValues(aValidationContext);
		String path = aValue;
		Path currentPath = Path.parse(path);
		// Passing false compares paths as parsed, without self-relative prefixing; an unknown
		// field ends the check before the duplicate count.
		if (!fieldExist(currentPath, values, false)) {
			aValidationContext.addMessage(DMAErrorMessages.get_Dma_Table_Field_Unknown(path));
			return;
		}
		// Already defined
		//----------------
		List<String> pkFields = (List<String>) aValidationContext.getValue(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_PrimaryKeys.getLastStep()));
		if (pkFields == null)
			return;
		if (pkFields.isEmpty())
			return;
		// The list read from the parent includes the value being checked, so one match is the
		// entry itself. Example: [/id, /code, /id] checked at /id counts 2 and reports a
		// duplicate.
		int nbOcc = 0;
		for (String pk : pkFields) {
			if (currentPath.equals(Path.parse(pk))) {
				nbOcc++;
			}
		}
		if (nbOcc > 1) {
			aValidationContext.addMessage(DMAErrorMessages.get_Dma_Table_Field_AlreadyDefined());
		}
	}

}
