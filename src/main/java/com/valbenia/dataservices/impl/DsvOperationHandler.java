/*
 * Base class for SOAP data-service operations that resolves the target dataspace, dataset and
 * optional table from request elements into context objects, then streams dataset or table content
 * as XML through the platform export. The dataspace name is turned into a branch or version key,
 * with D3 master and slave branches redirected to a broadcast version unless the request turns
 * that off. Table exports gather a predicate filter, an explicit records filter and a saved view's
 * filter into one list, pipe them into a single request filter, optionally narrow the request to
 * one page, and hand it to ProcedureContextBridge. It also writes shared WSDL elements, rejects
 * hidden dataspaces, and audit-logs read-style calls.
 */
package com.valbenia.dataservices.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextBridge;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TablePageNavigatorHelper;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsSpec;
import com.daldador.adaptation.xpath.XPsSpecContext;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.WSDLConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.d3.D3Repository;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.serializer.XMLStreamWriterImpl;
import com.valbenia.dataservices.tables.DsvTableOperationHandler;
import com.valbenia.dataservices.util.DsvTableHelper;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.security.auditlog.framework.DataServiceCallAuditContext;
import com.valbenia.security.auditlog.framework.internal.AuditLogHandler;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.ExportSpecBridge;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.service.preferences.TabularViewOnSingleTableDefinition;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.view.ViewPublicationName;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.soap.SOAPElement;

public abstract class DsvOperationHandler extends DsaOperationHandler
{
  @Override
  protected final String getLabelForLog()
  {
    // The label is formatted in the log locale rather than the session locale, so log lines look
    // the same for every caller; when formatting yields null the raw operation name is used
    // instead.
    String operationLabel = getLabel().formatMessage(VM.getLocalization().getLocaleForLog());
    return operationLabel != null ? operationLabel : getOperationName();
  }

  /**
   * Returns false at this level; the value is not read anywhere in the code shown here.
   */
  public boolean isSupportedInstanceValues() {
	  return false;
  }

  public abstract boolean isTableOperation();
	  
  /**
   * Assigned once by the static initializer below; stays null if the configured URN text does not
   * parse as a URI, and getNamespaceNameURI then returns null.
   */
  private static URI DATASERVICES_URI;

  public static final String INSTANCE_NODES_GROUP = "InstanceNodesGroup";

  static
  {
    try
    {
      DATASERVICES_URI = new URI(WSDLConstants.URN_EBX_DATASERVICES.format());
    }
    catch (final URISyntaxException ignore)
    {
      // A malformed URN is not reported; the handler still loads, but with no namespace URI.
      DATASERVICES_URI = null;
    }
  }

  @Override
  public URI getNamespaceNameURI()
  {
    return DATASERVICES_URI;
  }

  /**
   * Turns a dataspace name into a key: a version name maps straight to a version key without any
   * lookup, while a branch name must exist (otherwise null). D3 cases, traced: a master branch
   * with redirection on goes to its redirected version; with redirection off it stays the branch
   * unless it is also a slave; a slave branch always goes to its redirected version; any other
   * branch returns its own key.
   */
  private HomeKey getHomeKey(Repository aRepository, String aHomeName, boolean isDisableRedirectionToLastBroadcast, boolean isVersion)
  {
    if (isVersion)
    {
      return  HomeKey.forVersionName(aHomeName);
    }
    BranchKey branchKey = HomeKey.forBranchName(aHomeName);
    // The branch object is needed here because the D3 master and slave checks work on the loaded
    // home, not on the key.
    AdaptationHome branch = aRepository.lookupHome(branchKey);

    if (branch == null)
    {
      return null;
    }

    //Check D3 constraints
    D3Repository d3Repository = D3Repository.getD3Repository();
    // Reached with a master branch only when redirection is disabled, or with any non-master
    // branch.
    if (isDisableRedirectionToLastBroadcast || !d3Repository.isD3MasterBranch(branch))
    {
      if (d3Repository.isD3SlaveBranch(branch))
      {
        return d3Repository.getRedirectedVersion(false, branchKey);
      }
      return branchKey;
    }
    // Master branch with redirection enabled: the caller gets the last broadcast version instead
    // of the branch itself.
    return d3Repository.getRedirectedVersion(false, branchKey);
  }

