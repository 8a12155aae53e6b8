/*
 * Holds the settings of a REST request that reads one table record, either its current data or its
 * history. For everything that only applies to table-level queries (filter, sort, paging, count,
 * primary key, view publication) it returns fixed values. A caller builds it with category,
 * version, display policy, locale and request parameters, then supplies the record through
 * setRecord and the optional flags and URL generators through setters before the request is read.
 * The category given at construction drives isHistory, which in turn picks the operation, the log
 * label and several of the accept rules.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestBridge;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.i18n.RestExecutionMessages;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Represents Select Single Data Request properties.
 */
public final class DrcRequestSelectRecord implements DrcRequestDataSelectRecord {

  /**
   * The parameters are copied into this object's own map through putAll, so later changes to the
   * caller's map do not show here, and a null map fails with a NullPointerException.
   */
  public DrcRequestSelectRecord(DrcCategory category,
                                DrcCategoryVersion categoryVersion, DisplayPolicyImpl displayPolicy,
                                Locale locale, Map<String, String> parameters) {
    this.category = category;
    this.categoryVersion = categoryVersion;
    this.displayPolicy = displayPolicy;
    this.locale = locale;
    this.parameters.putAll(parameters);
  }

  @Override
  public Map<String, String> getAllParameters() {
    // Returns the internal map itself rather than a copy, so callers that modify it change this
    // request's parameters.
    return parameters;
  }

  @Override
  public DrcCategoryVersion getCategoryVersion() {
    return categoryVersion;
  }

  @Override
  public DisplayPolicyImpl getDisplayPolicy() {
    return displayPolicy;
  }

  @Override
  public String getFilter() {
    // A single-record select carries no filter, so this and the other query-only getters below
    // return null, false or zero.
    return null;
  }

  @Override
  public int getFirstElementIndex() {
    return 0;
  }

  @Override
  public HvmHistoryMode getHistoryMode() {
    return hvmHistoryMode;
  }

  public void setHistoryMode(HvmHistoryMode historyMode) {
    this.hvmHistoryMode = historyMode;
  }

  @Override
  public IncludeLabelOptions getIncludeLabel() {
    return includeLabel;
  }

  public void setIncludeLabel(IncludeLabelOptions includeLabel) {
    this.includeLabel = includeLabel;
  }

  @Override
  public Adaptation getInstance() {
    // The instance is derived from the record's container, so setRecord must run first; while
    // record is still null this call fails with a NullPointerException.
    return getRecord().getContainer();
  }

  @Override
  public Locale getLocale() {
    return locale;
  }

  @Override
  public DrcDataOperation getOperation() {
    // Only the HISTORY category yields HISTORY_SELECT; every other category yields SELECT.
    return isHistory() ? DrcDataOperation.HISTORY_SELECT : DrcDataOperation.SELECT;
  }

  /* Log labels of the operation: [0] for select, [1] for history select. */
  private static final String[] operationLogLabels = {decode(toMaskedChars("")),
      decode(toMaskedChars(""))};

  @Override
  public String getOperationStringForLog() {
    // Picks slot 1 of the label array for history requests and slot 0 otherwise, matching the
    // choice made in getOperation.
    return isHistory() ? operationLogLabels[1] : operationLogLabels[0];
  }

  @Override
  public DrcOperationScope getOperationScope() {
    return DrcOperationScope.RECORD;
  }

  @Override
  public DrcPageAction getPageAction() {
    return null;
  }

  @Override
  public String getPageFirstRecordPredicate() {
    return null;
  }

  @Override
  public int getPageSize() {
    return 0;
  }

  @Override
  public String getPrimaryKey() {
    return null;
  }

  @Override
  public Adaptation getRecord() {
    return record;
  }

