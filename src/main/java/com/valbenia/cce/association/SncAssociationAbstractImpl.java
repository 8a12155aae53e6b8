/*
 * Implements the shared behaviour of an association: a schema node whose related records are found
 * in a target table, possibly in another dataset or dataspace. setup stores the node and the
 * association function, then asks the subclass-created exec object to prepare its container, and
 * only on success runs the subclass-specific setup_core. Most target lookups (dataset, dataspace,
 * table, filter) delegate to that exec object and yield null when there is none. Forward queries
 * build a request on the target table whose filter is the subclass filter, piped with the
 * association's resolved XPath predicate when one exists; reverse queries do the same on the
 * owning table of a referring dataset.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.AssociationRecordFormHolder;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SchemaBean;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.XPathFilterBridge;
import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.daldador.adaptation.xpath.XPathContextualPredicateType;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathSpecFilter;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.FacetValidationSpec;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.schema.relationships.RshFactory;
import com.daldador.base.schema.relationships.RshReverseInterDataset;
import com.daldador.base.schema.relationships.RshReverseResult;
import com.daldador.base.schema.relationships.RshReverseResultFactory;
import com.daldador.base.schema.relationships.RshReverseResults;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.calcite.QueryPermissionChecker;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.info.SchemaNodeBreadcrumbProperties;
import com.valbenia.schema.relationships.ExplicitRelationship;
import com.valbenia.schema.relationships.ReverseRelationshipResult;
import com.valbenia.schema.relationships.ReverseRelationshipResultsInterDataset;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationshipInternal;
import com.valbenia.service.Session;
import com.valbenia.userservice.schema.UserServiceAssociationRecordFormFactory;

import java.util.Objects;
import java.util.Set;

import javax.xml.stream.XMLStreamException;

/** Implementation of a CCE association.   */
@EBXInternalAPI
abstract public class SncAssociationAbstractImpl implements AssociationLink, SchemaNodeExplicitRelationshipInternal
{

  /**
   * Names of the dataspace and dataset named in the association's definition; an empty or null
   * value means that part is not set (see isExternal and the reference getters).
   */
  protected String dataspace;
  protected String dataset;
  /**
   * Package-private extension name; a non-empty value makes the association dynamic (see
   * isDynamic).
   */
  String targetDatasetExtension;
  private String dstSchemaLocation;
  /**
   * Holds null rather than an empty schema bean, because setDataSetSchema turns an empty bean into
   * null.
   */
  private SchemaBean dstSchema;

  /**
   * The association's own schema node, also returned by getOwnerNode and compared against
   * adaptation data models in getTableNode and isConsistent_core.
   */
  protected TNode associationNode;

  /**
   * Holds the min/max occurrences, filter predicate, constraint predicate, record form holder and
   * breadcrumb that many getters below read directly, so it must be set before they are used.
   */
  private SncCfAssociationFunction association;


  /**
   * Node and function are stored before the exec object is set up, because later calls read them.
   * A failed setupContainer returns false at once, so setup_core never runs on a half-prepared
   * container. The context must be a ValueContextFunctionContextImpl, since the compiler is taken
   * from it by a cast.
   */
  protected final boolean setup(SncCfAssociationFunction anAssociationFunction, SchemaNode aNode, ValueFunctionContext aContext)
  {
    associationNode = (TNode) aNode;
    setAssociationFunction(anAssociationFunction);

    SncAssociationExec exec = createAssociationExec();
    SchemaCompiler compiler = ((ValueFunctionContextImpl) aContext).getCompiler();
    boolean ok = exec.setupContainer(aContext, compiler);
    if (!ok)
    {
      return false;
    }
    return setup_core(aNode, aContext);
  }


  /**
   * Subclasses supply the exec object that setup prepares; getAssociationExec presumably returns
   * it later, and many methods here treat a null result from getAssociationExec as "nothing to
   * answer".
   */
  abstract protected SncAssociationExec createAssociationExec();

  abstract protected boolean setup_core(SchemaNode aNode, ValueFunctionContext aContext);

  /**
   * Forwards a later setup step to the exec object; getAssociationExec must not return null here,
   * as the call is not guarded.
   */
  protected final void setup_stepG(ValueFunctionContextImpl aContext)
  {
    getAssociationExec().setup_stepG(aContext);
  }

  protected final SncValidatorAbstract getValidator()
  {
    return getAssociationExec().getValidator();
  }

