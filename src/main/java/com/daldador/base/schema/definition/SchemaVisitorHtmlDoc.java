/*
 * Writes one self-contained HTML page documenting a module's data model schema: either the whole
 * default root, or the one root child whose last path step matches a given key. generate opens the
 * file and runs the visitor, which writes a header with CSS and JavaScript, a title, the main type
 * box and then a footer. Each node is rendered by displayType, which calls addSubTypes, which
 * calls displayType again for every child, so the HTML nesting follows the schema tree. Ids
 * derived from schema paths tie together the anchors, the expand/collapse zones and the embedded
 * script functions. Failures are collected as messages rather than thrown.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.instance.TypeDefaultContext;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Produces its HTML by walking TNode trees directly from generateDataModelDocumentation rather
 * than through the visit callbacks, which are left empty.
 */
public final class SchemaVisitorHtmlDoc extends SchemaVisitor
{
	/**
	 * Target of every write and writeln call; it is null only in the visitor built after the
	 * output file fails to open, and that visitor writes nothing.
	 */
	protected final PrintWriter writer;
	protected final com.daldador.base.repository.Module module;
	protected final boolean isDisplayingValueAccessSpec = true;
	/**
	 * Decides both the initial display style of each expandable zone and which of the
	 * expand/collapse links is drawn dark, so the page opens in a state consistent with the links.
	 */
	protected boolean collapseByDefault = true;
	/**
	 * Messages gathered during generation; generate hands this list back to its caller, and an
	 * empty list means no failure was recorded.
	 */
	protected final List<String> exceptionList = new ArrayList<>();
	/**
	 * The policy used for displaying TNode in strings, same as for logs.
	 */
	private final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.FOR_LOG;
	/**
	 * When null the whole default root is documented; otherwise only the root child whose last
	 * path step formats to the same text as this key.
	 */
	protected final AspectKey rootKey;
	protected static final String TypeLabel = "Type:";
	protected static final String SubTypeLabel = "Included:";
	protected static final String DescriptionLabel = "Description:";
	protected static final String DefaultLabel = "Initial value:";
	protected static final String FormatLabel = "Format:";
	protected static final String FacetLabel = "Constraint(s):";
	protected static final String AliasLabel = "Field name:";
	protected static final String PropertiesLabel = "Property(s):";
	protected static final String PersistenceLabel = "Persistence:";
	protected static final String MandatoryLabel = "mandatory";
	protected static final String OptionalLabel = "optional";
	protected static final String CustomizableLabel = "customizable";

	/**
	 * Protected, so instances are only created through generate, which owns the writer and closes
	 * it after use.
	 */
	protected SchemaVisitorHtmlDoc(PrintWriter newWriter, com.daldador.base.repository.Module aModule,
			AspectKey keyFromRoot, boolean collapseAllSection)
	{
		this.writer = newWriter;
		this.module = aModule;
		this.rootKey = keyFromRoot;
		this.collapseByDefault = collapseAllSection;
	}

	protected void addException(String aMessage)
	{
		this.exceptionList.add(aMessage);
	}

	/**
	 * Renders each child of a complex node as its own nested block; displayType in turn calls this
	 * method for that child, so the recursion depth equals the depth of the schema below the node.
	 */
	protected void addSubTypes(TNode aTNode, ValueContextAbstract aContext)
	{
		if (!isComplexTypeInDocumentation(aTNode))
			return;

		TNodeChild[] children = aTNode.getChildren();
		for (int i = 0; i < children.length; i++)
		{
			TNodeChild child = children[i];
			displayType(child, aContext);
		}
	}

	/**
	 * The anchor name is the same id that goToNode and goBackNode jump to with a hash, so it must
	 * be built with getHtmlId exactly as those links are.
	 */
	protected void addTypeAnchor(TNode aNode)
	{
		write("<a name=\"");
		write(getHtmlId(aNode.getPathInSchema()));
		writeln("\"></a>");
	}

	/**
	 * Emits only a right-aligned row holding a non-breaking space; no expand-all or collapse-all
	 * links are written here.
	 */
	private void displayExpandCollapseAllOption()
	{
		writeln("<tr>");
		writeln("<td colspan=2 class=\"onBodyTextFont\" align=right><font style=\"font-size: 7pt;\">");

		write("&nbsp;");

		writeln("</td>");
		writeln("</tr>");
	}

