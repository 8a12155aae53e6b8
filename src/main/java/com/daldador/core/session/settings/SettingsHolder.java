/*
 * Key-value store for setting values, read and written through keys built by AbstractFormSettings.
 */
package com.daldador.core.session.settings;

public interface SettingsHolder {

	Object get(Object key);

	void set(Object key, Object value);

	void remove(Object key);

	void clear();

}
