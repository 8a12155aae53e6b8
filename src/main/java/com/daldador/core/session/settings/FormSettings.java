package com.daldador.core.session.settings;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.Map;

/**
 * Model the user session.
 * 
 * <p>
 * Its purpose is basically to centralise all session settings, which can be persisted depending on implementation.
 * </p>
 */
@EBXInternalAPI
public interface FormSettings {

	void setLastTabSelected(String tabbedPaneId, String tabId);

	/**
	 * Returns the spec default when no tab is stored for the pane.
	 */
	String getLastTabSelected(String tabbedPaneId);

	void setGroupCollapsed(Path groupPath, boolean isExpanded);

	void setGroupCollapsed(String groupId, boolean isExpanded);

	/**
	 * Returns the spec default, which may be null, when the group has no stored state.
	 */
	Boolean getGroupIsCollapsed(Path groupPath);

	Boolean getGroupIsCollapsed(String groupId);

	Integer getComboBoxWidth(Path path);

	void setComboBoxWidth(Path path, int width);

	Integer getComboBoxHeight(Path path);

	void setComboBoxHeight(Path path, int height);

	Path getLastFormFocusedElement();

	void setLastFormFocusedElement(Path path);

	/**
	 * With nothing stored, this returns the default map instance held by the spec.
	 */
	Map<Class<?>, Integer> getCurrentPageGeneratedIds();
}
