/*
 * Builds localized user message references for a fixed set of bundle keys, with one static factory
 * per key that pairs its key constant with BASE_NAME, CLASS_LOADER and an argument array.
 * Factories come in two shapes. Those taking a Throwable use the constructor form that carries the
 * exception and passes no severity. The rest pass Severity.ERROR. The argument array is either
 * empty or holds the single caller-supplied value, so each factory's arity has to match what the
 * text stored under its key uses.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class EndUserCommonMessages {

    /**
     * Bundle base name passed with every key, so every factory below reads its text from this one
     * bundle.
     */
    public static final String BASE_NAME = "com.valbenia.i18n.endUserCommonMessages";
    /**
     * Loader of this class, handed to every reference together with BASE_NAME so the bundle is
     * resolved through the loader that loaded these constants.
     */
    public static final ClassLoader CLASS_LOADER = EndUserCommonMessages.class.getClassLoader();
    /**
     * Each P-prefixed constant is the bundle key read by exactly one get_ factory with the
     * matching suffix. Changing a value here changes which bundle entry that factory refers to.
     */
    public static final String PFailure_025_Request_ParameterMandatory = "failure.025.request.parameterMandatory";
    public static final String PLogin_Id = "login.id";
    public static final String PLogin_Page_Title = "login.page.title";
    public static final String PLogin_Password = "login.password";
    public static final String PLogin_Submit = "login.submit";
    public static final String PRest_Dataset_NotAllowed = "rest.dataset.notAllowed";
    public static final String PRest_Dataset_NotExist = "rest.dataset.notExist";
    public static final String PRest_Dataspace_NotAllowed = "rest.dataspace.notAllowed";
    public static final String PRest_Dataspace_NotExist = "rest.dataspace.notExist";
    public static final String PRest_Failure_Reason_Forbidden = "rest.failure.reason.forbidden";
    public static final String PRest_Failure_Reason_NotFound = "rest.failure.reason.notFound";
    public static final String PRest_Failure_Reason_Other = "rest.failure.reason.other";
    public static final String PRest_Node_NotExist = "rest.node.notExist";
    public static final String PRest_Record_NotExist = "rest.record.notExist";
    public static final String PRest_Snapshot_NotExist = "rest.snapshot.notExist";
    public static final String PService_DeleteDataset_Failure = "service.deleteDataset.failure";
    public static final String PService_DuplicateDataset_Failure = "service.duplicateDataset.failure";
    public static final String PService_GenerateBindings_Failure = "service.generateBindings.failure";
    public static final String PService_GenerateBindings_Success = "service.generateBindings.success";
    public static final String PType_BigDecimal_Conversion = "type.bigDecimal.conversion";
    public static final String PType_Integer_Conversion = "type.integer.conversion";
    public static final String PUi_Error_Browser_Unsupported = "ui.error.browser.unsupported";
    public static final String PUi_Error_PageNotFound = "ui.error.pageNotFound";
    public static final String PUi_Error_Requirejs = "ui.error.requirejs";
    public static final String PUi_Error_Title = "ui.error.title";

    /**
     * Exception-carrying form: the key goes first and the Throwable second, and no severity
     * argument is passed.
     */
    public static UserMessageRef get_Failure_025_Request_ParameterMandatory(Throwable ex) {
        // An empty array rather than null is passed when the message takes no arguments, and every
        // factory allocates a fresh array on each call.
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                EndUserCommonMessages.PFailure_025_Request_ParameterMandatory,
                ex,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * Label-style keys use the severity-taking constructor with Severity.ERROR, as every factory
     * without a Throwable does.
     */
    public static UserMessageRef get_Login_Id() {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PLogin_Id,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    public static UserMessageRef get_Login_Page_Title() {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PLogin_Page_Title,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * Each login factory builds a new reference on every call, and nothing is cached in this
     * class.
     */
    public static UserMessageRef get_Login_Password() {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PLogin_Password,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    public static UserMessageRef get_Login_Submit() {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PLogin_Submit,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * Single-argument form: the caller's value, any object or null, becomes the only element of
     * the argument array, at index 0.
     */
    public static UserMessageRef get_Rest_Dataset_NotAllowed(Object value) {
        Object[] ps = new Object[1];
        ps[0] = value;
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PRest_Dataset_NotAllowed,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    public static UserMessageRef get_Rest_Dataset_NotExist(Object value) {
        Object[] ps = new Object[1];
        ps[0] = value;
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PRest_Dataset_NotExist,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * Only the key constant differs from the dataset pair above; the argument handling is
     * identical.
     */
    public static UserMessageRef get_Rest_Dataspace_NotAllowed(Object value) {
        Object[] ps = new Object[1];
        ps[0] = value;
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PRest_Dataspace_NotAllowed,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    public static UserMessageRef get_Rest_Dataspace_NotExist(Object value) {
        Object[] ps = new Object[1];
        ps[0] = value;
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PRest_Dataspace_NotExist,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * Unlike NotFound below, this reason takes no argument besides the exception, so its array
     * stays empty.
     */
    public static UserMessageRef get_Rest_Failure_Reason_Forbidden(Throwable ex) {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                EndUserCommonMessages.PRest_Failure_Reason_Forbidden,
                ex,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * Combines both shapes: the exception plus one value at index 0. For example, (ex,
     * "employees") yields a reference whose argument array is ["employees"].
     */
    public static UserMessageRef get_Rest_Failure_Reason_NotFound(Throwable ex, Object value) {
        Object[] ps = new Object[1];
        ps[0] = value;
        return new UserMessageRefXML(
                EndUserCommonMessages.PRest_Failure_Reason_NotFound,
                ex,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * The third failure-reason factory; like Forbidden, it carries only the exception and an empty
     * argument array.
     */
    public static UserMessageRef get_Rest_Failure_Reason_Other(Throwable ex) {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                EndUserCommonMessages.PRest_Failure_Reason_Other,
                ex,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * Node, record and snapshot lookups follow the same one-argument, Severity.ERROR pattern as
     * the dataset and dataspace factories above.
     */
    public static UserMessageRef get_Rest_Node_NotExist(Object value) {
        Object[] ps = new Object[1];
        ps[0] = value;
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PRest_Node_NotExist,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    public static UserMessageRef get_Rest_Record_NotExist(Object value) {
        Object[] ps = new Object[1];
        ps[0] = value;
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PRest_Record_NotExist,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    public static UserMessageRef get_Rest_Snapshot_NotExist(Object value) {
        Object[] ps = new Object[1];
        ps[0] = value;
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PRest_Snapshot_NotExist,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * Each of the three service failures accepts the exception and one value, and the value is
     * stored as-is, with no formatting or null check here.
     */
    public static UserMessageRef get_Service_DeleteDataset_Failure(Throwable ex, Object value) {
        Object[] ps = new Object[1];
        ps[0] = value;
        return new UserMessageRefXML(
                EndUserCommonMessages.PService_DeleteDataset_Failure,
                ex,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    public static UserMessageRef get_Service_DuplicateDataset_Failure(
            Throwable ex, Object value) {
        Object[] ps = new Object[1];
        ps[0] = value;
        return new UserMessageRefXML(
                EndUserCommonMessages.PService_DuplicateDataset_Failure,
                ex,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * Same shape as the delete and duplicate failures, while its success counterpart below takes
     * neither an exception nor a value.
     */
    public static UserMessageRef get_Service_GenerateBindings_Failure(Throwable ex, Object value) {
        Object[] ps = new Object[1];
        ps[0] = value;
        return new UserMessageRefXML(
                EndUserCommonMessages.PService_GenerateBindings_Failure,
                ex,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * Takes no exception, so it uses the severity-taking constructor with Severity.ERROR and an
     * empty argument array.
     */
    public static UserMessageRef get_Service_GenerateBindings_Success() {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PService_GenerateBindings_Success,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * The two type-conversion messages take no arguments, so the reference itself carries no value
     * to show.
     */
    public static UserMessageRef get_Type_BigDecimal_Conversion() {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PType_BigDecimal_Conversion,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    public static UserMessageRef get_Type_Integer_Conversion() {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PType_Integer_Conversion,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * The ui.error factories from here to the end share one shape: no arguments, Severity.ERROR,
     * and a key under the ui.error prefix.
     */
    public static UserMessageRef get_Ui_Error_Browser_Unsupported() {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PUi_Error_Browser_Unsupported,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    public static UserMessageRef get_Ui_Error_PageNotFound() {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PUi_Error_PageNotFound,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    public static UserMessageRef get_Ui_Error_Requirejs() {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PUi_Error_Requirejs,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    /**
     * Adding a message means adding both a key constant above and a factory of the matching shape,
     * with an argument count that fits the bundle text.
     */
    public static UserMessageRef get_Ui_Error_Title() {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(
                Severity.ERROR,
                EndUserCommonMessages.PUi_Error_Title,
                EndUserCommonMessages.BASE_NAME,
                ps,
                CLASS_LOADER);
    }
}
