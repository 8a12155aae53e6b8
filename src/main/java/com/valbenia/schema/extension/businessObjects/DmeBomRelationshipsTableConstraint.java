/*
 * Validates the rows of a relationships table that describes business object models. Each row
 * names a relationship path in the schema and sits under a parent entity inside a container model.
 * Table checks walk every stored row, while record checks handle both existing rows and rows still
 * being created; for new rows, the parent and container come from the hierarchy node selected in
 * the session. For each row the code first rejects a path already used by a sibling under the same
 * parent. It then resolves the path in the containing data model and reports inter-dataset links,
 * links back to the model's main table, schema-level relationship errors, and target tables
 * already claimed by another model.
 */
package com.valbenia.schema.extension.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.validation.ValueContextForValidationOnRecordOnCheckTable;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeBridge;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.SessionContext;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.hierarchy.Member;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.query.QueryResult;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.businessObjects.BusinessObjectModel;
import com.valbenia.schema.businessObjects.BusinessObjectModelRelationship;
import com.valbenia.schema.businessObjects.SchemaBusinessObjectModelHolder;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.ui.utils.Tuple;

import java.util.List;
import java.util.Locale;

/**
 * A table level constraint for checking the rules on a BOM.
 *
 */
@EBXReflection
public final class DmeBomRelationshipsTableConstraint
        implements
            ConstraintOnTableWithRecordLevelCheck {

    public DmeBomRelationshipsTableConstraint() {}

    @Override
    public void checkTable(ValueContextForValidationOnTable aContext) {
        // The request over the whole table is closed by try-with-resources, even if a check throws
        // part way through.
        try (
                RequestResult result = aContext.getTable().createRequest().execute();
                ) {
            Adaptation rshRecord;
            // nextAdaptation returns null at the end of the result. Each row is checked on its
            // own, so one table pass can report errors on several rows.
            while ((rshRecord = result.nextAdaptation()) != null) {
                checkRelationship(rshRecord, aContext);
            }
        }
    }

    private void checkRelationship(
            Adaptation rshRecord,
            ValueContextForValidationOnTable aContext) {
        // For a stored row, the parent and the container model are found by following the row's
        // own associations.
        Tuple<DmeBom, DmeBomEntity> rshInfo = getRshInfo(rshRecord);
        String rawRshPath = (String) rshRecord.get(DmeBomPaths._Root_Relationships._Root_Relationships_Relationship);
        if (StringUtils.isEmpty(rawRshPath)) {
            return;
        }
        // The row is wrapped in a record-level context so the shared check can attach its messages
        // to this row.
        checkRelationship(
                rawRshPath,
                rshInfo,
                new ValueContextForValidationOnRecordOnCheckTable(
                        aContext, rshRecord));
    }

    /**
     * The constraint keeps no state; every check gets what it needs from the context passed to it.
     */
    @Override
    public void setup(ConstraintContextOnTable aContext) {
    }

    @Override
    public void checkRecord(ValueContextForValidationOnRecord aContext) {
        ValueContext vc = aContext.getRecord();
        // The primary-key lookup tells whether the row already exists. A null result means the
        // record is still being created, so its associations cannot be followed yet.
        Adaptation record = aContext.getTable().lookupAdaptationByPrimaryKey(vc);
        String rawRshPath = (String) vc.getValue(DmeBomPaths._Root_Relationships._Root_Relationships_Relationship);
        if (StringUtils.isEmpty(rawRshPath)) {
            return;
        }

        Tuple<DmeBom, DmeBomEntity> rshInfo = null;
        if (record == null) {
            //Record is not yet created:
            rshInfo = getRshInfoOnCreation(vc, aContext);
        } else {
            rshInfo = getRshInfo(record);
        }

        // A null pair from either branch makes the shared check return without adding any message.
        checkRelationship(rawRshPath, rshInfo, aContext);
    }

    /**
     * Builds the pair of container model and parent entity. Either side is null when its
     * association yields no row, and the shared check then does nothing.
     */
    private Tuple<DmeBom, DmeBomEntity> getRshInfo(Adaptation aRshRecord) {
        Adaptation parentRecord = getParentRecord(aRshRecord);
        DmeBomEntity parentEntity = null;
        if (parentRecord != null) {
            parentEntity = DmeBomEntity.newEntity(parentRecord);
        }
        Adaptation bomRecord = getBomRecord(aRshRecord);
        DmeBom containerBOM = null;
        if (bomRecord != null) {
            containerBOM = new DmeBom(bomRecord);
        }
        return Tuple.of(containerBOM, parentEntity);
    }

    /**
     * Only a creation from user input, in a manager session with a selected hierarchy node, can be
     * resolved. Every other case returns null and skips validation.
     */
    private Tuple<DmeBom, DmeBomEntity> getRshInfoOnCreation(
            ValueContext aRecord,
            ValueContextForValidationOnRecord aContext) {
        //Check if it is on user input:
        if (!aContext.isCheckOnUserInput()) {
            return null;
        }
        // The record context is treated as a ValidationContext to reach the session it runs in.
        ValidationContext vc = (ValidationContext) aRecord;
        SessionContext sessionContext = vc.getSessionContext();
        if (!(sessionContext instanceof AbstractManagerContext)) {
            return null;
        }
        AbstractManagerContext managerContext = (AbstractManagerContext) sessionContext;
        Member hriNode = managerContext.getSelectedHierarchyNode();
        if (hriNode == null) {
            return null;
        }
        Adaptation hriRecord = hriNode.getRecord();
        if (hriRecord == null) {
            return null;
        }
        // The record of the selected node becomes the parent entity of the new relationship.
        DmeBomEntity parentEntity = DmeBomEntity.newEntity(hriRecord);
        // When the selected node is itself a row of the models table, it serves as both container
        // and parent. The cast expects newEntity to give a DmeBom for rows of that table.
        if (hriRecord.getContainerTable().getTablePath().equals(
                DmeBomPaths._Root_BusinessObjectModels.getPathInSchema())) {
            return Tuple.of((DmeBom) parentEntity, parentEntity);
        }
        // Otherwise the code walks up the hierarchy to the first ancestor from the models table.
        // For example, selecting relationship R2 under R1 under model M gives (M, R2). An ancestor
        // without a record aborts with null.
        Member parentHriNode = hriNode.getParent();
        while (parentHriNode != null) {
            Adaptation parentRecord = parentHriNode.getRecord();
            if (parentRecord == null) {
                return null;
            }
            if (parentRecord.getContainerTable().getTablePath().equals(
                    DmeBomPaths._Root_BusinessObjectModels.getPathInSchema())) {
                return Tuple.of(new DmeBom(parentRecord), parentEntity);
            }
            parentHriNode = parentHriNode.getParent();
        }
        // Reaching the top of the hierarchy without finding a model yields null.
        return null;
    }

    private void checkRelationship(
            String currentRshPath,
            Tuple<DmeBom, DmeBomEntity> rshInfo,
            ValueContextForValidationOnRecord aContext) {
        if (rshInfo == null) {
            return;
        }
        DmeBom containerBOM = rshInfo.left();
        if (containerBOM == null) {
            return;
        }
        DmeBomEntity parentEntity = rshInfo.right();
        if (parentEntity == null) {
            return;
        }

        // The current row's id is compared with each sibling's id so that the row is not counted
        // as its own duplicate.
        Object currentRshId = aContext.getRecord().getValue(DmeBomPaths._Root_Relationships._Root_Relationships_Id);
        // All messages from this check are attached to the relationship path field.
        SchemaNode contextNode = aContext.getTable().getTableNode().getNode(
                DmeBomPaths._Root_Relationships._Root_Relationships_Relationship);
        // The children query is closed by try-with-resources, including on the early return.
        try (QueryResult<DmeBomRelationship> children = parentEntity.getChildren()) {
            for (DmeBomRelationship rsh : children) {
                if (rsh.getId().equals(currentRshId)) {
                    continue;
                }
                String rshPath = rsh.getRelationshipPath();
                // Two siblings with the same path give one error. The method then returns, so the
                // schema checks below are skipped for this row.
                if (currentRshPath.equals(rshPath)) {
                    addMessage(
                            contextNode,
                            CompilationMessages.get_Schema_Extension_BusinessObjects_Relationship_Duplicated(
                                    Severity.ERROR,
                                    containerBOM.getName(),
                                    currentRshPath),
                            aContext);
                    return;
                }
            }
        }
        // Only a path that is unique under its parent reaches the schema checks, which read fields
        // of the container model's record.
        checkRelationship(
                currentRshPath,
                containerBOM.getRecord(),
                contextNode,
                aContext);
    }

    private void addMessage(SchemaNode aContextNode, UserMessageRef aMessage, ValueContextForValidationOnRecord aContext) {
        aContext.addMessage(aContextNode, aMessage);
    }

    /**
     * Recurses up the parent links until it meets a row of the models table. For example,
     * relationship → relationship → model returns the model. It returns null if the chain breaks.
     */
    private Adaptation getBomRecord(Adaptation rshRecord) {
        Adaptation parent = getParentRecord(rshRecord);
        if (parent == null) {
            return null;
        }
        if (DmeBomPaths._Root_BusinessObjectModels.getPathInSchema().equals(parent.getContainerTable().getTablePath())) {
            return parent;
        }
        return getBomRecord(parent);
    }

    /**
     * The parent-relationship association is tried first. The container-model association is used
     * only when the first yields no row, so a nested relationship's parent is its enclosing
     * relationship and a top-level one's parent is the model.
     */
    private Adaptation getParentRecord(Adaptation aRshRecord) {
        SchemaNode containerRshAssociationNode = aRshRecord.getSchemaNode().getNode(
                DmeBomPaths._Root_Relationships._Root_Relationships_ParentRelationship);
        Adaptation parent;
        // Only the first row of each association result is used.
        try (RequestResult result = containerRshAssociationNode.getRelationship().getResult(aRshRecord, null)) {
            parent = result.nextAdaptation();
        }

        if (parent != null) {
            return parent;
        }
        SchemaNode containerBomAssociationNode = aRshRecord.getSchemaNode().getNode(
                DmeBomPaths._Root_Relationships._Root_Relationships_ContainerBusinessObjectModel);
        try (RequestResult result = containerBomAssociationNode.getRelationship().getResult(aRshRecord, null)) {
            parent = result.nextAdaptation();
        }
        return parent;
    }

    private void checkRelationship(
            String rawRshPath,
            Adaptation aContainerBOM,
            SchemaNode aContextNode,
            ValueContextForValidationOnRecord aContext) {

        // Without a containing data model in the extension context, nothing is checked.
        DataModel dataModel = DataModelExtensionContext.getContainerDataModelOrNull();
        if (dataModel == null) {
            return;
        }
        SchemaNode rootNode = dataModel.getRootNode();
        if (rootNode == null) {
            return;
        }

        Path rshPath = Path.parse(rawRshPath);

        // A path that does not resolve in the data model is ignored silently.
        SchemaNode relationshipNode = rootNode.getNode(rshPath);
        if (relationshipNode == null) {
            return;
        }

        String bomName = (String) aContainerBOM.get(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Name);
        SchemaNodeExplicitRelationship relationship = relationshipNode.getRelationship();
        if (relationship == null) {
            //The relationshipNode is not associated with a relationship:
            //It may be a relationship on inter-data set link.
            boolean isInterDst = false;
            // A table-reference facet counts as inter-dataset when it names a container reference.
            // Without such a facet, an association value function counts when its spec has a
            // "dataSet" parameter. Other nodes without a relationship pass with no message.
            Type type = ((TNode) relationshipNode).getType();
            FacetOnTableReference facetOnTableReference = TypeBridge.getFacetOnTableReference(type);
            if (facetOnTableReference != null) {
                isInterDst = (facetOnTableReference.getContainerReference() != null);
            } else {
                ValueFunction valueFunction = ((TNode) relationshipNode).getValueFunction();
                if (valueFunction instanceof SncCfAssociationFunction) {
                    JavaBeanSpecification associationSpec = ((SncCfAssociationFunction) valueFunction).getAssociationSpec();
                    isInterDst = (associationSpec != null &&
                            associationSpec.getParameterStringValueOrNull(
                                    "dataSet") != null);
                }
            }
            if (isInterDst) {
                aContext.addMessage(aContextNode,
                        CompilationMessages.get_Schema_Extension_BusinessObjects_Relationship_InterDataset_NotSupported(
                                Severity.ERROR,
                                bomName,
                                rawRshPath));
            }
            return;
        }

        SchemaNode targetTableNode = relationship.getTableNode();
        //Does not check references:
        if (targetTableNode == null) {
            return;
        }

        // Without a main table on the container model, the recursion and ownership checks are
        // skipped.
        String mainTablePath = (String) aContainerBOM.get(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_MainTable);
        if (StringUtils.isEmpty(mainTablePath)) {
            return;
        }

        SchemaNode mainTableNode = rootNode.getNode(Path.parse(mainTablePath));
        // Schema nodes are compared by identity. A relationship whose target is the model's own
        // main table is reported as recursive.
        if (mainTableNode == targetTableNode) {
            aContext.addMessage(
                    aContextNode,
                    CompilationMessages.get_Schema_Extension_BusinessObjects_Recursive(
                            Severity.ERROR,
                            bomName));
            return;
        }

        //Check for validation errors on BOM except for checking table uniqueness:
        DmeDummyDataModelContext context = new DmeDummyDataModelContext(dataModel);
        // Relationship checks run against a separate dummy context. Only its ERROR items are
        // copied onto the field; warnings and information items are dropped.
        SchemaBusinessObjectModelHolder.checkRelationship(relationshipNode, bomName, context);
        ValidationResultImpl result = context.getResult();
        if (result.hasItemsOfSeverity(Severity.ERROR)) {
            ValidationItemsIterator items = result.getItemsOfSeverity(Severity.ERROR);
            items.forEach(item -> aContext.addMessage(aContextNode, item.getMessage()));
        }

        // The root node is cast to TNode to reach the schema that holds every compiled business
        // object model.
        Schema schema = ((TNode) rootNode).getSchema();
        SchemaBusinessObjectModelHolder boHolder = schema.getDataModelBundle().getSchemaBusinessObjectModelsHolder();

        List<BusinessObjectModel> businessObjectModels = boHolder.getBusinessObjectModels();
        // Models are matched by name, so the container model itself is skipped. The first other
        // model whose main table is the target gets one "already used" error, and the loop stops.
        for (BusinessObjectModel bo : businessObjectModels) {
            if (bomName.equals(bo.getName())) {
                continue;
            }
            if (bo.getTableNode() == targetTableNode) {
                aContext.addMessage(
                        aContextNode,
                        CompilationMessages.get_Schema_Extension_BusinessObjects_MainTable_AlreadyUsed(
                                Severity.ERROR,
                                bomName,
                                targetTableNode.getPathInSchema().format(),
                                bo.getName()));
                return;
            }
            //Check recursively:
            boolean continueOuter =
                    checkTableRecursively(targetTableNode, bo.getStrongRelationshipsChildren(), bo, bomName, aContextNode, aContext);
            if (!continueOuter) {
                return;
            }
        }
    }

    /**
     * Depth-first search through strong-relationship children. A null or empty list returns true.
     * Example: model B has strong child R1, which has child R2 on table T, and the target is T. R1
     * does not match, the search recurses into R2, which matches; the error names B and false is
     * returned.
     */
    private boolean checkTableRecursively(
            SchemaNode aTargetTableNode,
            List<BusinessObjectModelRelationship> relationships,
            BusinessObjectModel bo,
            String aContainerBOMName,
            SchemaNode aContextNode,
            ValueContextForValidationOnRecord aContext) {
        if (relationships == null || relationships.isEmpty()) {
            return true;
        }
        for (BusinessObjectModelRelationship rsh : relationships) {
            if (aTargetTableNode == rsh.getTableNode()) {
                aContext.addMessage(
                        aContextNode,
                        CompilationMessages.get_Schema_Extension_BusinessObjects_MainTable_AlreadyUsed(
                                Severity.ERROR,
                                aContainerBOMName,
                                aTargetTableNode.getPathInSchema().format(),
                                bo.getName()));
                return false;
            }
            // A false result from a deeper level is passed straight up, so only the first match is
            // reported.
            if (!checkTableRecursively(aTargetTableNode, rsh.getStrongRelationshipsChildren(), bo, aContainerBOMName, aContextNode, aContext)) {
                return false;
            }
        }
        return true;
    }

    /**
     * No user documentation is provided for this constraint.
     */
    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
        return null;
    }
}
