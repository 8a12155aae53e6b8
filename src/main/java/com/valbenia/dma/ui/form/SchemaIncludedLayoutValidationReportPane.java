/*
 * Renders, inside a text container div, the compilation report of the included schema named by the
 * current record, plus the reports of the schema compilers it uses transitively. writePane reads
 * the schema name from the parent context and resolves and compiles the schema.
 * displaySchemaReport then writes a status summary and passes the main report, with the used
 * compilers filtered down to schema compilers, to doResponse_basic, which picks the severity
 * sections to emit. Each section is a heading followed by an ordered list from
 * addValidationDetailsForSeverity. All output is raw HTML appended in call order, so opening and
 * closing tags must stay paired across these methods.
 */
package com.valbenia.dma.ui.form;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.RootCompiler;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.dma.ui.UIValidationHelper;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormContextAbstract;
import com.valbenia.ui.form.UIFormContextAbstractBridge;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pane displaying the compilation report of an included schema and of the schemas it uses.
 */
public final class SchemaIncludedLayoutValidationReportPane implements UIFormPane
{
	/**
	 * Context that supplies the value context read in writePane and the locale used for
	 * displayPolicy; it is kept apart from the aContext argument of writePane.
	 */
	private final UIFormContext parent;
	/**
	 * Fixed to the parent's locale at construction and used only by addItem to format item
	 * subjects; displayCompilationSummary uses a separate policy taken from the form builder.
	 */
	private final DisplayPolicyImpl displayPolicy;

