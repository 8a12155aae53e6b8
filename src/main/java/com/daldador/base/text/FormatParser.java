/*
 * Parses the text of a format tag into an OFormat that holds a chain of output converters, for
 * example "upper()|numberFormat(2,mode)". parseConverterList strips the tag wrapper with
 * TagParser, splits the rest into tokens, and for each converter name lets getFormatterParameters
 * consume that converter's bracketed parameter list from the same tokenizer. createConverter then
 * dispatches on the name to a factory method, which checks the parameter count, builds the
 * converter and overwrites the shared format field with the matching format type. Converters are
 * linked in list order through setConverterAfter, and the head of the chain is added to whichever
 * format the last factory set.
 */
package com.daldador.base.text;

import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.schema.path.OParameter;
import com.daldador.core.ui.InvalidComponentSyntaxException;
import com.daldador.core.ui.TagParser;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/*
 * Handles parsing for 'format' tags.
 * Handles the format(formatter(p1,p2)|formatter(p1)) tags.
 */
public final class FormatParser
{
    /**
     * Written by every factory method that succeeds, so after a parse it holds the format of the
     * last converter created; it keeps that value across calls on the same instance.
     */
    OFormat format;
    
    protected static final String AttributesSeparator = "|";
    
    /**
     * These four strings and AttributesSeparator form the delimiter set of the tokenizer in
     * parseConverterList, which returns each of them as a one-character token of its own.
     */
    protected static final String OpenParenthesis = "(";
    protected static final String CloseParenthesis = ")";
    protected static final String Comma = ",";
    protected static final String QuotationMark = "\"";
    /**
     * Passed with the two brace strings to TagParser.commonParse, which takes the tag wrapper off
     * before tokenizing.
     */
    public static final String FormatToken = "format";
 
    protected static final String OpenFormatter = "{";
    protected static final String CloseFormatter = "}";
    
    /**
     * Used only as a state marker in parseConverterList, compared by identity with the constant
     * itself.
     */
    protected static final String Name = "Name";
    
    /**
     * createConverter matches these names exactly with equals, so case and any surrounding
     * characters must match.
     */
    protected static final String ConverterNumberFormat = "numberFormat";
    protected static final String ConverterDateFormat = "dateFormat";
    protected static final String ConverterDateTimeFormat = "dateTimeFormat";
    protected static final String ConverterTimeFormat = "timeFormat";
    protected static final String ConverterStringToUpperCase = "convertToUpperCase";
    protected static final String ConverterStringToLowerCase = "convertToLowerCase";
    protected static final String ConverterStringToProperCase = "convertToProperCase";
    protected static final String ConverterStringFirstLetterToUpperCase = "convertFirstLetterToUpperCase";
    /**
     * Holds six of the eight converter names; dateFormat and timeFormat are not in it.
     */
    public static String[] converterVector = 
           {ConverterNumberFormat,
            ConverterDateTimeFormat,
            ConverterStringToUpperCase,
            ConverterStringToLowerCase,
            ConverterStringToProperCase,
            ConverterStringFirstLetterToUpperCase};
    
    /*
     * Creates a converter corresponding to a given token and a set of parameters.
     */
    public final OutputObjectConverter createConverter(
            String aToken, List<OParameter> parameters)
    {
        // Each branch passes the token and the already parsed parameters on unchanged; aToken must
        // be non-null, as equals is called on it.
        if (aToken.equals(ConverterNumberFormat))
        {
            return createConverterNumberFormat(aToken, parameters);
        }
        else if (aToken.equals(ConverterDateFormat))
        {
            return createConverterDateFormat(aToken, parameters);
        }
        else if (aToken.equals(ConverterDateTimeFormat))
        {
            return createConverterDateTimeFormat(aToken, parameters);
        }
        else if (aToken.equals(ConverterTimeFormat))
        {
            return createConverterTimeFormat(aToken, parameters);
        }
        else if (aToken.equals(ConverterStringToUpperCase))
        {
            return createConverterStringToUpperCase(aToken, parameters);
        }
        else if (aToken.equals(ConverterStringToLowerCase))
        {
            return createConverterStringToLowerCase(aToken, parameters);
        }
        else if (aToken.equals(ConverterStringToProperCase))
        {
            return createConverterStringToProperCase(aToken, parameters);
        }
        else if (aToken.equals(ConverterStringFirstLetterToUpperCase))
        {
            return createConverterStringFirstLetterToUpperCase(aToken, parameters);
        }
        else
        {
            // Any name not in the chain fails here, so a misspelt converter stops the whole parse.
            throw new InvalidComponentSyntaxException(" --> converter " 
                    + aToken + " is an unknown token.", aToken); 
        }
    }
    
