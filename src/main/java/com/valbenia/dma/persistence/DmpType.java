/*
 * Wraps one record of the metamodel node table as a data-model type, reading and writing its UUID,
 * namespace, name and base-type references through fixed metamodel paths on mdpAdapter(). Most
 * property checks (enumeration, computed, facet validity, history, replication, table reference)
 * first look at the record's own setting and otherwise delegate to getBaseType, so answers are
 * inherited along the base-type chain. That chain resolves an external base type through the data
 * model, or an internal one by primary-key lookup in the same table. Child and referencing
 * elements come from queries on the node-ref table keyed by this type's UUID, and request results
 * are closed in finally blocks.
 */
package com.valbenia.dma.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateInterface;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.DMAConstants;
import com.valbenia.dma.beans.EnumerationItemBean;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.HistoryBean;
import com.valbenia.dma.beans.ReplicationPropertiesBean;
import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Domain Type.
 */
@EBXInternalAPI
public final class DmpType extends DmpEntity implements DataModelType {
    protected DmpType() {
        // Binds the entity to the metamodel node table path; instances are normally obtained
        // through DmpFactory rather than built directly.
        super(MetaModel_All._Root_Node.getPathInSchema());
    }

    @Override
    public String getUUID() {
        return mdpAdapter().getString(MetaModel_All._Root_Node._Uuid);
    }

    @Override
    public String getId() {
        // The id is the UUID, which is also the value stored in other records' base-type and
        // node-ref columns, so lookups elsewhere in this class match on it.
        return getUUID();
    }

    @Override
    public URI getNamespace() {
        return (URI) mdpAdapter().get(MetaModel_All._Root_Node._TypeNamespace);
    }

    @Override
    public String getTypeName() {
        return mdpAdapter().getString(MetaModel_All._Root_Node._TypeName);
    }

    /**
     * Returns the UUID of the base type.
     * 
     * @return null if there is no base type, the UUID of the base type otherwise.
     */
    public String getBaseTypeID() {
        return mdpAdapter().getString(MetaModel_All._Root_Node._BaseType);
    }

    /**
     * @return The external base type IRI if any
     */
    public String getExternalBaseType() {
        return mdpAdapter().getString(MetaModel_All._Root_Node._ExternalBaseType);
    }

    /**
     * @return A list containing the element that link to this entity.
     */
    public List<DmpElement> getLinkedElement() {
        // Evaluates the selector declared on the link-to-node-ref node against this record,
        // re-fetched from its own table by primary key, and wraps each resulting record as a
        // read-only element.
        List<DmpElement> linkedElement = new ArrayList<>();
        // The selector of the link node gives the elements linked to this record.
        final TNode selectNode = (TNode) mdpAdapter().getTable().getTableOccurrenceRootNode()
            .getNode(MetaModel_All._Root_Node._LinkToNodeRef);
        PrimaryKey primaryKey = mdpAdapter().getPrimaryKey();
        final RequestResult result = selectNode.getSelector()
            .createRequestResult(mdpAdapter().getTable().lookupAdaptationByPrimaryKey(primaryKey));
        try {
            Adaptation record;
            while ((record = result.nextAdaptation()) != null) {
                linkedElement.add(DmpFactory.newElementForRead(record));
            }
        } finally {
            // Closing in finally releases the result even when wrapping a record throws.
            result.close();
        }
        return linkedElement;
    }

    /**
     * Sets the UUID of Type.
     */
    public void setUUID(String uuid) {
        mdpAdapter().setValue(uuid, MetaModel_All._Root_Node._Uuid);
    }

    /**
     * Sets the Namespace of type.
     */
    public void setNamespace(URI namespace) {
        mdpAdapter().setValue(namespace, MetaModel_All._Root_Node._TypeNamespace);
    }

    /**
     * Sets name of Type.
     * 
     */
    public void setTypeName(String typeName) {
        mdpAdapter().setValue(typeName, MetaModel_All._Root_Node._TypeName);
    }

    /**
     * Sets name of Type.
     * 
     */
    public void setTypeName(SchemaTypeName baseTypeName) {
        // Only the local name is stored, with the prefix dropped; the namespace has to be set
        // separately through setNamespace.
        mdpAdapter().setValue(baseTypeName.getNameWithoutPrefix(),
            MetaModel_All._Root_Node._TypeName);
    }

