package com.valbenia.history.repository;

import com.valbenia.build.EBXReflection;
import com.valbenia.history.tableview.HvtUIBean_User;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * A standard bean for managing avatar of a user.
 */
@EBXReflection
public final class HvgUserUIBean extends UIBeanEditor
{

	@Override
	public final void addForDisplay(final UIResponseContext aResponse)
	{
		// The displayed value is expected to be a String user id; any other type throws
		// ClassCastException here.
		final String userId = (String) aResponse.getValue();
		UserReference userReference = null;
		try
		{
			// Only IllegalArgumentException is caught; any other exception from Profile.forUser
			// propagates to the caller.
			userReference = Profile.forUser(userId);
		}
		catch (final IllegalArgumentException ex)
		{
			// Not a valid user identifier: falls back to the default display
			aResponse.addUIBestMatchingDisplay(Path.SELF, null);
			return;
		}
		HvtUIBean_User.displayAvatar(aResponse, userReference);
    }

	/**
	 * Adds the best matching editor for the current node, through method
	 * {@link UIResponseContext#addUIBestMatchingEditor(Path, UIForm2Editor)}.
	 *
	 * @param aResponse the response context for building the widget (add HTML,
	 *                add widget for a schema node)
	 */
	@Override
	public void addForEdit(final UIResponseContext aResponse)
	{
		aResponse.addUIBestMatchingEditor(Path.SELF, null);
	}



	/**
	 * Calls {@link #addForDisplay(UIResponseContext)}
	 *
	 * @param aResponse the response context for building the widget (add HTML,
	 *                add widget for a schema node)
	 *
	 * @see #addForDisplay(UIResponseContext)
	 */
	@Override
	public void addForDisplayInTable(final UIResponseContext aResponse)
	{
		// Table cells show the same avatar display as the form, including the fallback for invalid
		// ids.
		this.addForDisplay(aResponse);
	}

	/**
	 * Calls the inherited implementation.
	 *
	 * @param aResponse the response context for building the widget (add HTML,
	 *                add widget for a schema node)
	 */
	@Override
	public void addForEditInTable(final UIResponseContext aResponse)
	{
		super.addForEditInTable(aResponse);
	}

}
