/*
 * Lets Jaxen walk the schema tree of TNode objects while reading element values from a record. A
 * caller sets a value context on its thread with setCurrentContext and then evaluates. Jaxen then
 * asks for children, parents, names and the document node, which all come from the TNode
 * structure. Only getElementStringValue reads the context. If no context was set on the evaluating
 * thread, that call throws instead of giving a value. The context is shared only through the
 * per-thread slot; navigation itself keeps no state.
 */
package com.daldador.adaptation.xpath.jaxen.navigators;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.InvalidXMLException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.org.jaxen.util.SingleObjectIterator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * An XPath navigator used to evaluate formula expressions on a record.
 * <br>
 * Like the navigator used at schema compilation, it navigates in the runtime schema, but the value
 * of an element is the value of its node in the current value context. The current context is held
 * by thread, so a formula may be evaluated by several threads at once.
 */
@EBXInternalAPI
public class XPathNavigatorForFormulaOnValueContext extends XPathNavigatorForFormula
{
    /**
     * One slot per thread; a thread that never called setCurrentContext reads null here.
     */
    private final ThreadLocal<ValueContextAbstract> currentContext = new ThreadLocal<>();

    /**
     * @return the value context of the current thread, or null if none is set.
     */
    public ValueContextAbstract getCurrentContext()
    {
        return this.currentContext.get();
    }

    /**
     * Sets the value context the values are read from, for the current thread; null removes it.
     */
    public void setCurrentContext(ValueContextAbstract aContext)
    {
        if (aContext == null)
        {
            // remove is used instead of set(null), so the thread keeps no entry once the
            // evaluation is over.
            this.currentContext.remove();
        }
        else
        {
            this.currentContext.set(aContext);
        }
    }

    /**
     * Children of a table are its record fields, so a step after a table name reaches the fields
     * of one occurrence.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Iterator<TNodeChild> getChildAxisIterator(Object aContextNode)
    {
        // Every object Jaxen passes in must be a TNode; anything else fails the cast with
        // ClassCastException.
        TNode node = (TNode)aContextNode;
        if(node.isTableNode())
        {
            // The occurrence root replaces the table node, so the children listed are the record
            // fields, not the table node's own children.
            node = (TNode)node.getTableOccurrenceRootNode();
        }
        return Arrays.asList(node.getChildren(true)).iterator();
    }

    @SuppressWarnings("deprecation")
    @Override
    public String getElementName(Object element)
    {
        TNode node = (TNode)element;
        Path pathInAdaptation = node.getPathInAdaptation();
        // Only the last step of the node's path in the adaptation names the element.
        return pathInAdaptation.getLastStep().format();
    }

    /**
     * The value of the node in the current context, in its XML form. A node without value gives the
     * empty string; the items of a list are separated by a space.
     */
    @Override
    public String getElementStringValue(Object aElement)
    {
        TNode node = (TNode)aElement;
        ValueContextAbstract context = this.getCurrentContext();
        if (context == null)
        {
            // Failing here keeps a forgotten setCurrentContext from passing silently as empty
            // values.
            throw new IllegalStateException("No value context is set to evaluate the formula on node " + node.toStringId() + ".");
        }
        Object value = context.getValueForNodeWithFullResolution(false, node);
        if (value == null)
        {
            // A missing value behaves as an empty string in string comparisons.
            return "";
        }
        if (value instanceof List)
        {
            StringBuilder sb = new StringBuilder();
            // Example: a list [null, "a", "b"] gives "a b"; the space is added only after
            // something was written, so skipped nulls leave no stray space.
            for (Object item : (List<?>)value)
            {
                if (item == null)
                {
                    continue;
                }
                if (sb.length() > 0)
                {
                    sb.append(' ');
                }
                sb.append(format(item, node));
            }
            return sb.toString();
        }
        return format(value, node);
    }

    /**
     * A value that cannot be written in XML makes the evaluation fail, rather than give a wrong
     * result.
     */
    private static String format(Object aValue, TNode aNode)
    {
        try
        {
            // The node's own type chooses the XML lexical form of the value.
            return XsFormats.SINGLETON.formatOccurrenceToValidXMLString(aValue, aNode.getType());
        }
        catch (InvalidXMLException ex)
        {
            throw new IllegalStateException("The value of node " + aNode.toStringId() + " cannot be used in a formula.", ex);
        }
    }

    @Override
    public boolean isElement(Object object)
    {
        return object instanceof TNode;
    }

    @Override
    public Iterator getParentAxisIterator(Object aContextNode)
    {
        TNode node = (TNode)aContextNode;
        return new SingleObjectIterator( node.getParent() );
    }

    /**
     * The instance root is the document node, the same root checkPath uses for absolute paths.
     */
    @Override
    public Object getDocumentNode(Object contextNode)
    {
        TNode node = (TNode) contextNode;
        return node.getTNodeRootForInstance();
    }

    @Override
    public Object getParentNode(Object aContextNode) {
        // The parent axis holds at most the one parent, so its first element is returned, or null
        // when it is empty.
        Iterator<?> iter = getParentAxisIterator(aContextNode);
        if (iter != null && iter.hasNext()) {
          return iter.next();
        }
        return null;
    }
}
