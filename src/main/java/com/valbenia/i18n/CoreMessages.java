/*
 * Builds message references on demand: each public static method packs its arguments, in call
 * order, into a newly allocated Object array and returns a new UserMessageRefXML that carries a
 * dotted key, the bundle name "com.valbenia.i18n.core" and that array. Nothing is looked up,
 * formatted or cached here; resolving the key into text happens wherever the returned reference is
 * later used. The class keeps no fields or shared state, so the methods need no call order among
 * themselves. Every method passes Severity.INFO, except the one that takes a Throwable, which uses
 * a constructor form without a severity argument.
 */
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
public final class CoreMessages {
/**
 * Three-argument form: the array is filled slot by slot, with param0 at index 0, param1 at index 1
 * and param2 at index 2. A call with ("a", "b", "c") therefore hands ["a", "b", "c"] to the
 * reference. Only the array reaches UserMessageRefXML and the parameter names are dropped, so
 * position alone ties each value to the message. Swapping two arguments at a call site swaps their
 * slots, and this method raises no error.
 */
public static UserMessageRef get_Access_To_Linked_Node_Forbidden(final Object param0, final Object param1, final Object param2) {
	// The length 3 must equal the number of writes that follow. A smaller length throws
	// ArrayIndexOutOfBoundsException at the first out-of-range write. A larger one leaves trailing
	// null slots that the reference then receives as extra arguments.
	final Object[] _ps = new Object[3];
	_ps[0] = param0;
	_ps[1] = param1;
	_ps[2] = param2;
	// A new object is returned on every call and nothing is kept, so two calls with identical
	// arguments give two distinct references. Whether those compare equal depends only on how
	// UserMessageRefXML defines equality.
	return new UserMessageRefXML(Severity.INFO, "access.to.linked.node.forbidden", "com.valbenia.i18n.core", _ps);
}
/**
 * Seven licenseKey factories start here and differ only in key and arity. Expired, invalid,
 * mandatory and noLicenseRequired take one value; noLicenseRequiredTrial, subscription and trial
 * take two. This one-argument form always produces a one-element array, [param0], and has no
 * overload that accepts a second value.
 */
public static UserMessageRef get_Addon_Activation_LicenseKey_Expired(final Object param0) {
	final Object[] _ps = new Object[1];
	_ps[0] = param0;
	// Severity.INFO is passed here even though the key ends in invalid. The severity is a fixed
	// constructor argument in this factory and is never chosen from param0, so every call builds
	// an INFO reference regardless of its input.
	return new UserMessageRefXML(Severity.INFO, "addon.activation.licenseKey.expired", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Addon_Activation_LicenseKey_Invalid(final Object param0) {
	final Object[] _ps = new Object[1];
	_ps[0] = param0;
	return new UserMessageRefXML(Severity.INFO, "addon.activation.licenseKey.invalid", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Addon_Activation_LicenseKey_Mandatory(final Object param0) {
	final Object[] _ps = new Object[1];
	_ps[0] = param0;
	return new UserMessageRefXML(Severity.INFO, "addon.activation.licenseKey.mandatory", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Addon_Activation_LicenseKey_NoLicenseRequired(final Object param0) {
	final Object[] _ps = new Object[1];
	_ps[0] = param0;
	return new UserMessageRefXML(Severity.INFO, "addon.activation.licenseKey.noLicenseRequired", "com.valbenia.i18n.core", _ps);
}
/**
 * Two-argument form: param0 fills index 0 and param1 fills index 1, so (x, y) becomes [x, y]. The
 * array length stays 2 even when either value is null, so this key always receives exactly two
 * slots.
 */
public static UserMessageRef get_Addon_Activation_LicenseKey_NoLicenseRequiredTrial(final Object param0, final Object param1) {
	final Object[] _ps = new Object[2];
	_ps[0] = param0;
	_ps[1] = param1;
	return new UserMessageRefXML(Severity.INFO, "addon.activation.licenseKey.noLicenseRequiredTrial", "com.valbenia.i18n.core", _ps);
}
/**
 * Same two-slot layout as the trial variants around it; only the key string differs. A call ("A",
 * "B") yields the array ["A", "B"] under addon.activation.licenseKey.subscription.
 */
public static UserMessageRef get_Addon_Activation_LicenseKey_Subscription(final Object param0, final Object param1) {
	final Object[] _ps = new Object[2];
	_ps[0] = param0;
	_ps[1] = param1;
	return new UserMessageRefXML(Severity.INFO, "addon.activation.licenseKey.subscription", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Addon_Activation_LicenseKey_Trial(final Object param0, final Object param1) {
	final Object[] _ps = new Object[2];
	_ps[0] = param0;
	_ps[1] = param1;
	return new UserMessageRefXML(Severity.INFO, "addon.activation.licenseKey.trial", "com.valbenia.i18n.core", _ps);
}
/**
 * One value at index 0 of a one-element array. With param0 = "X" the reference receives ["X"]
 * under addon.activation.noValidActivation, the only activation key here outside the licenseKey
 * group.
 */
public static UserMessageRef get_Addon_Activation_NoValidActivation(final Object param0) {
	final Object[] _ps = new Object[1];
	_ps[0] = param0;
	return new UserMessageRefXML(Severity.INFO, "addon.activation.noValidActivation", "com.valbenia.i18n.core", _ps);
}
/**
 * The single argument is stored as the object given, without any toString call. A String, an enum
 * or any other object reaches the reference unchanged as element 0.
 */
public static UserMessageRef get_Addon_NotDeployed(final Object param0) {
	final Object[] _ps = new Object[1];
	_ps[0] = param0;
	return new UserMessageRefXML(Severity.INFO, "addon.notDeployed", "com.valbenia.i18n.core", _ps);
}
/**
 * Factories with no arguments still build an Object array of length 0 instead of passing null. As
 * a result, every reference built in this class gets a non-null argument array. Each call
 * allocates its own empty array rather than reusing a shared constant.
 */
public static UserMessageRef get_Administrator_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "administrator.label", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_AllProfiles_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "allProfiles.label", "com.valbenia.i18n.core", _ps);
}
/**
 * The three archive keys, format, location and source, take no values. Each returns a label
 * reference whose only distinguishing input is its key string, so no archive detail travels inside
 * these references.
 */
public static UserMessageRef get_Archive_Format() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "archive.format", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Archive_Location() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "archive.location", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Archive_Source() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "archive.source", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Build_Obfuscated() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.build.obfuscated", "com.valbenia.i18n.core", _ps);
}
/**
 * In the bootInfoEBX group that starts here and runs to the workflow purge keys, exactly eight
 * factories take an argument, one each: cloud, localeDefault, locales, product.configuration.file,
 * product.mode, product.version, repository.dir and schemas.url.prefix. All the others are
 * argument-free labels with an empty array.
 */
public static UserMessageRef get_BootInfoEBX_Cloud(final Object param0) {
	final Object[] _ps = new Object[1];
	_ps[0] = param0;
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.cloud", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Commit_Threshold() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.commit.threshold", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_ContainerType() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.containerType", "com.valbenia.i18n.core", _ps);
}
/**
 * The key segment d3.mode is only text inside the key; no mode value is passed. The reference
 * carries an empty array, so any mode shown next to this label must come from outside the
 * reference.
 */
public static UserMessageRef get_BootInfoEBX_D3_Mode() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.d3.mode", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Excluded_Resources_Regexps() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.excluded.resources.regexps", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Ext_Dir() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.ext.dir", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Http_Servlet() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.http.servlet", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Http_Url_Resources() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.http.url.resources", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Https_Servlet() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.https.servlet", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Https_Support() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.https.support", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Https_Url_Resources() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.https.url.resources", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Index_DeleteDelayed() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.index.deleteDelayed", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Index_DeleteRetryDelay() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.index.deleteRetryDelay", "com.valbenia.i18n.core", _ps);
}
/**
 * The jms state, and the smtp state further down, are each split into separate activated and
 * deactivated keys instead of one key with a flag argument. The caller chooses the state by
 * choosing the method, and none of these four factories takes an argument.
 */
public static UserMessageRef get_BootInfoEBX_Jms_Activated() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.jms.activated", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Jms_Deactivated() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.jms.deactivated", "com.valbenia.i18n.core", _ps);
}
/**
 * The key is bootInfoEBX.localeDefault and takes one value. Do not confuse it with
 * get_BootInfoVM_Locale_Default, which uses a different key and takes none. Mixing the two up
 * resolves a different bundle entry and changes the expected arity.
 */
public static UserMessageRef get_BootInfoEBX_LocaleDefault(final Object param0) {
	final Object[] _ps = new Object[1];
	_ps[0] = param0;
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.localeDefault", "com.valbenia.i18n.core", _ps);
}
/**
 * The single argument is placed at index 0 as given. A List of three locales becomes a one-element
 * array that holds the List itself, not three elements, because the parameter is a plain Object
 * and not varargs.
 */
public static UserMessageRef get_BootInfoEBX_Locales(final Object param0) {
	final Object[] _ps = new Object[1];
	_ps[0] = param0;
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.locales", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Logs_Dir() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.logs.dir", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Module_Public_Path_Prefix() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.module.public.path.prefix", "com.valbenia.i18n.core", _ps);
}
/**
 * The configuration file value is stored untouched at index 0. No path normalising or string
 * conversion happens here, so a File and a String both reach the reference as the objects passed.
 */
public static UserMessageRef get_BootInfoEBX_Product_Configuration_File(final Object param0) {
	final Object[] _ps = new Object[1];
	_ps[0] = param0;
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.product.configuration.file", "com.valbenia.i18n.core", _ps);
}
/**
 * One argument at index 0 under bootInfoEBX.product.mode. The method accepts any object, so no
 * check ties the value to a known set of modes.
 */
public static UserMessageRef get_BootInfoEBX_Product_Mode(final Object param0) {
	final Object[] _ps = new Object[1];
	_ps[0] = param0;
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.product.mode", "com.valbenia.i18n.core", _ps);
}
/**
 * Although the parameter is named version, only its position survives: it becomes element 0 of the
 * array, exactly as param0 does in the neighbouring one-argument factories.
 */
public static UserMessageRef get_BootInfoEBX_Product_Version(final Object version) {
	final Object[] _ps = new Object[1];
	_ps[0] = version;
	// The key string and the bundle name "com.valbenia.i18n.core" together select the
	// message. Every factory here uses the same bundle, so editing one key only moves that one
	// factory to a different entry. The key is matched exactly as written, not derived from the
	// method name.
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.product.version", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_BootInfoEBX_Properties_Watch_Intervall() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.properties.watch.intervall", "com.valbenia.i18n.core", _ps);
}
/**
 * Unlike its siblings persistence.type, prefix and url, repository.dir takes its value as an
 * argument. The directory object passed in becomes element 0, so this reference can carry the path
 * itself.
 */
public static UserMessageRef get_BootInfoEBX_Repository_Dir(final Object dir) {
	final Object[] _ps = new Object[1];
	_ps[0] = dir;
	return new UserMessageRefXML(Severity.INFO, "bootInfoEBX.repository.dir", "com.valbenia.i18n.core", _ps);
}
/**
 * The persistence.type, prefix and url repository keys take nothing. The reference holds an empty
 * array, and no repository value travels with these labels.
 */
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
 * The prefix parameter is the only element of the array. A call with "p" produces ["p"] under
 * bootInfoEBX.schemas.url.prefix.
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
/**
 * workflow.activated is a single argument-free key. The three purge keys after it, batchSize,
 * maxCount and timeout, are also argument-free labels, so numbers such as a batch size of 100
 * cannot be placed inside these references.
 */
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
/**
 * All twenty bootInfoVM factories, from java.classPath through user.name, take no arguments. Each
 * builds an empty array and differs from the others only in its key.
 */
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
/**
 * The five jvm keys (allocatedMemory, freeMemory, maxMemory, processors and usedMemory) are labels
 * only. Their arrays are empty, so a figure such as 512 for maxMemory cannot be inserted through
 * any of these references.
 */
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
/**
 * The key is bootInfoVM.locale.default, which takes no argument. This differs from
 * bootInfoEBX.localeDefault, whose factory takes one. The two keys name separate bundle entries,
 * even though their names differ only in prefix and punctuation.
 */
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
/**
 * The branch group is not uniform. The dataQuality description and label take nothing. The
 * mergeValidation description and label, and the reference description, each take branchName. The
 * reference, scheduler and workflow history labels take nothing.
 */
public static UserMessageRef get_Branch_DataQuality_Description() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "branch.dataQuality.description", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_Branch_DataQuality_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "branch.dataQuality.label", "com.valbenia.i18n.core", _ps);
}
/**
 * branchName becomes element 0. Its parameter name travels no further, so the bundle entry can
 * refer to it only by position 0.
 */
