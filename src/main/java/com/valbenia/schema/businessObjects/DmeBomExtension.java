/*
 * Builds business object models for a data model from records of an extension dataset and
 * registers them in the schema's model holder. createFromContext parses everything up front: each
 * model record is validated, turned into a SchemaBOM, given its nested relationship tree by
 * recursive parsing, and added to the holder; setup later passes the setup context to the holder
 * of the context's data model. Invalid definitions are skipped, and every one except a model with
 * no name is reported through the context's addError, so parsing goes on with the remaining
 * records.
 */
package com.valbenia.schema.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extension.businessObjects.DmeBomPaths;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;

/**
 * Data model extension that reads the business object model definitions of the extension dataset.
 */
public final class DmeBomExtension implements DataModelExtension {

    /**
     * Instances come only from createFromContext, which parses the models before returning.
     */
    private DmeBomExtension() {

    }

    @Override
    public void setup(SetupContext aContext) {
        // The cast requires the context's data model to be a Schema; its model holder then runs
        // its own setup.
        Schema schema = (Schema) aContext.getDataModelContext().getDataModel();
        SchemaBusinessObjectModelHolder businessObjectModels = schema.getBusinessObjectModels();
        businessObjectModels.setup(aContext);
    }

    public static DataModelExtension createFromContext(NewDataModelExtensionContext aContext) {
        DmeBomExtension bom = new DmeBomExtension();

        bom.parseModels(aContext);
        return bom;
    }

    // Filling model

    private void parseModels(NewDataModelExtensionContext aContext) {

        Adaptation dst = aContext.getExtensionContent().getExtensionDataset();
        AdaptationTable bomTable = dst.getTable(DmeBomPaths._Root_BusinessObjectModels.getPathInSchema());

        DataModel dataModel = aContext.getDataModelContext().getDataModel();
        // A null data model stops parsing with an IllegalStateException, because table and
        // relationship paths are resolved from its root node.
        if (dataModel == null) {
            throw new IllegalStateException("A container data model should be specified.");
        }
        TNode rootNode = (TNode) dataModel.getRootNode();

        SchemaBusinessObjectModelHolder holder = rootNode.getSchema().getBusinessObjectModels();
        // try-with-resources closes the request result even when parsing a record throws.
        try (RequestResult result = bomTable.createRequest().execute();) {
            Adaptation bomRecord;
            while ((bomRecord = result.nextAdaptation()) != null) {
                SchemaBOM bom = parseBusinessObjectModel(bomRecord, rootNode, aContext);
                // A null return means the record was invalid; it is skipped and the remaining
                // records are still parsed.
                if (bom == null) {
                    continue;
                }
                // Add the bom to the holder
                holder.addBusinessObjectModel(bom);
            }
        }
    }

    private SchemaBOM parseBusinessObjectModel(Adaptation bomRecord, TNode rootNode, NewDataModelExtensionContext aContext) {

        String name = (String) bomRecord.get(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Name);
        // A model without a name is dropped silently, unlike the checks below, which each report
        // an error.
        if (StringUtils.isEmpty(name)) {
            // Missing name
            return null;
        }

        String tablePath = (String) bomRecord.get(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_MainTable);

        if (StringUtils.isEmpty(tablePath)) {
            aContext.addError("Business object model '" + name + "' must be associated to a table.");
            return null;
        }

        // The table path is resolved against the data model's root node; the next two checks
        // reject a path that matches no node or a node that is not a table.
        SchemaNode tableNode = rootNode.getNode(Path.parse(tablePath));
        if (tableNode == null) {
            aContext.addError("Business object model '" + name + "': table " + tablePath + " does not exist in data model.");
            return null;
        }
        if (!tableNode.isTableNode()) {
            aContext.addError("Business object model '" + name + "': path " + tablePath + " must refer to a table..");
            return null;
        }

        SchemaBOM bom = new SchemaBOM(name, tableNode);

        // Relationships are parsed before documentation, and the model keeps only the
        // relationships that passed validation.
        parseBusinessObjectModelRelationships(bom, bomRecord, rootNode, aContext);

        LabelDescription documentation = (LabelDescription) bomRecord
                .get(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Documentation);

        // Documentation is optional; when present, both label and description are copied from it.
        if (documentation != null) {
            UserMessage label = documentation.getLabelAsUserMessage();
            bom.setLabel(label);

            UserMessage description = documentation.getDescriptionAsUserMessage();
            bom.setDescription(description);
        }
        return bom;
    }

