package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory methods that build informational user messages for boot information,
 * branches, compare filters, and D3 constraints and errors.
 */
@EBXInternalAPI
public final class CoreMessages { public static UserMessageRef get_BootInfoEBX_Product_Version(final Object version) {
	// Each call allocates a new argument array sized to the number of message arguments, so two
	// returned messages never share an array. The argument is stored as given, with no null check,
	// so a null version reaches the message unchanged.
	final Object[] _ps = new Object[1];
	_ps[0] = version;
	// The key string and the bundle name "com.valbenia.i18n.core" together select the
	// message. Every factory here uses the same bundle, so editing one key only moves that one
	// factory to a different entry. The key is matched exactly as written, not derived from the
	// method name.
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.product.version", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Properties_Watch_Intervall() {
	// A message without arguments still gets an array, of length 0, rather than null. Every
	// message built here therefore receives an argument array, and its length is exactly the
	// number of parameters of the factory.
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.properties.watch.intervall", "com.valbenia.i18n.core", _ps);
}
/**
 * This factory takes the directory as its only argument. The temp, cache, import and user
 * directory entries below take none, so they are not interchangeable with this one.
 */
public static UserMessageRef get_BootInfoEBX_Repository_Dir(final Object dir) {
	final Object[] _ps = new Object[1];
	_ps[0] = dir;
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.repository.dir", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Repository_Persistence_Type() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.repository.persistence.type", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Repository_Prefix() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.repository.prefix", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Repository_Url() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.repository.url", "com.valbenia.i18n.core", _ps);
}
/**
 * The prefix is the single argument and fills slot 0.
 */
public static UserMessageRef get_BootInfoEBX_Schemas_Url_Prefix(final Object prefix) {
	final Object[] _ps = new Object[1];
	_ps[0] = prefix;
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.schemas.url.prefix", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Scm_Information() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.scm.information", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Site_Name() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.site.name", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Smtp_Activated() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.smtp.activated", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Smtp_Deactivated() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.smtp.deactivated", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Temp_Cache_Dir() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.temp.cache.dir", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Temp_Dir() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.temp.dir", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Temp_Import_Dir() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.temp.import.dir", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Vm_Identifier() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.vm.identifier", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Vm_StartTime() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.vm.startTime", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Workflow_Activated() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.workflow.activated", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Workflow_Purge_BatchSize() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.workflow.purge.batchSize", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Workflow_Purge_MaxCount() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.workflow.purge.maxCount", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Workflow_Purge_Timeout() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.workflow.purge.timeout", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Java_ClassPath() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.java.classPath", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Java_Home() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.java.home", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Java_Vendor() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.java.vendor", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Java_Version() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.java.version", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Java_Vm_Name() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.java.vm.name", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Jvm_AllocatedMemory() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.jvm.allocatedMemory", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Jvm_FreeMemory() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.jvm.freeMemory", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Jvm_MaxMemory() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.jvm.maxMemory", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Jvm_Processors() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.jvm.processors", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Jvm_UsedMemory() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.jvm.usedMemory", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_LocalHost() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.localHost", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Locale_Default() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.locale.default", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Os_Arch() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.os.arch", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Os_Name() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.os.name", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Os_Version() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.os.version", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Servlet_Api() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.servlet.api", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_Servlet_Container() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.servlet.container", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_User_Dir() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.user.dir", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_User_Home() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.user.home", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoVM_User_Name() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoVM.user.name", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Branch_DataQuality_Description() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "branch.dataQuality.description", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Branch_DataQuality_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "branch.dataQuality.label", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Branch_MergeValidation_Description(final Object branchName) {
	final Object[] _ps = new Object[1];
	_ps[0] = branchName;
	return new UserMessageRefXML(Severity.INFO, "branch.mergeValidation.description", "com.valbenia.i18n.core", _ps);
}
/**
 * The merge-validation label and description both take the branch name as their single argument.
 */
public static UserMessageRef get_Branch_MergeValidation_Label(final Object branchName) {
	final Object[] _ps = new Object[1];
	_ps[0] = branchName;
	return new UserMessageRefXML(Severity.INFO, "branch.mergeValidation.label", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Branch_Reference_Description(final Object branchName) {
	final Object[] _ps = new Object[1];
	_ps[0] = branchName;
	return new UserMessageRefXML(Severity.INFO, "branch.reference.description", "com.valbenia.i18n.core", _ps);
}
/**
 * Unlike the reference description above, the reference label takes no arguments, so a branch name
 * cannot be passed to it.
 */
public static UserMessageRef get_Branch_Reference_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "branch.reference.label", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Branch_Scheduler_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "branch.scheduler.label", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Branch_Workflow_History_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "branch.workflow.history.label", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_CompareFilter_Description(final Object filterName) {
	final Object[] _ps = new Object[1];
	_ps[0] = filterName;
	return new UserMessageRefXML(Severity.INFO, "compareFilter.description", "com.valbenia.i18n.core", _ps);
}
/**
 * The filter label takes no arguments, while the description above takes the filter name in slot
 * 0.
 */
public static UserMessageRef get_CompareFilter_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "compareFilter.label", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_CompareFilter_PersistedValuesOnly_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "compareFilter.persistedValuesOnly.label", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Branch_Description() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "d3.branch.description", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Branch_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "d3.branch.label", "com.valbenia.i18n.core", _ps);
}
/**
 * Every factory in this class builds its message with Severity.INFO, including the D3 constraint
 * and error keys and the one whose key ends in warning. The severity never follows from the key
 * name, so a caller that needs a different level cannot get it from these methods.
 */
public static UserMessageRef get_D3_Constraint_Common_ProductVersion_Different(final Object productVersion) {
	final Object[] _ps = new Object[1];
	_ps[0] = productVersion;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.common.productVersion.different", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Constraint_Master_DeliveryBranch_Error_DataSpaceIsRequired(final Object name) {
	final Object[] _ps = new Object[1];
	_ps[0] = name;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.master.deliveryBranch.error.dataSpaceIsRequired", "com.valbenia.i18n.core", _ps);
}
/**
 * The unknown and warning variants take the same single name argument and differ only by key. A
 * caller therefore picks the variant by choosing the method, not by passing a different argument.
 */
public static UserMessageRef get_D3_Constraint_Master_DeliveryBranch_SeverityThresold_Unknown(final Object name) {
	final Object[] _ps = new Object[1];
	_ps[0] = name;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.master.deliveryBranch.severityThresold.unknown", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Constraint_Master_DeliveryBranch_SeverityThresold_Warning(final Object name) {
	final Object[] _ps = new Object[1];
	_ps[0] = name;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.master.deliveryBranch.severityThresold.warning", "com.valbenia.i18n.core", _ps);
}
/**
 * The master and slave product-version-unknown messages take no arguments. Only the common
 * product-version-different message carries the version value.
 */
public static UserMessageRef get_D3_Constraint_Master_ProductVersion_Unknown() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.master.productVersion.unknown", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Constraint_Notification_Locale_Unsupported(final Object locale) {
	final Object[] _ps = new Object[1];
	_ps[0] = locale;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.notification.locale.unsupported", "com.valbenia.i18n.core", _ps);
}
/**
 * The broadcast-trigger and node-monitoring pairs each take the class name as their only argument.
 * The not-found and not-assignable cases are told apart by key alone.
 */
