/*
 * Validates one field entry of a table's uniqueness constraint. The entry must equal, as a parsed
 * path, one of the table's field paths from the inherited getValues; an unknown field is reported
 * and ends the check. Otherwise the enclosing uniqueness definition is read from the parent node
 * and scanned, and a duplicate message is added when the same field appears more than once.
 */
package com.valbenia.dma.constraint;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.UniquenessBean;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Iterator;
import java.util.List;

@EBXReflection
public final class TableFieldEnumerationOnUniquenessConstraint extends TableFieldEnumeration {

	@Override
	public void checkOccurrence(String aValue,ValueContextForValidation aValidationContext) throws InvalidSchemaException{
		Path currentFieldPath = Path.parse(aValue);
		if(!fieldExist(currentFieldPath, aValidationContext)) { 
			aValidationContext.addMessage(DMAErrorMessages.get_Dma_Table_Field_Unknown(aValue));
			return;
		}
		// The parent node holds the whole uniqueness definition as a bean whose field list
		// includes this entry.
		UniquenessBean containerXsUniqueBean = (UniquenessBean)aValidationContext.getValue(Path.PARENT);
		checkDuplicatedFieldInXsUniqueDefinition(currentFieldPath, containerXsUniqueBean, aValidationContext);
	}
	
	/**
	 * This two-argument overload uses plain equals on each parsed value, with neither the
	 * descendant-or-self acceptance nor the self-relative prefixing of the inherited version.
	 */
	private boolean fieldExist(Path currentField,ValueContextForValidation aValidationContext) {
		List<String> values = getValues(aValidationContext);
		for (Iterator<String> iterator = values.iterator(); iterator.hasNext();) {
			String field = iterator.next();
			if(currentField.equals(Path.parse(field))){
				return true;
			}
		}
		return false;
	}
	
	private void checkDuplicatedFieldInXsUniqueDefinition(Path currentFieldPath, UniquenessBean containerXsUniqueBean, ValueContextForValidation aValidationContext){
		List<String> uniqueFields =containerXsUniqueBean.getField(); 
		if(uniqueFields==null)
			return;
		if(uniqueFields.isEmpty())
			return;
		int nbOcc = 0;
		for (Iterator<String> iterator = uniqueFields.iterator(); iterator.hasNext();) {
			String field = iterator.next();
			if(currentFieldPath.equals(Path.parse(field))){
				nbOcc++;
			}
		}
		// A count of 1 is the entry itself; two or more means the field is listed repeatedly, for
		// example [/a, /b, /a] checked at /a.
		if(nbOcc>1)
			aValidationContext.addMessage(DMAErrorMessages.get_Dma_Table_Field_AlreadyDefined());
	}	
}
