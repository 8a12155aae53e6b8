package com.valbenia.dataservices.rest.json.importz;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CannotUpdatePrimaryKeyFieldException;
import com.daldador.adaptation.UowErrorCannotCreateSincePrimaryKeyNotComplete;
import com.daldador.adaptation.UowErrorCannotCreateSincePrimaryKeyUsed;
import com.daldador.adaptation.UowErrorOperationNotAllowed;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.UserMessage;
import com.valbenia.dataservices.rest.data.DrcDataOperation;
import com.valbenia.dataservices.rest.data.DrcRequestData;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsert;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsertMultipleRecords;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsertRecord;
import com.valbenia.dataservices.rest.data.DrcRequestDataOptimisticLocking;
import com.valbenia.dataservices.rest.exception.BuiltInUnprocessableEntityException;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
import com.valbenia.dataservices.rest.json.DrjJSONPrimitive;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.i18n.UowPrinterMessages;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.UnprocessableEntityException;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.metadata.MtdConstants;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecBridge;
import com.valbenia.service.ProcedureContext;

import java.util.Date;

/**
 * Helper methods for imports coming from JSON requests. The methods of this class are for
 * internal use.
 */
public final class DrjHelperForExternalImport {
  private DrjHelperForExternalImport() {
    // No need to instantiate this class
  }

  /**
   * Execute a data update from a {@link ImportSpec} containing a data request in JSON serialized
   * format.
   *
   * @param aSpec The specification which contains the JSON data request
   * @param aContext The procedure context
   * @return The result of the operation
   */
  public static ImportResults doImport(ImportSpec aSpec, ProcedureContext aContext) {
    ImportJSONSpec importJSONSpec = ImportSpecBridge.getImportJSONSpec(aSpec);
    DrcRequestDataInsert insert = importJSONSpec.getInsertRequest();
    // Multiple-record inserts and massive operations bypass the single-record path. Update
    // requests have no insert request, so they always take the single path.
    if (insert != null && (insert.isMultipleRecordRequest() || insert.isMassiveOperation())) {
      return doMultipleImportInternal(importJSONSpec, aContext);
    }
    return new ImportResults(insert).addIfInFrame(doImportInternal(importJSONSpec, aContext));
  }

  /**
   * This method checks if the provided {@link DrcRequestDataOptimisticLocking} and the given JSON
   * content cause a conflict with the {@link Adaptation#getTimeOfLastModification() time of last
   * modification} of the content.<br>
   * The expected date may be in the JSON content for a record (the metadata update time, or the
   * "lastUpdateDate" property) or defined by the
   * {@link DrcRequestDataOptimisticLocking#checkNotChangedSinceLastUpdateTime() getter} of the
   * request data. If none of these data is available, no exception is thrown.
   *
   * @param aRequest The request to check
   * @param aJsonElt The JSON content of the record, coming from the HTTP request
   * @param aContent The content of the record, coming from the repository
   * @throws LocalizedException if the constraint was provided but not satisfied
   */
  public static void checkNotChangedSinceLastUpdateTime(
      DrcRequestDataOptimisticLocking aRequest, DrjJSONElement aJsonElt, Adaptation aContent) {
    // Compact requests that use the deprecated check flag skip the conflict check entirely.
    if (aRequest.isCheckNotChangedDeprecated() && aRequest.getCategory().isCompact()) {
      return;
    }

    Date expected;
    switch (aRequest.getOperation()) {
      case INSERT:
      case UPDATE:
      case DELETE:
        // INSERT and UPDATE on a table or record read the expected time from the JSON body. DELETE
        // and FIELD read it from the request getter instead. Any other scope performs no check.
        switch (aRequest.getOperationScope()) {
          case TABLE:
          case RECORD:
            if (aRequest.getOperation() == DrcDataOperation.DELETE) {
              expected = aRequest.checkNotChangedSinceLastUpdateTime();
            } else {
              DrjJSONObject jsonRecord =
                  (aJsonElt != null && aJsonElt.isJsonObject()) ? aJsonElt.getAsJsonObject() : null;
              // The metadata form wins over "lastUpdateDate". If a metadata object is present but
              // holds no update time, the result is null and "lastUpdateDate" is not consulted.
              if (isMetadataLastUpdateTime(jsonRecord, aRequest.getCategory().isCompact())) {
                expected = parseMetadataLastUpdateTime(jsonRecord, aRequest.getCategory().isCompact());
              } else {
                expected = parseTechnicalsLastUpdateDate(jsonRecord);
              }
            }
            break;
          case FIELD:
            expected = aRequest.checkNotChangedSinceLastUpdateTime();
            break;
          default:
            expected = null;
        }

        // Falls through into the empty default; nothing further happens after the check.
        checkNotChangedSinceLastUpdateTime(expected, aContent);
      default: // do nothing
    }
  }

