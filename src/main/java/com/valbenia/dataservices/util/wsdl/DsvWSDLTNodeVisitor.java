/*
 * Walks a schema node tree and writes XML Schema element declarations into a generator's WSDL
 * writer, in one of three modes: instance data, table data, or table access rights. The static
 * builders pick the mode, and the constructor derives from it whether associations, metadata and
 * table content are visited. setSerializer must be called before any visit, because it supplies
 * the writer, the node filter and the dataset. visitComplexNode_before opens element, complexType
 * and sequence, and visitComplexNode_after closes them, so these calls must come in pairs per
 * node. Association nodes found during the walk register their source and target tables in the map
 * given to setAssociationOnTables.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.boot.VM;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.dataset.DsvDataSetOperationHandler;
import com.valbenia.dataservices.impl.DsvOperationHandler;
import com.valbenia.dataservices.tables.DsvTableOperationHandler;
import com.valbenia.dataservices.util.DsvEnhancedTNodeVisitor;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.service.OperationException;

import java.util.Locale;
import java.util.Map;

/**
 * Implementation of the visitor that produces W3C schema from the structure
 * of the EBX schema according to a specific {@link Mode}.  
 * <i>(WSDL)</i>
 */
public final class DsvWSDLTNodeVisitor implements DsvEnhancedTNodeVisitor
{
  private enum Mode
  {
    TABLE_DATA,
    TABLE_ACCESSRIGHTS,
    INSTANCE_DATA;
    public boolean isInstanceData()
    {
      return this==Mode.INSTANCE_DATA;
    }
    public boolean isTableData()
    {
      return this==Mode.TABLE_DATA;
    }
    public boolean isTableAccessRights()
    {
      return this==Mode.TABLE_ACCESSRIGHTS;
    }
  }

  /**
   * <i>(WSDL)</i><br>
   * Static builder for instance visitor.
   * @param aHandler The opened handler.
   */
  public static DsvWSDLTNodeVisitor getTNodeVisitorForInstanceStructure(final DsvDataSetOperationHandler aHandler)
  {
    // The third argument sets serializeStepsToTable to true. The metadata and association flags
    // passed on by the shorter constructor are ignored in this mode, which reads them from the
    // handler instead.
    return new DsvWSDLTNodeVisitor(Mode.INSTANCE_DATA,aHandler,true);
  }
  
  /**
   * <i>(WSDL)</i><br>
   * Static builder for table data visitor.
   * @param aHandler The opened handler.
   */
  public static DsvWSDLTNodeVisitor getTNodeVisitorForTableStructure(
    final DsvTableOperationHandler aHandler,
    final boolean isMetadataSupported,
    final boolean isSerializeAssociationElement,
    final boolean isSerializeStepsToTable
    )
  {
    return new DsvWSDLTNodeVisitor(Mode.TABLE_DATA,aHandler,isMetadataSupported,isSerializeAssociationElement,isSerializeStepsToTable);
  }

  /**
   * <i>(WSDL)</i><br>
   * Static builder for table access rights visitor.
   * @param aHandler The opened handler.
   */
  public static DsvWSDLTNodeVisitor getTNodeVisitorForTableAccessRights(final DsvTableOperationHandler aHandler)
  {
    // Access-rights types always include the step for the table node itself.
    final boolean isSerializeStepsToTable = true;
    return new DsvWSDLTNodeVisitor(Mode.TABLE_ACCESSRIGHTS,aHandler,isSerializeStepsToTable);
  }

  private final Mode mode;
  private final boolean serializeStepsToTable;
  private final boolean isVisitAssociation;
  private final boolean isVisitMetadata;
  private final boolean isVisitTable;
  /**
   * Shared map, keyed by table node, of tables reached through associations. While it is null, no
   * association table is registered.
   */
  private Map<TNode, DsaWSDLTableDesc> associationTables;
  
  private DsvWSDLSchemaDependantGenerator serializer;
  private WSDLStreamWriter writer;
  private String currentTable;
  private String referenceName;
  /**
   * Association nesting depth, changed through associationIncRef and associationDecRef. It is
   * passed to isNodeAllowed as potentialAssociationLoop.
   */
  private int associationRefCount = 0;

