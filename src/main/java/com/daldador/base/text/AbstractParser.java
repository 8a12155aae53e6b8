/*
 * Shared token strings for parser subclasses: punctuation, the format keyword, formatter braces
 * and a name token. Only some are final, and FormatToken is public.
 */
package com.daldador.base.text;

public abstract class AbstractParser {

	protected static final String Ampersand = "&";
	protected static final String OpenParenthesis = "(";
	protected static final String CloseParenthesis = ")";
	protected static String Comma = ",";
	protected static final String SemiColon = ";";
	public static String FormatToken = "format";
	protected static String OpenFormatter = "{";
	protected static String CloseFormatter = "}";
	protected static String Name = "Name";	
}
