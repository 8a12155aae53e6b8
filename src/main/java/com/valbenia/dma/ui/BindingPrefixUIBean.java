/*
 * Edits an optional string prefix through a yes/no radio pair and a text box. A non-null current
 * value checks "yes" and shows the text box row; null checks "no" and hides that row with
 * addJsHiddingFormRow. Each radio runs inline JavaScript that shows or hides the row by its id. On
 * submit, validateInput reads the radio value, and anything but "true" stores null and skips
 * normal validation. Display, both alone and in tables, shows the value read-only, and table
 * editing reuses the full edit form.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.UIFormRowBridge;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * The {@link UIBeanEditor} used to edit the {@link MetaModel_All.NodeRef} binding prefix property.
 * 
 */
@EBXReflection
public final class BindingPrefixUIBean extends UIBeanEditor 
{

	// //////////////////////////////////////////////////////////////////////////
	// //
	// Attributes //
	// //
	// //////////////////////////////////////////////////////////////////////////

	private final String RADIO_BINDING_PREFIX = "radio_binding_prefix";
	/**
	 * These suffixes are appended to aResponse.getWebName() to build the radio group name, the
	 * radio ids and the row id; RADIO_BINDING_PREFIX is also the request parameter that
	 * validateInput reads.
	 */
	private final String RADIO_BINDING_PREFIX_YES = "radio_binding_prefix_yes";
	private final String RADIO_BINDING_PREFIX_NO = "radio_binding_prefix_no";

	/**
	 * This is the suffix of the row id that wraps the text box and that jsTrue and jsFalse toggle.
	 */
	private final String DIV_INPUT_BINDING_PREFIX = "div_input_binding_prefix";

	// //////////////////////////////////////////////////////////////////////////
	// //
	// Methods //
	// //
	// //////////////////////////////////////////////////////////////////////////

	@Override
	public void addForDisplay(final UIResponseContext aResponse)
	{
		final UIWidget widget = aResponse.newBestMatching(Path.SELF);
		widget.setEditorDisabled(true);
		aResponse.addWidget(widget);
	}

	@Override
	public void addForEdit(final UIResponseContext aResponse)
	{
		final String prefix = (String) aResponse.getValue();
		// An empty string still counts as defined; only null selects "no".
		final boolean prefixDefined = prefix != null;

		// For example, the web name "w" gives the row id "wdiv_input_binding_prefix", which both
		// scripts look up with getElementById.
		final String prefixFormRowId = aResponse.getWebName() + this.DIV_INPUT_BINDING_PREFIX;
		final String jsTrue = "document.getElementById('" + prefixFormRowId + "').style.display='';";
		final String jsFalse = "document.getElementById('" + prefixFormRowId + "').style.display='none';";

		// prefix
		aResponse.startTableFormRow();

		// radio button (yes / no)
		UIFormRow radioButtonFormRow = aResponse.newFormRow();
		// Hiding the label lets the radio buttons take up the whole row.
		radioButtonFormRow.setLabelDisplayed(false);
		aResponse.startFormRow(radioButtonFormRow);
		aResponse.add("&nbsp;");
		aResponse.add("<label class=\"ebx_RadioButton_Label\" >");
		// Both inputs share one name, so the browser submits only one value for the group, either
		// "true" or "false".
		aResponse.add("<input type=\"radio\" name=\"" + aResponse.getWebName() + this.RADIO_BINDING_PREFIX + "\"  class=\"ebx_radioCustom\" " + (prefixDefined ? "checked=\"checked\"" : "") + " value=\"true\" onClick=\"" + jsTrue + "\" id=\""
						+ aResponse.getWebName() + this.RADIO_BINDING_PREFIX_YES + "\">");
		aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
		aResponse.add(EbxMessages.get_BooleanLabel_True().formatMessage(aResponse.getLocale()));
		aResponse.add("</label>");
		aResponse.add("&nbsp;&nbsp;");

		aResponse.add("<label class=\"ebx_RadioButton_Label\" >");
		aResponse.add("<input type=\"radio\" name=\"" + aResponse.getWebName() + this.RADIO_BINDING_PREFIX + "\"  class=\"ebx_radioCustom\" " + (!prefixDefined ? "checked=\"checked\"" : "") + " value=\"false\"  onClick=\"" + jsFalse + "\" id=\""
						+ aResponse.getWebName() + this.RADIO_BINDING_PREFIX_NO + "\">");
		aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
		aResponse.add(EbxMessages.get_BooleanLabel_False().formatMessage(aResponse.getLocale()));
		aResponse.add("</label>");
		aResponse.endFormRow();

		// prefix input
		final UIFormRow prefixFormRow = radioButtonFormRow;
		// The same UIFormRow object is reused for the text box row, now given the id that the
		// scripts target.
		prefixFormRow.setRowId(prefixFormRowId);
		prefixFormRow.setLabelDisplayed(false);
		aResponse.startFormRow(prefixFormRow);
		final UITextBox widget = aResponse.newTextBox(Path.SELF);
		widget.setWidth(new Size(180, Size.Unit.PIXEL));
		aResponse.addWidget(widget);
		aResponse.endFormRow();

		// With no prefix, the text box row starts hidden, and the "yes" radio's script reveals it.
		if (!prefixDefined)
			UIFormRowBridge.addJsHiddingFormRow(prefixFormRow, aResponse);

		aResponse.endTableFormRow();

	}

	/*
	 * (non-Javadoc)
	 * @see com.valbenia.ui.UIBean#addForDisplayInTable(com.valbenia.ui.UIResponseContext)
	 */
	@Override
	public void addForDisplayInTable(final UIResponseContext aResponse)
	{
		this.addForDisplay(aResponse);
	}

	/*
	 * (non-Javadoc)
	 * @see com.valbenia.ui.UIBeanEditor#addForEditInTable(com.valbenia.ui.UIResponseContext)
	 */
	@Override
	public void addForEditInTable(final UIResponseContext aResponse)
	{
		this.addForEdit(aResponse);
	}

	@Override
	public void validateInput(final UIRequestContext aRequest)
	{
		final String prefixDefinedValue = aRequest.getOptionalRequestParameterValue(aRequest.getWebName() + this.RADIO_BINDING_PREFIX);
		// Boolean.valueOf returns true only for "true", ignoring case; a missing parameter gives
		// null and therefore false, which clears the value.
		final boolean prefixDefined = Boolean.valueOf(prefixDefinedValue);

		if (!prefixDefined)
		{
			// Storing null and returning before super.validateInput means any text typed into the
			// hidden box is neither validated nor saved.
			aRequest.getValueContext().setNewValue(null);
			return;
		}

		super.validateInput(aRequest);
	}

}
