/*
 * Declares the three setup and validation callbacks a wizard step supplies to the user service
 * framework, so one object can act as a step in the wizard.
 */
package com.valbenia.workflow.impl.ui;

import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;

public interface WfWizardStep
{
	
	/**
	 * Sets the step's pane content and buttons.
	 */
	void setupDisplay(UserServiceSetupDisplayContext<? extends EntitySelection> aContext,
		UserServiceDisplayConfigurator aDisplayConfigurator);
	
	void validate(UserServiceValidateContext<? extends EntitySelection> aContext);
	
	/**
	 * Registers the beans the step's pane binds to.
	 */
	void setupObjectContext(UserServiceSetupObjectContext<? extends EntitySelection> aContext, UserServiceObjectContextBuilder aBuilder);

}
