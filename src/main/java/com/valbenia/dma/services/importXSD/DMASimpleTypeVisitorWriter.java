/*
 * Turns one schema element whose type is simple into a new element record in the target data
 * model, placed in the current type container. The element is named after the schema element and
 * linked to its type: by the model type's UUID when the model already defines a type with that
 * name, otherwise by recording the name as an external type. Properties, then facets and advanced
 * properties, are written before the element is created. If no importable type name exists, the
 * element is only logged and skipped.
 */
package com.valbenia.dma.services.importXSD;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.boot.VM;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

final class DMASimpleTypeVisitorWriter extends DMATypeVisitorWriter{

    DMASimpleTypeVisitorWriter(ProcedureContext aProcedure,DmpType aNodeContainer,Type aCurrentType,ReverseSchemaProcedure aReverseSchemaProcedure)
    {
        super(aProcedure,aNodeContainer,aCurrentType,aReverseSchemaProcedure);
    }

    @Override
    protected void writeType()
    {
        String containerId;
        containerId=getTypeContainer().getUUID();
        // The entity is built before the type check, so its name is still available for the debug
        // message when the element is skipped.
        currentEntity=DmpFactory.newElementForCreate(getModel(),procedure);
        ((DmpElement)currentEntity).setElementName(currentSchemaType.getElementName().format());
        ((DmpElement)currentEntity).setContainerId(containerId);

        final TypeName typeName=getCurrentTypeNameToImport();

        if (typeName!=null)
        {
            // The lookup uses the name without its prefix, so a prefixed and an unprefixed
            // reference to the same type name resolve to the same model type.
            final DmpType type=getModel().lookupTypeFromName(typeName.getNameWithoutPrefix());
            if (type!=null)
            {
                ((DmpElement)currentEntity).setNodeId(type.getUUID());
            }
            else
            {
                ((DmpElement)currentEntity).setExternalType(typeName.getNameWithoutPrefix());
            }
            // Properties and facets are written onto the pending entity first, and createElement()
            // comes last, so the created record already carries them.
            try {
                writeProperties();
                writeFacetsAndPropertiesAdvanced();
                createElement();
            } catch (OperationException ex)
            {
                // The checked OperationException is rethrown unchecked, because writeType()
                // declares no checked exceptions.
                throw new EbxRuntimeException(ex);
            }

        }
        else
        {
            // Nothing is written for this element, and the import continues without it.
            VM.log.kernelDebug("Element ["+ ((DmpElement)currentEntity).getElementName()+"] has no supported type. This element has been skipped.");
        }



    }




}
