/*
 * Holds the parameters of a REST request that selects one table record, so serialization code can
 * read them through the request interfaces. The constructor fills default include flags and copies
 * the caller's parameter map; setters then adjust flags, metadata, history mode and URL
 * generators. setRecord must run before getInstance or getTable, since both dereference the stored
 * record. The category decides the mode: HISTORY switches the operation to HISTORY_SELECT and
 * changes the accept rules. Filtering, sorting, paging, view and count queries answer with fixed
 * null, false or zero values.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestBridge;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;
import com.valbenia.rest.internal.serialization.utils.RtkDataRequest;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Parameters of select request.
 * 
 */
public final class RequestSelectRecord implements DrcRequestDataSelectRecord, RtkDataRequest {

  private final DrcCategory category;

  private final DrcCategoryVersion categoryVersion;

  private final DisplayPolicyImpl displayPolicy;

  /**
   * Only option set at declaration; the boolean flags get their defaults in the constructor
   * instead.
   */
  private IncludeLabelOptions includeLabel = IncludeLabelOptions.YES;

  /**
   * Starts from RequestBridge's default history mode and is replaced only through setHistoryMode.
   */
  private HvmHistoryMode hvmHistoryMode;

  private final Locale locale;

  /**
   * Stays null until setMetadata is called; the constructor never assigns it.
   */
  private MtdDataserviceSpec metadata;

  /**
   * Null until setRecord accepts a table occurrence, and getInstance and getTable fail before
   * that.
   */
  private Adaptation record;

  /**
   * Entries from the constructor argument are copied in, so later changes to the caller's map are
   * not seen here.
   */
  private final Map<String, String> parameters = new HashMap<>();

  private boolean includeContent;

  private boolean includeDetails;

  private boolean includeTechnicals;

  private boolean includeValidation;

  private boolean includeHistory;

  private boolean includeMetamodel;

  private boolean includeSelector;

  private boolean indent;

  private boolean isDisableRedirectionToLastBroadcast;

  /**
   * One generator per category, filled only through setUrlGenerator or setUrlGenerators; a missing
   * category yields null on lookup.
   */
  private final Map<DrcCategory, URLGenerator> urlGenerator = new HashMap<>();

  public RequestSelectRecord(final DrcCategory aCategory,
      final DrcCategoryVersion aCategoryVersion,
      final DisplayPolicyImpl aDisplayPolicy,
      final Locale aLocale,
      final Map<String, String> parameters) {
    super();

    this.hvmHistoryMode = RequestBridge.getDefaultHistoryMode();
    this.isDisableRedirectionToLastBroadcast = false;
    // Content, details and selector start enabled, while history, metamodel, technicals,
    // validation and indent start disabled.
    this.includeContent = true;
    this.includeHistory = false;
    this.includeMetamodel = false;
    this.includeDetails = true;
    this.includeSelector = true;
    this.includeTechnicals = false;
    this.includeValidation = false;
    this.indent = false;

    this.category = aCategory;
    this.categoryVersion = aCategoryVersion;
    this.displayPolicy = aDisplayPolicy;
    this.locale = aLocale;

    // A null map here throws NullPointerException from putAll, so callers must pass at least an
    // empty map.
    this.parameters.putAll(parameters);
  }

  @Override
  public Map<String, String> getAllParameters() {
    // Returns the internal map itself, so callers that modify it change this request's parameters.
    return parameters;
  }

  @Override
  public DrcCategoryVersion getCategoryVersion() {
    return this.categoryVersion;
  }

  @Override
  public DrcCategory getCategory() {
    return this.category;
  }

  @Override
  public DisplayPolicyImpl getDisplayPolicy() {
    return this.displayPolicy;
  }

  @Override
  public String getFilter() {
    // Fixed at null; a filter is never read from the parameters for a single-record select.
    return null;
  }

  @Override
  public int getFirstElementIndex() {
    return 0;
  }

  @Override
  public HvmHistoryMode getHistoryMode() {
    return this.hvmHistoryMode;
  }

  public void setHistoryMode(HvmHistoryMode aHvmHistoryMode) {
    this.hvmHistoryMode = aHvmHistoryMode;
  }

  @Override
  public IncludeLabelOptions getIncludeLabel() {
    return this.includeLabel;
  }

