/*
 * Provides the common Jaxen navigator base for formula expressions, in which only elements exist.
 * Attribute, comment, text, namespace, document and processing-instruction tests all return false,
 * and their accessors return null or an empty string. The attribute, namespace, descendant-or-self
 * and ancestor-or-self axes throw UnsupportedAxisException. The other axes use generic Jaxen
 * iterators that walk the tree through the parent and child methods a subclass provides.
 * parseXPath binds each expression to this navigator with a fresh set of date and time functions.
 * checkPath validates one location path against the schema node used as context.
 */
package com.daldador.adaptation.xpath.jaxen.navigators;

import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.adaptation.xpath.jaxen.exceptions.XPathAccessException;
import com.daldador.adaptation.xpath.jaxen.functions.CurrentDate;
import com.daldador.adaptation.xpath.jaxen.functions.CurrentDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.CurrentTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateFunction_DayFromDate;
import com.daldador.adaptation.xpath.jaxen.functions.DateFunction_MonthFromDate;
import com.daldador.adaptation.xpath.jaxen.functions.DateFunction_YearFromDate;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_DayFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_HoursFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_MinutesFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_MonthFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_SecondsFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_YearFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.TimeFunction_HoursFromTime;
import com.daldador.adaptation.xpath.jaxen.functions.TimeFunction_MinutesFromTime;
import com.daldador.adaptation.xpath.jaxen.functions.TimeFunction_SecondsFromTime;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.jaxen.BaseXPath;
import com.daldador.org.jaxen.DefaultNavigator;
import com.daldador.org.jaxen.FunctionCallException;
import com.daldador.org.jaxen.SimpleFunctionContext;
import com.daldador.org.jaxen.UnsupportedAxisException;
import com.daldador.org.jaxen.XPath;
import com.daldador.org.jaxen.XPathFunctionContext;
import com.daldador.org.jaxen.expr.LocationPath;
import com.daldador.org.jaxen.expr.Step;
import com.daldador.org.jaxen.saxpath.SAXPathException;
import com.daldador.org.jaxen.util.AncestorAxisIterator;
import com.daldador.org.jaxen.util.DescendantAxisIterator;
import com.daldador.org.jaxen.util.FollowingAxisIterator;
import com.daldador.org.jaxen.util.FollowingSiblingAxisIterator;
import com.daldador.org.jaxen.util.PrecedingAxisIterator;
import com.daldador.org.jaxen.util.PrecedingSiblingAxisIterator;
import com.daldador.org.jaxen.util.SelfAxisIterator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.Iterator;
import java.util.List;

/**
 * An XPath navigator used for formulas through the XPath API Jaxen.
 * <br>
 * The method getDocument() is not implemented into this navigator. It is intended to
 * evaluate XPath expressions with root node and/or context node defined, and it is for these nodes
 * that axis iterators must return results.
 */
@EBXInternalAPI
public abstract class XPathNavigatorForFormula extends DefaultNavigator
{

    /**
     * Attribute accessors never get a real attribute, because isAttribute always returns false and
     * the attribute axis throws, so they return null.
     */
    @Override
    public final String getAttributeName(Object attr) {
        return null;
    }

    @Override
    public final String getAttributeNamespaceUri(Object attr) {
        return null;
    }

    @Override
    public final String getAttributeQName(Object attr) {
        return null;
    }

    @Override
    public final String getAttributeStringValue(Object attr) {
        return null;
    }

    @Override
    public final String getCommentStringValue(Object comment) {
        return null;
    }
    
    /**
     * Because the namespace URI is always empty, getElementQName reduces to the plain element
     * name.
     */
    @Override
    public final String getElementNamespaceUri(Object element) {
        return ""; //$NON-NLS-1$
    }

    /**
     * Concatenates the empty URI with the subclass's element name, so an element named "price" has
     * the qualified name "price".
     */
    @SuppressWarnings("deprecation")
    @Override
    public final String getElementQName(Object element) {
        return getElementNamespaceUri(element) + getElementName(element);
    }

    @Override
    public final String getNamespacePrefix(Object ns) {
        // Namespaces are not supported.
        return ""; //$NON-NLS-1$
    }

    /**
     * Namespace and text nodes never occur here, since isNamespace and isText return false, so
     * their string values are null.
     */
    @Override
    public final String getNamespaceStringValue(Object ns) {
        return null;
    }

    @Override
    public final String getTextStringValue(Object text) {
        return null;
    }
    
    @Override
    public final boolean isAttribute(Object object) {
        // Attributes are not supported.
        return false;
    }

    /**
     * These three type tests always return false, so getNodeType can never return 8 or 9.
     */
    @Override
    public final boolean isComment(Object object) {
        return false;
    }

    @Override
    public final boolean isDocument(Object object) {
        return false;
    }

