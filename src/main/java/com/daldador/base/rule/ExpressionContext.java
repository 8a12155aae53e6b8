package com.daldador.base.rule;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.repository.OResourceExternal;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.service.InvalidServiceCallException;
import com.daldador.base.service.OperationContext;
import com.daldador.base.service.OperationInvocation;
import com.daldador.base.service.ServiceInvocationException;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventName;
import com.daldador.core.service.ModuleServices;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.RequestContext;
import com.daldador.core.session.SessionState;
import com.daldador.core.session.UserSession;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.ValidationReport;

import java.util.List;
import java.util.Locale;

/**
 * Class providing the utilities to access data, messages as well invoking some
 * action. It allows to:
 * <ul>
 * <li>retrieve data during query</li>
 * <li>add validation messages</li>
 * <li>compute data during create/modify</li>
 * <li>invoke an operation, like an ordering or reporting service</li>
 * <li>log information, warning or error</li>
 * <li>etc...</li>
 * </ul>
 *
 */
@EBXInternalAPI
public abstract class ExpressionContext extends ModuleServices {

	/**
	 * Every accessor below goes through this builder. The validation context and the module are
	 * fetched from it on each call and are not cached.
	 */
	protected final AbstractBuilder builder;

	/**
	 * May be null. execute then refuses to run, and toStringForLog reads it directly.
	 */
	protected Rule invokingRule;

	protected ExpressionContext(AbstractBuilder aBuilder, Rule anInvokingRule) {
		super();
		this.builder = aBuilder;
		this.invokingRule = anInvokingRule;
	}

	/**
	 * Marks these module services as an expression context.
	 */
	@Override
	protected boolean isExpressionContext() {
		// Lets the shared module services code tell that it is running inside a rule expression.
		return true;
	}

	/*-------------------------------------------------------------*
	 * 
	 * Messages
	 * 
	 *-------------------------------------------------------------*/

	/**
	 * Add a global message to the validation context.
	 * 
	 * @param aUserMessage
	 *          the message to add as global message;
	 */
	public final void addMessage(UserMessage aUserMessage) {
		// Global messages are not attached to a node. Use the Path overloads to target a field.
		basicGetValidationContext().addGlobalMessage(aUserMessage);
	}

	/**
	 * Add the messages of the result of a validation to the validation result of
	 * this context.
	 * 
	 * @param aValidationResult
	 *          Contains all the messages of the result of a validation.
	 */
	public final void addValidationMessages(ValidationReport aValidationResult) {
		// Merges every message of the given report into this context's result. The report itself
		// is left as given.
		basicGetValidationContext().getValidationResult().feedWith(aValidationResult);
	}

	/**
	 * Add a message to the validation result done on this context, for the
	 * targeted node of the data model.
	 * 
	 * @param aPath
	 *          the {@link Path} on which the message apply; if a relative path is
	 *          used, it is resolved from the current context node.
	 * @param aUserMessage
	 *          The message to add
	 */
	private void addMessage(Path aPath, UserMessage aUserMessage) {
		// The message is placed on the value wrapper that the validation context resolves for the
		// path. A relative path is resolved from the current node.
		basicGetValidationContext().getValueWrapper(aPath).setMessage(aUserMessage);
	}

	/**
	 * Add an error message to the validation result done on this context, for the
	 * targeted node of the data model.
	 * 
	 * @param aPath
	 *          the {@link Path} on which the message apply; if a relative path is
	 *          used, it is resolved from the current context node.
	 * @param aUserMessage
	 *          The message to add
	 */
	public final void addErrorMessage(Path aPath, UserMessage aUserMessage) {
		// The severity is written into the caller's message object before it is added, replacing
		// any level it already had.
		aUserMessage.setSeverity(Severity.ERROR);
		this.addMessage(aPath, aUserMessage);
	}

	/**
	 * Add an error message as a global message of this context.
	 * 
	 * @param aUserMessage
	 *          The message to add
	 */
	public final void addErrorMessage(UserMessage aUserMessage) {
		// Same as the Path overload, but the message is global.
		aUserMessage.setSeverity(Severity.ERROR);
		this.addMessage(aUserMessage);
	}