  public void setIncludeLabel(final IncludeLabelOptions includeLabel) {
    this.includeLabel = includeLabel;
  }

  @Override
  public MtdDataserviceSpec getMetadata() {
    return this.metadata;
  }

  public void setMetadata(final MtdDataserviceSpec aMetadata) {
    this.metadata = aMetadata;
  }

  @Override
  public Adaptation getInstance() {
    // The dataset is derived from the record's container, so this needs setRecord to have been
    // called first.
    return this.getRecord().getContainer();
  }

  @Override
  public Locale getLocale() {
    return this.locale;
  }

  @Override
  public DrcDataOperation getOperation() {
    // The category picks the operation: HISTORY gives HISTORY_SELECT, any other category gives
    // SELECT.
    return isHistory() ? DrcDataOperation.HISTORY_SELECT : DrcDataOperation.SELECT;
  }

  @Override
  public String getOperationStringForLog() {
    // Kept in step with getOperation so log text matches the chosen operation.
    return isHistory() ? "history selection" : "selection";
  }

  @Override
  public OperationScope getOperationScope() {
    return OperationScope.RECORD;
  }

  @Override
  public PageAction getPageAction() {
    return null;
  }

  @Override
  public PaginationConfig getPaginationConfig() {
    return null;
  }

  @Override
  public String getPrimaryKey() {
    return null;
  }

  @Override
  public Adaptation getRecord() {
    return this.record;
  }

  @Override
  public TNode getTNode() {
    return null;
  }

  @Override
  public AdaptationTable getTable() {
    // Like getInstance, the table is derived from the stored record rather than kept separately.
    return this.getRecord().getContainerTable();
  }

  public void setRecord(final Adaptation aRecord) {
    // Anything that is not a table occurrence, such as a dataset, is rejected with status 400 and
    // the previous record is kept; a null argument fails on this call itself.
    if (!aRecord.isTableOccurrence()) {
      throw new LocalizedException(
          400,
          RestExecutionMessages.get_Error_BadRequest_Data_Export_Record_IsNotATableOccurrence(
              aRecord.toPublicReference()));
    }
    this.record = aRecord;
  }

  @Override
  public String getSelectorFilter() {
    return null;
  }

  @Override
  public boolean isSort() {
    return false;
  }

  @Override
  public DrcSortCriteria getSort() {
    return null;
  }

  @Override
  public boolean isSortByRelevancy() {
    return false;
  }

  @Override
  public DrcCriterionOrder getSortByRelevancy() {
    return null;
  }

  @Override
  public boolean isExclusiveSortByRelevancy() {
    return false;
  }

  @Override
  public void enabledExclusiveSortByRelevancy() {
    // NOP
  }

  @Override
  public boolean isSortOnLabel() {
    return false;
  }

  @Override
  public DrcSortOnLabelCriteria getSortOnLabel() {
    return null;
  }

  @Override
  public List<DrcSortPriority> getSortPriority() {
    return null;
  }

  @Override
  public boolean isDefaultView() {
    return false;
  }

  @Override
  public boolean isMassiveOperation() {
    return false;
  }

  @Override
  public URLGenerator getUrlGenerator() {
    // Looks up the generator for this request's own category; it returns null if none was
    // registered for it.
    return urlGenerator.get(category);
  }

  @Override
  public URLGenerator getUrlGenerator(final DrcCategory aCategory) {
    return urlGenerator.get(aCategory);
  }

  @Override
  public String getViewId() {
    return null;
  }

  @Override
  public ViewPublicationName getViewPublication() {
    return null;
  }

  @Override
  public boolean isCount() {
    return false;
  }

  @Override
  public boolean isDisableRedirectionToLastBroadcast() {
    return isDisableRedirectionToLastBroadcast;
  }

  @Override
  public boolean isFilter() {
    return false;
  }

  @Override
  public boolean isHistory() {
    return DrcCategory.HISTORY == this.category;
  }

  @Override
  public boolean isAcceptDetails() {
    // isCount is false in this class, so the result is simply the includeDetails flag.
    return !this.isCount() && isIncludeDetails();
  }

