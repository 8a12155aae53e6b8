/*
 * Turns a REST data request into a request-data object by resolving the dataspace, the dataset and
 * the URI path into an operation scope: the dataset itself, a dataset node, a table, a record or a
 * record field. buildRequest fills a private mutable builder in a fixed order: specific
 * parameters, URL generators, uploaded body, dataset, then path resolution. handlePathInDataset
 * walks the dataset path until it reaches a table node, then handlePathInTable resolves the record
 * (by primaryKey parameter, by path key, or as a transient record for creation or duplication) and
 * walks any remaining steps down to a field. Bad steps, indexes and extended actions throw
 * LocalizedException with status 400 or 404, and the session locale is chosen last from the built
 * request.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceOnContentHolder;
import com.valbenia.dataservices.adaptation.DrvContentHolderForCreate;
import com.valbenia.dataservices.connector.DsaServletRequestFacade;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.RestHelper;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.importz.JsonInputContext;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.rest.internal.util.RESTParamHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Dedicated factory creating a {@link DrcRequestData} object.
 * 
 */
@EBXInternalAPI
public final class DrcRequestDataFactory {

  /**
   * A hidden constructor.
   */
  private DrcRequestDataFactory() {
  }

  /**
   * @param aServletRequestFacade a {@link DsaServletRequestFacade}
   * @param aCategory the root type of the scheme.
   * @param aCategoryVersion the {@link DrcCategoryVersion} category version corresponding to the category.
   * @param aSessionContext the {@link SessionContext}
   * @param aHttpMethod the {@link HttpUtils.Method} method.
   * @param aDataOperation the {@link DrcDataOperation} data operation.
   * @param aRequestParamsContext the {@link RequestParamsContext}
   * @param aJsonInputContext an {@link JsonInputContext} or {@code null}.
   * @param anExtendedActionOrNull the extended action or {@code null}
   * @return an {@link DrcRequestData} object from the {@link DsaServletRequestFacade} and the URI.
   */
  public static DrcRequestData buildRequest(
      final DsaServletRequestFacade aServletRequestFacade,
      final DrcCategory aCategory,
      final DrcCategoryVersion aCategoryVersion,
      final SessionContext aSessionContext,
      final HttpUtils.Method aHttpMethod,
      final DrcDataOperation aDataOperation,
      final RequestParamsContext aRequestParamsContext,
      final JsonInputContext aJsonInputContext,
      final String anExtendedActionOrNull) {

    // The concrete session type is needed later because feedRequest_Locale calls setSpecificLocale
    // on it.
    final SessionImpl session = (SessionImpl) aSessionContext.getSession();

    // The builder later reads isHistory, isPrimaryKey, getPrimaryKey, isIncludeOcculting and
    // isDisableRedirectionToLastBroadcast from this object, so it must exist before the builder is
    // created.
    final DrcRequestData_Specific specificRequest_Data =
        new DrcRequestData_Specific(aRequestParamsContext.getRequestDataBeanParams(),
            aServletRequestFacade.getParameters(), session, aHttpMethod, aDataOperation, aCategory,
            aRequestParamsContext.getPaginationBeanParam(), anExtendedActionOrNull);

    final Map<DrcCategory, URLGenerator> urlGenerators =
        DrcCategory.createUrlGenerators(aCategoryVersion, aServletRequestFacade);
    final DrcRequestDataBuilder builder = new DrcRequestDataBuilder(aCategory, aCategoryVersion,
        aDataOperation, specificRequest_Data);
    // Each entry is copied into the builder's EnumMap; null entries are skipped by the builder.
    urlGenerators.entrySet().forEach(builder::urlGenerator);

    // The body is attached only when a JSON input context exists; the builder further drops a null
    // body and keeps one only for some operations.
    if (aJsonInputContext != null) {
      builder.uploadedContent(aJsonInputContext.getRequestBody());
    }

    // Handle datasetURI
    final boolean isD3Lookup = !builder.getSpecificRequest_Data().isDisableRedirectionToLastBroadcast();

    // The lookup flag is true unless the request disables redirection to the last broadcast.
    final DspDataspace dataSpace =
        RESTParamHelper.getDataspace(aRequestParamsContext.getDataspace(), aSessionContext, isD3Lookup);

    final CfContent dataset = RESTParamHelper.getDataset(dataSpace, aRequestParamsContext.getDataset());

    // The instance must be set before handlePathInDataset, which reads it back through getInstance
    // and assumes it is present.
    builder.instance(dataset);

    // Handle Path In DataSet (binding builder/RequestData)
    handlePathInDataset(builder, aRequestParamsContext);

    // Built only after path resolution, because the scope, record, table and node fields are set
    // there.
    final DrcRequestData requestData = builder.build();

    // Runs after build because the locale choice reads the instance from the finished request.
    feedRequest_Locale(requestData, session, aServletRequestFacade.getLocales());

    return requestData;
  }