  private DsvWSDLTNodeVisitor(
    final Mode aMode,
    final DsvOperationHandler aHandler,
    final boolean isSerializeStepsToTable)
  {
    this(aMode,aHandler,true,true,isSerializeStepsToTable);
  }

  private DsvWSDLTNodeVisitor(
    final Mode aMode,
    final DsvOperationHandler aHandler,
    final boolean isMetadataSupported,
    final boolean isSerializeAssociationElement,
    final boolean isSerializeStepsToTable)
  {
    this.mode = aMode;
    // INSTANCE_DATA takes its flags only from the handler. TABLE_DATA combines the caller's flags
    // with the handler's support using AND. TABLE_ACCESSRIGHTS turns off metadata and
    // associations.
    switch(this.mode)
    {
      case INSTANCE_DATA:
      {
        this.isVisitAssociation = aHandler.isAssociationSupported();
        this.isVisitMetadata = aHandler.isMetadataSupported();
        this.isVisitTable = false;
      }
      break;
      case TABLE_ACCESSRIGHTS:
      {
        this.isVisitMetadata = false;
        this.isVisitAssociation = false;
        this.isVisitTable = true;
      }
      break;
      case TABLE_DATA:
      {
        this.isVisitAssociation = isSerializeAssociationElement && aHandler.isAssociationSupported();
        this.isVisitMetadata = isMetadataSupported && aHandler.isMetadataSupported();
        this.isVisitTable = true;
      }
      break;
      default:
      {
        // The enum switch is not known to be exhaustive, so this throwing default is what lets the
        // three final flags count as definitely assigned.
        throw new ShouldNotBeCalledException("");
      }
    }
    this.serializeStepsToTable = isSerializeStepsToTable;
  }

  @Override
  public void associationDecRef()
  {
    this.associationRefCount--;
  }

  @Override
  public void associationIncRef()
  {
    this.associationRefCount++;
  }

  @Override
  public int associationRef()
  {
    return this.associationRefCount;
  }

  public DsvWSDLSchemaDependantGenerator getSerializer()
  {
    return this.serializer;
  }
  public void setSerializer(final DsvWSDLSchemaDependantGenerator aSerializer)
  {
    // The writer is cached from the serializer; passing null also clears the writer, and any later
    // visit then fails.
    this.serializer=aSerializer;
    if (this.serializer == null)
    {
      this.writer = null;
    }
    else
    {
      this.writer=this.serializer.getWriter();
    }
  }
  
  public void setAssociationOnTables(final Map<TNode, DsaWSDLTableDesc> anAssociationTables)
  {
    this.associationTables=anAssociationTables;
  }

  public String getCurrentTable()
  {
    return this.currentTable;
  }

  @Override
  public Adaptation getDataset()
  {
    if (serializer==null){
      return null;
    }
    return serializer.getDataset();
  }
  
  public void setCurrentTable(final String aCurrentTable)
  {
    this.currentTable=aCurrentTable;
  }

  @Override
  public boolean isByReferenceType()
  {
    // A null or empty reference name means the complex type is written inline rather than
    // referenced.
    return StringUtils.isNotEmpty(this.getReferenceName());
  }

  public String getReferenceName()
  {
    return this.referenceName;
  }