    public final OutputObjectConverter createConverterDateFormat(
            String converterToken, List<OParameter> parameters)
    {
        // Exactly one parameter, the date pattern, is accepted; zero or two parameters are
        // rejected.
        if (parameters.size() != 1)
        {
            throw new InvalidComponentSyntaxException("numberFormat need 1 parameter : java.text.SimpleDateFormat.pattern",converterToken);
        }
        // The raw parameter text is turned into a pattern value by OParameter and read back as a
        // string against the void context.
        final String pattern = parameters.get(0).createSimpleDateFormatPattern().getString(SimpleContext.getVoidSingleton());
        final ODateFormat newFormat = new ODateFormat();
        newFormat.setFormat(pattern);
        format = newFormat;
        // A null return makes parseConverterList return the format at once, so no converter chain
        // is attached and any tokens after this converter are not read.
        return null; // no converter, only the format is set
    }

    /**
     * Same steps as createConverterDateFormat, but it sets an ODateTimeFormat.
     */
    public final OutputObjectConverter createConverterDateTimeFormat(
            String converterToken, List<OParameter> parameters)
    {
        if (parameters.size() != 1)
        {
            throw new InvalidComponentSyntaxException("numberFormat need 1 parameter : java.text.SimpleDateFormat.pattern",converterToken);
        }
        final String pattern = parameters.get(0).createSimpleDateFormatPattern().getString(SimpleContext.getVoidSingleton());
        final ODateTimeFormat newFormat = new ODateTimeFormat();
        newFormat.setFormat(pattern);
        format = newFormat;
        return null; // no converter, only the format is set
    }

    /*
     * <formatter>numberFormat(fraction digits, rounding mode String)</formatter>
     */
    public final OutputObjectConverter createConverterNumberFormat(
            String converterToken, List<OParameter> parameters)
    {
        // Takes exactly two parameters in order: fraction digits, then rounding mode.
        if (parameters.size() != 2)
        {
            throw new InvalidComponentSyntaxException("numberFormat needs 2 parameters : fraction digits and rounding mode",converterToken);
        }
        final int fractionDigits;
        final String fractionDigitsString = parameters.get(0).createPositiveIntegerInstance().getString(SimpleContext.getVoidSingleton());
        try
        {
            // Integer.parseInt accepts only a whole decimal number in int range, so "2" gives 2
            // while "2.5" or a value above Integer.MAX_VALUE lands in the catch.
            fractionDigits = Integer.parseInt(fractionDigitsString);            
        }
        catch (final NumberFormatException ex)
        {
            // Failure is reported as a ConversionException rather than
            // InvalidComponentSyntaxException, so callers catching only the latter will not see
            // it.
            throw new ConversionException(fractionDigitsString + " is not an integer");
        }
        final String roundingMode = parameters.get(1).createRoundingModeInstance().getString(SimpleContext.getVoidSingleton());
        // The digit count and rounding mode live in the converter; the OBigDecimalFormat is
        // created with no settings and only selects the format type.
        final OutputBigDecimalConverter c = new OutputBigDecimalConverter(fractionDigits, roundingMode);
        final OBigDecimalFormat newFormat = new OBigDecimalFormat();
        format = newFormat;
        return c;
    }

    /*
     * Creates a converter which makes the first letter an upper case character
     * Syntax : "format(convertFirstLetterToUpperCase())"
     */
    public final OutputObjectConverter createConverterStringFirstLetterToUpperCase(
		String converterToken, List<OParameter> parameters)
    {
        // Only an empty list "()" passes; getFormatterParameters returns an empty list for it.
        if (parameters.size() != 0)
        {
            throw new InvalidComponentSyntaxException(ConverterStringFirstLetterToUpperCase + " does not need parameters",converterToken);
        }
        final OutputStringConverterFirstLetterUpperCase c = new OutputStringConverterFirstLetterUpperCase();
        final OStringFormat newFormat = new OStringFormat();
        format = newFormat;
        return c;
    }