  /**
   * Appends each dataset-path step to the current node's absolute schema path and resolves it from
   * the dataset root node. For steps "a" then "b" with no table node, the path grows to /a and
   * then /a/b, and the request ends with INSTANCE_NODE scope on node /a/b. The first table node
   * met stops the loop and hands the rest of the path to handlePathInTable.
   */
  private static void handlePathInDataset(final DrcRequestDataBuilder aBuilder,
      final RequestParamsContext aRequestParamsContext) {
    // Always have an instance
    final Adaptation instance = aBuilder.getInstance();

    // handlePathInTable asks the context for this iterator again and carries on from it, so the
    // steps consumed here must not be returned again there, or the table step would be read as a
    // primary key.
    final DrcIterablePath pathInDataSetIterable = aRequestParamsContext.getPathInDataSetIterator();

    // Without a path in the dataset the request targets the dataset itself, which cannot be counted
    if (!pathInDataSetIterable.hasNext()) {
      // An empty path means the dataset itself, and counting a dataset is rejected with 400.
      if (aBuilder.getOperation() == DrcDataOperation.COUNT) {
        throw new LocalizedException(400,
            RestExecutionMessages.get_Error_BadRequest_Data_Count_Instance_UnsupportedCountOnInstance());
      }
      aBuilder.operationScope(OperationScope.INSTANCE);
      return;
    }

    SchemaNode currentNode = instance.getSchemaNode();
    String nextStep;
    Path currentPath;
    do {
      nextStep = pathInDataSetIterable.next();
      try {
        // Path.SELF makes the step relative so it is appended below the current node; with current
        // node /a and step "b" this gives /a/b. A step that cannot be parsed is reported as 400.
        currentPath = currentNode.getPathInSchema().add(Path.SELF.add(nextStep));
      }
      catch (final IllegalArgumentException ex) {
        throw new LocalizedException(400,
            RestExecutionMessages.get_Error_BadRequest_Data_Dataset_StepNotSupported(
                nextStep, instance.toPublicReference()));
      }
      // Indexed steps are rejected with 400 instead of being resolved.
      if (currentPath.isIndexed()) {
        throw new LocalizedException(400,
            RestExecutionMessages.get_Error_BadRequest_Data_Dataset_IndexNotSupported(
                currentPath.format(), instance.toPublicReference()));
      }
      // The path is absolute, so it is resolved from the dataset root; an unknown step gives null
      // and then 404.
      currentNode = instance.getSchemaNode().getNode(currentPath);
      if (currentNode == null) {
        throw new LocalizedException(404,
            RestExecutionMessages.get_Error_NotFound_DatasetNode(
                currentPath.format(), instance.toPublicReference()));
      }

      // Reaching a table ends dataset navigation; the table handler sets the final scope itself.
      if (currentNode.isTableNode()) {
        handlePathInTable(aBuilder, aRequestParamsContext, currentNode, instance);
        return;
      }

    } while (pathInDataSetIterable.hasNext());

    // Reached only when every step resolved to a non-table node.
    aBuilder.operationScope(OperationScope.INSTANCE_NODE);
    aBuilder.node((TNode) currentNode);
  }

