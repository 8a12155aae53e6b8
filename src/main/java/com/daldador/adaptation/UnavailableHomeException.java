/*
 * Signals that a home cannot be used in its current state. The message joins fixed text with the
 * home's id and a description of its state.
 */
package com.daldador.adaptation;

public final class UnavailableHomeException extends IllegalStateException
{

	private static final String[] messageParts =
	{ decodeString(decodeChars("")),
	  decodeString(decodeChars("")) };

	// XOR decoding of the string constants
	private static char[] decodeChars(String str){char[] c = str.toCharArray();if (c.length < 2) {c[0] ^= 0x4a;}return c;}
	private static String decodeString(char[] c){
		for (int i = 0; i < c.length; i++) {
			int k = i % 5;
			c[i] = (char) (c[i] ^ (k == 0 ? 71 : k == 1 ? 114 : k == 2 ? 21 : k == 3 ? 78 : 74));
		}
		return new String(c).intern();
	}
	
	/**
	 * The home must be non-null, because toStringId and getState are called on it.
	 */
	protected UnavailableHomeException(CfHome ch)
	{
		super(
				messageParts[0] +
				ch.toStringId() +
				messageParts[1] +
				ch.getState().describe() +
				"");
	}
}
