package com.valbenia.dataservices.rest.data.v1;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.dataservices.rest.data.DrcRequestDataUpdate;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.importz.DrjHelperForExternalImport;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.rest.LocalizedException;
import com.valbenia.service.SessionPermissions;

/**
 * Helper class for handling the inheritance in update operations.
 */
final class DrvUpdateHelper {

    /**
     * Static helpers only; never instantiated.
     */
    private DrvUpdateHelper() {
    }

    /**
     * Checks if the session is allowed to modify the field or record to their declared inheritance state.
     *
     * @param aRequest          the current import request for field or record.
     * @param aRecord           the current field container.
     * @param aSessionPermissions the session context on the database.
     * @throws LocalizedException With code 403 if overwriting deletion permissions or inheritance revocation permissions are denied.
     */
    static void checkInheritanceStateSwitchPermissions(final DrcRequestDataUpdate aRequest, final CfOccurrence aRecord,
            final SessionPermissions aSessionPermissions) {

        // no inheritance handling in compact mode
        if (aRequest.getCategory().isCompact()) {
            // The compact category carries no inheritance state, so there is no switch to
            // authorize.
            return;
        }

        final DefinitionMode defMode = aRecord.getDefinitionMode();
        // Only records currently inheriting or overwriting can switch state. Any other definition
        // mode skips the check.
        if (!defMode.isInherit() && !defMode.isOverwriting()) {
            return;
        }

        final DrjJSONElement fieldOrRecordInheritanceValue = DrjHelperForExternalImport
                .getFieldOrRecordInheritanceValue(aRequest.getDataContent().getAsJsonObject());

        // The body declares no inheritance state, so the current state is kept and nothing needs
        // checking.
        if (fieldOrRecordInheritanceValue == null) {
            return;
        }

        final boolean fieldOrRecordInherit = DrjHelperForExternalImport.isInheritValue(fieldOrRecordInheritanceValue);
        final boolean fieldOrRecordOverwrite = DrjHelperForExternalImport.isOverwriteValue(fieldOrRecordInheritanceValue);

        // The declared state matches the current one, so no switch happens.
        if ((defMode.isInherit() && fieldOrRecordInherit) || (defMode.isOverwriting() && fieldOrRecordOverwrite)) {
            return;
        }

        // An overwriting to inherit switch is authorized by the record delete permission. An
        // inherit to overwriting switch is authorized by the overwrite action permission.
        if (defMode.isOverwriting()) {
            // overwriting -> inherit
            DrvRecordOperationHelper.checkPermissionToDeleteRecord(aRequest, aRecord, aSessionPermissions);
        } else {
            // inherit -> overwriting
            if (aSessionPermissions.getOccurrenceActionPermissionToOverwrite(aRecord, aRecord.getAdaptationTable())
                    .isDisabledOrHidden()) {
                // A disabled or hidden overwrite action refuses the switch even when the record is
                // otherwise writable.
                throw new LocalizedException(403, RestExecutionMessages
                        .get_Error_Forbidden_RecordOperation(RestExecutionMessages.get_Operation_Data_Overwrite(), aRecord.toPublicReference()));
            }
        }

    }
}