	/**
	 * Add an information message to the validation result done on this context,
	 * for the targeted node of the data model.
	 * 
	 * @param aPath
	 *          the {@link Path} on which the message apply; if a relative path is
	 *          used, it is resolved from the current context node.
	 * @param aUserMessage
	 *          The message to add
	 */
	public void addInfoMessage(Path aPath, UserMessage aUserMessage) {
		aUserMessage.setSeverity(Severity.INFO);
		this.addMessage(aPath, aUserMessage);
	}

	/**
	 * Add an information message as a global message of this context.
	 * 
	 * @param aUserMessage
	 *          The message to add
	 */
	public final void addInfoMessage(UserMessage aUserMessage) {
		aUserMessage.setSeverity(Severity.INFO);
		this.addMessage(aUserMessage);
	}

	/**
	 * Add a warning message to the validation result done on this context, for
	 * the targeted node of the data model.
	 * 
	 * @param aPath
	 *          the {@link Path} on which the message apply; if a relative path is
	 *          used, it is resolved from the current context node.
	 * @param aUserMessage
	 *          The message to add
	 */
	public void addWarningMessage(Path aPath, UserMessage aUserMessage) {
		aUserMessage.setSeverity(Severity.WARNING);
		this.addMessage(aPath, aUserMessage);
	}

	/**
	 * Add a warning message as a global message of this context.
	 * 
	 * @param aUserMessage
	 *          The message to add
	 */
	public final void addWarningMessage(UserMessage aUserMessage) {
		aUserMessage.setSeverity(Severity.WARNING);
		this.addMessage(aUserMessage);
	}

	/*-------------------------------------------------------------*
	 * 
	 * Internal services.
	 * 
	 *-------------------------------------------------------------*/

	/**
	 * Returns the instance of {@link AbstractBuilder} used by this object.
	 */
	protected AbstractBuilder basicGetBuilder() {
		return this.builder;
	}

	/**
	 * Returns the validation context of the builder.
	 */
	protected final ValidationContext basicGetValidationContext() {
		return this.builder.getValidationContext();
	}

	/**
	 * Returns the module of the builder.
	 * 
	 * @return the module (internal use)
	 * @see #getModule()
	 */
	protected com.daldador.base.repository.Module basicGetModule() {
		return this.builder.getModule();
	}

	/*-------------------------------------------------------------*
	 * 
	 * Operation invocation
	 * 
	 *-------------------------------------------------------------*/

	/**
	 * Invoke a service in this context. This method is used to call a query
	 * operation, a report or a writing service.
	 * 
	 * @param anOperationInvocation
	 *          the operation to invoke
	 * @return the value returned by the operation (if there is no return value,
	 *         you should expect this method to return a null object).
	 * @throws InvalidRuleException
	 *           if no invoking rule is set on this context.
	 * @throws InvalidServiceCallException
	 *           Parameters are not valid, or there is a context incompatibility.
	 * @throws ServiceInvocationException
	 *           A Java Exception is met during the process. The original
	 *           exception can be retrieve using
	 *           {@link ServiceInvocationException#getCause()}
	 */
	public final Object execute(OperationInvocation anOperationInvocation)
			throws InvalidServiceCallException, ServiceInvocationException {
		// A missing rule is rejected before anything else, because the operation context needs a
		// rule.
		if (invokingRule == null)
			throw new InvalidRuleException("Calling rule must be passed as argument.");
		// Log a warning if the calling rule has not declared to use the
		// dependencies.
		if (!basicGetModule().getFiniteStateMachine().getServicesLibrary()
				.doesRuleUseOperation(invokingRule, anOperationInvocation.getOperationName()))
			VM.log
					.setupWarn(anOperationInvocation.getOperationName() + " is called by "
							+ invokingRule.getRuleName().getRuleName() + " in " + basicGetModule()
							+ ", but the rule has not declared that it uses this operation.");
		// A new OperationContext is built for every call from this builder and rule. The
		// operation's return value, null when it has none, is passed back unchanged.
		return anOperationInvocation.execute(new OperationContext(this.builder, invokingRule));
	}

	/*-------------------------------------------------------------*
	 * 
	 * Queries with processing
	 * 
	 *-------------------------------------------------------------*/

