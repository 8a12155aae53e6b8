/*
 * Holds, in final fields, the inputs for converting an anonymous complex element into a named
 * type: the new type name, its documentation, the element to convert, and whether to copy the
 * element's properties onto the type.
 */
package com.valbenia.dma.services.convertAnonymousComplexToType;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DmpElement;

@EBXInternalAPI
public final class ConvertAnonymousComplexToTypeSpec {

	private final String typeName;
	private final LabelDescription documentation;
	private final DmpElement anonymouComplexToConvert;
	private final boolean copyPropertiesFromElement;

	public ConvertAnonymousComplexToTypeSpec(
			String aTypeName,
			LabelDescription documentation,
			DmpElement anonymouComplexTypeToConvert,
			boolean copyPropertiesFromElement) {
		// An empty type name is rejected with IllegalArgumentException. Documentation, element and
		// flag are stored without checks.
		if (StringUtils.isEmpty(aTypeName)) {
			throw new IllegalArgumentException("A type name must be specified.");
		}

		this.typeName = aTypeName;
		this.documentation = documentation;
		this.anonymouComplexToConvert = anonymouComplexTypeToConvert;
		this.copyPropertiesFromElement = copyPropertiesFromElement;
	}

	public String getTypeName() {
		return typeName;
	}

	public LabelDescription getDocumentation() {
		return documentation;
	}

	public DmpElement getAnonymousComplexToConvert() {
		return anonymouComplexToConvert;
	}

	public final boolean isCopyPropertiesFromElement() {
		return copyPropertiesFromElement;
	}
}