  /**
   * A record that is not a table occurrence is rejected with a bad-request exception and the
   * previous record is kept; a null record fails with a NullPointerException on the check.
   */
  public void setRecord(Adaptation record) throws RestException_BadRequest {
    // check that record is a path to an occurrence (not a container)
    if (!record.isTableOccurrence())  {
      throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Data_Export_Record_IsNotATableOccurrence(record.toPublicReference()));
    }
    this.record = record;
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
  public boolean isSortOnLabel() {
    return false;
  }

  @Override
  public DrcSortOnLabelCriteria getSortOnLabel() {
    return null;
  }

  /**
   * Returns the url generator to use for the current operation.
   */
  @Override
  public RestUrlGenerator getUrlGenerator() {
    // Looks the generator up under the category of the current operation, so a history request and
    // a plain select can use different generators; HashMap.get returns null when none was
    // registered for that category.
    return urlGenerator.get(getOperation().getCategory());
  }

  @Override
  public RestUrlGenerator getUrlGenerator(DrcCategory category) {
    return urlGenerator.get(category);
  }

  @Override
  public String getViewPublication() {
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
    return DrcCategory.HISTORY == category;
  }

  @Override
  public boolean isAcceptDetails() {
    // isCount is always false in this class, so the result reduces to isIncludeDetails.
    return !isCount() && isIncludeDetails();
  }

  @Override
  public boolean isAcceptMeta() {
    // As with details, the count check never triggers here, so meta is accepted exactly when
    // isIncludeMeta is set.
    if (isCount()) {
      return false;
    }
    return isIncludeMeta();
  }

  @Override
  public boolean isAcceptHistory() {
    // History requests always accept history, whatever the flag says; other requests follow
    // isIncludeHistory, which defaults to false.
    if (isHistory()) {
      return true;
    }
    return isIncludeHistory();
  }

  @Override
  public boolean isAcceptTechnicals() {
    // History requests never accept technical data. For example, with category HISTORY and
    // setIncludeTechnicals(true), this still returns false.
    if (isHistory()) {
      return false;
    }
    return isIncludeTechnicals();
  }

  @Override
  public boolean isAcceptValidation() {
    // Same rule as for technicals: validation data is dropped for history requests even if the
    // flag is set.
    if (isHistory()) {
      return false;
    }
    return isIncludeValidation();
  }

  @Override
  public boolean isIncludeContent() {
    return isIncludeContent;
  }

  public boolean isIncludeHistory() {
    return isIncludeHistory;
  }

  @Override
  public boolean isIncludeDetails() {
    return isIncludeDetails;
  }

  @Override
  public boolean isIncludeMeta() {
    return isIncludeMeta;
  }

  @Override
  public boolean isIncludeOcculting() {
    // Occulting is always included for this request type; there is no setter for it.
    return true;
  }

  @Override
  public boolean isIncludeSelector() {
    return isIncludeSelector;
  }

  @Override
  public boolean isIncludeSortCriteria() {
    return false;
  }

  @Override
  public boolean isIncludeTechnicals() {
    return isIncludeTechnicals;
  }

  @Override
  public boolean isIncludeValidation() {
    return isIncludeValidation;
  }

  @Override
  public boolean isIndent() {
    return isIndent;
  }

