/*
 * Navigates the runtime schema's TNode tree so that formulas can be checked when the schema is
 * compiled, before any record data exists. Children of a table node are taken from its occurrence
 * root node, names are the last step of each node's adaptation path, and parents come from
 * TNode.getParent. An element's string value is a generated sample matching the node's type. Each
 * call to generateSampleValueForSimpleType produces a new sample, so values vary between calls.
 */
package com.daldador.adaptation.xpath.jaxen.navigators;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeAnyURI;
import com.daldador.base.schema.definition.TypeBigDecimal;
import com.daldador.base.schema.definition.TypeEmail;
import com.daldador.base.schema.definition.TypeGenericDate;
import com.daldador.base.schema.definition.TypeInteger;
import com.daldador.base.schema.definition.TypeLocale;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.definition.Type_int;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.org.jaxen.util.SingleObjectIterator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * An XPath navigator used in check at schema compilation for formula expressions.
 * <br>
 * This 'Navigator' allows to navigate in the runtime schema through the XPath API Jaxen.
 */
@EBXInternalAPI
public class XPathNavigatorForFormulaCheckAtSchemaCompilation  extends XPathNavigatorForFormula
{

    /**
     * For a table node, the children of its occurrence root are returned, so a step below a table
     * reaches record fields rather than the table node's own children. The array from
     * getChildren(true) is wrapped as a list to provide the iterator.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Iterator<TNodeChild> getChildAxisIterator(Object aContextNode)
    {
        TNode node = (TNode)aContextNode;
        if(node.isTableNode())
        {
            // This is the child axis iterator of a table node so we must return the children of the occurrence node.
            node = (TNode)node.getTableOccurrenceRootNode();
        }
        return Arrays.asList(node.getChildren(true)).iterator();
    }

    /**
     * The element name is the formatted last step of the node's adaptation path, which lets name
     * tests in location steps match schema nodes.
     */
    @SuppressWarnings("deprecation")
    @Override
    public String getElementName(Object element)
    {
        TNode node = (TNode)element;
        Path pathInAdaptation = node.getPathInAdaptation();
        return pathInAdaptation.getLastStep().format();
    }

    /**
     * List nodes yield null. Other nodes get a sample value with 50-character strings, formatted
     * as XML text for that node. If formatting throws, null is returned instead of failing the
     * check.
     */
    @Override
    public String getElementStringValue(Object aElement)
    {
        // the value of the element cannot be guessed at schema compilation so we return node value generated according to the node type :
        TNode node = (TNode)aElement;
        if(node.isList())
        {
            return null;
        }
        Object sample = generateSampleValueForSimpleType(node.getType(), 50);
        try
        {
            return XsFormats.SINGLETON.formatOccurrenceToValidXMLString(sample, node);
        }
        catch(Exception ex)
        {
            // the sample value could not be formatted for this node
            return null;
        }
    }

    /**
     * Only TNode instances count as elements, which makes getNodeType return 1 for them.
     */
    @Override
    public boolean isElement(Object object)
    {
        return object instanceof TNode;
    }

    /**
     * Wraps the TNode parent in a one-element iterator. The ancestor and sibling iterators rely on
     * it through getParentNode.
     */
    @Override
    public Iterator getParentAxisIterator(Object aContextNode)
    {
        TNode node = (TNode)aContextNode;
        return new SingleObjectIterator( node.getParent() );
    }

    /**
     * The document root is the node's instance root, the same root checkPath uses for absolute
     * paths.
     */
    @Override
    public Object getDocumentNode(Object contextNode)
    {
        TNode node = (TNode) contextNode;
        return node.getTNodeRootForInstance();
    }

    /**
     * Returns the single element of the parent iterator, or null when that iterator is null or
     * empty.
     */
    @Override
    public Object getParentNode(Object aContextNode) {
        Iterator<?> iter = getParentAxisIterator(aContextNode);
        if (iter != null && iter.hasNext()) {
          return iter.next();
        }
        return null;
    }

    /**
     * Just generate a sample value.
     * @param aType               Type: must NOT be TypeComplex
     * @param aStringLength       To use for generating a random string
     */
    public static Object generateSampleValueForSimpleType(Type aType, int aStringLength)
    {
        if (aType instanceof TypeEmail)
        {
            String part1 = getRandomString(aStringLength);
            String part2 = getRandomString(aStringLength);
            return part1 + "@" + part2 + ".com"; //$NON-NLS-1$ //$NON-NLS-2$
        }
        else if (aType instanceof Type_boolean)
        {
            return Boolean.TRUE;
        }
        else if (aType instanceof Type_int)
        {
            return Integer.valueOf(1);
        }
        else if (aType instanceof TypeInteger)
        {
            return Integer.valueOf(2);
        }
        else if (aType instanceof TypeAnyURI)
        {
            try
            {
                URI result = new URI("foo:bar"); //$NON-NLS-1$
                return result;
            }
            catch (URISyntaxException ex)
            {
                return null;
            }
        }
        else if (aType instanceof TypeString)
        {
            return getRandomString(aStringLength);
        }
        else if (aType instanceof TypeBigDecimal)
        {
            // The double constructor keeps the exact binary value of 1234.5678, so this BigDecimal
            // has far more fractional digits than the literal shows.
            return new BigDecimal(1234.5678);
        }
        else if (aType instanceof TypeGenericDate)
        {
            return getRandomDate();
        }
        else if (aType instanceof TypeLocale)
        {
            return Locale.FRANCE;
        }
        return null;
    }

    /**
     * Shared by every sample, and used for both strings and dates.
     */
    private static final SecureRandom RANDOM_GENERATOR = new SecureRandom();
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"; //$NON-NLS-1$

    private static String getRandomString(int aLength)
    {
        char[] data = new char[aLength];
        for (int i = 0; i < data.length; i++)
        {
            data[i] = getCharacter();
        }
        return String.valueOf(data);
    }

    private static char getCharacter()
    {
        // Picks uniformly among the 62 letters and digits of ALPHABET, from index 0 to 61.
        return ALPHABET.toCharArray()[RANDOM_GENERATOR.nextInt(ALPHABET.length())];
    }

    /**
     * Starts from the current instant, so milliseconds and any unset fields keep their current
     * values. Calendar computes the result only in getTime, after all fields are set, so the
     * lenient default calendar normalises the combination then: day 31 with month index 1
     * (February) rolls over into March. YEAR is taken literally as 0 to 107.
     */
    @SuppressWarnings("deprecation")
    private static Date getRandomDate()
    {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, RANDOM_GENERATOR.nextInt(31) + 1);
        cal.set(Calendar.HOUR, RANDOM_GENERATOR.nextInt(24));
        cal.set(Calendar.MINUTE, RANDOM_GENERATOR.nextInt(60));
        cal.set(Calendar.MONTH, RANDOM_GENERATOR.nextInt(12));
        cal.set(Calendar.SECOND, RANDOM_GENERATOR.nextInt(60));
        cal.set(Calendar.YEAR, RANDOM_GENERATOR.nextInt(108));
        return cal.getTime();
    }
}
