/*
 * Turns schema values, records, datasets, services, validation reports and exceptions into
 * localized display strings. Subclasses supply the session, the default locale and the ordered
 * locale lists for schemas, nodes, adaptations, facets and types. Most lookups here walk such a
 * list, take the first non-null result and fall back to a default when none matches. Node values
 * are rendered through the node's layout and format, with the current path or node set on the
 * context only for the call and then restored. Other objects go through formatValue, a chain of
 * type checks that also formats message parameters, and exceptions become prefixed stack-trace
 * text.
 */
package com.daldador.base.text;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.NodePermissionException;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteria_I18n;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.ValueContextAbstractBridge;
import com.daldador.adaptation.perspective.hierarchy.HierarchyUtils;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.adaptation.validation.ValidationItemSubjectOnPK;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.misc.ValueToHTML_SafeString;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.OResourceTypeExternal;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaDocumentationContextImpl;
import com.daldador.base.schema.definition.SchemaNodeLabelToDisplay;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFacet;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.XsAttribute;
import com.daldador.base.schema.extensions.DmeReportItemSubject;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.bean.DisplayableBean;
import com.daldador.base.text.bean.DisplayableBeanContextImpl;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.base.text.bean.LabelForLocale;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.OCompilationError;
import com.daldador.base.validation.RootThreadSafeCompiler;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValidationItemSubjectForSchema;
import com.daldador.base.validation.ValidationItemSubjectForSchemaWithTNode;
import com.daldador.base.validation.ValidationItemSubjectOnPath;
import com.daldador.base.validation.ValidationItemSubjectOnXmlElement;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.boot.VM;
import com.daldador.core.fsm.StatePath;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.Element;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncCfLogicalLinkFunction;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaDocumentation;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.extensions.JBSBeanDeclaration;
import com.valbenia.schema.extensions.JBSBeanKey;
import com.valbenia.schema.extensions.JBSDeclaration;
import com.valbenia.schema.extensions.JBSPropertyDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.preferences.HierarchyDefinition;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererExpression;
import com.valbenia.ui.UILabelRenderers;
import com.valbenia.ui.dynamictyping.TypedObject;
import com.valbenia.ui.service.definition.UsdConfirmationOnServiceLaunch;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * An abstract implementation of {@link DisplayPolicy}.
 */
@EBXInternalAPI
public abstract class DisplayPolicyImpl implements DisplayPolicy {
	
	/**
	 * Instantiates a new display policy impl.
	 */
	protected DisplayPolicyImpl() {
	}

	/**
	 * May return null; getDirectoryHandlerOrNull then returns null, and documentation contexts are
	 * built with a null session.
	 */
	public abstract SessionImpl getSessionOrNull();

	/**
	 * Renders the value at aPath with the node's default format and its layout, always taken with
	 * labels enabled. The node must be a TNode, since it is cast.
	 */
	public final String displayInstance(Object aValue, Path aPath, SchemaNode aNode, ValidationContext aContext) {
		TNode tnode = (TNode) aNode;
		OLayout layout = tnode.getLayout(true);
		OFormat formatToUse = this.getDefaultFormat(tnode);
		Path save = aContext.getCurrentPath();
		try {
			// The context's current path is switched to aPath only for this call, so the layout
			// can see where the value sits.
			aContext.setCurrentPath(aPath);
			// A whole list is joined with separators only when the node allows more than one
			// occurrence, the last step has no index and the value is a List. An indexed step such
			// as items[2] renders as a single occurrence.
			if (tnode.getMaxOccurs() > 1 && !aPath.getLastStep().isIndexed() && List.class.isInstance(aValue)) {
				return this.displayOccurrencesList((List) aValue, formatToUse, layout, tnode, aContext);
			} else {
				return this.displayOccurrence_core(aValue, formatToUse, aContext, layout);
			}
		} finally {
			// Restored in finally, so callers find their own path on the context even when
			// rendering throws.
			aContext.setCurrentPath(save);
		}
	}
	
	public final String displayInstance(Path aPath, Object anObject, ValidationContext validationContext){
		// The node is resolved from the context, so aPath must lead to a node that the context
		// knows.
		final TNode tnode = validationContext.getTNode(aPath);
		return this.displayInstance(anObject, aPath, tnode, validationContext);
	}
	
	public final String displayInstance(Path aPath, ValidationContext validationContext) {
		// The value is read from the context at aPath before rendering.
		return this.displayInstance(aPath, validationContext.getValue(aPath), validationContext);
	}

	public final <T> String displayOccurrence(ConstraintEnumeration<T> constraintEnumeration, ValueContext valueContext, T currentValue) {
		// A null value gives an empty string without asking the enumeration. Otherwise the result
		// is the first non-null display over the node's locales, or null when no locale produces
		// one.
		if (currentValue == null) {
			return "";
		}
		Locale[] locales = this.getLocalesForSchemaNode(valueContext.getNode());
		for (int i = 0; i < locales.length; i++) {
			String display = constraintEnumeration.displayOccurrence(currentValue, valueContext, locales[i]);
			if (display != null) {
				return display;
			}
		}
		return null;
	}

	/**
	 * The node must be a TNode and the context a ValueContextAbstract, because both are cast.
	 */
	public final String displayOccurrence(SchemaNode aNode, Object aValue, boolean useLabels, ValueContext aValueContext) {
		TNode tnode = (TNode) aNode;
		
		// Specific case where aValue is a DisplayableBean, no OFormat is considered
		if(aValue instanceof DisplayableBean){
			DisplayableBean labelBean = (DisplayableBean) aValue;
			return labelBean.displayValue(new DisplayableBeanContextImpl(this));
		}
		
		// A DisplayableBean has already returned above, so only other values reach the format and
		// layout lookup.
		OFormat formatToUse = this.getDefaultFormat(tnode);
		ValueContextAbstract internalContext = (ValueContextAbstract) aValueContext;
		OLayout layout = tnode.getLayout(useLabels);
		// When the layout's display depends on the current node, the context's node is set to this
		// node for the call. Otherwise the context is used exactly as the caller passed it.
		if (!layout.isDisplayDependingOnCurrentNode()) {
			return this.displayOccurrence_core(aValue, formatToUse, internalContext, layout);
		} else {
			TNode save = (TNode) aValueContext.getNode();
			try {
				ValueContextAbstractBridge.setCurrentNode(tnode, internalContext);
				return this.displayOccurrence_core(aValue, formatToUse, internalContext, layout);
			} finally {
				// The previous node is put back in finally, so the caller's context is unchanged
				// even if rendering fails.
				ValueContextAbstractBridge.setCurrentNode(save, internalContext);
			}
		}
	}

	protected final String displayOccurrence_core(Object aValue, OFormat aFormat, ValueContextAbstract aContext, OLayout aLayout) {
		// The layout renders first. A null from it goes to handleNullLabel, which gives "" for a
		// null value, the string itself for a String, and toString() for anything else.
		String display = aLayout.displayTypeOccurrence(aValue, aFormat, aContext, this);
		if (display != null) {
			return display;
		}
		return this.handleNullLabel(aValue);
	}

	final String handleNullLabel(Object aValue) {
		if (aValue == null) {
			return "";
		}
		if (aValue instanceof String) {
			return (String) aValue;
		}
		return aValue.toString();
	}

	/**
	 * The node's locales choose the display, not the record's, so a reference shows in the
	 * language of the referencing schema.
	 */
	public final String displayOccurrenceTableRef(Adaptation aRecord, TableRefDisplay aTableRefDisplay, TNode aNode) {
		Locale[] locales = this.getLocalesForSchemaNode(aNode);
		return this.displayRecordForTableRefDisplay(aRecord, aTableRefDisplay, locales);
	}

	/**
	 * Returns the first non-null display over the locales, or null when none matches, so callers
	 * must handle null.
	 */
	private String displayRecordForTableRefDisplay(Adaptation aRecord, TableRefDisplay aTableRefDisplay, Locale[] locales) {

		for (int i = 0; i < locales.length; i++) {
			String display = aTableRefDisplay.displayOccurrence(aRecord, locales[i]);
			if (display != null) {
				return display;
			}
		}
		return null;
	}

	/**
	 * Takes an explicit layout. Unlike the public overload, it has no DisplayableBean shortcut and
	 * never swaps the context's current node.
	 */
	protected final String displayOccurrence(SchemaNode aNode, Object aValue, OLayout layout, ValueContext aValueContext) {
		TNode tnode = (TNode) aNode;
		OFormat formatToUse = this.getDefaultFormat(tnode);
		ValueContextAbstract internalContext = (ValueContextAbstract) aValueContext;
		return this.displayOccurrence_core(aValue, formatToUse, internalContext, layout);
	}

	/**
	 * A null or empty list gives "". The separator goes only between items, so "a" and "b" with a
	 * ", " separator give "a, b" with nothing trailing. Each item uses the same format and layout.
	 */
	private String displayOccurrencesList(List<?> aList, OFormat formatToUse, OLayout aLayout, TNode aNode, ValueContextAbstract aContext) {
		if (aList == null) {
			return "";
		}
		StringBuilder result = new StringBuilder();
		boolean isBegin = true;
		String separator = this.getDefaultListSeparator(aNode);
		for (Object occurrence : aList) {
			if (isBegin) {
				isBegin = false;
			} else {
				result.append(separator);
			}
			String display = this.displayOccurrence_core(occurrence, formatToUse, aContext, aLayout);
			result.append(display);
		}
		return result.toString();
	}

	/**
	 * Chooses the layout for useLabels and delegates to the explicit-layout overload, which leaves
	 * the context's current node as it is.
	 */
	public final String displayOccurrenceWithCurrentPathBeingSetOnContext(SchemaNode aNode, Object aValue, boolean useLabels, ValueContext aValueContext) {
		OLayout layout = ((TNode) aNode).getLayout(useLabels);
		return this.displayOccurrence(aNode, aValue, layout, aValueContext);
	}

