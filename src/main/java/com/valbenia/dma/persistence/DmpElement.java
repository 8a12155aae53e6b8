/*
 * Wraps one record of the meta-model's node-reference table as a data model element, and reads and
 * writes its fields through mdpAdapter() under the _Root_NodeRef paths. Many structural questions
 * (is it a table, an enumeration, computed, historized, a list) first look at properties set on
 * the element itself. Only when those are absent do they fall back to the element's type.
 * getType() resolves that type either from an external type name, through the data model, or from
 * a node id in the node table. Climbing the model goes through the container id: getContainer()
 * maps it to a type, while getTableContainer() and getPathInModel() query the node-reference table
 * for records whose node id equals that id and recurse through them.
 */
package com.valbenia.dma.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateInterface;
import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.scripting.DMAComputationRule;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.beans.EnumerationItemBean;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.HistoryBean;
import com.valbenia.dma.beans.ReplicationBean;
import com.valbenia.dma.beans.ReplicationPropertiesBean;
import com.valbenia.dma.beans.ReplicationTableBean;
import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.scripting.FunctionPropertiesBean;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public final class DmpElement extends DmpEntity implements DataModelElement
{
  // ------------------------------------------------------------------------------
  //  init.
  // ------------------------------------------------------------------------------

  protected DmpElement()
  {
    // Binds the adapter to the node-reference table, so each getter and setter in this class reads
    // or writes a field of that one record.
    super(MetaModel_All._Root_NodeRef.getPathInSchema());
  }

  @Override
  public String getUUID()
  {
    return mdpAdapter().getString(MetaModel_All._Root_NodeRef._Uuid);
  }

  // ------------------------------------------------------------------------------
  //  DataType properties.
  // ------------------------------------------------------------------------------

  public String getElementName()
  {
    return mdpAdapter().getString(MetaModel_All._Root_NodeRef._ElementName);
  }
  
  public String getContainerId()
  {
    return mdpAdapter().getString(MetaModel_All._Root_NodeRef._Container);
  }

  public String getNodeId()
  {
    return mdpAdapter().getString(MetaModel_All._Root_NodeRef._NodeId);
  }  
  
  public String getExternalType()
  {
    return mdpAdapter().getString(MetaModel_All._Root_NodeRef._ExternalType);
  }
  
  public String getPath()
  {
    return mdpAdapter().getString(MetaModel_All._Root_NodeRef._Path);
  }

  public int getOrder()
  {
    return mdpAdapter().get_int(MetaModel_All._Root_NodeRef._Order);
  }
  
  public FacetBean getMinOccurs()
  {
    return (FacetBean)mdpAdapter().get(MetaModel_All._Root_NodeRef._MinOccurs);
  }
  
  public FacetBean getMaxOccurs()
  {
    return (FacetBean)mdpAdapter().get(MetaModel_All._Root_NodeRef._MaxOccurs);
  }
  
  public String getXsDefaultValue()
  {
    return mdpAdapter().getString(MetaModel_All._Root_NodeRef._XsDefaultValue);
  }
  
  public DMAComputationRule getComputationRule()
  {
    return (DMAComputationRule)mdpAdapter().get(MetaModel_All._Root_NodeRef._ComputationRule);
  }
  
  public void setFunction(FunctionPropertiesBean aBean)
  {
    mdpAdapter().setValue(aBean, MetaModel_All._Root_NodeRef._Function);
  }
  
  public FunctionPropertiesBean getFunction()
  {
    return (FunctionPropertiesBean)mdpAdapter().get(MetaModel_All._Root_NodeRef._Function);
  }
  
  @Override
  public TableRefBean getInheritedTableRefBean()
  {
    // A table reference set on the element itself wins. Otherwise the lookup goes to the type,
    // which may inherit it further, and an untyped element gets null.
    TableRefBean facetTableRef = getTableRefBean();
    if (facetTableRef != null)
      return facetTableRef;
    
    DataModelType type = getType();
    if (type == null)
      return null;

    return type.getInheritedTableRefBean();
  }
  
  // ------------------------------------------------------------------------------
  //  Setters.
  // ------------------------------------------------------------------------------

  public void setUUID(String uuid)
  {
    mdpAdapter().setValue(uuid, MetaModel_All._Root_NodeRef._Uuid);
  }

  public void setElementName(String elementName)
  {
    mdpAdapter().setValue(elementName, MetaModel_All._Root_NodeRef._ElementName);
  }
  
  public void setContainerId(String parentId)
  {
    mdpAdapter().setValue(parentId, MetaModel_All._Root_NodeRef._Container);
  }
  
  public void setNodeId(String typeId)
  {
    mdpAdapter().setValue(typeId, MetaModel_All._Root_NodeRef._NodeId);
  }

  public void setExternalType(String externalType)
  {
    mdpAdapter().setValue(externalType, MetaModel_All._Root_NodeRef._ExternalType);
  }
  
  public void setOrder(int order)
  {
    mdpAdapter().setValue(order, MetaModel_All._Root_NodeRef._Order);
  }
  
  public void setMinOccurs(FacetBean minOccurs)
  {
    mdpAdapter().setValue(minOccurs, MetaModel_All._Root_NodeRef._MinOccurs);
  }
  
  public void setMaxOccurs(FacetBean maxOccurs)
  {
    mdpAdapter().setValue(maxOccurs, MetaModel_All._Root_NodeRef._MaxOccurs);
  }
  
  public void setXsDefaultValue(String defaultValue)
  {
    mdpAdapter().setValue(defaultValue, MetaModel_All._Root_NodeRef._XsDefaultValue);
  }
  
  public void setComputationRule(DMAComputationRule computationRule)
  {
    mdpAdapter().setValue(computationRule, MetaModel_All._Root_NodeRef._ComputationRule);
  }

  // ------------------------------------------------------------------------------
  //  Service-API.
  // ------------------------------------------------------------------------------

  @Override
  public DataModelType getType()
  {
    final String externalType = getExternalType();
    // An external type name takes precedence: when both it and a node id are stored, the node id
    // is ignored.
    if (!StringUtils.isEmpty(externalType))
      return getDataModel().lookupExternalType(externalType);
    
    final String nodeId = getNodeId();
    if (StringUtils.isEmpty(nodeId))
      return null;

    // The node id is parsed as a primary key of the node table held in the same container as this
    // record; an id that matches no record yields null.
    final Adaptation type = mdpAdapter().getTableContainer().getTable(MetaModel_All._Root_Node.getPathInSchema())
            .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(nodeId));
    if (type == null)
      return null;
    
    return DmpFactory.newTypeForRead(type);
  }

  @Override
  public boolean isElement()
  {
    return true;
  }

  @Override
  public List<? extends DataModelElement> getChildren()
  {
    DataModelType type = getType();
    // An element has no children of its own; they are its type's children, so an untyped element
    // reports an empty list.
    if (type == null)
      return Collections.emptyList();

    return type.getChildren();
  }

  public DmpEntity getTableContainer()
  {
    // For a table element, the owner of the table properties is returned: the element itself when
    // it carries them or when its type is external, and the internal type when the properties must
    // come from it.
    if (isTable())
    {
      if (getTableProperties() != null)
        return this;
      
      DataModelType type = getType();
      if (type == null)
        return null;
      
      if (type.isInternal())
        return (DmpType)type;
      
      return this;
    }
    else
    {
      // A non-table element climbs through its container type, and a missing container id or
      // unresolvable container ends the search with null.
      final String containerId = getContainerId();
      if (StringUtils.isEmpty(containerId))
        return null;

      DmpType container = getContainer();
      if (container == null)
        return null;

      // A named table type is returned as is, without looking at the elements that use it.
      if (container.isNamedType() && container.isTable())
        return container;

      // Otherwise the node-reference records whose node id equals the container id, that is the
      // elements typed by the container, are scanned; each is asked recursively for its own table
      // container, and the first non-null answer is returned.
      final AdaptationTable nodeRefTable  = mdpAdapter().getTable();
      final TNode nodeIdNode = (TNode) nodeRefTable.getTableOccurrenceRootNode().getNode(MetaModel_All._Root_NodeRef._NodeId);
      final XPathPredicateInterface pred = XPathPredicateFactory.createEqual(nodeIdNode, containerId);

      final Request req = nodeRefTable.createRequest();
      req.setSpecificFilter(pred);
      final RequestResult reqRes = req.execute();

      Adaptation occ;

      try
      {
        while ((occ = reqRes.nextAdaptation()) != null)
        {
          DmpElement element = DmpFactory.newElementForRead(occ);
          DmpEntity tableContainer = element.getTableContainer();
          if (tableContainer != null)
            return tableContainer;
        }
      }
      finally
      {
        // Closing in finally releases the result even when a match returns from inside the loop.
        reqRes.close();
      }
    }
    // Reached when no element using the container leads to a table.
    return null;
  }

  /**
   * Retrieves the path of the current element from a container. 
   * (An empty string is returned if the element does not reside in the container given).<br>
   * <br>
   * This method can be used with any of the following container objects:<ul>
   * <li>Root elements of the data model,</li>
   * <li>Node type definitions,</li>
   * <li>Any element defined with a complex node type.</li>
   * </ul> 
   * @param aContainer the container for the target element
   * @return the relative path of the current element from the container. 
   */
  @Override
  public String getPathFromContainer(DataModelEntity aContainer)
  {
    if (aContainer == null)
      return "";

    // Depth-first search in child order: a direct match gives "/" plus this element's name, and a
    // match inside a complex child gets that child's name prefixed. For example, if the container
    // holds a complex child address whose child city is this element, the result is /address/city.
    // The first match found is returned.
    List<? extends DataModelElement> children = aContainer.getChildren();
    for (Iterator<? extends DataModelElement> it = children.iterator(); it.hasNext();)
    {
      DataModelEntity child = it.next();
      if (isSameAs(child))
        return "/" + getElementName();
      if (child.isComplex())
      {
        String path = getPathFromContainer(child);
        if (!StringUtils.isEmpty(path))
          return "/" + child.getName() + path;
      }
    }
    return "";
  }
  
  @Override
  public boolean isUsingComplexNamedType()
  {
    // Simple elements are rejected before the type is resolved.
    if (isSimple())
      return false;
    
    DataModelType type = getType();
    if (type == null)
      return false;
    
    // An internal type that is a root node is not counted, even if it reports itself as named.
    if (type.isInternal() && ((DmpType)type).isRoot())
      return false;
    
    return type.isNamedType();
  }
  
  @Override
  public boolean isTable()
  {
    // Table properties on the element itself are enough; only without them does the type decide.
    TableBean bean = getTableProperties();
    if (bean != null)
      return true;
    
    DataModelType type = getType();
    if (type == null)
      return false;
    
    return type.isTable();
  }

  @Override
  public final boolean isEnum()
  {
    // Any single source of enumeration suffices, checked in this order: foreign key, constraint
    // enumeration, a non-empty schema enumeration list, an enumeration path, then the type.
    if (isForeignKey())
      return true;

    if (getConstraintEnumeration() != null)
      return true;

    List<EnumerationItemBean> xsEnum = getXsEnumeration();
    if (xsEnum != null && !xsEnum.isEmpty())
      return true;

    if (StringUtils.isNotEmpty(getConstraintEnumerationPath()))
      return true;

    DataModelType type = getType();
    if (type == null)
      return false;

    return type.isEnum();
  }
  
  @Override
  public boolean isHistorizedTable()
  {
    // Local table properties hide the type's. When they exist, only a non-empty history profile on
    // them counts, and the type is never consulted.
    TableBean tableProperties = getTableProperties();
    
    if (tableProperties == null)
    {
      DataModelType type = getType();
      if (type == null)
        return false;
      
      return type.isHistorizedTable();
    }
    return StringUtils.isNotEmpty(tableProperties.getHistoryProfile());
  }
  
  @Override
  public boolean isReplicatedTable()
  {
    if (!isTable())
      return false;
    
    List<DmpReplication> replications = getDataModel().getReplications();
    if (replications == null)
      return false;
    
    List<DmpElement> roots = getDataModel().getRoots();
    if (roots == null)
      return false;
    
    // The table's absolute path is built for each root as the root's path followed by this
    // element's path inside that root. For example, root /root and relative path /products give
    // /root/products, which is then compared with every table path declared in every replication.
    for (DmpElement root : roots)
    {
      String rawRootPath = root.getPath();
      // Roots without a path, and roots that do not contain this element, are skipped.
      if (StringUtils.isEmpty(rawRootPath))
        continue;
      
      String rawTablePath = getPathFromContainer(root);
      if (StringUtils.isEmpty(rawTablePath))
        continue;

      Path tablePath = Path.parse(root.getPath()).add(Path.parse(rawTablePath));

      for (DmpReplication replication : replications)
      {
        ReplicationBean properties = replication.getProperties();
        if (properties == null)
          continue;
        
        List<ReplicationTableBean> tables = properties.getTables();
        if (tables == null)
          continue;
        
        for (ReplicationTableBean bean : tables)
        {
          if (bean == null)
            continue;
          
          String replicatedTablePath = bean.getTablePath();
          
          if (StringUtils.isEmpty(replicatedTablePath))
            continue;
          
          // Paths are compared as parsed Path values, not as raw strings.
          if (!tablePath.equals(Path.parse(replicatedTablePath)))
            continue;
          
          // the table path under this root is declared in a replication
          return true;
        }
      }
    }
    return false;
  }
  
  public boolean isPrimaryKey()
  {
    DmpEntity tableContainer = getTableContainer();
    if (tableContainer == null)
      return false;
    
    TableBean bean = tableContainer.getTableProperties();
    if (bean == null)
      return false;
    
    // The element's path from its table container is compared with each primary key entry, with
    // both sides trimmed. For example, a key entry " /id " matches an element whose path from the
    // table is /id.
    String pathFromTable = getPathFromContainer(tableContainer);
    List<String> primaryKeysList = bean.getPrimaryKeys();
    if (primaryKeysList == null)
      return false;
    
    for (String pk : primaryKeysList)
    {
      if (pk.trim().equals(pathFromTable.trim()))
        return true;
    }
    return false;
  }

  @Override
  public boolean isUnderTable()
  {
    // True when the container type is a table, or when any element typed by the container is a
    // table or lies under one. The recursion tries every usage of the container, not only the
    // first.
    DmpType container = getContainer();
    if (container == null)
      return false;

    if (container.isTable())
      return true;

    List<DmpElement> elements = container.getElementsReferencingType();
    for (Iterator<DmpElement> ite = elements.iterator(); ite.hasNext();)
    {
      DmpElement element = ite.next();
      if (element.isTable())
        return true;
      if (element.isUnderTable())
        return true;
    }
    return false;
  }

  @Override
  public boolean isInMappedTable()
  {
    // An element counts as in a mapped table when its table container's inherited properties name
    // a history profile, or when that container is an element whose table is replicated. A type
    // container without a history profile yields false.
    DmpEntity tableContainer = getTableContainer();
    if (tableContainer == null)
      return false;
    
    TableBean inheritedTableProperties = tableContainer.getInheritedTableProperties();
    if (inheritedTableProperties == null)
      return false;
    
    if (StringUtils.isNotEmpty(inheritedTableProperties.getHistoryProfile()))
      return true;
    
    if (tableContainer.isElement())
      return tableContainer.toElement().isReplicatedTable();
    
    return false;
  }

  public DmpType getContainer()
  {
    final String containerId = getContainerId();
    if (containerId == null)
      return null;
    
    return getDataModel().lookupTypeFromId(containerId);
  }
  
  @Override
  protected DmpEntity getParentEntity()
  {
    // A named container is the parent. An anonymous container type is skipped in favour of the
    // complex element that uses it.
    DmpType containerType = getContainer();
    if (containerType == null)
      return null;
    
    if (!containerType.isAnonymousType())
      return containerType;
      
    return containerType.getComplexElementUsingAnonymousType();
  }

  public String getTypeLabelOrName(Locale aLocale)
  {
    // Untyped elements fall back to getTypeName, which can still return a stored external type
    // name. Anonymous types yield null, internal types give a label or name for the locale, and
    // external types give their type name.
    DataModelType type = getType();
    if (type == null)
      return getTypeName();
    
    if (type.isAnonymousType())
      return null;
    
    if (type.isInternal())
      return ((DmpType)type).getLabelOrName(aLocale);
    
    return type.getTypeName();
  }
  
  /**
   * Gets the label of the type if type is an internal type, the type name if it is external.
   * @return <code>null</code> if there is no type or if it is <code>{@link DataModelType#isAnonymousType()}</code>
   */
  public String getTypeLabel(Locale aLocale)
  {
    DataModelType type = getType();
    if (type == null)
      return null;
    
    if (type.isAnonymousType())
      return null;
    
    if (type.isInternal())
      return ((DmpType)type).getLabelOrNull(aLocale);
    
    return type.getTypeName();
  }
  
  @Override
  public boolean isOfType(SchemaTypeName schemaTypeName)
  {
    DataModelType type = getType();
    if (type == null)
      return false;
    
    return type.isOfType(schemaTypeName);
  }
  
  @Override
  public SchemaTypeName getSchemaTypeName()
  {
    DataModelType type = getType();
    if (type == null)
      return null;
    
    return type.getSchemaTypeName();
  }
  
  public String getTypeName()
  {
    
    // Without a node id, the stored external type name is returned as is and getType is not
    // called. With a node id whose type cannot be resolved, the result is an empty string.
    if (StringUtils.isEmpty(getNodeId()))
      return getExternalType();

    DataModelType type = getType();
    if (type == null)
      return "";
    
    return type.getTypeName();
  }
  
  @Override
  public boolean isSubTypeString()
  {
    DataModelType type = getType();
    if (type == null)
      return false;
    
    return type.isSubTypeString();
  }

  // ------------------------------------------------------------------------------
  //  Context creation.
  // ------------------------------------------------------------------------------
  
  @Override
  public void initNewContext()
  {
    // After the base reset, the occurrence facets, default value and computation rule are cleared,
    // so a new element starts without them.
    super.initNewContext();
    
    setMinOccurs (null);
    setMaxOccurs (null);
    setXsDefaultValue (null);
    setComputationRule (null);
  }

  public boolean hasAncestorWithComplexNamedType(DataModelType namedComplexType)
  {
    DataModelType type = getType();
    if (type == null)
      return false;

    // namedComplexType must not be null once this element has a type, since its schema type name
    // is read here. This element's own type is tested first, and then every element using the
    // container is tried recursively, so a match along any usage path gives true.
    if (type.isOfType(namedComplexType.getSchemaTypeName()))
      return true;
    
    DmpType container = getContainer();
    if (container == null)
      return false;
    
    List<DmpElement> elements = container.getElementsReferencingType();
    for (Iterator<DmpElement> ite = elements.iterator(); ite.hasNext();)
    {
      DmpElement element = ite.next();
      if (element.hasAncestorWithComplexNamedType(namedComplexType))
        return true;
    }
    return false;
  }

  @Override
  public boolean isList()
  {
    // Tables are never lists; otherwise maxOccurs decides. "unbounded" or an integer of 2 or more
    // gives true, while an absent, empty or non-numeric value, 0 or 1 give false. For example, "5"
    // gives true, "1" false, "many" false.
    if (isTable())
      return false;
    
    FacetBean maxOccurs = getMaxOccurs();
    if (maxOccurs == null)
      return false;
    
    String value = maxOccurs.getValue();
    if (StringUtils.isEmpty(value))
      return false;
    
    if ("unbounded".equals(value))
      return true;
    
    try
    {
      int max = Integer.parseInt(value);
      if (max <= 1)
        return false;
    }
    catch (NumberFormatException ex)
    {
      return false;
    }
    return true;
  }

  @Override
  public boolean hasStringLengthRestrictions()
  {
    // Local length or maxLength facets count only when they have a non-empty value; the type is
    // asked only when neither does.
    FacetBean facetXsLength = getFacetXsLength();
    if (facetXsLength != null && !StringUtils.isEmpty(facetXsLength.getValue()))
      return true;
    
    FacetBean facetXsMaxLength = getFacetXsMaxLength();
    if (facetXsMaxLength != null && !StringUtils.isEmpty(facetXsMaxLength.getValue()))
      return true;
    
    DataModelType type = getType();
    if (type != null)
      return type.hasStringLengthRestrictions();
    
    return false;
  }

  @Override
  public final boolean isFacetLengthValidForMappedTables()
  {
    FacetBean facetXsLength = getFacetXsLength();
    // A local length facet, even one with an empty value, decides alone and hides the type's
    // facet. Without any facet, the check passes.
    if (facetXsLength != null)
      return facetXsLength.isValidStructuralConstraintsForMappedTables();
    
    DataModelType type = getType();
    if (type != null)
      return type.isFacetLengthValidForMappedTables();
    
    return true;
  }

  @Override
  public final boolean isFacetMaxLengthValidForMappedTables()
  {
    FacetBean facetXsMaxLength = getFacetXsMaxLength();
    // Same rule as for length: a local maxLength facet decides alone, otherwise the type,
    // otherwise true.
    if (facetXsMaxLength != null)
      return facetXsMaxLength.isValidStructuralConstraintsForMappedTables();
    
    DataModelType type = getType();
    if (type != null)
      return type.isFacetMaxLengthValidForMappedTables();
    
    return true;
  }
  
  @Override
  public final boolean isFacetFractionDigitsValidForMappedTables()
  {
    FacetBean facetXsFractionDigits = getFacetXsFractionDigit();
    // A local fractionDigits facet decides alone, otherwise the type, otherwise true.
    if (facetXsFractionDigits != null)
      return facetXsFractionDigits.isValidStructuralConstraintsForMappedTables();
    
    DataModelType type = getType();
    if (type != null)
      return type.isFacetFractionDigitsValidForMappedTables();
    
    return true;
  }

  @Override
  public final boolean isFacetTotalDigitsValidForMappedTables()
  {
    FacetBean facetXsTotalDigits = getFacetXsTotalDigit();
    // A local totalDigits facet decides alone, otherwise the type, otherwise true.
    if (facetXsTotalDigits != null)
      return facetXsTotalDigits.isValidStructuralConstraintsForMappedTables();
    
    DataModelType type = getType();
    if (type != null)
      return type.isFacetTotalDigitsValidForMappedTables();
    
    return true;
  }

  @Override
  public String toString()
  {
    // Returns the stored path field, not the path that getPathInModel computes.
    return getPath();
  }

  // ------------------------------------------------------------------------------
  //  Inheritance.
  // ------------------------------------------------------------------------------

  @Override
  public boolean isFieldWithNotManagableValue()
  {
    // Only simple fields qualify. A selection or association link makes the value unmanageable;
    // otherwise the schema type decides: OSD_UDA is unmanageable, types supported by XPoAtomic are
    // manageable, and any other type is not.
    if (!isSimple())
      return false;
    
    if (getInheritedOsdSelect() != null)
      return true;
    
    if (getInheritedOsdAssociation() != null)
      return true;
    
    SchemaTypeName typeName = getSchemaTypeName();
    if (SchemaTypeName.OSD_UDA == typeName)
      return true;
    
    if (XPoAtomic.isSupportedType(typeName))
      return false;
    
    return true;
  }

  public boolean isUnderNamedType()
  {
    DmpType type = getFirstReusableTypeContainerAncestor();
    return (type != null);
  }

  public DmpType getFirstReusableTypeContainerAncestor()
  {
    // Climbs through container types until a named type is found. A root container, or an
    // anonymous type that no element uses, ends the search with null.
    DmpType container = getContainer();
    if (container == null)
      return null;
    
    if (container.isRoot())
      return null;
    
    if (container.isNamedType())
      return container;
    
    List<DmpElement> elementsReferencingType = container.getElementsReferencingType();
    if (elementsReferencingType.isEmpty())
      return null;
    
    // Only the first element using the anonymous container is followed, unlike isUnderTable, which
    // tries every usage.
    DmpElement element = elementsReferencingType.get(0);
    return element.getFirstReusableTypeContainerAncestor();
  }
  
  @Override
  public boolean isComputed()
  {
    // Any local source of computation suffices: a value function, a computation rule, a linked
    // field, or a function that is scripted. A function that is not scripted does not count, and
    // the type is consulted only when no local source is set.
    if (getValueFunction() != null)
      return true;

    if (getComputationRule() != null)
      return true;
    
    if (getOsdLinkedField() != null)
      return true;
    
    FunctionPropertiesBean function = getFunction();
    if (function != null && function.isScripted())
      return true;
    
    DataModelType type = getType();
    if (type == null)
      return false;
    
    return type.isComputed();
  }

  public boolean isComputedByScript()
  {
    FunctionPropertiesBean function = getFunction();
    if (function == null)
      return false;
    
    return function.isScripted();
  }

  @Override
  public boolean isHistoryDisabled()
  {
    HistoryBean history = getHistory();
    // Local history settings hide the type's. If their disable flag is unset, the answer is false,
    // and the Boolean is unboxed only after that null check.
    if (history != null)
    {
      if (history.getDisable() == null)
        return false;

      return history.getDisable();
    }

    DataModelType type = getType();
    if (type == null)
      return false;
    
    return type.isHistoryDisabled();
  }
  
  @Override
  public boolean isReplicationDisabled()
  {
    // Same rule as for history: local replication properties decide alone, and an unset disable
    // flag means false.
    ReplicationPropertiesBean replication = getReplicationProperties();
    if (replication != null)
    {
      if (replication.getDisable() == null)
        return false;

      return replication.getDisable();
    }

    DataModelType type = getType();
    if (type == null)
      return false;
    
    return type.isReplicationDisabled();
  }

  // ------------------------------------------------------------------------------
  //  Utils.
  // ------------------------------------------------------------------------------

  /**
   *
   * Returns the path of the element in the data model
   * NB: this method is to be used with caution since it scans the data model to increment the path.
   * for performance reasons, please do not use it in a loop
   *
   */
  public String getPathInModel()
  {
    String elementName = getElementName();
    // A null name is treated as empty, so a nameless element still yields a path that starts with
    // a slash.
    if (elementName == null)
      elementName = "";
    
    final String containerId = getContainerId();
    if (containerId == null)
      return "/" + elementName;
    
    AdaptationTable nodeRefTable  = mdpAdapter().getTable();
    TNode nodeIdNode = (TNode) nodeRefTable.getTableOccurrenceRootNode().getNode(MetaModel_All._Root_NodeRef._NodeId);
    // The parent is the first node-reference record whose node id equals this element's container
    // id. Its path is computed recursively and this name is appended; for example, parent /root
    // and name price give /root/price. Each level runs one request.
    XPathPredicateInterface pred = XPathPredicateFactory.createEqual(nodeIdNode, containerId);

    Request req = nodeRefTable.createRequest();
    req.setSpecificFilter(pred);
    try (RequestResult reqRes = req.execute())
    {
      // No element uses the container, so this element is treated as top level.
      if (reqRes.isEmpty())
        return "/" + elementName;
  
      Adaptation parent = reqRes.nextAdaptation();
      DmpElement parentElement = DmpFactory.newElementForRead(parent);
      return parentElement.getPathInModel() + "/" + elementName;
    }
  }

  @Override
  public String getName()
  {
    return getElementName();
  }
}
