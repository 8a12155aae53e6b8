/*
 * Copies a data-model type under the name and documentation from a DuplicateEntitySpec, recording
 * the new type before anything else. For a complex source type, its child elements are copied into
 * the new type. A child whose complex type is not named gets its own copied type, and the same
 * recursive method copies that type's children in turn. The result is available through
 * getCreatedType once execute finishes.
 */
package com.valbenia.dma.services.duplicateEntity;

import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.Iterator;
import java.util.List;

public final class DuplicateTypeProcedure implements Procedure
{

    private final DuplicateEntitySpec duplicationSpec;
    /**
     * Null until execute completes; it is set only after all children have been copied.
     */
    private DmpType createdType;

    public DuplicateTypeProcedure(DuplicateEntitySpec aDuplicationSpec)
    {
        duplicationSpec = aDuplicationSpec;
    }

    @Override
    public void execute(ProcedureContext aContext) throws Exception
    {
        aContext.setAllPrivileges(true);
        aContext.setHistoryActivation(true);
        DmpType duplicateType = DmpFactory.newTypeForDuplicate(duplicationSpec.getEntityToDuplicate().toType(), aContext);
        duplicateType.setTypeName(duplicationSpec.getEntityName());
        duplicateType.setDocumentation(duplicationSpec.getDocumentation());
        duplicateType.createRecord(aContext);

        DmpType typeToDuplicate = duplicationSpec.getEntityToDuplicate().toType();
        if ( typeToDuplicate.isComplex() )
        {
            duplicateChildren(typeToDuplicate, duplicateType, aContext);
        }
        createdType = duplicateType;
    }

    private void duplicateChildren(DmpType complexToDuplicate, DmpType newType, ProcedureContext aContext) throws Exception
    {
        List<DmpElement> children = complexToDuplicate.getChildren();
        Iterator<DmpElement> it = children.iterator();
        while ( it.hasNext() )
        {
            DmpElement childElement = it.next();
            DmpElement childCopy = DmpFactory.newElementForDuplicate(childElement, aContext);
            // The copy is moved into the new type before its record is written.
            childCopy.setContainerId(newType.getUUID());

            boolean isAnonymousComplex = false;
            DataModelType childType = childElement.getType();
            DmpType duplicateChildAnonymousType = null;
            if ( childElement.isComplex() && childType != null && !childType.isNamedType() )
            {
                isAnonymousComplex = true;
                // The child's anonymous type is copied and recorded first so that its UUID can
                // serve as the copy's node id; the recursion below then fills that copied type
                // with the original's children.
                duplicateChildAnonymousType = DmpFactory.newTypeForDuplicate((DmpType)childType, aContext);
                duplicateChildAnonymousType.createRecord(aContext);
                childCopy.setNodeId(duplicateChildAnonymousType.getUUID());
            }
            childCopy.createRecord(aContext);
            if ( isAnonymousComplex )
            {
                duplicateChildren((DmpType)childType, duplicateChildAnonymousType, aContext);
            }
        }
    }

    public DmpType getCreatedType()
    {
        return createdType;
    }

}
