/*
 * Holds the business object models of one schema and indexes each of them by its root table node
 * and by its name. It serves them either raw or with permissions applied for a given dataset and
 * session. Models enter only through addBusinessObjectModel, which refuses a second model for the
 * same table or the same name, so the two indexes hold the same set of models. The
 * permission-aware lookups first check their arguments, then find the raw SchemaBOM and hand it to
 * its applyPermissions. setup walks each model's tree of strong relationships and reports each
 * structural or unsupported-relationship problem as an error message on the data model context
 * rather than throwing.
 */
package com.valbenia.schema.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.cce.association.SncAssociationTableRefInverse;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReference;
import com.valbenia.cce.validation.constraint.RtcFacetUniqueOnTable;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.schema.DataModelContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.UniquenessConstraint;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationshipInternal;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An implementation of {@link DataModelBusinessObjectModels} on a {@link Schema}.
 */
public final class SchemaBusinessObjectModelHolder implements DataModelBusinessObjectModels
{
    private final Schema schema;
    /**
     * Keyed by each model's root table node; its values are what getBusinessObjectModels returns.
     */
    private final Map<SchemaNode,SchemaBOM> bomsByTable = new HashMap<>();
    /**
     * Keyed by model name; addBusinessObjectModel fills this map and bomsByTable together or not
     * at all, so both always index the same models.
     */
    private final Map<String,SchemaBOM> bomsByName = new HashMap<>();


    /**
     * Only stores the schema; the maps start empty, and setup checks only the models added before
     * it is called.
     */
    public SchemaBusinessObjectModelHolder(Schema aSchema){this.schema=aSchema;}
    
    @Override
    public BusinessObjectModel getBusinessObjetModelForTable(SchemaNode aTableNode, Adaptation aDataset, Session aSession) {
        if(aTableNode==null) {
            throw new IllegalArgumentException("A table node must be specified.");
        }
        if(!aTableNode.isTableNode()) {
            throw new IllegalArgumentException("Specified node must be a table node.");
        }
        // The raw lookup below also rejects non-table nodes, but the same checks are done here
        // first so the messages name this overload's contract.
        SchemaBOM bom = getBusinessObjetModelForTable(aTableNode);
        if(bom==null){
            return null;
        }
        // The permission-filtered view is returned as applyPermissions gives it; the list variant
        // below treats a null from applyPermissions as a model hidden from this session.
        return bom.applyPermissions(aDataset, aSession);
    }

    @Override
    public List<BusinessObjectModel> getBusinessObjectModels(Adaptation aDataset, Session aSession) {
        if(aDataset==null) {
            throw new IllegalArgumentException("A dataset must be specified.");
        }
        if(aSession==null) {
            throw new IllegalArgumentException("A session must be specified.");
        }
        List<BusinessObjectModel> collector = new ArrayList<>();
        // The cast holds because addBusinessObjectModel accepts only SchemaBOM instances. Models
        // whose filtered view is null are left out, so the result may be shorter than the
        // unfiltered list or empty. Its order follows HashMap iteration and is not stable.
        for(BusinessObjectModel bom:this.getBusinessObjectModels()) {
            BusinessObjectModel _bom = ((SchemaBOM)bom).applyPermissions(aDataset, aSession);
            if(_bom!=null) {
                collector.add(_bom);
            }
        }
        return collector;
    }

    @Override
    public BusinessObjectModel lookupBusinessObjectModel(String aName, Adaptation aDataset, Session aSession) {
        if(aDataset==null) {
            throw new IllegalArgumentException("A dataset must be specified.");
        }
        if(aSession==null) {
            throw new IllegalArgumentException("A session must be specified.");
        }
        SchemaBOM bom =  this.lookupBusinessObjectModel(aName);
        if(bom==null) {
            return null;
        }
        return bom.applyPermissions(aDataset, aSession);
    }
    @Override
    public List<BusinessObjectModel> getBusinessObjectModels() {
        // A new list is built on each call, so callers can change it without altering the index.
        return new ArrayList<>(this.bomsByTable.values());
    }

