/*
 * Parses a colon-separated tag into a UIComponent: the first token names the component kind,
 * looked up case-insensitively in UIComponentsMapper, and the class is built by reflection with
 * this parser as argument. Later tokens go through a one-token lookahead: bufferNextToken peeks,
 * getNextToken consumes, and helpers such as getFormat and parseIsLength take only what they
 * recognise. getRemainingString drains what is left and rejoins it with ':'.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.text.FormatParser;
import com.daldador.base.text.OFormat;
import com.daldador.core.ui.component.UIBottomComponent;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIDisplayValue;
import com.daldador.core.ui.component.UIHeaderComponent;
import com.daldador.core.ui.component.UIPaneInclusionComponent;
import com.daldador.core.ui.component.UISpecificComponent;
import com.valbenia.build.EBXInternalAPI;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

@EBXInternalAPI
public final class TagParser
{
    protected final String tagString;
    protected final StringTokenizer tokenizer;
    /**
     * Lookahead slot: when non-null it holds the next token, already taken from the tokenizer but
     * not yet consumed.
     */
    protected String bufferToken;

    protected static String Ampersand ="&";
    protected final static String ExpressionSeparator = ":";
    protected final static String AttributesSeparator = "|";
    protected final static String OpenParenthesis = "(";
    protected final static String CloseParenthesis = ")";
    protected static String Comma = ",";
    protected static String SemiColon = ";";

    protected final static String HtmlAttributes = "html";
    protected final static String OpenHtmlAttributes = "{";
    protected final static String CloseHtmlAttributes = "}";
    protected static String Name = "Name";

    /**
     * Maps a tag's first token to the UIComponent class built for it.
     */
    protected final static Object[][] UIComponentsMapper =
    {
        {"header", UIHeaderComponent.class },
        {"bottom", UIBottomComponent.class },
        {"display",UIDisplayValue.class},
        {"include", UIPaneInclusionComponent.class},
        {"javaClass",UISpecificComponent.class}
    };


    /**
     * Constructs a new tag parser.
     * @param newTagString
     * 
     */
    public TagParser(String newTagString)
    {
        super();
        tagString = newTagString;
        // Only ':' splits; StringTokenizer drops the colons and skips empty tokens, so "a::b"
        // yields just "a" and "b".
        tokenizer = new StringTokenizer(tagString, ":");
    }

    /**
     * Peeks without consuming: repeated calls return the same token until getNextToken or
     * flushBufferToken clears it. Throws NoSuchElementException when nothing is left.
     */
    public final String bufferNextToken()
    {
        if (bufferToken != null)
        {
            return bufferToken;
        }
        bufferToken = tokenizer.nextToken();
        return bufferToken;
    }

    /**
     * Strips a declaration wrapper, e.g. commonParse("html{a|b}", "html", "{", "}") returns "a|b".
     * Null or empty input comes back unchanged; a missing prefix or closing token raises
     * InvalidComponentSyntaxException.
     */
    public static String commonParse(String stringToParse, String declarationName, String openToken, String closeToken)
    {
        if (stringToParse == null || stringToParse.length() == 0)
        {
            return stringToParse;
        }

        if (!stringToParse.startsWith(declarationName + openToken))
            throw new InvalidComponentSyntaxException(declarationName + " has to begin with " + declarationName + openToken + ", do not forget " + closeToken, stringToParse);

        if (!stringToParse.endsWith(closeToken))
            throw new InvalidComponentSyntaxException(declarationName + " has to end with " + closeToken, stringToParse);

        // core string
        return stringToParse.substring(
                declarationName.length() + openToken.length(),
                stringToParse.length() - closeToken.length());
    }

    public final UIComponent createUIComponent(Class<? extends UIComponent> componentType)
    {
        try
        {
            // getConstructor finds only public constructors, so each mapped class needs a public
            // one taking exactly a TagParser.
            final Constructor<? extends UIComponent> constr = componentType.getConstructor(new Class[]{TagParser.class});
            UIComponent uiComponent = constr.newInstance(new Object[]{this});

            if(uiComponent instanceof UIDisplayValue)
            {
                UIComponentOnOneAspect uiComponentOnOneAspect = (UIComponentOnOneAspect) uiComponent;
                uiComponentOnOneAspect.setDisableDecorator(true);
            }

            return uiComponent;
        }
        catch (final NoSuchMethodException e)
        {
            throw new EbxRuntimeException(e);
        }
        catch (final InvocationTargetException e)
        {
            // Unwraps the reflection wrapper so the constructor's own exception becomes the cause.
            throw new EbxRuntimeException(e.getTargetException());
        }
        catch (final InstantiationException e)
        {
            throw new EbxRuntimeException(e);
        }
        catch (final IllegalAccessException e)
        {
            throw new EbxRuntimeException(e);
        }
    }

    public final void flushBufferToken()
    {
        bufferToken = null;
    }

    /**
     * Reads the rest of the tag as html{attr|attr}, e.g. "html{class=x|id=y}" gives ["class=x",
     * "id=y"]; since getRemainingString rejoins with ':', "html{style=color:red}" stays one
     * attribute. An empty remainder gives an empty list.
     */
    public List<String> getAdditionalHTMLAttributes()
    {
        final String attributesString = getRemainingString();
        final List<String> attributes = new ArrayList<String>();
        if (attributesString.length() == 0)
        {
            return attributes;
        }
        String newAttributesString = TagParser.commonParse(attributesString, HtmlAttributes, OpenHtmlAttributes, CloseHtmlAttributes);
        StringTokenizer st = new StringTokenizer(newAttributesString, AttributesSeparator);
        while (st.hasMoreTokens())
        {
            attributes.add(st.nextToken());
        }
        return attributes;
    }

    /**
     * Returns null without consuming when no token is left or the next one doesn't start with
     * "format"; otherwise consumes it and hands it to FormatParser.
     */
    public OFormat getFormat()
    {
        if (!hasMoreTokens())
        {
            return null;
        }
        final String nextToken = bufferNextToken();
        if (!isFormatToken(nextToken))
        {
            return null;
        }
        final FormatParser parser = new FormatParser();
        return parser.parseConverterList(getNextToken());
    }

    public final String getNextToken()
    {
        if (bufferToken == null)
        {
            return tokenizer.nextToken();
        }
        final String lcl = bufferToken;
        bufferToken = null;
        return lcl;
    }

    /**
     * Everything left is passed on, so colons inside a conditional inclusion are restored before
     * PaneInclusionParser splits on them.
     */
    public final PaneInclusion getPaneInclusion()
    {
        PaneInclusionParser parser = new PaneInclusionParser();
        return parser.parsePaneInclusion(getRemainingString());
    }

    /**
     * Consumes all remaining tokens, the buffered one first, joined with ':'; tokens "a" and "b"
     * give "a:b", and nothing left gives "".
     */
    public final String getRemainingString()
    {
        final StringBuilder buf = new StringBuilder();
        while (hasMoreTokens())
        {
            buf.append(getNextToken());
            if (hasMoreTokens())
            {
                buf.append(":");
            }
        }
        return buf.toString();
    }

    public final boolean hasMoreTokens()
    {
        final boolean moreTokens = tokenizer.hasMoreTokens();
        final boolean bufferValid = bufferToken != null;
        return moreTokens || bufferValid;
    }

    public boolean isAdditionalHTMLAttributes(String string)
    {
        return string.startsWith(OpenParenthesis);
    }

    public final boolean isFormatToken(String string)
    {
        return string.startsWith("format");
    }

    public final UIComponent parse()
    {
        // An empty tag string makes nextToken throw NoSuchElementException, which Tag wraps.
        // Matching ignores case, so "Display" selects UIDisplayValue.
        final String tag0 = tokenizer.nextToken();
        for (int i = 0; i < UIComponentsMapper.length; ++i)
        {
            if (tag0.equalsIgnoreCase((String) UIComponentsMapper[i][0]))
            {
                return createUIComponent((Class<? extends UIComponent>) UIComponentsMapper[i][1]);
            }
        }
        throw new InvalidComponentSyntaxException("unknown tag '" + tagString + "'", tag0);
    }

    /**
     * Consumes the next token only when it equals "length", ignoring case; otherwise it stays
     * buffered for the next reader.
     */
    public boolean parseIsLength()
    {
        if (!hasMoreTokens())
        {
            return false;
        }
        bufferNextToken();
        if (bufferToken.equalsIgnoreCase("length"))
        {
            flushBufferToken();
            return true;
        }
        return false;
    }

}
