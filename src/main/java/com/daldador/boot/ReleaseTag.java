/*
 * Enumerates the release tags, each holding a label, a title, a description and two flags that
 * ReleaseState reads directly. Declaration order matters: ReleaseState's isLPorAbove, isRCorAbove
 * and isRTMorAbove compare ordinals, and its hashCode uses them, so reordering constants changes
 * those results. fromString maps text to a constant case-insensitively and treats empty text as
 * GA.
 */
package com.daldador.boot;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXAddonBuild;

@EBXAddonBuild
enum ReleaseTag {

	/**
	 * Non-public tags, from DEV to RTM, get their increment number appended without a hyphen and
	 * only when it is above 1.
	 */
	DEV("DEV", "Development Build", "This is an internal development build.", false, false), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	LP("LP", "Limited Preview", "This internal build is a limited preview for demonstrating features in order to gather feedback.", false, false), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	GP("GP", "General Preview", "This internal build is a general preview release for testing purposes.", false, false), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	RC("RC", "Release Candidate", "This internal build is a release candidate.", false, false), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	RTM("RTM", "Release to manufacturing", "This is an internal preview release.", false, false), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * Public tags from here on get a hyphen before the increment number.
	 */
	ALPHA("ALPHA", "Alpha Build", "This is an early build version of a product release for customer feedback / testing / development. Functionality can be a subset of GA with partial or all planned features.", true, false), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	BETA("BETA", "Beta Build", "This is an early build version of a product release for customer feedback / testing / development. All planned features should be included.", true, false), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	TP("TP", "Technical Preview", "This is a build for Acme Vendor personnel, designated by Product Manager, who can use this to demo to the field and/or customers / partners.", true, false), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * GA and HF are the only tags marked for production, so only they suppress the non-production
	 * warning in ReleaseState.
	 */
	GA("GA", "General Availability", "This is an official release.", true, true), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	ENGR("ENGR", "Engineering build", "This is a build delivered to a customer as a diagnostic tool used to identify the source of the malfunction in the release or to confirm if a problem in the release has been fixed", true, false), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	HF("HF", "HotFix", "This is a build correcting a defect in a specific GA version to resolve a particular problem reported by a customer.", true, true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	final String label;

	final String titleText;

	final String description;

	/**
	 * Decides whether ReleaseState writes a hyphen before the increment number.
	 */
	final boolean isPublic;

	final boolean isForProduction;

	static ReleaseTag fromString(String aString) {
		if (StringUtils.isEmpty(aString)) {
			return ReleaseTag.GA;
		}
		// Compares against the constant name rather than the label field; the two match for every
		// constant, so lowercase input such as beta resolves to BETA.
		String tag = aString.toUpperCase();
		for (ReleaseTag value : ReleaseTag.values()) {
			if (value.name().equals(tag)) {
				return value;
			}
		}
		// Unknown text fails here, while empty text defaults to GA.
		throw new IllegalArgumentException("Illegal release tag value '" + aString + "'"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private ReleaseTag(String aLabel, String aTitleText, String aDescription, boolean isPublic, boolean isForProduction) {
		this.label = aLabel;
		this.description = aDescription;
		this.titleText = aTitleText;
		this.isPublic = isPublic;
		this.isForProduction = isForProduction;
	}

}