public static UserMessageRef get_Branch_MergeValidation_Description(final Object branchName) {
	final Object[] _ps = new Object[1];
	_ps[0] = branchName;
	return new UserMessageRefXML(Severity.INFO, "branch.mergeValidation.description", "com.valbenia.i18n.core", _ps);
}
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
 * The reference label takes no branch name, while the reference description just above does.
 * Calling this one never carries the branch into the message, so a branch-specific text needs the
 * description variant.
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
/**
 * The compareFilter description takes filterName at index 0, while the label and the
 * persistedValuesOnly label below take nothing.
 */
public static UserMessageRef get_CompareFilter_Description(final Object filterName) {
	final Object[] _ps = new Object[1];
	_ps[0] = filterName;
	return new UserMessageRefXML(Severity.INFO, "compareFilter.description", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_CompareFilter_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "compareFilter.label", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_CompareFilter_PersistedValuesOnly_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "compareFilter.persistedValuesOnly.label", "com.valbenia.i18n.core", _ps);
}
/**
 * The d3 branch description and label are both argument-free and differ only in their last key
 * segment.
 */
public static UserMessageRef get_D3_Branch_Description() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "d3.branch.description", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Branch_Label() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "d3.branch.label", "com.valbenia.i18n.core", _ps);
}
/**
 * productVersion is stored at index 0 under a key in the common constraint group, apart from the
 * master and slave productVersion.unknown keys, which take no argument.
 */
public static UserMessageRef get_D3_Constraint_Common_ProductVersion_Different(final Object productVersion) {
	final Object[] _ps = new Object[1];
	_ps[0] = productVersion;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.common.productVersion.different", "com.valbenia.i18n.core", _ps);
}
/**
 * The name parameter is element 0. The key nests four levels under d3.constraint.master, and the
 * whole dotted string is passed in one piece.
 */