  protected static final String ELEMENT_DETAILS = "details";
  protected static final String ATTRIBUTE_LOCALE = "locale";

  /**
   * Locale precedence is request first, then session: a missing details element or a missing
   * locale attribute falls back to the session locale, while a locale attribute that is present
   * but empty is rejected rather than ignored.
   */
  protected final Locale getLocaleFromRequestOrSession(SOAPElement aDetailsElement,
  	Session aSession)
  throws DataServicesException
  {
  	Locale sessionLocale = aSession.getLocale();
    if (aDetailsElement == null)
    {
      return sessionLocale;
    }
    String localeValue = aDetailsElement.getAttribute(ATTRIBUTE_LOCALE);
    // Under the DOM rules getAttribute returns an empty string for an absent attribute, so
    // hasAttribute is what tells "not given" (use session locale) apart from "given empty" (error
    // below).
    if (localeValue == null || !aDetailsElement.hasAttribute(ATTRIBUTE_LOCALE))
    {
      return sessionLocale;
    }
    if (localeValue.isEmpty())
    {
      throw new DataServicesException("'"+ELEMENT_DETAILS+"' element: the '"
      	+ATTRIBUTE_LOCALE+"' attribute should not be empty if specified.");
    }
    // Any non-empty value is passed to LocaleUtils as is, so its format rules decide what is
    // accepted.
    return LocaleUtils.parseLocale(localeValue);
  }

  /**
   * Read during table export through the handler stored in the request context, which decides
   * whether association values go into the exported records.
   */
  public boolean isAssociationSupported()
  {
    return false;
  }

  public boolean isMetadataSupported()
  {
    return false;
  }

  protected final SOAPElement getDetailsElement(SOAPElement aRequest)
  {
    return DsaOperationHandlerHelper.getChildElement(aRequest, ELEMENT_DETAILS);
  }

  protected final void writeDetailsElement(WSDLStreamWriter aWriter) throws OperationException
  {
    // The details element carries a single optional locale attribute of type xs:string, matching
    // what getLocaleFromRequestOrSession reads back from requests.
    final Attribute locale = new Attribute(ATTRIBUTE_LOCALE, "xs:string", false, null, null);
    final Attribute[] attributes = new Attribute[] {locale};
    DsaOperationHandler.writeEmptyElementWithAttributes(aWriter, ELEMENT_DETAILS, false, DataServicesMessages.get_Dataservices_Handler_Table_Details(), attributes);
  }

  /**
   * Exports to a caller-supplied stream with no pagination, so no last-record predicate is kept.
   */
  public final void writeMatchingExport(
    final Session aSession,
    final DsaContextForRequest aContextForRequest,
    final OutputStream anOutputStream,
    final PrimaryKeyFilter recordsFilter,
    final String predicate,
    boolean isIncludesTechnicalData,
    final String metadata,
    final String viewId,
    final String viewPublication)
    throws OperationException
  {
    doExportToOutputStream(aSession, aContextForRequest, anOutputStream, recordsFilter, predicate, isIncludesTechnicalData, metadata, viewId, viewPublication, null);
  }

  /**
   * Same export, but written to the output stream of the request's operation serializer, so the
   * records land inside the SOAP response being built.
   */
  public final void doExportToOutputStream(
    final Session aSession,
    final DsaContextForRequest aContextForRequest,
    final PrimaryKeyFilter aRecordsFilter,
    final String aPredicate,
    boolean isIncludesTechnicalData,
    final String includesMetadataRaw,
    final String aViewId,
    final String aViewPublication,
    final DsvTableOperationHandler.Pagination aPagination)
  throws OperationException
  {
    doExportToOutputStream(aSession, aContextForRequest, aContextForRequest.getOperationSerializer().getOutputStream(),
    	aRecordsFilter, aPredicate, isIncludesTechnicalData, includesMetadataRaw, aViewId, aViewPublication, aPagination);
  }

