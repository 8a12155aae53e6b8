/*
 * Turns a schema element that refers to a complex type into a new element record in the data
 * model. It first runs the inherited complex-node creation, then reads the resolved type. An
 * internal type is linked by its UUID; any other type is treated as external and linked by its
 * type name. Properties and advanced properties are written, and then the element is created.
 */
package com.valbenia.dma.services.importXSD;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.Type;
import com.valbenia.dma.persistence.DataModelExternalType;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

final class DMATypeReferenceVisitorWriter extends DMAComplexTypeVisitorWriter {

    DMATypeReferenceVisitorWriter(ProcedureContext aProcedure,
            DmpType aNodeContainer,
            Type aCurrentType, ReverseSchemaProcedure aReverseSchemaProcedure
           )
    {
         super(aProcedure,aNodeContainer,aCurrentType,aReverseSchemaProcedure);
    }


    @Override
    protected void writeType()
    {
        currentEntity=DmpFactory.newElementForCreate(getModel(),procedure);
        // The container is optional here; without one, the element is created with no container id
        // set.
        if (getTypeContainer()!=null)
        {
            String containerId=getTypeContainer().getUUID();
            ((DmpElement)currentEntity).setContainerId(containerId);
        }

        ((DmpElement)currentEntity).setElementName(currentSchemaType.getElementName().format());
        try
        {
            // getType() is read only after createComplexNode() has run, and the element's type
            // link is taken from that result.
            this.createComplexNode();
            final DataModelType type=getType();
            // An internal type is cast to DmpType for its UUID; any other type is cast to
            // DataModelExternalType, so each type must be one of these two.
            if (type.isInternal())
            {
                String typeId=((DmpType)type).getUUID();
                ((DmpElement)currentEntity).setNodeId(typeId);
            }
            else
            {
                ((DmpElement)currentEntity).setExternalType(((DataModelExternalType)type).getTypeName());
            }

            // Unlike the simple-type writer, this path writes advanced properties but no facets.
            writeProperties();
            writeAdvancedProperties();
            createElement();
        } catch (OperationException ex)
        {
            // Wrapped unchecked because writeType() declares no checked exceptions.
            throw new EbxRuntimeException(ex);
        }

    }



}