  @Override
  public boolean isAcceptMetamodel() {
    // Same rule as details: with isCount false, the metamodel flag decides.
    if (isCount()) {
      return false;
    }
    return isIncludeMetamodel();
  }

  @Override
  public boolean isAcceptHistory() {
    // A HISTORY-category request always accepts history, even when includeHistory is false.
    if (isHistory()) {
      return true;
    }
    return isIncludeHistory();
  }

  @Override
  public boolean isAcceptTechnicals() {
    // For the HISTORY category technicals are refused even if includeTechnicals is true; otherwise
    // the flag decides.
    if (isHistory()) {
      return false;
    }
    return isIncludeTechnicals();
  }

  @Override
  public boolean isAcceptValidation() {
    // Same rule as technicals: validation is suppressed for history selections whatever
    // includeValidation holds.
    if (isHistory()) {
      return false;
    }
    return isIncludeValidation();
  }

  @Override
  public boolean isIncludeContent() {
    return includeContent;
  }

  public boolean isIncludeHistory() {
    return includeHistory;
  }

  @Override
  public boolean isIncludeDetails() {
    return includeDetails;
  }

  @Override
  public boolean isIncludeMergeInfo() {
    // Fixed at true with no setter; merge info cannot be turned off for this request.
    return true;
  }

  @Override
  public boolean isIncludeMetamodel() {
    return includeMetamodel;
  }

  @Override
  public boolean isIncludeOcculting() {
    // Occulting is likewise always included, with no setter to change it.
    return true;
  }

  @Override
  public boolean isIncludeOpenApiDetails() {
    return false;
  }

  @Override
  public boolean isIncludeSelector() {
    return includeSelector;
  }

  @Override
  public boolean isIncludeSortCriteria() {
    return false;
  }

  @Override
  public boolean isIncludeTechnicals() {
    return includeTechnicals;
  }

  @Override
  public boolean isIncludeValidation() {
    return includeValidation;
  }

  @Override
  public boolean isIndent() {
    return this.indent;
  }

  @Override
  public boolean isPrimaryKey() {
    return false;
  }

  @Override
  public boolean isSelector() {
    return false;
  }

  @Override
  public boolean isViewId() {
    return false;
  }

  @Override
  public boolean isViewPublication() {
    return false;
  }

  public void setDisableRedirectionToLastBroadcast(final boolean isDisableRedirectionToLastBroadcast) {
    this.isDisableRedirectionToLastBroadcast = isDisableRedirectionToLastBroadcast;
  }

  public void setIncludeContent(final boolean isIncludeContent) {
    this.includeContent = isIncludeContent;
  }

  public void setIncludeHistory(final boolean isIncludeHistory) {
    this.includeHistory = isIncludeHistory;
  }

  public void setIncludeMetamodel(final boolean isIncludeMetamodel) {
    this.includeMetamodel = isIncludeMetamodel;
  }

  public void setIncludeDetails(final boolean isIncludeDetails) {
    this.includeDetails = isIncludeDetails;
  }

  public void setIncludeSelector(final boolean isIncludeSelector) {
    this.includeSelector = isIncludeSelector;
  }

  public void setIncludeTechnicals(final boolean isIncludeTechnicals) {
    this.includeTechnicals = isIncludeTechnicals;
  }

  public void setIncludeValidation(final boolean isIncludeValidation) {
    this.includeValidation = isIncludeValidation;
  }

  public void setIndent(final boolean isIndent) {
    this.indent = isIndent;
  }

  @Override
  public boolean isTransient() {
    return false;
  }

  public void setUrlGenerator(final DrcCategory aCategory, final URLGenerator anURLGenerator) {
    // Replaces any generator already stored for the same category.
    urlGenerator.put(aCategory, anURLGenerator);
  }

  Map<DrcCategory, URLGenerator> getUrlGenerators() {
    // Gives an unmodifiable view, so later setUrlGenerator calls show through it but callers
    // cannot change it.
    return Collections.unmodifiableMap(urlGenerator);
  }

  public void setUrlGenerators(final Map<DrcCategory, URLGenerator> urlGenerators) {
    // Clearing first drops categories absent from the new map, so the result matches the argument
    // exactly.
    urlGenerator.clear();
    urlGenerators.forEach(urlGenerator::put);
  }
}