  abstract protected SncAssociationExec getAssociationExec();



  public final TNode getTNode() { return this.associationNode; }

  /**
   * Returns null when there is no exec object, otherwise whatever the exec resolves for the given
   * context.
   */
  public final AdaptationReference getTargetDataset(ValueContextOnDataset aContext)
  {
    SncAssociationExec exec = getAssociationExec();
    if (exec == null)
    {
      return null;
    }
    return exec.getTargetDataset(aContext);
  }

  public final HomeKey getTargetDataspace(ValueContextOnDataset aContext)
  {
    SncAssociationExec exec = getAssociationExec();
    if (exec == null)
    {
      return null;
    }
    return exec.getTargetDataspace(aContext);
  }

  /**
   * Rejects a null adaptation. When the association is inconsistent in the adaptation's dataset,
   * it throws only if a source container is known; otherwise it continues and resolves the table
   * through the context overload.
   */
  @Override
  public final AdaptationTable getTargetTable(Adaptation aRecordOrDataSet)
  {
    if (aRecordOrDataSet == null)
    {
      throw new IllegalArgumentException("An adaptation must be specified.");
    }
    if (!this.isConsistent(aRecordOrDataSet))
    {
      AdaptationReference sourceContainerOrNull = getSourceContainerOrNull();
      if (sourceContainerOrNull != null)
      {
    	throw new IllegalArgumentException("Association [" + getOwnerNode().getPathInSchema().format() + "]: "
    	  + "the association is not consistent in the specified dataset. "
    	  + "The foreign key used by the association targets the dataset [" + sourceContainerOrNull.getStringName() + "]."
    	  + "However, the current dataset is [" + aRecordOrDataSet.getDatasetReference().getStringName() + "] in dataspace " + aRecordOrDataSet.getHome().getKey().format());
      }
    }
    // Converts the adaptation to its content view so the ValueContextOnDataset overload can
    // resolve the table through the exec object.
    return this.getTargetTable((ValueContextOnDataset) AdaptationBridge.toCfContent(aRecordOrDataSet));
  }

  /**
   * Checks run in a fixed order: null, then table occurrence, then severe errors, then data model
   * mismatch. Only a dataset of the same data model as the association node reaches the table
   * lookup, which can still throw if the association is inconsistent there.
   */
  @Override
  public final SchemaNode getTableNode(final Adaptation aDataset)
  {
    if (aDataset == null)
    {
      throw new IllegalArgumentException("A dataset should be specified.");
    }
    if (aDataset.isTableOccurrence())
    {
      throw new IllegalArgumentException("Specified Adaptation must be a dataset.");
    }
    if (aDataset.hasSevereError())
    {
      throw new IllegalStateException("Specified dataset has severe errors.");
    }
    SchemaName currentSchema = this.associationNode.getSchemaLocation();
    SchemaName datasetSchema = (SchemaName) aDataset.getSchemaLocation();
    if (!currentSchema.isSameAs(datasetSchema))
    {
      throw new IllegalArgumentException("Specified dataset must be an instance of the data model [" + currentSchema + "]. The dataset is an instance of data model [" + datasetSchema + "]");
    }
    // A null table yields a null node instead of an exception.
    AdaptationTable targetTable = this.getTargetTable(aDataset);
    if (targetTable == null)
    {
      return null;
    }
    return targetTable.getTableNode();
  }

  @Override
  public final AdaptationTable getTargetTable(ValueContextOnDataset aContext)
  {
    SncAssociationExec exec = getAssociationExec();
    if (exec == null)
    {
      return null;
    }
    return exec.getTargetTable(aContext);
  }


  /**
   * Unlike getResult, this checks consistency first with the same rule as getTargetTable, then
   * runs a request with no session.
   */
  @Override
  public final RequestResult getAssociationResult(Adaptation aCurrentRecord)
  {
    if (!this.isConsistent(aCurrentRecord))
    {
      AdaptationReference sourceContainerOrNull = getSourceContainerOrNull();
      if (sourceContainerOrNull != null)
      {
    	throw new IllegalArgumentException("Association [" + getOwnerNode().getPathInSchema().format() + "]: "
    	  + "the association is not consistent in the specified dataset. "
    	  + "The foreign key used by the association targets the dataset [" + sourceContainerOrNull.getStringName() + "]."
    	  + "However, the current dataset is [" + aCurrentRecord.getDatasetReference().getStringName() + "] in dataspace " + aCurrentRecord.getHome().getKey().format());
      }
    }
    Request request = this.getRequest(aCurrentRecord, null);
    return request.execute();
  }