  /**
   * Use by {@link #checkNotChangedSinceLastUpdateTime(DrcRequestDataOptimisticLocking,
   * DrjJSONElement, Adaptation) checkNotChangedSinceLastUpdateTime(DrcRequestDataOptimisticLocking,
   * DrjJSONElement, Adaptation)}.
   *
   * @param anExpectedOrNull The Java date to check, or <code>null</code> if no check to do
   * @param aContent The content of the record, coming from the repository
   * @throws LocalizedException If the expected date differs from the last modification date
   */
  private static void checkNotChangedSinceLastUpdateTime(Date anExpectedOrNull, Adaptation aContent) {
    if (anExpectedOrNull == null) {
      return;
    }
    Date actual = aContent.getTimeOfLastModification();
    // Exact Date equality is required, down to the millisecond; a record with no modification time
    // never matches a non-null expected date.
    if (!anExpectedOrNull.equals(actual)) {
      throw new LocalizedException(
          409,
          RestExecutionMessages.get_Error_Conflict_UnmatchedLastTimeUpdateDate(
              XsFormats.SINGLETON.formatDateTime(actual),
              XsFormats.SINGLETON.formatDateTime(anExpectedOrNull)));
    }
  }

  /**
   * Missing, JSON null or non-primitive values mean no check. A primitive that is not a date-time
   * is a 400.
   */
  private static Date parseTechnicalsLastUpdateDate(DrjJSONObject aRequestBodyRoot) {
    if (aRequestBodyRoot == null) {
      return null;
    }
    DrjJSONElement recordUpdateDateProperty = aRequestBodyRoot.get("lastUpdateDate");
    if (recordUpdateDateProperty == null || recordUpdateDateProperty.isJsonNull()) {
      return null;
    }
    if (!recordUpdateDateProperty.isJsonPrimitive()) {
      return null;
    }
    DrjJSONPrimitive p = recordUpdateDateProperty.getAsJsonPrimitive();
    if (p.isDateTime()) {
      return p.getAsDateTime();
    }

    String pattern = XsFormats.SINGLETON.getPolicy().getDateTimeFormat().getPatternString();
    throw new LocalizedException(
        400,
        RestExecutionMessages.get_Error_BadRequest_Data_Parameters_InvalidDateTime(
            "lastUpdateDate", pattern));
  }

  /**
   * Non-compact bodies wrap values in a "content" object, so the field is looked up inside it;
   * compact bodies hold fields directly. Returns null unless the target is a JSON object.
   */
  private static DrjJSONObject getField(
      DrjJSONObject anObject, String aField, boolean isCompact) {
    DrjJSONObject fieldObj;
    if (!isCompact) {
      DrjJSONElement recordContentElt = anObject.get("content");
      if (recordContentElt == null
          || recordContentElt.isJsonNull()
          || !recordContentElt.isJsonObject()) {
        return null;
      }
      fieldObj = recordContentElt.getAsJsonObject();
    } else {
      fieldObj = anObject;
    }
    DrjJSONElement targetElt = fieldObj.get(aField);
    if (targetElt == null || targetElt.isJsonNull() || !targetElt.isJsonObject()) {
      return null;
    }
    return targetElt.getAsJsonObject();
  }

  /**
   * In non-compact form the field is itself an object whose "content" holds the primitive.
   * Example: root.content[k].content is non-compact, root[k] is compact. Returns null when the
   * value is absent or not a primitive.
   */
  private static DrjJSONPrimitive getFieldPrimitive(
      DrjJSONObject anObject, String aField, boolean isCompact) {
    DrjJSONObject fieldObj;
    if (!isCompact) {
      DrjJSONElement recordContentElt = anObject.get("content");
      if (recordContentElt == null
          || recordContentElt.isJsonNull()
          || !recordContentElt.isJsonObject()) {
        return null;
      }
      fieldObj = recordContentElt.getAsJsonObject();
    } else {
      fieldObj = anObject;
    }
    DrjJSONElement targetElt = fieldObj.get(aField);
    DrjJSONElement fieldElt;
    if (!isCompact) {
      if (targetElt == null || targetElt.isJsonNull() || !targetElt.isJsonObject()) {
        return null;
      }
      DrjJSONObject targetObj = targetElt.getAsJsonObject();
      fieldElt = targetObj.get("content");
    } else {
      fieldElt = targetElt;
    }
    if (fieldElt == null || fieldElt.isJsonNull() || !fieldElt.isJsonPrimitive()) {
      return null;
    }
    return fieldElt.getAsJsonPrimitive();
  }

