package com.daldador.base.schema.definition;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Email pattern
 */
public final class FacetPatternEmail extends Facet {
	/**
	 * First Level email pattern : user@url. : <code>^(.+)@(.+)$</code>.
	 */
	protected static Pattern PatternFirstLevel;
	/**
	 * user pattern.
	 */
	protected static Pattern PatternUser;
	/**
	 * domain name pattern.
	 */
	protected static Pattern PatternDomain;

	// Characters allowed in unquoted user and domain parts
	private static final String ValidChars = "[\\x21\\x23-\\x27\\x2A\\x2B\\x2D\\x2F-" //$NON-NLS-1$
			+ "\\x39\\x3D\\x3F\\x41-\\x5A\\x5E-\\x7E]"; //$NON-NLS-1$

	/**
	 * A quoted user word accepts any character except a double quote between its two quotes, so
	 * the quotes must come in pairs.
	 */
	private static final String QuotedUser = "(\"[^\"]*\")";

	// <atom> ::= one or more valid characters
	private static final String Atom = ValidChars + '+';

	// <word> ::= <atom> | <quoted string>
	private static final String OR = "|"; //$NON-NLS-1$

	/**
	 * Each user word is either a run of valid characters or a quoted string, and UserPattern joins
	 * words with literal dots.
	 */
	private static final String Word = "(" + Atom + OR + QuotedUser + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	// The user pattern
	private static final String UserPattern = Word + "(\\." + Word + ")*"; //$NON-NLS-1$ //$NON-NLS-2$

	// The domain pattern
	private static final String DomainPattern = ValidChars + '+' + "(\\." + ValidChars + '+' + ")*" //$NON-NLS-1$ //$NON-NLS-2$
			+ "(\\.[a-zA-Z]+)";

	// The complete pattern that is used to match the complete email address
	private static final String EmailPatternFirstLevel = "^(.+)@(.+)$"; //$NON-NLS-1$

	// The user pattern
	private static final String StandAloneUserPattern = "^" + UserPattern + "$"; //$NON-NLS-1$ //$NON-NLS-2$

	// The domain pattern
	private static final String StandAloneDomainPattern = "^" + DomainPattern + "$"; //$NON-NLS-1$ //$NON-NLS-2$

	// Initialization of the pattern
	static {
		// Runs _init before any static method is used, so the getters and isEmailValid see
		// compiled patterns; a syntax error makes class initialization fail instead.
		_init();
	}

	@Override
	protected boolean isSameKind(Facet otherFacet) {
		return otherFacet.isFacetPatternEmail();
	}

	/**
	 * Pattern Constructor.
	 */
	public FacetPatternEmail() {
		setBuiltInFacetOnType();
	}

	private static void _init() {
		try {
			PatternFirstLevel = Pattern.compile(EmailPatternFirstLevel);
			PatternUser = Pattern.compile(StandAloneUserPattern);
			PatternDomain = Pattern.compile(StandAloneDomainPattern);

		} catch (PatternSyntaxException ex) {
			// should never come here
			throw new EbxRuntimeException(ex);
		}
	}

	@Override
	protected String getDomName() {
		return "patternEmail";
	}

	@Override
	public void accept(FacetVisitor visitor) {
		visitor.visitFacetPatternEmail(this);
	}

	@Override
	protected UserMessage getDefaultValidationMessage() {
		return UserMessages.get_Facet_FacetPatternEmail_Uncomplete();
	}

	/**
	 * The pattern that is used to match domain entries.
	 * @return pattern domain entries
	 */
	public static String getDomainPattern() {
		// Returns the fragment without ^ and $, so callers can embed it in a larger pattern.
		return DomainPattern;
	}

	/**
	 * The pattern that is used to match user entries.
	 * @return pattern user entries
	 */
	public static String getUserPattern() {
		return UserPattern;
	}

	public boolean isDisplay() {
		return false;
	}

	@Override
	public boolean isXMLSchemaCompatible() {
		// Returning false keeps this facet out of group 0 in FacetsValidationPlan.
		return false;
	}

	/**
	 * Is pattern facet instance : true.
	 * @return true.
	 */
	@Override
	public boolean isFacetPatternEmail() {
		return true;
	}

	@Override
	protected void toStringDetail(OToString anOToString) {
	}

	public static Pattern getPatternFirstLevel() {
		return PatternFirstLevel;
	}

	public static Pattern getPatternUser() {
		return PatternUser;
	}

	public static Pattern getPatternDomain() {
		return PatternDomain;
	}

	/**
	 * Test if the given address is valid: it must have the form
	 * <code>user@domain</code>, where the user part matches the user pattern
	 * and the domain part matches the domain pattern.
	 *
	 * @param anEmail
	 *            email to test
	 * @return true if email is valid, false otherwise
	 */
	public static boolean isEmailValid(String anEmail) {

		// anEmail must not be null; Pattern.matcher throws NullPointerException on null input.
		Matcher matcher = PatternFirstLevel.matcher(anEmail);
		// Returning early is required: matcher.group throws IllegalStateException when the match
		// failed.
		boolean isStepOneValid = matcher.matches();
		if (!isStepOneValid) {
			return false;
		}
		String userPart = matcher.group(1);
		boolean isStepTwoValid = PatternUser.matcher(userPart).matches();
		String domainPart = matcher.group(2);
		// The domain must end with a dot followed by ASCII letters: "mail.example.org" passes,
		// while "localhost" and "host.123" fail.
		boolean isStepThreeValid = PatternDomain.matcher(domainPart).matches();
		// isStepOneValid is always true here; both the user check and the domain check are run
		// before the result is returned.
		return isStepOneValid && isStepTwoValid && isStepThreeValid;
	}

	@Override
	public boolean isOSDExtension() {
		return false;
	}
}