  @Override
  public final RequestResult getResult(Adaptation aRecord, Session aSessionOrNull)
  {
    Request request = this.getRequest(aRecord, aSessionOrNull);
    return request.execute();
  }

  /**
   * Requires a non-null record and a relationship that is single-valued for that record's value
   * context.
   */
  @Override
  public Adaptation getSingleResult(Adaptation aRecord, Session aSessionOrNull)
  {
    if (aRecord == null)
    {
      throw new IllegalArgumentException("A record must be specified.");
    }
    if (!this.isSingleValuedRelationship(aRecord.createValueContext()))
    {
      throw new IllegalStateException("A single result can only be get on single valued relationships.");
    }
    Request request = this.getRequest(aRecord, aSessionOrNull);
    // Sort criteria are cleared and the request is capped at one row, so only the first matching
    // record is fetched. The try-with-resources closes the result after nextAdaptation reads it.
    request.setSortCriteria(null);
    RequestBridge.setMaxRows(request, 1);
    try (RequestResult result = request.execute())
    {
      return result.nextAdaptation();
    }
  }

  /**
   * getTargetTable throws for a null record or an inconsistent association with a known source
   * container, so a request is only built for a resolvable table. If it returns null,
   * createRequest fails with a NullPointerException.
   */
  public final Request getRequest(Adaptation aCurrentRecord, Session aSessionOrNull)
  {
    AdaptationTable table = this.getTargetTable(aCurrentRecord);
    Request request = table.createRequest();

    // The session is set only when given; otherwise the request keeps the table's default.
    if (aSessionOrNull != null)
    {
      request.setSession(aSessionOrNull);
    }
    // The filter may be null when the subclass produces no filter; the request then carries a null
    // specific filter.
    AdaptationFilter filter = this.getAdaptationFilterOnTargetTable(aCurrentRecord, aSessionOrNull);
    request.setSpecificFilter(filter);

    return request;
  }

  /**
   * Within one dataset, the referring dataset is simply the container of the referenced record.
   */
  @Override
  public final ReverseRelationshipResult getReverseRelationshipResultIntraDataset(Adaptation aReferencedRecord,
                                                                                   Session aSessionOrNull)
  {
    Adaptation container = aReferencedRecord.getContainer();
    return this.createReverseLinkResult(aReferencedRecord, container, aSessionOrNull);
  }

  @Override
  public final ReverseRelationshipResultsInterDataset getReverseRelationshipResultsInterDataset(Adaptation aReferencedRecord,
                                                                                                RshReverseInterDataset aReverseLink)
  {
    // Builds one reverse result per dataset that the reverse link reports as owning references to
    // the record, using the reverse link's session for each, and gathers them keyed by that
    // dataset.
    Iterable<Adaptation> referringDatasets = aReverseLink.getOwnerDatasets(aReferencedRecord);
    RshReverseResults reverseLinkResults = new RshReverseResults();

    for (Adaptation referringDataset : referringDatasets)
    {
      RshReverseResult result = this.createReverseLinkResult(aReferencedRecord, referringDataset, aReverseLink.getSessionOrNull());
      reverseLinkResults.addResult(result, referringDataset);
    }
    return reverseLinkResults;
  }

  @Override
  public final ReverseRelationshipResult getReverseRelationshipResultInDataset(Adaptation aReferencedRecord,
                                                                               Adaptation aReferringDataset,
                                                                               RshReverseInterDataset aReverseLink)
  {
    return this.createReverseLinkResult(aReferencedRecord, aReferringDataset, aReverseLink.getSessionOrNull());
  }

  abstract protected AdaptationFilter computeFilterForReverseResult(Adaptation aReferencedRecord, Adaptation aReferringDataset, Session aSessionOrNull);

