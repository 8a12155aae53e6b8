package com.valbenia.hierarchy;

import com.valbenia.build.EBXAddonAPI;

/**
 * Renders the label of a member level.
 */
@EBXAddonAPI
public interface LevelLabelRenderer
{
	/**
	 * Renders the label for a given member level.
	 *
	 * @param context
	 * @return a String representation of the label.
	 */
	String render(MemberExtensionContext context);
}