    /**
     * Sets base type.
     * 
     * @param aBaseType uuid
     */
    public void setBaseTypeID(String aBaseType) {
        // getBaseType ignores this value whenever a non-empty external base type is set.
        mdpAdapter().setValue(aBaseType, MetaModel_All._Root_Node._BaseType);
    }

    /**
     * @param anExternalBaseType The external base IRI
     */
    public void setExternalBaseType(String anExternalBaseType) {
        mdpAdapter().setValue(anExternalBaseType, MetaModel_All._Root_Node._ExternalBaseType);
    }

    @Override
    public boolean isType() {
        return true;
    }

    @Override
    public boolean isTable() {
        // A type counts as a table only when it carries table properties.
        return getTableProperties() != null;
    }

    @Override
    public boolean isReplicatedTable() {
        return false;
    }

    @Override
    public boolean isHistorizedTable() {
        // Historized means table properties exist and name a non-empty history profile; a type
        // without table properties is never historized.
        TableBean tab = getTableProperties();
        if (tab == null) {
            return false;
        }
        return StringUtils.isNotEmpty(tab.getHistoryProfile());
    }

    @Override
    public final boolean isEnum() {
        // Checks in order: foreign key, constraint enumeration, a non-empty xs enumeration list,
        // an enumeration path, then the base type recursively; an empty xs enumeration list does
        // not count.
        if (isForeignKey()) {
            return true;
        }
        if (getConstraintEnumeration() != null) {
            return true;
        }
        List<EnumerationItemBean> xsEnum = getXsEnumeration();
        if (xsEnum != null && xsEnum.isEmpty() == false) {
            return true;
        }

        if (StringUtils.isNotEmpty(getConstraintEnumerationPath())) {
            return true;
        }

        DataModelType baseType = getBaseType();
        if (baseType == null) {
            return false;
        }
        return baseType.isEnum();
    }

    @Override
    public List<DmpElement> getChildren() {
        List<DmpElement> children = new ArrayList<>();
        // Children come back ordered by their order column, with element name breaking ties.
        RequestResult nodeRefList = getSortedNodeRefChildren();
        try {
            Adaptation nodeRef;
            while ((nodeRef = nodeRefList.nextAdaptation()) != null) {
                children.add(DmpFactory.newElementForRead(nodeRef));
            }
        } finally {
            nodeRefList.close();
        }
        return children;
    }

    @Override
    public boolean hasChilrenOfType(DataModelType aType) {

        // Depth-first search over complex children: simple children and children without a
        // resolved type are skipped, and each complex child's type is compared and then searched
        // in turn.
        if (aType == null) {
            return false;
        }
        List<DmpElement> children = getChildren();
        if (children.isEmpty()) {
            return false;
        }
        for (DmpElement child : children) {
            if (child.isSimple()) {
                continue;
            }
            DataModelType childType = child.getType();
            if (childType == null) {
                continue;
            }
            if (childType.isSameType(aType)) {
                return true;
            }
            if (childType.hasChilrenOfType(aType)) {
                return true;
            }
        }
        return false;

    }

    @Override
    public boolean hasStringLengthRestrictions() {

        // True when this type has a length or maxLength facet with a non-empty value; a facet
        // present with an empty value falls through to the next check and finally to the base
        // type.
        FacetBean facetXsLength = getFacetXsLength();
        if (facetXsLength != null) {
            if (!StringUtils.isEmpty(facetXsLength.getValue())) {
                return true;
            }
        }

        FacetBean facetXsMaxLength = getFacetXsMaxLength();
        if (facetXsMaxLength != null) {
            if (!StringUtils.isEmpty(facetXsMaxLength.getValue())) {
                return true;
            }
        }
        DataModelType baseType = getBaseType();
        if (baseType != null) {
            return baseType.hasStringLengthRestrictions();
        }
        return false;
    }

    @Override
    public final boolean isFacetLengthValidForMappedTables() {
        // The own xs:length facet decides outright when present, even if the base type has a
        // different verdict; with no facet anywhere along the chain the answer is true.
        FacetBean facetXsLength = getFacetXsLength();
        if (facetXsLength != null) {
            return facetXsLength.isValidStructuralConstraintsForMappedTables();
        }
        DataModelType baseType = getBaseType();
        if (baseType != null) {
            return baseType.isFacetLengthValidForMappedTables();
        }
        return true;
    }