  /**
   * Queries the association's owning table, found by its schema path in the referring dataset. The
   * subclass filter selects records linked to the referenced record.
   */
  private RshReverseResult createReverseLinkResult(Adaptation aReferencedRecord, Adaptation aReferringDataset, Session aSessionOrNull)
  {
    TNode currentNode = getTNode();
    AdaptationTable table = aReferringDataset.getTable(currentNode.getTableNode().getPathInSchema());
    Request request = table.createRequest();

    if (aSessionOrNull != null)
    {
      request.setSession(aSessionOrNull);
    }

    AdaptationFilter reverseLinkFilter = this.computeFilterForReverseResult(aReferencedRecord, aReferringDataset, aSessionOrNull);

    AdaptationFilter filter;

    // The filter predicate is looked up on the referring dataset; when present, a reverse XPath
    // filter built from it, the node and the referenced record is piped after the subclass filter,
    // so a record must pass both.
    XPpContextualPredicate filterPredicate = this.getAssociationFunction().getFilterPredicate(AdaptationBridge.toCfContent(aReferringDataset));
    if (filterPredicate != null)
    {
      SncReverseXPathFilter reverseXPathFilter = new SncReverseXPathFilter(filterPredicate, this.associationNode, aReferencedRecord);
      filter = PipeFilter.createFilter(reverseLinkFilter, reverseXPathFilter);
    }
    else
    {
      filter = reverseLinkFilter;
    }
    request.setSpecificFilter(filter);
    return RshReverseResultFactory.createReverseResult(request);
  }

  public final TNode getTargetTableNode()
  {
    SncAssociationExec exec = getAssociationExec();
    if (exec == null)
    {
      return null;
    }
    return exec.getTargetTableNode();
  }

  @Override
  public final TNode getTableNode() { return getTargetTableNode(); }



  /**
   * Package-private accessors; the setter is private and only called from setup.
   */
  final SncCfAssociationFunction getAssociationFunction() { return this.association; }
  private final void setAssociationFunction(SncCfAssociationFunction anAssociation) { this.association = anAssociation; }



  public final String getDataSpace() { return this.dataspace; }
  public final void setDataSpace(String aDataSpace) { this.dataspace = aDataSpace; }

  public final String getDataSet() { return this.dataset; }
  public final void setDataSet(String aDataSet) { this.dataset = aDataSet; }

  public final String getDatasetExtension() { return this.targetDatasetExtension; }
  public final void setDatasetExtension(String datasetExtension) { this.targetDatasetExtension = datasetExtension; }

  /**
   * An association counts as dynamic exactly when a non-empty dataset extension is set.
   */
  @Override
  public final boolean isDynamic() { return StringUtils.isNotEmpty(this.getDatasetExtension()); }

  public final void setSchemaLocation(String aSchemaLocation) { this.dstSchemaLocation = aSchemaLocation; }
  public final String getSchemaLocation() { return this.dstSchemaLocation; }

  public final SchemaBean getDataSetSchema() { return this.dstSchema; }
  /**
   * An empty schema bean is normalised to null, so later code only sees null or a non-empty bean;
   * a null argument is stored as null.
   */
  public final void setDataSetSchema(SchemaBean dataSetSchema)
  {
    if (dataSetSchema != null && dataSetSchema.isEmpty())
    {
      this.dstSchema = null;
      return;
    }
    this.dstSchema = dataSetSchema;
  }

  /**
   * True when either a dataset or a dataspace name is set, even if the other is empty.
   */
  public final boolean isExternal()
  {
    return StringUtils.isNotEmpty(this.dataset) || StringUtils.isNotEmpty(this.dataspace);
  }


  /**
   * Writes nothing unless a dataset is set. It then writes up to two schema-location values (one
   * from the publication name, one from module plus path in module), then dataSpace if set, then
   * dataSet. For module "m" and path "/p.xsd" the URN ends in "m:/p.xsd".
   */
  final void serializeContainerProperties(StaxSerializer aWriter) throws XMLStreamException
  {
    if (StringUtils.isEmpty(this.dataset))
    {
      return;
    }
    if (this.dstSchema != null)
    {
      // Defensive check for an empty bean; with the normalising setter this returns early only if
      // the field was filled some other way.
      if (this.dstSchema.isEmpty())
      {
        return;
      }
      if (StringUtils.isNotEmpty(this.dstSchema.getPublicationName()))
      {
        aWriter.writeStartEndWithValue(SchemaConstants.XSD_ATTR_SCHEMALOCATION.getName(), "urn:ebx:publication:" + dstSchema.getPublicationName(), "");
      }
      // The module URN is written only when both module and path in module are non-empty; either
      // alone writes nothing.
      if ((StringUtils.isNotEmpty(this.dstSchema.getModule())) && (StringUtils.isNotEmpty(this.dstSchema.getPathInModule())))
      {
        String urn = "urn:ebx:module:" + this.dstSchema.getModule() + ":" + this.dstSchema.getPathInModule();
        aWriter.writeStartEndWithValue(SchemaConstants.XSD_ATTR_SCHEMALOCATION.getName(), urn, "");
      }
    }
    if (StringUtils.isNotEmpty(this.dataspace))
    {
      aWriter.writeStartEndWithValue("dataSpace", this.dataspace, "");
    }
    // Always true here, because the method returned earlier for an empty dataset.
    if (StringUtils.isNotEmpty(this.dataset))
    {
      aWriter.writeStartEndWithValue("dataSet", this.dataset, "");
    }
  }