  /**
   * Central table export: builds the spec, collects filters, applies the optional view and page,
   * then runs the export in the request's procedure context. Filters must all be in filterList
   * before PipeFilter.build, because the request gets its specific filter only once.
   */
  private void doExportToOutputStream(
	final Session aSession,
    final DsaContextForRequest aContextForRequest,
    final OutputStream anOutputStream,
    final PrimaryKeyFilter recordsFilter,
    final String predicate,
    boolean isIncludesTechnicalData,
    final String includesMetadataRaw,
    final String viewId,
    final String viewPublication,
    final DsvTableOperationHandler.Pagination aPagination)
  throws OperationException
  {
    final AdaptationTable table = aContextForRequest.getTable();
    // The basic spec leaves the destination stream open, because the surrounding response is still
    // being written after the records.
    final ExportSpec exportSpec = createBasicExportSpec();
    exportSpec.setDestinationStream(anOutputStream);
    exportSpec.setSourceAdaptation(aContextForRequest.getAdaptation());
    // The association flag comes from the handler held by the context, which may be a different
    // handler from this one.
    final boolean isIncludesAssociation = ((DsvOperationHandler) aContextForRequest.getOperationHandler()).isAssociationSupported();
    ExportSpecBridge.setIncludesAssociationValues(exportSpec, isIncludesAssociation);
    ExportSpecBridge.setExportInDataServices(exportSpec, true);
    exportSpec.setIncludesTechnicalData(isIncludesTechnicalData);
    ExportSpecBridge.setIncludesMetata(exportSpec, includesMetadataRaw);
    // Selecting the table occurrence root node exports whole records of that table.
    exportSpec.setSelection(table.getTableOccurrenceRootNode());
    exportSpec.setCheckAccessRules(true);

    // Every filter source appends here: the predicate, the explicit records filter, and the view's
    // own predicate added inside setExportSpecByView.
    List<AdaptationFilter> filterList = new ArrayList<AdaptationFilter>();
    Request request = table.createRequest();

    SchemaNode tableNode = table.getTableOccurrenceRootNode();
    XPsSpecContext context = new XPsSpecContext((TNode)tableNode);
    // A null or empty predicate adds no filter; a non-predicate expression makes
    // xpsSpecDeserialize throw IllegalArgumentException.
    if(StringUtils.isNotEmpty(predicate))
    {
    	XPsPredicateSpec predicateSpec = xpsSpecDeserialize(predicate, context);
		  AdaptationFilter filter = XPathPredicateFactory.buildPredicateFilterOrPrimaryKeyFilterIfAny(predicateSpec, (TNode)tableNode, aSession.getLocale());
      filterList.add(filter);
    }

    // The records filter is added only while the fresh request has no specific filter of its own.
    if (recordsFilter != null && request.getSpecificFilter() == null)
    {
      filterList.add(recordsFilter);
    }

    // Must run before the pipe is built: it may append the view's predicate to filterList and also
    // sets the exported columns and the sort order.
    setExportSpecByView(request, viewId, viewPublication, aContextForRequest, exportSpec, filterList);

    // All collected filters are combined into one pipe filter and set as the request's specific
    // filter.
    request.setSpecificFilter(PipeFilter.build(filterList));

    if (aPagination != null)
    {
      // Pagination replaces the request with a first-page or next-page request built from the
      // filtered and sorted one.
      request = filterRequestByPagination(aPagination, table, request);
    }

    exportSpec.setRequest(request);
    final String description = this.getDescription();
    aContextForRequest.getProcedureContext().setExecutionInformation(description);
    // Only paged exports ask for the last record's predicate; page size 0 marks an unpaged export.
    final boolean keepLastRecordPredicate = aPagination != null;
    final int pageSize = aPagination != null ? aPagination.getPageSize() : 0;
    final String lastRecordPredicate = ProcedureContextBridge.doExport(exportSpec, keepLastRecordPredicate, pageSize, aContextForRequest.getProcedureContext());
    if (aPagination != null)
    {
      // The predicate returned by the export is stored on the pagination object so the caller can
      // use it to start the next page.
      aPagination.setLastRecordPredicate(lastRecordPredicate);
    }
  }

