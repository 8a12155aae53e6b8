package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UILabel;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIFormLabelSpec;

/**
 * Static helpers that write one tab header as li > a href="#id" > em > label. The id must equal
 * the id of the pane the tab opens.
 */
public final class DMAUIBeanUtils 
{

	// //////////////////////////////////////////////////////////////////////////
	// //
	// Methods //
	// //
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Build the {@link Pane} following EBX JQuery html pattern of tab.
	 * 
	 * @param aId
	 *            the id of {@link Pane}
	 * @param aLabel
	 *            Label of the tab
	 * @param aWriter
	 *            the {@link UIComponentWriter}
	 */
	public static void buildTab(final String aId, final UIFormLabelSpec aLabel, final UIComponentWriter aWriter)
	{
		aWriter.add("<li>");
		aWriter.add("<a href=\"#").add(aId).add("\">");
		aWriter.add("<em>");

		aWriter.addUILabel(aLabel);

		aWriter.add("</em>");
		aWriter.add("</a>");
		// add_cr closes the li with a line break, so consecutive tabs appear one per line in the
		// output.
		aWriter.add_cr("</li>");
	}

	/**
	 * Build the {@link Pane} following EBX JQuery html pattern of tab.
	 * 
	 * @param pId
	 *            the id of {@link Pane}
	 * @param pNode
	 *            the {@link Path} of tab label is computed from.
	 * @param pWriter
	 *            the {@link UIComponentWriter}
	 * @param pBuilder
	 *            the {@link UIBuilder}
	 */
	protected static void buildTab(final String pId, final Path pNode, final UIComponentWriter pWriter, final UIBuilder pBuilder)
	{
		pWriter.add("<li>");
		pWriter.add("<a href=\"#").add(pId).add("\">");
		pWriter.add("<em>");

		// The label is written through pBuilder while the tags go to pWriter. Both must target the
		// same output, or the label lands outside the em.
		final UILabel label = new UILabel(pNode, pBuilder.getValidationContext(), true);
		label.doResponse(pBuilder);

		pWriter.add("</em>");
		pWriter.add("</a>");
		pWriter.add_cr("</li>");
	}

	/**
	 * Build the {@link Pane} following EBX JQuery html pattern of tab.
	 * 
	 * @param pId
	 *            the id of {@link Pane}
	 * @param pLabel
	 *            Label of the tab
	 * @param pDocumentation
	 *            Description of the tab
	 * @param pWriter
	 *            {@link UIComponentWriter}
	 */
	protected static void buildTab(final String pId, final UserMessage pLabel, final UserMessage pDocumentation, final UIComponentWriter pWriter)
	{
		pWriter.add("<li>");
		pWriter.add("<a href=\"#").add(pId).add("\">");
		pWriter.add("<em>");

		UIFormLabelSpec spec;

		// With documentation, the label gets a documentation pane titled by the label itself.
		// Without it, a plain label is written.
		if (pDocumentation != null)
		{
			final UIFormLabelSpec.DocumentationPane docpane = new UIFormLabelSpec.DocumentationPane(pLabel);
			docpane.setDescription(pDocumentation);
			spec = new UIFormLabelSpec(docpane, pLabel);
		} else
		{
			spec = new UIFormLabelSpec(pLabel);
		}

		pWriter.addUILabel(spec);

		pWriter.add("</em>");
		pWriter.add("</a>");
		pWriter.add_cr("</li>");
	}

	/**
	 * Build the {@link Pane} following EBX JQuery html pattern of tab.
	 * 
	 * @param pId
	 *            the id of {@link Pane}
	 * @param pLabel
	 *            Label of the tab
	 * @param pDocumentation
	 *            Description of the tab
	 * @param pWriter
	 *            {@link UIComponentWriter}
	 */
	protected static void buildTab(final String pId, final String pLabel, final String pDocumentation, final UIComponentWriter pWriter)
	{
		// Null or empty documentation leaves description null, so no documentation pane is built.
		// For example, buildTab("p1", "General", "", w) writes a plain "General" label.
		UserMessage description = null;
		if (StringUtils.isNotEmpty(pDocumentation))
		{
			description = UserMessage.createInfo(pDocumentation);
		}
		buildTab(pId, UserMessage.createInfo(pLabel), description, pWriter);
	}

}
