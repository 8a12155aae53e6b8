/*
 * Creates one field element in a data model, either by copying existing content or by building it
 * from a FieldCreationSpec. Both paths set newElement, apply primary-key handling through
 * performPostOperations and only then create the record, so the key is defined before the field
 * record exists. Primary-key handling delegates to DefinePrimayKeyProcedure in the same procedure
 * context, with the key path computed relative to the table that owns the field.
 */
package com.valbenia.dma.services.createElement;

import com.daldador.adaptation.ICfContent;
import com.daldador.base.misc.StringUtils;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.persistence.DataModelExternalType;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

public final class CreateFieldProcedure extends CreateElementProcedure {

    private final FieldCreationSpec spec;

    public CreateFieldProcedure(DmpModel aDataModel, FieldCreationSpec aSpec) {

        super(aDataModel);
        spec = aSpec;
    }

    @Override
    protected void execute_core(ProcedureContext context) throws Exception {

        // Content to copy takes precedence when it is non-null. The spec's type, documentation and
        // facets are then not applied, though its parent, element name and primary-key flag still
        // drive performPostOperations.
        if (spec.getContentToCopy() != null) {
            createFieldFromSourceContent(context);
        } else {
            createFieldFromSpec(context);
        }
    }

    private void createFieldFromSourceContent(ProcedureContext aContext) throws Exception, OperationException {

        final ICfContent contentToCopy = spec.getContentToCopy();
        newElement = DmpFactory.newElementForCreate(dataModel, contentToCopy, aContext.getSession());

        performPostOperations(spec.getParent(), aContext);

        newElement.createRecord(aContext);
    }

    private void createFieldFromSpec(ProcedureContext context) throws Exception, OperationException {
        final DmpEntity container = spec.getParent();
        // A type parent is referenced by its UUID and an element parent by its node id; with no
        // parent the container id stays null.
        String containerId = null;
        if (container != null) {
            if (container.isType()) {
                containerId = container.toType().getUUID();
            } else {
                containerId = container.toElement().getNodeId();
            }
        }

        newElement = DmpFactory.newElementForCreate(dataModel, context);

        // First, build the container
        newElement.setContainerId(containerId);

        final DataModelType type = spec.getType();
        // Internal types are linked by storing the type's UUID as the node id, external ones by
        // their type name; the casts assume that isInternal matches the concrete class.
        if (type.isInternal()) {
            String nodeId = ((DmpType) type).getUUID();
            newElement.setNodeId(nodeId);
        } else {
            DataModelExternalType externalType = (DataModelExternalType) type;
            newElement.setExternalType(externalType.getTypeName());
        }

        newElement.setDocumentation(spec.getLabelDescription());

        newElement.setElementName(spec.getElementName());

        newElement.setTableRefBean(spec.getTableRef());

        // A mandatory field gets a minimum occurrence of 1, otherwise 0.
        FacetBean bean = new FacetBean();
        if (spec.isMandatory()) {
            bean.setValue(String.valueOf(1));
        } else {
            bean.setValue(String.valueOf(0));
        }
        newElement.setMinOccurs(bean);

        // Apply post-process operations
        performPostOperations(container, context);

        newElement.createRecord(context);
    }

    private void performPostOperations(DmpEntity aContainer, ProcedureContext aContext) throws Exception {

        if (spec.isPrimaryKey()) {
            // Without a container there is no table to attach the key to, so nothing happens and
            // no key is defined.
            if (aContainer == null) {
                return;
            }
            Path pkPath = Path.ROOT.add(spec.getElementName());
            DmpEntity tableContainer;

            if (aContainer.isType()) {
                tableContainer = aContainer;
            } else {
                // When element is created within another element, resolve its table container
                DmpElement containerElement = aContainer.toElement();
                tableContainer = containerElement.getTableContainer();
                /*
                 * Path of Primary key navigation is relative to the table node. So add the
                 * pathInContainer to the node
                 */
                String pathFromContainer = containerElement.getPathFromContainer(tableContainer);
                // Example: a field zip created inside element address of a table gets a key path
                // built from address's path from the table plus zip; an empty path keeps the
                // root-based path.
                if (StringUtils.isNotEmpty(pathFromContainer)) {
                    pkPath = Path.parse(pathFromContainer).add(spec.getElementName());
                }
            }
            // Passes creation true and updateMinOccur false, so the key is added without touching
            // the minimum occurrence set earlier.
            DefinePrimayKeyProcedure procDefinePrimayKeyProcedure = new DefinePrimayKeyProcedure(newElement, tableContainer, pkPath, true,
                    false);
            procDefinePrimayKeyProcedure.execute(aContext);

        }

    }
}
