package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * This class is a convenience for messages defined in the bundle <tt>com.valbenia.i18n.ebxMessages</tt> .
 */
@EBXInternalAPI
public final class EbxMessages
{
    /**
     * Every accessor passes this loader to the message reference, so the ebxMessages bundle has to
     * be visible to the loader that loaded this class. It is read once, when the class is
     * initialized, and shared by all messages here.
     */
    public static final ClassLoader CLASS_LOADER = EbxMessages.class.getClassLoader();

    /**
     * Every accessor follows the same shape: a parameter array sized to the method's arguments, a
     * literal key, the bundle name and Severity.INFO. Key and bundle name are plain strings, so a
     * misspelling still compiles and only shows up when the message is looked up. Arguments are
     * stored as given with no null check, and each call builds a new reference. Here the array
     * holds one element, the date at index 0.
     */
    public static UserMessageRef get_Home_Status_Display_Purge_History_Request_UnknownDate (Object date)
    {
        Object[] ps = new Object[1];
        ps[0] = date;

        return new UserMessageRefXML(Severity.INFO, "home.status.display.purge.history.request.unknownDate", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * Values are placed by index: profile at 0, date at 1. Both parameters are Object, so
     * reordering the parameters or these assignments still compiles but changes which value sits
     * at each index.
     */
    public static UserMessageRef get_Home_Status_Display_Purge_History_Request_UnknownProfile (Object profile, Object date)
    {
        Object[] ps = new Object[2];
        ps[0] = profile;
        ps[1] = date;

        return new UserMessageRefXML(Severity.INFO, "home.status.display.purge.history.request.unknownProfile", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * With no arguments this passes a zero-length array rather than null. Every argument-less
     * accessor in this class does the same.
     */
    public static UserMessageRef get_Home_Status_Display_Purge_History_Request_UnknownProfileAndDate ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.status.display.purge.history.request.unknownProfileAndDate", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Home_Status_Display_Reason_ImportArchive ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.status.display.reason.importArchive", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * The label is stored unchanged at index 0. Null is passed through as well.
     */
    public static UserMessageRef get_Home_Status_Display_Reason_Label (Object label)
    {
        Object[] ps = new Object[1];
        ps[0] = label;

        return new UserMessageRefXML(Severity.INFO, "home.status.display.reason.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Home_Status_Display_Reason_Merge ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.status.display.reason.merge", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * This uses its own key, separate from get_Home_Status_Display_Reason_Label, even though both
     * take a single label. Swapping one accessor for the other changes the text but still
     * compiles.
     */
    public static UserMessageRef get_Home_Status_Display_Reason_Merged (Object label)
    {
        Object[] ps = new Object[1];
        ps[0] = label;

        return new UserMessageRefXML(Severity.INFO, "home.status.display.reason.merged", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Home_Status_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.status.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Home_Status_Version_Unknown ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.status.version.unknown", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Home_ValidationDataspace_Description ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.validationDataspace.description", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Home_ValidationDataspace_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.validationDataspace.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Lock_Already_Locked (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.already.locked", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Lock_Already_Unlocked (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.already.unlocked", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Lock_Already_UowCurrentlyRunning (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.already.uowCurrentlyRunning", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Lock_Unable_No_Sufficient_Rights (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.unable.no.sufficient.rights", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Lock_Unable_Setlock (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.unable.setlock", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Lock_Unable_Unlocked_Reason (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.unable.unlocked.reason", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Lock_Unable_Unlocked_RetrieveMergeValidationSource (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.unable.unlocked.retrieveMergeValidationSource", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_ManagerComponent_ReturnCode_MergeCancel ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "managerComponent.returnCode.mergeCancel", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_ManagerComponent_ReturnCode_MergeDone ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "managerComponent.returnCode.mergeDone", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_ManagerComponent_ReturnCode_MergeError ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "managerComponent.returnCode.mergeError", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_ManagerComponent_ReturnCode_NothingToMerge ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "managerComponent.returnCode.nothingToMerge", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * returnCode is typed Object, so whatever value the caller holds, including null, goes
     * unchanged to index 0. Nothing here checks it against the codes covered by the other
     * returnCode accessors.
     */
    public static UserMessageRef get_ManagerComponent_ReturnCode_Unknown (Object returnCode)
    {
        Object[] ps = new Object[1];
        ps[0] = returnCode;

        return new UserMessageRefXML(Severity.INFO, "managerComponent.returnCode.unknown", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Occurrence_StringPrimaryKeyDefaultFormat ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "occurrence.stringPrimaryKeyDefaultFormat", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Password_Ask_Confirm ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "password.ask.confirm", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Password_Match ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "password.match", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Password_Must_Confirm ()
    {
        Object[] ps = new Object[0];

        return (new UserMessageRefXML(Severity.INFO, "password.must.confirm", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER));
    }
    public static UserMessageRef get_Password_Revert ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "password.revert", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Password_Set_New ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "password.set.new", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Password_Show ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "password.show", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_DefaultView_HiddenInSearch_False_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "schema.property.defaultView.hiddenInSearch.false.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_DefaultView_HiddenInSearch_TextSearchOnly_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "schema.property.defaultView.hiddenInSearch.textSearchOnly.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_DefaultView_HiddenInSearch_True_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "schema.property.defaultView.hiddenInSearch.true.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_DefaultView_HiddenInViews_False_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "schema.property.defaultView.hiddenInViews.false.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_DefaultView_HiddenInViews_True_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "schema.property.defaultView.hiddenInViews.true.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * This is a two-argument message: location at index 0, builder at index 1. Keep the array size
     * at 2 if either parameter is renamed or moved.
     */
    public static UserMessageRef get_SchemaLocation_Builder (Object location, Object builder)
    {
        Object[] ps = new Object[2];
        ps[0] = location;
        ps[1] = builder;

        return new UserMessageRefXML(Severity.INFO, "schemaLocation.builder", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_SchemaLocation_FileName (Object fileName)
    {
        Object[] ps = new Object[1];
        ps[0] = fileName;

        return new UserMessageRefXML(Severity.INFO, "schemaLocation.fileName", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * publication goes to index 0 and pathInModule to index 1. The one-argument
     * get_SchemaLocation_Publication uses a different key, so it cannot stand in for this accessor
     * even when the publication is the same.
     */
    public static UserMessageRef get_SchemaLocation_PathInModule (Object publication, Object pathInModule)
    {
        Object[] ps = new Object[2];
        ps[0] = publication;
        ps[1] = pathInModule;

        return new UserMessageRefXML(Severity.INFO, "schemaLocation.pathInModule", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_SchemaLocation_Publication (Object publication)
    {
        Object[] ps = new Object[1];
        ps[0] = publication;

        return new UserMessageRefXML(Severity.INFO, "schemaLocation.publication", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_SchemaLocation_Uri (Object uri)
    {
        Object[] ps = new Object[1];
        ps[0] = uri;

        return new UserMessageRefXML(Severity.INFO, "schemaLocation.uri", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_SchemaLocation_Virtual ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "schemaLocation.virtual", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * The label is stored at index 0. The surrounding parentheses on the return expression do not
     * change the result.
     */
    public static UserMessageRef get_Service_ConfirmationFromLabel (Object label)
    {
        Object[] ps = new Object[1];
        ps[0] = label;

        return (new UserMessageRefXML(Severity.INFO, "service.confirmationFromLabel", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER));
    }
    public static UserMessageRef get_Service_ExportTable_Csv_Comma ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.comma", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_LineSeparator ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.lineSeparator", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * Like every accessor here, this is created with Severity.INFO. The severity comes from this
     * line, not from the key name.
     */
    public static UserMessageRef get_Service_ExportTable_Csv_Null_Error ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.null.error", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_Other ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.other", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_OtherField_Input ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.otherField.input", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_OtherList_Input ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.otherList.input", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_SemiColon ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.semiColon", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_Space ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.space", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_Tabulation ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.tabulation", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Archive_Import_Changeset ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.archive.import.changeset", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Archive_Import_Nochangeset ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.archive.import.nochangeset", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Dataset_Delete ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.dataset.delete", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Dataspace_Merge ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.dataspace.merge", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Record_Create ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.record.create", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Record_Delete ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.record.delete", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Record_Occult ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.record.occult", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Record_Update ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.record.update", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_RestoreFromHistory ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.restoreFromHistory", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Table_Import ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.table.import", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Table_MassDelete ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.table.massDelete", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Table_MassUpdate ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.table.massUpdate", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Userservice_Procedure ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.userservice.procedure", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }

}