public static UserMessageRef get_D3_Constraint_Master_DeliveryBranch_Error_DataSpaceIsRequired(final Object name) {
	final Object[] _ps = new Object[1];
	_ps[0] = name;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.master.deliveryBranch.error.dataSpaceIsRequired", "com.valbenia.i18n.core", _ps);
}
/**
 * The unknown and warning variants share every key segment except the last, and each stores name
 * at index 0. They are separate methods, so the threshold case is chosen by the caller, not
 * derived from name.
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
 * productVersion.unknown exists under both master and slave, further below, as two keys with no
 * arguments. Calling the master one never yields the slave entry, and the reverse holds too.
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
 * broadcastTrigger has classNotFound and notAssignable variants, as does nodeMonitoring further
 * down. All four take className at index 0 and differ only in key, so the failure kind is chosen
 * by which method is called.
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
 * The all-units variant stores only dataSpace, giving [ds]. The single-unit variant that follows
 * adds replicationUnit at index 1.
 */
public static UserMessageRef get_D3_Constraint_Slave_DeliveryBranch_Info_AllReplicationUnits(final Object dataSpace) {
	final Object[] _ps = new Object[1];
	_ps[0] = dataSpace;
	return new UserMessageRefXML(Severity.INFO, "d3.constraint.slave.deliveryBranch.info.allReplicationUnits", "com.valbenia.i18n.core", _ps);
}
/**
 * Worked layout: a call with (ds, ru) yields [ds, ru]. dataSpace always takes index 0 in both
 * deliveryBranch info keys, so bundle text written for one can refer to the data space at the same
 * position in the other.
 */
public static UserMessageRef get_D3_Constraint_Slave_DeliveryBranch_Info_ReplicationUnit(final Object dataSpace, final Object replicationUnit) {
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
 * dataSpace is element 0. The key sits under d3.error, but the reference is still built with
 * Severity.INFO as in the rest of the class.
 */
public static UserMessageRef get_D3_Error_Master_BroadcastSnapshotDenied(final Object dataSpace) {
	final Object[] _ps = new Object[1];
	_ps[0] = dataSpace;
	return new UserMessageRefXML(Severity.INFO, "d3.error.master.broadcastSnapshotDenied", "com.valbenia.i18n.core", _ps);
}
/**
 * No argument is passed, so the reference cannot name a duration or a target; it carries the key
 * alone.
 */
public static UserMessageRef get_D3_Error_Master_BroadcastTimeOut() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "d3.error.master.broadcastTimeOut", "com.valbenia.i18n.core", _ps);
}
/**
 * dataSpace goes to index 0 and branch to index 1, so (ds, b) yields [ds, b]. Passing them in the
 * opposite order puts the branch where the data space is expected.
 */
public static UserMessageRef get_D3_Error_Master_GetCurrentVersion(final Object dataSpace, final Object branch) {
	final Object[] _ps = new Object[2];
	_ps[0] = dataSpace;
	_ps[1] = branch;
	return new UserMessageRefXML(Severity.INFO, "d3.error.master.getCurrentVersion", "com.valbenia.i18n.core", _ps);
}
public static UserMessageRef get_D3_Error_Master_SeverityThreshold_Unset() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "d3.error.master.severityThreshold.unset", "com.valbenia.i18n.core", _ps);
}
/**
 * slave is element 0 and state is element 1. The state object is not checked against the
 * checkSlaves state labels defined further down; any value is stored as passed.
 */
public static UserMessageRef get_D3_Error_Master_UiService_IllegalSlaveState(final Object slave, final Object state) {
	final Object[] _ps = new Object[2];
	_ps[0] = slave;
	_ps[1] = state;
	return new UserMessageRefXML(Severity.INFO, "d3.error.master.uiService.illegalSlaveState", "com.valbenia.i18n.core", _ps);
}
/**
 * The versionDeletion group mixes arities: contextNoLongerExists, date and wizardError take
 * nothing, while notD3Concerned, unfound and version each take one value at index 0.
 */
public static UserMessageRef get_D3_Error_Slave_VersionDeletion_ContextNoLongerExists() {
	final Object[] _ps = new Object[0];
	return new UserMessageRefXML(Severity.INFO, "d3.error.slave.versionDeletion.contextNoLongerExists", "com.valbenia.i18n.core", _ps);
}
/**
 * One argument, dataSpace, at index 0. This is the first of three versionDeletion dataSpace keys
 * that each take exactly one value.
 */
public static UserMessageRef get_D3_Error_Slave_VersionDeletion_DataSpace_NotD3Concerned(final Object dataSpace) {
	final Object[] _ps = new Object[1];
	_ps[0] = dataSpace;
	return new UserMessageRefXML(Severity.INFO, "d3.error.slave.versionDeletion.dataSpace.notD3Concerned", "com.valbenia.i18n.core", _ps);
}
	


/**
 * Each accessor returns a fresh UserMessageRefXML built from three fixed parts: severity INFO, a
 * literal key, and the bundle name "com.valbenia.i18n.core". Only the key string links a
 * method to its bundle entry, so renaming a method leaves the looked-up text unchanged, while
 * editing the key string without a matching bundle entry breaks the lookup. Arguments go into the
 * params array in call order, _p0 at index 0, and are stored without any null check.
 */
