/*
 * Holds one string segment of a session path; two keys are equal exactly when their strings are
 * equal, and that string is both the hash source and the formatted output. Keys are made only
 * through the two factories, and validation accepts the shared constant or any text that parses as
 * a base-16 int.
 */
package com.daldador.core.session;

import com.daldador.base.misc.OToString;
import com.daldador.front.InvalidParameterException;

public final class UserSessionKey {

	private final String key;

	/**
	 * Stores the lowercase hex text, so 255 becomes "ff" and equality then compares that text.
	 */
	protected static UserSessionKey forInteger(int anInt) {
		final String hexString = Integer.toHexString(anInt);
		return new UserSessionKey(hexString);

	}

	protected static UserSessionKey forString(String aString) {
		return new UserSessionKey(aString);

	}

	public static final UserSessionKey WORKSPACE_FRAME_SUB_SESSION = forString(
			"X");

	private UserSessionKey(String name) {
		this.key = name;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof UserSessionKey)) {
			return false;
		}
		UserSessionKey x = (UserSessionKey) obj;
		return this.key.equals(x.key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	public String format() {
		return key;
	}

	protected void throwErrorIfInvalid(UserSessionPath userSessionPath)
			throws InvalidParameterException {

		if (WORKSPACE_FRAME_SUB_SESSION.equals(this)) {
			return;
		}
		// Keys such as "1a" pass, while an empty segment or "zz" throws; the path argument only
		// feeds the error message.
		try {
			Integer.parseInt(key,16);
		} catch (Exception e) {
			throw new InvalidParameterException("Invalid key " + format()
					+ " in path [" + userSessionPath.format() + "].");
		}
	}

	@Override
	public String toString() {
		return new OToString(this).appendItem(format()).finish();
	}

}
