/*
 * Declares how response contexts are created, either from a plain object, from a request and
 * session with an optional node, or from a single record. These contexts are the objects handed to
 * the JSON serializers. Callers reach the implementation through INSTANCE, which
 * ResponseContextFactoryBridge provides, without naming its class.
 */
package com.valbenia.rest.internal.serialization.response;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.dataservices.rest.CategoryVersion;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.rest.internal.serialization.serializer.ResponseContextFactoryBridge;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;
import com.valbenia.rest.internal.serialization.utils.RtkDataRequest;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.service.Session;

public interface ResponseContextFactory {
  /**
   * Resolved once, when the interface is first initialized, so the bridge must be able to supply
   * an instance by then; every caller shares it.
   */
  ResponseContextFactory INSTANCE = ResponseContextFactoryBridge.getInstance();

  // ==================== Request-level (web entry-points) ==========================================

  ResponseContext createFor(Object aObject);

  /**
   * Request-level entry point that covers the whole request with only the session as added
   * context.
   */
  ResponseContext createFor(
    RtkDataRequest aRtkDataRequest,
    Session aSession);

  /**
   * Same request-level entry point, narrowed by a NodeContext to the node that the response is
   * about.
   */
  ResponseContext createFor(
    RtkDataRequest aRtkDataRequest,
    Session aSession,
    NodeContext aNodeContext);

  // ==================== Record ==========================================

  ResponseContext createForRecord(
      Adaptation aRecordOrDatasetNode,
      OperationScope aScope,
      Session aSession,
      CategoryVersion aCategoryVersion,
      DisplayPolicy aDisplayPolicy,
      boolean aIsFieldsPathsAsKeysParamProvided,
      boolean aIsShortenTableLink,
      boolean aIsFullContentParamProvided,
      MtdDataserviceSpec aSpecFilter,
      boolean aIsSchemaParamProvided,
      boolean aIsMetaParamProvided,
      boolean aIsTechnicalParamProvided,
      IncludeLabelOptions aIncludeLabel,
      boolean aIsChildLinksParamProvided,
      boolean aIsValidationParamProvided,
      boolean aIsOpenApiAllowed,
      boolean aIsSelectorNeeded,
      boolean aIsSortCriteriaNeeded,
      boolean aIsTransient,
      boolean aIsInfoAboutBroadcasts,
      PaginationConfig aPaginationConfig);
}
