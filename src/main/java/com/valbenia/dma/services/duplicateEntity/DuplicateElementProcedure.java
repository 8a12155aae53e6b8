/*
 * Creates a copy of a data-model element as a DuplicateEntitySpec describes it, giving the copy
 * the spec's name and documentation. When the source is a complex element whose type is not named,
 * that type is copied too and the new element is pointed at the copy. The element's children are
 * then copied recursively into it. The created element stays available through getCreatedElement
 * after execute.
 */
package com.valbenia.dma.services.duplicateEntity;

import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.Iterator;
import java.util.List;

public final class DuplicateElementProcedure implements Procedure
{

    private final DuplicateEntitySpec duplicationSpec;
    /**
     * Null until execute runs; it is set as soon as the new element object is made, before its
     * record exists.
     */
    private DmpElement newElement;

    public DuplicateElementProcedure(DuplicateEntitySpec aSpec)
    {
        duplicationSpec = aSpec;
    }

    @Override
    public void execute(ProcedureContext aContext) throws Exception
    {
        aContext.setAllPrivileges(true);
        aContext.setHistoryActivation(true);
        DmpElement elementToDuplicate = duplicationSpec.getEntityToDuplicate().toElement();
        newElement = DmpFactory.newElementForDuplicate(elementToDuplicate, aContext);
        boolean isAnonymousComplex = false;
        if ( elementToDuplicate.isComplex() )
        {
            DataModelType type = elementToDuplicate.getType();
            if ( type != null && !type.isNamedType() )
            {
                isAnonymousComplex = true;
                // The anonymous type record is created first so that its UUID can be stored as the
                // new element's node id before the element record is written.
                DmpType duplicateType = DmpFactory.newTypeForDuplicate((DmpType)type, aContext);
                duplicateType.createRecord(aContext);
                newElement.setNodeId(duplicateType.getUUID());
            }
        }
        newElement.setElementName(duplicationSpec.getEntityName());
        newElement.setDocumentation(duplicationSpec.getDocumentation());
        newElement.createRecord(aContext);

        // Children are copied only after the new element's record exists, and only when the type
        // was unnamed; for a named type, no children are copied here.
        if ( isAnonymousComplex )
        {
            duplicateAnonymousComplexChildren(elementToDuplicate, newElement, aContext);
        }
    }

    private void duplicateAnonymousComplexChildren(DmpElement sourceElement, DmpElement copyElement, ProcedureContext aContext) throws OperationException
    {
        List<? extends DataModelElement> children = sourceElement.getChildren();
        Iterator<? extends DataModelElement> it = children.iterator();
        while ( it.hasNext() )
        {
            DmpElement childElement = (DmpElement)it.next();
            DmpElement childCopy = DmpFactory.newElementForDuplicate(childElement, aContext);
            boolean isAnonymous = false;
            if ( childElement.isComplex() )
            {
                DataModelType type = childElement.getType();
                // Unlike the top level, a nested child's type must also be internal before it is
                // treated as anonymous and copied.
                if ( type != null && type.isInternal() && !type.isNamedType() )
                {
                    isAnonymous = true;
                    DmpType duplicateType = DmpFactory.newTypeForDuplicate((DmpType)type, aContext);
                    duplicateType.createRecord(aContext);
                    childCopy.setNodeId(duplicateType.getUUID());
                }
            }
            // Each child copy is placed in the type reached from copyElement.getType(), cast to
            // DmpType, before its record is written.
            childCopy.setContainerId(((DmpType)copyElement.getType()).getUUID());
            childCopy.createRecord(aContext);
            if ( childElement.isComplex() && isAnonymous )
            {
                duplicateAnonymousComplexChildren(childElement, childCopy, aContext);
            }
        }
    }

    public DmpElement getCreatedElement()
    {
        return newElement;
    }

}