public static UserMessageRef get_D3_Constraint_Slave_BroadcastTrigger_ClassNotFound(final Object className) {
	final Object[] _ps = new Object[1];
	_ps[0] = className;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.slave.broadcastTrigger.classNotFound", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Constraint_Slave_BroadcastTrigger_NotAssignable(final Object className) {
	final Object[] _ps = new Object[1];
	_ps[0] = className;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.slave.broadcastTrigger.notAssignable", "com.valbenia.i18n.core", _ps);
}
/**
 * This variant names only the data space. The replication-unit variant below adds the unit as a
 * second slot.
 */
public static UserMessageRef get_D3_Constraint_Slave_DeliveryBranch_Info_AllReplicationUnits(final Object dataSpace) {
	final Object[] _ps = new Object[1];
	_ps[0] = dataSpace;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.slave.deliveryBranch.info.allReplicationUnits", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Constraint_Slave_DeliveryBranch_Info_ReplicationUnit(final Object dataSpace, final Object replicationUnit) {
	// Arguments are positional: dataSpace goes into slot 0 and replicationUnit into slot 1. Both
	// parameters are typed Object, so a call with the two values swapped still compiles, and the
	// message then receives them in the wrong slots.
	final Object[] _ps = new Object[2];
	_ps[0] = dataSpace;
	_ps[1] = replicationUnit;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.slave.deliveryBranch.info.replicationUnit", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Constraint_Slave_NodeMonitoring_ClassNotFound(final Object className) {
	final Object[] _ps = new Object[1];
	_ps[0] = className;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.slave.nodeMonitoring.classNotFound", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Constraint_Slave_NodeMonitoring_NotAssignable(final Object className) {
	final Object[] _ps = new Object[1];
	_ps[0] = className;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.slave.nodeMonitoring.notAssignable", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Constraint_Slave_ProductVersion_Unknown() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.slave.productVersion.unknown", "com.valbenia.i18n.core", _ps);
}
/**
 * The denied-snapshot message names the data space in slot 0, while the timeout message below
 * takes no arguments.
 */
public static UserMessageRef get_D3_Error_Master_BroadcastSnapshotDenied(final Object dataSpace) {
	final Object[] _ps = new Object[1];
	_ps[0] = dataSpace;
	return new UserMessageRefXML(Severity.INFO, "d3.error.master.broadcastSnapshotDenied", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Error_Master_BroadcastTimeOut() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "d3.error.master.broadcastTimeOut", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Error_Master_GetCurrentVersion(final Object dataSpace, final Object branch) {
	// dataSpace fills slot 0 and branch fills slot 1. Keep this order in step with the slot
	// positions the message text expects.
	final Object[] _ps = new Object[2];
	_ps[0] = dataSpace;
	_ps[1] = branch;
	return new UserMessageRefXML(Severity.INFO, "d3.error.master.getCurrentVersion", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Error_Master_SeverityThreshold_Unset() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "d3.error.master.severityThreshold.unset", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Error_Master_UiService_IllegalSlaveState(final Object slave, final Object state) {
	// slave fills slot 0 and state fills slot 1. As with the other two-argument factories, nothing
	// but this assignment order ties each value to its position, so a reversed call is not caught
	// at compile time.
	final Object[] _ps = new Object[2];
	_ps[0] = slave;
	_ps[1] = state;
	return new UserMessageRefXML(Severity.INFO, "d3.error.master.uiService.illegalSlaveState", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Error_Slave_VersionDeletion_ContextNoLongerExists() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "d3.error.slave.versionDeletion.contextNoLongerExists", "com.valbenia.i18n.core", _ps);
}
/**
 * The data space is the single argument. The context-no-longer-exists message above takes none.
 */
public static UserMessageRef get_D3_Error_Slave_VersionDeletion_DataSpace_NotD3Concerned(final Object dataSpace) {
	final Object[] _ps = new Object[1];
	_ps[0] = dataSpace;
	return new UserMessageRefXML(Severity.INFO, "d3.error.slave.versionDeletion.dataSpace.notD3Concerned", "com.valbenia.i18n.core", _ps);
}}
