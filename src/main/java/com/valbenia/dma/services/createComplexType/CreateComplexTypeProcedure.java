/*
 * Runs inside a procedure context to create one complex type record in the given data model from a
 * ComplexTypeCreationSpec. It then keeps the new type so the caller can read it after execution.
 */
package com.valbenia.dma.services.createComplexType;

import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

public final class CreateComplexTypeProcedure implements Procedure {

    private final ComplexTypeCreationSpec _creationSpec;
    private final DmpModel _dataModel;

    /**
     * Stays null until execute finishes, because it is set only after createRecord returns; a
     * failure in any earlier step leaves it null.
     */
    private DmpType _createdType;

    public CreateComplexTypeProcedure(ComplexTypeCreationSpec aCreationSpec, DmpModel aDataModel) {
        _creationSpec = aCreationSpec;
        _dataModel = aDataModel;
    }

    @Override
    public void execute(ProcedureContext aContext) throws Exception {
        // Privileges and history are set on the context before the factory call, so the record
        // creation below runs with them.
        aContext.setAllPrivileges(true);
        aContext.setHistoryActivation(true);

        DmpType newSimpleType = DmpFactory.newTypeForCreate(_dataModel, aContext);

        newSimpleType.setTypeName(_creationSpec.getTypeName());

        newSimpleType.setDocumentation(_creationSpec.getDocumentation());

        newSimpleType.setNodeCategory(CategoryTypeDefinition.CATEGORY_COMPLEX);

        // Creates the new record
        newSimpleType.createRecord(aContext);

        _createdType = newSimpleType;
    }

    public DmpType getCreatedType() {
        return _createdType;
    }

}
