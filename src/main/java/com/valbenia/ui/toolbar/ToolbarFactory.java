package com.valbenia.ui.toolbar;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.toolbar.internal.ToolbarImpl;

/**
 * A factory to build {@link Toolbar}.
 * <p>
 * <b>WARNING</b> : the toolbar application is done at compilation time. Thus, building a toolbar while a data service has been
 * triggered will be not effective. A Toolbar has to be built in a {@link com.valbenia.service.ModuleSetup ModuleSetup}.
 *
 */
@EBXPublicAPI
public final class ToolbarFactory
{
	/**
	 * Create a new toolbar that can be registered at one or several {@link ToolbarLocation}.
	 *
	 * @param aToolbarLocation
	 *            the location(s) to which this toolbar is dedicated.
	 * @return the new toolbar for the given locations.
	 */
	public static final Toolbar newToolbar(
		ToolbarLocation ... aToolbarLocation)
	{
		// The locations are passed through as given; a call with no arguments passes an empty
		// array, not null.
		return new ToolbarImpl(null, aToolbarLocation);
	}
}
