package com.daldador.base.schema.definition;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.InvalidFacetException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserMessages;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
* This facet acts on strings by checking whether they match a regular expression
* of the Java library.
*
* <h3>Display mode</h3>
* In display mode, each top-level part of the regular expression enclosed in parentheses
* is counted as a display part, and the matching part of a string can be retrieved
* with {@link #getPart(String, int)}.
*/


@EBXInternalAPI
public final class FacetPattern extends Facet {

	/**
	 * Defaults to neither display mode nor a built-in facet.
	 */
	public static FacetPattern createFromStandardRegExp(final String aRegExp)
	{
		return createFromStandardRegExp (aRegExp, false, false);
	}

	public static FacetPattern createFromStandardRegExp(final String aRegExp, boolean isBuiltInFacet)
	{
		return createFromStandardRegExp (aRegExp, false, isBuiltInFacet);
	}

	public static FacetPattern createFromStandardRegExp(final String aRegExp, final boolean isDisplay, boolean isBuiltInFacet)
	{
		return new FacetPattern (aRegExp, isDisplay, isBuiltInFacet);
	}

	/**
	* @param patternString the regular expression, must not be null
	*/
	private FacetPattern(final String patternString, final boolean isDisplay, final boolean isBuiltInFacet) {
		// Marking the facet as built-in happens only after the pattern has compiled successfully.
		this (patternString, isDisplay);
		if (isBuiltInFacet)
		{
 	       this.setBuiltInFacetOnType();
		}
	}

	private FacetPattern(final String patternString, final boolean isDisplay) {
		this.display = isDisplay;

		// A null pattern raises InvalidFacetException. A syntax error raises EbxRuntimeException
		// wrapping the PatternSyntaxException.
		if (patternString == null)
			throw new InvalidFacetException("Pattern string can not be NULL", this);
        // Doubled backslashes collapse to one before compiling, so the text a\\d compiles as a\d.
        this.patternString = patternString.replace("\\\\", "\\");
		this._initialize();
		// Display parts are counted only in display mode. For other patterns displayParts stays
		// empty.
		if (this.display)
		{
			this._initializeDisplay();
		}
	}

	@Override
    public void accept (final FacetVisitor visitor)
	{
	    visitor.visitFacetPattern(this);
	}

	/** Compile the regular expressions */
	private void _initialize() {
		try {
			this.pattern = Pattern.compile(this.patternString);
		} catch (PatternSyntaxException ex) {
			throw new EbxRuntimeException (ex);
		}
	}

	/** Processing display section */
	protected void _initializeDisplay() {
		int currentOpenParentheses = 0;
		int currentDepthLevel = 0;
		int partNumber = 1;

		for (int i = 0; i < this.patternString.length(); i++) {
			char c = this.patternString.charAt(i);

			if (c == '(') {
				currentOpenParentheses++;
				currentDepthLevel++;

				// Only top-level groups become parts. Each part maps to the running count of
				// opening parentheses; "(a(b))(c)" gives {1→1, 2→3}.
				if (currentDepthLevel == 1) {
					this.displayParts.put(partNumber, currentOpenParentheses);
					partNumber++;
				}

			}

			if (c == ')')
				currentDepthLevel--;

		}


		// The depth after the loop is the net balance, so an unequal count of opening and closing
		// parentheses is rejected.
		if (currentDepthLevel < 0)
			throw new EbxRuntimeException ("pattern '" + this.pattern + "' has incorrect parentheses." + "there are "
					+ currentDepthLevel + " extra closing parentheses.");
		if (currentDepthLevel > 0)
			throw new EbxRuntimeException ("pattern '" + this.pattern + "' has incorrect parentheses." + "there are "
					+ currentDepthLevel + " extra opening parentheses.");
	}

	/** Comparison with the specified object. */
	@Override
    public boolean equals(final Object x) {
		if (x == this) return true;
		if (!super.equals(x)) return false;
		final FacetPattern other = (FacetPattern) x;
		// Equality also requires the same unescaped pattern string and the same display flag, on
		// top of super.equals.
		if (!this.patternString.equals(other.patternString) || this.display != other.display) {
			return false;
		}
		return true;
	}


	@Override
    protected UserMessage getDefaultValidationMessage() {
		return UserMessages.get_Facet_FacetPattern_WithPattern("{0}");
	}

	/**
	* Gets the part of the given string that matches the group of the regular expression
	* with the specified number.
	*
	* @param stringToParse The string to be matched and analyzed
	* @param element The number of the group to extract
	* @return the matching part, or an empty string if the whole string does not match.
	*/
	public String getPart(final String stringToParse, final int element) {
		// An unmatched string gives an empty string rather than null. The element is passed
		// straight to Matcher.group, so 0 is the whole match, and a number past the group count
		// throws.
		final Matcher matcher = this.pattern.matcher(stringToParse);
		if (!matcher.matches()) {
			return "";
		}
		return matcher.group(element);
	}

	/**
	* Gets the number of display parts.
	* @return the number of top-level parenthesized parts of the regular expression.
	*/
  public int getPartsNumber()
  {
    if (isDisplay())
    {
	    return this.displayParts.size();
    }
    // Only display-mode patterns have parts. Calling this on any other pattern throws.
    throw new ShouldNotBeCalledException ("facetPattern does not have any display attribute.");
  }

    /**
     * Gets the regular expression string defined for this constraint.
     * @return the regular expression string specified at the construction time.
     */
    public String getPatternString() {
        return patternString;
    }

    /**
     * Gets the compiled regular expression.
     * @return the compiled regular expression.
     */
    public Pattern getPattern() {
        return pattern;
    }

    /**
     * Indicates whether or not this constraint is used in display mode.
     * @return true if this constraint handles display parts; false otherwise.
     */
    public boolean isDisplay() {
        return display;
    }

    protected final String            patternString;                                    //!< regular expression strings

	protected Pattern                 pattern;                                          //!< regular expression

	protected boolean                 display        = false;                           //!< Matching display section flag

	protected final Map<Integer, Integer> displayParts = new HashMap<Integer, Integer>(); // part number -> index of its opening parenthesis

	@Override
	protected void toStringDetail(final OToString anOToString) {
	  anOToString.appendItem(this.patternString);
	}

	@Override
    public boolean isFacetPattern() {
		return true;
	}

	@Override
    public boolean isOSDExtension() {
		return false;
	}

	@Override
	protected String getDomName() {
		return "pattern";
	}

	@Override
	protected boolean isSameKind(final Facet otherFacet) {
		return otherFacet.isFacetPattern();
	}

}