  /**
   * Starts with TABLE scope, picks either the table or its history table, then resolves a record
   * from the primaryKey parameter, from the next path step, or as a transient record, and finally
   * walks any remaining steps to a field.
   */
  private static void handlePathInTable(final DrcRequestDataBuilder aBuilder,
      final RequestParamsContext aRequestParamsContext, SchemaNode aCurrentNode,
      final Adaptation anInstance) {

    final DrcIterablePath pathInDataSetIterable = aRequestParamsContext.getPathInDataSetIterator();

    aBuilder.operationScope(OperationScope.TABLE);
    final Adaptation record;

    // The table is taken from the dataset at the table node's schema path.
    final AdaptationTable dataTable = anInstance.getTable(aCurrentNode.getPathInSchema());

    final AdaptationTable table;
    // When history is requested and the table has none, this 404 uses the TABLE scope label;
    // otherwise all lookups below run against the history table.
    if (aBuilder.getSpecificRequest_Data().isHistory()) {
      if (!NodeContext.hasHistoryTable(dataTable)) {
        throw new LocalizedException(404,
            RestExecutionMessages.get_Error_NotFound_Data_Export_NoHistorizedData(
                dataTable.toPublicReference(),
                aBuilder.getOperationScope().getLabel()));
      }

      table = dataTable.getHistory();
    } else {
      table = dataTable;
    }

    final boolean isPrimaryKey = aBuilder.getSpecificRequest_Data().isPrimaryKey();
    // An extended action given in the path wins over the request parameter; an empty value counts
    // as absent.
    final String extendedAction = StringUtils.isNotEmpty(pathInDataSetIterable.getExtendedAction())
        ? pathInDataSetIterable.getExtendedAction() : aRequestParamsContext.getExtendedActionOrNull();
    final boolean isPrepareForDuplication =
        aBuilder.getOperation() == DrcDataOperation.PREPARE_FOR_DUPLICATION;
    final boolean isPrepareForCreation = aBuilder.getOperation() == DrcDataOperation.PREPARE_FOR_CREATION;
    // /table?[primaryKey=]
    if (!pathInDataSetIterable.hasNext() || isPrepareForCreation) {
      // Reached when the path ends at the table or the operation is prepareForCreation; a
      // primaryKey parameter takes priority here, even for prepareForCreation.
      if (isPrimaryKey) {
        // Record-level extended actions outside this list are reported as 404, while the
        // table-level check below reports 400.
        checkExtendedAction(aCurrentNode, extendedAction, 404,
            "select", "mass", "count", "prepareForDuplication");
        final String primaryKey = aBuilder.getSpecificRequest_Data().getPrimaryKey();
        // Scope becomes RECORD before checkHistory so its error message carries the record label.
        aBuilder.operationScope(OperationScope.RECORD);

        checkHistory(aBuilder, aCurrentNode, table);

        final Adaptation recordLooked;
        // For duplication the source record is looked up with the same predicate, stored in the
        // builder, and replaced by a transient copy.
        if (isPrepareForDuplication) {
          final Adaptation recordToDuplicate = DrcDataUtils.lookupFirstRecordMatchingPredicate(table,
              false,
              primaryKey, aBuilder.getSpecificRequest_Data().isIncludeOcculting());
          recordLooked = prepareForDuplication(aBuilder, table, primaryKey, recordToDuplicate);
        } else {
          recordLooked = DrcDataUtils
              .lookupFirstRecordMatchingPredicate(table, false, primaryKey,
                  aBuilder.getSpecificRequest_Data().isIncludeOcculting());
        }
        // For duplication a missing source already threw inside prepareForDuplication, so null
        // here comes from the plain lookup.
        if (recordLooked == null) {
          throw new LocalizedException(404,
              RestExecutionMessages.get_Error_NotFound_Record(table.toPublicReference(), primaryKey));
        }
        // record also fills the builder's table from the record's container table, since no table
        // was set on this path.
        aBuilder.record(recordLooked);
        return;
      }

      checkExtendedAction(aCurrentNode, extendedAction, 400,
          "select", "mass", "count", "prepareForCreation");

      // Without creation, a path ending at the table targets the table as a whole.
      if (!isPrepareForCreation) {
        aBuilder.operationScope(OperationScope.TABLE);

        checkHistory(aBuilder, aCurrentNode, table);

        aBuilder.table(table);
        return;
      }

      // isPrepareForCreation
      aBuilder.operationScope(OperationScope.RECORD);
      // With no source record nothing is copied into the new transient record.
      record = createTransientRecord(aBuilder.getSpecificRequest_Data().getSession(), table, null);
      aBuilder.record(record);
    } else {
      // The path continues past the table, so its next step is a primary key; insert and the
      // primaryKey parameter are both rejected in this form.
      if (aBuilder.getOperation() == DrcDataOperation.INSERT) {
        throw new LocalizedException(400,
            RestExecutionMessages
                .get_Error_BadRequest_Data_Insert_UnsupportedParameterWithPrimaryKeyURIPath());
      }
      if (isPrimaryKey) {
        throw new LocalizedException(400,
            RestExecutionMessages.get_Error_BadRequest_Data_Parameters_UnsupportedParameterWithPrimaryKeyURIPath(
                "primaryKey"));
      }
      checkExtendedAction(aCurrentNode, extendedAction, 404,
          "select", "mass", "count", "prepareForDuplication");

      // Consumes the key step, leaving any later steps for field navigation below.
      final PrimaryKey pk = pathInDataSetIterable.nextAsPrimaryKey();
      aBuilder.operationScope(OperationScope.RECORD);

      checkHistory(aBuilder, aCurrentNode, table);

      if (isPrepareForDuplication) {
        final Adaptation recordToDuplicate = DrcDataUtils.lookupAdaptationByPrimaryKey(table,
            pk, aBuilder.getSpecificRequest_Data().isIncludeOcculting());
        // The formatted key is only used in the not-found message if the source is missing.
        record = prepareForDuplication(aBuilder, table, pk.format(), recordToDuplicate);

      } else {
        record = DrcDataUtils.lookupAdaptationByPrimaryKey(table,
            pk, aBuilder.getSpecificRequest_Data().isIncludeOcculting());
      }

      // Covers the plain lookup; duplication already threw on a missing source.
      if (record == null) {
        throw new LocalizedException(404,
            RestExecutionMessages.get_Error_NotFound_Record(table.toPublicReference(), pk.format()));
      }
      aBuilder.record(record);
    }

    // Remaining dataset-path steps take priority over the separate record-path iterator; with
    // neither, the scope stays RECORD (or TABLE when returned earlier).
    final DrcIterablePath pathToNodeIterable;
    if (pathInDataSetIterable.hasNext()) {
      pathToNodeIterable = pathInDataSetIterable;
    } else if (aRequestParamsContext.getPathInRecordIterator().hasNext()) {
      pathToNodeIterable = aRequestParamsContext.getPathInRecordIterator();
    } else {
      return;
    }

    String nextStep;
    Path currentPath;
    do {
      nextStep = pathToNodeIterable.next();
      // Each step is appended below the current node, starting from the table node; table node /t
      // and step "f" give /t/f.
      currentPath = aCurrentNode.getPathInSchema().add(Path.SELF.add(nextStep));

      if (currentPath.isIndexed()) {
        throw new LocalizedException(400,
            RestExecutionMessages.get_Error_BadRequest_Data_Record_IndexNotSupported(
                currentPath.format(), record.toPublicReference()));
      }
      // Resolved from the record's schema node using the absolute path; an unknown step gives 404.
      aCurrentNode = record.getSchemaNode().getNode(currentPath);
      if (aCurrentNode == null) {
        throw new LocalizedException(404,
            RestExecutionMessages.get_Error_NotFound_RecordNode(
                currentPath.format(), record.toPublicReference()));
      }

    } while (pathToNodeIterable.hasNext());

    // FIELD replaces the RECORD scope once every step has resolved.
    aBuilder.node((TNode) aCurrentNode);
    aBuilder.operationScope(OperationScope.FIELD);
  }

