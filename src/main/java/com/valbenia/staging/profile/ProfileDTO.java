/*
 * Carries a profile's formatted text as the JSON body of a staged profile attachment.
 */
package com.valbenia.staging.profile;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class ProfileDTO {
	String value;
}
