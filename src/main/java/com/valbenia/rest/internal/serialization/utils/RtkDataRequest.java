/*
 * Read-only view of one data request as seen by serialization: the target record, table, node or
 * dataset instance, the filter and sort settings, the chosen view, the include and accept flags,
 * pagination, locale, display policy and category. Only getters are declared, so each
 * implementation decides where each value comes from.
 */
package com.valbenia.rest.internal.serialization.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.data.DrcCriterionOrder;
import com.valbenia.dataservices.rest.data.DrcSortCriteria;
import com.valbenia.dataservices.rest.data.DrcSortOnLabelCriteria;
import com.valbenia.dataservices.rest.data.DrcSortPriority;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.List;
import java.util.Locale;

public interface RtkDataRequest {

  Adaptation getRecord();

  TNode getTNode();

  AdaptationTable getTable();

  String getFilter();

  /**
   * Sort settings come as four separate inputs: explicit criteria, relevancy order, label sort and
   * a priority list.
   */
  DrcSortCriteria getSort();

  DrcCriterionOrder getSortByRelevancy();

  DrcSortOnLabelCriteria getSortOnLabel();

  List<DrcSortPriority> getSortPriority();

  /**
   * A view can be named in two ways, matching the viewId and viewPublication parameter keys that
   * TableViewDefinition produces.
   */
  String getViewId();

  ViewPublicationName getViewPublication();

  boolean isDisableRedirectionToLastBroadcast();

  boolean isAcceptDetails();

  boolean isAcceptMetamodel();

  boolean isAcceptTechnicals();

  boolean isAcceptHistory();

  boolean isAcceptValidation();

  boolean isHistory();

  boolean isIncludeContent();

  boolean isIncludeMergeInfo();

  MtdDataserviceSpec getMetadata();

  IncludeLabelOptions getIncludeLabel();

  boolean isIncludeOcculting();

  boolean isIncludeOpenApiDetails();

  boolean isIncludeSortCriteria();

  int getFirstElementIndex();

  HvmHistoryMode getHistoryMode();

  String getSelectorFilter();

  /**
   * These are the same types TableSelectContext.createContext takes to choose and size the page it
   * builds.
   */
  PageAction getPageAction();

  PaginationConfig getPaginationConfig();

  boolean isSelector();

  boolean isIncludeSelector();

  boolean isTransient();

  OperationScope getOperationScope();

  Locale getLocale();

  DisplayPolicyImpl getDisplayPolicy();

  DrcCategoryVersion getCategoryVersion();

  DrcCategory getCategory();

  Adaptation getInstance();
}