	/**
	 * Link colors mirror the embedded expand and collapse functions: when zones start collapsed,
	 * the expand link is dark (#333333) and the collapse link grey (#777777), the same state the
	 * script's collapse function leaves behind.
	 */
	private void displayExpandCollapseOption(TNode aTNode)
	{
		if (!isComplexTypeInDocumentation(aTNode))
			return;

		// The id is the node's path with slashes turned into underscores; the script prefixes it
		// with onExpandLink_, onCollapseLink_ or onExpand_ to find the elements written here and
		// in displayType.
		String anId = getHtmlId(aTNode.getPathInSchema());

		writeln("<tr>");
		writeln("<td colspan=2 class=\"onBodyTextFont\" align=right><font style=\"font-size: 7pt;\">");
		write("(<a href=\"javascript:expand('" + anId + "');\"><span id=\"onExpandLink_" + anId + "\" style=\"color: " + "");
		if (this.collapseByDefault)
			write("#333333");
		else
			write("#777777");
		write(";\">expand</span></a>&nbsp;-&nbsp;<a href=\"javascript:collapse('" + anId + "');\"><span id=\"onCollapseLink_"
				+ anId + "\" style=\"color: " + "");
		if (this.collapseByDefault)
			write("#777777");
		else
			write("#333333");
		writeln(";\">collapse</span></a>)");
		writeln("</td>");
		writeln("</tr>");
	}

	/**
	 * The first constraint shares the row that holds the label cell, which spans as many rows as
	 * the validation plan counts facets; each further constraint opens a new row.
	 */
	protected void displayFacets(TNode aNode, ValueContextAbstract aContext)
	{
		Iterator<SchemaFacet> facets = aNode.getFacets();
		if (!facets.hasNext())
			return;

		writeln("<tr>");
		writeln("<td rowspan=" + aNode.getFacetsValidationPlan().getFacetsQuantity()
				+ " valign=top class=\"onBodyBlockFont\" width=130 nowrap>");
		writeln(FacetLabel);
		writeln("</td>");

		// first line
		boolean isNotFirstLine = false;

		String constraints;
		while (facets.hasNext())
		{
			RtcFacet facet = (RtcFacet) facets.next();
			try
			{
				// A blank display string skips the facet entirely, while an exception falls back
				// to the facet's toString so one broken facet does not abort the page.
				constraints = facet.toDisplayString(this.displayPolicy, aContext);
				if (constraints == null || constraints.trim().length() == 0)
					continue;
			}
			catch (Exception ex)
			{
				constraints = facet.toString();
			}

			// Only rows after the first need an opening tag, because the first constraint cell
			// continues the row already opened for the label.
			if (isNotFirstLine)
				writeln("<tr>");
			isNotFirstLine = true;
			writeln("<td class=\"onBodyBlockFont\" valign=top width=\"100%\">");
			write(constraints);
			writeln("</td>");
			writeln("</tr>");
		}
	}

	/**
	 * Draws the outer box for the documented node: a shaded title with its anchor, label and full
	 * path, then a list of direct children, a spacer row and one nested block per child.
	 */
	protected void displayMainType(TNode aNode, ValueContextAbstract aContext)
	{
		writeln("<table border=0 cellpadding=3 cellspacing=3 style=\"border: 1px solid gray;\" width=\"100%\">");
		writeln("<tr>");
		writeln("<td colspan=2 class=\"onBodyBlockFont\" style=\"background: #F0F0F0; padding-top: 7px; padding-bottom: 7px;\" valign=top>");
		addTypeAnchor(aNode);

		write("<b>");
		displayTypeLabel(aNode);
		writeln("</b>");
		write("<div width=\"100%\" align=right style=\"font-size: 7pt;\">(");
		write(aNode.getPathInSchema().format());
		writeln(")</div>");
		writeln("</td>");
		writeln("</tr>");

		writeln("<tr>");
		writeln("<td class=\"onBodyTextFont\">");
		writeln("<table border=0 cellpadding=0 cellspacing=0 width=\"100%\" style=\"display:;\">");
		// The child list is written before the child blocks so its goToNode links point to anchors
		// further down the same page.
		displaySubTypes(aNode);
		displayExpandCollapseAllOption();
		addSubTypes(aNode, aContext);
		writeln("</table>");
		writeln("</td>");
		writeln("</tr>");

		writeln("</table>");
		writeln("<br>&nbsp<br>");
	}