	protected SchemaIncludedLayoutValidationReportPane(final UIFormContext aParent)
	{
		parent = aParent;
		displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aParent.getLocale());
	}

	@Override
	public void writePane(final UIFormPaneWriter aWriter, final UIFormContext aContext)
	{
		aWriter.add("<div class=\"ebx_ContainerWithText\">");
		final ValueContext valueContext = parent.getValueContext();
		final DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForRead(valueContext);
		final SchemaName schemaName = schema.getSchemaName();

		// No/Null value
		if (schemaName == null)
		{
			// Closes the container div opened above so the markup stays balanced when no schema is
			// set.
			aWriter.add("</div>");
			return;
		}
		// Resolves against the repository of the value context's home and forces full virtual
		// compilation, so the compiler's report is complete before it is read below.
		final Schema includedSchema =
			schemaName.resolveByEnsuringFullVirtualCompilation(valueContext.getHome().getRepository());
		final SchemaCompiler compiler = includedSchema.getSchemaCompiler();
		displaySchemaReport(compiler, aWriter, aContext);
		aWriter.add("</div>");
	}

	private void addItem(final ValidationReportItem anItem, final UIFormPaneWriter builder)
	{
		builder.add_cr().add("<p class=\"").add("ebx_DataSetValidationLineMessage").add("\">");
		builder.add(anItem.getMessage());
		builder.add("</p>");
		final ValidationReportItemSubject subject = anItem.getSubject();
		if (subject != null)
		{
			// The formatted subject is appended after the closing paragraph tag, not inside it.
			builder.add(displayPolicy.formatValue(subject));
		}
	}

	private void displaySchemaReport(
		final SchemaCompiler schemaCompiler,
		final UIFormPaneWriter builder,
		final UIFormContext aContext)
	{
		builder.add_cr().add("<div  class=\"ebx_DataSetValidationReport\">");
		displayCompilationSummary(
			builder,
			aContext,
			schemaCompiler,
			schemaCompiler.getSchema().toStringInfo(builder.getLocale()));
		final List<RootCompiler> compilersUsed = schemaCompiler.getRootCompilersUsedTransitively();

		// Keeps only schema compilers from the transitive list, in their original order; for
		// example, [schema A, other X, schema B] gives [A, B].
		final List<RootCompiler> schemaUsed = new ArrayList<>();
		final Iterator<RootCompiler> it = compilersUsed.iterator();
		while (it.hasNext())
		{
			final RootCompiler compiler = it.next();
			if (compiler.isSchemaCompiler())
			{
				schemaUsed.add(compiler);
			}
		}
		doResponse_basic(schemaCompiler.getReport(), schemaUsed, builder);
		builder.add("</div>");
	}

	private void doResponse_basic(
		final ValidationReport aReport,
		final List<RootCompiler> compilersUsed,
		final UIFormPaneWriter builder)
	{
		// Empty main report: writes the no-message note, then only errors and warnings of the used
		// schemas; their fatals and infos are not shown in this case.
		if (!aReport.hasItems())
		{
			builder.add_cr("<p>").add_cr(
				UiMessages.get_Validation_Report_NoMessage().formatMessage(builder.getLocale())).add_cr("</p>");
			displayUsedSchemasCompilationMessages(compilersUsed, builder);
			return;
		}
		// A fatal in the main report short-circuits: main fatals, then used-schema fatals and
		// errors are shown, and the main report's errors, warnings and infos are skipped.
		if (aReport.hasItemsOfSeverity(Severity.FATAL))
		{
			addCompilationFatals(aReport, compilersUsed, builder);
			addSchemasCompilationMessages(compilersUsed, builder, Severity.FATAL);
			addSchemasCompilationMessages(compilersUsed, builder, Severity.ERROR);
			return;
		}

		// Otherwise the order is main errors, used errors, main warnings, used warnings, main
		// infos; infos of used schemas are never listed on this path.
		addCompilationErrors(aReport, builder);
		addSchemasCompilationMessages(compilersUsed, builder, Severity.ERROR);
		addCompilationWarnings(aReport, builder);
		addSchemasCompilationMessages(compilersUsed, builder, Severity.WARNING);
		addCompilationInfos(aReport, builder);
	}

	private void displayUsedSchemasCompilationMessages(
		final List<RootCompiler> compilersUsed,
		final UIFormPaneWriter builder)
	{
		addSchemasCompilationMessages(compilersUsed, builder, Severity.ERROR);
		addSchemasCompilationMessages(compilersUsed, builder, Severity.WARNING);
	}

	private void addSchemasCompilationMessages(
		final List<RootCompiler> compilersUsed,
		final UIFormPaneWriter builder,
		final Severity aSeverity)
	{
		// First pass only checks whether any used compiler has items of this severity, so the
		// heading is written once and only when at least one list follows.
		boolean hasMessageToDisplay = false;
		final Iterator<RootCompiler> ite = compilersUsed.iterator();
		while (ite.hasNext())
		{
			final RootCompiler compiler = ite.next();
			final ValidationReport aResult = compiler.getReport();
			if (aResult.hasItemsOfSeverity(aSeverity))
			{
				hasMessageToDisplay = true;
			}
		}
		if (!hasMessageToDisplay)
		{
			return;
		}

		// Each severity predicate is tested on its own, so a severity answering true to several
		// would get several headings.
		if (aSeverity.isFatal())
		{
			displayFatalTitle(builder);
		}
		if (aSeverity.isError())
		{
			displayErrorTitle(builder);
		}
		if (aSeverity.isWarning())
		{
			displayWarningTitle(builder);
		}
		if (aSeverity.isInfo())
		{
			displayInformationTitle(builder);
		}
		final Iterator<RootCompiler> ite1 = compilersUsed.iterator();
		while (ite1.hasNext())
		{
			final RootCompiler compiler = ite1.next();

			// A non-null label makes each compiler's list appear under its own bold label;
			// compilers with no items of this severity write nothing because the details method
			// returns early.
			final String label = compiler.getRootObject().toStringForLog();
			addValidationDetailsForSeverity(aSeverity, compiler.getReport(), label, builder);
		}
	}

	private void addCompilationErrors(final ValidationReport aReport, final UIFormPaneWriter builder)
	{
		if (!aReport.hasItemsOfSeverity(Severity.ERROR))
		{
			return;
		}

		displayErrorTitle(builder);
		addValidationDetailsForSeverity(Severity.ERROR, aReport, null, builder);
	}

	private void displayErrorTitle(final UIFormPaneWriter builder)
	{
		builder.add_cr().add("<h4 class=\"ebx_Error\">");
		builder.add_cr().add(UiMessages.get_Validation_Common_HasError().formatMessage(builder.getLocale()));
		builder.add_cr().add("</h4>");
	}

	// Always call addSchemasCompilationMessages with Severity.FATAL too after this method
	@SuppressWarnings("unused")
	private void addCompilationFatals(
		final ValidationReport aReport,
		final List<RootCompiler> compilersUsed,
		final UIFormPaneWriter builder)
	{
		if (!aReport.hasItemsOfSeverity(Severity.FATAL))
		{
			return;
		}
		displayFatalTitle(builder);
		addValidationDetailsForSeverity(Severity.FATAL, aReport, null, builder);
	}

	private void displayFatalTitle(final UIFormPaneWriter builder)
	{
		builder.add_cr().add("<h4 class=\"ebx_FatalError\">");
		builder.add_cr().add(UiMessages.get_Validation_Common_HasFatal().formatMessage(builder.getLocale()));
		builder.add_cr().add("</h4>");
	}

	private void addCompilationWarnings(final ValidationReport aReport, final UIFormPaneWriter builder)
	{
		if (!aReport.hasItemsOfSeverity(Severity.WARNING))
		{
			return;
		}
		displayWarningTitle(builder);
		addValidationDetailsForSeverity(Severity.WARNING, aReport, null, builder);
	}

	private void displayWarningTitle(final UIFormPaneWriter builder)
	{
		builder.add_cr().add("<h4 class=\"ebx_Warning\">");
		builder.add_cr().add(UiMessages.get_Validation_Common_HasWarning().formatMessage(builder.getLocale()));
		builder.add_cr().add("</h4>");
	}

	private void addValidationDetailsForSeverity(
		final Severity aSeverity,
		final ValidationReport aReport,
		final String targetLabel,
		final UIFormPaneWriter builder)
	{
		// Try-with-resources closes the item iterator on every exit, including the early return
		// when there are no items.
		try (ValidationReportItemIterator ite = aReport.getItemsOfSeverity(aSeverity)) {

			if (!ite.hasNext())
			{
				return;
			}

			// A null label means the main report and gives a bare ordered list; a label wraps the
			// list in an unstyled list item under that bold label.
			if (targetLabel != null)
			{
				// Sub report by compiler
				builder.add_cr("<ul style=\"list-style-type: none;\">");
				builder.add_cr("<strong>");
				builder.add_cr(targetLabel);
				builder.add_cr("&nbsp;:</strong><br>&nbsp;");
				builder.add_cr("<li>");
			}

			builder.add_cr("<ol>");
			while (ite.hasNext())
			{
				final ValidationReportItem item = ite.nextItem();
				builder.add("<li>");
				addItem(item, builder);
				builder.add_cr("</li>");
			}
			builder.add_cr("</ol>");
			if (targetLabel != null)
			{
				// Sub report by compiler
				builder.add_cr("</li></ul>");
			}
		}
	}

	private void addCompilationInfos(final ValidationReport aReport, final UIFormPaneWriter builder)
	{
		// Uses a count rather than a boolean check; a count of zero writes neither heading nor
		// list.
		final int qty = aReport.countItemsOfSeverity(Severity.INFO);
		if (qty == 0)
		{
			return;
		}
		displayInformationTitle(builder);
		addValidationDetailsForSeverity(Severity.INFO, aReport, null, builder);
	}

	private void displayInformationTitle(final UIFormPaneWriter builder)
	{
		builder.add_cr().add("<h4 class=\"ebx_Info\">");
		builder.add_cr().add(
			UiMessages.get_Validation_Common_HasInfo().formatMessage(builder.getLocale()));
		builder.add_cr().add("</h4>");
	}

	private void displayCompilationSummary(
		final UIFormPaneWriter builder,
		final UIFormContext aContext,
		final RootCompiler compiler,
		final String nameToDisplay)
	{
		builder.add_cr().add("<p>");
		builder.add_cr().add(
			CommonMessages.get__general_ValidationStatus().formatMessage(builder.getLocale()));

		// aContext must be a UIFormContextAbstract or this cast throws ClassCastException.
		final DisplayPolicyImpl displayPolicy =
			UIFormContextAbstractBridge.getBuilder((UIFormContextAbstract) aContext).getDisplayPolicy();
		// The quantities summarize only the main compiler's report, not those of the used schemas.
		builder.add_cr().add(
			UIValidationHelper.getValidationQuantities(
				compiler.getReport(),
				builder.getLocale(),
				displayPolicy,
				null,
				true));
		builder.add_cr().add("</p>");
		builder.add_cr().add("<p>");
		builder.add_cr().add(nameToDisplay);
		builder.add_cr().add("</p>");
	}

}
