package com.daldador.core.session.settings;

/**
 * Specification (name, storage location, default value) of a setting.
 * 
 *
 * @param <T> Type of the setting.
 */
public interface SettingSpec<T> {

	String name();

	StorageLocation getStorageLocation();

	/**
	 * Returned on read when there is no holder or no stored value.
	 */
	T getDefaultValue();

	/**
	 * Indicates if the setting must be shared with other user sessions.
	 * 
	 * @return The flag.
	 */
	boolean isSharedAmongSessions();

}
