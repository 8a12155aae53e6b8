/*
 * Turns a stored profile string into its localized label for the current dataspace and the display
 * locale, falling back to the raw string.
 */
package com.valbenia.service;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.OLayout;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.service.directory.ProfilesConstraintsHelper;

/**
 *
 * A layout used for display and parse profile
 * 
 */

@EBXReflection
public final class ProfileOLayout implements OLayout {

	@Override
	public String displayTypeOccurrence(final Object aValue,
			final OFormat aFormat,
			final ValueContextAbstract aContext,
			final DisplayPolicyImpl displayPolicy) {
		final String aProfile = (String) aValue;
		try {
			// The label depends on the context's dataspace home as well as the locale.
			return ProfilesConstraintsHelper.getLocalizedProfileForConstraintEnumeration(
					aProfile,
					aContext.getHome(),
					displayPolicy.getDefaultLocale());
		} catch (final Exception ex) {
			// Any failure is logged and the stored string is shown as is, so the display itself
			// does not fail.
			VM.log.kernelError("Unexpected error displaying profile '"
					+ aProfile
					+ "'",
					ex);
			return aProfile;
		}
	}

	@Override
	public boolean isDisplayDependingOnCurrentNode() {
		// True, because the label is computed from the value context's home.
		return true;
	}
}
