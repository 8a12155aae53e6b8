package com.valbenia.dataservices.rest;

import com.valbenia.rest.LocalizedException;

/**
 * Wraps a {@link LocalizedException} as a {@link RestException_Checked},
 * keeping its message and status.
 */
@Deprecated
public final class RestException_Localized extends RestException_Checked {

	/**
	 * The status is copied from the wrapped exception rather than fixed. The wrapped exception
	 * itself is not kept as the cause.
	 */
	public RestException_Localized(LocalizedException aLocalizedException) {
		super(aLocalizedException.getUserMessage(), aLocalizedException.getStatus());
		
	}

}