    private void parseBusinessObjectModelRelationships(SchemaBOM aBom, Adaptation aBomRecord, TNode aRootNode, NewDataModelExtensionContext aContext) {

        SchemaNode relationshipsNode = aBomRecord.getSchemaNode()
                .getNode(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Relationships);

        // The model's relationship records are read with a null session; each becomes a top-level
        // relationship with no parent.
        try (RequestResult result = relationshipsNode.getRelationship().getResult(aBomRecord, null)) {
            Adaptation relationshipRecord;
            while ((relationshipRecord = result.nextAdaptation()) != null) {
                SchemaBOMRelationship relationship = parseRelationship(relationshipRecord, null, aBom, aRootNode, aContext);
                if (relationship == null) {
                    continue;
                }
                aBom.addChild(relationship);
            }
        }
    }

    /**
     * Validates one relationship record and recursively builds its subtree. The path must name an
     * existing node that is either an association or a field with a table reference facet. When a
     * record fails, null is returned before its child records are read, so its whole subtree is
     * dropped, while a failing child is dropped alone and its parent and siblings are kept. For
     * example, a relationship with three child records where the second names a missing node ends
     * with two children and one reported error.
     */
    private SchemaBOMRelationship parseRelationship(Adaptation aRelationshipRecord,
            SchemaBOMRelationship aParentRelationship,
            SchemaBOM aBom,
            TNode aRootNode,
            NewDataModelExtensionContext aContext) {

        String relationshipPath = (String) aRelationshipRecord.get(DmeBomPaths._Root_Relationships._Root_Relationships_Relationship);

        if (StringUtils.isEmpty(relationshipPath)) {
            aContext.addError("Business object model '" + aBom.getName()
                    + "' defines a business object model relationship without an explicit relationship.");
            return null;
        }

        SchemaNode node = aRootNode.getNode(Path.parse(relationshipPath));
        if (node == null) {
            aContext.addError(
                    "Business object model '" + aBom.getName() + "': relationship " + relationshipPath + " does not exist in data model.");
            return null;
        }
        if (!node.isAssociationNode() && node.getFacetOnTableReference() == null) {
            aContext.addError(
                    "Business object model '" + aBom.getName() + "': path " + relationshipPath
                            + " must refer to a field that defines a relationship.");
            return null;
        }

        // The relationship is created before its children so they can take it as their parent.
        SchemaBOMRelationship relationship = new SchemaBOMRelationship(node, aParentRelationship, aBom, true);

        SchemaNode childRelationshipsNode = aRelationshipRecord.getSchemaNode()
                .getNode(DmeBomPaths._Root_Relationships._Root_Relationships_ChildRelationships);

        // Child relationship records are read through the same kind of relationship field, one
        // level deeper, and each level's result is closed when that level is done.
        try (RequestResult result = childRelationshipsNode.getRelationship().getResult(aRelationshipRecord, null)) {
            Adaptation childRelationshipRecord;
            while ((childRelationshipRecord = result.nextAdaptation()) != null) {
                SchemaBOMRelationship child = parseRelationship(childRelationshipRecord,
                        relationship,
                        aBom,
                        aRootNode,
                        aContext);
                if (child == null) {
                    continue;
                }
                relationship.addChild(child);
            }
        }
        return relationship;
    }
}