	/**
	 * Lists the direct children of a complex node as links; the first row carries the Included
	 * label and later rows put a blank cell in that column to keep the links aligned.
	 */
	protected void displaySubTypes(TNode aTNode)
	{
		if (!isComplexTypeInDocumentation(aTNode))
			return;

		writeln("<tr>");
		writeln("<td colspan=2 class=\"onBodyTextFont\">");
		writeln("<table border=0 cellpadding=0 cellspacing=0 width=\"100%\" style=\"display:;\">");

		boolean isNotfirstLine = false;
		// Passed with each link so goToNode expands this parent's zone before jumping, otherwise
		// the target could sit inside a hidden row.
		String parentTypeId = getHtmlId(aTNode.getPathInSchema());

		TNodeChild[] children = aTNode.getChildren();
		for (int i = 0; i < children.length; i++)
		{
			TNodeChild child = children[i];

			if (isNotfirstLine)
				writeln("<tr><td class=\"onBodyBlockFont\" cellpadding=0 cellspacing=0 width=136>&nbsp;</td>");
			else
				writeln("<td class=\"onBodyBlockFont\" valign=top cellpadding=0 cellspacing=0 width=136 nowrap>"
						+ SubTypeLabel
						+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
						+ "</td>");
			isNotfirstLine = true;
			writeln("<td class=\"onBodyBlockFont\" valign=top width=\"99%\">");
			displayTypeLabel(child, true, parentTypeId);
			writeln("</td>");
			writeln("</tr>");
		}

		writeln("</table>");
		writeln("</td>");
		writeln("</tr>");
	}

	/**
	 * Renders one node: a header with anchor, label and a link back up to its parent, then rows
	 * for description, type, access properties, initial value, format and constraints, and for
	 * complex nodes a child list with an expandable zone holding the nested child blocks.
	 */
	protected void displayType(TNode aNode, ValueContextAbstract aContext)
	{
		writeln("<tr>");
		writeln("<td colspan=2 class=\"onBodyBlockFont\" valign=top width=\"100%\">");

		// Complex nodes get a bordered box preceded by a spacer, while simple leaves get a
		// borderless table with a shaded header cell.
		if (isComplexTypeInDocumentation(aNode))
		{
			writeln("&nbsp;");
			writeln("<table border=0 cellpadding=3 cellspacing=3 style=\"border: 1px solid gray;\" width=\"100%\">");
			writeln("<tr>");
			writeln("<td colspan=2 class=\"onBodyBlockFont\" valign=top width=\"100%\">");
		}
		else
		{
			writeln("<table border=0 cellpadding=3 cellspacing=3 width=\"100%\">");
			writeln("<tr>");
			writeln("<td colspan=2 class=\"onBodyTextFont\" style=\"background: #F0F0F0;\" valign=top width=\"100%\">");
		}
		addTypeAnchor(aNode);

		write("<b>");
		displayTypeLabel(aNode);
		writeln("</b>");
		write("<div width=\"100%\" align=right style=\"font-size: 7pt;\">(");
		// The up link both names the parent in its tooltip and calls goBackNode, which jumps to
		// the parent's anchor and then collapses the parent's zone; the parent is looked up
		// through the context by the path minus its last step.
		write("<a href=\"javascript:goBackNode('"
				+ getHtmlId(aNode.getPathInSchema().getPathWithoutLastStep())
				+ "');\" title=\"Up to '"
				+ getTypeLabel(aContext.getTNode(aNode.getPathInSchema().getPathWithoutLastStep()))
				+ "'\">");
		write(aNode.getPathInSchema().getPathWithoutLastStep().format());
		write("</a>");
		write("/");
		write(aNode.getPathInSchema().getLastStep().format());
		writeln(")</div>");
		writeln("</td>");
		writeln("</tr>");

		String description = this.displayPolicy.getSchemaNodeDescription(aNode);
		if (description != null && description.length() > 0)
		{
			writeln("<tr>");
			writeln("<td class=\"onBodyBlockFont\" valign=top width=10 nowrap>");
			writeln(DescriptionLabel);
			writeln("</td>");
			writeln("<td class=\"onBodyBlockFont\" valign=top width=\"100%\">");
			writeln(description);
			writeln("</td>");
			writeln("</tr>");
		}

		// Type label line ('Type:' + type name)
		if (!isComplexTypeInDocumentation(aNode))
		{
			writeln("<tr>");
			writeln("<td class=\"onBodyBlockFont\" valign=top width=100 nowrap>");
			writeln(TypeLabel);
			writeln("</td>");
			writeln("<td class=\"onBodyBlockFont\" valign=top width=\"100%\">");
			displayTypeClassLabel(aNode.getType());
			writeln("</td>");
			writeln("</tr>");
		}

		// ValueAccessSpecString ('Property(s):' + valueAccessSpec as english
		// text)
		displayValueAccessSpec(aNode);

		// default value
		Object defaultValue = aNode.getType().getDefaultValue();
		if (defaultValue != null)
		{
			writeln("<tr>");
			writeln("<td class=\"onBodyBlockFont\" valign=top width=130 nowrap>");
			writeln(DefaultLabel);
			writeln("</td>");
			writeln("<td class=\"onBodyBlockFont\" valign=top width=\"100%\">");
			writeln(defaultValue.toString());
			writeln("</td>");
			writeln("</tr>");
		}

		// format
		I18nFormat i18nFormat = aNode.getI18nFormat();
		// An empty display string counts as no format, so no row with an empty cell is written.
		if (i18nFormat != null && i18nFormat.toDisplayString().length() > 0)
		{
			writeln("<tr>");
			writeln("<td class=\"onBodyBlockFont\" valign=top width=130 nowrap>");
			writeln(FormatLabel);
			writeln("</td>");
			writeln("<td class=\"onBodyBlockFont\" valign=top width=\"100%\">");
			writeln(i18nFormat.toDisplayString());
			writeln("</td>");
			writeln("</tr>");
		}

		// Facets
		displayFacets(aNode, aContext);

		// Expand/collapse sub zones
		displaySubTypes(aNode);
		displayExpandCollapseOption(aNode);
		// Registering the zone id in allZoneToExpand lets the page's expandAll and collapseAll
		// scripts reach every zone; a node with no children still gets an empty registered zone.
		String zoneId = "onExpand_" + getHtmlId(aNode.getPathInSchema());
		writeln("<script>allZoneToExpand[allZoneToExpand.length]=\"" + zoneId + "\";</script>");
		write("<tr id=\"" + zoneId + "\" style=\"display: ");
		// With collapsing off the style becomes display: ; so the row is shown from the start.
		if (this.collapseByDefault)
			write("none");
		writeln(";\">");
		writeln("<td class=\"onBodyBlockFont\" colspan=2>");
		writeln("<table border=0 cellpadding=3 cellspacing=3 style=\"border: 1px solid gray;\" width=\"100%\">");
		addSubTypes(aNode, aContext);
		writeln("</table>");
		writeln("</td>");
		writeln("</tr>");

		writeln("</table>");
		writeln("</td>"); // colspan
		writeln("</tr>");
	}

