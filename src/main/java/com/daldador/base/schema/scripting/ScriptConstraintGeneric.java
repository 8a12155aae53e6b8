/*
 * Implements a validation rule driven by an XPath predicate, checking one field value, one record,
 * or every record of a table. Setup runs at schema compilation: it requires a predicate and a
 * message spec, builds per-locale message renderers, parses the predicate into a filter, and
 * registers the fields the predicate reads as dependencies. At validation each context is passed
 * to the filter; a rejected context gets a message rendered with the configured severity, and a
 * filter exception becomes an error message plus a kernel log entry. The check methods rely on
 * setup having reached the predicate step, where the filter is assigned.
 */
package com.daldador.base.schema.scripting;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsSpec;
import com.daldador.adaptation.xpath.XPsSpecContext;
import com.daldador.adaptation.xpath.jaxen.navigators.XPathNavigatorForFormulaCheckAtSchemaCompilation;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageExpression;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.base.text.bean.LabelForLocale;
import com.daldador.boot.VM;
import com.daldador.org.jaxen.BaseXPath;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.schema.UnsupportedElementException;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;
import com.valbenia.ui.UILabelRendererExpression;
import com.valbenia.ui.UIXPathMessageRenderers;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@EBXInternalAPI
public class ScriptConstraintGeneric
implements Constraint<Object>, ConstraintOnTableWithRecordLevelCheck
{
	/**
	 * Raw predicate text; it is only parsed during setup, and a null value fails setup with an
	 * undefined-predicate error.
	 */
	private String constraintPredicate;
	/**
	 * Built from the predicate during setupPredicateAndDependencies and left null if setup stops
	 * before that step.
	 */
	private XPathPredicateFilter filter;
	private final LabelDescription documentation = new LabelDescription();
	/**
	 * Per-locale label and description entries filled by setLabel and setDescription; they reach
	 * documentation only when setupConstraint runs with a non-empty map.
	 */
	private final Map<Locale, LabelDescriptionForLocale> localizedDocumentation = new HashMap();
	private JavaBeanSpecification messageSpec;
	/**
	 * Only assigned once setup has confirmed that the message has localized text; its severity is
	 * used for every failure message.
	 */
	private UserMessageLocalized message;
	private UIXPathMessageRenderers expressions;

	public static final MessageId messageId = MessageId.forName("ScriptConstraintMessageId");
	/**
	 * Compared case-insensitively with the NEVER facet name; any other non-empty value leaves the
	 * commit behaviour as it was.
	 */
	private String blocksCommit;

	@Override
	public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext)
			throws InvalidSchemaException
	{
		// The occurrence value argument is ignored; the filter evaluates the predicate against the
		// validation context itself.
		checkValue(aValidationContext);
	}

	protected final void checkValue(ValueContextForValidation aValidationContext)
	{
		try
		{
			// A true result means the predicate holds, so nothing is reported.
			if (this.filter.acceptForContext((ValueContextAbstract) aValidationContext))
				return;

		}
		catch (Exception ex)
		{
			// A failing predicate is reported as a validation error rather than propagated, so one
			// broken rule does not abort the whole validation run.
			aValidationContext.addMessage(CompilationMessages.get_Validation_Rule_Execution_Error_Unknown(Severity.ERROR, ex
					.getMessage()));
			VM.log.kernelError("Unexpected error executing validation rule on node '" + aValidationContext.getNode()
					.getPathInSchema().format() + "'.", ex);
			return;
		}
		// The failure message is rendered from the per-locale expressions against the validated
		// node and context.
		UserMessage userMessage = UserMessageExpression.createMessage(this.expressions, messageId, (TNode) aValidationContext.getNode()
				, aValidationContext, this.message.getSeverity());

		aValidationContext.addMessage(userMessage);
	}

	@Override
	public final void checkTable(ValueContextForValidationOnTable aValidationContext)
	{
		AdaptationTable table = aValidationContext.getTable();
		Request request = table.createRequest();
		// Runs an unfiltered request, so every record in the table is evaluated one at a time.
		RequestResult result = request.execute();

		try
		{
			// Returning here still closes the result, because the finally block covers this early
			// exit.
			if (result.isEmpty())
				return;
			Adaptation occ;
			while ((occ = result.nextAdaptation()) != null)
			{
				ValueContextOnCfContent vc = new ValueContextOnCfContent(occ);

				try
				{
					// Each record gets its own value context, so the predicate sees that record's
					// fields.
					if (this.filter.acceptForContext(vc))
						continue;

				}
				catch (Exception ex)
				{
					aValidationContext.addMessage(CompilationMessages.get_Validation_Rule_Execution_Error_Unknown(Severity.ERROR, ex
							.getMessage()));
					VM.log.kernelError("Unexpected error executing validation rule on node '" + aValidationContext.getTable()
							.getTablePath().format() + "'.", ex);
					// An exception on one record is logged and the loop goes on with the next
					// record.
					continue;
				}
				UserMessage userMessage = UserMessageExpression.createMessage(this.expressions, messageId, (TNode) aValidationContext
						.getTable().getTableNode(), vc, this.message.getSeverity());

				// Attaches the message to the failing record rather than to the table as a whole.
				aValidationContext.addMessage(occ, userMessage);
			}

		}
		finally
		{
			result.close();
		}
	}

	@Override
	public final void checkRecord(ValueContextForValidationOnRecord aValidationContext)
	{
		try
		{
			if (this.filter.acceptForContext((ValueContextAbstract) aValidationContext.getRecord()))
				return;
		}
		catch (Exception ex)
		{
			aValidationContext.addMessage(CompilationMessages.get_Validation_Rule_Execution_Error_Unknown(Severity.ERROR, ex
					.getMessage()));
			VM.log.kernelError("Unexpected error executing validation rule on node '" + aValidationContext.getTable()
					.getTablePath().format() + "'.", ex);
			return;
		}
		UserMessage userMessage = UserMessageExpression.createMessage(this.expressions, messageId, (TNode) aValidationContext
				.getTable().getTableNode(), aValidationContext.getRecord(), this.message.getSeverity());

		aValidationContext.addMessage(userMessage);
	}

	/**
	 * Field-level setup: rejects any node that is not a table occurrence node before compiling
	 * anything, and only this variant applies the blocksCommit setting.
	 */
	@Override
	public final void setup(ConstraintContext aContext)
	{
		if (!aContext.getSchemaNode().isTableOccurrenceNode())
		{
			aContext.addMessage(CompilationMessages.get_Validation_Rule_NotTableOccurrenceNode(Severity.ERROR));

			return;
		}

		setupConstraint(aContext);

		if (StringUtils.isNotEmpty(this.blocksCommit)) {
			if (SchemaFacetBlocksCommit.NEVER.getName().equalsIgnoreCase(this.blocksCommit))
				aContext.setBlocksCommitToNever();
		}
	}

	@Override
	public final void setup(ConstraintContextOnTable aContext)
	{
		setupConstraint(aContext);
	}

	/**
	 * Shared setup steps, in order: predicate present, documentation merged, message spec present,
	 * localized messages built, renderers compiled, then predicate and dependencies. Any failing
	 * step adds an error and stops, so later fields such as message and filter stay unset.
	 */
	private final void setupConstraint(SchemaNodeContext aContext)
	{
		if (this.constraintPredicate == null)
		{
			aContext.addMessage(CompilationMessages.get_Validation_Rule_Predicate_Undefined(Severity.ERROR));

			return;
		}

		// Copies the per-locale entries into documentation so toUserDocumentation can choose a
		// preferred locale; the list is built from the map values in no defined order.
		if (!this.localizedDocumentation.isEmpty())
		{
			this.documentation.setLocalizedDocumentations(new ArrayList(this.localizedDocumentation.values()));
		}
		if (this.messageSpec == null)
		{
			aContext.addMessage(CompilationMessages.get_Validation_Rule_Message_Undefined(Severity.ERROR));

			return;
		}
		SchemaCompiler compiler = ((TNode)aContext.getSchemaNode()).getSchema().getSchemaCompiler();

		// The message bean is built by the schema compiler from the Java bean specification.
		UserMessageLocalized localizedMessage = initializeMessages(compiler);
		Label messages = UserMessageBridge.getMessages(localizedMessage);

		// A message with no localized text would render as nothing, so it counts as undefined.
		if ((messages == null) || (!messages.hasLocalizedDocumentationDefined()))
		{
			aContext.addMessage(CompilationMessages.get_Validation_Rule_Message_Undefined(Severity.ERROR));

			return;
		}

		this.message = localizedMessage;
		this.expressions = new UIXPathMessageRenderers();
		List<LabelForLocale> localizedDocumentations = messages.getLocalizedDocumentations();
		// One label renderer per locale, keyed by that locale, so rendering later picks the text
		// matching the user's locale.
		for (LabelForLocale localizedDocumentation : localizedDocumentations)
		{
			UILabelRendererExpression expression = new UILabelRendererExpression(false, localizedDocumentation.getLabel());

			this.expressions.setExpressionForLocale(expression, localizedDocumentation.getLocale());
		}

		try
		{
			// Compiles the message expressions against the table node, so field paths they contain
			// are resolved relative to the table.
			this.expressions.setupExpressions((TNode)aContext.getSchemaNode().getTableNode(), aContext);
		}
		catch (PathAccessException ex)
		{
			Path pathInError = ex.getPathInError();
			if (pathInError != null)
			{
				aContext.addMessage(CompilationMessages.get_Validation_Rule_Message_Field_Invalid(Severity.ERROR, pathInError
						.format()));
				return;
			}
			// Without a path, the error detail comes from the exception's user message when one is
			// set, otherwise from its plain text.
			UserMessage userMessage = ex.getUserMessage();
			Object arg;
			if (userMessage == null)
				arg = ex.getMessage();
			else
			{
				arg = userMessage;
			}

			aContext.addMessage(CompilationMessages.get_Validation_Rule_Field_Invalid(Severity.ERROR, arg));
			return;
		}
		catch (UnsupportedElementException ex)
		{
			UserMessage userMessage = ex.getUserMessage();
			aContext.addMessage(CompilationMessages.get_Validation_Rule_Message_Invalid(Severity.ERROR, userMessage));
			return;
		}

		// Runs only after messages compiled without error.
		setupPredicateAndDependencies(aContext);
	}

	/**
	 * Returns null when no spec was set; otherwise it builds a new bean on each call.
	 */
	public final UserMessageLocalized initializeMessages(SchemaCompiler compiler)
	{
		if (this.messageSpec == null)
		{
			return null;
		}

		return (UserMessageLocalized)this.messageSpec.createBeanAndInitializeIt(compiler);
	}

	/**
	 * Label and description of the preferred locale are joined with br tags; for example label
	 * "Amount must be positive" and an empty description give "Amount must be positive<br>". With
	 * no entry, or both parts empty, it falls back to the rendered failure message.
	 */
	@Override
	public final String toUserDocumentation(Locale userLocale, ValueContext aContext)
			throws InvalidSchemaException
	{
		LabelDescriptionForLocale documentation = this.documentation.getPreferredLocalizedDocumentation(userLocale);
		if (documentation != null)
		{
			StringBuilder buffer = new StringBuilder();
			if (!StringUtils.isEmpty(documentation.getLabel()))
			{
				buffer.append(documentation.getLabel()).append("<br>");
			}
			if (!StringUtils.isEmpty(documentation.getDescription()))
			{
				buffer.append(documentation.getDescription()).append("<br>");
			}

			if (buffer.length() > 0) {
				return buffer.toString();
			}
		}
		return this.expressions.getMessageWithNodeLabels((TNode)aContext.getNode(), aContext, DisplayPolicyFactory
				.getPolicyForLocale(userLocale));
	}

	public final void setConstraintMessage(JavaBeanSpecification spec)
	{
		this.messageSpec = spec;
	}

	public final UserMessageLocalized getMessage()
	{
		return this.message;
	}

	public final String getConstraintPredicate()
	{
		return this.constraintPredicate;
	}

	public final void setConstraintPredicate(String constraintPredicate)
	{
		this.constraintPredicate = constraintPredicate;
	}

	/**
	 * setLabel and setDescription share one entry per locale, so calling both for the same locale
	 * fills one object instead of replacing it.
	 */
	public final void setLabel(Locale aLocal, String aLabel)
	{
		LabelDescriptionForLocale descr = this.localizedDocumentation.get(aLocal);
		if (descr == null) {
			descr = new LabelDescriptionForLocale();
		}
		descr.setLocale(aLocal);
		descr.setLabel(aLabel);
		this.localizedDocumentation.put(aLocal, descr);
	}

	public final void setDescription(Locale aLocal, String aDescription) {
		LabelDescriptionForLocale descr = this.localizedDocumentation.get(aLocal);
		if (descr == null) {
			descr = new LabelDescriptionForLocale();
		}
		descr.setLocale(aLocal);
		descr.setDescription(aDescription);
		this.localizedDocumentation.put(aLocal, descr);
	}

	/**
	 * Returns the live map, so callers' changes affect what setup later copies into documentation.
	 */
	public final Map<Locale, LabelDescriptionForLocale> getLocalizedDomentation() {
		return this.localizedDocumentation;
	}

	private final void setupPredicateAndDependencies(SchemaNodeContext aContext)
	{
		TNode tNode = (TNode)aContext.getSchemaNode();

		// Table nodes and field nodes register different dependency kinds further down.
		boolean isContraintOnTable = tNode.isTableNode();

		SchemaCompiler aCompiler = ((SchemaNodeContextAbstract)aContext).getCompiler();
		try {
			TNode containerNode;
			String predicate;
			// The predicate is always resolved from the table node, even when the constraint sits
			// on a field.
			containerNode = tNode.getTableTNode();
			XPsSpecContext context = new XPsSpecContext(containerNode);
			XPsPredicateSpec predicateSpec = (XPsPredicateSpec)XPsSpec.deserialize(this.constraintPredicate, context);

			// A predicate that itself searches validation items is refused for validation rules.
			if (predicateSpec.hasValidationItemPredicate())
			{
				aCompiler.addSpecificCompilationError(tNode, CompilationMessages.get_Xpath_ValidationSearch_Forbidden(Severity.ERROR, "osd:" + "validationRule"));

				return;
			}

			predicateSpec.checkAtSchemaCompilation(aContext);
			// The filter is assigned before the dependency step, so time-dependent predicates
			// still validate; they just register no dependencies.
			this.filter = predicateSpec.buildPredicate(containerNode);

			predicate = predicateSpec.toXPathExpression();

			// Time-dependent predicates cannot be tied to field dependencies
			if (cannotDefineDependencies(predicate)) {
				return;
			}

			XPathNavigatorForFormulaCheckAtSchemaCompilation navigator = new XPathNavigatorForFormulaCheckAtSchemaCompilation();

			BaseXPath xpath = (BaseXPath)navigator.parseXPath(predicate);

			List<String> paths = new ArrayList();
			xpath.getPaths(paths);

			for (String rawPath : paths)
			{
				// The dependency type comes from the context and not from the path, so an unknown
				// dependency stops the loop at the first path, before anything is registered.
				SdpDependencyType dependencyType = RtcFacetBridge.getDependencyType(aContext);
				if (dependencyType != null)
				{
					if (dependencyType.isUnknownDependency())
					{
						return;
					}
				}
				Path path = XPathUtils.getTablePath(rawPath);
				TNode targetNode = containerNode.getTNode(path);
				// Table constraints depend on inserts, deletes and modifications of the target,
				// while field constraints depend on modifications only.
				if (isContraintOnTable)
					((ConstraintContextOnTable)aContext).addDependencyToInsertDeleteAndModify(targetNode);
				else
					((ConstraintContext)aContext).addDependencyToModify(targetNode);
			}
		} catch (Exception ex) {
			// Every exception in this step is turned into a compilation error on the node rather
			// than thrown to the caller.
			handleException(ex, tNode, aCompiler);
			return;
		}
	}

	/**
	 * Plain substring checks on the serialized predicate, so any of the three current date or time
	 * functions appearing anywhere in it matches.
	 */
	private boolean cannotDefineDependencies(String xPathExpression)
	{
		if (xPathExpression.contains("current-date()")) {
			return true;
		}
		if (xPathExpression.contains("current-dateTime()")) {
			return true;
		}
		if (xPathExpression.contains("current-time()")) {
			return true;
		}
		return false;
	}

	private final void handleException(Exception ex, TNode tNode, SchemaCompiler aCompiler)
	{
		if ((ex instanceof PathAccessException))
		{
			handlePathError((PathAccessException)ex, tNode, aCompiler);
		}
		else if ((ex instanceof MalformedXPathPredicateException))
		{
			// A path error wrapped as the cause of a malformed-predicate exception is reported
			// like a direct path error, naming the field when possible.
			Throwable cause = ((MalformedXPathPredicateException)ex).getCause();
			if ((cause instanceof PathAccessException))
			{
				handlePathError((PathAccessException)cause, tNode, aCompiler);
			}
			else
			{
				UserMessageRef userMessage = CompilationMessages.get_Validation_Rule_Invalid_UnknownCause(Severity.ERROR, ex
						.getMessage());

				aCompiler.addSpecificCompilationError(tNode, userMessage);
			}
		}
		else {
			UserMessageRef userMessage = CompilationMessages.get_Validation_Rule_Invalid_UnknownCause(Severity.ERROR, ex
					.getMessage());

			aCompiler.addSpecificCompilationError(tNode, userMessage);
		}
	}

	private final void handlePathError(PathAccessException ex, TNode tNode, SchemaCompiler aCompiler)
	{
		Path pathInError = ex.getPathInError();
		if (pathInError != null)
		{
			// When the bad path is known, the error goes to the compiler's general messages with
			// the formatted path rather than being attached to the node.
			aCompiler.addMessage(CompilationMessages.get_Validation_Rule_Predicate_Field_Invalid(Severity.ERROR, pathInError
					.format()));
			return;
		}
		aCompiler.addSpecificCompilationError(tNode, CompilationMessages.get_Validation_Rule_Field_Invalid(Severity.ERROR, ex.getMessage()));
	}

	public final String getBlocksCommit()
	{
		return this.blocksCommit;
	}

	public final void setBlocksCommit(String blocksCommit)
	{
		this.blocksCommit = blocksCommit;
	}

}
