/*
 * Turns the query parameters of a data-service REST request into typed, validated settings held in
 * final fields, which request handlers then read through getters. The constructor takes the bean
 * parameters, HTTP method, data operation, category, optional pagination bean and extended action.
 * It applies defaults, some of which depend on the operation, and enforces cross-parameter rules.
 * Any invalid value ends construction with a LocalizedException carrying status 400. No field
 * changes after construction, and getAllParameters hands out a copy of the raw parameter map.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.BooleanUtils;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.daldador.boot.VM;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.bean.v1.PaginationBeanParam;
import com.valbenia.dataservices.rest.bean.v1.RequestDataBeanParams;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class DrcRequestData_Specific implements DrhParameters
{
  /**
   * Read once, when the class is loaded, from the VM's data-service properties. It applies only
   * when the request omits disableRedirectionToLastBroadcast.
   */
  private static final boolean DEFAULT_DISABLE_REDIRECTION_TO_LAST_BROADCAST = VM.properties.getDsvProperties().getDisableRedirectionToLastBroadcastDefaultValue();
  private static final int DEFAULT_FIRST_ELEMENT_INDEX = 0;
  private static final HvmHistoryMode DEFAULT_HISTORY_MODE = RequestBridge.getDefaultHistoryMode();
  private static final boolean DEFAULT_COMMON_INCLUDE_DETAILS = true;
  private static final boolean DEFAULT_INSERT_INCLUDE_DETAILS = false;
  private static final boolean DEFAULT_UPDATE_OR_INSERT = false;

  /**
   * A null input gives 0, and "5" gives 5. Both "-1" and "abc" end in the same 400 error naming
   * firstElementIndex, so the result is never negative.
   */
  private static int retrieveFirstElementIndex(final String firstEltIndexStr)
  {
    int firstElementIndex = DEFAULT_FIRST_ELEMENT_INDEX;
    if (firstEltIndexStr == null)
    {
      return firstElementIndex;
    }

    // This flag sends the parse failure and the negative-value case to the single throw at the end
    // of the method.
    boolean hasException = false;
    try
    {
      firstElementIndex = Integer.parseInt(firstEltIndexStr);
    }
    catch (final NumberFormatException ex)
    {
      hasException = true;
    }
    if (!hasException && firstElementIndex >= 0)
    {
      return firstElementIndex;
    }
    throw new LocalizedException(400, RestExecutionMessages.get_Error_BadRequest_Data_Parameters_MustBePositiveInteger("firstElementIndex"));
  }

  private final boolean isFilter;
  private final String filter;
  private final boolean isFilters;
  private final Map<String, String> filters;
  private final boolean isHistory;
  private final boolean isPrimaryKey;
  private final boolean isPruned;
  private final String primaryKey;
  private final boolean isSort;
  private final DrcSortCriteria sort;
  private final DrcCriterionOrder sortByRelevancy;
  private final boolean isSortOnLabel;
  private final DrcSortOnLabelCriteria sortOnLabel;
  private final List<DrcSortPriority> sortPriority;
  private final boolean isViewPublication;
  private final boolean isViewId;
  private final ViewPublicationName viewPublication;
  private final String viewId;
  private final boolean selector;
  private final int firstElementIndex;
  private final String selectorFilter;
  private final boolean disableRedirectionToLastBroadcast;
  private final HvmHistoryMode historyMode;

  private final boolean includeContent;
  private final boolean includeDetails;
  private final boolean includeForeignKey;
  private final boolean includeHistory;
  private final boolean includeIsLeaf;
  private final boolean includeDetailedInfo;
  private final boolean includeSibling;
  private final IncludeLabelOptions includeLabel;
  private final MtdDataserviceSpec includeMetadata;
  private final boolean includeMetamodel;
  private final boolean includeMergeInfo;
  private final boolean includeOcculting;
  private final boolean includeOpenApiDetails;
  private final boolean includeSelector;
  private final boolean includeSortCriteria;
  private final boolean includeTechnicals;
  private final boolean includeValidation;
  private final boolean indent;
  private final PageAction pageAction;
  private final PaginationConfig paginationConfig;
  private final boolean byDelta;
  private final boolean updateOrInsert;
  private final boolean blockingConstraintsDisabled;
  private final boolean isCheckNotChangedDeprecated;
  private final boolean isMassiveOperation;
  private final Date checkNotChangedSinceLastUpdateTime;
  private final boolean inheritIfInOccultingMode;
  private final boolean count;

  private final SessionImpl session;
  private final Map<String, String> parameters;

  /**
   * The parameters map is kept as the same reference the caller passed in. pageAction and the
   * pagination config are read from it only when aPaginationBeanParam is null.
   */
  DrcRequestData_Specific(
    final RequestDataBeanParams aRequestDataBeanParams,
    final Map<String, String> parameters,
    final SessionImpl aSession,
    final HttpUtils.Method aHttpMethod,
    final DrcDataOperation aDataOperation,
    final DrcCategory aCategory,
    final PaginationBeanParam aPaginationBeanParam,
    final String anExtendedActionOrNull)
  {
    isHistory = DrcCategory.HISTORY == aCategory;
    session = aSession;

    // Only the exact extended action ":mass" marks the request as a massive operation. A null
    // action compares as false.
    isMassiveOperation = (":mass".equals(anExtendedActionOrNull));
    // Inserts over POST and every DELETE get strict rules for selection parameters. A massive
    // operation needs filter, viewPublication or viewId. A non-massive one must give none of them.
    if ((aHttpMethod.equals(HttpUtils.Method.POST) && aDataOperation.equals(DrcDataOperation.INSERT))
       || aHttpMethod.equals(HttpUtils.Method.DELETE))
    {
      if (isMassiveOperation)
      {
        if (StringUtils.isEmpty(aRequestDataBeanParams.filter)
            && StringUtils.isEmpty(aRequestDataBeanParams.viewPublication)
            && StringUtils.isEmpty(aRequestDataBeanParams.viewId))
        {
          throw new LocalizedException(400, RestExecutionMessages.get_Error_BadRequest_Data_OneOfParametersIsRequired("filter, viewPublication"));
        }
        isFilter = StringUtils.isNotEmpty(aRequestDataBeanParams.filter);
        // The literal filter "ebx-all" is stored as the empty string while isFilter stays true.
        // Any other filter is kept unchanged.
        filter = isFilter && aRequestDataBeanParams.filter.equals("ebx-all") ? "" : aRequestDataBeanParams.filter;
      }
      else
      {
        // A non-massive insert or delete never carries a filter. If filter, viewPublication or
        // viewId is non-empty, the request fails with a 400 naming that parameter. HashMap order
        // is unspecified, so when several are set, which name is reported is not fixed.
        isFilter = false;
        filter = null;

        final Map<String, String> checkedParams = new HashMap<>(3);
        checkedParams.put("filter", aRequestDataBeanParams.filter);
        checkedParams.put("viewPublication", aRequestDataBeanParams.viewPublication);
        checkedParams.put("viewId", aRequestDataBeanParams.viewId);

        checkedParams.forEach((paramName, inputParamValue) ->
        {
          if (StringUtils.isNotEmpty(inputParamValue))
          {
            throw new LocalizedException(400, RestExecutionMessages.get_Error_BadRequest_Data_Parameter_WrongUse(paramName));
          }
        });

      }
    }
    else
    {
      // For every other request the filter passes through as given, possibly null or empty.
      // isFilter is true only when it is non-empty.
      isFilter = StringUtils.isNotEmpty(aRequestDataBeanParams.filter);
      filter = aRequestDataBeanParams.filter;
    }

    // Filters
    isFilters = StringUtils.isNotEmpty(aRequestDataBeanParams.filterX);
    filters = Collections.emptyMap();

    // Primary key
    isPrimaryKey = StringUtils.isNotEmpty(aRequestDataBeanParams.primaryKey);
    primaryKey = aRequestDataBeanParams.primaryKey;

    isPruned = BooleanUtils.toPrimitive(aRequestDataBeanParams.isPruned);

    // Sort
    final String sortByRelevancyValue = aRequestDataBeanParams.sortByRelevancy;
    // Null when the parameter is absent. isSortByRelevancy derives its answer from this nullness
    // and has no flag of its own.
    sortByRelevancy = StringUtils.isNotEmpty(sortByRelevancyValue) ? DrcCriterionOrder.parseLabelOrder(sortByRelevancyValue) : null;
    isSort = StringUtils.isNotEmpty(aRequestDataBeanParams.sort);
    // The criteria object is built even when the sort parameter is empty. Callers should check
    // isSort to learn whether a sort was actually requested; the same holds for sortOnLabel.
    sort = DrcSortCriteria.buildFrom(aRequestDataBeanParams.sort);
    isSortOnLabel = StringUtils.isNotEmpty(aRequestDataBeanParams.sortOnLabel);
    sortOnLabel = DrcSortOnLabelCriteria.buildFrom(aRequestDataBeanParams.sortOnLabel);
    sortPriority = DrcSortPriority.buildFrom(aRequestDataBeanParams.sortPriority);


    // VIEW
    final String viewPublication = aRequestDataBeanParams.viewPublication;
    isViewPublication = StringUtils.isNotEmpty(viewPublication);
    if (isViewPublication)
    {
      // The view name is resolved only for a non-empty value. Otherwise the field stays null and
      // isViewPublication is false.
      this.viewPublication = ViewPublicationName.forName(viewPublication);
    }
    else
    {
      this.viewPublication = null;
    }
    isViewId = StringUtils.isNotEmpty(aRequestDataBeanParams.viewId);
    viewId = aRequestDataBeanParams.viewId;

    // Data selector
    selector = BooleanUtils.toPrimitive(aRequestDataBeanParams.selector);

    // First element index
    firstElementIndex = retrieveFirstElementIndex(aRequestDataBeanParams.firstElementIndex);

    // Parameter to extract a subpart of the selector result
    selectorFilter = aRequestDataBeanParams.selectorFilter;

    // When present, the value goes through Boolean.parseBoolean. Only "true", in any letter case,
    // gives true; "yes" or "1" give false.
    final String disableRedirectionStr = aRequestDataBeanParams.disableRedirectionToLastBroadcast;
    if (disableRedirectionStr == null)
    {
      disableRedirectionToLastBroadcast = DEFAULT_DISABLE_REDIRECTION_TO_LAST_BROADCAST;
    }
    else
    {
      disableRedirectionToLastBroadcast = Boolean.parseBoolean(disableRedirectionStr);
    }

    final String historyModeStr = aRequestDataBeanParams.historyMode;
    if (historyModeStr == null)
    {
      historyMode = DEFAULT_HISTORY_MODE;
    }
    else
    {
      try
      {
        // An absent historyMode takes the default from RequestBridge. An unparsable one fails with
        // a 400 that lists the names of the modes valid for table views.
        historyMode = HvmHistoryMode.parse(historyModeStr);
      }
      catch (final IllegalArgumentException ex)
      {
        final Set<HvmHistoryMode> valuesForTableViews = HvmHistoryMode.valuesForTableViews();

        // The set of valid modes is copied into a list of names, presized to the set, for the
        // error message.
        final Collection<String> values = valuesForTableViews.stream().map(HvmHistoryMode::getName).collect(Collectors.toCollection(() -> new ArrayList<>(valuesForTableViews.size())));

        throw new LocalizedException(400, RestExecutionMessages.get_Error_BadRequest_Invalid_Parameter("historyMode", values));
      }
    }

    // Filter output
    includeContent = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeContent);

    // Includes
    final Boolean includeDetails = aRequestDataBeanParams.includeDetails;
    // An explicit includeDetails always wins. When it is absent, INSERT defaults to false and
    // every other operation defaults to true.
    if (includeDetails == null)
    {
      if (aDataOperation == DrcDataOperation.INSERT)
      {
        this.includeDetails = DEFAULT_INSERT_INCLUDE_DETAILS;
      }
      else
      {
        this.includeDetails = DEFAULT_COMMON_INCLUDE_DETAILS;
      }
    }
    else
    {
      this.includeDetails = includeDetails;
    }

    includeForeignKey = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeForeignKey);
    includeHistory = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeHistory);
    includeIsLeaf = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeIsLeaf);
    includeDetailedInfo = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeDetailedInfo);
    includeSibling = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeSibling);
    includeMetadata = MtdDataserviceSpec.parse(aRequestDataBeanParams.includeMetadata);
    // Two aliases feed one option: the metamodel is included if either includeMetamodel or
    // includeMeta is set. indent below combines ebxIndent and indent in the same way.
    includeMetamodel = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeMetamodel)
                       || BooleanUtils.toPrimitive(aRequestDataBeanParams.includeMeta);
    includeMergeInfo = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeMergeInfo);
    includeOcculting = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeOcculting);
    includeOpenApiDetails = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeOpenApiDetails);
    includeSelector = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeSelector);
    includeSortCriteria = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeSortCriteria);
    includeTechnicals = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeTechnicals);
    includeValidation = BooleanUtils.toPrimitive(aRequestDataBeanParams.includeValidation);

    indent = BooleanUtils.toPrimitive(aRequestDataBeanParams.ebxIndent)
             || BooleanUtils.toPrimitive(aRequestDataBeanParams.indent);

    // Pagination configuration
    if (aPaginationBeanParam != null)
    {
      // The pagination bean takes precedence. Without it, the page action comes from the raw
      // "pageAction" entry, and PageAction.fromString decides how a missing entry is handled.
      pageAction = aPaginationBeanParam.pageAction;
    }
    else
    {
      final String pageActionStr = parameters.get("pageAction");
      pageAction = PageAction.fromString(pageActionStr);
    }

    // The single-valued map is rewrapped into the multi-valued shape the PaginationConfig builder
    // takes. For example, {"k":"v"} becomes {"k":["v"]}. The result is used only when no
    // pagination bean was supplied.
    final Map<String, List<String>> parametersMap = new HashMap<>(parameters.size());
    parameters.forEach((key, value) -> parametersMap.put(key, Collections.singletonList(value)));
    paginationConfig = (aPaginationBeanParam != null ? aPaginationBeanParam.createPaginationConfig() : PaginationConfig.builder().parameters(parametersMap, session).build());

    // Delta
    byDelta = BooleanUtils.toPrimitive(aRequestDataBeanParams.byDelta);

    // count
    count = (DrcDataOperation.COUNT == aDataOperation) || (DrcDataOperation.HISTORY_COUNT == aDataOperation);

    // insert/update
    final Boolean updateOrInsertStr = aRequestDataBeanParams.updateOrInsert;
    // updateOrInsert is honored only on POST. For any other method, or when the parameter is
    // absent, it is false.
    if (updateOrInsertStr == null || HttpUtils.Method.POST != aHttpMethod)
    {
      updateOrInsert = DEFAULT_UPDATE_OR_INSERT;
    }
    else
    {
      updateOrInsert = updateOrInsertStr;
    }

    blockingConstraintsDisabled = BooleanUtils.toPrimitive(aRequestDataBeanParams.blockingConstraintsDisabled);

    // checkNotChangedSinceLastUpdateTime takes priority. Only when it is absent is
    // checkNotChangedSinceLastUpdateDate tried. The deprecated flag is true only when that
    // fallback supplied the value; with neither present, the time is null and the flag is false.
    Date checkNotChangedTime = parseDateTime(aRequestDataBeanParams.checkNotChangedSinceLastUpdateTime, "checkNotChangedSinceLastUpdateTime");
    if (checkNotChangedTime != null)
    {
      isCheckNotChangedDeprecated = false;
    }
    else
    {
      checkNotChangedTime = parseDateTime(aRequestDataBeanParams.checkNotChangedSinceLastUpdateDate, "checkNotChangedSinceLastUpdateDate");
      isCheckNotChangedDeprecated = checkNotChangedTime != null;
    }
    checkNotChangedSinceLastUpdateTime = checkNotChangedTime;

    inheritIfInOccultingMode = BooleanUtils.toPrimitive(aRequestDataBeanParams.inheritIfInOccultingMode);

    final String includeLabelStr = aRequestDataBeanParams.includeLabel;
    // When parsing yields null, INSERT defaults to NO labels and every other operation defaults to
    // YES. Any parsed value is kept as is.
    final IncludeLabelOptions includeLabel = IncludeLabelOptions.parseFromStringValue(includeLabelStr);
    if (includeLabel == null)
    {
      if (aDataOperation == DrcDataOperation.INSERT)
      {
        this.includeLabel = IncludeLabelOptions.NO;
      }
      else
      {
        this.includeLabel = IncludeLabelOptions.YES;
      }
    }
    else
    {
      this.includeLabel = includeLabel;
    }

    // Stored without copying, so later changes the caller makes to this map would show up in
    // getAllParameters.
    this.parameters = parameters;
  }

  /**
   * A null input gives null, which lets the caller try the deprecated parameter next. A value that
   * fails to convert raises a 400 quoting the input and the date-time pattern of the current
   * XsFormats policy.
   */
  private static Date parseDateTime(final String checkNotChangedDeprecatedStr, final String aParameter)
  {
    if (checkNotChangedDeprecatedStr == null)
    {
      return null;
    }
    try
    {
      return XsFormats.SINGLETON.parseDateTime(checkNotChangedDeprecatedStr);
    }
    catch (final ConversionException anEx)
    {
      final String pattern = XsFormats.SINGLETON.getPolicy().getDateTimeFormat().getPatternString();
      throw new LocalizedException(400, RestExecutionMessages.get_Error_BadRequest_Data_Parameters_InvalidDateTime(checkNotChangedDeprecatedStr, pattern));
    }
  }

  @Override
  public String getFilter()
  {
    return filter;
  }

  @Override
  public Map<String, String> getFilters()
  {
    return filters;
  }

  /**
   * This always throws, so callers must not request a search string from this kind of request.
   */
  @Override
  public String getSearch()
  {
    throw new ShouldNotBeCalledException("Used only in hierarchy procedures");
  }

  /**
   * The hierarchy-oriented options below return fixed values: 0 for max size and null for search
   * level, page cursor and page contains.
   */
  @Override
  public int getMaxSize()
  {
    return 0;
  }

  @Override
  public String getSearchLevel()
  {
    return null;
  }

  @Override
  public String getPageCursor()
  {
    return null;
  }

  @Override
  public String getPageContains()
  {
    return null;
  }

  @Override
  public boolean isFilter()
  {
    return isFilter;
  }

  @Override
  public boolean isFilters()
  {
    return isFilters;
  }

  /**
   * Meaningful only when isPrimaryKey is true; otherwise it may be null or empty.
   */
  String getPrimaryKey()
  {
    return primaryKey;
  }

  boolean isPrimaryKey()
  {
    return isPrimaryKey;
  }

  SessionImpl getSession()
  {
    return session;
  }

  public boolean isHistory()
  {
    return isHistory;
  }

  DrcSortCriteria getSort()
  {
    return sort;
  }

  boolean isSort()
  {
    return isSort;
  }

  DrcCriterionOrder getSortByRelevancy()
  {
    return sortByRelevancy;
  }

  boolean isSortByRelevancy()
  {
    return sortByRelevancy != null;
  }

  DrcSortOnLabelCriteria getSortOnLabel()
  {
    return sortOnLabel;
  }

  boolean isSortOnLabel()
  {
    return isSortOnLabel;
  }

   List<DrcSortPriority> getSortPriority()
  {
    return sortPriority;
  }

  boolean isViewPublication()
  {
    return isViewPublication;
  }

  ViewPublicationName getViewPublication()
  {
    return viewPublication;
  }

  boolean isViewId()
  {
    return isViewId;
  }

  public boolean isMassiveOperation()
  {
    return isMassiveOperation;
  }

  String getViewId()
  {
    return viewId;
  }

  public boolean isDisableRedirectionToLastBroadcast()
  {
    return disableRedirectionToLastBroadcast;
  }

  boolean isIncludeContent()
  {
    return includeContent;
  }

  MtdDataserviceSpec getIncludeMetadata()
  {
    return includeMetadata;
  }

  boolean isIncludeMetamodel()
  {
    return includeMetamodel;
  }

  final boolean isIncludeMergeInfo()
  {
    return includeMergeInfo;
  }

  boolean isIncludeOcculting()
  {
    return includeOcculting;
  }

  boolean isIncludeOpenApiDetails()
  {
    return includeOpenApiDetails;
  }

  boolean isIncludeSortCriteria()
  {
    return includeSortCriteria;
  }

  boolean isIncludeTechnicals()
  {
    return includeTechnicals;
  }

  boolean isIncludeValidation()
  {
    return includeValidation;
  }

  @Override
  public boolean isIndent()
  {
    return indent;
  }

  boolean isSelector()
  {
    return selector;
  }

  /**
   * Always 0 or greater, because retrieveFirstElementIndex rejects negative values.
   */
  int getFirstElementIndex()
  {
    return firstElementIndex;
  }

  HvmHistoryMode getHistoryMode()
  {
    return historyMode;
  }