  /**
   * True as soon as a metadata object exists, even if its update time is missing.
   */
  private static boolean isMetadataLastUpdateTime(DrjJSONObject aRecordRoot, boolean isCompact) {
    if (aRecordRoot == null) {
      return false;
    }
    DrjJSONObject metadataObj = getField(aRecordRoot, MtdConstants.METADATA_KEY.format(), isCompact);
    return (metadataObj != null);
  }

  private static Date parseMetadataLastUpdateTime(DrjJSONObject aRecordRoot, boolean isCompact) {
    if (aRecordRoot == null) {
      return null;
    }
    DrjJSONObject metadataObj = getField(aRecordRoot, MtdConstants.METADATA_KEY.format(), isCompact);
    if (metadataObj == null) {
      return null;
    }
    // Each nesting level repeats the compact or non-compact unwrapping. Any missing level yields
    // null, meaning no check is done, rather than an error.
    DrjJSONObject systemObj = getField(metadataObj, MtdConstants.SYSTEM_STEP.format(), isCompact);
    if (systemObj == null) {
      return null;
    }
    DrjJSONPrimitive updateTimePrimitive =
        getFieldPrimitive(systemObj, MtdConstants.UPDATE_TIME_STEP.format(), isCompact);
    if (updateTimePrimitive == null) {
      return null;
    }

    // A present update time that does not parse as a date-time is a 400, not a skipped check.
    if (updateTimePrimitive.isDateTime()) {
      return updateTimePrimitive.getAsDateTime();
    }

    String pattern = XsFormats.SINGLETON.getPolicy().getDateTimeFormat().getPatternString();
    throw new LocalizedException(
        400,
        RestExecutionMessages.get_Error_BadRequest_Data_Parameters_InvalidDateTime(
            "update_time", pattern));
  }

  /**
   * Perform a single import operation with a JSON content, using the handler matching the scope
   * of the import specification.
   *
   * @param anImportJSONSpec The import specification
   * @param aContext The procedure context
   * @return The {@link ImportResult} of the transaction
   */
  private static ImportResult doImportInternal(
      ImportJSONSpec anImportJSONSpec, ProcedureContext aContext) {

    DrjExternalImportAbstract<? extends DrcRequestData> importHandler;
    final OperationScope scope = anImportJSONSpec.getScope();
    // Each scope reads its own request from the spec; only the request matching the scope is set.
    // TABLE scope here requires a single-record insert request, or the cast fails.
    switch (scope) {
      case TABLE:
        importHandler =
            new DrjExternalInsertRecord(
                (DrcRequestDataInsertRecord) anImportJSONSpec.getInsertRequest(), aContext);
        break;
      case RECORD:
        importHandler =
            new DrjExternalUpdateRecord(anImportJSONSpec.getUpdateRecordRequest(), aContext);
        break;
      case FIELD:
        importHandler =
            new DrjExternalUpdateField(anImportJSONSpec.getUpdateFieldRequest(), aContext);
        break;
      case INSTANCE_NODE:
        importHandler =
            new DrjExternalUpdateInstanceNode(
                anImportJSONSpec.getUpdateInstanceNodeRequest(), aContext);
        break;
      default:
        throw new IllegalStateException("Illegal import scope [" + scope + "]");
    }
    return importHandler.doImportInternal();
  }

