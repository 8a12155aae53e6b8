/*
 * Models an association whose links are rows of a link table in the source dataset, where each row
 * holds one foreign key to a source record and one to a target record. Finding the link table and
 * its two foreign-key fields is delegated to an exec object that createAssociationExec picks and
 * stores in the exec field. The forward, attach and reverse filters follow the same pattern: they
 * filter the link table on one foreign key, then turn the other key's values into a primary-key
 * filter on the other table. The three configured path strings come in through the setters and go
 * back out through serializeXML. Every method that dereferences exec, other than getLinkTable,
 * needs createAssociationExec to have run first.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.TrgTriggersActivationState;
import com.daldador.adaptation.ValueContextHelper;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.RequestHelper;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.schema.info.AssociationLinkByLinkTable;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.Session;

import javax.xml.stream.XMLStreamException;

/**
 * This {@link AssociationLink} is used when the association is a <i>table
 * association</i>. The link table is part of the source dataset (if you want to
 * target a record from an other dataset, this representation is not feasible).
 * Depending of the kind of the relationship, the link table can have multiple
 * rows associated to the same target/source record (many to many), or only one
 * (One to many).
 */
@EBXReflection
public final class SncAssociationLinkTable extends
    SncAssociationAbstractImpl implements AssociationLinkByLinkTable
{
                                                                               //  ===========================================================================
                                                                               //  CONSTANTS
                                                                               //  ===========================================================================

  private static final String XPATH_PARAM_NAME = "EBX_ASSOCIATION_LINK_TABLE";

                                                                               //  ===========================================================================
                                                                               //  CONSTRUCTION and INITIALIZATION
                                                                               //  ===========================================================================

  /**
   * Factory
   */
  @Override
  protected SncAssociationExec createAssociationExec()
  {
    // An empty targetDatasetExtension selects the static exec; any other value selects the Dme
    // exec, which resolves the table and field paths through resolveEntityName against the
    // context's container dataset.
    if (StringUtils.isEmpty(targetDatasetExtension))
      this.exec = new SncAssociationLinkTableExecStatic(this);
    else
      this.exec = new SncAssociationLinkTableExecDme(this);
    // The exec is stored as well as returned, so setup, the filter methods and getAssociationExec
    // all share this one instance.
    return this.exec;
  }

                                                                               //  ===========================================================================
                                                                               //  SETUP
                                                                               //  ===========================================================================

  @Override
  protected boolean setup_core(SchemaNode aNode,
                               ValueFunctionContext aContext)
  {
    // Validation of the configuration depends on the chosen exec: the Dme exec reports a
    // compilation error and returns false at the first empty value among table, fieldToSource and
    // fieldToTarget.
    return this.exec.setup_core(aNode, aContext);
  }

                                                                               //  ===========================================================================
                                                                               //  LINK TABLE
                                                                               //  ===========================================================================

  /**
   * Result depends of the value context.
   */
  @Override
  public AdaptationTable getLinkTable(Adaptation aRecordOrDataSet)
  {
    // Returns null while no exec has been created; the cast to CfContent raises ClassCastException
    // for any other Adaptation implementation.
    final SncAssociationExecLinkTable exec = this.getAssociationExec();
    if (exec == null) return null;
    return exec.getLinkTable((CfContent) aRecordOrDataSet);
  }

  /**
   * Result depends of the value context.
   */
  public AdaptationTable getLinkTable(DstDatasetWithContentType dataset)
  {
    // Converts the cached dataset to its Adaptation and reuses the overload above.
    return getLinkTable(dataset.asAdaptation());
  }

  @Override
  public Path getLinkTablePath()
  {
    // These getters parse the raw configured string on every call and do not apply
    // resolveEntityName, unlike the Dme exec; an empty value gives null instead of a parsed empty
    // path.
    if (StringUtils.isEmpty(this.tablePath))
    {
      return null;
    }
    return Path.parse(this.tablePath);
  }

  @Override
  public Path getFieldToSourcePath()
  {
    if (StringUtils.isEmpty(this.fieldToSource))
    {
      return null;
    }
    return Path.parse(this.fieldToSource);
  }

  @Override
  public Path getFieldToTargetPath()
  {
    if (StringUtils.isEmpty(this.fieldToTarget))
    {
      return null;
    }
    return Path.parse(this.fieldToTarget);
  }

                                                                               //  ===========================================================================
                                                                               //  COMPUTE FILTER for specific usage
                                                                               //  ===========================================================================

  @Override
  protected AdaptationFilter computeAdaptationFilterOnTargetTableWithoutXPathFilter(Adaptation aRecord,
                                                                                    Session aSessionOrNull)
  {
    // Passing isInversed false selects the target records currently linked to aRecord.
    return this.computeFilterForRecordsInTargetTable(aRecord, false, aSessionOrNull);
  }

  /**
   * Common : for attach and for forward results
   */
  private AdaptationFilter computeFilterForRecordsInTargetTable(Adaptation aRecord,
                                                                boolean isInversed,
                                                                Session aSessionOrNull)
  {
    // The Dme exec throws InvalidSchemaException when the link table or either foreign-key field
    // cannot be found, so the three lookups either all succeed or the filter is not built.
    AdaptationTable linkTable = this.getLinkTable(aRecord);
    TNode fieldToTargetNode = this.exec.getForeignKeyToTargetTableNode(linkTable);
    TNode fieldToSourceNode = this.exec.getForeignKeyToSourceTableNode(linkTable);

    // we checks what are the possible records from the link table, for the
    // source
    AdaptationFilter filterForLinkTable = this.computeFilterForForeignKeyField(fieldToSourceNode, aRecord, false,
      XPATH_PARAM_NAME);

    // filter the session, if needed
    AdaptationFilter sourceFKFilter;
    // With a session, the link-row filter is piped through
    // SncAssociationLinkTableNodesPermissionsFilter on both foreign-key nodes and that session;
    // with no session the rows are not restricted further.
    if (aSessionOrNull != null)
      sourceFKFilter = PipeFilter.createFilter(filterForLinkTable,
        new SncAssociationLinkTableNodesPermissionsFilter(fieldToSourceNode, fieldToTargetNode,
          aSessionOrNull));
    else
      sourceFKFilter = filterForLinkTable;

    // We want to find all records corresponding to the values of the target
    // fields found in the previous linkTable
    return RequestHelper.buildPrimaryKeyFilterFromJoinTable(linkTable, fieldToTargetNode,
      sourceFKFilter, isInversed, aSessionOrNull
                                                                              );
  }

  /**
   * Filter for the records that can be attached.
   */
  @Override
  protected AdaptationFilter computeFilterForAttach(Adaptation aRecord,
                                                    Session aSessionOrNull)
  {
    // Inversed filter on the records of the target table
    AdaptationFilter filterForAttach = this.computeFilterForRecordsInTargetTable(aRecord, true,
      aSessionOrNull);

    // The link table and nodes are looked up again because the private helper above does not
    // return them.
    AdaptationTable linkTable = this.getLinkTable(aRecord);
    TNode fieldToTargetNode = this.exec.getForeignKeyToTargetTableNode(linkTable);
    TNode fieldToSourceNode = this.exec.getForeignKeyToSourceTableNode(linkTable);

    // Get the foreignKey field TableRefFilter
    SchemaFacetTableRef targetFK = fieldToTargetNode.getFacetOnTableReference();
    // The table-reference filter declared on the link table's field to the target restricts which
    // targets a new link row may point to.
    TableRefFilter targetFKFilter = RtcFacetBridge.getTableRefFilter(targetFK);
    // With no such filter, the inverse selection is returned unchanged. Otherwise a new, unsaved
    // link row is prepared with triggers enabled, its source foreign key is set to aRecord's
    // formatted primary key, and SncAssociationLinkTableTargetFKFilter checks each candidate
    // target against that row, so the foreign-key filter sees the source value a real new link
    // would have.
    if (targetFKFilter == null) return filterForAttach;

    // Builds a mock linked record
    CfContentHolder newLinkRecord = ValueContextHelper.getContentHolderForCreate(null, // predefinedOccurrence
      linkTable, TrgTriggersActivationState.createFrom(true), // enables triggers
      true, // is dataCompleteInValidation
      aSessionOrNull);

    // Sets the source foreign key on the mock linked record
    newLinkRecord.setValue(aRecord.getOccurrencePrimaryKey().format(),
      fieldToSourceNode.getPathInAdaptation());

    // Adds a filter on target foreign key to the filter
    return PipeFilter.createFilter(filterForAttach,
      new SncAssociationLinkTableTargetFKFilter(fieldToTargetNode, newLinkRecord));
  }

  /**
   * Checks that a new link row satisfies the table-reference filters of both of its foreign keys.
   */
  @Override
  protected void checkConsistencyOnCreate_core(CfContentHolderForCreateStateful aContentHolder)
  {
    // Applies only to content holders that create a row in an association link table; other
    // creations are ignored.
    if (!aContentHolder.isForCreateInAssociationLinksTable()) return;

    ValueContext targetRecord = aContentHolder
      .getCreationContext_associationTargetRecordValueContext();
    // If either the target context or the source context is missing, the check is skipped without
    // an error.
    if (targetRecord == null) return;
    ValueContext sourceRecord = aContentHolder
      .getCreationContext_associationSourceRecordValueContext();
    if (sourceRecord == null) return;

    // The link table is resolved from the content holder itself, which is used as the value
    // context.
    AdaptationTable linkTable = this.exec.getLinkTable(aContentHolder);
    TNode fieldToSourceTableNode = this.exec.getForeignKeyToSourceTableNode(linkTable);
    // The source foreign key is checked against the source record and the target foreign key
    // against the target record, in that order.
    this.exec.checkTableRefFilter(fieldToSourceTableNode, aContentHolder, sourceRecord, true);
    TNode fieldToTargetTableNode = this.exec.getForeignKeyToTargetTableNode(linkTable);
    this.exec.checkTableRefFilter(fieldToTargetTableNode, aContentHolder, targetRecord, true);
  }

  /**
   * Filter on the source records that refer to the given record through the
   * link table.
   */
  @Override
  protected AdaptationFilter computeFilterForReverseResult(Adaptation aReferencedRecord,
                                                           Adaptation aReferringDataset,
                                                           Session aSessionOrNull)
  {
    // The link table is resolved from the referring dataset because it belongs to the source side,
    // not to the dataset of the referenced record.
    AdaptationTable linkTable = this.getLinkTable(aReferringDataset);
    TNode fieldToTargetNode = this.exec.getForeignKeyToTargetTableNode(linkTable);
    TNode fieldToSourceNode = this.exec.getForeignKeyToSourceTableNode(linkTable);

    // Records the linktable who points to the target record
    Object iccKeyReferencedRecord = AdaptationBridge.getIccRecordKey(aReferencedRecord);
    // Keeps link rows whose target key equals the referenced record's internal key; their source
    // keys then become a primary-key filter on the source table. Example: rows (S1,T) and (S2,T)
    // for referenced record T select S1 and S2.
    AdaptationFilter filterForLinkTable = XPathPredicateFactory
      .createEqualForInternalValue(fieldToTargetNode, iccKeyReferencedRecord);

    // We want to find all source records corresponding to the values of the
    // source fields found in the previous linkTable
    return RequestHelper.buildPrimaryKeyFilterFromJoinTable(linkTable,
      fieldToSourceNode, filterForLinkTable, false, aSessionOrNull);
  }

  /**
   * Same result as the private three-argument helper, but the caller supplies the link table and
   * nodes, and link rows are matched by equality of the source field with aRecord's internal key
   * instead of through computeFilterForForeignKeyField and XPATH_PARAM_NAME.
   */
  protected AdaptationFilter computeFilterForRecordsInTargetTable(Adaptation aRecord,
                                                                  boolean isInversed,
                                                                  Session aSessionOrNull,
                                                                  AdaptationTable linkTable,
                                                                  TNode fieldToTargetNode,
                                                                  TNode fieldToSourceNode)
  {
    // Records of the linktable that point to the source record
    Object iccRecordKey = AdaptationBridge.getIccRecordKey(aRecord);
    // Example: for source S with rows (S,T1), (S,T2) and (X,T3), only the first two rows pass, so
    // a non-inversed result selects T1 and T2.
    AdaptationFilter filterForLinkTable = XPathPredicateFactory
      .createEqualForInternalValue(fieldToSourceNode, iccRecordKey);

    // filter the session, if needed
    AdaptationFilter sourceFKFilter;
    // Applies the same session permission piping as the three-argument helper.
    if (aSessionOrNull != null)
      sourceFKFilter = PipeFilter.createFilter(filterForLinkTable,
        new SncAssociationLinkTableNodesPermissionsFilter(fieldToSourceNode, fieldToTargetNode,
          aSessionOrNull));
    else
      sourceFKFilter = filterForLinkTable;

    // We want to find all target records corresponding to the values of the
    // fields found in the previous linkTable
    return RequestHelper.buildPrimaryKeyFilterFromJoinTable(linkTable, fieldToTargetNode,
      sourceFKFilter, isInversed, aSessionOrNull
                                                                              );
  }

  /**
   * Builds a predicate that matches only aRecord in its own table and negates it, so every other
   * record of that table is kept.
   */
  @Override
  protected final AdaptationFilter computeFilterForMove(Adaptation aRecord)
  {
    // Excludes the current parent record
    XPathPredicateFilter filterPredicate = XPathPredicateFactory.create(aRecord.toXPathPredicateString(),
      (TNode) aRecord.getContainerTable().getTableNode());
    return XPathPredicateFactory.createNot(filterPredicate);
  }

  /**
   * A null result means no extra restriction on records created in the target table.
   */
  @Override
  protected XPathPredicateFilter computeFilterForCreateInTargetTable(Adaptation aRecord)
  {
    // no specific filter for creation
    return null;
  }

                                                                               //  ===========================================================================
                                                                               //  content
                                                                               //  ===========================================================================

  private String                         tablePath;

  /**
   * Path of the link table's foreign key to the target, stored exactly as configured and parsed
   * only when it is used.
   */
  private String                         fieldToTarget;

  /**
   * Path of the link table's foreign key to the source, stored exactly as configured.
   */
  private String                         fieldToSource;

/**
 * The property named "table" is stored in tablePath; serializeXML writes it under the element of
 * the same name.
 */
public String getTable()
{
  return this.tablePath;
}

/**
 * The setters store values without checks; empty values are reported at setup by the Dme exec.
 */
public void setTable(String aTable)
{
  this.tablePath = aTable;
}

public String getFieldToTarget()
{
  return this.fieldToTarget;
}

public void setFieldToTarget(String aFieldToTarget)
{
  this.fieldToTarget = aFieldToTarget;
}

public String getFieldToSource()
{
  return this.fieldToSource;
}

public void setFieldToSource(String aFieldToSource)
{
  this.fieldToSource = aFieldToSource;
}

                                                                               //  ===========================================================================
                                                                               //  ASSOCIATION PROPERTIES
                                                                               //  ===========================================================================

  @Override
  public boolean isLinkTable()
  {
    // Always true, which distinguishes this association kind from the other implementations of the
    // interface.
    return true;
  }

  @Override
  public boolean isInterDataspaceRelationship()
  {
    // The Dme exec answers false.
    return this.exec.isInterDataspaceRelationship();
  }

  /**
   * With the Dme exec, each of these three accessors resolves the link table from the context
   * again and throws InvalidSchemaException if the table or field is missing.
   */
  public TNode getLinkTableTNode(ValueContextOnDataset aContext)
  {
    return this.exec.getLinkTableTNode(aContext);
  }

  public TNode getFieldToSourceNode(ValueContextOnDataset aContext)
  {
    return this.exec.getFieldToSourceNode(aContext);
  }

  public TNode getFieldToTargetNode(ValueContextOnDataset aContext)
  {
    return this.exec.getFieldToTargetNode(aContext);
  }

                                                                               //  ===========================================================================
                                                                               //  CONTENT SERIALIZATION
                                                                               //  ===========================================================================

  public void serializeXML(StaxSerializer aWriter)
    throws XMLStreamException
  {
    // The container properties are written first, then each non-empty path in the order table,
    // fieldToSource, fieldToTarget; empty paths are left out, so the element may contain only the
    // container properties.
    aWriter.writeStart("linkTable", "");
    this.serializeContainerProperties(aWriter);
    if (StringUtils.isNotEmpty(this.tablePath))
      aWriter.writeStartEndWithValue("table", this.tablePath, "");
    if (StringUtils.isNotEmpty(this.fieldToSource))
      aWriter.writeStartEndWithValue("fieldToSource", this.fieldToSource, "");
    if (StringUtils.isNotEmpty(this.fieldToTarget))
      aWriter.writeStartEndWithValue("fieldToTarget", this.fieldToTarget, "");
    aWriter.writeEnd("linkTable", "");
  }

                                                                               //  ===========================================================================
                                                                               //  INTERNAL TOOLS
                                                                               //  ===========================================================================

  @Override
  protected String getXSDTagName()
  {
    // Matches the element name that serializeXML writes.
    return "linkTable";
  }

  /**
   * Log purpose
   */
  @Override
  protected String toStringId()
  {
    String xmlElement = "osd:association/linkTable";
    // Before an association node is set, only the bare element name is returned; afterwards it is
    // prefixed, as in "<node path>/osd:association/linkTable".
    if (this.associationNode == null) return xmlElement;
    return this.associationNode.getPathInSchema().format() + "/" + xmlElement;
  }

  @Override
  protected SncAssociationExecLinkTable getAssociationExec()
  {
    // Returns the field directly, so it is null until createAssociationExec has run.
    return this.exec;
  }

  // ===========================================================================
  // EXEC WRAPPER
  // ===========================================================================

  private SncAssociationExecLinkTable exec;

  @Override
  public boolean isSingleValuedRelationship(ValueContext aSourceContextOrNull)
  {
    // Always false: the link table can hold several rows for one source record.
    return false;
  }

  @Override
  public boolean isConsistent(Adaptation aRecordOrDataSet)
  {
    AdaptationTable linkTable;
    // Initialized so the variable is definitely assigned after the try block.
    TNode sourceNode = null;
    try
    {
      // Resolving the link table or its source field throws InvalidSchemaException when either is
      // missing in this dataset.
      linkTable = this.getLinkTable(aRecordOrDataSet);
      sourceNode = this.exec.getForeignKeyToSourceTableNode(linkTable);
    }
    catch (InvalidSchemaException ex)
    {
      VM.log.kernelInfo("Association ["
        + this.getOwnerNode().getPathInSchema().format()
        + "]: the association is not consistent in the specified dataset. "
        + "The current dataset is ["
        + aRecordOrDataSet.getDatasetReference().getStringName()
        + "] in dataspace "
        + aRecordOrDataSet.getHome().getKey().format() + "." + ex.getMessage());
      // A missing table or field is logged at kernel info level, with the owner's schema path, the
      // dataset name and the dataspace key, and is reported as inconsistent rather than as an
      // error.
      return false;
    }

    // check constraint in source record
    return this.isConsistent_core(aRecordOrDataSet, sourceNode);
  }

  @Override
  protected AdaptationReference getSourceContainerOrNull()
  {
    // Passes null as the link table, leaving it to the exec to resolve the node without a concrete
    // table.
    TNode fieldToSourceNode = this.exec.getForeignKeyToSourceTableNode(null);
    // Returns null when the source field is absent or carries no table-reference facet; otherwise
    // returns the dataset reference that the facet points to.
    if (fieldToSourceNode == null) return null;
    SchemaFacetTableRef facet = fieldToSourceNode.getFacetOnTableReference();
    if (facet == null) return null;
    return facet.getContainerReference();
  }
}