  abstract protected AdaptationFilter computeFilterForAttach(Adaptation aRecord, Session aSessionOrNull);

  abstract protected AdaptationFilter computeFilterForMove(Adaptation aCurrentParent);

  abstract protected AdaptationFilter computeAdaptationFilterOnTargetTableWithoutXPathFilter(Adaptation aRecord, Session aSessionOrNull);

  abstract protected XPathPredicateFilter computeFilterForCreateInTargetTable(Adaptation aRecord);

  /**
   * Builds an XPath filter that matches target records whose foreign-key field equals the given
   * record's primary key. For a field path formatting as /parent and parameter name pk, the
   * expression is ./parent=$pk with pk bound to the formatted key, such as 42.
   */
  protected AdaptationFilter computeFilterForForeignKeyField(TNode targetFKNode, Adaptation aRecord, boolean contextual, String paramName)
  {
    String value = aRecord.getOccurrencePrimaryKey().format();
    // When the formatted primary key is empty, the filter instead tests the field with
    // osd:is-null, and no variable is bound.
    String expr = value.isEmpty() ? "osd:is-null(." + targetFKNode.getPathInAdaptation().format() + ")" : ("." + targetFKNode.getPathInAdaptation().format() + "=$" + paramName);
    XPathFilter xpf = XPathFilter.newFilter(true, expr);
    TNode targetTableNode = targetFKNode.getTableNode();
    XPsPredicateSpec spec = XPathFilterBridge.getOrBuildPredicateSpec(xpf, targetTableNode);
    SimpleVariableContext vars = new SimpleVariableContext();
    if(!value.isEmpty())
    {
      vars.setVariableValue(paramName, value);
    }
    // With contextual true the record itself is passed as evaluation content; otherwise no content
    // is given and only the variables drive the predicate.
    return new XPathSpecFilter(spec, XPathContextualPredicateType.ASSOCIATION, targetTableNode, contextual ? (CfContent) aRecord : null, vars);
  }

  /**
   * Returns null when the subclass gives no base filter, so no XPath predicate is applied on its
   * own. Otherwise the base filter is returned, or piped with the resolved association predicate
   * when one exists and resolves to non-null.
   */
  final AdaptationFilter getAdaptationFilterOnTargetTable(Adaptation aRecord, Session aSessionOrNull)
  {
    TodoLucene.lme("Check if filter can be optimized.");
    AdaptationFilter filter = computeAdaptationFilterOnTargetTableWithoutXPathFilter(aRecord, aSessionOrNull);
    if (filter == null)
    {
      return null;
    }
    if (association.getFilterPredicate(AdaptationBridge.toCfContent(aRecord)) == null)
    {
      return filter;
    }
    AdaptationFilter resolvedXPathPredicateFilter = getResolvedFilter(aRecord);
    if (resolvedXPathPredicateFilter == null)
    {
      return filter;
    }
    return PipeFilter.createFilter(filter, resolvedXPathPredicateFilter);
  }

  /**
   * Unlike the adaptation-filter builders, a null subclass filter does not stop the resolved
   * predicate. Both null gives null, one non-null is returned as is, and two are combined with a
   * logical AND.
   */
  final XPathPredicateFilter getXPathFilterForCreateInTargetTable(Adaptation aRecord)
  {
    XPathPredicateFilter filter = computeFilterForCreateInTargetTable(aRecord);
    XPathPredicateFilter resolvedXPathPredicateFilter = getResolvedXPathFilter((ValueContext) aRecord);
    if (resolvedXPathPredicateFilter == null)
    {
      return filter;
    }
    return (filter == null) ? resolvedXPathPredicateFilter : XPathPredicateFactory.createAnd(filter, resolvedXPathPredicateFilter);
  }