  /**
   * The pagination state picks the request: first page wraps it with the page size; next page
   * finds the record matching the pagination's first-record predicate and builds the page that
   * follows it. Any other state is an error.
   */
  private Request filterRequestByPagination(DsvTableOperationHandler.Pagination pagination, AdaptationTable table, Request request) throws OperationException
  {
    if (pagination.isFirstPage())
    {
      request = TablePageNavigatorHelper.SINGLETON.getRequestForFirstPage(pagination.getPageSize(), request);
    }
    else
    {
      if (pagination.isNextPage())
      {
        // The predicate is matched against the table's current content; the record found is used
        // as the anchor for the next page.
        CfOccurrence lastRecord = (CfOccurrence) AdaptationTableBridge.lookupFirstRecordMatchingPredicateString(pagination.getFirstRecordPredicate(), false, table);
        request = TablePageNavigatorHelper.SINGLETON.getRequestForNextPage(lastRecord, pagination.getPageSize(), request);
      }
      else
      {
        throw OperationException.createError("Pagination action as reached an illegal state.");
      }
    }
    return request;
  }

  /**
   * Applies an optional saved tabular view, found either by view id or by publication name but
   * never by both. With neither given, nothing changes. A view contributes its column selection,
   * its sort criteria and its predicate filter.
   */
  private void setExportSpecByView(Request aRequest, final String viewId, final String viewPublication, DsaContextForRequest env, ExportSpec exportSpec, List<AdaptationFilter> filterList)
  throws OperationException
  {
	  // Empty strings count as absent, so an empty viewId together with a non-empty
	  // viewPublication is accepted.
	  boolean byViewId = viewId != null && viewId.length()>0;
	  boolean byViewPublication = viewPublication != null && viewPublication.length()>0;
	  if (byViewId && byViewPublication)
	  {
	      throw OperationException.createError("viewId and viewPublication parameters are exclusive, please set only one!");
	  }
	  TabularViewOnSingleTableDefinition viewDefinition = null;
	  // The view factory comes from the repository's cache resources; the home is cast to
	  // DspDataspace to reach that repository.
	  CfRepository rep = ((DspDataspace)env.getHomeOrNull()).getRepository();
	  final TableViewFactory tvf = rep.getFromCacheResourcesOrNull( (CacheResources cr)->cr.getTableViewFactory() );
	  if (byViewId)
	  {
		  viewDefinition = tvf.findTabularViewOnSingleTableDefinition(CustomViewKey.forTabularView(viewId));
	  }
	  if (byViewPublication)
	  {
		  // A publication is first resolved to a persisted view with a new factory on the home's
		  // repository; its key is then looked up through the cached factory to get the tabular
		  // definition.
		  final TableViewFactory tableViewFactory = new TableViewFactory(env.getHomeOrNull().getRepository());
		  final PersistedTableViewDefinition tableViewDefinition = tableViewFactory.findCustomViewFromPublicationName(ViewPublicationName.forName(viewPublication));
		  if (tableViewDefinition == null)
	      {
			  throw OperationException.createError("viewPublication name=" + viewPublication + " is not published!");
		  }
		  viewDefinition = tvf.findTabularViewOnSingleTableDefinition(tableViewDefinition.getViewKey());
	  }

	  // viewDefinition is null when no view was requested or when the id lookup found nothing, and
	  // the request is then left as it was.
	  if (viewDefinition != null)
	  {
		  // Hierarchy views are rejected; the message names whichever parameter was used, the view
		  // id or the publication name.
		  if (viewDefinition.isHierarchical())
		  {
			  String view = "viewPublication";
			  String name = viewPublication;
			  if (byViewId)
			  {
				  view = "viewId";
				  name = viewId;
			  }
	          throw OperationException.createError(view + " name=" + name + " is a hierarchy view and it is not supported in data services!");
		  }
		  TblTable adaptationTable = (TblTable) env.getTable();
	    SchemaNode tableNode = adaptationTable.getTableOccurrenceRootNode();
	    // Limits exported fields to the view's columns and replaces any sort criteria on the
	    // request with the view's own.
	    exportSpec.setRequestSchemaNodes(viewDefinition.getViewedSchemaNodes(tableNode));
	    aRequest.setSortCriteria(viewDefinition.getRequestSortCriteria());
	    XPsPredicateSpec predicateSpec = viewDefinition.getPredicateSpec(adaptationTable.getDataset());
	    if(predicateSpec!=null)
	    {
		    // The view's predicate filter is built with the request's locale, whereas the caller's
		    // predicate parameter uses the session locale.
		    AdaptationFilter filter = XPathPredicateFactory.buildPredicateFilterOrPrimaryKeyFilterIfAny(predicateSpec, (TNode)tableNode, aRequest.getLocale());
		    filterList.add(filter);
	    }
	  }
  }