    /**
     * AncestorAxisIterator and the sibling, following and preceding iterators below derive their
     * results only from this navigator's parent and child methods, which are implemented in the
     * subclass.
     */
    @Override
    public final Iterator getAncestorAxisIterator(Object contextNode) throws UnsupportedAxisException {
        return new AncestorAxisIterator(contextNode, this);
    }

    @Override
    public final Iterator getFollowingSiblingAxisIterator(Object contextNode) throws UnsupportedAxisException {
        return new FollowingSiblingAxisIterator(contextNode, this);
    }

    @Override
    public final Iterator getPrecedingSiblingAxisIterator(Object contextNode) throws UnsupportedAxisException {
        return new PrecedingSiblingAxisIterator(contextNode, this);
    }

    @Override
    public final Iterator getFollowingAxisIterator(Object contextNode) throws UnsupportedAxisException {
        return new FollowingAxisIterator(contextNode, this);
    }

    @Override
    public final Iterator getPrecedingAxisIterator(Object contextNode) throws UnsupportedAxisException {
        return new PrecedingAxisIterator(contextNode, this);
    }

    @Override
    public final Iterator getAttributeAxisIterator(Object contextNode) throws UnsupportedAxisException {
        throw new UnsupportedAxisException("attribute"); //$NON-NLS-1$
    }

    @Override
    public final Iterator getNamespaceAxisIterator(Object contextNode) throws UnsupportedAxisException {
        throw new UnsupportedAxisException("namespace"); //$NON-NLS-1$
    }

    /**
     * Backs "." and self::, yielding only the context node itself.
     */
    @Override
    public final Iterator getSelfAxisIterator(Object contextNode) throws UnsupportedAxisException {
        return new SelfAxisIterator(contextNode);
    }

    /**
     * In XPath, "//" abbreviates /descendant-or-self::node()/, so expressions using "//" fail
     * here; descendant:: still works.
     */
    @Override
    public final Iterator getDescendantOrSelfAxisIterator(Object contextNode) throws UnsupportedAxisException {
        throw new UnsupportedAxisException("descendantOrSelf"); //$NON-NLS-1$
    }

    /**
     * Although ancestor:: is supported above, ancestor-or-self:: is rejected.
     */
    @Override
    public final Iterator getAncestorOrSelfAxisIterator(Object contextNode) throws UnsupportedAxisException {
        throw new UnsupportedAxisException("AncestorOrSelf"); //$NON-NLS-1$
    }

    /**
     * Descendant axis: child OR child of a child OR...
     */
    @Override
    public final Iterator getDescendantAxisIterator(Object contextNode) throws UnsupportedAxisException {
        return new DescendantAxisIterator(contextNode, this);
    }

    @Override
    public final String translateNamespacePrefixToUri(String prefix, Object element) {
        // Namespaces are not supported.
        return null;
    }

    @Override
    public final String getProcessingInstructionTarget(Object obj) {
        // Processing instructions are not supported.
        return null;
    }

    @Override
    public final String getProcessingInstructionData(Object obj) {
        // Processing instructions are not supported.
        return null;
    }

    /**
     * Checks follow the order shown and return the first match. Every test except isElement
     * returns false in this class, so the result is 1 for anything the subclass treats as an
     * element and 14 for everything else.
     */
    @Override
    public final short getNodeType(Object node) {
        if (isElement(node))
        {
            return 1; // element
        }
        if (isAttribute(node))
        {
            return 2; // attribute
        }
        if (isText(node))
        {
            return 3; // text
        }
        if (isComment(node))
        {
            return 8; // comment
        }
        if (isDocument(node))
        {
            return 9; // document
        }
        if (isProcessingInstruction(node))
        {
            return 7; // processing instruction
        }
        if (isNamespace(node))
        {
            return 13; // namespace
        }
        return 14; // unknown
    }

    /**
     * Every call returns null, so the XPath document() function cannot load anything.
     */
    @Override
    public final Object getDocument(String url) throws FunctionCallException
    {
        return null;
    }

    /**
     * Returns null for every lookup, so id() never finds an element.
     */
    @Override
    public final Object getElementById(Object contextNode, String elementId) {
        return null;
    }

    @Override
    public final boolean isNamespace(Object object) {
        return false;
    }

    @Override
    public final boolean isProcessingInstruction(Object object) {
        return false;
    }

    @Override
    public final boolean isText(Object object) {
        return false;
    }

    /**
     * Each call builds a new function context. Setting it before the expression is returned is
     * what lets the expression resolve names such as "current-date"; without that step, only the
     * function context Jaxen assigns by default would be consulted.
     */
    @Override
    public final XPath parseXPath(String xpath) throws SAXPathException
    {
        BaseXPath predicate = new BaseXPath(xpath, this);
        SimpleFunctionContext fc = registerFunctions();
        predicate.setFunctionContext(fc);
        return predicate;
    }


