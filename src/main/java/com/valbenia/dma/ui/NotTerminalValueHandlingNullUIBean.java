/*
 * Renders an inheritable property either as the inherited view from the superclass's addForNull or
 * as a subclass-supplied editor, and round-trips the user's choice through a hidden form field. In
 * edit mode both views are written to the page, and a toggle button's JavaScript swaps their
 * visibility and sets the hidden field to "true" or "false". validateInput then reads that field
 * back, stores null when it says "true", and otherwise defers to the superclass. Subclasses supply
 * isValueDefined and displayEditor.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSActionSwitch;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

/**
 * This UIBean allow to dynamically switch between a custom screen UIBean and the define by OSD screen UIBean, which means me inherit
 * 
 */
@EBXReflection
public abstract class NotTerminalValueHandlingNullUIBean extends AbstractUIBeanHandlingInheritance
{
	/**
	 * Each DOM id is the node's web name followed by one of these suffixes, so several such nodes
	 * on one page get distinct ids.
	 */
	private static final String INHERITANCE_DIV_ID = "NotTerminalValueHandlingNullUIBeanInheritanceEditorDiv";
	private static final String EDITOR_DIV_ID = "NotTerminalValueHandlingNullUIBeanEditorDiv";

	/**
	 * Public so callers of the static isInherited can look up the same request parameter.
	 */
	public static final String INHERITANCE_STATE_HIDDEN_FIELD_ID = "NotTerminalValueHandlingNullUIBeanInheritanceStateHiddenField";

	@Override
	public final void addForDisplay(UIResponseContext aResponse)
	{
		// Properties that cannot inherit get only the read-only editor, with no inherited view.
		if (!this.isPropertyInherited(aResponse))
		{
			this.displayEditor(false, aResponse);
			return;
		}
		ValidationContext vc = (ValidationContext) aResponse.getValueContext();
		// We don't display the override checkbox - simply display the inherited editor
		final boolean isInherited = !this.isValueDefined(aResponse) && !vc.hasErrorsOnNode();
		// The inherited view is shown only when the value is undefined and the node has no errors,
		// so a node with validation errors keeps showing its editor.
		if ((isInherited))
		{
			super.addForNull(aResponse);
		}
		else
		{
			this.displayEditor(false, aResponse);
		}
	}