  /**
   * Does nothing when the action is empty or listed; otherwise the status picks the message type.
   * For action "foo" with status 400 the BadRequest message names "foo" and the node's last path
   * step.
   */
  private static void checkExtendedAction(final SchemaNode aNode, final String anExtendedAction,
      final int aStatus, final String... allowedExtendedActions) {
    if (StringUtils.isNotEmpty(anExtendedAction)
        && !Arrays.asList(allowedExtendedActions).contains(anExtendedAction)) {
      final String lastStep = aNode.getPathInSchema().getLastStep().format();
      final UserMessage uM;
      if (404 == aStatus) {
        uM = RestExecutionMessages.get_Error_NotFound_ExtendedAction(anExtendedAction, lastStep);
      } else {
        uM = RestExecutionMessages.get_Error_BadRequest_ExtendedAction(anExtendedAction, lastStep);
      }
      throw new LocalizedException(aStatus, uM);
    }
  }

  /**
   * Throws 404 when the source is missing; otherwise records the source in the builder and returns
   * a transient record built from it.
   */
  private static CfContent prepareForDuplication(final DrcRequestDataBuilder aBuilder,
      final AdaptationTable aTable, final String aPrimaryKey, final Adaptation aRecordToDuplicate) {
    if (aRecordToDuplicate == null) {
      throw new LocalizedException(404,
          RestExecutionMessages.get_Error_NotFound_Record(aTable.toPublicReference(), aPrimaryKey));
    }
    aBuilder.recordToDuplicate(aRecordToDuplicate);

    return createTransientRecord(aBuilder.getSpecificRequest_Data().getSession(), aTable, aRecordToDuplicate);
  }