    @Override
    public final boolean isFacetMaxLengthValidForMappedTables() {
        // Same rule as for xs:length: own maxLength facet first, then the base type, true when
        // none is found.
        FacetBean facetXsMaxLength = getFacetXsMaxLength();
        if (facetXsMaxLength != null) {
            return facetXsMaxLength.isValidStructuralConstraintsForMappedTables();
        }
        DataModelType baseType = getBaseType();
        if (baseType != null) {
            return baseType.isFacetMaxLengthValidForMappedTables();
        }
        return true;
    }

    @Override
    public final boolean isFacetFractionDigitsValidForMappedTables() {
        // Same rule applied to the fraction digits facet.
        FacetBean facetXsFractionDigits = getFacetXsFractionDigit();
        if (facetXsFractionDigits != null) {
            return facetXsFractionDigits.isValidStructuralConstraintsForMappedTables();
        }
        DataModelType baseType = getBaseType();
        if (baseType != null) {
            return baseType.isFacetFractionDigitsValidForMappedTables();
        }
        return true;
    }

    @Override
    public final boolean isFacetTotalDigitsValidForMappedTables() {
        // Same rule applied to the total digits facet.
        FacetBean facetXsTotalDigits = getFacetXsTotalDigit();
        if (facetXsTotalDigits != null) {
            return facetXsTotalDigits.isValidStructuralConstraintsForMappedTables();
        }
        DataModelType baseType = getBaseType();
        if (baseType != null) {
            return baseType.isFacetTotalDigitsValidForMappedTables();
        }
        return true;
    }

    @Override
    public boolean isSameType(DataModelType otherType) {
        // Only internal types can match, and they are then compared by UUID after a cast to
        // DmpType.
        if (otherType.isInternal() == false) {
            return false;
        }
        return getUUID().equals(((DmpType) otherType).getUUID());
    }

    /**
     * Selects node-ref rows whose container column equals this type's UUID, sorted by order and
     * then element name; the caller owns the returned result and must close it.
     */
    private RequestResult getSortedNodeRefChildren() {

        AdaptationTable nodeRefTable = mdpAdapter().getTableContainer()
            .getTable(MetaModel_All._Root_NodeRef.getPathInSchema());
        Request request = nodeRefTable.createRequest();
        TNode containerNode = (TNode) nodeRefTable.getTableOccurrenceRootNode()
            .getNode(MetaModel_All._Root_NodeRef._Container);
        XPathPredicateInterface predicate = XPathPredicateFactory.createEqual(containerNode, getUUID());
        request.setSpecificFilter(predicate);

        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        sortCriteria.add(MetaModel_All._Root_NodeRef._Order);
        sortCriteria.add(MetaModel_All._Root_NodeRef._ElementName);
        request.setSortCriteria(sortCriteria);
        return request.execute();

    }

    @Override
    public boolean isNamedType() {
        return !isAnonymousType();
    }

    @Override
    public boolean isBuiltInType() {
        // Built-in means the namespace is the XML Schema namespace or the common EBX namespace; a
        // type with no namespace is never built-in.
        URI typeNamespace = getNamespace();
        if (typeNamespace == null) {
            return false;
        }
        if ("http://www.w3.org/2001/XMLSchema".equals(typeNamespace.toString())) {
            return true;
        }
        if ("urn:ebx-schemas:common_1.0".equals(typeNamespace.toString())) {
            return true;
        }
        return false;

    }

    @Override
    public boolean isOfType(SchemaTypeName schemaTypeName) {

        // Only simple types can match, and the comparison uses the resolved schema type name, so a
        // derived type matches its root built-in name.
        if (!isSimple()) {
            return false;
        }
        return schemaTypeName.equals(getSchemaTypeName());
    }

    public boolean isCompatibleWith(DataModelType otherType) {

        if (otherType == null) {
            return false;
        }

        // For internal types, an identical UUID is compatible at once and a different node
        // category is incompatible; otherwise, and for external types, the resolved schema type
        // names decide.
        if (otherType.isInternal()) {
            // check this id
            if (this.getUUID().equals(((DmpType) otherType).getUUID())) {
                return true;
            }
            // Check category
            if (!this.getNodeCategory().equals(((DmpType) otherType).getNodeCategory())) {
                return false;
            }

        }
        return getSchemaTypeName().equals(otherType.getSchemaTypeName());

    }