	/**
	 * Retrieve a value using a path argument. This path can describe a tree
	 * traversal and/or partially filled predicates.
	 * 
	 * @param aPath
	 *          the path to retrieve the corresponding data.
	 * @return the value found for this path.
	 * @throws PathAccessException
	 *           if the path is incorrect
	 * @see #getUnresolved
	 */
	public final Object get(Path aPath) throws PathAccessException {

		// Returns the resolved value. getUnresolved gives the raw form for the same path.
		return this.basicGetValidationContext().getValue(aPath);
	}

	/**
	 * Retrieve the unresolved (raw) value found for a path. This path can express
	 * a tree traversal and predicates.
	 * 
	 * @see #get
	 * @param aPath
	 *          the path to retrieve the corresponding data.
	 * @return the raw value found for this path.
	 * @throws PathAccessException
	 *           if the path is incorrect
	 */
	public final Object getUnresolved(Path aPath) throws PathAccessException {
		return this.basicGetValidationContext().getUnresolved(aPath);
	}

	/**
	 * Return the boolean value designed by aspectPath. The aspectPath's last step
	 * must designate a boolean field.
	 * 
	 * @see #get(Path)
	 * 
	 * @param aspectPath
	 *          : the path of an boolean field
	 * @return the boolean value of the field.
	 */
	public final boolean get_boolean(Path aspectPath) {
		// The last step of the path must be a boolean field. This reads the field through the
		// validation context.
		return this.basicGetValidationContext().get_boolean(aspectPath);
	}

	/**
	 * Return the integer value designed by aspectPath. The aspectPath's last step
	 * must designate an integer field.
	 * 
	 * @see #get(Path)
	 * 
	 * @param aspectPath
	 *          : the path of an integer field
	 * @return the integer value of the field.
	 */
	public int get_int(Path aspectPath) {
		return this.basicGetValidationContext().get_int(aspectPath);
	}

	/**
	 * Retrieve a list of values using a path. This path can express a tree
	 * traversal and predicates.
	 * 
	 * @param aspectPath
	 *          the path used to retrieve the data.
	 * @return a list of values.
	 */
	public final <T> List<T> getList(Path aspectPath) {
		// The element type is not checked here. A wrong T only fails when an element is used.
		return this.basicGetValidationContext().getList(aspectPath);
	}

	/**
	 * Retrieve the local parameter value for the associated parameter alias.
	 * 
	 * @param alias
	 *          the parameter alias
	 * @return the parameter value associated to this alias.
	 * 
	 */
	public final String getLocalParam(ParameterName alias) {
		return this.basicGetValidationContext().getLocalParam(alias);
	}

	/**
	 * Returns the module of the builder.
	 * 
	 * @return a Module instance.
	 */
	@Override
	protected com.daldador.base.repository.Module getModule() {
		// Same result as basicGetModule. Both read the builder's module.
		return this.basicGetBuilder().getModule();
	}

	/**
	 * Get the localized text of a message, as computed by the builder.
	 * 
	 * @param aUserMessage
	 *          The message to be localized
	 * @return a translated message
	 */
	public final String getMessageLocalized(UserMessage aUserMessage) {
		return this.builder.getMessageLocalized(aUserMessage);
	}

	/**
	 * Returns the locale of the builder.
	 */
	@Override
	public final Locale getCurrentLocale() {
		return this.basicGetBuilder().getLocale();
	}

	/**
	 * Returns the enumeration type values associated to a field.
	 * 
	 * @param aspectPath
	 *          the path leading to the field.
	 * @return a <code>Nomenclature</code> object that contains enumeration
	 *         instances of the field.
	 */
	@SuppressWarnings("unchecked")
	public <T> Nomenclature<T> getNomenclature(Path aspectPath) {
		// Unchecked cast: T is not verified. A mismatch shows up as a ClassCastException only
		// where the values are used.
		return ((Nomenclature<T>) this.basicGetValidationContext().getNomenclature(aspectPath));
	}

	/**
	 * Returns the name of the incoming event of the builder.
	 * 
	 * @return the name of the incoming event
	 */
	public final EventName getIncomingEventName() {
		// Reads the event that triggered the builder, so it follows that builder's current
		// request.
		return this.basicGetBuilder().getIncomingEvent().getEventName();
	}