  public final void writeDataOnInstance(
	final ProcedureContext aProcedureContext,
	final XMLStreamWriterImpl xmlWriter,
	final Adaptation anAdaptation)
	throws OperationException
  {
    // Without a schema node the whole dataset is exported, apart from tables.
    writeDataOnInstance(aProcedureContext, xmlWriter, anAdaptation, null);
  }

  /**
   * Wraps a dataset export in a data element on the same writer. The export writes straight into
   * the writer's output stream, so the stream must stay open for writeEnd to close the element
   * afterwards.
   */
  public final void writeDataOnInstance(
	final ProcedureContext aProcedureContext,
	final XMLStreamWriterImpl xmlWriter,
	final Adaptation anAdaptation,
	final SchemaNode aSchemaNodeOrNull)
	throws OperationException
  {
    xmlWriter.writeStart("data", null);

    ExportSpec spec = new ExportSpec();
    spec.setCloseStreamWhenFinished(false);
    spec.setIncludesTechnicalData(false);
    spec.setContentIndented(true);
    spec.setIncludesComputedValues(true);
    spec.setOmitXMLComment(true);
    spec.setOmitXMLDeclaration(true);
    // Only when a node is given is the export narrowed to that node.
    if(aSchemaNodeOrNull!=null)
    	spec.setSelection(aSchemaNodeOrNull);
    spec.setSourceAdaptation(anAdaptation);
    spec.setDestinationStream(xmlWriter.getOutputStream());
    // Table content is left out; only the dataset's own values, computed ones included, are
    // written.
    ExportSpecBridge.setIncludesTables(spec, false);
    aProcedureContext.doExport(spec);
    xmlWriter.writeEnd("data", null);
  }

  public static void writeStatusType(WSDLStreamWriter aWriter) throws OperationException
  {
    // Declares a required xs:string status element in the WSDL.
    DsaOperationHandler.writeSimpleElement(aWriter, "status", true, null, "xs:string", null);
  }

  /**
   * Settings shared by both table exports: indented XML without comment or declaration, and the
   * stream is not closed so the response can continue after the records.
   */
  private ExportSpec createBasicExportSpec()
  {
    ExportSpec exportSpec = new ExportSpec();
    exportSpec.setContentIndented(true);
    exportSpec.setCloseStreamWhenFinished(false);
    exportSpec.setOmitXMLComment(true);
    exportSpec.setOmitXMLDeclaration(true);
    return exportSpec;
  }

  /**
   * Parses the predicate against the table's schema context and accepts only predicate
   * expressions. Any other kind of expression gives an IllegalArgumentException that quotes the
   * input.
   */
  private XPsPredicateSpec xpsSpecDeserialize(final String aPredicate, final XPsSpecContext aContext) throws IllegalArgumentException, MalformedXPathPredicateException
  {
    // deserialize, verify, return

    XPsSpec exprSpec = XPsSpec.deserialize(aPredicate, aContext);
    if (exprSpec instanceof XPsPredicateSpec)
      return (XPsPredicateSpec) exprSpec;
    throw new IllegalArgumentException("Predicate parameter content is not a predicate expression [" + aPredicate + "].");  //$NON-NLS-1$
  }

