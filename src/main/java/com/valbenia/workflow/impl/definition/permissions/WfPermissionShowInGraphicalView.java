/*
 * Fixes the shared hide/show graphical-view permission so that it reports the element must not be
 * hidden in the graphical view.
 */
package com.valbenia.workflow.impl.definition.permissions;

import com.valbenia.build.EBXReflection;

@EBXReflection
final public class WfPermissionShowInGraphicalView extends WfAbstractPermissionHideShowInGraphicalView
{
	/**
	 * @see com.valbenia.workflow.impl.definition.permissions.WfAbstractPermissionHideShowInGraphicalView#mustHideInGraphicalView()
	 */
	@Override
	public boolean mustHideInGraphicalView()
	{
		return false;
	}
}