    /**
     * Requires context to be a TNode. First, each step whose raw text Path.parse accepts is
     * checked, and an indexed step rejects the whole path. Steps that fail to parse are skipped
     * rather than reported. Then the path returned by XPathUtils.getTablePath is resolved:
     * relative paths from the context node, absolute ones from the instance root. A missing node
     * throws XPathAccessException, and a table node is accepted at once.
     */
    @Override
    public void checkPath(Object context, LocationPath locationPath) throws SAXPathException
    {
        TNode node = (TNode) context;
        List<Step> steps = locationPath.getSteps();
        if (steps != null)
        {
            for (Step step : steps)
            {
                Path aPath;
                try
                {
                    // A step such as an axis or function call may not be a valid Path; the catch
                    // below lets it through instead of failing the check.
                    aPath = Path.parse(step.getRawText());
                }
                catch (Exception ex)
                {
                    continue;
                }
                if(aPath != null && aPath.isIndexed())
                {
                    throw new SAXPathException("Invalid path '" + locationPath.getRawPath() + "': indexed paths are not supported in formula."); //$NON-NLS-1$ //$NON-NLS-2$    
                }
            }
        }

        // Resolution uses this derived path, not the raw text, and error messages report its
        // formatted form.
        Path path = XPathUtils.getTablePath(locationPath.getRawPath());
        TNode targetNode;
        if (path.isRelative())
        {
            targetNode = (TNode)node.getNode(path);
        }
        else
        {
            targetNode = node.getTNodeRootForInstance().getTNode(path);
        }

        if (targetNode==null)
        {
            throw new XPathAccessException("Invalid path '" + path.format() + "': no field at this path", path.format()); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Table paths end the check here, so the list restriction below applies only to fields.
        if(targetNode.isTableNode()) 
        {
            return;
        }
        
        // Here the path indicates to a field (may be complex)
        if(targetNode.isUnderListInAdaptation())
        {
            throw new SAXPathException("Invalid path '" + path.format() + "': fields under lists are not supported in formula."); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Starts from Jaxen's XPathFunctionContext, which already holds the standard XPath functions,
     * and adds fifteen date and time functions with no namespace URI. Five of the names come from
     * FUNCTION_NAME constants, so renaming a constant changes the name used in formulas; the rest
     * are literals.
     */
    private SimpleFunctionContext registerFunctions()
    {
        SimpleFunctionContext fc = new XPathFunctionContext();
        fc.registerFunction(null, "current-dateTime", CurrentDateTime.SINGLETON); //$NON-NLS-1$
        fc.registerFunction(null, "current-date", CurrentDate.SINGLETON); //$NON-NLS-1$
        fc.registerFunction(null, "current-time", CurrentTime.SINGLETON); //$NON-NLS-1$
        fc.registerFunction(null, DateTimeFunction_YearFromDateTime.FUNCTION_NAME, DateTimeFunction_YearFromDateTime.SINGLETON);
        fc.registerFunction(null, "month-from-dateTime", DateTimeFunction_MonthFromDateTime.SINGLETON); //$NON-NLS-1$
        fc.registerFunction(null, "day-from-dateTime", DateTimeFunction_DayFromDateTime.SINGLETON); //$NON-NLS-1$
        fc.registerFunction(null, "hours-from-dateTime", DateTimeFunction_HoursFromDateTime.SINGLETON); //$NON-NLS-1$
        fc.registerFunction(null, "minutes-from-dateTime", DateTimeFunction_MinutesFromDateTime.SINGLETON); //$NON-NLS-1$
        fc.registerFunction(null, DateTimeFunction_SecondsFromDateTime.FUNCTION_NAME, DateTimeFunction_SecondsFromDateTime.SINGLETON);

        fc.registerFunction(null, "year-from-date", DateFunction_YearFromDate.SINGLETON); //$NON-NLS-1$
        fc.registerFunction(null, "month-from-date", DateFunction_MonthFromDate.SINGLETON); //$NON-NLS-1$
        fc.registerFunction(null, "day-from-date", DateFunction_DayFromDate.SINGLETON); //$NON-NLS-1$

        fc.registerFunction(null, TimeFunction_HoursFromTime.FUNCTION_NAME, TimeFunction_HoursFromTime.SINGLETON);
        fc.registerFunction(null, TimeFunction_MinutesFromTime.FUNCTION_NAME, TimeFunction_MinutesFromTime.SINGLETON);
        fc.registerFunction(null, TimeFunction_SecondsFromTime.FUNCTION_NAME, TimeFunction_SecondsFromTime.SINGLETON);

        return fc;
    }
}
