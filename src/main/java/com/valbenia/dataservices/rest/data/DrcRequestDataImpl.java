/*
 * Exposes the parsed parts of a data-service HTTP request through the select, insert and update
 * request interfaces: the category and operation, the target instance, table, record or node, the
 * uploaded JSON body, and a request-specific parameter object. Most query methods forward
 * unchanged to specificRequest_Data. The accept methods combine those flags so that transient,
 * history and count requests leave parts out of the answer. The uploaded body is read in one of
 * two shapes: compact categories expect a JSON array at the root, and the others expect an object
 * whose "rows" member holds the array. The only state kept in this class is the exclusive
 * relevancy-sort flag.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.DrcRequestAbstract;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * Data services request. This request provides all useful parts that come from an HTTP request with
 * the data business services.
 * 
 *
 * @see DrcRequestDataSelectInstance
 * @see DrcRequestDataSelectInstanceNode
 * @see DrcRequestDataSelectTable
 * @see DrcRequestDataSelectRecord
 * @see DrcRequestDataSelectField
 * @see DrcRequestDataInsertRecord
 * @see DrcRequestDataInsertMultipleRecords
 * @see DrcRequestDataUpdateRecord
 * @see DrcRequestDataUpdateInstanceNode
 * @see DrcRequestDataUpdateField
 * 
 */
