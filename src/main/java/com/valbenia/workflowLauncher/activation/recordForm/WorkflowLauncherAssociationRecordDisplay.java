package com.valbenia.workflowLauncher.activation.recordForm;

import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.workflowLauncher.common.recordForm.RecordBottomBarHelper;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

/**
 * Form for displaying an existing workflow launcher association, opened from a record, association
 * or association record selection.
 */
public final class WorkflowLauncherAssociationRecordDisplay
		extends WorkflowLauncherAssociationRecord<RecordEntitySelection>
{
	/**
	 * boolean telling if the display is done from an association or an association record
	 */
	private boolean isAssociationEntity = false;

	/**
	 * Method used for registering the object of the user service into the object context builder.
	 * 
	 * @param aContext
	 *            "Aware" user service object context for setup of object context.
	 * @param aBuilder
	 *            Use this builder to register objects in the context.
	 */
	@Override
	public void setupObjectContext(
			UserServiceSetupObjectContext<RecordEntitySelection> aContext, UserServiceObjectContextBuilder aBuilder)
	{
		aBuilder.registerRecordOrDataSet(RECORD, aContext.getEntitySelection().getRecord());
		// Association and association record selections both count as association entities. The
		// flag is set only here, so isAssociationEntity() returns false until the object context
		// has been set up.
		if (aContext.getEntitySelection() instanceof AssociationEntitySelection || aContext.getEntitySelection() instanceof AssociationRecordEntitySelection)
		{
			// The flag is never reset. This holds because the factory creates a new instance for
			// each form.
			this.isAssociationEntity = true;
		}
	}

	/**
	 * Method used for define the display of the user service.
	 * 
	 * @param aContext
	 *            "Aware" user service display context for setup of display.
	 * @param aConfigurator
	 *            Use this configurator to register display elements of the user service.
	 */
	@Override
	public void setupDisplay(
			UserServiceSetupDisplayContext<RecordEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator)
	{
		// Concatenating with "" turns the id into the title string, so a null id gives the title
		// "null".
		aConfigurator.setTitle(
				aContext.getValueContext(RECORD).getValue(WorkflowLaunchers_0_0._Workflow_launchers_Association._Id) + "");
		setContent(aContext, aConfigurator);
		// Both bottom bar buttons call this form's own save handlers.
		RecordBottomBarHelper.addBottomBarForDisplay(aConfigurator, this::onSaveAndClose, this::onSave);
	}

	@Override
	protected boolean isAssociationEntity()
	{
		return this.isAssociationEntity;
	}

	@Override
	protected boolean isDisplay()
	{
		// Always true, so the shared base class logic takes its display-mode path for this form.
		return true;
	}
}