  public void setReferenceName(final String aReferenceName)
  {
    this.referenceName=aReferenceName;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean visitComplexNode(
    final TNode aComplexNode,
    final Adaptation aDataset)
  {
    // The serializer's filter applies to complex nodes in every mode and receives the current
    // association depth.
    if (!this.serializer.isNodeAllowed(aComplexNode,aDataset,this.associationRef())){
      return false;
    }
    // In instance mode, a group is skipped when it holds only tables, table occurrences, select
    // nodes or associations. For example, a group that contains only a table returns false.
    if (this.mode.isInstanceData() && ! hasInstanceDataChild(aComplexNode)){
      return false;
    }
    return true;
  }

  /**
   * Answers true if aTNode has at least one descendant without being a table or an association
   * because these notions are part of the facet of the model and not of the data
   */
  private boolean hasInstanceDataChild(final TNode aTNode){
    // Recursive check. Table, occurrence, select and association nodes count as non-data. A
    // complex node is data only if some child is. Any other non-complex node counts as data.
    if (aTNode.isTableNode()){
      return false;
    }
    if (aTNode.isTableOccurrenceNode()){
      return false;
    }
    if(aTNode.isSelectNode())
    {
      return false;
    }
    if (aTNode.isAssociationNode()){
      return false;
    }
    if (aTNode.isComplex()){
      for (final TNode tNode:aTNode.getChildren()){
        if (hasInstanceDataChild(tNode)){
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean visitSimpleNode(
    final TNode aSimpleNode,
    final Adaptation aDataset)
    throws OperationException
  {
      // The serializer filter is applied to simple nodes only in table-data mode; the other modes
      // rely on isVisitingSimpleNode alone.
      if (this.mode.isTableData() && !this.serializer.isNodeAllowed(aSimpleNode,aDataset,this.associationRef()))
      {
          return false;
      }

      if (!this.isVisitingSimpleNode(aSimpleNode))
      {
          return false;
      }


      // simple nodes to be generated as element with
      // name
      // min and max occurs
      // nillable - if allowed
      // simple type - with restriction on basic type

      this.writer.addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(),aSimpleNode.getPathInAdaptation().getLastStep().format());

      // Occurrence rules for data modes. A list allows unbounded repetitions. A primary key is
      // required unless it is auto-incremented. An association allows zero or more. Any other
      // field is optional and nillable.
      if (this.mode.isInstanceData() || this.mode.isTableData()){

        if (aSimpleNode.isList()){
          this.writer.addAttribute(SchemaConstants.XSD_ATTR_MAX_OCCURS.getName(),"unbounded");
        }

        // generate minOccurs and nillable
        if (aSimpleNode.isPrimaryKey()){
          // For example, an auto-increment key gets minOccurs 0 so it may be omitted, while any
          // other key gets minOccurs 1.
          this.writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(),aSimpleNode.isAutoIncrement()?"0":"1");
        } else if (aSimpleNode.isAssociationNode()){
          this.writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(),"0");
          this.writer.addAttribute(SchemaConstants.XSD_ATTR_MAX_OCCURS.getName(),"unbounded");
        }else {
          this.writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(),"0");
          this.writer.addAttribute(SchemaConstants.XSD_ATTR_NILLABLE.getName(), "true");
        }
      }else if (this.mode.isTableAccessRights()){
          // In access-rights mode every field is optional and nillable, whatever its role in the
          // table.
          this.writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(),"0");
          this.writer.addAttribute(SchemaConstants.XSD_ATTR_NILLABLE.getName(), "true");
      }

      // Resulting shape: an element holding a simpleType, which holds the optional annotation and
      // an empty restriction that only carries the base type.
      this.writer.writeStart("xs:element","");
          this.writer.writeStart("xs:simpleType", "");
          this.writeAnnotation(aSimpleNode);
          if (! this.mode.isTableAccessRights()){
        	  // Data modes use the node's own XML Schema type as the base, while access-rights
        	  // mode types every field as string.
        	  this.writer.addAttribute(SchemaConstants.XSD_ATTR_BASE.getName(),((TypeName)aSimpleNode.getXsTypeName()).getName());
          }else {
       	      this.writer.addAttribute(SchemaConstants.XSD_ATTR_BASE.getName(),((TypeName)SchemaTypeName.XS_STRING).getName());
          }
          this.writer.writeStart("xs:restriction", "");
          this.writer.writeEnd("xs:restriction", "");
          this.writer.writeEnd("xs:simpleType", "");
        this.writer.writeEnd("xs:element", "");

        return true;
    }

  /** construction of the table associated to the node,
   * and mentioning the association over this table
   */
  protected DsaWSDLTableDesc declareTargetAssociationTable(final TNode aTableNode)
  {
    // Reuses or creates the shared descriptor and marks it as an association target. It returns
    // null when no association map is set or the node is null.
    final DsaWSDLTableDesc tableDesc=this.declareAssociationTable(aTableNode);
    if (tableDesc==null)
    {
      return null;
    }
    tableDesc.setForTargetAssociation(true);
    return tableDesc;
  }
  
  /** construction of the table associated to the node,
   */
  protected DsaWSDLTableDesc declareSourceAssociationTable(final TNode aTableNode)
  {
    final DsaWSDLTableDesc tableDesc=this.declareAssociationTable(aTableNode);
    if (tableDesc==null)
    {
      return null;
    }
    tableDesc.setForSourceAssociation(true);
    return tableDesc;
  }
  
