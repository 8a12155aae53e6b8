/*
 * Renders the auto-increment start value, step value and table-check flag of a node reference,
 * once read-only and once editable. Both methods wrap their output in one bordered block opened by
 * startBorder and closed by endBorder. Start and step sit on one line separated by a slash, and
 * the checkbox sits on its own row with no icon or label column. The three paths are resolved
 * once, as self paths of the last step of each metamodel path, and are shared by both methods.
 */
package com.valbenia.dma.ui;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.internal.MdwCheckBox;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * {@link UIBean UIBean Editor} for display/edit the auto increment advanced properties of a {@link MetaModel_All.NodeRef NodeRef}
 * 
 */
@EBXReflection
public final class AutoIncrementUIBean extends AbstractUIBeanHandlingInheritance 
{

	// //////////////////////////////////////////////////////////////////////////
	// //
	// Statics //
	// //
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * The self {@link Path} of {@link MetaModel_All.NodeRef#_PropertiesAdvanced_OsdAutoIncrement_Start}
	 */
	private static final Path START = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAutoIncrement_Start.getLastStep()
						.toSelfPath();

	/**
	 * The self {@link Path} of {@link MetaModel_All.NodeRef#_PropertiesAdvanced_OsdAutoIncrement_Step}
	 */
	private static final Path STEP = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAutoIncrement_Step.getLastStep()
						.toSelfPath();
	/**
	 * The self {@link Path} of {@link MetaModel_All.NodeRef#_PropertiesAdvanced_OsdAutoIncrement_DisableAutoIncrementTableCheck}
	 */
	private static final Path DisableMaxTableCheck = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAutoIncrement_DisableAutoIncrementTableCheck.getLastStep().toSelfPath();

	// //////////////////////////////////////////////////////////////////////////
	// //
	// Methods //
	// //
	// //////////////////////////////////////////////////////////////////////////

	@Override
	public void addForDisplay(final UIResponseContext aResponse)
	{
		// startBorder(true) opens the block that endBorder closes as the last step; every
		// start/end pair in between must stay balanced for the markup to nest correctly.
		aResponse.startBorder(true);

		aResponse.add("<div>");
		// The labels and text boxes for start and step share one div, separated by non-breaking
		// spaces, so they read as "Start / Step" on a single line.
		aResponse.addUILabel(AutoIncrementUIBean.START);

		aResponse.add("&nbsp;");

		final UITextBox startWidget = aResponse.newTextBox(AutoIncrementUIBean.START);
		// Disabling the editor keeps the value visible but not editable in display mode; start and
		// step both use a fixed width of 100 pixels.
		startWidget.setEditorDisabled(true);
		startWidget.setWidth(new Size(100, Size.Unit.PIXEL));
		aResponse.addWidget(startWidget);

		aResponse.add("&nbsp;");
		aResponse.add("/");
		aResponse.add("&nbsp;");

		aResponse.addUILabel(AutoIncrementUIBean.STEP);

		aResponse.add("&nbsp;");

		final UITextBox stepWidget = aResponse.newTextBox(AutoIncrementUIBean.STEP);
		stepWidget.setEditorDisabled(true);
		stepWidget.setWidth(new Size(100, Size.Unit.PIXEL));
		aResponse.addWidget(stepWidget);
		aResponse.add("</div>");
		aResponse.add("<div>");
		// A new form row with icon and label hidden lets the checkbox come first, with its label
		// written after it by addUILabel instead of in a label column.
		final UIFormRow newFormRow = aResponse.newFormRow();
		newFormRow.setIconDisplayed(false);
		newFormRow.setLabelDisplayed(false);
		aResponse.startFormRow(newFormRow);
		// newBestMatching picks the widget for the flag's type, and it is disabled here because
		// this is the read-only view.
		UIWidget disableMaxTableCheckWidget = aResponse.newBestMatching(DisableMaxTableCheck);
		disableMaxTableCheckWidget.setEditorDisabled(true);
		aResponse.addWidget(disableMaxTableCheckWidget);
		aResponse.add("&nbsp;");
		aResponse.addUILabel(DisableMaxTableCheck);
		aResponse.endFormRow();

		aResponse.add("</div>");
		
		aResponse.endBorder();

	}

	@Override
	public void addForEdit(final UIResponseContext aResponse)
	{
		// The builder is used only to generate a unique id for the checkbox below.
		final UIBuilder builder = UIContextBridge.getBuilder(aResponse);
		aResponse.startBorder(true);

		// Both edit divs carry the class ebx_DMAAutoIncrement, unlike the plain divs of the
		// display view.
		aResponse.add("<div class=\"");
		aResponse.add("ebx_DMAAutoIncrement");
		aResponse.add("\">");

		// In edit mode each field gets its own table form row, and its label comes from
		// startFormRow(path) rather than from addUILabel.
		aResponse.startTableFormRow();

		aResponse.startFormRow(AutoIncrementUIBean.START);
		final UITextBox startWidget = aResponse.newTextBox(AutoIncrementUIBean.START);
		startWidget.setWidth(new Size(100, Size.Unit.PIXEL));
		aResponse.addWidget(startWidget);
		aResponse.endFormRow();

		aResponse.endTableFormRow();

		aResponse.add("/");

		aResponse.startTableFormRow();

		aResponse.startFormRow(AutoIncrementUIBean.STEP);

		final UITextBox stepWidget = aResponse.newTextBox(AutoIncrementUIBean.STEP);
		stepWidget.setWidth(new Size(100, Size.Unit.PIXEL));
		aResponse.addWidget(stepWidget);
		aResponse.endFormRow();

		aResponse.endTableFormRow();
		aResponse.add("</div>");
		aResponse.add("<div class=\"");
		aResponse.add("ebx_DMAAutoIncrement");
		aResponse.add("\">");
		final UIFormRow newFormRow = aResponse.newFormRow();
		newFormRow.setIconDisplayed(false);
		newFormRow.setLabelDisplayed(false);
		aResponse.startFormRow(newFormRow);
		// The cast is needed to call setId and throws ClassCastException if newCheckBox returns
		// another widget type.
		MdwCheckBox disableMaxTableCheckWidget = (MdwCheckBox)aResponse.newCheckBox(DisableMaxTableCheck);
		// The id is set before addWidget so that the label "for" attribute written below points at
		// the rendered input, and clicking the label toggles the checkbox.
		disableMaxTableCheckWidget.setId(builder.getNewUniqueId());
		aResponse.addWidget(disableMaxTableCheckWidget);
		aResponse.add("&nbsp;");
		aResponse.add("<label for=\"" + disableMaxTableCheckWidget.getId() +  "\">");
		aResponse.addUILabel(DisableMaxTableCheck);
		aResponse.add("</label>");
		aResponse.endFormRow();
		aResponse.add("</div>");
		aResponse.endBorder();

	}

}
