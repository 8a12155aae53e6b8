/*
 * Builds the response contexts that the serializers use to write REST responses. The two-argument
 * createFor reads the request's operation scope and collects the request-wide settings into one
 * ContextCommon: session, category, display policy, include and accept flags, metadata and
 * pagination. It then hands that ContextCommon to a field, record, table, dataset-node or dataset
 * context. The three-argument createFor returns a selector context when the request asks for one
 * and otherwise falls back to the two-argument form. The public createForRecord builds the same
 * ContextCommon from explicit arguments and shares the private record helper, so both entry points
 * build record contexts the same way.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.dataservices.rest.CategoryVersion;
import com.valbenia.dataservices.rest.CategoryVersionBridge;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.rest.internal.serialization.response.ResponseContext;
import com.valbenia.rest.internal.serialization.response.ResponseContextFactory;
import com.valbenia.rest.internal.serialization.response.ResponseNodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;
import com.valbenia.rest.internal.serialization.utils.RtkDataRequest;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.service.Session;

final class ResponseContextFactoryImpl implements ResponseContextFactory
  {
    /**
     * The single shared instance; the constructor is private, and the factory keeps no state, so
     * every caller can use this one.
     */
    static final ResponseContextFactory INSTANCE = new ResponseContextFactoryImpl();

    private ResponseContextFactoryImpl()
      {
      }

    @Override
    public ResponseContext createFor(Object anObject)
      {
        return new ContextForObject(anObject);
      }

    @Override
    public ResponseContext createFor(RtkDataRequest aRequest,
                                     Session aSession)
      {
        final OperationScope scope = aRequest.getOperationScope();
        // A request without an operation scope gets null rather than an exception, so callers of
        // this overload must handle a null context.
        if (scope == null)
          {
            return null;
          }

        // Built before the switch so that every branch gets the same settings object; it is also
        // built when the scope falls through to the default branch and throws.
        ContextCommon contextCommon = new ContextCommon(
                aSession,
                aRequest.getCategory(),
                aRequest.getCategoryVersion(),
                aRequest.getDisplayPolicy(),
                aRequest.isHistory(),
                aRequest.isIncludeContent(),
                aRequest.isIncludeMergeInfo(),
                aRequest.isIncludeOpenApiDetails(),
                aRequest.isIncludeSelector(),
                aRequest.isIncludeSortCriteria(),
                aRequest.getIncludeLabel(),
                aRequest.isAcceptDetails(),
                aRequest.isAcceptHistory(),
                aRequest.isAcceptTechnicals(),
                aRequest.isAcceptMetamodel(),
                aRequest.isAcceptValidation(),
                aRequest.isTransient(),
                aRequest.isDisableRedirectionToLastBroadcast(),
                aRequest.getMetadata(),
                aRequest.getPaginationConfig());

        switch (scope)
          {
            case FIELD:
            // A field context needs both the record and the schema node, plus the filter, history
            // mode, paging, sort, view and occulting settings that control how the field's content
            // is listed.
            return ContextForField.create(
                    aRequest.getRecord(), aRequest.getTNode(),
                    aRequest.getOperationScope(),
                    aRequest.getFilter(),
                    aRequest.getHistoryMode(),
                    aRequest.getMetadata(),
                    aRequest.getPageAction(),
                    aRequest.getSort(),
                    aRequest.getSortOnLabel(),
                    aRequest.getSortByRelevancy(),
                    aRequest.isIncludeOcculting(),
                    aRequest.getSortPriority(),
                    aRequest.getViewId(),
                    aRequest.getViewPublication(),
                    contextCommon);

            case RECORD:
            // Only the record and scope are passed; everything else comes from contextCommon, as
            // in the public createForRecord.
            return createForRecord(
                    aRequest.getRecord(),
                    aRequest.getOperationScope(),
                    contextCommon);

            case TABLE:
              // Takes the same listing parameters as the field branch, plus the request locale and
              // the table instead of a record and node.
              return ContextForTable.create(
                    aRequest.getTable(),
                    aRequest.getOperationScope(),
                    aRequest.getFilter(),
                    aRequest.getHistoryMode(),
                    aRequest.getMetadata(),
                    aRequest.getPageAction(),
                    aRequest.getSort(),
                    aRequest.getSortOnLabel(),
                    aRequest.getSortByRelevancy(),
                    aRequest.isIncludeOcculting(),
                    aRequest.getSortPriority(),
                    aRequest.getViewId(),
                    aRequest.getViewPublication(),
                    aRequest.getLocale(),
                    contextCommon);

            case INSTANCE_NODE:
              // Targets one node inside a dataset, so the instance and the schema node are both
              // passed.
              return ContextForDatasetNode.create(
                    aRequest.getInstance(),
                    aRequest.getTNode(),
                    aRequest.getOperationScope(),
                    contextCommon);

            case INSTANCE:
              return new ContextForDataset(
                    aRequest.getInstance(),
                    aRequest.getOperationScope(),
                    contextCommon);

            default:
              // The scope is known to be non-null here because of the early return, so its label
              // can be formatted in the request locale for the message.
              throw new IllegalArgumentException("Unsupported operation [" + scope.getLabel().formatMessage(aRequest.getLocale()) + "]");
          }
      }

    /**
     * Creates a selector context on the given node when the request asks for a selector,
     * otherwise falls back to the regular context creation.
     */
    @Override
    public ResponseContext createFor(RtkDataRequest aRequest,
                                     Session aSession,
                                     NodeContext aNode)
      {
        // The selector context is built without the session and without a ContextCommon; it
        // carries only the node, first index, selector filter, category, version, display policy
        // and pagination.
        if (aRequest.isSelector())
          {
            return new ContextForSelector(
                    aNode,
                    aRequest.getFirstElementIndex(),
                    aRequest.getSelectorFilter(),
                    aRequest.getCategory(),
                    aRequest.getCategoryVersion(),
                    aRequest.getDisplayPolicy(),
                    aRequest.getPaginationConfig());
          }

        // Any request that is not a selector request takes the ordinary scope-based path and
        // ignores aNode.
        return createFor(aRequest, aSession);
      }

    @Override
    public ResponseContext createForRecord(final Adaptation aRecord,
                                           final OperationScope anOperationScope,
                                           final Session aSession,
                                           final CategoryVersion aCategoryVersion,
                                           final DisplayPolicy aDisplayPolicy,
                                           final boolean isHistory,
                                           final boolean isIncludeContent,
                                           final boolean isIncludeMergeInfo,
                                           final MtdDataserviceSpec aMetadata,
                                           final boolean isIncludeOpenApiDetails,
                                           final boolean isIncludeSelector,
                                           final boolean isIncludeSortCriteria,
                                           final IncludeLabelOptions includeLabel,
                                           final boolean isAcceptDetails,
                                           final boolean isAcceptHistory,
                                           final boolean isAcceptTechnicals,
                                           final boolean isAcceptMeta,
                                           final boolean isAcceptValidation,
                                           final boolean isTransient,
                                           final boolean isDisableRedirectionToLastBroadcast,
                                           final PaginationConfig aPaginationConfig)
      {
        // The CategoryVersion is split into category and version through the bridge. The display
        // policy is cast to DisplayPolicyImpl, so another DisplayPolicy implementation fails with
        // ClassCastException. aMetadata is passed after the boolean flags because that matches the
        // ContextCommon constructor's order, not this method's parameter order.
        return createForRecord(
            aRecord,
            anOperationScope,
            new ContextCommon(
            aSession,
            CategoryVersionBridge.getCategory(aCategoryVersion),
            CategoryVersionBridge.getCategoryVersion(aCategoryVersion),
            (DisplayPolicyImpl) aDisplayPolicy,
            isHistory,
            isIncludeContent,
            isIncludeMergeInfo,
            isIncludeOpenApiDetails,
            isIncludeSelector,
            isIncludeSortCriteria,
            includeLabel,
            isAcceptDetails,
            isAcceptHistory,
        isAcceptTechnicals,
        isAcceptMeta,
        isAcceptValidation,
        isTransient,
        isDisableRedirectionToLastBroadcast,
  aMetadata,
        aPaginationConfig));
      }

    /**
     * Shared by the RECORD branch of the switch and by the public createForRecord, so both produce
     * record contexts in one place.
     */
    private static ResponseNodeContext createForRecord(Adaptation aRecord,
                                                       OperationScope anOperationScope,
                                                       ContextCommon contextCommon)
      {
        return ContextForRecord.create(aRecord, anOperationScope, contextCommon);
      }
  }