	@Override
	public final void addForEdit(UIResponseContext aResponse)
	{
		if (!this.isPropertyInherited(aResponse))
		{
			this.displayEditor(true, aResponse);
			return;
		}
		final ValidationContext vc = (ValidationContext) aResponse.getValueContext();
		// Same rule as in addForDisplay, so display and edit agree on which view starts visible.
		final boolean isInherited = !this.isValueDefined(aResponse) && !vc.hasErrorsOnNode();
		aResponse.add("<div  style=\"display: inline-block; padding-left: 2px;\">");
		// Inheritance part
		if ((isInherited))
		{
			// Both divs are always written and only their CSS display differs, so the toggle
			// script can swap them without a round-trip.
			aResponse.add("<div id=\"" + aResponse.getWebName() + INHERITANCE_DIV_ID + "\"  style=\"display: inline-block;\">");
		}
		else
		{
			aResponse.add("<div id=\"" + aResponse.getWebName() + INHERITANCE_DIV_ID + "\" style=\"display: none;\">");
		}
		// Written even while hidden, so switching to inherited needs no server call.
		super.addForNull(aResponse);
		aResponse.add("</div>");

		// Explicit part
		if ((isInherited))
		{
			aResponse.add("<div id=\"" + aResponse.getWebName() + EDITOR_DIV_ID + "\" style=\"display: none;\">");
		}
		else
		{
			aResponse.add("<div id=\"" + aResponse.getWebName() + EDITOR_DIV_ID + "\" style=\"display: inline-table;\">");
		}
		// The editor is also written while hidden, so switching to an explicit value shows it at
		// once.
		this.displayEditor(true, aResponse);
		aResponse.add("</div>");

		// Add the "null-toggle" button
		aResponse.add("<div style=\"display: inline-table;\">");
		aResponse.add("&nbsp;");
		// Runs when the toggle is switched off: shows the editor, hides the inherited div and sets
		// the hidden field to 'false'.
		final String jsCmdOff = "document.getElementById('" + aResponse.getWebName() + EDITOR_DIV_ID
				+ "').style.display='inline-table'; document.getElementById('" + aResponse.getWebName() + INHERITANCE_DIV_ID
				+ "').style.display='none'; document.getElementById('" + aResponse.getWebName() + INHERITANCE_STATE_HIDDEN_FIELD_ID
				+ "').value='false';";
		// The reverse of jsCmdOff: hides the editor, shows the inherited div and sets the hidden
		// field to 'true'.
		final String jsCmdOn = "document.getElementById('" + aResponse.getWebName() + EDITOR_DIV_ID
				+ "').style.display='none'; document.getElementById('" + aResponse.getWebName() + INHERITANCE_DIV_ID
				+ "').style.display='inline-block'; document.getElementById('" + aResponse.getWebName()
				+ INHERITANCE_STATE_HIDDEN_FIELD_ID + "').value='true'; ";

		final UIButtonSpecJSActionSwitch switchNull = new UIButtonSpecJSActionSwitch(this.getMessageForSettingNull(aResponse),
				this.getMessageForSettingValue(aResponse), jsCmdOn, jsCmdOff);
		switchNull.setButtonLayout(UIButtonLayout.ICON_ONLY);
		switchNull.setButtonIcon(this.getIconForNullToggleButton(aResponse));
		switchNull.setCssClass("ebx_ButtonPushed");
		// Both button states use the same icon.
		switchNull.setButtonIcon2(this.getIconForNullToggleButton(aResponse));
		switchNull.setRelief(UIButtonRelief.FLAT);
		// Starts the button in the state that matches which div is visible.
		switchNull.setInitialState(isInherited);
		UIComponentWriterBridge.addButton(switchNull, aResponse);
		aResponse.add("</div>");

		// Concatenating the boolean writes the literal text "true" or "false", which validateInput
		// later reads back.
		aResponse.add_cr("<input type=\"hidden\" name=\"" + aResponse.getWebName() + INHERITANCE_STATE_HIDDEN_FIELD_ID + "\" id=\""
				+ aResponse.getWebName() + INHERITANCE_STATE_HIDDEN_FIELD_ID + "\" value=\"" + isInherited + "\"/>");
		aResponse.add("</div>");
	}

	@Override
	public void validateInput(UIRequestContext aRequest)
	{
		final String isInheritedRawValue = aRequest.getOptionalRequestParameterValue(aRequest.getWebName()
				+ INHERITANCE_STATE_HIDDEN_FIELD_ID);
		// An absent or empty field, as when only addForDisplay rendered the node, falls back to
		// normal validation.
		if (StringUtils.isEmpty(isInheritedRawValue))
		{
			super.validateInput(aRequest);
			return;
		}
		// Boolean.parseBoolean accepts "true" in any letter case; any other text counts as false.
		final boolean isInherited = Boolean.parseBoolean(isInheritedRawValue);
		if (isInherited)
		{
			// Discards whatever the hidden editor posted and skips superclass validation.
			aRequest.getValueContext().setNewValue(null);
		}
		else
		{
			super.validateInput(aRequest);
		}
	}

	/**
	 * Tells whether the node holds its own value; false, together with no errors on the node,
	 * selects the inherited view.
	 */
	abstract public boolean isValueDefined(UIResponseContext aResponse);

	/**
	 * Renders the explicit editor; isForEdit is false for the read-only form.
	 */
	abstract public void displayEditor(boolean isForEdit, UIResponseContext aResponse);

	/**
	 * Reads the hidden field for any web name; missing, empty or non-"true" text gives false.
	 */
	public static boolean isInherited(String webName, UIRequestContext aResponse)
	{
		final String isInheritedRawValue = aResponse.getOptionalRequestParameterValue(webName + INHERITANCE_STATE_HIDDEN_FIELD_ID);
		if (StringUtils.isEmpty(isInheritedRawValue))
		{
			return false;
		}
		return Boolean.parseBoolean(isInheritedRawValue);
	}

}