    @Override
    public SchemaBOM lookupBusinessObjectModel(String aName) {
        // A name that StringUtils.isEmpty flags is rejected with an exception, while a name that
        // is simply unknown yields null.
        if(StringUtils.isEmpty(aName)){
            throw new IllegalArgumentException("A name must be specified.");
        }
        return this.bomsByName.get(aName);
    }

    /**
     * Returns the business object model of the given table node if it has the specified name,
     * with permissions applied.
     * Cf {@link #lookupBusinessObjectModel(String, TNode)}
     *
     * @param aName     Name of the business object model.
     * @param aNode     Business object model table root node.
     * @param aDataset  Dataset in which the business object model is looked up.
     * @param aSession  Session for which the business object model is looked up.
     *
     * @return
     *      Business object model of the given table node matching the specified name,
     *      or <code>null</code>.
     */
    public BusinessObjectModel lookupBusinessObjectModel(String aName, TNode aNode, Adaptation aDataset, Session aSession) {
        if(aDataset==null) {
            throw new IllegalArgumentException("A dataset must be specified.");
        }
        if(aSession==null) {
            throw new IllegalArgumentException("A session must be specified.");
        }
        // The raw lookup below checks the name and the table together, so a null result can mean
        // either no model on the table or a model with a different name.
        SchemaBOM bom = this.lookupBusinessObjectModel(aName, aNode);
        if(bom==null){
            return null;
        }
        return bom.applyPermissions(aDataset, aSession);
    }

    /**
     * Returns the business object model of the given table node if it has the specified name.
     * @param aName     Name of the business object model.
     * @param aNode     Business object model table root node.
     * @return Business object model of the given table node matching the specified name,
     *         or <code>null</code>.
     */
    public SchemaBOM lookupBusinessObjectModel(String aName, TNode aNode) {
        if(StringUtils.isEmpty(aName)){
            throw new IllegalArgumentException("A business object model name must be specified.");
        }
        // Finds the model by table first, then compares names. For example, asking for "Order" on
        // a table whose model is "Customer" returns null. A null or non-table node throws from
        // this call.
        SchemaBOM bom = this.getBusinessObjetModelForTable(aNode);
        if(bom==null){
            return null;
        }
        if(aName.equals(bom.getName())){
            return bom;
        }
        return null;
    }

    @Override
    public SchemaBOM getBusinessObjetModelForTable(SchemaNode aNode) {
        if(aNode==null){
            throw new IllegalArgumentException("A node must be specified.");
        }
        if(!aNode.isTableNode()){
            throw new IllegalArgumentException("Specified node must be a table.");
        }
        // Unlike the dataset and session overload, this returns the stored model with no
        // permissions applied.
        return this.bomsByTable.get(aNode);
    }

    protected void addBusinessObjectModel(SchemaBOM aBom) {
        if(aBom==null) {
            throw new IllegalArgumentException("A business object model must be defined.");
        }
        // Check that no BOM already exists for the same table
        SchemaNode tableNode = aBom.getTableNode();
        // Both uniqueness checks run before either put, so a rejected model leaves both maps
        // unchanged.
        BusinessObjectModel existingBom = this.bomsByTable.get(tableNode);
        if(existingBom!=null) {
            throw new IllegalArgumentException("A business object model ("+existingBom.getName()+") is already associated to the table "+tableNode.getPathInAdaptation().format()+".");
        }

        // Check that no BOM already exists with the same name
        if(this.bomsByName.containsKey(aBom.getName())) {
            throw new IllegalArgumentException("A business object model with name '"+aBom.getName()+"') already exist.");
        }
        this.bomsByTable.put(tableNode, aBom);
        this.bomsByName.put(aBom.getName(), aBom);
    }

    protected Schema getSchema()
    {
        return this.schema;
    }

    public void setup(DataModelExtension.SetupContext aContext) {
        // This set is shared by every model checked in this call. A target table reached by one
        // relationship cannot be reached again by any other relationship, in the same model or
        // another. Because models are visited in HashMap order, which model gets the AlreadyUsed
        // error can vary.
        Set<SchemaNode> visitedTables = new HashSet<>();
        for(SchemaBOM bom:this.bomsByName.values()){
            checkBomConsistency(bom, visitedTables, aContext);
        }
    }