	/**
	 * Generate a request link from the given string. The builder must be a
	 * {@link UIBuilder}.
	 * 
	 * @param aString
	 *          a string describing the link
	 * @return the formatted link
	 */
	public String getRequestLink(String aString) {
		// Casts the builder to UIBuilder, so any other builder throws ClassCastException.
		return ((UIBuilder) builder).getRequestLink(aString).format();
	}

	/**
	 * Retrieve the session state object associated with the specified key.
	 * 
	 * @param key
	 *          the key of the session state.
	 * @return the associated session state.
	 */
	public SessionState getSessionState(String key) {
		// Session state is stored in the user session, so it outlives this context and is shared
		// with everything else that uses the same session.
		return this.builder.getUserSession().getSessionState(key);
	}

	/**
	 * Retrieve the value of a parameter of the current HTTP request.
	 * <p>
	 * This method is available only when the builder is a UI builder.
	 * 
	 * @param name
	 *          the parameter name
	 * @return the value associated to the key <code>name</code> in the HTTP
	 *         request
	 */
	public final String getOptionalRequestParameterValue(ParameterName name) {
		// Delegates to the String overload, which throws ShouldNotBeCalledException when the
		// builder is not a UI builder.
		return this.getOptionalRequestParameterValue(name.getName());
	}

	/**
	 * Retrieve the values of a parameter of the current HTTP request (if the
	 * same parameter has been sent multiple times).
	 * <p>
	 * This method is available only when the builder is a UI builder.
	 * 
	 * @param name
	 *          the parameter name
	 * @return the values associated to the key <code>name</code> in the HTTP
	 *         request
	 */
	public final String[] getOptionalRequestParameterValues(ParameterName name) {
		return this.getOptionalRequestParameterValues(name.getName());
	}

	/**
	 * Retrieve the value of a parameter of the current HTTP request.
	 * 
	 * @param name
	 *          the parameter name
	 * @return the value associated to the key <code>name</code> in the HTTP
	 *         request
	 * @throws ShouldNotBeCalledException
	 *           if the builder is not a UI builder
	 */
	@EBXInternalAPI
	public final String getOptionalRequestParameterValue(String name) {
		// Request parameters exist only for a UI builder. Any other builder falls through to the
		// exception.
		if (this.basicGetBuilder().isUIBuilder())
			return ((UIBuilder) this.basicGetBuilder()).getOptionalRequestParameterValue(name);
		throw new ShouldNotBeCalledException("");
	}

	/**
	 * Retrieve the values of a parameter of the current HTTP request (if the
	 * same parameter has been sent multiple times).
	 * 
	 * @param name
	 *          the parameter name
	 * @return the values associated to the key <code>name</code> in the HTTP
	 *         request
	 * @throws ShouldNotBeCalledException
	 *           if the builder is not a UI builder
	 */
	public final String[] getOptionalRequestParameterValues(String name) {
		if (this.basicGetBuilder().isUIBuilder())
			return ((UIBuilder) this.basicGetBuilder()).getOptionalRequestParameterValues(name);
		throw new ShouldNotBeCalledException("");
	}

	/*-------------------------------------------------------------*
	 * 
	 * Queries without processing
	 * 
	 *-------------------------------------------------------------*/

	/**
	 * Return a String value designed by the aspectPath. The aspectPath's last
	 * step must designate an atomic field.
	 * 
	 * @param aspectPath
	 *          the path to use to derive the final value
	 * @see #get(Path)
	 * @return the string value
	 */
	public final String getString(Path aspectPath) {
		return this.basicGetValidationContext().getString(aspectPath);
	}

	/**
	 * Retrieve a TNode object (a type or a field) associated with node designated
	 * by <code>aspectPath</code>.
	 * 
	 * @param aspectPath
	 *          the path to use to derive the final value
	 * 
	 * @return a TNode object
	 */
	public final TNode getTNode(Path aspectPath) {
		return this.basicGetValidationContext().getTNode(aspectPath);
	}

