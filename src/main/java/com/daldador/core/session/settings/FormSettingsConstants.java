/*
 * Declares the SettingSpec constants for record forms, each pairing the name string used in
 * setting keys with the StorageLocation that picks the holder, plus an optional default.
 */
package com.daldador.core.session.settings;

import com.daldador.core.session.settings.internal.SettingSpecImpl;
import com.valbenia.schema.Path;

import java.util.HashMap;
import java.util.Map;

public final class FormSettingsConstants {

	// Record-related settings
	public static final class RECORD {
		
		/**
		 * Used as key is the tabbed pane id.  
		 */
		public static final SettingSpec<String> LAST_TAB_SELECTED = new SettingSpecImpl<String>("LAST_TAB_SELECTED", StorageLocation.FORM);

		/**
		 * Used as key is a Group path.  
		 */
		public static final SettingSpec<Boolean> GROUP_STATE_COLLAPSED = new SettingSpecImpl<Boolean>("GROUP_STATE", StorageLocation.FORM);

		public static final SettingSpec<Integer> COMBOBOX_WIDTH = new SettingSpecImpl<Integer>("COMBOBOX_WIDTH", StorageLocation.SCHEMA, null, true);
		public static final SettingSpec<Integer> COMBOBOX_HEIGHT = new SettingSpecImpl<Integer>("COMBOBOX_HEIGHT", StorageLocation.SCHEMA, null, true);
		public static final SettingSpec<Path> FORM_LAST_FOCUS = new SettingSpecImpl<Path>("FORM_LAST_FOCUS", StorageLocation.FORM);
		/**
		 * The only spec here with a non-null default: a map created once, when this class is
		 * initialised.
		 */
		public static final SettingSpec<Map<Class<?>, Integer>> PAGE_GENERATED_IDS = new SettingSpecImpl<Map<Class<?>, Integer>>("PAGE_GENERATED_ID", StorageLocation.FORM, new HashMap<>());
	}
}