  /**
   * Builds a content holder for the table and session, copying from the given record when one is
   * passed; a non-null record must be a CfOccurrence or the cast fails. A null record is passed
   * straight through as no content to copy.
   */
  public static CfContent createTransientRecord(final Session aSession,
      final AdaptationTable aTable, final Adaptation aDuplicationRecord) {
    final DrvContentHolderForCreate.DrvContentHolderBuilder builder =
        new DrvContentHolderForCreate.DrvContentHolderBuilder(aTable, aSession);
    builder.setContentToCopy((CfOccurrence) aDuplicationRecord);

    final DrvContentHolderForCreate contentHolder = builder.buildContentHolderForCreate();

    return new CfOccurrenceOnContentHolder(contentHolder, aTable);
  }

  /**
   * Only applies when history is requested; a null table then gives 404 labelled with the
   * builder's current scope.
   */
  private static void checkHistory(final DrcRequestDataBuilder aBuilder,
      final SchemaNode aCurrentNode, final AdaptationTable aTable) {
    if (!aBuilder.getSpecificRequest_Data().isHistory()) {
      return;
    }
    if (aTable == null) {
      final OperationScope scope = aBuilder.getOperationScope();
      final Path currentPath = aCurrentNode.getPathInSchema();
      throw new LocalizedException(404,
          RestExecutionMessages.get_Error_NotFound_Data_Export_NoHistorizedData(
              currentPath.format(), scope.getLabel()));
    }
  }

  /**
   * Skipped when a user session exists; otherwise the locale is the one from the preferred list
   * closest in language to what the instance offers.
   */
  private static void feedRequest_Locale(final DrcRequestData aRequest, final SessionImpl aSession,
      final List<Locale> preferredLocales) {
    if (aSession.getUserSession() != null) {
      return;
    }
    aSession.setSpecificLocale(
        RestHelper.getLocaleByLanguageProximity(aRequest.getInstance(), preferredLocales));
  }

  /**
   * Gathers request pieces during path resolution; the final fields come from the constructor, and
   * the mutable ones stay null unless a resolution step sets them, and are passed to the result as
   * they are.
   */
  private static final class DrcRequestDataBuilder {