  /**
   * Exports access rights rather than values for the matching records, using the same predicate,
   * records filter, view and page pipeline as the data export. Technical data is always off, and
   * no last-record predicate is stored on the pagination object.
   */
  public final void writeMatchingAccessPermissionsExport(
    final Session session,
    final DsaContextForRequest aContextForRequest,
    final PrimaryKeyFilter recordsFilter,
    final String predicate,
    final String viewId,
    final String viewPublication,
    final DsvTableOperationHandler.Pagination pagination)
  throws OperationException
  {
    final AdaptationTable table = aContextForRequest.getTable();
    final ExportSpec exportSpec = createBasicExportSpec();
    exportSpec.setDestinationStream(aContextForRequest.getOperationSerializer().getOutputStream());
    exportSpec.setSourceAdaptation(aContextForRequest.getAdaptation());

    exportSpec.setSelection(table.getTableOccurrenceRootNode());
    exportSpec.setCheckAccessRules(true);
    exportSpec.setIncludesTechnicalData(false);

    Request request = table.createRequest();

    List<AdaptationFilter> filterList = new ArrayList<AdaptationFilter>();

    SchemaNode tableNode = table.getTableOccurrenceRootNode();
    XPsSpecContext context = new XPsSpecContext((TNode)tableNode);
    if(StringUtils.isNotEmpty(predicate))
    {
    	XPsPredicateSpec predicateSpec = xpsSpecDeserialize(predicate, context);
		  AdaptationFilter filter = XPathPredicateFactory.buildPredicateFilterOrPrimaryKeyFilterIfAny(predicateSpec, (TNode)tableNode, session.getLocale());
      filterList.add(filter);
    }

    if (recordsFilter != null && request.getSpecificFilter() == null)
    {
      filterList.add(recordsFilter);
    }

    setExportSpecByView(request, viewId, viewPublication, aContextForRequest, exportSpec, filterList);

    request.setSpecificFilter(PipeFilter.build(filterList));

    // 0 again means unpaged for doExportAccessRights.
    int pageSize;
    if (pagination != null)
    {
       request = filterRequestByPagination(pagination, table, request);
       pageSize = pagination.getPageSize();
    }
    else
    {
       pageSize = 0;
    }

    exportSpec.setRequest(request);

    final String description = this.getDescription();
    aContextForRequest.getProcedureContext().setExecutionInformation(description);

    ProcedureContextBridge.doExportAccessRights(exportSpec, aContextForRequest.getProcedureContext(), pageSize);
  }


  /**
   * Only a hidden dataspace blocks the operation; a read-only one passes this check. The message
   * uses the permission's reason in the session locale when one exists, and a generic text
   * otherwise.
   */
  protected final void checkAccessPermissionForDataspace(final AdaptationHome aDataspace, final Session aSession) throws DataServicesException {
	  final SessionPermissions sessionPermissions = aSession.getPermissions();
	  final AccessPermission homeAccessPermission = sessionPermissions.getHomeAccessPermission(aDataspace);
	  if (homeAccessPermission.isHidden()) {
		  UserMessage reason = homeAccessPermission.getReadOnlyReason();
		    if (reason != null) {
				  throw new DataServicesException("Operation not allowed for reason: " + reason.formatMessage(aSession.getLocale()));			  
		    } else {
				  throw new DataServicesException("Operation not allowed for reason: Access permission on dataspace is not allowed.");
		    }
	  }
	}

  /**
   * Checks the dataspace that holds the dataset, not the dataset's own permission.
   */
  protected final void checkAccessPermissionForDatasetAndItsDataspace(final Adaptation aDataset, final Session aSession) throws DataServicesException {
	  final AdaptationHome homeOrNull = aDataset.getHome();
	  checkAccessPermissionForDataspace(homeOrNull, aSession);
  }


  /**
   * Per-request context for multi-operation calls: the dataset named in the operation element is
   * looked up in the home already resolved for the shared operation context. Both a null and an
   * empty name are rejected, with the multi log prefix.
   */
  protected final DsaContextForRequest initMultiContextForRequest(
	DsaContextForOperation handlerCommon,
  	final DsaOperationHandler anOperationHandler, 
  	final SOAPElement aSoapOperation, 
  	final SOAPElement aSoapRequest)
  {
    String adaptationName = DsvOperationHandlerHelper.getAdaptationName(aSoapOperation);
    if (StringUtils.isEmpty(adaptationName))
    {
      throw new IllegalArgumentException(handlerCommon.getPrefixLog() + "Dataset is required, element name 'instance' must be specified");
    }

    Adaptation adaptation = handlerCommon.getHomeOrNull().findAdaptationOrNull(AdaptationName.forName(adaptationName));
    if (adaptation == null)
    {
      throw new IllegalArgumentException(handlerCommon.getPrefixLog() + "Dataset '" + adaptationName + "' not found");
    }

    return new DsaContextForRequest(handlerCommon, anOperationHandler, aSoapRequest, adaptation);
  }