  /**
   * Perform a multiple insert or a massive update operation with a JSON content.
   *
   * <p>A massive operation request updates multiple records; otherwise the records of the request
   * are inserted. A request that is both massive and holds multiple records is rejected.
   *
   * @param anImportJSONSpec The import specification
   * @param aContext The procedure context
   * @return The {@link ImportResult}s of the transaction
   */
  private static ImportResults doMultipleImportInternal(
      ImportJSONSpec anImportJSONSpec, ProcedureContext aContext) {
    final OperationScope scope = anImportJSONSpec.getScope();
    // Only table inserts can be multiple or massive; other scopes reaching here are a state error.
    if (scope != OperationScope.TABLE) {
      throw new IllegalStateException("Illegal import scope [" + scope + "]");
    }
    DrcRequestDataInsertRecord request =
        (DrcRequestDataInsertRecord) anImportJSONSpec.getInsertRequest();
    // A massive operation selects records by filter, so it cannot also carry record content; this
    // combination is a 400.
    if (request.isMassiveOperation() && request.isMultipleRecordRequest()) {
      throw new LocalizedException(
          400,
          RestExecutionMessages.get_Error_BadRequest_Data_Update_BothFilterAndContent());
    }
    if (request.isMassiveOperation()) {
      return new DrjExternalUpdateMultipleRecords(request, aContext).doMultipleImportInternal();
    } else {
      // Non-massive requests reaching here are multiple-record inserts, so this cast relies on the
      // check made in doImport.
      return new DrjExternalInsertMultipleRecords(
              (DrcRequestDataInsertMultipleRecords) request, aContext)
          .doMultipleImportInternal();
    }
  }

  /**
   * Returns the JSON element linked to the field or record inheritance mode of an existing field
   * element or a record element. Otherwise returns null.
   *
   * @param aJSONObj The JSON object to get the inheritance mode value from (property
   *     inheritedFieldMode, or else inheritanceMode)
   * @return The related JSON element.
   */
  public static DrjJSONElement getFieldOrRecordInheritanceValue(DrjJSONObject aJSONObj) {
    if (aJSONObj == null) {
      return null;
    }

    DrjJSONElement inheritedFieldElt = aJSONObj.get("inheritedFieldMode");

    // Presence decides: if "inheritedFieldMode" exists, even with a JSON null value,
    // "inheritanceMode" is never read.
    return (inheritedFieldElt == null) ? aJSONObj.get("inheritanceMode") : inheritedFieldElt;
  }

  /**
   * Returns true if the inheritance mode of a JSON field or record is "INHERIT".
   *
   * @param aJSONObj The JSON object with field inheritance mode value
   * @return <code>true</code> if inherit, otherwise <code>false</code>
   */
  public static boolean isFieldOrRecordInherit(DrjJSONObject aJSONObj) {
    return isInheritValue(getFieldOrRecordInheritanceValue(aJSONObj));
  }

  /**
   * Returns true if a JSON field inheritance value contains an inheritance value internally
   * corresponding to "INHERIT".
   *
   * @param anInheritanceValue The inheritance value to check whether it is INHERIT kind
   * @return <code>true</code> if inherit, otherwise <code>false</code>
   */
  public static boolean isInheritValue(DrjJSONElement anInheritanceValue) {
    return isPrimitiveStringEquals(anInheritanceValue, DefinitionMode.INHERIT.getLabel());
  }

  /**
   * Returns true if a JSON field inheritance value contains an inheritance value internally
   * corresponding to "DEFINE_OVERWRITE".
   *
   * @param anInheritanceValue The inheritance value to check whether it is DEFINE_OVERWRITE kind
   * @return <code>true</code> if overwrite, otherwise <code>false</code>
   */
  public static boolean isOverwriteValue(DrjJSONElement anInheritanceValue) {
    return isPrimitiveStringEquals(anInheritanceValue, DefinitionMode.DEFINE_OVERWRITE.getLabel());
  }

  private static boolean isPrimitiveStringEquals(
      DrjJSONElement aJSONElement, String aComparingString) {
    // Two nulls count as equal; a non-primitive element never matches.
    return (aJSONElement == null && aComparingString == null)
        || (aJSONElement != null
            && aComparingString != null
            && aJSONElement.isJsonPrimitive()
            && aComparingString.equals(aJSONElement.getAsJsonPrimitive().getAsString()));
  }

  static boolean canFieldOrRecordBeInherit(NodeContext aNodeContext) {
    // INA nodes can always inherit. Otherwise there must be an existing record that is not a root
    // definition, since a root has nothing to inherit from.
    boolean isIna = aNodeContext.getSchemaNode().isINA();
    if (isIna) {
      return true;
    }
    Adaptation record = aNodeContext.getContent();
    return (record != null && DefinitionMode.DEFINE_ROOT != record.getOccurrenceDefinitionMode());
  }