    /*
     * Creates a proper case converter with a string format.
     */
    public final OutputObjectConverter createConverterStringSubstitute(
		String converterToken, List<OParameter> parameters)
    {
        // Produces the same result as createConverterStringToProperCase: a proper-case converter
        // with a string format.
        if (parameters.size() != 0)
        {
            throw new InvalidComponentSyntaxException(ConverterStringToProperCase + " does not need parameters",converterToken);
        }
        final OutputStringConverterProperCase c = new OutputStringConverterProperCase();
        final OStringFormat newFormat = new OStringFormat();
        format = newFormat;
        return c;
    }

    /*
     * Creates a converter which makes all the characters lower case.
     * Syntax : "format(convertToLowerCase())"
     */
    public final OutputObjectConverter createConverterStringToLowerCase(
		String converterToken, List<OParameter> parameters)
    {
        if (parameters.size() != 0)
        {
            throw new InvalidComponentSyntaxException(ConverterStringToLowerCase + " does not need parameters",converterToken);
        }
        final OutputStringConverterLowerCase c = new OutputStringConverterLowerCase();
        final OStringFormat newFormat = new OStringFormat();
        format = newFormat;
        return c;
    }

    /*
     * Creates a converter which makes All The Words Have Their Proper Case.
     * Syntax : "format(convertToProperCase())"
     */
    public final OutputObjectConverter createConverterStringToProperCase(
		String converterToken, List<OParameter> parameters)
    {
        if (parameters.size() != 0)
        {
            throw new InvalidComponentSyntaxException(ConverterStringToProperCase + " does not need parameters",converterToken);
        }
        final OutputStringConverterProperCase c = new OutputStringConverterProperCase();
        final OStringFormat newFormat = new OStringFormat();
        format = newFormat;
        return c;
    }

    /*
     * Creates a converter which makes ALL THE CHARACTERS UPPER CASE.
     * Syntax : "format(convertToUpperCase())"
     */
    public final OutputObjectConverter createConverterStringToUpperCase(
		String converterToken, List<OParameter> parameters)
    {
        if (parameters.size() != 0)
        {
            throw new InvalidComponentSyntaxException(ConverterStringToUpperCase + " does not need parameters",converterToken);
        }
        // Like the other string converters, it returns a non-null converter, so parsing continues
        // with the next name after the separator.
        final OutputStringConverterUpperCase c = new OutputStringConverterUpperCase();
        final OStringFormat f = new OStringFormat();
        format = f;
        return c;
    }

    /*
     * <formatter>timeFormat(java.text.SimpleDateFormat pattern)</formatter>
     */
    public final OutputObjectConverter createConverterTimeFormat(
		String converterToken, List<OParameter> parameters)
    {
        // Same steps as createConverterDateFormat, but it sets an OTimeFormat.
        if (parameters.size() != 1)
        {
            throw new InvalidComponentSyntaxException("numberFormat need 1 parameter : java.text.SimpleDateFormat.pattern",converterToken);
        }
        final String pattern = parameters.get(0).createSimpleDateFormatPattern().getString(SimpleContext.getVoidSingleton());
        final OTimeFormat newFormat = new OTimeFormat();
        newFormat.setFormat(pattern);
        format = newFormat;
        return null; // no converter, only the format is set
    }
    