	/**
	 * Simple types print their XML schema type name without prefix, nomenclatures print a
	 * Nomenclature of phrase, and any other type prints its type name, falling back to toString if
	 * that lookup throws.
	 */
	private void displayTypeClassLabel(Type aType)
	{
		if (aType.isSimpleType())
		{
			writeln(aType.getXsTypeName().getNameWithoutPrefix());
			displayTypeClassLabelOccurs(aType);
			return;
		}

		if (aType.isTypeNomenclature())
		{
			writeln("Nomenclature of " + aType.getTypeName().getNomenclatureTypeNameSuffix());
			return;
		}

		try
		{
			writeln(aType.getTypeName().getNameWithoutPrefix());
		}
		catch (Exception e)
		{
			writeln(aType.toString());
		}

		displayTypeClassLabelOccurs(aType);
	}

	/**
	 * Adds a cardinality suffix for list types only; Integer.MAX_VALUE is read as unbounded, so a
	 * maximum of 5 prints " (max occurs = 5)".
	 */
	private void displayTypeClassLabelOccurs(Type aType)
	{
		if (aType.isListType())
		{
			if (aType.getMaxOccurs() == Integer.MAX_VALUE)
				writeln(" (max occurs unbounded)");
			else
				writeln(" (max occurs = " + aType.getMaxOccurs() + ")");
		}
	}

	private void displayTypeLabel(TNode aNode)
	{
		displayTypeLabel(aNode, false, "");
	}

