/*
 * Writes the home pane of the access-rights form: profile, restriction-policy, instance-actions
 * and values-access rows inside one table form row. When the pane is used as a tab, it also
 * registers a script and hooks both editable widgets to it, so the home tab title refreshes as the
 * user edits.
 */
package com.valbenia.permissions;

import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;

final class UIAccessRightsHomePane extends UIRightsHomePane
{
	private final UIAccessRightsForm uiform;

	protected UIAccessRightsHomePane(UIAccessRightsForm aForm)
	{
		super();
		this.uiform = aForm;
	}

	@Override
	public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
	{
      if (this.isUsedAsFormTabPane)
      {
    	  // Registers the title-refresh script that the profile and restriction widgets below call
    	  // after their value changes.
    	  UIAccessRightsHelper.addJS_RefreshHomeTitleMethod(aWriter, aContext.getValueContext());
      }

      aWriter.startTableFormRow();

      aWriter.startFormRow(AccessRightsSchemaDefinition._profilePath);
      final UIComboBox profilePathWidget = aWriter.newComboBox(AccessRightsSchemaDefinition._profilePath);
      if (this.isUsedAsFormTabPane)
      {	profilePathWidget.setActionOnAfterValueChanged(JsFunctionCall.on("ebx_RefreshHomeTitleFromUserUpdate"));

      }
      aWriter.addWidget(profilePathWidget);
      aWriter.endFormRow();

      aWriter.startFormRow(AccessRightsSchemaDefinition._isRestrictionPolicyPath);
      final UIRadioButtonGroup restrictionPolicyWidget = aWriter.newRadioButtonGroup(AccessRightsSchemaDefinition._isRestrictionPolicyPath);
      if (this.isUsedAsFormTabPane)
      {	restrictionPolicyWidget.setActionOnAfterValueChanged(JsFunctionCall.on("ebx_RefreshHomeTitleFromUserUpdate"));
      }
      aWriter.addWidget(restrictionPolicyWidget);
      aWriter.endFormRow();

      aContext.getCurrentRecord();

	  // Omitted for a DMA extension; the flag comes from the owning form, so that form's
	  // defineBody must have run first.
	  if (!this.uiform.isDMAExtension() ) aWriter.addFormRow(aWriter.newBestMatching(AccessRightsSchemaDefinition._instanceActionsPath));

      aWriter.addFormRow(AccessRightsSchemaDefinition._valuesAccessPath);

      aWriter.endTableFormRow();

	}

}