    /**
     * Reads tokens from the caller's tokenizer, starting just after the converter name and ending
     * on the matching close parenthesis, so the caller resumes at the token after it. It returns
     * parameters in order; a quoted parameter keeps commas, parentheses and pipes as text.
     */
    public final List<OParameter> getFormatterParameters(final StringTokenizer st, String converterName)
    {
        final List<OParameter> parameters = new ArrayList<OParameter>();
        // Null is passed as the offending token because there is none left.
        if (!st.hasMoreTokens())
        {
            throw new InvalidComponentSyntaxException(" --> formatter " + converterName +
                    " has incomplete syntax : " + OpenParenthesis + " is expected here. "
                    + "If no parameter is passed, " + OpenParenthesis + CloseParenthesis
                    + " is expected.", null);
        }
        String element = st.nextToken();
        
        // check the syntax is correct
        if (!element.equals(OpenParenthesis))
        {
            throw new InvalidComponentSyntaxException(
					" --> formatter " + converterName +
                    " has incorrect syntax : " + OpenParenthesis + " is expected here.",
                    element);
        }
        if (!st.hasMoreTokens())
        {
            throw new InvalidComponentSyntaxException(
					" --> formatter " + converterName +
                    " has incomplete syntax : " + CloseParenthesis + " is expected here.",
                    element);
        }
        // an immediate close parenthesis means no parameter
        if (st.hasMoreTokens())
        {
            element = st.nextToken();
            if (element.equals(CloseParenthesis))
            {
                // "()" yields an empty list and consumes both parentheses.
                return parameters; // no parameter
            }
        }
        else
        {
            throw new InvalidComponentSyntaxException(
					" --> formatter " + converterName +
                    " has incorrect syntax : terminating character "
                    + CloseParenthesis + " is missing (no parameters have been declared).",
                    element);
        }
        // isParam is true while a parameter is expected and false while a comma or close
        // parenthesis is expected; insideQuotationMark marks an open quoted parameter whose text
        // builds up in elementInQuote.
        boolean isParam = true;
        boolean firstLoop = true;
        boolean insideQuotationMark = false;
        String elementInQuote = null;
        // Holds the concatenation of every token from the first parameter token onward, so the
        // character just before a quote token can be looked up.
        String stringParsedContent = element;
        
        while (true)
        {
            if (firstLoop)
            {
                firstLoop = false;
            }
            else
            {
                // The first pass reuses the token already read, so a token is fetched only from
                // the second pass on, after the bottom check has ensured one exists.
                element = st.nextToken();
                // OK, so you could have as little as String variable to store the content
                // but debugging/error handling is a nightmare
                stringParsedContent = stringParsedContent + element;
            }
            if (isParam)
            {
                if (insideQuotationMark)
                {
                    // The length guard keeps charAt below from reaching index -1; a closing quote
                    // always follows at least the opening one, so the guard holds for it.
                    if (element.equals(QuotationMark) 
                            && (stringParsedContent.length() >=2))
                    {
                        // A backslash just before the quote escapes it. Tokens `"`, `a\`, `"`,
                        // `b`, `"` build `a\"b`, with the backslash kept, and only the last quote
                        // closes the parameter.
                        if (stringParsedContent.charAt(stringParsedContent.length() - 2) == '\\')
                        {
                            // this is an escaped quotation mark
                            elementInQuote = elementInQuote + element;
                        }
                        else
                        {
                            // Two adjacent quotes produce an empty-string parameter, since
                            // elementInQuote starts as "".
                            final OParameter param = new OParameter(elementInQuote);
                            parameters.add(param);
                            insideQuotationMark = false;
                            isParam = false;
                        }
                    }
                    else
                    {
                        // Inside quotes every token, delimiters included, is appended as text, so
                        // `"x,y"` gives the single parameter x,y.
                        elementInQuote = elementInQuote + element;
                    }
                }
                else if (element.equals(QuotationMark))
                {
                    // An opening quote starts a new quoted value; the quote itself is not part of
                    // it.
                    insideQuotationMark = true;
                    elementInQuote = "";
                }
                else if (element.equals(Comma))
                {
                    // A comma where a parameter should be, as in "(,a)" or "(a,,b)", is rejected.
                    throw new InvalidComponentSyntaxException(
							" --> formatter " + converterName +
                            " has incorrect syntax : a parameter is expected " +
                            "here and not " + Comma, element);
                }
                else
                {
                    // An unquoted parameter is the whole single token, so any spaces inside it are
                    // kept.
                    final OParameter param = new OParameter(element);
                    parameters.add(param);
                    isParam = false;
                }
            }
            else
            {
                if (element.equals(CloseParenthesis))
                {
                    // The close parenthesis is consumed and the list returned; this is the only
                    // normal exit once a parameter has been seen.
                    return parameters;
                }
                else if (element.equals(Comma))
                {
                    isParam = true;
                }
                else
                {
                    // After a parameter only a comma or a close parenthesis may follow; a quote or
                    // a pipe here throws.
                    throw new InvalidComponentSyntaxException(
							" --> formatter " + converterName +
                            " has incorrect syntax : " + Comma + "is expected here",
                            element);
                }
            }
            // Checked after each token so that nextToken at the top of the loop is never called on
            // an empty tokenizer; the message chosen depends on the state at the end of the input.
            if (!st.hasMoreTokens())
            {
                // tokens are exhausted, the close parenthesis has not been encountered
                if (isParam)
                {
                    if (insideQuotationMark)
                    {
                        throw new InvalidComponentSyntaxException(
								" --> formatter " + converterName +
                                " has incorrect syntax : parameter '" 
                                + elementInQuote + "'"  
                                + "does not end with a quotation mark " 
                                + " " + QuotationMark, element);
                    }
                    else
                    {
                        throw new InvalidComponentSyntaxException(
								" --> formatter " + converterName +
                                " has incorrect syntax : a parameter is expected " +
                                "after " + Comma + " and terminating character "
                                + CloseParenthesis + " is missing.", element);                        
                    }
                }
                else
                {
                    throw new InvalidComponentSyntaxException(
							" --> formatter " + converterName +
                            " has incorrect syntax : terminating character "
                            + CloseParenthesis + " is missing.", element);
                }
            }
        }
    }
    