	/**
	 * With addLinkToType the label is wrapped in a goToNode link that first expands the given
	 * parent zone and then jumps to this node's anchor.
	 */
	private void displayTypeLabel(TNode aNode, boolean addLinkToType, String aParentTypeId)
	{
		if (addLinkToType)
		{
			write("<a href=\"javascript:goToNode('" + getHtmlId(aNode.getPathInSchema()) + "', '"
					+ aParentTypeId + "');\">");
		}

		write(getTypeLabel(aNode));

		if (addLinkToType)
		{
			writeln("</a>");
		}
	}

	/**
	 * Turns the node's value access spec into an HTML list of plain sentences; complex nodes are
	 * skipped here, so they never get the Properties or Persistence rows.
	 */
	protected void displayValueAccessSpec(TNode aTNode)
	{
		if (!this.isDisplayingValueAccessSpec)
			return;
		if (isComplexTypeInDocumentation(aTNode))
			return;

		StringBuilder propBuffer = new StringBuilder("");
		ValueAccessSpec spec = aTNode.getValueAccessSpec();
		// Both a spec and its string form are needed, because the string is shown in small print
		// under the label; if either is missing, no Properties row appears.
		if (spec != null && aTNode.getType().getValueAccessSpecString() != null)
		{
			if (spec.isAdaptationWrite())
				propBuffer.append("<li>default value may be customized.</li>");
			else if (spec.isAdaptationRead())
				propBuffer.append("<li>default value can be viewed.</li>");
			else
				propBuffer.append("<li>default value can <b>not</b> be customized or viewed.</li>");

			// Example: a spec allowing adaptation write and context write on a mandatory node with
			// maxOccurs 3 yields four items: customizable default, changes at runtime, mandatory,
			// and maxOccurs=3.
			if (spec.isContextWrite())
			{
				propBuffer.append("<li>value may change at runtime,</li>");

				if (aTNode.isOptionalValue())
					propBuffer.append("<li>and is <b>optional</b>.</li>");
				else
					propBuffer.append("<li>and is <b>mandatory</b>.</li>");

				if (aTNode.getMaxOccurs() > 1)
					propBuffer.append("<li>and maxOccurs=" + aTNode.getMaxOccurs() + "</li>");
			}
			else if (spec.isAdaptationRead())
				propBuffer.append("<li>value is fixed at runtime.</li>");
			else
				propBuffer.append("<li>value can <b>not</b> be accessed at runtime.</li>");
		}

		if (propBuffer.length() > 0)
		{
			writeln("<tr>");
			writeln("<td class=\"onBodyBlockFont\" valign=top width=130 nowrap>");
			writeln(PropertiesLabel);

			writeln("<br><font style=\"font-size: 7pt;\">(" + aTNode.getType().getValueAccessSpecString() + ")</font>");
			writeln("</td>");
			writeln("<td class=\"onBodyBlockFont\" valign=top width=\"100%\">");
			writeln(propBuffer.toString());
			writeln("</td>");
			writeln("</tr>");
		}

		// Non-persistent types get this row whether or not a Properties row was written.
		if (!aTNode.getType().isPersistent())
		{
			writeln("<tr>");
			writeln("<td class=\"onBodyBlockFont\" valign=top width=130 nowrap>");
			writeln(PersistenceLabel);
			writeln("</td>");
			writeln("<td class=\"onBodyBlockFont\" valign=top width=\"100%\">");
			writeln("This type is <b>not persistent</b>, i.e. it is not saved or reload using the persistence service.");
			writeln("</td>");
			writeln("</tr>");
		}
	}

	/**
	 * Returns the collected failure messages, empty on success; when the file cannot be opened, a
	 * writer-less visitor is built only to carry that one message back.
	 */
	public static final List<String> generate(File aFile, com.daldador.base.repository.Module aModule,
			AspectKey keyFromRoot, boolean collapseAllSection)
	{
		PrintWriter newWriter = null;
		SchemaVisitorHtmlDoc visitor = null;
		try
		{
			newWriter = new PrintWriter(
					new OutputStreamWriter(new FileOutputStream(aFile), VM.ENCODING_CHARSET));
			visitor = new SchemaVisitorHtmlDoc(newWriter, aModule, keyFromRoot, collapseAllSection);
			visitor.generateDataModelDocumentation();
		}
		catch (IOException ex)
		{
			visitor = new SchemaVisitorHtmlDoc(null, aModule, keyFromRoot, collapseAllSection);
			visitor.addException("file access failure, ex=" + ex);
		}

		// The writer is closed here, outside the try, so the file is released whether generation
		// succeeded or failed.
		if (newWriter != null)
			newWriter.close();

		return visitor.getExceptionList();
	}