	/**
	 * Return the URL associated to the Resource located in aPathToAResource
	 * 
	 * @param aPathToAResource
	 *          the path describing the location of a document.
	 * 
	 * @return the URL that allows access to the targeted file; null if the
	 *         builder is not a UI builder or if there is no resource
	 */
	public String getURLString(Path aPathToAResource) {
		// A builder that is not a UI builder gets null rather than an exception, unlike the
		// request-parameter methods.
		if (!this.basicGetBuilder().isUIBuilder())
			return null;
		// The value at the path is cast to OResourceExternal, so a path holding another type
		// throws ClassCastException.
		OResourceExternal documentExternal = (OResourceExternal) this.basicGetValidationContext()
				.getValue(aPathToAResource);
		// An empty field also gives null.
		if (documentExternal != null)
			return documentExternal.getURLString((UIBuilder) this.basicGetBuilder());
		return null;
	}

	/**
	 * Returns the number of existing warnings.
	 * 
	 * @return The number of warnings declared.
	 */
	public int getWarningQty() {

		return this.basicGetValidationContext().getWarningQuantity();
	}

	/**
	 * Test whether some global error messages were added.
	 * 
	 * @see #hasInfos()
	 * @see #hasWarnings()
	 * @see #getWarningQty()
	 * @return true if at least one error message has been added.
	 * 
	 */
	public final boolean hasErrors() {
		return this.basicGetValidationContext().hasGlobalErrors();
	}

	/**
	 * Test whether some global information messages were added.
	 * 
	 * @see #hasErrors()
	 * @see #hasWarnings()
	 * @see #getWarningQty()
	 * @return true if at least one information message has been added.
	 * 
	 */
	public boolean hasInfos() {
		return this.basicGetValidationContext().hasGlobalInfos();
	}

	/**
	 * Test whether some global warning messages were added.
	 * 
	 * @see #hasErrors()
	 * @see #hasInfos()
	 * @see #getWarningQty()
	 * @return true if at least one warning message has been added.
	 * 
	 */
	public boolean hasWarnings() {
		return this.basicGetValidationContext().hasGlobalWarnings();
	}

	/**
	 * Detect if we are in the "session preview" mode. This implementation always
	 * returns false.
	 * 
	 * @return true if we are in a modification or a creation preview.
	 */
	public boolean isSessionPreview() {
		// Always false here. Subclasses may override it.
		return false;
	}

	/*-------------------------------------------------------------*
	 * 
	 * Logging
	 * 
	 *-------------------------------------------------------------*/

	/**
	 * Log a debug message for the current builder.
	 */
	@Override
	public void logDebug(String aMessage) {
		// All logging goes through VM.log with the builder attached, so entries can be tied to the
		// request.
		VM.log.webProcessDebug(aMessage, this.basicGetBuilder());
	}

	/**
	 * Log a debug message for the current builder, in the given category.
	 * 
	 * @param aMessage
	 *          the content of the message to write
	 * @param aCategoryName
	 *          the name of the category (your subsystem name for instance).
	 * 
	 */
	@Override
	public void logDebug(String aMessage, String aCategoryName) {
		VM.log.webProcessDebug(aMessage, this.basicGetBuilder(), aCategoryName);
	}

	/**
	 * Log an error message for the current builder.
	 */
	@Override
	public final void logError(String aMessage) {
		VM.log.webProcessError(aMessage, this.basicGetBuilder());
	}

	/**
	 * Log an error message for the current builder, in the given category.
	 * 
	 * @param aMessage
	 *          the content of the message to write
	 * @param aCategoryName
	 *          the name of the category (your subsystem name for instance).
	 * 
	 */
	@Override
	public void logError(String aMessage, String aCategoryName) {
		VM.log.webProcessError(aMessage, this.basicGetBuilder(), aCategoryName);
	}

	/**
	 * Log an error message with the stack trace of the exception, for the
	 * current builder.
	 * 
	 * @param aMessage
	 *          The descriptive message
	 * @param anException
	 *          The exception whose stack trace is traced.
	 */
	@Override
	public final void logError(String aMessage, Throwable anException) {
		VM.log.webProcessErrorStackTrace(aMessage, anException, this.basicGetBuilder());
	}