    @Override
    public SchemaTypeName getSchemaTypeName() {
        // A null local name gives null even when a base type exists.
        String typeName = getTypeName();
        if (typeName == null) {
            return null;
        }

        DataModelType baseType = getBaseType();
        if (baseType != null) {
            // A derived type reports its base type's name, recursively, so a restriction of
            // xs:string yields the xs:string type name.
            return baseType.getSchemaTypeName();
        }

        URI typeNamespace = getNamespace();
        // Prefixes here include the colon: for example the XML Schema namespace with name
        // "decimal" becomes getTypeName("xs:", "decimal"); an unknown namespace is passed through
        // as its full string.
        String ns = typeNamespace == null //
            ? null
            : "http://www.w3.org/2001/XMLSchema".equals(typeNamespace.toString()) //
                ? "xs:"
                : "urn:ebx-schemas:common_1.0".equals(typeNamespace.toString()) //
                    ? "osd:"
                    : typeNamespace.toString();
        return TypeName.getTypeName(ns, typeName);
    }

    protected String getBuiltInTypeLabel(Locale aLocale) {
        SchemaTypeName schemaTypeName = getSchemaTypeName();
        UserMessage typeLabel = schemaTypeName.getBuiltInTypeLabel();
        if (typeLabel == null) {
            // Falls back to the raw type name when the schema type has no built-in label.
            return getTypeName();
        }
        return typeLabel.formatMessage(aLocale);

    }

    @Override
    public boolean isSubTypeString() {
        // Compares the local name, without prefix, against the set of string subtypes in
        // DMAConstants.
        if (!isSimple()) {
            return false;
        }
        SchemaTypeName typeName = getSchemaTypeName();
        if (typeName == null) {
            return false;
        }
        return DMAConstants.stringSubTypes.contains(typeName.getNameWithoutPrefix());
    }

    public List<DmpEntity> getEntitiesReferencingType() {
        // Starts with elements whose node id points at this type; complex types stop there.
        List<DmpEntity> entities = new ArrayList<>();
        List<DmpElement> elements = getElementsReferencingType();
        entities.addAll(elements);
        if (!isSimple()) {
            return entities;
        }
        AdaptationTable nodeTable = mdpAdapter().getTableContainer()
            .getTable(MetaModel_All._Root_Node.getPathInSchema());
        TNode baseTypeNode = (TNode) nodeTable.getTableOccurrenceRootNode()
            .getNode(MetaModel_All._Root_Node._BaseType);
        String uuid = this.getUUID();
        // For simple types, also collects types in the node table whose base type column holds
        // this UUID, that is, direct restrictions of this type.
        XPathPredicateInterface predicate = XPathPredicateFactory.createEqual(baseTypeNode, uuid);

        // A null selection is treated as no derived types.
        List<Adaptation> types = nodeTable.selectOccurrences(predicate.toXPathExpression());
        if (types == null) {
            return entities;
        }
        for (Adaptation anOcc : types) {
            entities.add(DmpFactory.newEntityForRead(anOcc));
        }
        return entities;
    }

    public List<DmpElement> getElementsReferencingType() {
        // Selects node-ref rows whose node id column equals this type's UUID, each wrapped as a
        // read-only element; a null selection gives an empty list.
        AdaptationTable nodeRefTable = mdpAdapter().getTableContainer()
            .getTable(MetaModel_All._Root_NodeRef.getPathInSchema());
        TNode nodeIdNode = (TNode) nodeRefTable.getTableOccurrenceRootNode()
            .getNode(MetaModel_All._Root_NodeRef._NodeId);
        String uuid = this.getUUID();
        XPathPredicateInterface predicate = XPathPredicateFactory.createEqual(nodeIdNode, uuid);

        List<Adaptation> nodeRefs = nodeRefTable.selectOccurrences(predicate.toXPathExpression());
        List<DmpElement> elements = new ArrayList<>();
        if (nodeRefs == null) {
            return elements;
        }
        for (Adaptation nodeRef : nodeRefs) {
            elements.add(DmpFactory.newElementForRead(nodeRef));
        }

        return elements;
    }

    public String getNsName(Locale locale) {
        URI namespace = getNamespace();
        String name = getTypeName();
        // A named type without namespace shows its label or name for the locale; otherwise the
        // name is prefixed as in the private overload.
        if (name != null && namespace == null) {
            return getLabelOrName(locale);
        }
        return getNsName(namespace, name);
    }

