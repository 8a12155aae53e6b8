/*
 * Gives node serializers the session, display policy, metadata, pagination and per-request
 * switches that decide which parts of a node they write.
 */
package com.valbenia.rest.internal.serialization.response;

import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.service.Session;

public interface ResponseNodeContext extends ResponseCategoryContext {

  // ==================== Context for Node-related serialization ==========================================

  Session getSession();

  DisplayPolicyImpl getDisplayPolicy();

  boolean isIncludeContent();

  boolean isIncludeMergeInfo();

  boolean isIncludeOpenApiDetails();

  boolean isIncludeSelector();

  boolean isIncludeSortCriteria();

  IncludeLabelOptions getIncludeLabel();

  MtdDataserviceSpec getMetadata();

  boolean isAcceptDetails();

  boolean isAcceptHistory();

  boolean isAcceptTechnicals();

  boolean isAcceptMeta();

  boolean isAcceptValidation();

  boolean isHistory();

  boolean isTransient();

  boolean isDisableRedirectionToLastBroadcast();

  PaginationConfig getPaginationConfig();

  /**
   * True only when details, meta, technicals and content are all off and labels are NO; e.g. a
   * request asking only for labels makes this false. The selector, sort criteria and validation
   * switches are not read here.
   */
  default boolean hasNoFieldsToSerialize() {
    return !isAcceptDetails()
        && !isAcceptMeta()
        && !isAcceptTechnicals()
        && !isIncludeContent()
        && getIncludeLabel() == IncludeLabelOptions.NO;
  }
}
