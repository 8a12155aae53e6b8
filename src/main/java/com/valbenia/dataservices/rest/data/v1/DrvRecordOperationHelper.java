/*
 * Groups static checks used before deleting or occulting records, plus a query that returns the
 * records of a table matched by a request's filter or view. Each check reads one action permission
 * and one access permission from the session permissions. It throws LocalizedException with HTTP
 * 403 when the action is disabled or hidden, or when access is not read-write. The record-level
 * checks work on a cached CfOccurrence, while the table-level delete check works from the table
 * node and a dataset or record.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.dataservices.rest.DrcRequest;
import com.valbenia.dataservices.rest.data.DrcDataOperation;
import com.valbenia.dataservices.rest.data.DrcFilteredRequest;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.serializer.TableContextHelper;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.SessionPermissions;

import java.net.HttpURLConnection;

public final class DrvRecordOperationHelper
{

    private DrvRecordOperationHelper()
    {
    }

    /**
     * Delete check for one record: both its delete action and its access permission must allow it,
     * and the error names the request operation and the record.
     */
    static void checkPermissionToDeleteRecord(final DrcRequest aRequest,
                                              final CfOccurrence aRecord,
                                              final SessionPermissions aSessionPermissions)
    {
        final AccessPermission recordAccessPermission = aSessionPermissions.getAdaptationAccessPermission(aRecord);
        final ActionPermission recordDeletionPermission = aSessionPermissions.getOccurrenceActionPermissionToDelete(aRecord,
                                                                                                                    aRecord.getAdaptationTable());
        // Either condition alone refuses: a read-write record whose delete action is disabled
        // still fails, and so does an enabled delete on a read-only record.
        if(recordDeletionPermission.isDisabledOrHidden()
           || !recordAccessPermission.isReadWrite())
        {
            throw new LocalizedException(HttpURLConnection.HTTP_FORBIDDEN,
                                         RestExecutionMessages.get_Error_Forbidden_RecordOperation(aRequest.getOperation().getLabel(),
                                                                                                   aRecord.toPublicReference()));
        }
    }

    static void checkPermissionToDeleteRecordInTable(final AdaptationTable aTable,
                                                     final Adaptation aDatasetOrRecord,
                                                     final DrcDataOperation anOperation,
                                                     final SessionPermissions aSessionPermission)
    {
        // Access is read on the table node in the context of the given dataset or record.
        final AccessPermission tableAccessPermission = aSessionPermission.getNodeAccessPermission(aTable.getTableNode(), aDatasetOrRecord);
        // Only the table is passed, with a null occurrence, so the result depends on no single
        // record; DrvInsertOnTableOperationHandler relies on this when it checks once per request.
        final ActionPermission deleteOccurencePermission = aSessionPermission.getOccurrenceActionPermissionToDelete(null, aTable);
        if(deleteOccurencePermission.isDisabledOrHidden() || !tableAccessPermission.isReadWrite())
        {
            throw new LocalizedException(HttpURLConnection.HTTP_FORBIDDEN,
                                         RestExecutionMessages.get_Error_Forbidden_RecordOperationOnTable(anOperation.getLabel(),
                                                                                                          aTable.toPublicReference()));
        }
    }

    /**
     * Occult check for one record; the error uses the occult operation name, because no request is
     * passed in.
     */
    static void checkPermissionToOccult(final CfOccurrence aRecord, final SessionPermissions aSessionPermissions)
    {
        final ActionPermission occultPermission = aSessionPermissions.getOccurrenceActionPermissionToOccult(aRecord, aRecord.getAdaptationTable());
        if(occultPermission.isDisabledOrHidden()
           || !aSessionPermissions.getAdaptationAccessPermission(aRecord).isReadWrite())
        {
            throw new LocalizedException(HttpURLConnection.HTTP_FORBIDDEN,
                                         RestExecutionMessages.get_Error_Forbidden_RecordOperation(RestExecutionMessages.get_Operation_Data_Occult(),
                                                                                                   aRecord.toPublicReference()));
        }
    }

    /**
     * Builds and runs a query on the request's table, combining the filters found for the filter
     * expression, view publication, view id, session, scope and locale into one PipeFilter.
     */
    public static Iterable<Adaptation> getFilteredRecords(DrcFilteredRequest aRequest)
    {
        // At least one of filter and view publication must be set: a view publication with a null
        // filter passes, while a request with neither throws IllegalArgumentException.
        if(aRequest.getFilter() == null && aRequest.getViewPublication() == null)
        {
            throw new IllegalArgumentException("A filter is required");
        }
        AdaptationTable table = aRequest.getTable();
        Request coreRequest = table.createRequest();
        coreRequest.setSpecificFilter(PipeFilter.build(TableContextHelper.lookupFilters(table,
                                                                                        coreRequest,
                                                                                        aRequest.getFilter(),
                                                                                        aRequest.getViewPublication(),
                                                                                        aRequest.getViewId(),
                                                                                        aRequest.getSession(),
                                                                                        aRequest.getOperationScope(),
                                                                                        aRequest.getLocale(),
                                                                                        null)));
        // The executed request is returned as the iterable of matching records.
        return coreRequest.execute();
    }
}