  /**
   * Reads the blocking-constraint and broadcast-redirection flags and the dataset name from the
   * request; the table name is read only for table operations, so a null table means no table gets
   * resolved.
   */
  protected final DsaContextForRequest initContextForRequest(boolean isMulti, String aHomeName, SOAPElement aSoapRequest, boolean isTableOperation, boolean isVersion, XMLStreamResponseWriterImpl anResponseSerializer) throws OperationException
  {
    final boolean isBlockingConstraintDisabled = DsvOperationHandlerHelper.isBlockingConstraintDisabled(aSoapRequest);
    final boolean isDisableRedirectionToLastBroadcast = DsvOperationHandlerHelper.isDisableRedirectionToLastBroadcast(aSoapRequest);
    final String datasetName = DsvOperationHandlerHelper.getAdaptationName(aSoapRequest);
    final String tableName;
    if (isTableOperation)
    {
      tableName = DsvOperationHandlerHelper.getTableOrFullTablePath(aSoapRequest);
    }
    else
    {
      tableName = null;
    }
    return initContextForRequest(isMulti, aHomeName, aSoapRequest, isBlockingConstraintDisabled, isDisableRedirectionToLastBroadcast, isVersion, datasetName, tableName, anResponseSerializer);
  }

  /**
   * Resolves the home once, with the multi log prefix, and builds the operation context shared by
   * every request of a multi-operation call.
   */
  protected final DsaContextForOperation initMultiContextForOperation(final String aHomeName, SOAPElement aSoapOperation, boolean isVersion, XMLStreamResponseWriterImpl anResponseSerializer)
  {
    AdaptationHome home = initHome(true, aHomeName, DsvOperationHandlerHelper.isDisableRedirectionToLastBroadcast(aSoapOperation),isVersion);
    DsaContextForOperation context = new DsaContextForOperation(home, this, anResponseSerializer, true);
    final boolean isBlockingConstraintDisabled = DsvOperationHandlerHelper.isBlockingConstraintDisabled(aSoapOperation);
    context.setBlockingConstraintsDisabled(isBlockingConstraintDisabled);
    return context;
  }

  /**
   * Single-call path: builds a fresh operation context for each request, unlike the multi path
   * where one is shared.
   */
  protected final DsaContextForRequest initContextForRequest(
    boolean isMulti,
    final String aHomeName,
    final SOAPElement aSoapRequest,
    boolean isBlockingConstraintDisabled,
    boolean isDisableRedirectionToLastBroadcast,
    boolean isVersion,
    final String anAdaptationName,
    final String aTable,
    XMLStreamResponseWriterImpl anResponseSerializer)
  {
    // initHome throws when the dataspace cannot be found, so home is never null below.
    AdaptationHome home = initHome(isMulti, aHomeName, isDisableRedirectionToLastBroadcast,isVersion);

    // Only null is rejected here; an empty name goes on to the lookup and fails there as "not
    // found".
    if (anAdaptationName == null)
    {
      throw new IllegalArgumentException(DsaContextForOperation.getPrefixLog(isMulti) + "Dataset is required, element name 'instance' must be specified");
    }

    Adaptation adaptation = home.findAdaptationOrNull(AdaptationName.forName(anAdaptationName));
    if (adaptation == null)
    {
      throw new IllegalArgumentException(DsaContextForOperation.getPrefixLog(isMulti) + "Dataset '" + anAdaptationName + "' not found");
    }

    DsaContextForOperation common = new DsaContextForOperation(home, this, anResponseSerializer, false);
    common.setBlockingConstraintsDisabled(isBlockingConstraintDisabled);

    DsaContextForRequest env = new DsaContextForRequest(common, this, aSoapRequest, adaptation);
    if (aTable != null)
    {
      // The table name may be a plain name or a path; getTable resolves it to exactly one table or
      // throws.
      env.setTable(getTable(adaptation, aTable));
    }

    return env;
  }

  /**
   * A null name selects the repository's reference branch; any other name goes through getHomeKey,
   * including its D3 redirection. A missing home gives IllegalArgumentException, with the multi or
   * single log prefix.
   */
  private AdaptationHome initHome(boolean isMulti, final String aHomeName, boolean isDisableRedirectionToLastBroadcast, boolean isVersion)
  {
    Repository defaultRepository = RepositoryFacade.getInstance().getRepository();

    AdaptationHome home;
    if (aHomeName == null)
    {
      home = defaultRepository.getReferenceBranch();
    }
    else
    {
      HomeKey homeKey = getHomeKey(defaultRepository, aHomeName, isDisableRedirectionToLastBroadcast,isVersion);
      home = defaultRepository.lookupHome(homeKey);
    }
    if (home == null)
    {
      throw new IllegalArgumentException(DsaContextForOperation.getPrefixLog(isMulti) + "Home '" + aHomeName + "' not found");
    }
    return home;
  }