    private final DrcCategory category;
    private final DrcCategoryVersion categoryVersion;
    private final DrcDataOperation operation;
    private final DrcRequestData_Specific specificRequest_Data;
    private final Map<DrcCategory, URLGenerator> urlGenerator;

    private OperationScope operationScope;
    private Adaptation instance;
    private Adaptation record;
    private Adaptation recordToDuplicate;
    private TNode node;
    private AdaptationTable table;
    private DrjJSONElement uploadedContent;

    private DrcRequestDataBuilder(final DrcCategory aCategory,
        final DrcCategoryVersion aCategoryVersion, final DrcDataOperation anOperation,
        final DrcRequestData_Specific aSpecificRequest_Data) {
      // EnumMap keyed by category, filled one entry at a time by urlGenerator.
      urlGenerator = new EnumMap<>(DrcCategory.class);
      category = aCategory;
      categoryVersion = aCategoryVersion;
      operation = anOperation;
      specificRequest_Data = aSpecificRequest_Data;
    }

    private void operationScope(final OperationScope aOperationScope) {
      operationScope = aOperationScope;
    }

    private void instance(final Adaptation aInstance) {
      instance = aInstance;
    }

    /**
     * The table is derived from the record only when none was set, so a table set earlier wins.
     */
    private void record(final Adaptation aRecord) {
      record = aRecord;
      if (table == null) {
        table = aRecord.getContainerTable();
      }
    }

    private void recordToDuplicate(final Adaptation aRecordToDuplicate) {
      recordToDuplicate = aRecordToDuplicate;
    }

    private void node(final TNode aNode) {
      node = aNode;
    }

    private void table(final AdaptationTable aTable) {
      table = aTable;
    }

    /**
     * The body is kept only for insert, update, delete, prepareForCreation, prepareForDuplication
     * and select; for any other operation, such as count, it is silently dropped.
     */
    private void uploadedContent(final DrjJSONElement anUploadedContent) {
      if (anUploadedContent == null) {
        return;
      }
      if (operation == DrcDataOperation.INSERT) {
        uploadedContent = anUploadedContent;
      } else if (operation == DrcDataOperation.UPDATE) {
        uploadedContent = anUploadedContent;
      } else if (operation == DrcDataOperation.DELETE) {
        uploadedContent = anUploadedContent;
      } else if (operation == DrcDataOperation.PREPARE_FOR_CREATION) {
        uploadedContent = anUploadedContent;
      } else if (operation == DrcDataOperation.PREPARE_FOR_DUPLICATION) {
        uploadedContent = anUploadedContent;
      } else if (operation == DrcDataOperation.SELECT) {
        uploadedContent = anUploadedContent;
      }
    }

    private void urlGenerator(final Map.Entry<DrcCategory, URLGenerator> anEntry) {
      if (anEntry == null) {
        return;
      }
      urlGenerator.put(anEntry.getKey(), anEntry.getValue());
    }

    private DrcRequestData build() {
      // Both form-data categories produce the form implementation, with the compact flag taken
      // from the category; all other categories produce the general implementation, whose
      // constructor takes the version before the category.
      if (category == DrcCategory.FORM_DATA || category == DrcCategory.FORM_DATA_COMPACT) {
        return new DrcRequestFormDataImpl(category.isCompact(), categoryVersion, operation,
            specificRequest_Data, operationScope, urlGenerator, instance, record, recordToDuplicate,
            node, table, uploadedContent);
      }
      return new DrcRequestDataImpl(categoryVersion, category, operation, specificRequest_Data,
          operationScope, urlGenerator, instance, record, recordToDuplicate, node, table,
          uploadedContent);
    }

    private DrcRequestData_Specific getSpecificRequest_Data() {
      return specificRequest_Data;
    }

    private DrcDataOperation getOperation() {
      return operation;
    }

    /**
     * Read by handlePathInDataset, which relies on buildRequest having set it.
     */
    public Adaptation getInstance() {
      return instance;
    }

    /**
     * Read when building history error messages, so it reflects the scope set most recently.
     */
    public OperationScope getOperationScope() {
      return operationScope;
    }
  }
}