	/**
	 * Each parameter is first turned into text by formatValue with the same escaping.
	 * MessageFormat therefore substitutes only strings and adds no number or date formatting of
	 * its own. With no parameters, the pattern is formatted unchanged.
	 */
	private String formatMessage(MessageFormat aMessageFormat, Object[] params, ValueToHTMLEscaping escaping) {
		if (params == null || params.length == 0) {
			return aMessageFormat.format(params);
		}
		Object[] formattedParams = new Object[params.length];
		for (int i = 0; i < formattedParams.length; i++) {
			formattedParams[i] = this.formatValue(params[i], escaping);
		}
		return aMessageFormat.format(formattedParams);
	}

	public final String formatMessage(String aPattern, Object[] params, ValueToHTMLEscaping escaping) {

		// With no parameters the pattern is only escaped and never parsed by MessageFormat. Braces
		// and apostrophes in a pattern such as "It's {0}" stay literal, apart from what the
		// escaping changes.
		if (params == null || params.length == 0) {
			return escaping.escape(aPattern);
		}
		if (aPattern == null) {
			return null;
		}
		// The formatter takes the default locale, although the parameters arrive as text that
		// formatValue has already produced.
		MessageFormat formatter = TextUtils.createMessageFormat(aPattern);
		formatter.setLocale(this.getDefaultLocale());
		return this.formatMessage(formatter, params, escaping);
	}

	/**
	 * Like formatMessage, but each parameter is rendered through displayValue against aNode and
	 * the context, so values appear as that node would show them. Wrapper parameters are handled
	 * first.
	 */
	protected final String formatMessageDisplayingValue(MessageFormat aMessageFormat, Object[] params, TNode aNode, ValueContext aValueContext) {
		if (params == null || params.length == 0) {
			return aMessageFormat.format(params);
		}
		Object[] formattedParams = new Object[params.length];
		for (int i = 0; i < formattedParams.length; i++) {
			formattedParams[i] = this.displayValue(params[i], aNode, aValueContext);
		}
		return aMessageFormat.format(formattedParams);
	}

	/**
	 * Uses an empty prefix. The result starts with the header line of the stack text, or is just
	 * the user message when the throwable is a compilation error.
	 */
	public final String formatPrintStackStrace(Throwable aThrowable) {
		return this.formatMessageWithThrowable("", aThrowable);
	}

	private String formatMessageWithThrowable(String msg, Throwable throwable) {

		// Print only the prepackaged string.
		if (throwable instanceof OCompilationError) {
			// A compilation error carries a prepared user message, so only that text is appended
			// directly to msg, with no separator and no stack frames.
			String throwableMsg = ((OCompilationError) throwable).getUserMessage().formatMessage(this.getDefaultLocale());
			return msg + throwableMsg;
		}

		// Format the stack trace.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		this.printStackTrace(msg, throwable, pw);
		return sw.toString();
	}

	public final String formatProfile(Profile aProfile) {
		// Uses the session's directory when a session exists.
		return this.formatProfile(aProfile, this.getDirectoryHandlerOrNull());
	}

	public final String formatProfile(Profile aProfile, DirectoryHandler directory) {
		// Without a directory, the profile's own format() text is shown.
		if (null == directory) {
			return aProfile.format();
		}

		return directory.displayProfile(aProfile, this.getDefaultLocale());
	}

	public final String getBooleanLabel(boolean b) {
		// Uses the localized true and false labels in the default locale.
		return b ? this.formatUserMessage(EbxMessages.get_BooleanLabel_True()) : this.formatUserMessage(EbxMessages.get_BooleanLabel_False());
	}

	public final String formatType(Object value, SchemaTypeName typeName) {
		return new SchemaTypeNameToDisplay(value, typeName).format(this);
	}

	public final String formatTypeBoolean(boolean b) {
		return this.formatTypeBoolean(Boolean.valueOf(b));
	}

	/**
	 * The float is widened to double before BigDecimal.valueOf, so the decimal shows the double's
	 * expansion. For example, 0.1f gives 0.10000000149011612.
	 */
	public final String formatTypeFloat(float f) {
		return this.formatTypeDecimal(BigDecimal.valueOf(f));
	}

	public final String formatTypeFloat(Float f) {
		return this.formatTypeDecimal(BigDecimal.valueOf(f.doubleValue()));
	}

	public final String formatTypeDate(Date d) {
		// Date, date-time and time all wrap the same Date with a different XML Schema type, so one
		// Date can print in three ways.
		return new SchemaTypeNameToDisplay(d, SchemaTypeName.XS_DATE).format(this);
	}

	public final String formatTypeDateTime(Date d) {
		return new SchemaTypeNameToDisplay(d, SchemaTypeName.XS_DATETIME).format(this);
	}

	public final String formatTypeDouble(Double d) {
		// BigDecimal.valueOf uses the double's shortest string, so 1.5 stays 1.5 before it is
		// formatted as a decimal.
		return this.formatTypeDecimal(BigDecimal.valueOf(d.doubleValue()));
	}

	public final String formatTypeDouble(double d) {
		return this.formatTypeDecimal(BigDecimal.valueOf(d));
	}

	public final String formatTypeDecimal(BigDecimal bd) {
		return new SchemaTypeNameToDisplay(bd, SchemaTypeName.XS_DECIMAL).format(this);
	}

	public final String formatTypeBoolean(Boolean b) {
		return new SchemaTypeNameToDisplay(b, SchemaTypeName.XS_BOOLEAN).format(this);
	}

	public final String formatTypeLong(long i) {
		return this.formatTypeLong(Long.valueOf(i));
	}

	public final String formatTypeLong(Long i) {
		// Long values are formatted under the XS_INT type name.
		return new SchemaTypeNameToDisplay(i, SchemaTypeName.XS_INT).format(this);
	}

	public final String formatTypeTime(Date d) {
		return new SchemaTypeNameToDisplay(d, SchemaTypeName.XS_TIME).format(this);
	}

	public final String formatUserWithSalutation(UserReference userReference) {
		return this.formatUserWithSalutation(userReference, this.getDirectoryHandlerOrNull());
	}

	public final String formatUserWithSalutation(UserReference userReference, DirectoryHandler directory) {
		// Falls back to the reference's own label when there is no directory or when the directory
		// does not define the user.
		if (null == directory) {
			return userReference.getLabel();
		}
		if (directory.isUserDefined(userReference)) {
			return directory.displayUserWithSalutation(userReference, this.getDefaultLocale());
		}
		return userReference.getLabel();
	}

	public final String formatUserMessage(Adaptation currentAdaptation, UserMessage userMessage) {
		// Adaptations that are not schema instances are rejected. For the rest, the dataset's
		// schema decides the locale list.
		if (!currentAdaptation.isSchemaInstance()) {
			throw new IllegalArgumentException("currentAdaptation must be a schema instance.");
		}
		return this.formatUserMessage(this.getLocalesForUserMessage(((TNode) currentAdaptation.getSchemaNode()).getSchema()), userMessage);
	}

	private String formatUserMessage(Locale aLocale, UserMessage userMessage, ValueToHTMLEscaping escaping) {

		// A null locale yields null, which lets the array variant move on to the next locale.
		if (aLocale == null) {
			return null;
		}

		// Try complete locale (language, country, variant).
		String text = this.formatUserMessage(userMessage, aLocale, escaping);
		if (text != null) {
			return text;
		}

		// Try language with country.
		if (aLocale.getVariant() != null) {
			text = this.formatUserMessage(userMessage, new Locale(aLocale.getLanguage(), aLocale.getCountry()), escaping);
		}
		if (text != null) {
			return text;
		}

		// Default to language only.
		if (aLocale.getCountry() != null) {
			text = this.formatUserMessage(userMessage, new Locale(aLocale.getLanguage()), escaping);
		}
		return text;

	}

	private String formatUserMessage(Locale[] locales, UserMessage userMessage) {
		return this.formatUserMessage(locales, userMessage, ValueToHTMLEscaping.NONE);
	}