  /**
   * Maps a table name or path to exactly one table path. Candidates come from DsvTableHelper; any
   * candidate whose registered entity name differs from the given text is dropped, while those
   * with no entity name are kept. Example: two candidates, one registered as the given name and
   * one with another entity name, leaves one, so its path is returned.
   */
  private Path mapTablePathFromSoap(Adaptation anAdaptation, String aTable)
  {
    final TNodeRoot schemaNodeRoot = ((TNode)anAdaptation.getSchemaNode()).getTNodeRoot();
    final List<TNode> children = DsvTableHelper.lookupTableFrom(schemaNodeRoot, aTable);

    // Removal goes through the iterator so the list can be changed while it is walked without a
    // ConcurrentModificationException.
    for (final Iterator<TNode> it = children.iterator(); it.hasNext();)
    {
      final TNode tableNode = it.next();
      final String entityName = schemaNodeRoot.getSchema().getEntityRegistry().getEntityNameOrNull(tableNode);
      if ((entityName != null) && !entityName.equals(aTable))
      {
        it.remove();
      }
    }

    // No remaining candidate means the table is unknown; two or more mean the name is ambiguous.
    // Both cases throw.
    if (children.size() == 0) {
      throw new IllegalArgumentException("Table '" + aTable + "' not found");
    }
    if (children.size() > 1) {
      throw new IllegalArgumentException("Table '" + aTable + "' found more than once");
    }

    return children.get(0).getPathInAdaptation();
  }

  protected final AdaptationTable getTable(Adaptation anAdaptation, String aTable)
  {
    return anAdaptation.getTable(mapTablePathFromSoap(anAdaptation, aTable));
  }

  protected final void writeDisableRedirectionToLastBroadcast(WSDLStreamWriter serializer)
    throws OperationException
  {
    // Optional xs:boolean element that defaults to false, meaning redirection to the last
    // broadcast stays on unless a request asks otherwise.
    DsaOperationHandler.writeSimpleElement(serializer, "disableRedirectionToLastBroadcast", false,
      DataServicesMessages.get_Dataservices_Handler_Table_DisableRedirectionToLastBroadcast(),
      "xs:boolean", "false");
  }

  @Override
  public boolean needsContext()
  {
    // Returns true unconditionally for every data-service operation handler.
    return true;
  }

  @Override
  public String getNamespacePrefix()
  {
    // Fixed namespace prefix that goes with the data-services URI above.
    return "ns1";
  }

  /**
   * Auditing.
   */
  protected void logAuditData(Session aSession, SOAPElement anOperationElement, DsaContextForRequest aDsaContextForRequest)
  {
	  // Each of dataspace, dataset and table may be missing; a missing one is logged as a null
	  // name instead of failing.
	  AdaptationHome dataspace = aDsaContextForRequest.getHomeOrNull();
	  Adaptation dataset = aDsaContextForRequest.getAdaptation();
	  AdaptationTable table = aDsaContextForRequest.getTableOrNull();
	  logAuditData(aSession, DsaOperationHandlerHelper.getAction(anOperationElement),
			  dataspace!=null?dataspace.getKey().getName():null,
					  dataset!=null?dataset.getAdaptationName().getStringName():null,
							  table!=null?table.getTablePath().format():null);
  }
  
  
  /**
   * Auditing.
   */
  protected void logAuditData(Session aSession, String operation, String dataspaceName, String datasetName, String tablePath) {
	  // only select, get and count
	  if(!operation.equals("count") && !(operation.contains("select")||operation.contains("get")))
		  return;
	  
	  // Reached only for "count" or for operation names containing "select" or "get"; an "insert"
	  // operation, for example, returns above without logging.
	  AuditLogHandler.logSOAPDataServiceCall((SessionImpl) aSession,
			  DataServiceCallAuditContext.Event.SOAP_SERVICE,
              operation,
			  dataspaceName,
			  datasetName,
			  tablePath);
  }
  
}