  /**
   * Same null rule as getAdaptationFilterOnTargetTable: no base attach filter means null, and the
   * resolved predicate is only added to an existing filter.
   */
  final AdaptationFilter getAdaptationFilterForAttach(Adaptation aRecord, Session aSessionOrNull)
  {
    AdaptationFilter filter = computeFilterForAttach(aRecord, aSessionOrNull);
    if (filter == null)
    {
      return null;
    }
    AdaptationFilter resolvedXPathPredicateFilter = getResolvedFilter(aRecord);
    return (resolvedXPathPredicateFilter == null) ? filter : PipeFilter.createFilter(filter, resolvedXPathPredicateFilter);
  }

  final AdaptationFilter getAdaptationFilterForMove(Adaptation aCurrentParent)
  {
    return computeFilterForMove(aCurrentParent);
  }



  /**
   * The record is cast to ValueContext, so the Adaptation passed in must also implement it.
   */
  private final AdaptationFilter getResolvedFilter(Adaptation aRecord)
  {
    return getResolvedFilter((ValueContext) aRecord);
  }

  /**
   * The predicate is looked up on the adaptation instance of the source context, then resolved
   * against the source record for association use. Null means the association has no filter
   * predicate there.
   */
  private AdaptationFilter getResolvedFilter(ValueContext aSourceRecord)
  {
    Adaptation dst = aSourceRecord.getAdaptationInstance();
    XPpContextualPredicate filterPredicate = this.association.getFilterPredicate(AdaptationBridge.toCfContent(dst));
    if (filterPredicate == null)
    {
      return null;
    }
    return filterPredicate.getResolvedFilter(aSourceRecord, XPathContextualPredicateType.ASSOCIATION);
  }

  /**
   * Same lookup as getResolvedFilter, but returns the resolved predicate form that can be combined
   * with AND or tested against a content holder.
   */
  private XPathPredicateFilter getResolvedXPathFilter(ValueContext aSourceRecord)
  {
    Adaptation dst = aSourceRecord.getAdaptationInstance();
    XPpContextualPredicate filterPredicate = this.association.getFilterPredicate(AdaptationBridge.toCfContent(dst));
    if (filterPredicate == null)
    {
      return null;
    }
    return filterPredicate.getResolvedPredicate(aSourceRecord);
  }

  abstract protected String getXSDTagName();

  /****************************************
   * Implements AssociationLink
   ****************************************/

  @Override public boolean isLinkTable() { return false; }
  /**
   * Default relationship-kind flags; isLinkTable in particular gates the cast to
   * SncAssociationLinkTable in checkConsistencyOnCreate, so any subclass returning true there must
   * be that type.
   */
  @Override public boolean isTableRefInverse() { return false; }
  @Override public boolean isXPathLink() { return false; }



  /**
   * An empty or null dataset name yields null, meaning no explicit dataset; otherwise the name is
   * turned into a reference by persistent name.
   */
  @Override public final AdaptationReference getDataSetReference()
  {
    if (StringUtils.isEmpty(this.dataset))
    {
      return null;
    }
    return AdaptationReference.forPersistentName(this.dataset);
  }

  /**
   * An empty or null dataspace name yields null; otherwise the name is treated as a branch name.
   */
  @Override public final HomeKey getDataSpaceReference()
  {
    if (StringUtils.isEmpty(this.dataspace))
    {
      return null;
    }
    return HomeKey.forBranchName(this.dataspace);
  }

  @Override public final AdaptationReference getContainerReference() { return getDataSetReference(); }
  @Override public final HomeKey getContainerHome() { return getDataSpaceReference(); }

  @Override
  public final int getMinOccurs() { return this.association.getMinOccurs(); }
  @Override
  public final int getMaxOccurs() { return this.association.getMaxOccurs(); }

  @Override
  public final String getXPathFilter() { return this.association.getXPathFilter(); }

  /**
   * Null without an exec object; otherwise the exec object resolves the filter for the source
   * record.
   */
  public final SncAssociationFilter getFilter(ValueContextOnDataset aSourceRecord)
  {
    SncAssociationExec exec = getAssociationExec();
    if (exec == null)
    {
      return null;
    }
    return exec.getFilter(aSourceRecord);
  }
  /**
   * Returns the XPath parameter of the constraint predicate specification, or null when the
   * association has no such specification or the parameter is unset.
   */
  @Override
  public final String getConstraintPredicate()
  {
    JavaBeanSpecification constraintPredicateSpec = this.association.getConstraintPredicateSpec();
    if (constraintPredicateSpec == null)
    {
      return null;
    }
    return constraintPredicateSpec.getParameterStringValueOrNull(SchemaConstants.XSD_ATTR_XPATH.getName());
  }