    private void checkBomConsistency(SchemaBOM aBom, Set<SchemaNode> visitedTargetTables, DataModelExtension.SetupContext aContext) {
        SchemaNode tableNode = aBom.getTableNode();
        // A fresh duplicate set for each model's top-level relationships; nested levels get their
        // own set during recursion.
        Set<SchemaNode> visitedDirectRelationships = new HashSet<>();
        for(BusinessObjectModelRelationship relationship:aBom.getStrongRelationshipsChildren()) {
            checkBomRelationshipConsistencyRecursively(tableNode, relationship, aBom, visitedDirectRelationships, visitedTargetTables, aContext);
        }
    }

    private void checkBomRelationshipConsistencyRecursively(
            SchemaNode aParentTable,
            BusinessObjectModelRelationship aRelationship,
            SchemaBOM bom,
            Set<SchemaNode> visitedDirectRelationships,
            Set<SchemaNode> visitedTargetTables,
            DataModelExtension.SetupContext aContext) {

        SchemaNode relationshipNode = aRelationship.getRelationshipNode();
        Path relationshipNodePath = relationshipNode.getPathInSchema();
        DataModelContext dataModelContext = aContext.getDataModelContext();

        // A relationship node listed twice under the same parent is reported once as duplicated.
        // The repeated entry's subtree is not walked.
        if(visitedDirectRelationships.contains(relationshipNode)){
            dataModelContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Relationship_Duplicated(
                    Severity.ERROR,
                    bom.getName(),
                    relationshipNodePath.format()));
            return;
        }
        visitedDirectRelationships.add(relationshipNode);