	/**
	 * When a key is given but no root child's last step matches it, nothing is written and the
	 * output file stays empty.
	 */
	private void generateDataModelDocumentation()
	{
		TNode root = this.module.getDefaultRootTNode();

		if (this.rootKey == null)
		{
			// No key given: document the whole root
			generateDataModelPart(root);
			return;
		}

		TNodeChild[] children = root.getChildren();
		for (int i = 0; i < children.length; i++)
		{
			TNode child = children[i];
			String keyId = child.getPathInSchema().getLastStep().format();
			// Keys are compared by their formatted text against each child's last path step, and
			// only the first match is documented.
			if (keyId.equals(this.rootKey.format()))
			{
				generateDataModelPart(child);
				break;
			}
		}
	}

	/**
	 * Header and footer are written outside the try, so even after an error the page stays a
	 * complete HTML document, with an error notice in place of the body.
	 */
	private void generateDataModelPart(TNode aTNode)
	{
		String mainTypeLabel = this.getTypeLabel(aTNode);
		String wbpLabel = this.module.getModuleName().getStringName();

		writeHeader(wbpLabel + " - " + mainTypeLabel);

		try
		{
			write("<p class=\"onBodyTitlefont\" align=center>");
			write(wbpLabel);
			write(" - data model schema");
			writeln("</p>");

			write("<p class=\"onBodyTextfont\" align=center><b>");
			write(mainTypeLabel);
			writeln("</b></p>");

			TNode root = this.module.getDefaultRootTNode();
			// The context is always built on the module's default root, even when a single child
			// is documented, so up-link lookups in displayType can resolve any parent path.
			ValueContextAbstract context = new TypeDefaultContext(root);

			displayMainType(aTNode, context);
		}
		catch (Throwable ex)
		{
			this.addException("failure when generating doc for " + this.module + ", ex=" + ex);

			writeln(
					"<p class=\"onBodyTitlefont\" align=center><i>Unable to complete request due to unexpected error (see log files).<i></p>");
		}
		writeBottom();
	}

	protected List<String> getExceptionList()
	{
		return this.exceptionList;
	}

	/**
	 * Example: a path formatting as /a/b becomes _a_b, a value usable both as an anchor name and
	 * inside the script's element ids.
	 */
	protected String getHtmlId(Path aPath)
	{
		return aPath.format().replace('/', '_');
	}

	private String getTypeLabel(TNode aTNode)
	{
		return this.displayPolicy.getSchemaNodeLabelOrName(aTNode);
	}

	/**
	 * A node counts as complex in the page only when it has a complex type and is not a terminal
	 * value; terminal complex nodes are documented like simple leaves.
	 */
	private boolean isComplexTypeInDocumentation(TNode aTNode)
	{
		return aTNode.isComplex() && !aTNode.isTerminalValue();
	}

	@Override
	public void visitComplexType(ComplexType aComplexType)
	{
	}

	@Override
	public void visitSimpleType(SimpleType aSimpleType)
	{
	}

	@Override
	public void visitTypeReference(TypeReference aTypeReference)
	{
	}

	protected void write(String inputString)
	{
		this.writer.write(inputString);
	}

	private void writeBottom()
	{
		write("<p class=\"onBodyTitlefont\" align=center style=\"font-size: 7pt;\">");
		write(_ProductInfo.getGeneratedByLabelAndTime());
		writeln("</p>");

		writeln("</body>");
		writeln("</html>");
	}