    /*
     * Returns the name for printing out, prefixed with its namespace, or "anonymous" when there is no
     * name.
     */
    private String getNsName(URI aNamespace, String aName) {
        if (aName == null || aName.trim().length() == 0) {
            return "anonymous";
        }

        // Prefixes here lack the colon because it is added below: namespace XML Schema and name
        // "int" print as "xs:int", a blank name prints "anonymous", a null namespace prints the
        // bare name.
        String ns = aNamespace == null //
            ? null
            : "http://www.w3.org/2001/XMLSchema".equals(aNamespace.toString()) //
                ? "xs"
                : "urn:ebx-schemas:common_1.0".equals(aNamespace.toString()) //
                    ? "osd"
                    : aNamespace.toString();
        if (ns != null && ns.trim().length() > 0) {
            return ns + ":" + aName;
        }
        return aName;
    }

    public DataModelType getBaseType() {
        // An external base type wins over the internal base-type ID and is resolved by the data
        // model.
        String externalType = getExternalBaseType();
        if (!StringUtils.isEmpty(externalType)) {
            return getDataModel().lookupExternalType(externalType);
        }

        String baseTypeId = getBaseTypeID();
        if (StringUtils.isEmpty(baseTypeId)) {
            return null;
        }
        // The internal base type is a record of the same table, keyed by the stored UUID parsed as
        // a primary key; a dangling ID yields null.
        Adaptation type = mdpAdapter().getTable()
            .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(baseTypeId));
        if (type == null) {
            return null;
        }
        return DmpFactory.newTypeForRead(type);
    }

    @Override
    public boolean isAnonymousType() {
        // Null and empty names both make the type anonymous.
        return StringUtils.isEmpty(getTypeName());
    }

    @Override
    protected DmpEntity getParentEntity() {
        // Types sit at the root of the node table and have no parent entity.
        return null;
    }

    protected DmpElement getComplexElementUsingAnonymousType() {
        // Only anonymous types may call this; it returns the first element referencing the type,
        // or null when none does.
        if (!isAnonymousType()) {
            throw new IllegalStateException("This method cannot be called on reusable type.");
        }

        List<DmpElement> elementsReferencingType = getElementsReferencingType();
        if (elementsReferencingType.isEmpty()) {
            return null;
        }
        return elementsReferencingType.get(0);
    }

    public Object getInheritedProperty(Path pathToProperty) {

        // Delegates to the entity-level inherited value lookup for the given property path.
        return getInheritedValue(pathToProperty);

    }

    @Override
    public DataModelType getType() {
        // A type is its own type, so code handling entities uniformly can ask any entity for its
        // type.
        return this;
    }

    @Override
    public String toString() {
        return "Type:" + getTypeName();
    }

    @Override
    public boolean isList() {
        return false;
    }

    @Override
    public boolean isUnderTable() {
        return false;
    }

    @Override
    public boolean isInMappedTable() {
        return false;
    }

    @Override
    public boolean isComputed() {
        // Computed when this type has a value function or a linked field, otherwise inherited from
        // the base type.
        if (getValueFunction() != null) {
            return true;
        }
        if (getOsdLinkedField() != null) {
            return true;
        }
        DataModelType baseType = getBaseType();
        if (baseType == null) {
            return false;
        }
        return baseType.isComputed();
    }

    @Override
    public TableRefBean getInheritedTableRefBean() {
        // Own table reference wins; otherwise the first one found up the base-type chain, or null.
        TableRefBean facetTableRef = getTableRefBean();
        if (facetTableRef != null) {
            return facetTableRef;
        }
        DataModelType baseType = getBaseType();
        if (baseType == null) {
            return null;
        }
        return baseType.getInheritedTableRefBean();
    }

    @Override
    public boolean isHistoryDisabled() {
        // When this type has history settings, they decide alone: an unset disable flag means
        // enabled and the base type is not consulted.
        HistoryBean history = getHistory();
        if (history != null) {
            if (history.getDisable() == null) {
                return false;
            }
            return history.getDisable();
        }
        DataModelType baseType = getBaseType();
        if (baseType == null) {
            return false;
        }
        return baseType.isHistoryDisabled();
    }

    @Override
    public boolean isReplicationDisabled() {
        // Same rule for replication settings: own settings decide, an unset flag means enabled,
        // and only a type with no settings inherits from its base.
        ReplicationPropertiesBean replication = getReplicationProperties();
        if (replication != null) {
            if (replication.getDisable() == null) {
                return false;
            }
            return replication.getDisable();
        }
        DataModelType baseType = getBaseType();
        if (baseType == null) {
            return false;
        }
        return baseType.isReplicationDisabled();
    }

    @Override
    public String getName() {
        // The name is the type name, which is null or empty for anonymous types.
        return getTypeName();
    }

}
