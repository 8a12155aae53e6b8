package com.daldador.base.text.bean;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.Session;

import java.util.Locale;

/**
 * This context is used when calling {@link DisplayableBean#displayValue(DisplayableBeanContext)}.
 * It contains the current locale and the session.
 */
@EBXAddonAPI
public interface DisplayableBeanContext {
	/**
	 * The locale of the current UI request
	 * @return a not null locale
	 */
	public Locale getLocale();
	/**
	 * The session of the current UI request
	 * @return a nullable session (null means we are not in the context of UI request)
	 */
	public Session getSessionOrNull();
}