public static UserMessageRef get_D3_Error_Slave_VersionDeletion_DataSpace_Unfound(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.error.slave.versionDeletion.dataSpace.unfound", "com.valbenia.i18n.core", params);}

/**
 * One-line form with parameters named _p0, _p1 and so on. The names spell out the array index
 * directly, and _p0 lands at index 0, just as in the multi-line style above.
 */
public static UserMessageRef get_D3_Error_Slave_VersionDeletion_DataSpace_Version(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.error.slave.versionDeletion.dataSpace.version", "com.valbenia.i18n.core", params);}

/**
 * The date key takes no value, so no date object travels with this reference; the array is empty.
 */
public static UserMessageRef get_D3_Error_Slave_VersionDeletion_Date(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.error.slave.versionDeletion.date", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Error_Slave_VersionDeletion_WizardError(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.error.slave.versionDeletion.wizardError", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Master_Description(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.master.description", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Master_Label(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.master.label", "com.valbenia.i18n.core", params);}

/**
 * _p0 then _p1: a call (a, b) gives [a, b]. The parameters carry no descriptive names in this
 * form, so their order is the only guide to what goes where.
 */
public static UserMessageRef get_D3_Node_ShortDescription(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.node.shortDescription", "com.valbenia.i18n.core", params);}

/**
 * Three values in order: (a, b, c) becomes [a, b, c]. This is one of the few three-argument
 * notification keys; its sibling masterReplayThreshold.subject takes two.
 */
public static UserMessageRef get_D3_Notification_Event_MasterBroadcastAborts_Subject(Object _p0, Object _p1, Object _p2){Object[] params=new Object[3]; params[0]=_p0; params[1]=_p1; params[2]=_p2; return new UserMessageRefXML(Severity.INFO, "d3.notification.event.masterBroadcastAborts.subject", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Event_MasterReplayThreshold_Subject(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.notification.event.masterReplayThreshold.subject", "com.valbenia.i18n.core", params);}

/**
 * The threshold key takes a single value at index 0, while the subject key just above takes two
 * for the same event.
 */
public static UserMessageRef get_D3_Notification_Event_MasterReplayThreshold_Threshold(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.notification.event.masterReplayThreshold.threshold", "com.valbenia.i18n.core", params);}

/**
 * Four separate keys, line1 to line4, are used after the table instead of one multi-line message.
 * Each returns its own argument-free reference, so each line resolves independently.
 */
public static UserMessageRef get_D3_Notification_Mail_Message_PostTable_Line1(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.postTable.line1", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_PostTable_Line2(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.postTable.line2", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_PostTable_Line3(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.postTable.line3", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_PostTable_Line4(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.postTable.line4", "com.valbenia.i18n.core", params);}

/**
 * preTable.line1 takes nothing, while line2 below takes two values. The lines before the table
 * therefore do not share one arity.
 */
public static UserMessageRef get_D3_Notification_Mail_Message_PreTable_Line1(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.preTable.line1", "com.valbenia.i18n.core", params);}

/**
 * _p0 goes to index 0 and _p1 to index 1. This is the only mail message line that carries
 * arguments.
 */
public static UserMessageRef get_D3_Notification_Mail_Message_PreTable_Line2(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.preTable.line2", "com.valbenia.i18n.core", params);}

/**
 * The four tableTitle keys, message, severity, threshold and threshold.na, are column labels with
 * empty arrays. threshold.na is a key of its own, not an argument passed to threshold.
 */
public static UserMessageRef get_D3_Notification_Mail_Message_TableTitle_Message(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.tableTitle.message", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_TableTitle_Severity(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.tableTitle.severity", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_TableTitle_Threshold(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.tableTitle.threshold", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Message_TableTitle_Threshold_Na(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.message.tableTitle.threshold.na", "com.valbenia.i18n.core", params);}

/**
 * oneEvent and severalEvents below both take two values. Choosing the singular or the plural
 * wording happens by which method the caller invokes; neither one inspects its arguments to
 * decide.
 */
public static UserMessageRef get_D3_Notification_Mail_Subject_OneEvent(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.subject.oneEvent", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Notification_Mail_Subject_SeveralEvents(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.notification.mail.subject.severalEvents", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Branch_Lock_Reason(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.branch.lock.reason", "com.valbenia.i18n.core", params);}

/**
 * The slave lock reason adds _p0 at index 0, whereas the plain branch lock reason just above takes
 * nothing.
 */
public static UserMessageRef get_D3_Permissions_Branch_Lock_Slave_Reason(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.permissions.branch.lock.slave.reason", "com.valbenia.i18n.core", params);}

/**
 * The close, import and merge permission keys for technical or current dataspaces each take one
 * value at index 0, while the create.child and create.snapshot keys below take none.
 */
public static UserMessageRef get_D3_Permissions_Dataspace_Close_Current_Snapshot(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.close.current.snapshot", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Dataspace_Close_Technical_Dataspace(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.close.technical.dataspace", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Dataspace_Create_Child_Dataspace_Reference_Dataspace(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.create.child.dataspace.reference.dataspace", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Dataspace_Create_Snapshot_Reference_Dataspace(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.create.snapshot.reference.dataspace", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Dataspace_Forbidden_Access(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.forbidden.access", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Dataspace_Import_Technical_Dataspace(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.import.technical.dataspace", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Dataspace_Merge_Technical_Dataspace(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.permissions.dataspace.merge.technical.dataspace", "com.valbenia.i18n.core", params);}

/**
 * Two values: (x, y) yields [x, y]. The deliveryProfile variant that follows has the same two-slot
 * layout under a different key.
 */
public static UserMessageRef get_D3_Permissions_Delete_DeliveryBranch_Failed(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.permissions.delete.deliveryBranch.failed", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Delete_DeliveryProfile_Failed(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.permissions.delete.deliveryProfile.failed", "com.valbenia.i18n.core", params);}

/**
 * Four values, the largest arity in this class: (a, b, c, d) yields [a, b, c, d]. The array length
 * 4 matches the four writes, so every index from 0 to 3 is set.
 */
public static UserMessageRef get_D3_Permissions_TechnicalBranch_Invalid(Object _p0, Object _p1, Object _p2, Object _p3){Object[] params=new Object[4]; params[0]=_p0; params[1]=_p1; params[2]=_p2; params[3]=_p3; return new UserMessageRefXML(Severity.INFO, "d3.permissions.technicalBranch.invalid", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_User_Unallowed(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.user.unallowed", "com.valbenia.i18n.core", params);}

/**
 * already.broadcast and currently.broadcast are two separate argument-free keys. Which one applies
 * is decided by the caller, not by this method.
 */
public static UserMessageRef get_D3_Permissions_Version_Already_Broadcast(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.version.already.broadcast", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Version_Currently_Broadcast(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.permissions.version.currently.broadcast", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Permissions_Version_Invalid(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.permissions.version.invalid", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Reference_Description(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.reference.description", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Reference_Label(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.reference.label", "com.valbenia.i18n.core", params);}

/**
 * The four fullResync precondition keys (currentVersionNotExist, deliveryBranchNotExist,
 * notFederationMode and slaveNotRegistered) each take one value at index 0.
 */
public static UserMessageRef get_D3_Services_FullResync_CurrentVersionNotExist(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.currentVersionNotExist", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_FullResync_DeliveryBranchNotExist(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.deliveryBranchNotExist", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_FullResync_NotFederationMode(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.notFederationMode", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_FullResync_SlaveNotRegistered(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.slaveNotRegistered", "com.valbenia.i18n.core", params);}

/**
 * Of the three status keys, enqueued and success take nothing, while failed takes one value at
 * index 0.
 */
public static UserMessageRef get_D3_Services_FullResync_Status_Enqueued(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.status.enqueued", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_FullResync_Status_Failed(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.status.failed", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_FullResync_Status_Success(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.fullResync.status.success", "com.valbenia.i18n.core", params);}

/**
 * The checkSlaves branch, currentVersionMaster, currentVersionSlave, deliveryMode,
 * deliveryProfile, notBroadcast, notInitialized and state keys are argument-free labels.
 */
public static UserMessageRef get_D3_Services_Master_CheckSlaves_Branch(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.branch", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_CurrentVersionMaster(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.currentVersionMaster", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_CurrentVersionSlave(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.currentVersionSlave", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_DeliveryMode(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.deliveryMode", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_DeliveryProfile(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.deliveryProfile", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_NotBroadcast(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.notBroadcast", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_NotInitialized(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.notInitialized", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_State(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.state", "com.valbenia.i18n.core", params);}

/**
 * The states available, down, init, stopped and unavailable are five separate argument-free keys.
 * None of these methods takes a state value, so mapping a state onto one of them is up to the
 * caller.
 */
public static UserMessageRef get_D3_Services_Master_CheckSlaves_State_Available(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.state.available", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_State_Down(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.state.down", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_State_Init(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.state.init", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_State_Stopped(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.state.stopped", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_CheckSlaves_State_Unavailable(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.checkSlaves.state.unavailable", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_ClearHistory_Result(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.clearHistory.result", "com.valbenia.i18n.core", params);}

/**
 * The tableHistory result takes two values, while the plain clearHistory result above takes none.
 * (a, b) yields [a, b].
 */
public static UserMessageRef get_D3_Services_Master_ClearHistory_Result_TableHistory(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.services.master.clearHistory.result.tableHistory", "com.valbenia.i18n.core", params);}

/**
 * Two values in order, _p0 then _p1, stored as [_p0, _p1] under the deactivation.failed key.
 */
public static UserMessageRef get_D3_Services_Master_Deactivation_Failed(Object _p0, Object _p1){Object[] params=new Object[2]; params[0]=_p0; params[1]=_p1; return new UserMessageRefXML(Severity.INFO, "d3.services.master.deactivation.failed", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_DeleteBranch_Common_Branch_Label(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.deleteBranch.common.branch.label", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_DeleteBranch_Form_Slave_Description(Object _p0){Object[] params=new Object[1]; params[0]=_p0; return new UserMessageRefXML(Severity.INFO, "d3.services.master.deleteBranch.form.slave.description", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_DeleteBranch_Form_Slave_Label(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.deleteBranch.form.slave.label", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_DeleteBranch_Form_Slave_NoSlave(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.deleteBranch.form.slave.noSlave", "com.valbenia.i18n.core", params);}

public static UserMessageRef get_D3_Services_Master_DeleteBranch_Form_Slave_SelectAll(){Object[] params=new Object[0]; return new UserMessageRefXML(Severity.INFO, "d3.services.master.deleteBranch.form.slave.selectAll", "com.valbenia.i18n.core", params);}

  /**
   * From here the array is written with initializer syntax, new Object[] {slaveName}. This yields
   * the same one-element array as new Object[1] followed by an assignment, with slaveName at index
   * 0.
   */
  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Form_Unregister_Description(
      java.lang.Object slaveName) {
    // The reference is returned directly from the constructor call, with no local variable. This
    // changes nothing about the result compared with the local-array style used earlier.
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.form.unregister.description",
        "com.valbenia.i18n.core",
        new Object[] {slaveName});
  }

  /**
   * new Object[] {} creates a zero-length array, equivalent to new Object[0]. It is a new array on
   * each call.
   */
  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Form_Unregister_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.form.unregister.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * operation is the only element. The data.success key below takes nothing.
   */
  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Slave_Data_Failed(
      java.lang.Object operation) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.slave.data.failed",
        "com.valbenia.i18n.core",
        new Object[] {operation});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Slave_Data_Success() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.slave.data.success",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * The two result headers, slave and status, are argument-free column labels. Each is resolved
   * independently of the other.
   */
  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Slave_Header_Slave() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.slave.header.slave",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Slave_Header_Status() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.slave.header.status",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Slave_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.slave.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Slave_NoSlave() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.slave.noSlave",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * The unregister result keys aborted, description, label and success all take no arguments.
   */
  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Unregister_Aborted() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.unregister.aborted",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Unregister_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.unregister.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Unregister_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.unregister.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Unregister_Success() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.unregister.success",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * slave at index 0 and caseId at index 1, so (s, c) yields [s, c]. The master unregister failure
   * below uses the same two-slot order.
   */
  public static UserMessageRef get_D3_Services_Master_InitSubscription_Failed(
      java.lang.Object slave, java.lang.Object caseId) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.initSubscription.failed",
        "com.valbenia.i18n.core",
        new Object[] {slave, caseId});
  }

  public static UserMessageRef get_D3_Services_Master_Unregister_Failed(
      java.lang.Object slave, java.lang.Object caseId) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.unregister.failed",
        "com.valbenia.i18n.core",
        new Object[] {slave, caseId});
  }

  /**
   * master is the single element. The initialization result key below takes nothing.
   */
  public static UserMessageRef get_D3_Services_Slave_Initialization_Failed(
      java.lang.Object master) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.initialization.failed",
        "com.valbenia.i18n.core",
        new Object[] {master});
  }

  public static UserMessageRef get_D3_Services_Slave_Initialization_Result() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.initialization.result",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * master at index 0, the same layout as the initialization and unregister failure keys around
   * it.
   */
  public static UserMessageRef get_D3_Services_Slave_Subscribe_Failed(java.lang.Object master) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.subscribe.failed",
        "com.valbenia.i18n.core",
        new Object[] {master});
  }

  public static UserMessageRef get_D3_Services_Slave_Subscribe_Result() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.subscribe.result",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * result.title is a key separate from result and, like it, carries an empty array.
   */
  public static UserMessageRef get_D3_Services_Slave_Subscribe_Result_Title() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.subscribe.result.title",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Slave_Unregister_Failed(java.lang.Object master) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.unregister.failed",
        "com.valbenia.i18n.core",
        new Object[] {master});
  }

  public static UserMessageRef get_D3_Services_Slave_Unregister_Result() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.unregister.result",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * Single-line formatting only: the call is identical to the multi-line ones, with an empty
   * argument array.
   */
  public static UserMessageRef get_D3_Slave_Description() {
    return new UserMessageRefXML(
        Severity.INFO, "d3.slave.description", "com.valbenia.i18n.core", new Object[] {});
  }

  public static UserMessageRef get_D3_Slave_Label() {
    return new UserMessageRefXML(
        Severity.INFO, "d3.slave.label", "com.valbenia.i18n.core", new Object[] {});
  }

  public static UserMessageRef get_D3_Slave_TempVersion_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.slave.tempVersion.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * The tempVersion label takes versionName at index 0, while the tempVersion description above
   * takes nothing.
   */
  public static UserMessageRef get_D3_Slave_TempVersion_Label(java.lang.Object versionName) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.slave.tempVersion.label",
        "com.valbenia.i18n.core",
        new Object[] {versionName});
  }

  public static UserMessageRef get_D3_Version_Description() {
    return new UserMessageRefXML(
        Severity.INFO, "d3.version.description", "com.valbenia.i18n.core", new Object[] {});
  }

  /**
   * versionName becomes element 0 under d3.version.label. The d3.version.description key just
   * above takes no value.
   */
  public static UserMessageRef get_D3_Version_Label(java.lang.Object versionName) {
    return new UserMessageRefXML(
        Severity.INFO, "d3.version.label", "com.valbenia.i18n.core", new Object[] {versionName});
  }

  /**
   * Every dataModelPublications factory from here through the xsdContent label takes no arguments.
   * Each one differs from the others only in its key.
   */
  public static UserMessageRef get_DataModelPublications_Extensions_Table_XMLContent_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.XMLContent.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_XMLContent_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.XMLContent.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_Name_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.name.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_Name_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.name.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_Version_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.version.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_Version_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.version.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Label() {
    return new UserMessageRefXML(
        Severity.INFO, "dataModelPublications.label", "com.valbenia.i18n.core", new Object[] {});
  }

  /**
   * The key keeps the uppercase segments DMA and DataModel as written. The string is passed
   * unchanged, so any rename must keep that exact case.
   */
  public static UserMessageRef get_DataModelPublications_Publication_DataModel_DMA_DataModel_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.dataModel.DMA.DataModel.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_DataModel_DMA_DataModel_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.dataModel.DMA.DataModel.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * currentVersion and version are separate argument-free labels under the same DMA path.
   */
  public static UserMessageRef get_DataModelPublications_Publication_DataModel_DMA_CurrentVersion_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.dataModel.DMA.currentVersion.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_DataModel_DMA_Version_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.dataModel.DMA.version.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_DataModel_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.dataModel.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_Documentation_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.documentation.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_Documentation_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.documentation.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_Name_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.name.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_Name_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.name.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_OriginalDataModel_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.originalDataModel.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_OriginalDataModel_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.originalDataModel.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_OriginalPublication_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.originalPublication.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Table_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.table.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Table_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.table.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_EntityMapping_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.entityMapping.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_EntityMapping_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.entityMapping.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Extensions_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.extensions.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Extensions_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.extensions.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_LinkToPublications_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.linkToPublications.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_LinkToPublications_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.linkToPublications.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_ModuleName_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.moduleName.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_ModuleName_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.moduleName.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Services_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.services.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Services_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.services.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_SrcPath_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.srcPath.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_SrcPath_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.srcPath.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Toolbars_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.toolbars.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Toolbars_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.toolbars.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_VersionDescription_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.versionDescription.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_VersionDescription_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.versionDescription.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_VersionKey_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.versionKey.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_VersionKey_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.versionKey.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_VersionName_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.versionName.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_VersionName_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.versionName.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_XsdContent_Description() {
    // Every accessor here follows one pattern: it builds a new argument array, then a new
    // UserMessageRefXML with severity INFO, a dotted key and the bundle name
    // "com.valbenia.i18n.core". The key string is the only link to the bundle entry.
    // Renaming a method leaves the lookup intact, but editing a key or the bundle name detaches
    // that message.
    Object[] ps = new Object[] {};
    // The fully qualified com.daldador.base.text.Severity.INFO names the same enum constant as the
    // imported Severity.INFO, so this qualification changes nothing about the reference.
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataModelPublications.versions.table.xsdContent.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_XsdContent_Label() {
    // The local named ps holds a zero-length array created fresh on each call. It is then passed
    // through as the argument array.
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataModelPublications.versions.table.xsdContent.label",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * Every dataSet factory from here through workflow.launcher.label.deprecated is an argument-free
   * label with an empty array.
   */
  public static UserMessageRef get_DataSet_Addon_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.addon.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Autoincrement_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.autoincrement.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_DataLineage_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.dataLineage.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_DataModelPublications_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.dataModelPublications.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_DataQuality_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.dataQuality.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_DataSpaces_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "dataSet.dataSpaces.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_DataSet_Descriptors_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.descriptors.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Directory_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.directory.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_GlobalPermissions_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.globalPermissions.label",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * history.cloud.label and history.label are distinct keys. Choosing between them is done by
   * calling the matching method; no flag is passed.
   */
  public static UserMessageRef get_DataSet_History_Cloud_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.history.cloud.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_History_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.history.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Interactions_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.interactions.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_MappingDefinition_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.mappingDefinition.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Preferences_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.preferences.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Scheduler_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.scheduler.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_UiConfiguration_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.uiConfiguration.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Validation_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "dataSet.validation.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_DataSet_Views_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "dataSet.views.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_DataSet_Workflow_Executions_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.workflow.executions.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Workflow_History_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.workflow.history.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Workflow_Launcher_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.workflow.launcher.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Workflow_Launcher_Label_Deprecated() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.workflow.launcher.label.deprecated",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * param0 is element 0. This is the only dataSpace factory in the class.
   */
  public static UserMessageRef get_DataSpace_InitialSnapshot(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "dataSpace.initialSnapshot", "com.valbenia.i18n.core", ps);
  }

  /**
   * The eventBroker branch and instance keys, with their descriptions and labels, and the
   * activated and deactivated status keys all take no arguments.
   */
  public static UserMessageRef get_EventBroker_Branch_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.branch.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_Branch_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "eventBroker.branch.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_EventBroker_Instance_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.instance.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_Instance_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "eventBroker.instance.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_EventBroker_Status_Activated() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "eventBroker.status.activated", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_EventBroker_Status_Deactivated() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.status.deactivated",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * cannotDelete and moduleNotFound each take one value at index 0, while subscriber.unregistered
   * below takes none.
   */
  public static UserMessageRef get_EventBroker_Subscriber_CannotDelete(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.subscriber.cannotDelete",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_Subscriber_ModuleNotFound(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.subscriber.moduleNotFound",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_Subscriber_Unregistered() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.subscriber.unregistered",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * The topic cannotDelete key has the same one-slot layout as the subscriber one but a separate
   * key, so the two messages resolve independently.
   */
  public static UserMessageRef get_EventBroker_Topic_CannotDelete(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topic.cannotDelete",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * The topicDocumentation home, repository, session and user keys are description and label
   * pairs, all without arguments.
   */
  public static UserMessageRef get_EventBroker_TopicDocumentation_Home_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.home.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_Home_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.home.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_Repository_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.repository.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_Repository_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.repository.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_Session_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.session.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_Session_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.session.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_User_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.user.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_User_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.user.label",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * The allBranches description and label take nothing. Only the lax and strict descriptions below
   * take param0; their labels take none.
   */
  public static UserMessageRef get_History_AllBranches_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.allBranches.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_AllBranches_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "history.allBranches.label", "com.valbenia.i18n.core", ps);
  }

  /**
   * param0 becomes element 0. The strict counterpart uses the same layout under a different key.
   */
  public static UserMessageRef get_History_AllBranches_Lax_Description(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.allBranches.lax.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_AllBranches_Lax_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.allBranches.lax.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_AllBranches_Strict_Description(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.allBranches.strict.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_AllBranches_Strict_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.allBranches.strict.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_Error_Delete_Reserved() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "history.error.delete.reserved", "com.valbenia.i18n.core", ps);
  }

  /**
   * The referenceBranch keys follow the same pattern as allBranches: lax and strict descriptions
   * take one value, and every label and the plain description take none.
   */
  public static UserMessageRef get_History_ReferenceBranch_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.referenceBranch.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_ReferenceBranch_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "history.referenceBranch.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_History_ReferenceBranch_Lax_Description(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.referenceBranch.lax.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_ReferenceBranch_Lax_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.referenceBranch.lax.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_ReferenceBranch_Strict_Description(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.referenceBranch.strict.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_ReferenceBranch_Strict_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.referenceBranch.strict.label",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * Two values, param0 then param1, stored as [param0, param1] under history.warn.deprecated.
   */
  public static UserMessageRef get_History_Warn_Deprecated(Object param0, Object param1) {
    Object[] ps = new Object[] {param0, param1};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "history.warn.deprecated", "com.valbenia.i18n.core", ps);
  }

  /**
   * param0 is at index 0 and param1 at index 1. Reordering them at a call site swaps their slots
   * without any check here.
   */
  public static UserMessageRef get_Interaction_Error_Parameters_Name_NotFound(Object param0, Object param1) {
    Object[] ps = new Object[] {param0, param1};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "interaction.error.parameters.name.notFound",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * owner, predicate.nodes.hidden, readOnly and record.permissions.access.rule are standalone
   * argument-free keys.
   */
  public static UserMessageRef get_Owner_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "owner.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Predicate_Nodes_Hidden() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "predicate.nodes.hidden", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_ReadOnly_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "readOnly.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Record_Permissions_Access_Rule() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "record.permissions.access.rule",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * In the repositoryInfo group, only estimate.tableSize takes an argument. Every other key, from
   * cache.hashCode through workflows.email.configuration.url, builds an empty array.
   */
  public static UserMessageRef get_RepositoryInfo_Cache_HashCode() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.cache.hashCode",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Cache_Query_HitRate() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.cache.query.hitRate",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Cache_Query_StatisticsStatus() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.cache.query.statisticsStatus",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Cache_Query_StatisticsStatus_Activated() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.cache.query.statisticsStatus.activated",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Cache_Query_StatisticsStatus_Deactivated() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.cache.query.statisticsStatus.deactivated",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Compression_Implementation() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.compression.implementation",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Database_DriverName() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.database.driverName",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Database_DriverVersion() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.database.driverVersion",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Database_ProductName() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.database.productName",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Database_ProductVersion() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.database.productVersion",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Dataservices_Lineage_Base_Url() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.dataservices.lineage.base.url",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Directory() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.directory",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * all and notall are two separate keys for the two outcomes. The caller picks one, and neither
   * takes a count.
   */
  public static UserMessageRef get_RepositoryInfo_Directory_Default_UserPasswordHashConverted_All() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.directory.default.userPasswordHashConverted.all",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Directory_Default_UserPasswordHashConverted_Notall() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.directory.default.userPasswordHashConverted.notall",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Directory_Factory() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.directory.factory",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * The single value becomes element 0, and it is the only parameter accepted by any
   * repositoryInfo factory.
   */
  public static UserMessageRef get_RepositoryInfo_Estimate_TableSize(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.estimate.tableSize",
        "com.valbenia.i18n.core",
        ps);
  }
  /**
   * Brace placement and the double space before UserMessageRefXML below are formatting only; the
   * call matches the other argument-free factories.
   */
  public static UserMessageRef get_RepositoryInfo_Repository_Identity()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.repository.identity", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_RepositoryInfo_Repository_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.repository.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_RepositoryInfo_Repository_Ownership_Configuration()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.repository.ownership.configuration", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_RepositoryInfo_Repository_Ownership_Current()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.repository.ownership.current", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_RepositoryInfo_Store_Format()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.store.format", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_RepositoryInfo_Store_Location()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.store.location", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_RepositoryInfo_Workflows_Email_Configuration_Url()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.workflows.email.configuration.url", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Root_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "root.label", "com.valbenia.i18n.core", ps);
  }

  /**
   * Among the cron keys, the activate and deactivate confirm and title keys take nothing, while
   * activated, deactivated, add.error and delete.error each take one value at index 0.
   */
  public static UserMessageRef get_Scheduler_Cron_Activate_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.activate.confirm", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Cron_Activate_Title()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.activate.title", "com.valbenia.i18n.core", ps);
  }

  /**
   * param is the only element of the array: a call with "job" yields ["job"] under
   * scheduler.cron.activated.
   */
  public static UserMessageRef get_Scheduler_Cron_Activated(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.activated", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Cron_Add_Error(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.add.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Cron_Deactivate_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.deactivate.confirm", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Cron_Deactivate_Title()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.deactivate.title", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Cron_Deactivated(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.deactivated", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Cron_Delete_Error(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.delete.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_PurgeExecutions_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.purgeExecutions.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_PurgeExecutions_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.purgeExecutions.label", "com.valbenia.i18n.core", ps);
  }

  /**
   * The four sinceDays keys (description, error, label and notDefined) take no values, so the
   * number of days itself is not carried in any of them.
   */
  public static UserMessageRef get_Scheduler_PurgeExecutions_SinceDays_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.purgeExecutions.sinceDays.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_PurgeExecutions_SinceDays_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.purgeExecutions.sinceDays.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_PurgeExecutions_SinceDays_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.purgeExecutions.sinceDays.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_PurgeExecutions_SinceDays_NotDefined()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.purgeExecutions.sinceDays.notDefined", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_RepositoryPurgeTask_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.repositoryPurgeTask.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_RepositoryPurgeTask_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.repositoryPurgeTask.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Schedule_InUse_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedule.inUse.error", "com.valbenia.i18n.core", ps);
  }

  /**
   * Every schedulerMarkDataspaceHistoryForPurge key, including the dataspace and seniority
   * subkeys, is argument-free.
   */
  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Dataspace_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.dataspace.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Dataspace_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.dataspace.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Dataspace_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.dataspace.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Dataspace_NotDefined()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.dataspace.notDefined", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_NotConfigured()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.notConfigured", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.seniority.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.seniority.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.seniority.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_NotDefined()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.seniority.notDefined", "com.valbenia.i18n.core", ps);
  }

  /**
   * The schedulerPurgeWorkflowMainHistory description and label, and its seniority description and
   * label, all take no arguments.
   */
  public static UserMessageRef get_Scheduler_SchedulerPurgeWorkflowMainHistory_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerPurgeWorkflowMainHistory.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerPurgeWorkflowMainHistory_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerPurgeWorkflowMainHistory.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerPurgeWorkflowMainHistory_Seniority_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerPurgeWorkflowMainHistory.seniority.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerPurgeWorkflowMainHistory_Seniority_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerPurgeWorkflowMainHistory.seniority.label", "com.valbenia.i18n.core", ps);
  }

  /**
   * Among the task keys, every confirm, title and error key takes nothing except runOnce.error.
   * runOnce.error, runOnce.invalid and runOnce.success each take one value.
   */
  public static UserMessageRef get_Scheduler_Task_InUse_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.inUse.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Interrupt_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.interrupt.confirm", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Interrupt_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.interrupt.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Interrupt_Title()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.interrupt.title", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Pause_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.pause.confirm", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Pause_Title()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.pause.title", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Resume_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.resume.confirm", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Resume_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.resume.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Resume_Title()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.resume.title", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_RunOnce_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.runOnce.confirm", "com.valbenia.i18n.core", ps);
  }

  /**
   * param is element 0. runOnce.invalid and runOnce.success below use the same one-slot layout.
   */
  public static UserMessageRef get_Scheduler_Task_RunOnce_Error(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.runOnce.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_RunOnce_Invalid(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.runOnce.invalid", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_RunOnce_Selection_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.runOnce.selection.confirm", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_RunOnce_Success(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.runOnce.success", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_RunOnce_Title()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.runOnce.title", "com.valbenia.i18n.core", ps);
  }

  /**
   * One value at index 0 under schema.extension.search.datamodelError. The strategy parameter keys
   * that follow take none.
   */
  public static UserMessageRef get_Schema_Extension_Search_DatamodelError(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.datamodelError", "com.valbenia.i18n.core", ps);
  }

  /**
   * The search strategy parameter keys language through prefixLength come in description and label
   * pairs, all argument-free.
   */
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Language_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.language.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Language_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.language.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MaxCodeLength_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.maxCodeLength.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MaxCodeLength_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.maxCodeLength.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MaxEditDistance_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.maxEditDistance.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MaxEditDistance_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.maxEditDistance.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MaxSize_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.maxSize.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MaxSize_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.maxSize.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MinSize_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.minSize.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MinSize_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.minSize.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Phonetic_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.phonetic.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Phonetic_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.phonetic.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_PrefixLength_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.prefixLength.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_PrefixLength_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.prefixLength.label", "com.valbenia.i18n.core", ps);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Failed(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      // The reference is held in a local of type UserMessageRefXML and returned as UserMessageRef,
      // which is the same object widened to the declared return type.
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.failed",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  /**
   * param1, param2 and param3 go to indices 0, 1 and 2: (a, b, c) becomes [a, b, c].
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Import_Xml_ConversionError(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      // Every accessor passes the same bundle name, "com.valbenia.i18n.core", which the
      // class Javadoc also names. Moving the bundle means changing this literal in every method,
      // not just one.
      return new UserMessageRefXML(
          Severity.INFO,
          "service.import.xml.conversionError",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * Two values: param1 at index 0 and param2 at index 1, under service.import.xml.error.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Import_Xml_Error(java.lang.Object param1, java.lang.Object param2)
  {
      Object[] params = new Object[2];
      params[0] = param1;
      params[1] = param2;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.import.xml.error",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * The key starts the ConstraintViolationError segment with an uppercase C, while the
   * conversionError keys below start in lowercase. Each string is passed unchanged, so a rename
   * must preserve its case. param1 lands at index 0 and param2 at index 1.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_ConstraintViolationError_AtRow(java.lang.Object param1, java.lang.Object param2)
  {
      Object[] params = new Object[2];
      params[0] = param1;
      params[1] = param2;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.ConstraintViolationError.atRow",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * The atNode variant adds a third value at index 2 to the two-slot atRow layout above: (a, b, c)
   * yields [a, b, c].
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_ConstraintViolationError_AtRow_AtNode(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.ConstraintViolationError.atRow.atNode",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * Four values, with param1 to param4 at indices 0 to 3. The type variant below has the same
   * four-slot layout, so only the key tells the format and type cases apart.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_ConversionError_AtPosition_Format(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3, java.lang.Object param4)
  {
      Object[] params = new Object[4];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      params[3] = param4;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.conversionError.atPosition.format",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_ConversionError_AtPosition_Type(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3, java.lang.Object param4)
  {
      Object[] params = new Object[4];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      params[3] = param4;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.conversionError.atPosition.type",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * Three values at indices 0, 1 and 2 under the ambiguousHeaderLabel key.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_AmbiguousHeaderLabel(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.ambiguousHeaderLabel",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_AtPosition(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.atPosition",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * createRecordNotAllowed and deleteRecordNotAllowed take one value each, while
   * updateRecordNotAllowed further down takes two.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_CreateRecordNotAllowed(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.createRecordNotAllowed",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_DeleteRecordNotAllowed(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.deleteRecordNotAllowed",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_InvalidDefinitionModeField(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.invalidDefinitionModeField",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * Three values: param1, param2 and param3 at indices 0, 1 and 2.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_InvalidFieldNumber(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.invalidFieldNumber",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * invalidHeaderLabel and invalidHeaderPath each take one value at index 0 and differ only in
   * key.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_InvalidHeaderLabel(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.invalidHeaderLabel",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_InvalidHeaderPath(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.invalidHeaderPath",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * Three values in order under invalidTechnicalHeaderNumber, using the same layout as
   * invalidFieldNumber above.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_InvalidTechnicalHeaderNumber(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.invalidTechnicalHeaderNumber",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_RecordDoesNotExist(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.recordDoesNotExist",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * One value at index 0. technicalHeaderPath below has the same layout under a different key.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_TechnicalHeaderLabel_InheritanceMode(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.technicalHeaderLabel.inheritanceMode",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_TechnicalHeaderPath(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.technicalHeaderPath",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * param1 is at index 0 and param2 at index 1, giving one slot more than the create and delete
   * variants.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_UpdateRecordNotAllowed(java.lang.Object param1, java.lang.Object param2)
  {
      Object[] params = new Object[2];
      params[0] = param1;
      params[1] = param2;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.updateRecordNotAllowed",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * The single value is element 0 under service.permission.rule.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Permission_Rule(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.permission.rule",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Property_ServiceKey_DefaultLabel()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "service.property.serviceKey.defaultLabel",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * Three values for schema.node.not.in.schema. The table variant below takes four, with the extra
   * value at index 3.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Specified_Node_Not_In_Schema(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      return new UserMessageRefXML(
          Severity.INFO,
          "specified.node.not.in.schema",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * Four values: (a, b, c, d) yields [a, b, c, d].
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Specified_Node_Not_In_Table(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3, java.lang.Object param4)
  {
      Object[] params = new Object[4];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      params[3] = param4;
      return new UserMessageRefXML(
          Severity.INFO,
          "specified.node.not.in.table",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * This is the only factory that takes a Throwable and the only one that passes no Severity. The
   * constructor receives the key first, then the cause, then the bundle and the array.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Validation_Exception(java.lang.Throwable cause, java.lang.Object param1)
  {
      // The array holds only param1. The cause is passed as its own constructor argument, not as
      // an array element, so the array has length 1.
      Object[] params = new Object[1];
      params[0] = param1;
      return new UserMessageRefXML(
          "validation.exception",
          cause,
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * No arguments, so the reference carries an empty array under validation.no.messages.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Validation_No_Messages()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "validation.no.messages",
          "com.valbenia.i18n.core",
          params);
  }




  /**
   * scripting.log.branch.label and scripting.log.dataset.label are argument-free labels.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Scripting_Log_Branch_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "scripting.log.branch.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Scripting_Log_Dataset_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "scripting.log.dataset.label",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * One value at index 0 under service.import.update.noRecordExist.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Import_Update_NoRecordExist(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      return new UserMessageRefXML(
          Severity.INFO,
          "service.import.update.noRecordExist",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * workflow.service.label.error and workflow.builtin.key both take no arguments.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Workflow_Service_Label_Error()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "workflow.service.label.error",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Workflow_Builtin_Key()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "workflow.builtin.key",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * replace and insertAfter are two separate argument-free keys. The caller chooses the mode by
   * choosing the method.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Mode_Replace()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.mode.replace",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Mode_InsertAfter()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.mode.insertAfter",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * Every wizard label from archive through view, as well as wizard.noValue, is argument-free.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Archive_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.archive.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Boolean_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.boolean.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_DataContext_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.dataContext.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_DataSet_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.dataSet.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_DataSets_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.dataSets.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_DataSpace_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.dataSpace.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_FirstCallDisplay_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.firstCallDisplay.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_NoValue()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.noValue",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Workflow_EmailTemplates_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.workflow.emailTemplates.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Profile_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.profile.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Scope_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.scope.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Severity_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.severity.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Snapshot_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.snapshot.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_View_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "wizard.view.label",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * temporary.location takes no value, so no path travels with this reference.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Temporary_Location()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "temporary.location",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * One value at index 0. The unknown.path variant below has the same one-slot layout under a
   * different key.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Uilabelrenderers_MultiOccurrenced_Path(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      return new UserMessageRefXML(
          Severity.INFO,
          "uilabelrenderers.multiOccurrenced.path",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Uilabelrenderers_Unknown_Path(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      return new UserMessageRefXML(
          Severity.INFO,
          "uilabelrenderers.unknown.path",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Type_Builtin_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "service.type.builtin.label",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * The four severity.type keys (error, fatal, info and warning) are labels naming severities.
   * Each reference is still built with Severity.INFO, so the reference's own severity and the
   * wording of its label are independent.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Severity_Type_Error()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "severity.type.error",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Severity_Type_Fatal()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "severity.type.fatal",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Severity_Type_Info()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "severity.type.info",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Severity_Type_Warning()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "severity.type.warning",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * throwable.causedBy takes no arguments. Nothing about a specific cause is stored in this
   * reference.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Throwable_CausedBy()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "throwable.causedBy",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Synonyms_Description()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.synonyms.description",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Tokenized_Description()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.tokenized.description",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * The three replication refresh labels, onDemand, onCommit and onSnapshot, are separate
   * argument-free keys.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Replication_Refresh_OnDemand_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.replication.refresh.onDemand.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Replication_Refresh_OnCommit_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.replication.refresh.onCommit.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Replication_Refresh_OnSnapshot_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.replication.refresh.onSnapshot.label",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * The segment StartsWith begins with an uppercase S, while contains below begins in lowercase.
   * Each key is passed exactly as typed, so renames must keep this case.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Search_StartsWith_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.search.StartsWith.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Search_Contains_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.search.contains.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Search_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.search.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Stopword_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.stopword.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Stopword_Description()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.stopword.description",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Search_Description()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.search.description",
          "com.valbenia.i18n.core",
          params);
  }


  /**
   * The synonyms and tokenized labels come after their descriptions, further up, in this class.
   * Their order in the file has no effect, because each method stands alone.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Synonyms_Label()
  {
      Object[] params = new Object[0];
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.synonyms.label",
          "com.valbenia.i18n.core",
          params);
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Tokenized_Label()
  {
      Object[] params = new Object[0];
      // This is the last factory: it builds an empty array and an INFO reference under the
      // tokenized label key, in the same way as the argument-free factories above.
      return new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.tokenized.label",
          "com.valbenia.i18n.core",
          params);
  }
}