  @Override public final boolean isAssociationLink() { return true; }
  @Override public final boolean isTableRefLink() { return false; }
  @Override public final boolean isSelectionLink() { return false; }

  @Override
  abstract public boolean isSingleValuedRelationship(ValueContext aContext);

  @Override
  public final SchemaNode getOwnerNode() { return this.associationNode; }


  /** Expose similar methods as Fk/Tablref/Selection Link */
  @Override
  public final ExplicitRelationship getExplicitRelationship(Adaptation aDataset,
                                                                                        Session aSession) { return RshFactory.createExplicitRelationship(this,
                                                                                                                                                                                              aDataset,
                                                                                                                                                                                              aSession); }

  /**
   * Both overloads hand this association to the relationship factory, one bound to a dataset and
   * session and one unbound.
   */
  @Override
  public final ExplicitRelationship getExplicitRelationship() { return RshFactory.createExplicitRelationship(this); }

  /**
   * Returns the class of the user-service record form factory, or null when the holder has none.
   * The holder itself is used without a null check.
   */
  @Override
  public Class<?> getRecordFormFactoryClass()
  {
    AssociationRecordFormHolder recordFormHolder = this.association.getRecordFormHolder();
    UserServiceAssociationRecordFormFactory userServiceFactory = recordFormHolder.getUserServiceFactory();

    if (userServiceFactory == null)
    {
      return null;
    }
    return userServiceFactory.getClass();
  }
  @Override
  public SchemaNodeBreadcrumbProperties getBreadcrumbProperties()
  {
    return this.association.getBreadcrumb();
  }


  abstract protected String toStringId();


  /**
   * Returns at once when the creation has no association source record. Otherwise the resolved
   * association predicate must accept the new content, unless the creation is in the association
   * links table or in this association's own link table. Subclass checks always run last.
   */
  public final void checkConsistencyOnCreate(CfContentHolderForCreateStateful aContentHolder)
  {
    ValueContext sourceRecord = aContentHolder.getCreationContext_associationSourceRecordValueContext();
    if (sourceRecord == null)
    {
      return;
    }
    
    AdaptationTable table = aContentHolder.getAdaptationTable();
    
    boolean checkAssociationFilter = true;
    if (aContentHolder.isForCreateInAssociationLinksTable())
    {
      // The creation takes place in the association links table: the filter is not checked here.
      checkAssociationFilter = false;
    }
    else if (this.isLinkTable() &&
        ((SncAssociationLinkTable)this).getLinkTableTNode(aContentHolder).equals(table.getTableNode()))
    {
      // The creation takes place in the link table of this association: the filter is not checked here.
      checkAssociationFilter = false;
    }
    if (checkAssociationFilter)
    {
      // A null resolved predicate means no filter applies, so creation proceeds to the subclass
      // checks.
      XPathPredicateFilter predicateFilter = getResolvedXPathFilter(sourceRecord);
      if (predicateFilter != null)
      {
        boolean isValid = predicateFilter.acceptForContext(aContentHolder);
        if (!isValid)
        {
          UserMessage msg = null;
          // The filter is read from the association function, and its creation-check spec supplies
          // the custom message; the filter object itself is used without a null check.
          SncAssociationFilter filter = this.association.getFilter(aContentHolder);
          FacetValidationSpec filterValidationMessage = filter.getCheckOnAssociatedRecordCreation();
          // A validation message is defined on the filter in the data model.
          if (filterValidationMessage != null)
          {
            UserMessageLocalized validationMessage = filterValidationMessage.getValidationMessage();
            if (validationMessage != null)
            {  
          	  msg = validationMessage;
            }
          }
          if (msg == null)
          {
            // No validation message defined on the filter in the data model:
            // we define a generic message.
            msg = EbxMessages.get_Association_Create_Filter_InvalidRecord(predicateFilter.toXPathExpression());
          }
          throw new ConstraintViolationException(msg);
        }
      }
    }
    this.checkConsistencyOnCreate_core(aContentHolder);
  }

