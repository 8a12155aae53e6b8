/*
 * Builds the edit form for a user service record: defineBody installs a single ServiceFormPane as
 * the body content. The pane writes four expanded groups inside one table form row, in the order
 * description, definition, activation and permissions, display. Each group helper follows the same
 * newFormGroup, startFormGroup, addFormRow, endFormGroup sequence, and each start must be matched
 * by its end. shallValidateForm returns true for every context.
 */
package com.valbenia.dma.ui.form;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormGroup;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.UIFormRow;

/**
 * A user service form layout extends UIForm.
 */
@EBXReflection
public final class ServiceFormLayout extends UIForm
{
	/**
	 * Non-static inner class, so each instance is bound to the enclosing layout instance.
	 */
	final class ServiceFormPane implements UIFormPane
	{

		@Override
		public void writePane(final UIFormPaneWriter aWriter, final UIFormContext aContext)
		{
			// One table form row wraps every group; the call order below sets the order on screen,
			// so the definition group shows second even though its method is declared last.
			aWriter.startTableFormRow();
			displayServiceDescription(aWriter);
			displayServiceDefinition(aWriter, aContext);
			displayServiceActivationAndPermissions(aWriter);
			displayServiceDisplayProperties(aWriter);
			aWriter.endTableFormRow();
		}

		private void displayServiceDescription(final UIFormPaneWriter aWriter)
		{
			// The group label is made bold by wrapping the localized message text in HTML bold
			// tags.
			final UIFormGroup group =
				aWriter.newFormGroup(new UIFormLabelSpec(
					"<b>"
						+ DMAMessages.get_Dma_Formlayout_Userservices_Group_Description().formatMessage(
							aWriter.getLocale()) + "</b>"));
			group.setDisplayMode(UIFormGroup.DisplayMode.EXPANDED);
			aWriter.startFormGroup(group);
			// name
			aWriter.addFormRow(MetaModel_All._Root_Service._Name);
			// documentation
			aWriter.addFormRow(MetaModel_All._Root_Service._Documentation);
			aWriter.endFormGroup();
		}

		private void displayServiceActivationAndPermissions(final UIFormPaneWriter aWriter)
		{
			final UIFormGroup group =
				aWriter.newFormGroup(new UIFormLabelSpec(
					"<b>"
						+ DMAMessages.get_Dma_Formlayout_Userservices_Group_Permissions().formatMessage(
							aWriter.getLocale()) + "</b>"));
			group.setDisplayMode(UIFormGroup.DisplayMode.EXPANDED);
			aWriter.startFormGroup(group);
			// activated for paths
			aWriter.addFormRow(MetaModel_All._Root_Service._ActivatedForPaths);
			// default permission
			aWriter.addFormRow(MetaModel_All._Root_Service._DefaultPermission);
			// group
			aWriter.addFormRow(MetaModel_All._Root_Service._Group);
			// permission
			aWriter.addFormRow(MetaModel_All._Root_Service._Permission);
			aWriter.endFormGroup();
		}

		private void displayServiceDisplayProperties(final UIFormPaneWriter aWriter)
		{
			final UIFormGroup group =
				aWriter.newFormGroup(new UIFormLabelSpec(
					"<b>"
						+ DMAMessages.get_Dma_Formlayout_Userservices_Group_Display().formatMessage(
							aWriter.getLocale()) + "</b>"));
			group.setDisplayMode(UIFormGroup.DisplayMode.EXPANDED);
			aWriter.startFormGroup(group);
			aWriter.addFormRow(MetaModel_All._Root_Service._Display);
			aWriter.addFormRow(MetaModel_All._Root_Service._Order);
			aWriter.addFormRow(MetaModel_All._Root_Service._Confirmation);
			aWriter.endFormGroup();
		}

		private void displayServiceDefinition(final UIFormPaneWriter aWriter, final UIFormContext aContext)
		{
			final UIFormGroup group =
				aWriter.newFormGroup(new UIFormLabelSpec(
					"<b>"
						+ DMAMessages.get_Dma_Formlayout_Userservices_Group_Definition().formatMessage(
							aWriter.getLocale()) + "</b>"));
			group.setDisplayMode(UIFormGroup.DisplayMode.EXPANDED);
			aWriter.startFormGroup(group);
			// Built with newFormRow rather than added by path directly, so the mandatory indicator
			// can be forced on before the row is added.
			final UIFormRow resourcePathFormRow =
				aWriter.newFormRow(MetaModel_All._Root_Service._ResourcePath);
			resourcePathFormRow.setMandatoryIndicatorDisplayed(Boolean.TRUE);
			aWriter.addFormRow(resourcePathFormRow);
			aWriter.endFormGroup();
		}
	}

	@Override
	public void defineBody(final UIFormBody aBody, final UIFormContext aContext)
	{

		// Creates a new pane on each call, so no pane state carries over between form renderings.
		final UIFormPane pane = new ServiceFormPane();
		aBody.setContent(pane);
	}

	@Override
	public boolean shallValidateForm(final UIFormContext aContext)
	{
		// Validation is requested for every context, with no condition.
		return true;
	}

}
