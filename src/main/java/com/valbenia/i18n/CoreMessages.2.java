package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Delivers messages from message bundles.
 *
 */
@EBXInternalAPI
public final class CoreMessages {
	


/**
 * Each accessor returns a fresh UserMessageRefXML built from three fixed parts: severity INFO, a
 * literal key, and the bundle name "com.valbenia.i18n.core". Only the key string links a
 * method to its bundle entry, so renaming a method leaves the looked-up text unchanged, while
 * editing the key string without a matching bundle entry breaks the lookup. Arguments go into the
 * params array in call order, _p0 at index 0, and are stored without any null check.
 */
public static UserMessageRef get_D3_Error_Slave_VersionDeletion_DataSpace_Unfound(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.error.slave.versionDeletion.dataSpace.unfound", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Error_Slave_VersionDeletion_DataSpace_Version(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.error.slave.versionDeletion.dataSpace.version", "com.valbenia.i18n.core", params);}

/**
 * Accessors with no arguments pass a zero-length array rather than null. Every UserMessageRefXML
 * built here therefore gets a non-null params array.
 */
public static UserMessageRef get_D3_Error_Slave_VersionDeletion_Date(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.error.slave.versionDeletion.date", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Error_Slave_VersionDeletion_WizardError(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.error.slave.versionDeletion.wizardError", "com.valbenia.i18n.core", params);}

/**
 * Label and description keys for master, and for reference on lines 94 and 96, take no arguments
 * and always return the same key.
 */
public static UserMessageRef get_D3_Master_Description(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.master.description", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Master_Label(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.master.label", "com.valbenia.i18n.core", params);}

/**
 * The node short description takes two positional arguments, stored at indexes 0 and 1.
 */
