/*
 * Deletes a batch of table records for a REST request, either from a filter when the request is a
 * massive operation or from a JSON list of rows in the body. Each row names its record through a
 * "details" URL, a "primaryKey" predicate string or a "foreignKey" key string. The inherited
 * delete flow calls hasBody to choose between getSelectedRecordsNoBody and getSelectedRecords, and
 * both of these reject a request that carries a filter and row content together.
 * getRecordsOnRequestBody resolves the rows, and checkOperationConflict runs it again to compare
 * each row against its record's last update time. Validation failures surface as
 * LocalizedException with status 400 or 404.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.valbenia.dataservices.rest.data.DrcDataUtils;
import com.valbenia.dataservices.rest.data.DrcRequestDataDeleteMultipleRecords;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
import com.valbenia.dataservices.rest.json.importz.DrjHelperForExternalImport;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DrvDeleteMultipleRecordsOperationHandler
    extends DrvDeleteOperationHandler<DrcRequestDataDeleteMultipleRecords> {
  /**
   * Shared instance; the private constructor keeps any other instance from being created.
   */
  static final DrvDeleteMultipleRecordsOperationHandler SINGLETON =
      new DrvDeleteMultipleRecordsOperationHandler();

  private DrvDeleteMultipleRecordsOperationHandler() {
    super();
  }

  @Override
  protected String getLabelForLog(final String anOperation) {
    return "Multiple Records " + anOperation;
  }

  @Override
  protected Map<String, String> getContextForLog(
      final DrcRequestDataDeleteMultipleRecords aRequest) {
    // LinkedHashMap keeps insertion order, so the log context always lists the dataspace before
    // the table.
    final Map<String, String> context = new LinkedHashMap<>();
    context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
    context.put("table", aRequest.getTable().toPublicReference());
    return context;
  }

  @Override
  protected Iterable<Adaptation> getSelectedRecordsNoBody(
      final DrcRequestDataDeleteMultipleRecords aRequest) {
    // A filtered deletion must not also carry rows; mixing the two answers 400 before any record
    // is read.
    if (aRequest.isMassiveOperation() && !aRequest.getRecordListContent().isEmpty()) {
      throw new LocalizedException(400,
          RestExecutionMessages.get_Error_BadRequest_Data_Delete_BothFilterAndContent());
    }
    return DrvRecordOperationHelper.getFilteredRecords(aRequest);
  }

  @Override
  protected boolean hasBody(final DrcRequestDataDeleteMultipleRecords aRequest) {
    // A massive operation selects by filter and has no body, so the flow takes
    // getSelectedRecordsNoBody; otherwise rows come from the body through getSelectedRecords.
    return !aRequest.isMassiveOperation();
  }

  @Override
  protected Iterable<DrvRecordAndBody> getSelectedRecords(
      final DrcRequestDataDeleteMultipleRecords aRequest) {
    if (aRequest.isMassiveOperation() && !aRequest.getRecordListContent().isEmpty()) {
      throw new LocalizedException(400,
          RestExecutionMessages.get_Error_BadRequest_Data_Delete_BothFilterAndContent());
    }
    return getRecordsOnRequestBody(aRequest);
  }

  /**
   * Turns each body row into a resolved record paired with its JSON object, in row order, failing
   * on the first bad row so that no partial list is returned. When a row has several keys,
   * precedence is details, then primaryKey, then foreignKey, and the others are ignored: a row
   * holding both "primaryKey" and "foreignKey" is looked up by primaryKey only.
   */
  private static List<DrvRecordAndBody> getRecordsOnRequestBody(
      final DrcRequestDataDeleteMultipleRecords aRequest) {

    final List<DrjJSONElement> drjJsonElements = aRequest.getRecordListContent();
    // An empty row list answers 400 instead of deleting nothing.
    if (drjJsonElements.isEmpty()) {
      throw new LocalizedException(400,
          RestExecutionMessages.get_Error_BadRequest_Data_Delete_RowsIsEmpty());
    }
    final AdaptationTable table = aRequest.getTable();
    final List<DrvRecordAndBody> records = new ArrayList<>();
    try {
      for (final DrjJSONElement recordElement : drjJsonElements) {
        if (!recordElement.isJsonObject()) {
          throw new LocalizedException(400,
              RestExecutionMessages.get_Error_BadRequest_Data_Json_ArrayItems_MustBeObject("rows"));
        }
        final DrjJSONObject recordObject = recordElement.getAsJsonObject();
        final DrjJSONElement detailsElt = recordObject.get("details");
        final DrjJSONElement primaryKeyElt = recordObject.get("primaryKey");
        final DrjJSONElement foreignKeyElt = recordObject.get("foreignKey");
        final PrimaryKey pk;
        final String primaryKeyString;
        // A present "details" must be a JSON string; an explicit null or a non-string both answer
        // 400, and only its last URL segment is used as the key.
        if (detailsElt != null) {
          if (detailsElt.isJsonNull()) {
            throw new LocalizedException(400,
                RestExecutionMessages
                    .get_Error_BadRequest_Data_Json_ArrayItems_EntryNotExist("details", "String"));
          } else if (!detailsElt.isJsonPrimitive() || !detailsElt.getAsJsonPrimitive().isString()) {
            throw new LocalizedException(400,
                RestExecutionMessages
                    .get_Error_BadRequest_Data_Json_ArrayItems_EntryNotExist("details", "String"));
          }
          final String details = detailsElt.getAsJsonPrimitive().getAsString();
          pk = getTechnicalPKFromURL(details);
          // A null primaryKeyString together with a set pk routes the row to key lookup below.
          primaryKeyString = null;
        } else if (primaryKeyElt != null) {
          if (primaryKeyElt.isJsonNull()) {
            throw new LocalizedException(400,
                RestExecutionMessages.get_Error_BadRequest_Data_Json_ArrayItems_EntryNotExist(
                    "primaryKey", "String"));
          } else if (!primaryKeyElt.isJsonPrimitive()
              || !primaryKeyElt.getAsJsonPrimitive().isString()) {
            throw new LocalizedException(400,
                RestExecutionMessages.get_Error_BadRequest_Data_Json_ArrayItems_EntryNotExist(
                    "primaryKey", "String"));
          }
          // A null pk routes this row to the predicate lookup below.
          primaryKeyString = primaryKeyElt.getAsJsonPrimitive().getAsString();
          pk = null;
        } else if (foreignKeyElt != null) {
          if (foreignKeyElt.isJsonNull()) {
            throw new LocalizedException(400,
                RestExecutionMessages.get_Error_BadRequest_Data_Json_ArrayItems_EntryNotExist(
                    "foreignKey", "String"));
          } else if (!foreignKeyElt.isJsonPrimitive()
              || !foreignKeyElt.getAsJsonPrimitive().isString()) {
            throw new LocalizedException(400,
                RestExecutionMessages.get_Error_BadRequest_Data_Json_ArrayItems_EntryNotExist(
                    "foreignKey", "String"));
          }
          pk = PrimaryKey.parseString(foreignKeyElt.getAsJsonPrimitive().getAsString());
          primaryKeyString = null;
        } else {
          // A row without any of the three properties answers 400 and names all three.
          throw new LocalizedException(400,
              RestExecutionMessages.get_Error_BadRequest_Data_Delete_OneOfPropertiesIsRequired(
                  Arrays.asList("details", "foreignKey", "primaryKey")));
        }

        final Adaptation record;
        if (pk != null) {
          // The request's occulting flag is passed on, so whether occulted records can be found
          // depends on it; a miss answers 404 with the formatted key.
          record =
              DrcDataUtils.lookupAdaptationByPrimaryKey(table, pk, aRequest.isIncludeOcculting());
          if (record == null) {
            throw new LocalizedException(404,
                RestExecutionMessages
                    .get_Error_NotFound_Record(aRequest.getTable().toPublicReference(), pk.format()));
          }
        } else {
          // Only the first record matching the predicate is taken, even if several match.
          record = DrcDataUtils.lookupFirstRecordMatchingPredicate(table, false, primaryKeyString,
              aRequest.isIncludeOcculting());
          if (record == null) {
            throw new LocalizedException(404,
                RestExecutionMessages.get_Error_NotFound_Record(
                    aRequest.getTable().toPublicReference(), primaryKeyString));
          }
        }
        // The row object is kept as the body so the update-time check can read it later.
        records.add(DrvRecordAndBody.build(record, recordObject));
      }
    } catch (final LocalizedException ex) {
      throw ex;
    } catch (final Exception ex) {
      throw new LocalizedException(400,
          RestExecutionMessages.get_Error_BadRequest_Json_ParsingError(ex.getMessage()));
    }
    return records;
  }

  /**
   * Takes the last '/'-separated segment of the URL, decodes it with URLUtils and parses it as a
   * primary key, so "a/b/c" uses "c". A null URL, or a split that yields no segments, answers 400.
   */
  static PrimaryKey getTechnicalPKFromURL(final String anURL) {
    if (anURL == null) {
      throw new LocalizedException(400,
          RestExecutionMessages.get_Error_BadRequest_Data_Error_DetailsSyntax());
    }
    final String[] allSteps = StringUtils.splitByCharSeparator(anURL, '/');
    if (allSteps.length <= 0) {
      throw new LocalizedException(400,
          RestExecutionMessages.get_Error_BadRequest_Data_Error_DetailsSyntax());
    }
    return PrimaryKey.parseString(URLUtils.decode(allSteps[allSteps.length - 1]));
  }

  @Override
  protected void checkOperationConflict(final DrcRequestDataDeleteMultipleRecords aRequest) {
    // Resolves the rows again, so the same lookups and their 400 or 404 errors apply here, then
    // checks each row's body against its record.
    getRecordsOnRequestBody(aRequest).stream()
        .forEach(record -> DrjHelperForExternalImport.checkNotChangedSinceLastUpdateTime(aRequest,
            record.getBody(), record.getRecord()));
  }

}
