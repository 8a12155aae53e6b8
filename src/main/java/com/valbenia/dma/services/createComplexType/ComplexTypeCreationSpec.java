/*
 * Holds the immutable input for creating a complex type: a required type name and optional
 * documentation, which the complex type procedure reads back through plain getters.
 */
package com.valbenia.dma.services.createComplexType;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ComplexTypeCreationSpec {

    private final String _typeName;
    private final LabelDescription _documentation;

    public ComplexTypeCreationSpec(String aTypeName, LabelDescription documentation) {
        // Rejects a name that StringUtils.isEmpty flags before any field is set, while
        // documentation is stored without any check.
        if (StringUtils.isEmpty(aTypeName)) {
            throw new IllegalArgumentException("A type name must be specified."); //$NON-NLS-1$
        }

        _typeName = aTypeName;
        _documentation = documentation;
    }

    public String getTypeName() {
        return _typeName;
    }

    public LabelDescription getDocumentation() {
        return _documentation;
    }

}