  private DsaWSDLTableDesc declareAssociationTable(final TNode aTargetTableNode)
  {
    // Without a map from setAssociationOnTables, registration is skipped silently.
    if (this.associationTables == null)
    {
      return null;
    }
    if (aTargetTableNode==null){
      return null;
    }
    DsaWSDLTableDesc tableDesc = this.associationTables.get(aTargetTableNode);
    // The first request creates the descriptor using the serializer's lineage mode. Later requests
    // reuse it, so one table can end up marked as both source and target.
    if (tableDesc==null){
      tableDesc=new DsaWSDLTableDesc(aTargetTableNode,this.serializer.isLineageMode());
      this.associationTables.put(aTargetTableNode,tableDesc);
    }
    return tableDesc;
  }
  
  /** Says if this is a visible node that needs to be visited.
   */
  private boolean isVisitingSimpleNode(final TNode aSimpleNode)
  {
    // When table content is visited, only nodes inside a table occurrence are written.
    if (this.isVisitTable() && !aSimpleNode.isTableOccurrenceNode()){
      return false;
    }

    if(aSimpleNode.isSelectNode())
    {
      return false;
    }

    if(aSimpleNode.isHiddenInDataServices())
    {
      return false;
    }

    if (aSimpleNode.isAssociationNode())
    {
      // The source table, which owns the node, and the target table are registered even when
      // associations are not serialized. The return value then depends only on isVisitAssociation.
      final SncAssociationAbstractImpl association=(SncAssociationAbstractImpl)aSimpleNode.getAssociationLink();
      this.declareSourceAssociationTable(aSimpleNode.getTableTNode());
      this.declareTargetAssociationTable(association.getTargetTableNode());
      return this.isVisitAssociation();
    }

    // Any other node is written only if it is a terminal value or lies below one.
    return aSimpleNode.isTerminalValue()
    || aSimpleNode.isTerminalValueDescendant();
  }

  private void writeAnnotation(final TNode tnode) throws OperationException
  {
    // Annotations are written only in table-data mode.
    if (! this.mode.isTableData()){
      return ;
    }

    String osdFunctionClass;
    if (tnode.isValueFunction()) {
      osdFunctionClass=tnode.getType().getValueFunctionSpec().getBeanClassName();
    } else {
      osdFunctionClass=null;
    }
    
    final boolean hasTNodeDescription = hasTNodeDocumentation(tnode);

    // When the node has neither a label/description nor a value function, no annotation element is
    // written at all.
    if (!hasTNodeDescription && osdFunctionClass==null) {
      return;
    }

    this.writer.writeStart("xs:annotation","");
    
    if (hasTNodeDescription){
      // Processes documentation
      for(final Locale locale : VM.getLocalization().getLocales()) {
        final String documentation=UserMessageBridge.getRawStringOrNull(tnode.getLabel(), locale);
        final String description=UserMessageBridge.getRawStringOrNull(tnode.getDescription(),locale);

        // Locales that have neither a label nor a description produce no documentation entry.
        if ((description==null || description.length() <= 0) && 
            (documentation==null || documentation.length() <= 0)) {
          continue;
        }

        final String language = locale.getLanguage();
        final String countryVariant = locale.getCountry();
        // Builds the language tag from language and country. For example, "fr" and "FR" give
        // "fr-FR", and "fr" with an empty country gives "fr".
        final String code=language+(countryVariant!=null && countryVariant.length()>0?"-"+countryVariant:"");

        this.writer.addAttribute(SchemaConstants.XML_PREFIX + ":" + SchemaConstants.XML_ATTR_LANG.getName(),code);
        // Joins as "Label. Description". With only a description, the text is just the
        // description; with only a label, it is the label followed by ". ".
        final String doc=(documentation!=null?documentation+". ":"")
              +(description!=null?description:"");
          this.writer.writeText("xs:documentation","",doc);
      }
    }
    
    if (osdFunctionClass != null) 
    { 
      // For a value-function node, an appinfo entry records the function's bean class in an
      // osd:function element.
      this.writer.writeStart("xs:appinfo","");
      this.writer.addAttribute(SchemaConstants.OSD_ATTR_CLASS.getName(),osdFunctionClass);
      this.writer.writeStartEnd("osd:function","");
      this.writer.writeEnd("xs:appinfo","");
    }

    this.writer.writeEnd("xs:annotation","");
  }