        // Identity comparison. The relationship node must belong to the table being walked: the
        // model's root table at the top level, then the table of the enclosing relationship.
        if (aParentTable != relationshipNode.getTableNode()) {
            dataModelContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Relationship_NotUnderParentTable(
                    Severity.ERROR,
                    bom.getName(),
                    relationshipNodePath.format(),
                    aParentTable.getPathInSchema().format()));
            return;
        }

        SchemaNodeExplicitRelationshipInternal rsh =
                (SchemaNodeExplicitRelationshipInternal) relationshipNode.getRelationship();
        // When the relationship resolves no target table, the recursion and reuse checks are
        // skipped, but the relationship kind is still checked below.
        SchemaNode targetTableNode = rsh.getTableNode();
        if(targetTableNode != null) {
            // A relationship that points back to the table it starts from is reported as
            // recursive, and its children are not walked.
            if(aParentTable == targetTableNode) {
                dataModelContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Recursive(Severity.ERROR, bom.getName()));
                return;
            }
            if (visitedTargetTables.contains(targetTableNode)) {
                dataModelContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Table_AlreadyUsed(
                        Severity.ERROR, bom.getName(),
                        targetTableNode.getPathInSchema().format()));
                return;
            }
            // The table is marked before the children are walked, so any later relationship to it,
            // even deeper in this same branch, is reported as AlreadyUsed.
            visitedTargetTables.add(targetTableNode);
        }

        // Runs only once the structural checks have passed. Errors it reports do not stop the walk
        // into this relationship's children.
        checkRelationship(relationshipNode, bom.getName(), dataModelContext);

        List<BusinessObjectModelRelationship> strongRelationshipsChildren = aRelationship.getStrongRelationshipsChildren();
        // Children are checked against this BOM relationship's own table node. Each child level
        // gets a new empty duplicate set, so duplicates are caught only among siblings.
        SchemaNode relationshipTargetTableNode = aRelationship.getTableNode();
        for(BusinessObjectModelRelationship bomRsh:strongRelationshipsChildren){
            checkBomRelationshipConsistencyRecursively(
                    relationshipTargetTableNode,
                    bomRsh,
                    bom,
                    new HashSet<>(),
                    visitedTargetTables,
                    aContext);
        }
    }

    /**
     * Checks if a given relationship facet is supported in a business object model.
     *
     * @param relationshipNode  The node on which the relationship facet is defined.
     * @param aBomName          The business object model name.
     * @param aContext          The data model context.
     */
    public static void checkRelationship(SchemaNode relationshipNode, String aBomName, DataModelContext aContext) {
        SchemaNodeExplicitRelationshipInternal relationship = (SchemaNodeExplicitRelationshipInternal) relationshipNode.getRelationship();
        // A relationship with a container reference, meaning a link into another dataset, is
        // rejected before any check specific to its kind.
        if(relationship.getContainerReference()!=null){
            aContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Relationship_InterDataset_NotSupported(
                    Severity.ERROR, aBomName, relationshipNode.getPathInSchema().format()));
            return;
        }
        if(relationship.isAssociationLink()){
            // Association links are checked in order: link-table form, XPath form, then inverse
            // table reference. The first failure reports one error and stops.
            AssociationLink associationLink = relationship.getOwnerNode().getAssociationLink();
            if(associationLink.isLinkTable()){
                aContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Relationship_NotSupported_LinkTable(
                        Severity.ERROR, aBomName, relationshipNode.getPathInSchema().format()));
                return;
            }
            if(associationLink.isXPathLink()){
                aContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Relationship_NotSupported_Xpath(
                        Severity.ERROR, aBomName, relationshipNode.getPathInSchema().format()));
                return;
            }
            SncAssociationTableRefInverse tableRefInverse = (SncAssociationTableRefInverse) associationLink;
            TNode fieldToSourceNode = tableRefInverse.getFieldToSourceNodeOrNull(null);
            // An inverse reference is accepted unless its source field has a relationship that is
            // not single-valued. A missing source field or a field without a relationship also
            // passes.
            if(fieldToSourceNode!=null){
                SchemaNodeExplicitRelationshipInternal rsh = (SchemaNodeExplicitRelationshipInternal)fieldToSourceNode.getRelationship();
                if(rsh!=null && !rsh.isSingleValuedRelationship(null)){
                    aContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Relationship_NotSupported_TableRefInverse_Cardinality(
                            Severity.ERROR, aBomName, relationshipNode.getPathInSchema().format()));
                    return;
                }
            }
            // Association links that pass return here and never reach the table-reference checks.
            return;
        }
        if(relationship.isTableRefLink()){
            RtcFacetOnTableReference tableRef = (RtcFacetOnTableReference)relationship;
            // A table reference must be single-valued before its uniqueness is even considered.
            if(!tableRef.isSingleValuedRelationship(null)){
                aContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Relationship_NotSupported_TableRef_NotSingleValued(
                        Severity.ERROR, aBomName, relationshipNode.getPathInSchema().format()));
                return;
            }
            // The foreign key must pick out at most one record of its own table. Either a
            // uniqueness constraint that covers the field and is enforced as shown below allows
            // this, or the field being the table's only primary key field does.
            TNode fkField = (TNode)relationship.getOwnerNode();
            TNode tableNode = fkField.getTableNode();
            List<UniquenessConstraint> constraints = tableNode.getUniquenessConstraints();
            if(constraints!=null) {
                for (UniquenessConstraint constraint : constraints) {
                    RtcFacetUniqueOnTable xsUnique = (RtcFacetUniqueOnTable) constraint;
                    // A constraint covering the field accepts at once if it has no container facet
                    // or its facet is validated on insert, update or delete. Otherwise the loop
                    // goes on to the next constraint.
                    if(xsUnique.isUnique(fkField)){
                        RtcFacet facet = xsUnique.getContainerFacet();
                        if (facet == null) {
                            return;
                        }
                        if (facet.getFacetValidationMode() != null && facet.getFacetValidationMode().isOnInsertUpdateOrDelete()) {
                            return;
                        }
                    }
                }
            }
            SchemaNode[] tablePrimaryKeyNodes = tableNode.getTablePrimaryKeyNodes();
            // For example, a primary key of [id] with the foreign key field id is accepted, while
            // a primary key of [id, version] falls through to the NotUnique error.
            if(tablePrimaryKeyNodes.length<=1 && tablePrimaryKeyNodes[0].equals(fkField)){
                return;
            }
            aContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Relationship_NotSupported_TableRef_NotUnique(
                    Severity.ERROR, aBomName, relationshipNode.getPathInSchema().format()));
            return;
        }


        // Any relationship that is neither an association link nor a table reference is reported
        // as unsupported.
        aContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Relationship_NotSupported(
                Severity.ERROR, aBomName, relationshipNode.getPathInSchema().format()));
    }


}