final class DrcRequestDataImpl extends DrcRequestAbstract
implements DrcRequestDataAny, RtkDataRequest
{
  /**
   * Starts false and is set only by enabledExclusiveSortByRelevancy, which has no reset
   * counterpart. Once a caller enables it, every later isExclusiveSortByRelevancy call on this
   * request returns true.
   */
  private boolean isExclusiveSortByRelevancy = false;

  /**
   * Base constructor
   * 
   * @param aCategoryVersion the category version
   * @param aCategory the category; must be DATA, DATA_COMPACT or HISTORY
   * @param anOperation the operation made on given instance / table / record / node
   * @param aSpecificRequest_Data the request specific to metadata or data API
   * @param anOperationScope the operation scope
   * @param anUrlGenerator map containing URL services generating functions
   * @param anInstance the instance
   * @param aRecord the record
   * @param aRecordToDuplicate the record to duplicate
   * @param aNode the node
   * @param aTable the table
   * @param anUploadedContent the content uploaded with a json content
   */
  DrcRequestDataImpl(
      final DrcCategoryVersion aCategoryVersion,
      final DrcCategory aCategory,
      final DrcDataOperation anOperation,
      final DrcRequestData_Specific aSpecificRequest_Data,
      final OperationScope anOperationScope,
      final Map<DrcCategory, URLGenerator> anUrlGenerator,
      final Adaptation anInstance,
      final Adaptation aRecord,
      final Adaptation aRecordToDuplicate,
      final TNode aNode,
      final AdaptationTable aTable,
      final DrjJSONElement anUploadedContent)
  {
    // The session is read from the specific request object, so a null aSpecificRequest_Data throws
    // NullPointerException here, before the category check below runs.
    super(
        aCategoryVersion,
        aCategory,
        anOperation,
        aSpecificRequest_Data.getSession(),
        aSpecificRequest_Data,
        anOperationScope,
        anUrlGenerator,
        anInstance,
        aRecord,
        aRecordToDuplicate,
        aNode,
        aTable,
        anUploadedContent);

    // Check the category
    switch (aCategory)
    {
      case DATA:
      case DATA_COMPACT:
      case HISTORY:
        break;
      // Any other category is rejected, but only after the superclass constructor has already run.
      // A null aCategory throws NullPointerException from the switch itself rather than this
      // IllegalArgumentException.
      default:
        throw new IllegalArgumentException("Operation category must be [" + DrcCategory.DATA
            + "], [" + DrcCategory.DATA_COMPACT + "] or [" + DrcCategory.HISTORY + "].");
    }

  }

  /**
   * Builds a short lowercase phrase for log messages. Fixed English words are used for selection,
   * insert and history operations, and the localized operation label for the rest.
   */
  @Override
  public String getOperationStringForLog()
  {
    final DrcDataOperation operation = getOperation();
    // A request with no operation logs as an empty string instead of failing.
    if (operation == null)
    {
      return "";
    }
    switch (operation)
    {
      case SELECT:
        return "selection";

      // Appends suffixes to the base word, so an upsert with a "rows" array logs as "insert or
      // update rows". isMultipleRecordRequest can throw a 400 LocalizedException for a non-compact
      // body whose root is not an object, so building this log text can raise that error.
      case INSERT:
      {
        final StringBuilder sb = new StringBuilder();
        sb.append("insert");
        if (isUpdateOrInsert())
        {
          sb.append(" or update");
        }
        if (isMultipleRecordRequest())
        {
          sb.append(" rows");
        }
        return sb.toString();
      }

      case HISTORY_COUNT:
        return "history count";

      case HISTORY_SELECT:
        return "history selection";

      case COUNT:
      case DELETE:
      case PREPARE_FOR_CREATION:
      case PREPARE_FOR_DUPLICATION:
      case UPDATE:
      {
        // The label is formatted in the log locale, not the request's locale, and is then
        // lowercased with the JVM default locale's rules.
        final Locale locale = VM.getLocalization().getLocaleForLog();
        return operation.getLabel().formatMessage(locale).toLowerCase();
      }

      // Any operation constant not listed above yields an empty string.
      default:
        return "";
    }

  }

  @Override
  public URLGenerator getUrlGenerator()
  {
    // Looks up the generator registered for this request's own category; the overload below lets a
    // caller ask for another category's generator.
    return urlGenerator.get(category);
  }

  @Override
  public URLGenerator getUrlGenerator(DrcCategory aCategory)
  {
    return urlGenerator.get(aCategory);
  }

  @Override
  public Adaptation getRecord()
  {
    return record;
  }

  @Override
  public Adaptation getRecordToDuplicate()
  {
    return recordToDuplicate;
  }

  @Override
  public TNode getTNode()
  {
    return node;
  }

  @Override
  public AdaptationTable getTable()
  {
    return table;
  }

  /**
   * Returns null only when no body was uploaded at all. A body that is JSON null still goes
   * through getDataContent and raises its 400 error.
   */
  @Override
  public DrjJSONObject getRecordContent()
  {

    // Get the JSON content as an object.
    return (uploadedContent == null) ? null : getDataContent().getAsJsonObject();

  }

  @Override
  public DrjJSONElement getDataContent()
  {

    // A missing body and an explicit JSON null body are both reported as HTTP 400. This is how the
    // never-null contract of getDataContent is kept.
    if ((uploadedContent == null) || uploadedContent.isJsonNull())
    {
      throw new LocalizedException(
          400,
          RestExecutionMessages.get_Error_BadRequest_Data_Import_Body_IsRequired());
    }

    return uploadedContent;
  }

  /**
   * This accessor and the plain is/get accessors that follow forward straight to the
   * request-specific parameters, with no defaults or checks added here.
   */
  @Override
  public String getFilter()
  {
    return specificRequest_Data.getFilter();
  }

  @Override
  public boolean isFilter()
  {
    return specificRequest_Data.isFilter();
  }

  @Override
  public MtdDataserviceSpec getMetadata()
  {
    return specificRequest_Data.getIncludeMetadata();
  }

  @Override
  public String getPrimaryKey()
  {
    return specificRequest_Data.getPrimaryKey();
  }

  @Override
  public boolean isPrimaryKey()
  {
    return specificRequest_Data.isPrimaryKey();
  }

  @Override
  public DrcSortCriteria getSort()
  {
    return specificRequest_Data.getSort();
  }

  @Override
  public boolean isSort()
  {
    return specificRequest_Data.isSort();
  }

  @Override
  public boolean isSortByRelevancy()
  {
    return specificRequest_Data.isSortByRelevancy();
  }

  @Override
  public DrcCriterionOrder getSortByRelevancy()
  {
    return specificRequest_Data.getSortByRelevancy();
  }

  @Override
  public boolean isExclusiveSortByRelevancy()
  {
    return this.isExclusiveSortByRelevancy;
  }

  @Override
  public void enabledExclusiveSortByRelevancy()
  {
    this.isExclusiveSortByRelevancy = true;
  }

  @Override
  public DrcSortOnLabelCriteria getSortOnLabel()
  {
    return specificRequest_Data.getSortOnLabel();
  }

  @Override
  public boolean isSortOnLabel()
  {
    return specificRequest_Data.isSortOnLabel();
  }

  @Override
  public List<DrcSortPriority> getSortPriority()
  {
    return specificRequest_Data.getSortPriority();
  }

  @Override
  public String getViewId()
  {
    return specificRequest_Data.getViewId();
  }

  @Override
  public boolean isViewId()
  {
    return specificRequest_Data.isViewId();
  }

  @Override
  public ViewPublicationName getViewPublication()
  {
    return specificRequest_Data.getViewPublication();
  }

  @Override
  public boolean isViewPublication()
  {
    return specificRequest_Data.isViewPublication();
  }

  @Override
  public boolean isDisableRedirectionToLastBroadcast()
  {
    return specificRequest_Data.isDisableRedirectionToLastBroadcast();
  }

  /**
   * Combines the count check with the includeDetails parameter. A count request never returns
   * details, even when details were asked for.
   */
  @Override
  public boolean isAcceptDetails()
  {
    // No details for count answers
    return !isCount() && isIncludeDetails();
  }

  /**
   * Reads the count flag directly from the specific request; this is the same value isCount()
   * returns.
   */
  @Override
  public boolean isAcceptMetamodel()
  {
    // There is no metamodel information for count answers
    if (specificRequest_Data.isCount())
    {
      return false;
    }
    return specificRequest_Data.isIncludeMetamodel();
  }

  /**
   * Unlike isIncludeTechnicals, this also drops technicals for history requests. For example, a
   * non-transient history request with includeTechnicals set returns false here but true there.
   */
  @Override
  public boolean isAcceptTechnicals()
  {
    // No technicals info for transient and history api
    if (isTransient() || this.isHistory())
    {
      return false;
    }
    return specificRequest_Data.isIncludeTechnicals();
  }

  /**
   * The order of checks matters. Because transient is tested first, a transient history request
   * gets false, while a non-transient history request gets true whatever includeHistory says.
   */
  @Override
  public boolean isAcceptHistory()
  {
    // No history for transient request
    if (this.isTransient())
    {
      return false;
    }
    // The answer is always the content of the history field
    if (this.isHistory())
    {
      return true;
    }
    // It is allowed for any request otherwise.
    return specificRequest_Data.isIncludeHistory();
  }

  /**
   * Excludes count requests as well as transient and history ones, whereas isIncludeValidation
   * excludes only transient ones.
   */
  @Override
  public boolean isAcceptValidation()
  {
    // No validation info for transient and history api and count
    if (isTransient() || this.isHistory() || this.isCount())
    {
      return false;
    }
    return specificRequest_Data.isIncludeValidation();
  }

  @Override
  public boolean isHistory()
  {
    return specificRequest_Data.isHistory();
  }

  @Override
  public boolean isIncludeContent()
  {
    return specificRequest_Data.isIncludeContent();
  }

  @Override
  public boolean isIncludeMergeInfo()
  {
    return specificRequest_Data.isIncludeMergeInfo();
  }

  @Override
  public boolean isIncludeMetamodel()
  {
    return specificRequest_Data.isIncludeMetamodel();
  }

  @Override
  public IncludeLabelOptions getIncludeLabel()
  {
    return specificRequest_Data.getIncludeLabel();
  }

  @Override
  public boolean isIncludeOcculting()
  {
    return specificRequest_Data.isIncludeOcculting();
  }

  @Override
  public boolean isIncludeOpenApiDetails()
  {
    return specificRequest_Data.isIncludeOpenApiDetails();
  }

  @Override
  public boolean isIncludeSortCriteria()
  {
    return specificRequest_Data.isIncludeSortCriteria();
  }

  /**
   * Only transient operations override the parameter here; history and count are filtered in the
   * accept variants.
   */
  @Override
  public boolean isIncludeTechnicals()
  {
    // No technicals info for transient api
    return !isTransient() && specificRequest_Data.isIncludeTechnicals();
  }

  @Override
  public boolean isIncludeValidation()
  {
    // No validation info for transient api
    return !isTransient() && specificRequest_Data.isIncludeValidation();
  }

  @Override
  public boolean isSelector()
  {
    return specificRequest_Data.isSelector();
  }

  @Override
  public int getFirstElementIndex()
  {
    return specificRequest_Data.getFirstElementIndex();
  }

  @Override
  public HvmHistoryMode getHistoryMode()
  {
    return specificRequest_Data.getHistoryMode();
  }

  @Override
  public String getSelectorFilter()
  {
    return specificRequest_Data.getSelectorFilter();
  }

  @Override
  public PageAction getPageAction()
  {
    return specificRequest_Data.getPageAction();
  }

  @Override
  public PaginationConfig getPaginationConfig()
  {
    return specificRequest_Data.getPaginationConfig();
  }

  @Override
  public boolean isBlockingConstraintDisabled()
  {
    return specificRequest_Data.isBlockingConstraintDisabled();
  }

  @Override
  public boolean isCheckNotChangedDeprecated()
  {
    return specificRequest_Data.isCheckNotChangedDeprecated();
  }

  @Override
  public Date checkNotChangedSinceLastUpdateTime()
  {
    return specificRequest_Data.checkNotChangedSinceLastUpdateTime();
  }

  @Override
  public boolean isByDelta()
  {
    return specificRequest_Data.isByDelta();
  }

  @Override
  public boolean isUpdateOrInsert()
  {
    return specificRequest_Data.isUpdateOrInsert();
  }

  @Override
  public boolean isInheritIfInOccultingMode()
  {
    return specificRequest_Data.isInheritIfInOccultingMode();
  }

  @Override
  public Map<String, String> getAllParameters()
  {
    return specificRequest_Data.getAllParameters();
  }

  @Override
  public boolean isCount()
  {
    return specificRequest_Data.isCount();
  }

  @Override
  public List<DrjJSONElement> getRecordListContent()
  {
    // A missing or JSON null body gives an empty list instead of the 400 error that getDataContent
    // raises.
    if ((uploadedContent == null) || uploadedContent.isJsonNull())
    {
      return Collections.emptyList();
    }
    // Return the full array.
    if (category.isCompact())
    {
      // In compact categories the root itself must be the array of rows.
      return uploadedContent.getAsJsonArray().getAllElements();
    }
    else
    // No compact.
    {
      final DrjJSONElement rows = uploadedContent.getAsJsonObject().get("rows");
      // In other categories the rows come from the "rows" member. A missing, JSON null or
      // non-array member gives an empty list; for example, {"rows": {}} yields no rows.
      if ((rows == null) || rows.isJsonNull() || (!rows.isJsonArray()))
      {
        return Collections.emptyList();
      }
      return rows.getAsJsonArray().getAllElements();
    }
  }

  @Override
  public boolean isIncludeDetails()
  {
    return specificRequest_Data.isIncludeDetails();
  }

  @Override
  public boolean isIncludeForeignKey()
  {
    return specificRequest_Data.isIncludeForeignKey();
  }

  @Override
  public boolean isIncludeSelector()
  {
    return specificRequest_Data.isIncludeSelector();
  }

  @Override
  public boolean isMultipleRecordRequest()
  {
    // No body means a single-record request.
    if (uploadedContent == null)
    {
      return false;
    }

    // In compact categories the shape of the root decides the answer: [{...},{...}] is multiple,
    // while {...} is not.
    if (category.isCompact())
    {
      return uploadedContent.isJsonArray();
    }

    // A non-compact root that is not an object, including a JSON null body, is rejected with 400.
    // Note that getRecordListContent returns an empty list for the same JSON null input.
    if (!uploadedContent.isJsonObject())
    {
      throw new LocalizedException(
          400,
          RestExecutionMessages.get_Error_BadRequest_Data_Import_Body_Root_Object());
    }
    final DrjJSONElement rows = uploadedContent.getAsJsonObject().get("rows");
    // A "rows" member that is present but JSON null, or an object, counts as a single-record
    // request.
    return (rows != null) && rows.isJsonArray();
  }

  @Override
  public boolean isIncludeResponseReport()
  {
    // A report is only for multiple-record or massive operations
    if (!isMultipleRecordRequest() && !isMassiveOperation())
    {
      return false;
    }
    // Either the details flag or the foreign-key flag alone turns the report on. Only when both
    // are false does the label option decide, through the comparison against
    // IncludeLabelOptions.YES.
    return isIncludeDetails()
        || isIncludeForeignKey()
        || IncludeLabelOptions.YES.isGreaterOrEquals(getIncludeLabel());
  }

  /**
   * Always false for requests built from this class, whatever parameters were sent.
   */
  @Override
  public boolean isValidateBeforeInsert()
  {
    return false;
  }

  /**
   * Return <code>true</code> if the request is a transient service operation.
   * 
   * @return <code>true</code> if the request is a transient service operation.
   * @see DrcDataOperation#isTransientOperation(DrcDataOperation)
   */
  @Override
  public boolean isTransient()
  {
    // The transient classification depends only on the operation. Several accept and include
    // methods above check it first to remove technicals, validation and history.
    return DrcDataOperation.isTransientOperation(getOperation());
  }


}