String getSelectorFilter()
  {
    return selectorFilter;
  }

  @Override
  public PageAction getPageAction()
  {
    return pageAction;
  }

  @Override
  public PaginationConfig getPaginationConfig()
  {
    return paginationConfig;
  }

  boolean isByDelta()
  {
    return byDelta;
  }

  boolean isUpdateOrInsert()
  {
    return updateOrInsert;
  }

  boolean isBlockingConstraintDisabled()
  {
    return blockingConstraintsDisabled;
  }

  boolean isCheckNotChangedDeprecated()
  {
    return isCheckNotChangedDeprecated;
  }

  /**
   * Null when neither check-not-changed parameter was given. isCheckNotChangedDeprecated tells
   * which parameter supplied the value.
   */
  Date checkNotChangedSinceLastUpdateTime()
  {
    return checkNotChangedSinceLastUpdateTime;
  }

  boolean isInheritIfInOccultingMode()
  {
    return inheritIfInOccultingMode;
  }

  @Override
  public Map<String, String> getAllParameters()
  {
    // A fresh HashMap is returned on each call, so callers can change it without touching the
    // stored parameters.
    return new HashMap<>(parameters);
  }

 
  /**
   * True for both COUNT and HISTORY_COUNT operations and false for all others.
   */
  boolean isCount()
  {
    return count;
  }


  @Override
  public IncludeLabelOptions getIncludeLabel()
  {
    return includeLabel;
  }

  /**
   * Reflects the operation-dependent default when the client did not send includeDetails.
   */
  boolean isIncludeDetails()
  {
    return includeDetails;
  }

  boolean isIncludeForeignKey()
  {
    return includeForeignKey;
  }

  boolean isIncludeHistory()
  {
    return includeHistory;
  }

  boolean isIncludeSelector()
  {
    return includeSelector;
  }

  @Override
  public boolean isIncludeIsLeaf()
  {
    return includeIsLeaf;
  }

  @Override
  public boolean isIncludeDetailedInfo()
  {
    return includeDetailedInfo;
  }

  @Override
  public boolean isIncludeSibling()
  {
    return includeSibling;
  }

  /**
   * Set from the isPruned bean parameter through BooleanUtils.toPrimitive in the constructor.
   */
  @Override
  public boolean isPruned()
  {
    return isPruned;
  }

}
