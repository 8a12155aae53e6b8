/*
 * Creates one group element in a data model, either by copying existing content or from a
 * GroupCreationSpec, and records it in newElement. From a spec, the group's type is one of three:
 * an anonymous complex type created on the fly, a type built from the spec's own type
 * specification, or an existing reusable type. The element is then linked to that type, given its
 * name, documentation, table facets and minimum occurrence, and created. Types are made by running
 * CreateAnonymousComplexTypeProcedure in the same context before the element record is created.
 */
package com.valbenia.dma.services.createElement;

import com.daldador.org.apache.cxf.common.util.StringUtils;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.persistence.DataModelExternalType;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.services.convertAnonymousComplexToType.CreateAnonymousComplexTypeProcedure;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

public final class CreateGroupProcedure extends CreateElementProcedure {

    private final GroupCreationSpec spec;

    public CreateGroupProcedure(DmpModel aDataModel, GroupCreationSpec spec) {

        super(aDataModel);
        this.spec = spec;
    }

    @Override
    protected void execute_core(ProcedureContext context) throws Exception {

        if (spec.getContentToCopy() != null) {
            createGroupFromSourceContent(context);
        } else {
            createGroupFromSpec(context);
        }
    }

    private void createGroupFromSpec(ProcedureContext aContext) throws Exception, OperationException {

        DataModelType type = null;
        boolean isReusingType = false;
        final GroupTypeCreationSpec complexTypeCreationSpec = spec.getComplexTypeCreationSpec();

        final DmpEntity container = spec.getParent();

        // No type defined in the Creation specification, create anonymous type
        if (complexTypeCreationSpec == null && spec.getType() == null) {
            final GroupTypeCreationSpec anonymousType = new GroupTypeCreationSpec();
            type = createAnonymousComplexType(anonymousType, aContext);
        }
        // A type creation specification is given
        else if (complexTypeCreationSpec != null) {
            // The spec's type is created through the anonymous-type procedure even when it is
            // marked as a new reusable type; that flag only feeds isReusingType.
            type = createAnonymousComplexType(complexTypeCreationSpec, aContext);
            // A new reusable type is defined
            isReusingType = complexTypeCreationSpec.isANewReusableType();
        } else {
            // A reusable type is already defined
            isReusingType = true;
            type = spec.getType();
        }

        // When no type results, the method returns before creating anything and newElement keeps
        // its previous value.
        if (type == null) {
            return;
        }

        String containerId = null;
        if (container != null) {
            if (container.isType()) {
                containerId = container.toType().getUUID();
            } else {
                containerId = container.toElement().getNodeId();
            }
        }

        newElement = DmpFactory.newElementForCreate(dataModel, aContext);

        // First, build the container
        newElement.setContainerId(containerId);

        // If new element is the new root, switch to root mode
        if (spec.isRoot()) {
            newElement.setOsdAccess("--");
        }

        if (type.isInternal()) {
            String nodeId = ((DmpType) type).getUUID();
            newElement.setNodeId(nodeId);
        } else {
            final DataModelExternalType externalType = (DataModelExternalType) type;
            newElement.setExternalType(externalType.getTypeName());
        }

        newElement.setDocumentation(spec.getLabelDescription());

        newElement.setElementName(spec.getElementName());

        if (spec.isTable()) {
            final FacetBean beanMin = new FacetBean();
            beanMin.setValue(String.valueOf(0));
            newElement.setMinOccurs(beanMin);

            final FacetBean beanMax = new FacetBean();
            beanMax.setValue("unbounded"); //$NON-NLS-1$
            newElement.setMaxOccurs(beanMax);

            // Fresh table properties are set unless a reused type is already a table, so a reused
            // table type keeps its own properties.
            if (!isReusingType || !type.isTable()) {
                newElement.setTableProperties(new TableBean());
            }
        } else {
            newElement.setTableProperties(null);
        }

        // This runs after the table branch and replaces its minimum: a mandatory table ends with
        // minimum 1 and a non-mandatory one with 0, while maxOccurs stays unbounded.
        final FacetBean bean = new FacetBean();
        if (spec.isMandatory()) {
            bean.setValue(String.valueOf(1));
        } else {
            bean.setValue(String.valueOf(0));
        }
        newElement.setMinOccurs(bean);

        newElement.createRecord(aContext);
    }

    private void createGroupFromSourceContent(ProcedureContext aContext) throws Exception, OperationException {

        newElement = DmpFactory.newElementForCreate(dataModel, spec.getContentToCopy(), aContext.getSession());

        // A copied group with neither an external type nor a node id would point at no type. A
        // fresh anonymous complex type is therefore created and linked by its UUID.
        if (StringUtils.isEmpty(newElement.getExternalType()) && StringUtils.isEmpty(newElement.getNodeId())) {
            final GroupTypeCreationSpec anonymousType = new GroupTypeCreationSpec();
            final DmpType type = createAnonymousComplexType(anonymousType, aContext);

            newElement.setNodeId(type.getUUID());
        }

        newElement.createRecord(aContext);
    }

    /**
     * Runs the nested procedure in the caller's context and returns the type it created.
     */
    private DmpType createAnonymousComplexType(GroupTypeCreationSpec complexTypeSpec, ProcedureContext aContext) throws Exception {
        CreateAnonymousComplexTypeProcedure procCreateComplexType = new CreateAnonymousComplexTypeProcedure(dataModel, complexTypeSpec);

        procCreateComplexType.execute(aContext);
        return procCreateComplexType.getCreatedComplexType();
    }

}