  @Override
  public boolean isPageSizeUnbounded() {
    return false;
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
  public boolean isViewPublication() {
    return false;
  }

  public void setDisableRedirectionToLastBroadcast(boolean isDisableRedirectionToLastBroadcast) {
    this.isDisableRedirectionToLastBroadcast = isDisableRedirectionToLastBroadcast;
  }

  public void setIncludeContent(boolean isIncludeContent) {
    this.isIncludeContent = isIncludeContent;
  }

  public void setIncludeHistory(boolean isIncludeHistory) {
    this.isIncludeHistory = isIncludeHistory;
  }

  public void setIncludeMeta(boolean isIncludeMeta) {
    this.isIncludeMeta = isIncludeMeta;
  }

  public void setIncludeDetails(boolean isIncludeDetails) {
    this.isIncludeDetails = isIncludeDetails;
  }

  public void setIncludeSelector(boolean isIncludeSelector) {
    this.isIncludeSelector = isIncludeSelector;
  }

  public void setIncludeTechnicals(boolean isIncludeTechnicals) {
    this.isIncludeTechnicals = isIncludeTechnicals;
  }

  public void setIncludeValidation(boolean isIncludeValidation) {
    this.isIncludeValidation = isIncludeValidation;
  }

  public void setIndent(boolean isIndent) {
    this.isIndent = isIndent;
  }

  /**
   * Sets the url generator to use for the specified operation category.
   * @param category the category of operations.
   * @param urlGenerator the new generator of URLs.
   */
  public void setUrlGenerator(DrcCategory category, RestUrlGenerator urlGenerator) {
    this.urlGenerator.put(category, urlGenerator);
  }

  public Map<DrcCategory, RestUrlGenerator> getUrlGenerators() {
    // Returns a read-only view of the live map, so it also reflects later setUrlGenerator calls.
    return Collections.unmodifiableMap(urlGenerator);
  }

  public void setUrlGenerators(Map<DrcCategory, RestUrlGenerator> generators) {
    // The map is cleared first, so categories missing from the given map lose their generator.
    // Entries are then copied one by one instead of keeping a reference to the caller's map.
    this.urlGenerator.clear();
    for (DrcCategory category: generators.keySet()) {
      this.urlGenerator.put(category, generators.get(category));
    }
  }

  /**
   * Copies the string into a fresh char array that decode then rewrites in place. Only inputs
   * shorter than two characters get an extra XOR here; longer ones pass through unchanged.
   */
  private static char[] toMaskedChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x61;
    }
    return chars;
  }

  /* Restores a masked string by XOR-ing each char with a cyclic key. */
  private static String decode(char[] chars) {
    // The key repeats every five positions and is chosen by index modulo five. For example, index
    // 7 gives 7 % 5 = 2 and takes the third case; positions 0 and 4 share the same key.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 97;
          break;
        case 1:
          key = 18;
          break;
        case 2:
          key = 117;
          break;
        case 3:
          key = 34;
          break;
        default:
          key = 97;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning returns the pooled canonical instance, so equal labels share one String object.
    return new String(chars).intern();
  }

  /** label inclusion options */
  private IncludeLabelOptions includeLabel = DrcRequestData_Specific.DEFAULT_INCLUDE_LABEL;
  /** disable redirection to the last broadcast */
  private boolean isDisableRedirectionToLastBroadcast = false;
  /**
   * By default a select returns content, details and selector but leaves out history, meta,
   * technical and validation data until the matching setters enable them.
   */
  private boolean isIncludeContent = true;
  private boolean isIncludeHistory = false;
  private boolean isIncludeDetails = true;
  private boolean isIncludeSelector = true;
  private boolean isIncludeMeta = false;
  private boolean isIncludeTechnicals = false;
  private boolean isIncludeValidation = false;

  private boolean isIndent = false;
  /** history view mode */
  private HvmHistoryMode hvmHistoryMode = RequestBridge.getDefaultHistoryMode();
  private Adaptation record;
  /**
   * Filled once by the constructor and then only changed through the map returned by
   * getAllParameters.
   */
  private final Map<String, String> parameters = new HashMap<String, String>();
  /**
   * Holds at most one generator per category; setUrlGenerator replaces any earlier entry for the
   * same category.
   */
  private final Map<DrcCategory, RestUrlGenerator> urlGenerator = new HashMap<DrcCategory, RestUrlGenerator>();
  private final DisplayPolicyImpl displayPolicy;
  private final Locale locale;
  /**
   * Fixed at construction and compared only against HISTORY, so it alone decides whether this
   * request behaves as a history select.
   */
  private final DrcCategory category;
  private final DrcCategoryVersion categoryVersion;
}
