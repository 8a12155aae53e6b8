/*
 * Renders a workflow user reference as an avatar, a directory label, or both in a configured
 * order, in every display and edit mode. All four entry points call one private method, which
 * parses the value and reads the avatar setting from the builder's display context.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

import java.util.Locale;

/**
 * Renders a user reference as avatar and/or user label, according to the avatar display setting in workflow.
 */
@EBXReflection
public final class UIUserReferenceAvatarBeanEditor extends UIBeanEditor{

	@Override
	public void addForDisplay(UIResponseContext aResponse)
	{
		// Edit modes produce the same read-only output, so this editor renders no input.
		this.display(aResponse);
	}

	@Override
	public void addForEdit(UIResponseContext aResponse)
	{
		this.display(aResponse);
	}

	@Override
	public void addForDisplayInTable(UIResponseContext aResponse)
	{
		this.display(aResponse);	
	}	

	@Override
	public void addForEditInTable(UIResponseContext aResponse)
	{
		this.display(aResponse);
	}	

	private void display(UIResponseContext aResponse)
	{
		final String userStr = (String)aResponse.getValue();
		// The value must parse to a user reference; another profile type makes the cast throw
		// ClassCastException.
		final UserReference user = (UserReference) Profile.parse(userStr);
		final String avatarWorkflowTables = UIContextBridge.getBuilder(aResponse).getManagerContext().getDisplayContext().getAvatarDisplayInWorkflow();
		// "A": avatar, "U": user, "AU": avatar then user, "UA": user then avatar
		if("A".equals(avatarWorkflowTables)||"AU".equals(avatarWorkflowTables))
		{
			// For "AU" the avatar, a space, then the label follow; any value outside the four
			// codes, null included, renders nothing.
			aResponse.addUserAvatar(user);
			if("AU".equals(avatarWorkflowTables)) aResponse.add("&ensp;");
		} 
		if("AU".equals(avatarWorkflowTables)||"UA".equals(avatarWorkflowTables)||"U".equals(avatarWorkflowTables))
		{
			final Locale locale = aResponse.getLocale();
			final Repository repository = aResponse.getValueContext().getHome().getRepository();
			final DirectoryHandler directory = DirectoryHandler.getInstance(repository );
			final String userLabel = directory.displayUser(user, locale);
			aResponse.addSafeInnerHTML(userLabel);
		}
		if("UA".equals(avatarWorkflowTables))
		{
			aResponse.add("&ensp;");
			aResponse.addUserAvatar(user);
		}
	}	
	



}