    /*
    * <format>{<converter1.name>{"(""<param1>""," "<param2>)"|<converter3.name>...}}</format>
    */
    public final OFormat parseConverterList(String stringToParse)
    {
        // firstConverter is the head of the chain that ends up in the format; currentConverter is
        // its tail, to which the next converter is linked.
        OutputObjectConverter firstConverter = null;
        OutputObjectConverter currentConverter = null;
        
        String newStringToParse = 
            TagParser.commonParse(stringToParse, FormatToken, OpenFormatter, CloseFormatter);
        
        // Returning delimiters as tokens lets the parser see each parenthesis, quote, comma and
        // pipe; "a(b)|c()" becomes a, (, b, ), |, c, (, ).
        final StringTokenizer st = 
              new StringTokenizer(newStringToParse, 
                      OpenParenthesis + CloseParenthesis + QuotationMark + Comma + AttributesSeparator, 
					  true); // delimiters are returned as tokens
        // Alternates between Name and AttributesSeparator; the String identity comparisons below
        // work because only these two constants are ever assigned.
        String nextElementExpected = Name;
        
        while (st.hasMoreTokens())
        {
            String element = st.nextToken();
            if (nextElementExpected == Name)
            {
                // A quote token is not in this list, so it is taken as a converter name and
                // createConverter rejects it.
                if (element.equals(OpenParenthesis) || element.equals(CloseParenthesis)
                        || element.equals(Comma) || element.equals(AttributesSeparator))
                {
                    throw new InvalidComponentSyntaxException(
							" --> " + "Converter has incorrect syntax : function name is expected.",
                            element);
                }
                final String converterName = element;
                // The parameter call advances the shared tokenizer past the close parenthesis, so
                // the next loop pass reads the token after it.
                final OutputObjectConverter converter =
                    createConverter(converterName, getFormatterParameters(st, converterName));
                if (converter == null)
                {
                    // The date, date-time and time factories return null, and this returns their
                    // format with no converter added, even if converters came earlier in the list.
                    return format;
                }
                if (currentConverter == null)
                {
                    // this is the first converter
                    firstConverter = converter;
                }
                else
                {
                    // Each new converter is linked after the previous one, so converters run in
                    // the order they are written.
                    currentConverter.setConverterAfter(converter);
                }
                currentConverter = converter;
                nextElementExpected = AttributesSeparator;
            }
            else if (nextElementExpected == AttributesSeparator)
            {
                // The token here is not compared to the separator; any token moves the state back
                // to Name, so in "upper()|lower()" it is the pipe.
                nextElementExpected = Name;
            }
        }
        // Empty input, or input ending just after a separator, leaves the state at Name and
        // throws; for empty input currentConverter in the message is null.
        if (nextElementExpected != AttributesSeparator)
        {
            throw new InvalidComponentSyntaxException(
					" --> converter " + currentConverter + " has incorrect syntax : " +
                    "string has to end with " + CloseParenthesis + " and not " +
                    AttributesSeparator, nextElementExpected);
        }
        // Reaching this line means at least one factory ran, so format is non-null; the whole
        // chain is added through its head.
        format.addObjectConverter(firstConverter);
        return format;
    }
    
}
