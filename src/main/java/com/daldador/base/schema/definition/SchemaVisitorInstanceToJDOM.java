package com.daldador.base.schema.definition;

import com.daldador.boot.VM;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Converts an instance of a schema node to JDOM elements, added under the given root element.
 */
final class SchemaVisitorInstanceToJDOM
{
    /**
     * Constructor
     *
     * @param aRootElement
     *                     aRootElement
     * @param isForLogging
     *                     isForLogging
     */
    public SchemaVisitorInstanceToJDOM(Element aRootElement, boolean isForLogging)
    {
        this.currentElement = aRootElement;
        this.isForLogging   = isForLogging;
    }

    /**
     * Add an occurrence to the current node.
     *
     * @param anOccurrence
     *                     anOccurrence
     * @param aTNode
     *                     aTNode
     */
    private void addOccurrence(Object anOccurrence, TNode aTNode)
    {
        // The value stack and the element stack are pushed together. The finally block pops both,
        // so currentElement returns to the parent even after a failure.
        stack.push(anOccurrence);
        pushElementWithName(aTNode.getPathLastKey().format());
        try
        {
            // A null occurrence still produces an element named after the node, with no content.
            if (anOccurrence != null)
            {
                if (aTNode.isComplex())
                {
                    visitComplexType(aTNode);
                }
                else
                {
                    visitSimpleType(aTNode);
                }
            }
        }
        catch (Throwable e)
        {
            // The error is recorded as an attribute on the element of the failing occurrence. That
            // element stays in the tree.
            VM.log.kernelError("", e);
            setAttribute(
                SchemaConstants.OSD_NAMESPACE,
                "error",
                e.toString()
            );
            return;
        }
        finally
        {
            stack.pop();
            popElement();
        }
    }

    /**
     * Removes the current element from the stack, i.e. make the parent element to become the current one.
     */
    private void popElement()
    {
        // Every push must be matched by exactly one pop. Popping the root element would leave
        // currentElement without a parent element.
        currentElement = currentElement.getParentElement();
    }

    /**
     * Add some child to the current element and make that child the current element.
     *
     * @param anElement an Element to be added as a child to the current element.
     */
    private void pushElement(Element anElement)
    {
        currentElement.addContent(anElement);
        currentElement = anElement;
    }

    /**
     * Helper method for pushElement().
     *
     * @param aName aName
     */
    private void pushElementWithName(String aName)
    {
        pushElement(new Element(aName));
    }

    private Element currentElement;
    private final Stack<Object> stack = new Stack<Object>();
    private final boolean isForLogging;

    /**
     * addInstance
     *
     * @param anInstance
     *                   anInstance
     * @param aTNode
     *                   aTNode
     */
    public void addInstance(Object anInstance, TNode aTNode)
    {
        if (aTNode.isList())
        {
            addOccurrences(anInstance, aTNode);
        }
        else
        {
            addOccurrence(anInstance, aTNode);
        }
    }

    /**
     * Add list of occurrences to the current node.
     *
     * @param anInstance
     *                   anInstance
     * @param aTNode
     *                   aTNode
     */
    private void addOccurrences(Object anInstance, TNode aTNode)
    {
        // A null value, a non-list value and an empty list all add no element at all.
        if (anInstance == null)
        {
            return;
        }

        if (anInstance instanceof List<?> == false)
        {
            return;
        }

        List<Object> occurrences = (List<Object>) anInstance;
        if (occurrences.isEmpty())
        {
            return;
        }

        Iterator<Object> ite = occurrences.iterator();
        while (ite.hasNext())
        {
            addOccurrence(ite.next(), aTNode);
        }
    }

    private void setAttribute(Namespace aNamespace, String aName, String aValue)
    {
        currentElement.setAttribute(new Attribute(aName, aValue, aNamespace));
    }

    public void visitComplexType(TNode aComplexType)
    {
        Object           current  = stack.peek();
        TNodeChild[] tchildren = aComplexType.getChildren();
        for (int i = 0; i < tchildren.length; i++)
        {
            TNodeChild tChild = tchildren[i];
            // Read failures here are not caught per child. They reach the catch in addOccurrence.
            Object iChild = tChild.executeRead(current);
            addInstance(iChild, tChild);
        }
    }

    public void visitSimpleType(TNode aSimpleType)
    {
        Object current = stack.peek();
        String text;

        try
        {
            text = XsFormats.SINGLETON.formatOccurrenceToValidXMLString(
                current,
                aSimpleType
            );
        }
        catch (InvalidXMLException ex)
        {
            // Only logging output tolerates invalid XML text; it then uses the exception message
            // as the text. Otherwise the conversion fails.
            if (isForLogging == false)
            {
                throw new RuntimeException(ex);
            }
            else
            {
                text = ex.getMessage();
            }
        }
        currentElement.setText(text);
    }
}