  private boolean hasTNodeDocumentation(final TNode tnode)
  {
    return tnode.getType().hasLabelOrDescription();
  }
  
  @Override
	public boolean isVisitMetadata()
	{
		return this.isVisitMetadata;
	}
  
  @Override
	public boolean isVisitAssociation()
	{
		return this.isVisitAssociation;
	}
  
  protected boolean isSerializeNode(final TNode aComplexNode)
  {
    // The root is never written. Non-table complex nodes are always written. Table nodes are
    // written only when serializeStepsToTable is set.
    if(aComplexNode.isRoot())
    {
      return false;
    }
    if(! aComplexNode.isTableNode())
    {
      return true;
    }
    if(this.serializeStepsToTable)
    {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean isVisitTable()
  {
    return this.isVisitTable;
  }
  
@Override
public void visitComplexNode_before(TNode aComplexNode) throws OperationException {
	
	if(! this.isSerializeNode(aComplexNode))
    {
      return;
    }

	this.writer.addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), aComplexNode.getPathInAdaptation().getLastStep().format());

    // Repeated groups and associations may occur any number of times. Every complex element is
    // optional and nillable.
    if (aComplexNode.getMaxOccurs()>1 || aComplexNode.isAssociationNode())
    {
      this.writer.addAttribute(SchemaConstants.XSD_ATTR_MAX_OCCURS.getName(), "unbounded");
     }
    this.writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(), "0");

    this.writer.addAttribute(SchemaConstants.XSD_ATTR_NILLABLE.getName(), "true");
    
    // element can be defined by reference to its type
    if (this.isByReferenceType())
    {
      // The type name is the reference name plus "Type", so "Customer" gives "CustomerType".
      this.writer.addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(), this.getReferenceName() + "Type");
    }
    this.writer.writeStart("xs:element","");
    // A by-reference element has no inline type. visitComplexNode_after then closes only the
    // element, so the reference name must not change between the two calls.
    if (this.isByReferenceType()){
      return;
    }
    // definition of type
    this.writer.writeStart("xs:complexType","");
    this.writer.writeStart("xs:sequence","");

}

@Override
public void visitComplexNode_after(TNode aComplexNode) throws OperationException {
	
	if(! this.isSerializeNode(aComplexNode))
    {
      return;
    }

    // The sequence is closed before any attributes are written, since XML Schema requires
    // attributes to come after the content model inside a complexType.
    if (!this.isByReferenceType()){
      this.writer.writeEnd("xs:sequence","");
      if (this.mode.isTableData() && aComplexNode.isTableNode()){
        // Table-data types of table nodes get the serializer's technical attributes.
        this.serializer.addTechnicalAttributes();
      }
      if (this.mode.isTableAccessRights() && aComplexNode.isTableNode()){
        // Access-rights table types carry an optional "predicate" attribute.
        this.writer.addAttribute("name", "predicate");
        this.writer.addAttribute("use", "optional");
        this.writer.writeStartEnd("xs:attribute","");
      }
      this.writer.writeEnd("xs:complexType","");
    }
    this.writer.writeEnd("xs:element","");

}

@Override
public void visitSimpleNode_after(TNode aSimpleNode) {
}

@Override
public void visitSimpleNode_before(TNode aSimpleNode) {
}

@Override
public boolean visitUDA(TNode anUdaNode) throws OperationException {
	
	    // UDA nodes are written as optional elements of the osd UDA type, unbounded when the node
	    // is a list. No filter is applied to them, and they are always reported as visited.
	    this.writer.addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(),anUdaNode.getPathInAdaptation().getLastStep().format());

	    this.writer.addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(),((TypeName)SchemaTypeName.OSD_UDA).getName());
	    
	    if (anUdaNode.isList()){
	      this.writer.addAttribute(SchemaConstants.XSD_ATTR_MAX_OCCURS.getName(),"unbounded");
	    }
	    this.writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(),"0");
	    this.writer.writeStart("xs:element","");
	    this.writer.writeEnd("xs:element","");

	    return true;

}
}
