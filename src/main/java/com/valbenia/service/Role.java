package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;

/**
 * A security role represents either a specific or a built-in security role.
 * Notice that is recommended to use the string identifier of specific roles instead of the
 * Role objects returned from {@link Profile#forSpecificRole}.
 */
@EBXPublicAPI
public class Role extends Profile {

	/**
	 * The formatted form becomes prefix + name.
	 */
	protected Role(char prefix, String remain) {
		super(prefix, remain);
	}

	/**
	 * Used by parse to keep the parsed string as the formatted form; it must equal prefix + remain
	 * for hashCode to agree with equals.
	 */
	protected Role(char prefix, String remain, String formattedString) {
		super(prefix, remain, formattedString);
	}

	/**
	 * Returns the name of this security role.
	 *
	 * @return the name of this security role.
	 */
	public String getRoleName() {
		return getLabel();
	}
}
