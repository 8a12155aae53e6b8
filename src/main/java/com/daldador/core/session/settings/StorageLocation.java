/*
 * Selects which settings holder a SettingSpec's values are stored in.
 */
package com.daldador.core.session.settings;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public enum StorageLocation {
	
	SCHEMA,
	DATA_SET,
	TABLE,
	FORM
}