  /**
   * Walks the cause chain of the exception. Returns normally when no known cause is found, leaving
   * the caller to handle the exception. A used primary key is checked first and reported as 422
   * with the existing record's URL.
   */
  static void throwOrNotForCreateOccurrenceContext(
      Exception aCauseException, DrjExternalInsertAbstract<? extends DrcRequestDataInsert> anOperation) {
    UowErrorCannotCreateSincePrimaryKeyUsed cannotCreatePkUsedEx =
        ExceptionUtils.getFirstCauseInstanceOfClassOrNull(
            aCauseException, UowErrorCannotCreateSincePrimaryKeyUsed.class);
    if (cannotCreatePkUsedEx != null) {
      Adaptation existingRecord = cannotCreatePkUsedEx.getExistingRecord();
      UserMessage msg = UowPrinterMessages.get_AddErrorCannotCreateSincePrimaryKeyUsed();
      String details =
          anOperation.getRequest().getUrlGenerator().getRecordUrl(existingRecord);

      throw new BuiltInUnprocessableEntityException(msg, details);
    }

    UowErrorCannotCreateSincePrimaryKeyNotComplete cannotCreatePkNotCompleteEx =
        ExceptionUtils.getFirstCauseInstanceOfClassOrNull(
            aCauseException, UowErrorCannotCreateSincePrimaryKeyNotComplete.class);
    if (cannotCreatePkNotCompleteEx != null) {
      throw new UnprocessableEntityException(
          RestExecutionMessages.get_Error_UnprocessableEntity_PrimaryKeyNotComplete(
              cannotCreatePkNotCompleteEx.getAction().getPrimaryKeyDescription()));
    }
  }

  /**
   * Maps known causes to 422 for a primary key change and 403 for a disallowed operation; returns
   * normally otherwise. The record message takes the operation, while the dataset message takes
   * its label.
   */
  static void throwOrNotForModifyContentContext(
      Exception aCauseException, Adaptation aRecordOrInstance, DrcDataOperation anOperation) {
    CannotUpdatePrimaryKeyFieldException cannotUpdatePkEx =
        ExceptionUtils.getFirstCauseInstanceOfClassOrNull(
            aCauseException, CannotUpdatePrimaryKeyFieldException.class);
    if (cannotUpdatePkEx != null) {
      throw new UnprocessableEntityException(cannotUpdatePkEx.getMessageItem().getMessage());
    }

    UowErrorOperationNotAllowed operationNotAllowedEx =
        ExceptionUtils.getFirstCauseInstanceOfClassOrNull(
            aCauseException, UowErrorOperationNotAllowed.class);
    if (operationNotAllowedEx != null) {
      if (aRecordOrInstance.isTableOccurrence()) {
        throw new LocalizedException(
            403,
            RestExecutionMessages.get_Error_Forbidden_RecordOperation(
                anOperation, aRecordOrInstance.toPublicReference()));
      } else {
        throw new LocalizedException(
            403,
            RestExecutionMessages.get_Error_Forbidden_DatasetOperation(
                anOperation.getLabel(), aRecordOrInstance.toPublicReference()));
      }
    }
  }

  /**
   * Like the modify mapping, but an UnsupportedOperationException anywhere in the chain is also
   * reported as 403.
   */
  public static void throwOrNotForDeleteContext(
      Exception aCauseException, Adaptation aRecordOrInstance, DrcDataOperation anOperation) {
    UowErrorOperationNotAllowed operationNotAllowedEx =
        ExceptionUtils.getFirstCauseInstanceOfClassOrNull(
            aCauseException, UowErrorOperationNotAllowed.class);
    if (operationNotAllowedEx != null) {
      if (aRecordOrInstance.isTableOccurrence()) {
        throw new LocalizedException(
            403,
            RestExecutionMessages.get_Error_Forbidden_RecordOperation(
                anOperation, aRecordOrInstance.toPublicReference()));
      } else {
        throw new LocalizedException(
            403,
            RestExecutionMessages.get_Error_Forbidden_DatasetOperation(
                anOperation.getLabel(), aRecordOrInstance.toPublicReference()));
      }
    }

    UnsupportedOperationException unsupportedOperationExceptionEx =
        ExceptionUtils.getFirstCauseInstanceOfClassOrNull(
            aCauseException, UnsupportedOperationException.class);
    if (unsupportedOperationExceptionEx != null) {
      if (aRecordOrInstance.isTableOccurrence()) {
        throw new LocalizedException(
            403,
            RestExecutionMessages.get_Error_Forbidden_RecordOperation(
                anOperation, aRecordOrInstance.toPublicReference()));
      } else {
        throw new LocalizedException(
            403,
            RestExecutionMessages.get_Error_Forbidden_DatasetOperation(
                anOperation.getLabel(), aRecordOrInstance.toPublicReference()));
      }
    }
  }
}
