/*
 * Turns an element's anonymous complex type into a named type by updating the existing type record
 * in place. The work runs in a procedure context with all privileges and history on. The element,
 * new name, documentation and copy flag all come from the spec. When the flag is set, the
 * element's properties are also copied onto the type before committing. After execute,
 * getCreatedType returns the updated type, or null if the element had no type or execute never
 * ran.
 */
package com.valbenia.dma.services.convertAnonymousComplexToType;

import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

public final class ConvertAnonymousComplexToTypeProcedure implements Procedure {

	private final ConvertAnonymousComplexToTypeSpec convertionSpec;
	private DmpType createdType;

	public ConvertAnonymousComplexToTypeProcedure(ConvertAnonymousComplexToTypeSpec aConvertionSpec) {
		convertionSpec = aConvertionSpec;
	}

	@Override
	public void execute(ProcedureContext aContext) throws Exception {
		aContext.setAllPrivileges(true);
		aContext.setHistoryActivation(true);

		final DmpElement anonymousComplexToConvert = convertionSpec.getAnonymousComplexToConvert();

		final DmpType complexType = (DmpType) anonymousComplexToConvert.getType();
		if (complexType == null) {
			return;
		}

		// The type must be switched to update mode for the session before any setter is called.
		// None of the changes persist until commitUpdates at the end.
		complexType.mdpAdapter().switchToUpdate(aContext.getSession());
		complexType.setTypeName(convertionSpec.getTypeName());
		complexType.setDocumentation(convertionSpec.getDocumentation());

		// Copy props if needed
		copyProperties(complexType);

		// Done.
		complexType.commitUpdates(aContext);
		// Set only after a successful commit, so a throwing commit leaves createdType null.
		createdType = complexType;
	}

	private void copyProperties(DmpType complexType) {
		if (!convertionSpec.isCopyPropertiesFromElement()) {
			return;
		}

		final DmpElement anonymousComplex = convertionSpec.getAnonymousComplexToConvert();

		complexType.setInformation(anonymousComplex.getInformation());
		complexType.setTableProperties(anonymousComplex.getTableProperties());
		complexType.setConstraintOnTable(anonymousComplex.getConstraintsOnTable());
		complexType.setTriggers(anonymousComplex.getTriggers());
		complexType.setOsdAccess(anonymousComplex.getOsdAccess());
		complexType.setDefaultViewProperty(anonymousComplex.getDefaultViewProperty());
		complexType.setNodeCategory(CategoryTypeDefinition.parse(anonymousComplex.getNodeCategory()));
		complexType.setUIBean(anonymousComplex.getUIBean());
		complexType.setOsdClass(anonymousComplex.getOsdClass());
		complexType.setHistory(anonymousComplex.getHistory());
		complexType.setTransformer(anonymousComplex.getTransformer());
	}

	public DmpType getCreatedType() {
		return createdType;

	}
}