	/**
	 * The embedded script looks elements up by id through document.all, and its function names and
	 * id prefixes must match the markup written by displayType, displayTypeLabel and
	 * displayExpandCollapseOption.
	 */
	private void writeHeader(String htmlTitle)
	{
		writeln("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
		writeln("<html>");
		writeln("<head>");
		writeln("	<title>" + htmlTitle + "</title>");
		writeln("		<style>");
		writeln("			.onGlobalBgcolor {");
		writeln("			   background : #FFFFFF;");
		writeln("			   padding-top : 3px;");
		writeln("			   padding-bottom : 10px;");
		writeln("			   }");
		writeln("			   ");
		writeln("			.onBodyTitlefont {");
		writeln("			   font-family: arial;");
		writeln("			   font-size : 12pt;");
		writeln("			   font-weight : bold;");
		writeln("			   color : #333333;");
		writeln("			   }");
		writeln("			   ");
		writeln("			.onBodyTextfont {");
		writeln("			   font-family: verdana;");
		writeln("			   font-size : 8pt;");
		writeln("			   font-weight : normal;");
		writeln("			   color : #333333;");
		writeln("			   }");
		writeln("			   ");
		writeln("			.onBodyBlockfont {");
		writeln("			   font-family: verdana;");
		writeln("			   font-size : 8pt;");
		writeln("			   font-weight : normal;");
		writeln("			   color : #555555;");
		writeln("			   }");
		writeln("		</style>");
		writeln("		<script>");
		writeln("			function expand(id)");
		writeln("			{");
		writeln("				anObject = document.all['onExpand_' + id];");
		writeln("				if (anObject)");
		writeln("					if (anObject.style)");
		writeln("\t\t\t \t \t\tanObject.style.display=\"\";");
		writeln("				anExpandLink = document.all['onExpandLink_' + id];");
		writeln("				if (anExpandLink)");
		writeln("					if (anExpandLink.style)");
		writeln("\t\t\t \t \t\tanExpandLink.style.color=\"#777777\";");
		writeln("				anCollapseLink_ = document.all['onCollapseLink_' + id];");
		writeln("				if (anCollapseLink_)");
		writeln("					if (anCollapseLink_.style)");
		writeln("\t\t\t \t \t\tanCollapseLink_.style.color=\"#333333\";");
		writeln("			 }");
		writeln("			   ");
		writeln("			function collapse(id)");
		writeln("			{");
		writeln("				anObject = document.all['onExpand_' + id];");
		writeln("				if (anObject)");
		writeln("					if (anObject.style)");
		writeln("						anObject.style.display=\"none\";");
		writeln("				anExpandLink = document.all['onExpandLink_' + id];");
		writeln("				if (anExpandLink)");
		writeln("					if (anExpandLink.style)");
		writeln("\t\t\t \t \t\tanExpandLink.style.color=\"#333333\";");
		writeln("				anCollapseLink_ = document.all['onCollapseLink_' + id];");
		writeln("				if (anCollapseLink_)");
		writeln("					if (anCollapseLink_.style)");
		writeln("\t\t\t \t \t\tanCollapseLink_.style.color=\"#777777\";");
		writeln("			}");
		writeln("			// Vazr to register Expand/Collapse zones");
		writeln("			var allZoneToExpand = new Array();");
		writeln("");
		writeln("			function expandAll()");
		writeln("			{");
		writeln("				for(i = 0; i < allZoneToExpand.length; i++)");
		writeln("				{");
		writeln("					aZone = document.all[allZoneToExpand[i]];");
		writeln("					if (aZone)");
		writeln("						if (aZone.style)");
		writeln("							if (aZone.style.display)");
		writeln("								aZone.style.display = \"\";");
		writeln("				}");
		writeln("			}");
		writeln("");
		writeln("			function collapseAll()");
		writeln("			{");
		writeln("				for(i = 0; i < allZoneToExpand.length; i++)");
		writeln("				{");
		writeln("					aZone = document.all[allZoneToExpand[i]];");
		writeln("					if (aZone)");
		writeln("						if (aZone.style)");
		writeln("							if (aZone.style.display)");
		writeln("								aZone.style.display = \"none\";");
		writeln("				}");
		writeln("			}");
		writeln("			function goToNode(destinationId, parentId)");
		writeln("			{");
		writeln("				// First be sure to expand parent node)");
		writeln("				expand(parentId);");
		writeln("				// Then go to destination");
		writeln("				window.location = \"#\" + destinationId;");
		writeln("			}");
		writeln("			function goBackNode(backId)");
		writeln("			{");
		writeln("				// First go to back destination");
		writeln("				window.location = \"#\" + backId;");
		writeln("				// Then be nice to collapse this node)");
		writeln("				collapse(backId);");
		writeln("			}");
		writeln("		</script>");
		writeln("</head>");
		writeln("<body class=\"onGlobalBgcolor\">");
	}

	/**
	 * Appends TextUtils.LINE_SEPARATOR explicitly, so line endings follow that constant rather
	 * than the writer's own println behavior.
	 */
	protected void writeln(String inputString)
	{
		this.writer.write(inputString);
		this.writer.write(TextUtils.LINE_SEPARATOR);
	}
}