	/**
	 * Log an error message with the stack trace of the exception, for the
	 * current builder, in the given category.
	 * 
	 * @param aMessage
	 *          The descriptive message
	 * @param anException
	 *          The exception whose stack trace is traced.
	 * @param aCategoryName
	 *          the name of the category (your subsystem name for instance).
	 */
	@Override
	public void logError(String aMessage, Throwable anException, String aCategoryName) {
		VM.log.webProcessErrorStackTrace(aMessage, anException, this.basicGetBuilder(), aCategoryName);
	}

	/**
	 * Log an information message for the current builder.
	 */
	@Override
	public final void logInfo(String aMessage) {
		VM.log.webProcessInfo(aMessage, this.basicGetBuilder());
	}

	/**
	 * Log an information message for the current builder, in the given category.
	 * 
	 * @param aMessage
	 *          the content of the message to write
	 * @param aCategoryName
	 *          the name of the category (your subsystem name for instance).
	 */
	@Override
	public void logInfo(String aMessage, String aCategoryName) {
		VM.log.webProcessInfo(aMessage, this.basicGetBuilder(), aCategoryName);
	}

	/**
	 * Write an informative message about the results of a login.
	 * 
	 * @param aLogin
	 *          the login string
	 * @param aMessage
	 *          a message to be logged
	 */
	public final void logLoginInfo(String aLogin, String aMessage) {
		// the ip address is the first item

		final String ipAddress = this.builder.getUserSession().getEndUser().getIpAddress();
		// Tab-separated line, e.g. Login_Info:<ip>\tlogin:admin\tmessage:denied. The address comes
		// first.
		final StringBuilder sb = new StringBuilder();
		sb.append("Login_Info:"); //$NON-NLS-1$
		sb.append(ipAddress);
		sb.append('\t');
		// make it clear it is a login name
		sb.append("login:");//$NON-NLS-1$
		sb.append(aLogin);
		sb.append('\t');
		sb.append("message:");//$NON-NLS-1$
		sb.append(aMessage);

		// Written at information level through the builder-aware logInfo.
		this.logInfo(sb.toString());
	}

	/**
	 * Log a warning message for the current builder. The message is traced at
	 * the information level.
	 */
	@Override
	public final void logWarning(String aMessage) {
		VM.log.webProcessInfo(aMessage, this.basicGetBuilder());
	}

	/**
	 * Log a warning message for the current builder, in the given category.
	 * 
	 * @param aMessage
	 *          the content of the message to write
	 * @param aCategoryName
	 *          the name of the category (your subsystem name for instance).
	 */
	@Override
	public void logWarning(String aMessage, String aCategoryName) {
		VM.log.webProcessWarn(aMessage, this.basicGetBuilder(), aCategoryName);
	}

	/**
	 * Parse the provided string value with the given format.
	 * 
	 * @param aString
	 *          the String value to convert
	 * @param aBackEndFormat
	 *          the format used to parse the string
	 * @return the parsed value
	 * @throws ConversionException
	 *           if the string cannot be parsed
	 * @see com.daldador.base.text.OFormat
	 */
	public Object parseString(String aString, OFormat aBackEndFormat) throws ConversionException {
		// The validation context is passed to the format, so parsing follows this context's
		// settings. A string that cannot be parsed throws ConversionException.
		return aBackEndFormat.parse(aString, this.basicGetValidationContext());
	}

	/**
	 * Store a value into a field associated to the path argument
	 * 
	 * @param aspectPath
	 *          the path to use to derive the final value
	 * @param newValue
	 *          any POJO value (String, Integer, POJORecord, etc..)
	 * @see #get
	 */
	public final void set(Path aspectPath, Object newValue) {
		// Writes through the validation context. The value is stored as given and not converted
		// here.
		this.basicGetValidationContext().set(aspectPath, newValue);
	}

	/**
	 * Store a boolean value into a boolean field associated to the path argument
	 * 
	 * @param aspectPath
	 *          the path to use to target a boolean field
	 * @param newValue
	 *          the boolean value to store
	 * @see #get_boolean
	 */
	public void set_boolean(Path aspectPath, boolean newValue) {
		this.basicGetValidationContext().set_boolean(aspectPath, newValue);
	}