  protected abstract void checkConsistencyOnCreate_core(CfContentHolderForCreateStateful aContentHolder);

  /**
   * Null without an exec object; otherwise the exec object provides the contextual predicate for
   * the context.
   */
  protected final XPpContextualPredicate getFilterPredicate(ValueContextOnDataset aContext)
  {
    SncAssociationExec exec = getAssociationExec();
    if (exec == null)
    {
      return null;
    }
    return exec.getFilterPredicate(aContext);
  }
  
  /**
   * Check if this link is consistent in the given dataset or dataspace.
   *
   * <br>This will be true if:
   * <ul>
   * <li>the foreign key used by this link targets the dataset [aRecordOrDataSet]</li>
   * <li>OR the foreign key used by this link does not target a dataset. Then aRecordOrDataSet can be any dataset.</li>
   * <li>OR the foreign key used by this link is undefined (it is just a string)</li>
   * </ul>
   *
   */
  final boolean isConsistent_core(Adaptation aRecordOrDataSet, TNode foreignKeyToSourceTableNode)
  {
    if (aRecordOrDataSet == null)
    {
      throw new IllegalArgumentException("An adaptation must be specified.");
    }
    // The data model check applies only once the association node is set; a mismatch is an error,
    // not an inconsistency.
    if (associationNode != null && !Objects.equals(aRecordOrDataSet.getSchemaLocation(), associationNode.getSchemaLocation()))
    {
      throw new IllegalArgumentException("The specified adaptation [" + aRecordOrDataSet.toPublicReference() + "] must be based on the same data model that contains the association [" + associationNode + "].");
    }
    if (foreignKeyToSourceTableNode == null)
    {
      // No foreign key to check
      return true;
    }
    if (foreignKeyToSourceTableNode.getFacetOnTableReference() == null)
    {
      // This is not a reference (it's just a string for instance). So, the link is consistent.
      return true;
    }
    // For example, if the facet targets dataset D in dataspace S and the adaptation is in a
    // version of S inside D, the version is replaced by S, both checks match and the result is
    // true. The same dataset name in another dataspace gives false.
    SchemaFacetTableRef facetOnTableReference = foreignKeyToSourceTableNode.getFacetOnTableReference();
    HomeKey sourceContainerHome = facetOnTableReference.getContainerHome();
    AdaptationHome currentHome = aRecordOrDataSet.getHome();
    AdaptationReference sourceContainerReference = facetOnTableReference.getContainerReference();
    if (sourceContainerReference == null)
    {
      // No target dataset. This link is consistent in any dataset of any dataspace.
      return true;
    }
    if (currentHome.isVersion())
    {
      // A version is compared through its parent dataspace
      currentHome = currentHome.getParent();
    }
    // A null dataspace on the facet skips this check, so only the dataset reference is compared.
    if ((sourceContainerHome != null) && !sourceContainerHome.equals(currentHome.getKey()))
    {
      // This link is not consistent in this dataspace
      return false;
    }
    if (!sourceContainerReference.equals(aRecordOrDataSet.getDatasetReference()))
    {
      // This link is not consistent in this dataset
      return false;
    }
    return true;
  }
  
  /**
   * Check for permissions on the paths used by the filter of this association.
   * @param aSession Operator session
   * @param aDataset the selected dataset
   */
  public void checkQueryPermissions(Session aSession, Adaptation aDataset, Set<TNode> processedRelationshipNodes)
  {
    XPpContextualPredicate filterPredicate = this.association.getFilterPredicate(AdaptationBridge.toCfContent(aDataset));
    if (filterPredicate == null)
    {
      return;
    }
    String filterPredicateExpression = filterPredicate.getPredicateSpec().toXPathExpression();
    SchemaNode associationNode = this.associationNode;
    // getTargetTable can throw here when the association is inconsistent in the dataset and a
    // source container is known.
    AdaptationTable targetTable = this.getTargetTable(aDataset);
    // Check the predicate permissions using the filter of this association.
    QueryPermissionChecker.checkPredicatePermissions(aDataset, aSession, filterPredicateExpression, associationNode, targetTable, processedRelationshipNodes);
  }

  /**
   * Subclasses report the dataset their foreign key targets; a non-null value turns an
   * inconsistency in getTargetTable and getAssociationResult into an exception.
   */
  protected abstract AdaptationReference getSourceContainerOrNull();
  

}