public static UserMessageRef get_D3_Node_ShortDescription(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.node.shortDescription", "com.valbenia.i18n.core", params);}

/**
 * Three positional arguments, stored at indexes 0, 1 and 2. The count is fixed by this signature,
 * so adding a placeholder to the bundle text also needs a new parameter here.
 */
public static UserMessageRef get_D3_Notification_Event_MasterBroadcastAborts_Subject(Object _p0, Object _p1, Object _p2){Object[] params=new Object[3]; params[0]=_p0; params[1]=_p1; params[2]=_p2; return new UserMessageRefXML(Severity.INFO, "d3.notification.event.masterBroadcastAborts.subject", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Event_MasterReplayThreshold_Subject(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.notification.event.masterReplayThreshold.subject", "com.valbenia.i18n.core", params);}

/**
 * The threshold detail takes one argument, while the matching subject on line 34 takes two.
 */
public static UserMessageRef get_D3_Notification_Event_MasterReplayThreshold_Threshold(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.notification.event.masterReplayThreshold.threshold", "com.valbenia.i18n.core", params);}

/**
 * The four postTable lines, and the preTable lines on lines 46 and 48, are separate keys. Nothing
 * here joins them or fixes their order; whatever assembles the mail decides both. Only preTable
 * line 2 takes arguments, two of them.
 */
public static UserMessageRef get_D3_Notification_Mail_Message_PostTable_Line1(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.postTable.line1", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_PostTable_Line2(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.postTable.line2", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_PostTable_Line3(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.postTable.line3", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_PostTable_Line4(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.postTable.line4", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_PreTable_Line1(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.preTable.line1", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_PreTable_Line2(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.preTable.line2", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_TableTitle_Message(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.tableTitle.message", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_TableTitle_Severity(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.tableTitle.severity", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_TableTitle_Threshold(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.tableTitle.threshold", "com.valbenia.i18n.core", params);}

/**
 * The method name follows the key: the part before the first dot becomes D3, each later segment is
 * capitalized, and dots become underscores. So
 * "d3.notification.mail.message.tableTitle.threshold.na" becomes
 * get_D3_Notification_Mail_Message_TableTitle_Threshold_Na. This key extends the key on line 54 by
 * one segment, but the two are separate entries and neither falls back to the other.
 */
public static UserMessageRef get_D3_Notification_Mail_Message_TableTitle_Threshold_Na(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.tableTitle.threshold.na", "com.valbenia.i18n.core", params);}

/**
 * The oneEvent and severalEvents subjects (line 60) are separate keys with the same two-argument
 * shape. Picking between them by event count happens outside this method.
 */
public static UserMessageRef get_D3_Notification_Mail_Subject_OneEvent(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.subject.oneEvent", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Subject_SeveralEvents(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.subject.severalEvents", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Branch_Lock_Reason(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.branch.lock.reason", "com.valbenia.i18n.core", params);}

/**
 * The slave variant of the branch lock reason takes one argument. The general reason on line 62
 * takes none.
 */
public static UserMessageRef get_D3_Permissions_Branch_Lock_Slave_Reason(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.permissions.branch.lock.slave.reason", "com.valbenia.i18n.core", params);}

/**
 * The dataspace permission keys on lines 66 to 78 each take one argument when the key names a
 * technical dataspace or the current snapshot. The reference-dataspace and forbidden-access keys
 * take none.
 */
public static UserMessageRef get_D3_Permissions_Dataspace_Close_Current_Snapshot(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.close.current.snapshot", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Dataspace_Close_Technical_Dataspace(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.close.technical.dataspace", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Dataspace_Create_Child_Dataspace_Reference_Dataspace(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.create.child.dataspace.reference.dataspace", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Dataspace_Create_Snapshot_Reference_Dataspace(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.create.snapshot.reference.dataspace", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Dataspace_Forbidden_Access(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.forbidden.access", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Dataspace_Import_Technical_Dataspace(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.import.technical.dataspace", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Dataspace_Merge_Technical_Dataspace(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.merge.technical.dataspace", "com.valbenia.i18n.core", params);}

/**
 * The deliveryBranch and deliveryProfile delete failures (line 82) share a two-argument shape but
 * have different keys. Calling the wrong accessor picks up the other text without any error.
 */
public static UserMessageRef get_D3_Permissions_Delete_DeliveryBranch_Failed(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.permissions.delete.deliveryBranch.failed", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Delete_DeliveryProfile_Failed(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.permissions.delete.deliveryProfile.failed", "com.valbenia.i18n.core", params);}

/**
 * Widest accessor: four arguments fill params[0] through params[3] in order. Swapping two
 * arguments at a call site swaps their positions in the message with no error, because every
 * parameter is typed Object.
 */
public static UserMessageRef get_D3_Permissions_TechnicalBranch_Invalid(Object _p0, Object _p1, Object _p2, Object _p3){Object[] params=new Object[4]; params[0]=_p0; params[1]=_p1; params[2]=_p2; params[3]=_p3; return new UserMessageRefXML(Severity.INFO, "d3.permissions.technicalBranch.invalid", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_User_Unallowed(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.user.unallowed", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Version_Already_Broadcast(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.version.already.broadcast", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Version_Currently_Broadcast(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.version.currently.broadcast", "com.valbenia.i18n.core", params);}

/**
 * Only the invalid-version key takes an argument. The already-broadcast and currently-broadcast
 * keys on lines 88 and 90 take none.
 */
public static UserMessageRef get_D3_Permissions_Version_Invalid(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.permissions.version.invalid", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Reference_Description(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.reference.description", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Reference_Label(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.reference.label", "com.valbenia.i18n.core", params);}

/**
 * Each of the four fullResync precondition messages takes exactly one argument, stored at index 0.
 */
public static UserMessageRef get_D3_Services_FullResync_CurrentVersionNotExist(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.currentVersionNotExist", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_FullResync_DeliveryBranchNotExist(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.deliveryBranchNotExist", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_FullResync_NotFederationMode(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.notFederationMode", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_FullResync_SlaveNotRegistered(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.slaveNotRegistered", "com.valbenia.i18n.core", params);}

/**
 * The three fullResync status keys differ in arity. Enqueued and success (line 110) take no
 * argument, while failed (line 108) takes one, so callers cannot swap them freely.
 */
public static UserMessageRef get_D3_Services_FullResync_Status_Enqueued(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.status.enqueued", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_FullResync_Status_Failed(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.status.failed", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_FullResync_Status_Success(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.status.success", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_Branch(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.branch", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_CurrentVersionMaster(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.currentVersionMaster", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_CurrentVersionSlave(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.currentVersionSlave", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_DeliveryMode(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.deliveryMode", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_DeliveryProfile(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.deliveryProfile", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_NotBroadcast(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.notBroadcast", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_NotInitialized(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.notInitialized", "com.valbenia.i18n.core", params);}

/**
 * The checkSlaves "state" key is one entry and the state.* keys that follow are separate entries.
 * Mapping a state value to one of these accessors is left to the caller.
 */
public static UserMessageRef get_D3_Services_Master_CheckSlaves_State(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.state", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_State_Available(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.state.available", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_State_Down(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.state.down", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_State_Init(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.state.init", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_State_Stopped(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.state.stopped", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_State_Unavailable(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.state.unavailable", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_ClearHistory_Result(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.clearHistory.result", "com.valbenia.i18n.core", params);}

/**
 * Two positional arguments for the tableHistory result line. The result heading on line 138 is its
 * own key with no arguments.
 */
public static UserMessageRef get_D3_Services_Master_ClearHistory_Result_TableHistory(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.services.master.clearHistory.result.tableHistory", "com.valbenia.i18n.core", params);}

/**
 * Severity stays INFO here as in every accessor. The severity is written into each method, not
 * taken from words such as "failed" or "error" in the key, so changing it means editing the method
 * itself.
 */
public static UserMessageRef get_D3_Services_Master_Deactivation_Failed(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.services.master.deactivation.failed", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_DeleteBranch_Common_Branch_Label(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.deleteBranch.common.branch.label", "com.valbenia.i18n.core", params);}

/**
 * Only the slave description in this delete-branch form takes an argument. The label, noSlave and
 * selectAll texts on lines 148 to 152 are fixed.
 */
public static UserMessageRef get_D3_Services_Master_DeleteBranch_Form_Slave_Description(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.services.master.deleteBranch.form.slave.description", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_DeleteBranch_Form_Slave_Label(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.deleteBranch.form.slave.label", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_DeleteBranch_Form_Slave_NoSlave(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.deleteBranch.form.slave.noSlave", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_DeleteBranch_Form_Slave_SelectAll(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.deleteBranch.form.slave.selectAll", "com.valbenia.i18n.core", params);}

}