	/**
	 * Store a 32-bit integer value into a integer field associated to the path
	 * argument
	 * 
	 * @param aspectPath
	 *          the path to use to target a field
	 * @param anInt
	 *          the integer value to store
	 * @see #get_int
	 */
	public void set_int(Path aspectPath, int anInt) {
		this.basicGetValidationContext().set_int(aspectPath, anInt);
	}

	/**
	 * Store a list of values in a multi-valued field associated to the path
	 * argument.
	 * 
	 * @param aspectPath
	 *          the path to use to derive the final value.
	 * @param newList
	 *          list of POJO values (String, Integer, etc..)
	 * @see #getList
	 */
	public void setList(Path aspectPath, List<?> newList) {
		this.basicGetValidationContext().setList(aspectPath, newList);
	}

	/**
	 * Store the local parameter value for the associated parameter alias.
	 * 
	 * @param alias
	 *          the parameter alias
	 * @param requestValue
	 *          a string representing the parameter value
	 * 
	 */
	public final void setLocal(ParameterName alias, String requestValue) {
		this.basicGetValidationContext().setLocal(alias, requestValue);
	}

	/**
	 * Store the nomenclature into the field designated by aspectPath.
	 * 
	 * @param aspectPath
	 *          the path to use to derive the final value.
	 * @param aNomenclature
	 *          nomeclature of POJO values (String, Integer, etc..)
	 * @see #getNomenclature
	 */
	public void setNomenclature(Path aspectPath, Nomenclature<?> aNomenclature) {
		// Uses the generic set. No nomenclature-specific setter is involved.
		this.basicGetValidationContext().set(aspectPath, aNomenclature);
	}

	/**
	 * Store the session state into the user session.
	 * 
	 * @param key
	 *          the key to be able to get the session state.
	 * @param sessionStateInstance
	 *          the session state to store.
	 */
	public void setSessionState(String key, SessionState sessionStateInstance) {
		this.builder.getUserSession().setSessionState(key, sessionStateInstance);
	}

	/**
	 * Store the string value into a String field associated to the path argument.
	 * 
	 * @param aspectPath
	 *          the path to use to target a string field
	 * @param newValue
	 *          the new String value for this field
	 * @see #getString
	 */
	public final void setString(Path aspectPath, String newValue) {
		// Uses the generic set, like set(Path, Object). The String type only narrows what callers
		// can pass.
		this.basicGetValidationContext().set(aspectPath, newValue);
	}

	@Override
	protected String toStringForLog() {
		// Reads the invoking rule directly, so it requires a non-null rule.
		return (new OToString(this)).appendItem(this.invokingRule.getRuleName().getRuleName()).finish();
	}

	/**
	 * Access to the user session of the current context.
	 * 
	 * @return the user session of the builder.
	 */
	@EBXInternalAPI
	public final UserSession getUserSession() {
		// Same session that getSessionState and setSessionState use.
		return this.builder.getUserSession();
	}

	/**
	 * Access to the underlying EBX session of the current context.
	 * 
	 * @return the session of the builder.
	 */
	public final SessionImpl getSession() {
		return this.builder.getSession();
	}

	/**
	 * Access to the display policy of the current context.
	 * 
	 * @return the display policy of the builder
	 */
	public final DisplayPolicyImpl getDisplayPolicy() {
		return this.builder.getDisplayPolicy();
	}

	/**
	 * Access to the request context used by this context.
	 * 
	 * @return the request context of the builder.
	 */
	public final RequestContext getRequestContext() {
		return this.builder.getRequestContext();
	}

	/**
	 * Set title to display in case of user action failure. The builder must be a
	 * {@link UIBuilder}.
	 * 
	 * @param errorTitle
	 *          the title to display
	 */
	public final void setErrorPageTitle(UserMessage errorTitle) {
		((UIBuilder) builder).setErrorPageTitle(errorTitle);
	}

	/**
	 * Set messages to display in case of user action failure. The builder must
	 * be a {@link UIBuilder}.
	 * 
	 * @param errorMessages
	 *          the messages to display
	 */
	public final void setErrorPageMessages(UserMessage... errorMessages) {
		((UIBuilder) builder).setErrorPageMessages(errorMessages);
	}
}
