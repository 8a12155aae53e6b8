/*
 * Turns the text of a pane inclusion into objects: '^name' and '&range(name)' give a constant
 * pane, and 'condition?truePart:falsePart' gives a conditional inclusion whose branches are parsed
 * again by the same rules, so conditions can nest. parsePaneInclusion is the entry point and wraps
 * every failure in ExpressionSyntaxError. Parentheses group a branch that itself holds ':' so the
 * split falls on the right separator.
 */
package com.daldador.core.ui;

import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.OResourceInternalTagged;
import com.daldador.base.rule.UndefinedRuleException;
import com.daldador.base.text.AbstractParser;
import com.daldador.core.fsm.TransitionSyntaxError;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public final class PaneInclusionParser extends AbstractParser
{

    /**
     * Its length of one character is also used to strip the '&' prefix in parsePaneOrNull.
     */
    protected final static String PrefixStaticPane = "^";

    protected PaneInclusionParser()
    {
    }

    /**
     * Returns the index of the ')' matching the first '(' by counting depth; e.g. "(a?(b):c)"
     * reaches depth 2 at index 3, drops to 1 at 5 and to 0 at 8, so 8 is returned. Throws when
     * there is no '(' or the depth never gets back to zero.
     */
    protected final int getIndexClosingParenthesis(final String stringWithParentheses)
    {
        // raw syntax : ( .* ( anystring > .. ( .. ) ... ) ... )
        int position = stringWithParentheses.indexOf("(");
        if (position == -1)
        {
            throw new TransitionSyntaxError("no opening parenthesis inside '" + stringWithParentheses + "'.");
        }
        ++position;
        // search ')' matching '('
        int parenthesesQty = 1;
        while (position < stringWithParentheses.length() && parenthesesQty > 0)
        {
            // '(' found
            if (stringWithParentheses.substring(position, position + 1).equals("("))
            {
                ++parenthesesQty;
            }
            if (stringWithParentheses.substring(position, position + 1).equals(")"))
            {
                --parenthesesQty;
            }
            // Position advances only while still nested, so on exit it rests on the matching ')'.
            if (parenthesesQty > 0)
            {
                ++position;
            }
        }
        if (parenthesesQty > 0)
        {
            throw new TransitionSyntaxError("no closing parenthesis inside '" + stringWithParentheses + "'.");
        }
        return position;
    }

    public static PaneName getPaneName(String paneString, ModuleAlias range)
    {
        return PaneName.inModule(paneString, range, null);
    }

    /**
     * Splits 'truePart:falsePart'; e.g. "(^a):^b" finds ')' at 3, checks ':' at 4, and yields "^a"
     * and "^b". An unparenthesized true part is cut at the first ':', so a nested condition in the
     * true branch needs parentheses.
     */
    public final ConditionalPaneInclusion parseCondition(
            String conditionName,
            final String part2) throws UndefinedRuleException
    {
        int sepIndex;
        String partTrue;
        if (part2.startsWith("("))
        {
            int closingIndex = getIndexClosingParenthesis(part2);
            // If ')' is the last character, charAt throws StringIndexOutOfBoundsException, which
            // parsePaneInclusion wraps.
            if (part2.charAt(closingIndex + 1) != ':')
            {
                throw new TransitionSyntaxError("Parenthesis must be followed by ':'.");
            }
            sepIndex = closingIndex + 1;
            partTrue = part2.substring(1, closingIndex);
        }
        else
        {
            // With no ':' indexOf gives -1 and substring throws, which also surfaces as an
            // ExpressionSyntaxError.
            sepIndex = part2.indexOf(":");
            partTrue = part2.substring(0, sepIndex);
        }
        String partFalse = part2.substring(sepIndex + 1, part2.length());
        // A parenthesized false part is reduced to its inner text; anything after its matching ')'
        // is not kept.
        if (partFalse.startsWith("("))
        {
            int closingIndex = getIndexClosingParenthesis(partFalse);
            partFalse = partFalse.substring(1, closingIndex);
        }
        return parseCondition(conditionName, partTrue, partFalse);
    }

    public final ConditionalPaneInclusion parseCondition(
            String conditionName,
            final String tTrue,
            final String tFalse)
    {
        return new ConditionalPaneInclusion(
                conditionName,
                parsePaneInclusion(tTrue),
                parsePaneInclusion(tFalse));
    }

    /**
     * Splits at the first '?': "admin?^a:^b" gives condition "admin" and rest "^a:^b". Returns
     * null when there is no '?'.
     */
    public final PaneInclusion parseConditionOrNull(String stringToParse)
    {
        int questionIndex = stringToParse.indexOf("?");
        if (questionIndex < 0)
        {
            return null;
        }
        String conditionName = stringToParse.substring(0, questionIndex);
        String part2 = stringToParse.substring(questionIndex + 1, stringToParse.length());
        if (part2.length() == 0)
        {
            throw new TransitionSyntaxError("Character '?' not authorized at this place in '" + stringToParse + "'!");
        }
        return parseCondition(conditionName, part2);
    }

    /**
     * Trims, then tries the constant forms before the condition, so a string starting with '^' or
     * '&' is never read as a condition; "^x?y" is the constant pane "x?y".
     */
    public final PaneInclusion parsePaneInclusion(String stringToParse) throws TransitionSyntaxError
    {
        try
        {
            String newStringToParse = stringToParse.trim();
            // special pane
            PaneInclusion t = parsePaneOrNull(newStringToParse);
            if (t != null)
            {
                return t;
            }
            // condition
            t = parseConditionOrNull(newStringToParse);
            if (t != null)
            {
                return t;
            }

        }
        catch (Throwable ex)
        {
            // Wrapping any Throwable gives callers one exception type naming the whole input, with
            // the original error kept as cause.
            throw new ExpressionSyntaxError("Pane inclusion invalid Syntax '" + stringToParse + "'.", ex);
        }
        throw new ExpressionSyntaxError("Unable to parse '" + stringToParse + "'.");
    }

    public final ConstantPaneInclusion parsePaneOrNull(String stringToParse)
    {
        if (stringToParse.indexOf(PrefixStaticPane) != 0 && stringToParse.indexOf("&") != 0)
        {
            return null;
        }
        if (stringToParse.indexOf(PrefixStaticPane) == 0)
        {
            return new ConstantPaneInclusion(stringToParse.substring(PrefixStaticPane.length()));
        }

        // Delimiters come back as tokens, so "&mod(page)" minus its first character yields "mod",
        // "(", "page", ")"; a ';' or trailing text changes the count from four and is rejected.
        try
        {
            // grammar : &range(paneName)
            StringTokenizer st = new StringTokenizer(
                    stringToParse.substring(PrefixStaticPane.length()),
                    "(" + ")" + ";",
                    true);

            if (st.countTokens() != 4)
                throw new InvalidComponentSyntaxException("paneReference has incorrect syntax [ syntax='&range(paneName)' ].", stringToParse);

            String range = st.nextToken();
            String openPar = st.nextToken();
            String name = st.nextToken();
            String closePar = st.nextToken();

            if (!openPar.equals("(") && st.countTokens() != 4)
                throw new InvalidComponentSyntaxException("paneReference has incorrect syntax [ syntax='&range(paneName)' ]. '(' is expected after range.", stringToParse);
            if (!closePar.equals(")") && st.countTokens() != 4)
                throw new InvalidComponentSyntaxException("paneReference has incorrect syntax [ syntax='&range(paneName)' ]. ')' is expected at the end.", stringToParse);

            return new ConstantPaneInclusion(new OResourceInternalTagged(range, name));
        }
        catch (NoSuchElementException ex)
        {
            throw new InvalidComponentSyntaxException("paneReference has incomplete syntax [ syntax='&range(paneName)' ] ", stringToParse);
        }
    }

}
