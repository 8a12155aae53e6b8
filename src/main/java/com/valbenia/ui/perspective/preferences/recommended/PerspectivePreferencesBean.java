/*
 * Holds three values set once by the package-private constructor. The getters are public, but
 * because the class is package-private, only code in this package can reach them.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.userservice.ObjectKey;

/**
 * One recommended perspective record as handled by the management page: the formatted profile,
 * the object key registered for the record and the name of the record.
 */
final class PerspectivePreferencesBean {

	private final String profile;
	private final ObjectKey objectKey;
	private final AdaptationName adaptationName;

	PerspectivePreferencesBean(final String profile, final ObjectKey objectKey, final AdaptationName adaptationName) {
		this.profile = profile;
		this.objectKey = objectKey;
		this.adaptationName = adaptationName;
	}

	public String getProfile() {
		return this.profile;
	}

	public ObjectKey getObjectKey() {
		return this.objectKey;
	}

	public AdaptationName getAdaptationName() {
		return this.adaptationName;
	}
}
