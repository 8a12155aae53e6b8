package com.valbenia.ui.toolbar;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;

/**
 * An enum to define the UI location.<br/>
 * See {@link Toolbar}.
 *
 */
@EBXPublicAPI
public enum ToolbarLocation
{
	/**
	 * Passing false marks a location that is not offered for custom toolbars. Constants without an
	 * argument get true through the no-argument constructor.
	 */
	DATASPACE_VIEW_WORKSPACE(false),
	DATASET_VIEW_NAVIGATION_PANE(false),
	DATASET_VIEW_TOP(false),
	DATASET_NODE(false),
	TABLE_VIEW_TOP,
	TABLE_VIEW_ROW,
	TILE_VIEW,
	RECORD_VIEW_TOP,
	HIERARCHICAL_VIEW_TOP,
	HIERARCHICAL_VIEW_NODE(false),
	ASSOCIATION_TOP,
	ASSOCIATION_ROW,
	WIDGET_SPECIFIC(false),
	PERSPECTIVE_MENU(false),
	CUSTOM_LOCATION,
	SIDEBAR(false); // Define a custom sidebar.

	private final boolean isAvailableForCustomToolbar;

	private ToolbarLocation()
	{
		// Every location declared without an argument is available for custom toolbars.
		this(true);
	}

	private ToolbarLocation(boolean isAvailableForCustomToolbar)
	{
		this.isAvailableForCustomToolbar = isAvailableForCustomToolbar;
	}

	/**
	 * Test if the location is {@link #TABLE_VIEW_TOP table view top}
	 *
	 * @return <code>true</code> if it is
	 */
	public boolean isTableViewTop()
	{
		// On an enum, equals is an identity check, so this is the same as comparing with ==.
		return equals(TABLE_VIEW_TOP);
	}

	/**
	 * Test if the location is {@link #HIERARCHICAL_VIEW_TOP hierarchical view top}
	 *
	 * @return <code>true</code> if it is
	 */
	public boolean isHierarchicalViewTop()
	{
		return equals(HIERARCHICAL_VIEW_TOP);
	}

	/**
	 * Test if the location is {@link #ASSOCIATION_TOP association top}
	 *
	 * @return <code>true</code> if it is
	 */
	public boolean isAssociationTop()
	{
		return equals(ASSOCIATION_TOP);
	}

	/**
	 * Test if the location is {@link #ASSOCIATION_ROW association row}
	 *
	 * @return <code>true</code> if it is
	 */
	public boolean isAssociationRow()
	{
		return equals(ASSOCIATION_ROW);
	}

	/**
	 * Test if the location is {@link #RECORD_VIEW_TOP record view top}
	 *
	 * @return <code>true</code> if it is
	 */
	public boolean isRecordViewTop()
	{
		return equals(RECORD_VIEW_TOP);
	}

	/**
	 * Test if the location is {@link #TABLE_VIEW_ROW table view row}
	 *
	 * @return <code>true</code> if it is
	 */
	public boolean isTableViewRow()
	{
		return equals(TABLE_VIEW_ROW);
	}

	/**
	 * Test if the location is {@link #TILE_VIEW tile view}
	 *
	 * @return <code>true</code> if it is
	 */
	public boolean isTileViewRow()
	{
		// Despite the "Row" in its name, this tests for TILE_VIEW.
		return equals(TILE_VIEW);
	}

	/**
	 * Test if the location is {@link #CUSTOM_LOCATION custom location}
	 *
	 * @return <code>true</code> if it is
	 */
	public boolean isCustom()
	{
		return equals(CUSTOM_LOCATION);
	}

	/**
	 * Test if the location is {@link #SIDEBAR side bar}
	 *
	 * @return <code>true</code> if it is
	 */
	public boolean isSidebar()
	{
		return equals(SIDEBAR);
	}

	/**
	 * Test if this location is available for custom toolbar
	 *
	 * @return <code>true</code> if it is
	 */
	public boolean isAvailableForCustomToolbar()
	{
		return isAvailableForCustomToolbar;
	}

	/**
	 * Return the Custom Toolbar Location identifier
	 *
	 * @param aContext
	 *            the service permission rule context
	 * @return the Custom Toolbar Location identifier from the {@link ServicePermissionRuleContext}
	 */
	public static String getCustomToolbarLocation(ServicePermissionRuleContext<?> aContext)
	{
		// aContext must be a ServiceInvocationContextImpl; any other implementation of the
		// interface makes this cast throw ClassCastException.
		return ((ServiceInvocationContextImpl) aContext).getCustomToolbarLocation();
	}
}