	private String formatUserMessage(Locale[] locales, UserMessage userMessage, ValueToHTMLEscaping escaping) {
		// Null entries in the array are skipped. The result is null when no locale yields text.
		for (int i = 0; i < locales.length; i++) {
			if (locales[i] != null) {
				String text = this.formatUserMessage(locales[i], userMessage, escaping);
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}

	protected final String formatUserMessage(Schema schema, UserMessage userMessage) {
		// Unescaped variant that uses the schema's message locales.
		return this.formatUserMessage(schema, userMessage, ValueToHTMLEscaping.NONE);
	}

	protected final String formatUserMessage(Schema schema, UserMessage userMessage, ValueToHTMLEscaping escaping) {
		return this.formatUserMessage(this.getLocalesForUserMessage(schema), userMessage, escaping);
	}

	@EBXInternalAPI
	public final String formatUserMessage(UserMessage aMessage) {
		return this.formatUserMessage(aMessage, ValueToHTMLEscaping.NONE);
	}

	public final String formatUserMessage(UserMessage aMessage, ValueToHTMLEscaping escaping) {
		// Only the default locale is used here, with no fallback chain across locales.
		try {
			String formatUserMessage = this.formatUserMessage(aMessage, this.getDefaultLocale(), escaping);
			if (formatUserMessage == null) {
				return null;
			}
			return formatUserMessage;
		} catch (Exception ex) {
			// Every failure is counted for tests. In the serverless internal test mode it is
			// rethrown, wrapped with the raw message text. Otherwise it is logged, and callers get
			// an error string instead of an exception.
			DisplayPolicyProbeForTests.addOneToExceptionCount();
			if (VM.getMode().isServerless_TestInternal()) {
				throw new RuntimeException("Could not format message [" + aMessage.lookupRawString(this.getDefaultLocale()) + "].", ex);
			} else {
				VM.log.kernelError("Could not format user message[" + aMessage.lookupRawString(this.getDefaultLocale()) + "]. Exception: ", ex);
				return "Internal error. Could not format message because of exception: " + ex;
			}
		}
	}

	private String formatUserMessage(UserMessage aMessage, Locale aLocale, ValueToHTMLEscaping escaping) {
		// The message gets this policy, the locale and the escaping, and does its own formatting
		// with them.
		return aMessage.format(this, aLocale, escaping);
	}

	protected final String formatUserMessageLocalizedText(UserMessageLocalizedText userMessage, Locale aLocale, ValueToHTMLEscaping escaping) {
		// A message without localized text gives null, which lets the locale chains move on.
		LocalizedText localizedText = userMessage.getLocalizedText();
		if (localizedText == null) {
			return null;
		}
		// A format chosen through the schema of a node-label parameter wins. Otherwise the text
		// for aLocale is looked up or created, and null still means no text for this locale.
		MessageFormat messageFormat = this.getLocalizedTextMessageFormat(localizedText, userMessage.getParameters());
		if (messageFormat == null) {
			LocaleText lclText = localizedText.findLocaleTextOrCreate(aLocale);
			if (lclText == null) {
				return null;
			}
			messageFormat = lclText.getMessageFormat();
		}
		// Parameters are substituted through formatMessage, so each one is rendered by formatValue
		// with the same escaping.
		return this.formatMessage(messageFormat, userMessage.getParameters(), escaping);
	}

	public final String formatUserMessageSeverity(UserMessage msg) {
		// Checks go from most to least severe, so a message that answers true to several flags
		// gets the highest level. None of the flags gives the literal "unknown".
		if (msg.isFatal()) {
			return this.formatUserMessage(CompilationMessages.get_Compilation_Level_Fatal(Severity.INFO));
		}
		if (msg.isError()) {
			return this.formatUserMessage(CompilationMessages.get_Compilation_Level_Error(Severity.INFO));
		}
		if (msg.isWarning()) {
			return this.formatUserMessage(CompilationMessages.get_Compilation_Level_Warning(Severity.INFO));
		}
		if (msg.isInfo()) {
			return this.formatUserMessage(CompilationMessages.get_Compilation_Level_Info(Severity.INFO));
		}
		return "unknown";
	}

	protected final String formatUserMessageStringWithRemainingFeatures(UserMessage userMessage, String rawString, ValueToHTMLEscaping escaping) {
		// rawString is used as a MessageFormat pattern over the message's parameters. An attached
		// throwable appends its user message or stack text after it.
		String msg = this.formatMessage(rawString, userMessage.getParameters(), escaping);
		if (userMessage.getThrowable() == null) {
			return msg;
		}
		return this.formatMessageWithThrowable(msg, userMessage.getThrowable());
	}

	public final String formatValidationItem(ValidationReportItem anItem) {
		return this.formatValidationMessage(anItem.getMessage(), anItem.getSubject());
	}

	public final String formatValidationMessage(UserMessage msg, ValidationReportItemSubject subject) {
		// A null message gives only the no-messages text. Otherwise the result reads "severity
		// [subject]: text", and a null subject shows as "-".
		if (msg == null) {
			return this.formatUserMessage(CoreMessages.get_Validation_No_Messages());
		}
		String severityString = this.formatUserMessageSeverity(msg);
		String subjectString;
		if (subject == null) {
			subjectString = "-";
		} else {
			subjectString = this.formatValue(subject);
		}
		String messageString = this.formatUserMessage(msg);
		return severityString + " [" + subjectString + "]: " + messageString;
	}

	/**
	 * Appends PREFIX1 and the title, then, when details are wanted, the messages prefixed with
	 * PREFIX2, then a line break and a summary line.
	 */
	public final void formatValidationResult(String title, ValidationReportInternal aResultOrNull, StringBuilder sb, boolean displayDetails, boolean limitDisplay) {

		sb.append(PREFIX1);
		sb.append(title);
		if (aResultOrNull != null && displayDetails) {
			ValidationReportInternal.formatMessages(aResultOrNull, Severity.INFO, sb, TextUtils.LINE_SEPARATOR, PREFIX2, limitDisplay, this);
		}
		sb.append(TextUtils.LINE_SEPARATOR);
		sb.append(PREFIX1);
		// Errors count severity ERROR and above, while warnings and infos count only their exact
		// severity. Empty categories are left out, so 2 errors and 3 infos give " ****** 2 errors,
		// 3 infos." A null report leaves a bare PREFIX1 line, and no trailing line break is added.
		if (aResultOrNull != null && aResultOrNull.hasItemsOfSeverityOrMore(Severity.ERROR)) {
			sb.append(aResultOrNull.countItemsOfSeverityOrMore(Severity.ERROR));
			sb.append(" errors, ");
		}
		if (aResultOrNull != null && aResultOrNull.hasItemsOfSeverity(Severity.WARNING)) {
			sb.append(aResultOrNull.countItemsOfSeverity(Severity.WARNING));
			sb.append(" warnings, ");
		}
		if (aResultOrNull != null && aResultOrNull.hasItemsOfSeverity(Severity.INFO)) {
			sb.append(aResultOrNull.countItemsOfSeverity(Severity.INFO));
			sb.append(" infos.");
		}
	}

	public final String formatValue(Object value) {
		return this.formatValue(value, ValueToHTMLEscaping.NONE);
	}

	public final String formatValue(Object value, ValueToHTMLEscaping escaping) {
		// A RuntimeException from the type dispatch is counted, logged and replaced by
		// "{unexpected error}", so one bad value does not break a whole message.
		try {
			return this.formatValue_core(value, escaping);
		} catch (RuntimeException ex) {
			DisplayPolicyProbeForTests.addOneToExceptionCount();
			VM.log.kernelError("Unexpected error when formatting a value.", ex);
			return "{unexpected error}";
		}
	}

	/**
	 * Types are checked in order and the first match returns, so a value matching several checked
	 * types takes the earlier branch, and reordering changes the output. Only some branches apply
	 * anEscaping. A null value matches no branch and reaches String.valueOf, which gives "null".
	 * Subclasses may override this; formatValue wraps it with error handling.
	 */
	protected String formatValue_core(Object value, ValueToHTMLEscaping anEscaping) {
		if (value instanceof String) {
			return anEscaping.escape((String) value);
		}
		if (value instanceof Date) {
			return this.formatTypeDateTime((Date) value);
		}
		if (value instanceof LocalizedText) {
			return ((LocalizedText) value).getMessage(this.getDefaultLocale());
		}
		if (value instanceof Schema) {
			return ((Schema) value).toStringInfo(this.getDefaultLocale());
		}
		if (value instanceof SchemaLocation) {
			return ((SchemaLocation) value).toStringInfo(this.getDefaultLocale());
		}
		if (value instanceof Path) {
			return ((Path) value).format();
		}
		if (value instanceof StatePath) {
			return ((StatePath) value).toString();
		}
		if (value instanceof ParameterName) {
			return ((ParameterName) value).getName();
		}
		if (value instanceof CfNodeRef) {
			return ((CfNodeRef) value).format();
		}
		if (value instanceof ValidationItemSubjectOnPK) {
			return ((ValidationItemSubjectOnPK) value).format();
		}
		if (value instanceof CfNodeHolder) {
			// Shows the node's label and then its path in brackets, in the form "label
			// [/path/in/adaptation]".
			CfNodeHolder cnode = (CfNodeHolder) value;
			String message = this.getSchemaNodeLabelOrName(cnode.getSchemaNode());
			return message + " [" + cnode.getPathInAdaptation().format() + "]";
		}
		if (value instanceof XsAttribute) {
			return "'" + ((XsAttribute) value).getName() + "'";
		}
		if (value instanceof Adaptation) {
			// A record shows its label, with specific renderers enabled and the caller's escaping.
			// Any other adaptation shows its public reference.
			CfContent adapt = AdaptationBridge.toCfContent((Adaptation) value);
			if (adapt.isOccurrence()) {
				return this.getRecordLabel(adapt, true, anEscaping);
			}
			return adapt.toPublicReference();
		}
		if (value instanceof ValueWrapper) {
			return ((ValueWrapper) value).getPath().format();
		}
		if (value instanceof Element) {
			return this.formatXmlElement((Element) value);
		}
		if (value instanceof ValidationItemSubjectOnXmlElement) {
			Element element = ((ValidationItemSubjectOnXmlElement) value).getElement();
			return this.formatXmlElement(element);
		}
		if (value instanceof ValidationItemSubjectOnPath) {
			Path path = ((ValidationItemSubjectOnPath) value).getPath();
			return path.format();
		}
		if (value instanceof ValidationItemSubjectForSchemaWithTNode) {
			// Formats the wrapped node through the same dispatch.
			TNode tnode = ((ValidationItemSubjectForSchemaWithTNode) value).getTNode();
			return this.formatValue_core(tnode, anEscaping);
		}
		if (value instanceof ValidationItemSubjectForSchema) {
			// Subjects that cover the whole schema, with no node, show as empty text.
			return "";
		}
		if (value instanceof Type) {
			return this.getTypeLabel((Type) value, anEscaping);
		}
		if (value instanceof TNode) {
			TNode tnode = (TNode) value;
			return tnode.toStringId();
		}
		if (value instanceof TNodeFacet) {
			TNodeFacet tnodeFacet = (TNodeFacet) value;
			RtcFacet facet = tnodeFacet.getFacet();
			return tnodeFacet.getTNode().toStringId() + ", facet '" + facet.getXMLSchemaName() + "' (" + facet.toDisplayString(this.getDefaultLocale()) + ")";
		}
		if (value instanceof RtcFacet) {
			RtcFacet facet = (RtcFacet) value;
			return "Facet '" + facet.getXMLSchemaName() + "' (" + facet.toDisplayString(this.getDefaultLocale()) + ")";
		}
		if (value instanceof ConstraintKey) {
			return ((ConstraintKey) value).toDisplayString(this.getDefaultLocale());
		}
		if (value instanceof SchemaNodeValueToDisplay) {
			SchemaNodeValueToDisplay snv = (SchemaNodeValueToDisplay) value;
			return anEscaping.escape(snv.formatToXsString());
		}
		if (value instanceof SchemaTypeNameToDisplay) {
			SchemaTypeNameToDisplay dv = (SchemaTypeNameToDisplay) value;
			return dv.format(this);
		}
		if (value instanceof SchemaNodeLabelToDisplay) {
			return this.getSchemaNodeLabel((SchemaNodeLabelToDisplay) value);
		}
		if (value instanceof ValueToHTML_SafeString) {
			return ((ValueToHTML_SafeString) value).getSafeString();
		}
		if (value instanceof UserMessageParameterWithNoFormat) {
			Object parameterValue = ((UserMessageParameterWithNoFormat) value).getValue();
			if (parameterValue != null) {
				return parameterValue.toString();
			} else {
				return null;
			}
		}
		// I18n of dataspace display name.
		if (value instanceof HomeKey) {
			HomeKey homeKey = (HomeKey) value;
			return homeKey.toDisplayString(this.getDefaultLocale());
		}
		if (value instanceof DspDataspace) {
			try {
				// The dataspace is read as an AdaptationHome. A label that is null or blank after
				// escaping shows only the key name; otherwise label and name go into one combined
				// message.
				AdaptationHome home = (AdaptationHome) value;
				String label = anEscaping.escape(home.getLabel(this.getDefaultLocale()));
				String ref = home.getKey().getName();
				if (label == null || label.trim().length() == 0) {
					return ref;
				} else {
					return this.formatUserMessage(EbxMessages.get_Basic_Home_LabelAndReferenceOnly(label, ref));
				}
			} catch (Exception ex) {
				// Any failure while building the label is counted, and the key's format() text is
				// shown instead.
				DisplayPolicyProbeForTests.addOneToExceptionCount();
				return ((AdaptationHome) value).getKey().format();
			}
		}
		if (value instanceof UserMessage) {
			UserMessage m = (UserMessage) value;
			return anEscaping.escape(this.formatUserMessage(m));
		}
		if (value instanceof Profile) {
			return anEscaping.escape(this.formatProfile((Profile) value));
		}
		if (value instanceof CompilableObject) {
			return ((CompilableObject) value).toStringForLog();
		}
		if (value instanceof DisplayableBean) {
			return ((DisplayableBean) value).displayValue(new DisplayableBeanContextImpl(this));
		}
		// Format message on list
		if (value instanceof List) {
			// Each element goes through formatValue with the same anEscaping.
			// Elements are joined with " - ", so [a, b, c] becomes "a - b - c" and an empty list
			// gives "".
			StringBuilder formattedValue = new StringBuilder();
			for (Iterator<?> iterator = ((List<?>) value).iterator(); iterator.hasNext();) {
				Object objectToFormat = iterator.next();
				formattedValue = formattedValue.append(this.formatValue(objectToFormat, anEscaping));
				if (iterator.hasNext()) {
					formattedValue = formattedValue.append(" - ");
				}
			}
			return formattedValue.toString();
		}
		// Display label instead of name.
		if (value instanceof ModuleName) {
			UserMessage msg = ((ModuleName) value).getLabelOrName();
			return this.formatUserMessage(msg, anEscaping);
		}
		if (value instanceof DmeReportItemSubject) {
			// The subject reads "label (key)" when the extension label formats to non-empty text,
			// and just the key otherwise. It is then wrapped in the extension-subject message.
			DmeReportItemSubject dmeSubject = (DmeReportItemSubject) value;
			String extensionKey = dmeSubject.getExtensionKey().format();
			String subject = null;
			UserMessage extensionLabel = dmeSubject.getExtensionLabel();
			if (extensionLabel != null) {
				String label = anEscaping.escape(this.formatUserMessage(extensionLabel));
				if (StringUtils.isNotEmpty(label)) {
					subject = label + " (" + extensionKey + ")";
				}
			}
			if (StringUtils.isEmpty(subject)) {
				subject = extensionKey;
			}
			return this.formatUserMessage(CompilationMessages.get_Datamodel_Extension_Subject(Severity.INFO, subject));
		}
		if (value instanceof SncCfLogicalLinkFunction) {
			SncCfLogicalLinkFunction sncFunction = (SncCfLogicalLinkFunction) value;
			// Shows the node id followed by the constraint's XSD tag name.
			return sncFunction.getTNode().toStringId() + ", constraint '" + sncFunction.getXSDTagName() + "'";
		}
		return String.valueOf(value);
	}

	/**
	 * Writes the qualified name, then each attribute as name="value" in the element's order, for
	 * example xs:element name="city". Attribute values are appended as they are.
	 */
	private String formatXmlElement(Element anElement) {
		StringBuilder sb = new StringBuilder(64);
		sb.append(anElement.getQualifiedName());
		List<Attribute> attributes = anElement.getAttributes();
		Iterator<Attribute> ite = attributes.iterator();
		while (ite.hasNext()) {
			Attribute att = ite.next();
			sb.append(" ");
			sb.append(att.getQualifiedName());
			sb.append("=\"");
			sb.append(att.getValue());
			sb.append("\"");
		}
		return sb.toString();
	}

	/**
	 * Gives node-aware rendering of message parameters the same protection as formatValue:
	 * failures are counted, logged and shown as "{unexpected error}".
	 */
	private final String displayValue(Object value, TNode aNode, ValueContext aValueContext) {
		try {
			return this.displayValue_core(value, aNode, aValueContext);
		} catch (RuntimeException ex) {
			DisplayPolicyProbeForTests.addOneToExceptionCount();
			VM.log.kernelError("Unexpected error when formatting a value.", ex);
			return "{unexpected error}";
		}
	}

	private String displayValue_core(Object value, TNode aNode, ValueContext aValueContext) {
		// Label and type-name wrappers and no-format parameters are resolved without the node. A
		// no-format parameter holding null gives null.
		if (SchemaNodeLabelToDisplay.class.isInstance(value)) {
			return this.getSchemaNodeLabel((SchemaNodeLabelToDisplay) value);
		}
		if (SchemaTypeNameToDisplay.class.isInstance(value)) {
			SchemaTypeNameToDisplay typeName = (SchemaTypeNameToDisplay) value;
			return typeName.format(this);
		}
		if (UserMessageParameterWithNoFormat.class.isInstance(value)) {
			Object parameterValue = ((UserMessageParameterWithNoFormat) value).getValue();
			if (parameterValue != null) {
				return parameterValue.toString();
			}
			return null;
		}
		// A value wrapper is unwrapped to its raw value. Everything else is rendered as an
		// occurrence of aNode with labels enabled.
		Object valueToDisplay = value;
		if (SchemaNodeValueToDisplay.class.isInstance(value)) {
			SchemaNodeValueToDisplay snv = (SchemaNodeValueToDisplay) value;
			valueToDisplay = snv.getValue();
		}
		return this.displayOccurrence(aNode, valueToDisplay, true, aValueContext);
	}

	public final String getAdaptationDescription(Adaptation anAdaptation) {

		// Null adaptations and table records both give null. Datasets give the description from
		// the first of their locales whose header documentation has one.
		if (anAdaptation == null) {
			return null;
		}
		if (anAdaptation.isTableOccurrence()) {
			return null;
		}
		Locale[] locales = this.getLocalesForAdaptation(anAdaptation);
		LabelDescription headerDoc = this.getAdaptationHeaderDocumentation(anAdaptation);
		return this.getDocumentationDescription(locales, headerDoc);
	}

	private LabelDescription getAdaptationHeaderDocumentation(Adaptation anAdaptation) {
		// The documentation comes from the dataset that the adaptation maps to.
		CfContent content = AdaptationBridge.toCfContent(anAdaptation);
		return content.getDataset().getDocumentation();
	}

	/**
	 * <p>
	 * See {@link #getAdaptationLabelOrName(Adaptation)}: If no label is available, returns the name instead.
	 * </p>
	 */
	public final String getAdaptationLabel(Adaptation anAdaptation) {
		// Records use the record label with specific renderers enabled. Datasets use the header
		// documentation label, which can be null.
		if (anAdaptation == null) {
			return null;
		}
		if (anAdaptation.isTableOccurrence()) {
			return this.getRecordLabel(anAdaptation, true);
		}
		Locale[] locales = this.getLocalesForAdaptation(anAdaptation);
		LabelDescription headerDoc = this.getAdaptationHeaderDocumentation(anAdaptation);
		return this.getDocumentationLabel(locales, headerDoc);
	}

	@EBXInternalAPI
	public final String getAdaptationLabelOrName(Adaptation anAdaptation) {
		String label = this.getAdaptationLabel(anAdaptation);
		// Falls back to the adaptation's name when the label is null or empty.
		if (StringUtils.isEmpty(label)) {
			return anAdaptation.getAdaptationName().getStringName();
		}
		return label;
	}

	public final String getAdaptationLabelAndReference(Adaptation anAdaptation) {
		StringBuilder buffer = new StringBuilder();
		String label = this.getAdaptationLabel(anAdaptation);
		// Label and dataset reference go into one message. Without a label, a different message
		// shows only the reference.
		if (label == null || label.length() == 0) {
			buffer.append(this.formatUserMessage(EbxMessages.get_Customization_NoLabel(this.getAdaptationReference(anAdaptation))));
		} else {
			buffer.append(this.formatUserMessage(EbxMessages.get_Customization_LabelAndRef(label, this.getAdaptationReference(anAdaptation))));
		}
		return buffer.toString();
	}

	/**
	 * @see #getAdaptationLabelAndReference(Adaptation) .
	 */
	public final String getAdaptationLabelAndReferenceWithTitle(Adaptation anAdaptation) {

		return this.formatUserMessage(EbxMessages.get_Adaptation_LabelExtended(this.getAdaptationLabelAndReference(anAdaptation)));

	}

	public final String getAdaptationLabelAndReferenceWithBranch(Adaptation anAdaptation) {

		// Puts the dataspace's label or name in brackets ahead of the label and reference, in the
		// form "[dataspace] label-and-reference".
		final StringBuilder buffer = new StringBuilder();
		buffer.append("[");
		buffer.append(this.getAdaptationHomeLabelOrName(anAdaptation.getHome()));
		buffer.append("] ");
		buffer.append(this.getAdaptationLabelAndReference(anAdaptation));
		return buffer.toString();
	}

	public final String getAdaptationReference(Adaptation anAdaptation) {
		// Reads the reference from the content's dataset, so a record gives its dataset's name.
		CfContent content = AdaptationBridge.toCfContent(anAdaptation);
		return content.getDataset().getReference().getStringName();
	}

	/**
	 * Returns a comparator that first compares adaptation labels and then compares dataset references.
	 */
	public final Comparator<DstDataset> getComparatorByAdaptationLabel() {

		// Datasets under the same root, compared by identity, are ordered by their own label or
		// name. Datasets under different roots are ordered by their roots' labels, so children
		// group under their root. Ties on label, ignoring case, go by the datasets' own reference
		// names, also ignoring case. For example, "Sales" and "sales" under one root are ordered
		// by reference.
		return new Comparator<DstDataset>() {

			@Override
			public int compare(DstDataset head1, DstDataset head2) {

				DstDataset tree1 = head1.getRoot();
				DstDataset tree2 = head2.getRoot();

				String label1, label2;

				if (tree1 == tree2) { // same root dataset

					label1 = DisplayPolicyImpl.this.getAdaptationLabelOrName(head1.getAdaptation());
					label2 = DisplayPolicyImpl.this.getAdaptationLabelOrName(head2.getAdaptation());

					if (label1.equalsIgnoreCase(label2)) {
						return head1.getReference().getStringName().compareToIgnoreCase(head2.getReference().getStringName());
					}
					return (label1.compareToIgnoreCase(label2));
				}
				// different root datasets: the labels of the roots are used
				label1 = DisplayPolicyImpl.this.getAdaptationLabelOrName(tree1.getAdaptation());
				label2 = DisplayPolicyImpl.this.getAdaptationLabelOrName(tree2.getAdaptation());

				if (label1.equalsIgnoreCase(label2)) {
					return head1.getReference().getStringName().compareToIgnoreCase(head2.getReference().getStringName());
				}
				return (label1.compareToIgnoreCase(label2));
			}
		};
	}

	public final String getAdaptationHomeDescription(AdaptationHome home) {
		if (home == null) {
			return null;
		}
		return home.getDescription(this.getDefaultLocale());
	}

	/**
	 * See {@link #getAdaptationLabelOrName(Adaptation)}
	 * Returns {@link AdaptationHome#getLabelOrName(Locale)}, except for initial snapshot.
	 *
	 * @return the label of the adaptation home. For initial snapshot, building
	 *         a suitable label from its first branch child.
	 */
	@EBXInternalAPI
	public final String getAdaptationHomeLabelOrName(AdaptationHome home) {
		if (home == null) {
			return null;
		}
		// An initial snapshot takes its label, recursively, from a message built on its first
		// branch child, so the snapshot needs at least one branch child.
		if (home.isInitialVersion()) {
			AdaptationHome childDataSpace = home.getBranchChildren().get(0);
			return this.formatUserMessage(CoreMessages.get_DataSpace_InitialSnapshot(this.getAdaptationHomeLabelOrName(childDataSpace)));
		}
		return home.getLabelOrName(this.getDefaultLocale());
	}

	public abstract Locale getDefaultLocale();

	public final DirectoryHandler getDirectoryHandlerOrNull() {
		// Null when there is no session, which tells the profile and user formatters to use their
		// own fallbacks.
		SessionImpl session = this.getSessionOrNull();
		if (session == null) {
			return null;
		}
		return session.getDirectory();
	}

	public final boolean isRestoreFromHistory() {
		return this.isRestoreFromHistory;
	}

	public final void setRestoreFromHistory(boolean isRestoreFromHistory) {
		this.isRestoreFromHistory = isRestoreFromHistory;
	}

	public final String getRecordLabel(Adaptation anOccurrence, boolean enableSpecificRenderers) {
		return this.getRecordLabel(anOccurrence, enableSpecificRenderers, ValueToHTMLEscaping.NONE);
	}

	public final String getRecordLabel(Adaptation anOccurrence, boolean enableSpecificRenderers, ValueToHTMLEscaping escaping) {
		// Dataset instances have no record label and give null.
		CfContent content = AdaptationBridge.toCfContent(anOccurrence);
		if (content.isInstance()) {
			return null;
		}
		CfOccurrence occurrence = content.toOccurrence();
		CfTableFunction tableFunction = occurrence.getTableImpl().getTableFunction();
		UILabelRenderers uiLabelRenderers = tableFunction.getUILabelRenderers();
		// When specific renderers are enabled, the table's specific renderer takes precedence.
		// Otherwise the table's label renderers build the label. Either result goes through the
		// escaping.
		if (enableSpecificRenderers) {
			UILabelRenderer specificLabelRenderer = uiLabelRenderers.getSpecificLabelRendererOrNull();
			if (specificLabelRenderer != null) {
				return escaping.escape(this.getRecordLabelFromProgrammaticLabelRenderer(occurrence, specificLabelRenderer));
			}
		}
		return escaping.escape(uiLabelRenderers.getLabel(anOccurrence, this));
	}

	protected final String getRecordLabelFromProgrammaticLabelRenderer(CfOccurrence aRecord, UILabelRenderer aProgrammaticLabelRenderer) {
		try {
			// The renderer writes into a context buffer tied to this record and policy, and that
			// buffer is the result. Any exception is counted, logged and replaced by empty text.
			UILabelRendererContextImpl_WithDisplayPolicy rendererContext = new UILabelRendererContextImpl_WithDisplayPolicy(aRecord, this);
			aProgrammaticLabelRenderer.displayLabel(rendererContext);
			return rendererContext.getBuffer();
		} catch (Exception e) {
			DisplayPolicyProbeForTests.addOneToExceptionCount();
			VM.log.kernelError("Error getting label from specific label renderer", e);
			return "";
		}
	}

	/**
	 * The first locale with a non-null description wins. A locale entry that has only a label is
	 * skipped, and the search goes on.
	 */
	private String getDocumentationDescription(Locale[] locales, LabelDescription aDoc) {
		for (int i = 0; i < locales.length; i++) {
			Locale locale = locales[i];
			LabelDescriptionForLocale docForLocale = DisplayPolicyHelper.getDocumentationForLocale(locale, aDoc);
			if (docForLocale != null) {
				String description = docForLocale.getDescription();
				if (description != null) {
					return description;
				}
			}
		}
		return null;
	}

	public final String getDocumentationLabel(SchemaNode schemaNode, Label aDoc) {
		return this.getDocumentationLabel(this.getLocalesForSchemaNode(schemaNode), aDoc);
	}

	public final String getDocumentationLabel(SchemaNode schemaNode, LabelDescription aDoc) {
		return this.getDocumentationLabel(this.getLocalesForSchemaNode(schemaNode), aDoc);
	}

	/**
	 * The first locale with a non-null label wins. Entries without a label do not end the search,
	 * and null means none was found.
	 */
	private String getDocumentationLabel(Locale[] locales, LabelDescription aDoc) {
		for (int i = 0; i < locales.length; i++) {
			Locale locale = locales[i];
			LabelDescriptionForLocale docForLocale = DisplayPolicyHelper.getDocumentationForLocale(locale, aDoc);
			if (docForLocale != null) {
				String label = docForLocale.getLabel();
				if (label != null) {
					return label;
				}
			}
		}
		return null;
	}

	private String getDocumentationLabel(Locale[] locales, Label aDoc) {
		for (int i = 0; i < locales.length; i++) {
			Locale locale = locales[i];
			LabelForLocale docForLocale = DisplayPolicyHelper.getDocumentationForLocale(locale, aDoc);
			if (docForLocale != null) {
				String label = docForLocale.getLabel();
				if (label != null) {
					return label;
				}
			}
		}
		return null;
	}

	public final String getExceptionReason(UowErrorWithUserMessage anException, String defaultAccessPermissionErrorMessage) {
		// A permission exception shows the read-only reason in the default locale, else the
		// permission's label, or the given default text when there is no permission. Any other
		// exception shows its message item through formatValue.
		if (NodePermissionException.class.isAssignableFrom(anException.getClass())) {
			// Security exception
			AccessPermission accessPermission = ((NodePermissionException) anException).getAccessPermission();
			if (accessPermission == null) {
				return defaultAccessPermissionErrorMessage;
			}
			if (accessPermission.getReadOnlyReason() != null) {
				return accessPermission.getReadOnlyReason().formatMessage(this.getDefaultLocale());
			}
			return accessPermission.getLabel();
		}
		return this.formatValue(anException.getMessageItem().getMessage());
	}

	public final String getFacetConstraintDisplayString(Facet facet, Constraint<?> constraint, ValueContextAbstract aContext) {
		// Uses the facet's locales. The first non-null user documentation wins, and null means
		// none.
		Locale[] locales = this.getLocalesForFacet(facet);
		for (int i = 0; i < locales.length; i++) {
			String result = constraint.toUserDocumentation(locales[i], aContext);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	public final String getFacetConstraintDisplayString(Facet facet, ConstraintOnTable constraintOnTable, ValueContextAbstract aContext) {
		Locale[] locales = this.getLocalesForFacet(facet);
		for (int i = 0; i < locales.length; i++) {
			String result = constraintOnTable.toUserDocumentation(locales[i], aContext);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	protected final OFormat getDefaultFormat(TNode aNode) {
		// Only the first of the node's locales is used, so getLocalesForSchemaNode must return at
		// least one entry.
		Locale[] locales = this.getLocalesForSchemaNode(aNode);
		return aNode.lookupFormat(locales[0]);
	}

	protected final String getDefaultListSeparator(TNode aNode) {
		// Like getDefaultFormat, this reads only the first locale, which must exist.
		Locale[] locales = this.getLocalesForSchemaNode(aNode);
		return aNode.lookupFormatListSeparator(locales[0]);
	}

	protected abstract FormattingPolicy getFormattingPolicy();

	protected abstract Locale[] getLocalesForAdaptation(Adaptation anAdaptation);

	protected abstract Locale[] getLocalesForValueContext(ValueContext valueContext);

	protected abstract Locale[] getLocalesForFacet(Facet facet);

	/**
	 * Returns the list of locales for a given node. This method allows to adapt the call {@link #getNomenclatureItemLabel(SchemaNode, NomenclatureItem)}
	 *
	 * @param schemaNode
	 *            The node to get the merged list of locales.
	 * @return The list of locales
	 */
	protected abstract Locale[] getLocalesForNomenclatureItem(SchemaNode schemaNode);

	protected abstract Locale[] getLocalesForSchema(Schema schema);

	protected abstract Locale[] getLocalesForSchemaNode(SchemaNode schemaNode);

	protected abstract Locale[] getLocalesForType(Type type);

	protected abstract Locale[] getLocalesForUserMessage(Schema schema);

	public final List<Locale> getLocalesToUseByPreferencesForOResourceExternal(Schema aSchema) {
		// Returns a fixed-size list backed by the locale array in schema preference order.
		Locale[] locales = this.getLocalesForSchema(aSchema);
		return Arrays.asList(locales);
	}

	private MessageFormat getLocalizedTextMessageFormat(LocalizedText localizedText, Object[] parameters) {
		// The schema comes from the first parameter that is a node-label wrapper.
		Schema schema = null;
		if (parameters != null) {
			for (int i = 0; i < parameters.length; i++) {
				if (SchemaNodeLabelToDisplay.class.isInstance(parameters[i])) {
					schema = ((SchemaNodeLabelToDisplay) parameters[i]).getTNode().getSchema();
					break;
				}
			}
		}
		MessageFormat format = null;
		// getLocalesForSchema is called even when no schema was found. In that case no format is
		// looked up in any iteration, null is returned, and the caller falls back to the text
		// stored per locale.
		Locale[] locales = this.getLocalesForSchema(schema);
		for (int i = 0; i < locales.length; i++) {
			if (schema != null) {
				format = DisplayPolicyHelper.getMessageFormat(locales[i], localizedText);
			}
			if (format != null) {
				return format;
			}
		}
		return null;
	}

	public final String getNomenclatureItemLabel(SchemaNode schemaNode, NomenclatureItem<?> currentItem) {
		// Falls back to the item's default label when no locale provides one.
		Locale[] locales = this.getLocalesForNomenclatureItem(schemaNode);
		for (int i = 0; i < locales.length; i++) {
			String label = DisplayPolicyHelper.getLabel(false, currentItem, locales[i]);
			if (label != null) {
				return label;
			}
		}
		return currentItem.getDefaultLabel();
	}

	public final OFormat getOFormat(TNode aNode) {
		// Takes the format from the module's front-end formatting policy for the default locale,
		// not from the node's locale list that getDefaultFormat uses.
		FormattingPolicy policy = aNode.getSchema().getModule().getFrontEndFormattingPolicy(this.getDefaultLocale());
		return aNode.getType().getFormatFromPolicy(policy);
	}

	public final String getViewDescription(Adaptation anAdaptation, PersistedTableViewDefinition view, ValueToHTMLEscaping escaping) {
		Locale[] locales = this.getLocalesForAdaptation(anAdaptation);
		LabelDescription docs = view.getDocumentation();
		// The description from the first matching locale is escaped before it is returned.
		return escaping.escape(this.getDocumentationDescription(locales, docs));
	}

	public final String getViewLabel(Adaptation anAdaptation, PersistedTableViewDefinition view) {
		return this.getViewLabel(anAdaptation, view, ValueToHTMLEscaping.NONE);
	}

	public final String getViewLabel(Adaptation anAdaptation, PersistedTableViewDefinition view, ValueToHTMLEscaping escaping) {
		Locale[] locales = this.getLocalesForAdaptation(anAdaptation);
		LabelDescription docs = view.getDocumentation();
		return escaping.escape(this.getDocumentationLabel(locales, docs));
	}

	public final String getViewLabelOrDefault(Adaptation anAdaptation, PersistedTableViewDefinition view, Session session) {
		return this.getViewLabelOrDefault(anAdaptation, view, ValueToHTMLEscaping.NONE, session);
	}

	public final String getViewLabelOrDefault(Adaptation anAdaptation, PersistedTableViewDefinition view, ValueToHTMLEscaping escaping, Session session) {
		// An empty label falls back to a default name, which does not go through the escaping.
		String label = this.getViewLabel(anAdaptation, view, escaping);
		if (!StringUtils.isEmpty(label)) {
			return label;
		}
		return this.getDefaultLabelForView(anAdaptation, view, session);
	}

	public final String getViewLabelOrDefaultWithPublicationName(Adaptation anAdaptation, PersistedTableViewDefinition view, Session session) {
		// Delegates to getViewLabelOrDefault without escaping, exactly as the shorter overload
		// does.
		return this.getViewLabelOrDefault(anAdaptation, view, ValueToHTMLEscaping.NONE, session);
	}

	private String getDefaultLabelForView(Adaptation anAdaptation, PersistedTableViewDefinition view, Session session) {
		// Tabular and tile views show the target table node's label or name. Any other view is
		// treated as a HierarchyDefinition and named after its hierarchy expression.
		if (view.isTabular() || view.isTile()) {
			SchemaNode targetTableNode = anAdaptation.getSchemaNode().getNode(view.getTablePath());
			return this.getSchemaNodeLabelOrName(targetTableNode);
		}
		return HierarchyUtils.getDefaultHierarchyViewLabel(((HierarchyDefinition) view).getHierarchyExpression());
	}

	private Object getResource(I18nResource aResource, Locale[] locales) {
		// Returns the first non-null resource over the locales, or the resource's own default when
		// none matches.
		for (int i = 0; i < locales.length; i++) {
			Object result = DisplayPolicyHelper.getResource(locales[i], aResource);
			if (result != null) {
				return result;
			}
		}
		return aResource.i18n_getDefaultResource();
	}

	public final UILabelRendererExpression getPreferredUILabelRendererExpression(Adaptation aRecord, UILabelRenderers aLabelRenderers) {
		Locale[] locales = this.getLocalesForAdaptation(aRecord);
		// The result is cast, so the renderers resource must hold UILabelRendererExpression
		// values.
		return (UILabelRendererExpression) this.getResource(aLabelRenderers, locales);
	}

	public final UILabelRendererExpression getPreferredUILabelRendererExpression(ValueContext aContext, I18nResource aLabelRenderers) {
		Locale[] locales = this.getLocalesForValueContext(aContext);
		return (UILabelRendererExpression) this.getResource(aLabelRenderers, locales);
	}

	public final UILabelRendererExpression getPreferredUILabelRendererExpression(Schema aSchema, UILabelRenderers aLabelRenderers) {
		Locale[] locales = this.getLocalesForSchema(aSchema);
		return (UILabelRendererExpression) this.getResource(aLabelRenderers, locales);
	}

	public final RequestSortCriteria getRequestSortCriteria(SchemaNode aNode, RequestSortCriteria_I18n aI18nResource) {
		Locale[] locales = this.getLocalesForSchemaNode(aNode);
		// Uses the node's locales, and the resource must hold RequestSortCriteria values because
		// of the cast.
		return (RequestSortCriteria) this.getResource(aI18nResource, locales);
	}

	private String getTypeDescription(Type type, ValueToHTMLEscaping anEscaping) {
		// Resolves the type description as a schema message against the type's compiled schema.
		return this.formatUserMessage(UserMessageSchema.onSchema(type.getSchemaAsCompiled(), type.getDescription()), anEscaping);
	}

	public final String getSchemaNodeDescription(SchemaNode aNode) {
		// Defaults to INNER_HTML escaping.
		return this.getSchemaNodeDescription(aNode, ValueToHTMLEscaping.INNER_HTML);
	}

	public final String getSchemaNodeDescription(SchemaNode aNode, ValueToHTMLEscaping anEscaping) {
		TNode tnode = (TNode) aNode;
		// The occurrence root node hands over to its table node, so a record and its table share
		// one description.
		if (tnode.isTableOccurrenceRootNode()) {
			// The occurrence root node delegates to its table node
			return this.getSchemaNodeDescription(aNode.getTableNode(), anEscaping);
		}
		// Programmatic schema documentation comes first, evaluated in the node's locale. A failure
		// there is logged and rethrown, not hidden. An empty result falls through to the type
		// description.
		SchemaDocumentation documentation = tnode.getSchema().getSchemaDocumentationHolder().getDocumentation();
		if (documentation != null) {
			SchemaDocumentationContextImpl context = new SchemaDocumentationContextImpl(this.getSchemaNodeLocale(tnode), this.getSessionOrNull(), tnode);
			String description;
			try {
				description = documentation.getDescription(context);
			} catch (Exception ex) {
				VM.log.kernelError("Unexpected error when retrieving programmatic description for node: [" + aNode + "].", ex);
				throw ex;
			}
			if (StringUtils.isNotEmpty(description)) {
				return description;
			}
		}
		return this.getTypeDescription(tnode.getType(), anEscaping);
	}

	public final String getSchemaNodeDescription(SchemaNode aNode, String defaultMessage) {
		String message = this.getSchemaNodeDescription(aNode);
		// The default is used only for a null description, not for an empty one.
		return message != null ? message : defaultMessage;
	}

	protected final String getSchemaNodeDescriptionTolerant(Schema aSchema, Path aPath) {
		TNode rootNode = aSchema.getRootTNode();
		// Gives null when the path does not lead to a node in the schema.
		TNode node = rootNode.getTNodeOrNull(aPath);
		if (node == null) {
			return null;
		}
		return this.getSchemaNodeDescription(node);
	}

	private String getSchemaNodeLabel(SchemaNodeLabelToDisplay wrapper) {
		return this.getSchemaNodeLabelOrName(wrapper.getTNode());
	}

	@EBXInternalAPI
	public final String getSchemaNodeLabelOrName(SchemaNode aNode) {
		// Defaults to INNER_HTML escaping.
		return this.getSchemaNodeLabelOrName(aNode, ValueToHTMLEscaping.INNER_HTML);
	}

	public final String getSchemaNodeLabelOrName(SchemaNode aNode, ValueToHTMLEscaping escaping) {
		TNode tnode = (TNode) aNode;
		if (tnode.isTableOccurrenceRootNode()) {
			// The occurrence root node delegates to its table node
			return this.getSchemaNodeLabelOrName(aNode.getTableNode(), escaping);
		}
		// Tries programmatic documentation first, then the type label, then the escaped last step
		// of the schema path. For example, /address/city with no labels gives "city". Programmatic
		// failures are logged and rethrown.
		SchemaDocumentation documentation = tnode.getSchema().getSchemaDocumentationHolder().getDocumentation();
		if (documentation != null) {
			SchemaDocumentationContextImpl context = new SchemaDocumentationContextImpl(this.getSchemaNodeLocale(tnode), this.getSessionOrNull(), tnode);
			String label;
			try {
				label = documentation.getLabel(context);
			} catch (Exception ex) {
				VM.log.kernelError("Unexpected error when retrieving programmatic label for node: [" + aNode + "].", ex);
				throw ex;
			}
			if (StringUtils.isNotEmpty(label)) {
				return label;
			}
		}
		String result = this.getTypeLabel(tnode.getType(), escaping);
		if (result != null) {
			return result;
		}
		return escaping.escape(aNode.getPathInSchema().getLastStep().format());
	}

	public final String getSchemaNodeLabelOrNameTolerant(Schema aSchema, Path aPath) {
		TNode rootNode = aSchema.getRootTNode();
		TNode node = rootNode.getTNodeOrNull(aPath);
		// An unknown path shows its last step unescaped. A known node uses the INNER_HTML
		// escaping.
		if (node == null) {
			return aPath.getLastStep().format();
		}
		return this.getSchemaNodeLabelOrName(node);
	}

	/**
	 * Joins labels from the top ancestor down with " / ", for example "Address / City". The root
	 * and the typed-object root are left out.
	 */
	public final String getSchemaNodeLabelWithParents(SchemaNode aNode) {
		StringBuilder aBuffer = new StringBuilder();
		this.getSchemaNodeLabelWithParents((TNode) aNode, aBuffer);
		return aBuffer.toString();
	}

	private String getSchemaNodeLabelWithParentsAndIndexes(SchemaNode aNode, Path indexedPath, boolean isXPathIndex) {
		// A path without indexes uses the plain variant. Otherwise the recursion starts from the
		// last step of the path.
		if (!indexedPath.isIndexed()) {
			return this.getSchemaNodeLabelWithParents(aNode);
		}
		StringBuilder aBuffer = new StringBuilder();
		this.getSchemaNodeLabelWithParentsAndIndexes((TNode) aNode, aBuffer, indexedPath, indexedPath.getSize() - 1, isXPathIndex);
		return aBuffer.toString();
	}

	private void getSchemaNodeLabelWithParentsAndIndexes(TNode aNode, StringBuilder aBuffer, Path indexedPath, int pathIndex, boolean isXPathIndex) {
		// Parents are handled first, so ancestors print first. Each level up uses the previous
		// step of indexedPath, which needs the node depth and the path steps to line up. Only the
		// schema root stops the walk here.
		TNode parentNode = aNode.getTNodeOrNull(Path.PARENT);
		if (parentNode != null && !Path.ROOT.equals(parentNode.getPathInAdaptation())) {
			this.getSchemaNodeLabelWithParentsAndIndexes(parentNode, aBuffer, indexedPath, pathIndex - 1, isXPathIndex);
			aBuffer.append(" / ");
		}
		Step step = indexedPath.getStep(pathIndex);
		String label = this.getSchemaNodeLabelOrName(aNode);
		aBuffer.append(label);
		if (step.isIndexed()) {
			// Step indexes are 0-based; XPath-like display is 1-based.
			int index = step.getIndex();
			// With the XPath flag, step index 0 is shown as "[1]".
			if (isXPathIndex) {
				index++;
			}
			aBuffer.append("[" + index + "]");
		}
	}

	public final String getValidationItemSubjectLabelWithParent(ValidationReportItemSubjectTNodeAware item) {
		// The XPath flag equals isIndexed, and paths without indexes return early, so any index
		// shown here is 1-based. The first item therefore appears as "Items[1] / Name".
		return this.getSchemaNodeLabelWithParentsAndIndexes(item.getTNode(), item.getPathInAdaptation(), item.getPathInAdaptation().isIndexed());
	}

	private void getSchemaNodeLabelWithParents(TNode aNode, StringBuilder aBuffer) {
		TNode parentNode = aNode.getTNodeOrNull(Path.PARENT);
		if (parentNode != null && !Path.ROOT.equals(parentNode.getPathInAdaptation())
				&& !parentNode.getPathInAdaptation().equals(TypedObject.ROOT_PATH)) {
			this.getSchemaNodeLabelWithParents(parentNode, aBuffer);
			aBuffer.append(" / ");
		}

		String label = this.getSchemaNodeLabelOrName(aNode);

		aBuffer.append(label);
	}

	public final String getServiceConfirmation(UsdService serviceSpecification) {

		// By default, the confirmation is built from the service label

		UsdConfirmationOnServiceLaunch confirmation = serviceSpecification.getConfirmation();
		// A confirmation text is built from the service label when none is configured, when none
		// is given as a message, or when the message formats to empty text. A disabled
		// confirmation returns null.
		if (confirmation == null) {
			return this.formatUserMessage(EbxMessages.get_Service_ConfirmationFromLabel(this.getServiceLabel(serviceSpecification)));
		}
		if (confirmation.isConfirmationDisabled()) {
			return null;
		}
		UserMessage confirmationMessage = confirmation.getConfirmationMessage();
		if (confirmationMessage == null) {
			return this.formatUserMessage(EbxMessages.get_Service_ConfirmationFromLabel(this.getServiceLabel(serviceSpecification)));
		}
		String confirmationText = this.formatUserMessage(confirmationMessage);
		if (StringUtils.isEmpty(confirmationText)) {
			return this.formatUserMessage(EbxMessages.get_Service_ConfirmationFromLabel(this.getServiceLabel(serviceSpecification)));
		}
		return confirmationText;
	}

	/**
	 * Returns UserMessage defining the confirmation message of the service
	 *
	 */
	public final UserMessage getServiceConfirmationMessage(UsdService serviceSpecification) {

		// By default, the confirmation is built from the service label

		UsdConfirmationOnServiceLaunch confirmation = serviceSpecification.getConfirmation();
		// Makes the same choices as getServiceConfirmation but returns the message. The configured
		// message is formatted only to check that it is not empty.
		if (confirmation == null) {
			return EbxMessages.get_Service_ConfirmationFromLabel(this.getServiceLabel(serviceSpecification));
		}
		if (confirmation.isConfirmationDisabled()) {
			return null;
		}
		UserMessage confirmationMessage = confirmation.getConfirmationMessage();
		if (confirmationMessage == null) {
			return EbxMessages.get_Service_ConfirmationFromLabel(this.getServiceLabel(serviceSpecification));
		}
		String confirmationText = this.formatUserMessage(confirmationMessage);
		if (StringUtils.isEmpty(confirmationText)) {
			return EbxMessages.get_Service_ConfirmationFromLabel(this.getServiceLabel(serviceSpecification));
		}
		return confirmationMessage;
	}

	public final String getServiceDescription(UsdService serviceSpecification) {
		UserMessage serviceDescription = serviceSpecification.getDescription();
		if (serviceDescription == null) {
			return null;
		} else {
			return this.formatUserMessage(serviceDescription);
		}
	}

	public final String getServiceLabel(UsdService serviceSpecification) {
		String label = this.getServiceLabelOrNull(serviceSpecification);
		// Falls back to the service name from the key when the label is missing or empty.
		if (StringUtils.isEmpty(label)) {
			return serviceSpecification.getServiceKey().getServiceName();
		} else {
			return label;
		}
	}

	public final String getServiceGroupLabel(UsdGroup serviceGroup) {
		String label = this.getServiceGroupLabelOrNull(serviceGroup);
		// Falls back to the group name from the key when the label is missing or empty.
		if (StringUtils.isEmpty(label)) {
			return serviceGroup.getKey().getServiceGroupName();
		} else {
			return label;
		}
	}

	public final String getServiceLabelOrNull(UsdService serviceSpecification) {
		UserMessage label = serviceSpecification.getLabel();
		if (label == null) {
			return null;
		} else {
			return this.formatUserMessage(label);
		}
	}

	public final String getServiceLabelForEnumeration(UsdService service) {
		// Gives "label [key]" only when the label is non-empty and a key exists; otherwise null,
		// with no fallback to the name.
		if (service == null) {
			return null;
		}
		String serviceLabel = this.getServiceLabelOrNull(service);
		if (StringUtils.isEmpty(serviceLabel)) {
			return null;
		}
		ServiceKey serviceKey = service.getServiceKey();
		if (serviceKey == null) {
			return null;
		}
		return serviceLabel + " [" + serviceKey.format() + "]";
	}

	public final String getServiceGroupLabelOrNull(UsdGroup serviceGroup) {
		UserMessage label = serviceGroup.getLabel();
		if (label == null) {
			return null;
		} else {
			return this.formatUserMessage(label);
		}
	}

	private boolean isJavaGeneratedDynamicDocumentation(Type type) {
		// True when the compiled schema carries programmatic documentation.
		return (type.getSchemaAsCompiled() != null && type.getSchemaAsCompiled().getSchemaDocumentationHolder().getDocumentation() != null);
	}

	private String getTypeLabel(Type type, ValueToHTMLEscaping escaping) {

		// The label is formatted unescaped first, so escaping is applied only once, below.
		String typeLabel = this.formatUserMessage(UserMessageSchema.onSchema(type.getSchemaAsCompiled(), type.getLabel()));

		// The element-name fallback and programmatic labels are returned unescaped; only declared
		// labels go through the escaping.
		if (StringUtils.isEmpty(typeLabel)) {
			// Fallback: use type element name
			return type.getElementName().format();
		}

		// Programmatic documentation: the label is returned without escaping
		if (this.isJavaGeneratedDynamicDocumentation(type)) {
			return typeLabel;
		}

		return escaping.escape(typeLabel);
	}

	public final String getBeanLabel(JBSBeanDeclaration beanDeclaration) {
		String labelForBuiltIn = this.formatUserMessage(CoreMessages.get_Workflow_Builtin_Key());
		JBSBeanKey beanKey = beanDeclaration.getBeanKey();
		// retrieve by default the class name
		String classNameLabel = beanKey.getClassName();
		StringBuilder label = new StringBuilder("");
		// The result is a bracketed origin, either the built-in text or the module name, then the
		// declared label, or the class name when the declared label is missing or formats empty.
		if (beanKey.isBuiltIn()) {
			label.append("[").append(labelForBuiltIn).append("] ");
		} else {
			label.append("[").append(beanKey.getModuleName().getStringName()).append("] ");
		}

		// the label is retrieved in the declaration if it is present
		JBSDeclaration declaration = beanDeclaration.getDeclaration();
		if (declaration != null && declaration.getLabel() != null) {
			String stringBeanLabel = this.formatUserMessage(declaration.getLabel());
			if (!StringUtils.isEmpty(stringBeanLabel)) {
				classNameLabel = stringBeanLabel;
			}
		}
		return label.append(classNameLabel).toString();
	}

	public final String getBeanDescription(JBSBeanDeclaration beanDeclaration) {
		JBSDeclaration declaration = beanDeclaration.getDeclaration();
		return this.getJBSDeclarationDescription(declaration);
	}

	public final String getServiceDeclarationLabel(JBSServiceDeclaration serviceDeclaration) {
		JBSServiceDeclarationKey serviceDeclarationKey = serviceDeclaration.getServiceDeclarationKey();
		JBSDeclaration declaration = serviceDeclaration.getDeclaration();
		ServiceKey serviceKey = serviceDeclarationKey.getServiceKey();
		// defaults to the service name
		String serviceNameLabel = (serviceKey == null) ? "" : serviceKey.getServiceName();
		StringBuilder label = new StringBuilder("");

		// Display always errors for declaration
		if (serviceDeclaration.hasErrors()) {
			// Declarations with errors start with the error text in upper case between "***"
			// markers, before the bracketed origin.
			label.append("***");
			label.append(this.formatUserMessage(CoreMessages.get_Workflow_Service_Label_Error()).toUpperCase());
			label.append("***");
		}

		// The origin is the built-in text, "module - schema file" for schema services, or else the
		// module name. The label that follows is empty when there is no service key and no
		// declared label.
		if (serviceDeclarationKey.isServiceBuiltIn()) {
			label.append("[").append(this.formatUserMessage(CoreMessages.get_Workflow_Builtin_Key())).append("] ");
		} else if (serviceDeclarationKey.isServiceSchema()) {
			label.append("[");
			label.append(serviceDeclarationKey.getModuleName().getStringName());
			label.append(" - ");
			label.append(serviceDeclarationKey.getFileNameSchema()).append("] ");
		} else {
			label.append("[").append(serviceDeclarationKey.getModuleName().getStringName()).append("] ");
		}

		// the label is retrieved in the declaration if it is present
		if (declaration != null && declaration.getLabel() != null) {
			String stringServiceLabel = this.formatUserMessage(declaration.getLabel());
			if (!StringUtils.isEmpty(stringServiceLabel)) {
				// re-put the service label to override default one
				serviceNameLabel = stringServiceLabel;
			}
		}

		return label.append(serviceNameLabel).toString();
	}

	public final String getServiceDeclarationDescription(JBSServiceDeclaration serviceDeclaration) {
		JBSDeclaration declaration = serviceDeclaration.getDeclaration();
		return this.getJBSDeclarationDescription(declaration);
	}

	private String getJBSDeclarationDescription(JBSDeclaration declaration) {
		// no description for default cases
		if (declaration == null) {
			return "";
		}
		UserMessage description = declaration.getDescription();
		if (description == null) {
			return "";
		}
		return this.formatUserMessage(description);
	}

	public final String getPropertyBeanLabel(JBSPropertyDeclaration propertyDeclaration) {
		String label = propertyDeclaration.getName();
		UserMessage labelMessage = propertyDeclaration.getLabel();
		// Falls back to the property name when there is no label or it formats to empty text.
		if (labelMessage == null) {
			return label;
		}
		String stringLabel = this.formatUserMessage(labelMessage);
		if (StringUtils.isEmpty(stringLabel)) {
			return label;
		} else {
			return stringLabel;
		}
	}

	public final String getPropertyBeanDescription(JBSPropertyDeclaration propertyDeclaration) {
		UserMessage labelDescription = propertyDeclaration.getDescription();
		if (labelDescription == null) {
			// Gives an empty string rather than null when there is no description.
			return "";
		}
		return this.formatUserMessage(labelDescription);
	}

	public abstract String getURLForResourceDynamically(com.daldador.base.repository.Module module, OResourceTypeExternal resourceType, String resourceName, Locale locale);

	protected void printStackTrace(String msg, Throwable throwable, final PrintWriter pw) {

		// Prints the header, then frames up to the first frame of the root compiler class. That
		// frame and all later ones are summarised as "... n more". For example, 10 frames with the
		// compiler at index 6 print frames 0 to 5 and then "... 3 more". Causes follow, each
		// trimmed against this trace.
		this.printStackTraceHeader(msg, throwable, pw);
		StackTraceElement[] trace = throwable.getStackTrace();
		// Stop at the first frame of the root compiler
		int i = 0;
		for (; i < trace.length; i++) {
			StackTraceElement line = trace[i];
			if (!RootThreadSafeCompiler.class.getName().equals(line.getClassName())) {
				this.printStackTraceLine(line, pw);
			} else {
				int more = trace.length - i - 1;
				if (more > 0) {
					this.printStackTraceMore(pw, more);
				}
				break;
			}
		}
		Throwable cause = throwable.getCause();
		if (cause != null) {
			this.printStackTraceAsCause(cause, pw, trace);
		}
	}

	private void printStackTraceAsCause(Throwable throwable, final PrintWriter pw, StackTraceElement[] causedTrace) {
		// Print our stack trace
		StackTraceElement[] trace = throwable.getStackTrace();

		// Compute number of frames in common between this and caller
		int m = trace.length - 1;
		int n = causedTrace.length - 1;
		while (m >= 0 && n >= 0 && trace[m].equals(causedTrace[n])) {
			m--;
			n--;
		}
		int framesInCommon = trace.length - 1 - m;
		this.printStackTraceCauseHeader(throwable, pw);
		for (int i = 0; i <= m; i++) {
			StackTraceElement line = trace[i];
			this.printStackTraceLine(line, pw);
		}
		if (framesInCommon != 0) {
			this.printStackTraceMore(pw, framesInCommon);
		}
		Throwable ourCause = throwable.getCause();
		if (ourCause != null) {
			this.printStackTraceAsCause(ourCause, pw, trace);
		}
	}

	private void printStackTraceCauseHeader(Throwable throwable, final PrintWriter pw) {
		// Each cause starts on a new line with the same indent text as PREFIX3.
		pw.println();
		pw.print(" **               ");
		pw.print("Caused by: " + throwable);
	}

	private void printStackTraceHeader(String msg, Throwable throwable, final PrintWriter pw) {
		// msg goes on its own line, then the throwable's toString without a line break, because
		// each later line starts with println.
		pw.println(msg);
		pw.print(" **               ");
		pw.print(throwable.toString());
	}

	private void printStackTraceLine(StackTraceElement line, final PrintWriter pw) {
		// Frames are trimmed and written on new lines with the shared indent.
		pw.println();
		pw.print(" **               ");
		pw.print(line.toString().trim());
	}

	private void printStackTraceMore(final PrintWriter pw, int framesInCommon) {
		pw.println();
		pw.print(" **               ");
		pw.print("... " + framesInCommon + " more");
	}

	@Override
	public final String toString() {
		// Shows the default locale and the identity hash.
		return new OToString(this).appendItem(this.getDefaultLocale()).finishWithHashCode();
	}

	/**
	 * PREFIX1 starts the title and summary lines of a validation result, and PREFIX2 starts its
	 * detail lines.
	 */
	private static final String PREFIX1 = " ****** ";
	private static final String PREFIX2 = " **         ";
	private static final String PREFIX3 = " **               ";
	/**
	 * Set and read only through its accessors; no method in this class branches on it.
	 */
	private boolean isRestoreFromHistory = false;
}
