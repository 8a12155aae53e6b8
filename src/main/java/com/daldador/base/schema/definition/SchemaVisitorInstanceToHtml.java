/*
 * Renders a data value as nested HTML by walking its TNode description: complex nodes become
 * bordered two-column tables of child name, access spec and value, list nodes become ul lists, and
 * simple values become escaped text. displayInstance chooses list or single handling,
 * displayOccurrence pushes the value on a shared stack, and the visit methods read it from the
 * top, recursing through displayInstance for each child. Values may be plain objects or
 * AdaptationNode wrappers, which are unwrapped or navigated as needed. Failures are written into
 * the output as messages instead of stopping the rendering.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationNode;
import com.daldador.base.schema.path.AbstractPropertyKey;
import com.daldador.boot.VM;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Generates an HTML representation of a data value.
 */
public final class SchemaVisitorInstanceToHtml
{
    /**
     * Constructor
     *
     * @param aWriter
     *                aWriter
     */
    public SchemaVisitorInstanceToHtml(Writer aWriter)
    {
        this.writer = new PrintWriter(aWriter);
        // The stack holds the value being rendered at each nesting level. The visit methods peek
        // it, so they need a displayOccurrence push first; called directly on an empty stack,
        // Stack.peek throws EmptyStackException.
        this.stack  = new Stack<Object>();
    }

    /**
     * Display one occurrence.
     *
     * @param anOccurrence
     *                     anOccurrence
     * @param aTNode
     *                     aTNode
     */
    private void displayOccurrence(Object anOccurrence, TNode aTNode)
    {
        // Pushed before the visit so visitComplexType or visitSimpleType can peek it. The finally
        // block pops it on every exit, including the return in the catch, so the stack stays
        // balanced across nested calls.
        stack.push(anOccurrence);
        try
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
        catch (Throwable e)
        {
            // Any Throwable is logged and replaced by an error line for this occurrence only, so
            // the rest of the output is still rendered.
            VM.log.kernelError("", e);
            println("ERROR : Exception encountered.");
            return;
        }
        finally
        {
            stack.pop();
        }
    }

    public void displayInstance(Object anInstance, TNode aTNode)
    {
        // A maxOccurs above 1 marks a list node, so the instance, or the value inside an
        // AdaptationNode wrapper, must be a List. For example, maxOccurs 5 with a three-element
        // list yields three li items.
        if (aTNode.getMaxOccurs() > 1)
        {
            if (anInstance instanceof AdaptationNode)
            {
                displayOccurrences(((AdaptationNode) anInstance).getAdaptationValue(), aTNode);
            }
            else
            {
                displayOccurrences(anInstance, aTNode);
            }
        }
        else
        {
            displayOccurrence(anInstance, aTNode);
        }
    }

    /**
     * Display an AdaptationNode. This is similar to displayInstance except that the instance come from an AdaptationNode
     * instead of a plain old JavaObject.
     *
     * @param anAdaptationNode
     *                         anAdaptationNode
     * @param aTNode
     *                         aTNode
     */
    public void displayAdaptationNode(AdaptationNode anAdaptationNode, TNode aTNode)
    {
        displayInstance(anAdaptationNode, aTNode);
    }

    private void displayOccurrences(Object anInstance, TNode aTNode)
    {
        // Null, non-list and empty inputs each print a short italic message instead of an empty
        // ul.
        if (anInstance == null)
        {
            print("<i>null list</i>");
            return;
        }

        if (anInstance instanceof List<?> == false)
        {
            print("<i>ERROR is not a list but instance of " + anInstance.getClass().getName() + "</i>");
            return;
        }

        List<Object> occurrences = (List<Object>) anInstance;
        if (occurrences.isEmpty())
        {
            print("<i>empty list</i>");
            return;
        }

        print("<ul>");

        Iterator<Object> ite = occurrences.iterator();
        while (ite.hasNext())
        {
            print("<li>");
            displayOccurrence(ite.next(), aTNode);
            print("</li>");
        }

        print("</ul>");
    }

    public void visitComplexType(TNode aComplexType)
    {
        Object      current     = stack.peek();
        AdaptationNode currentNode  = null;
        // An AdaptationNode whose complex type is a terminal value is replaced by its stored value
        // and read like a plain object. Otherwise the node is kept, and its children are looked up
        // as child nodes below.
        if (current instanceof AdaptationNode)
        {
            currentNode = (AdaptationNode) current;
            if (aComplexType.isTerminalValue())
            {
                current     = currentNode.getAdaptationValue();
                currentNode = null;
            }
        }
        if (current == null)
        {
            print("<i>null complex</i>");
            return;
        }
        print(
            "<table border=0 style=\"border: 1px solid #AAAAAA; background: white;\" valign=\"top\">"
        );

        TNodeChild[] tchildren = aComplexType.getChildren();
        for (int i = 0; i < tchildren.length; i++)
        {
            TNodeChild       tChild = tchildren[i];
            AbstractPropertyKey key    = tChild.getPathLastKey();
            print("<tr><td align=\"left\" valign=\"top\" style=\"font-family: verdana; font-size: 8pt; color: navy\">");
            print(key.format());
            print("&nbsp;[");
            print(tChild.getValueAccessSpec().toStringDetail());
            print("]&nbsp;");
            print("</td><td align=\"left\" valign=\"top\" style=\"font-family: verdana; font-size: 8pt; color: navy\">");
            Object iChild;
            try
            {
                // For a plain object, each child is read through its access spec. For an
                // AdaptationNode, children that are adaptation nodes come from getChildNode by
                // their last path key, and all others show their default value.
                if (currentNode == null)
                {
                    iChild = tChild.executeRead(current);
                }
                else
                {
                    if (tChild.isAdaptationNode())
                    {
                        key    = tChild.getPathLastKey();
                        iChild = currentNode.getChildNode(key);
                    }
                    else
                    {
                        iChild = tChild.getDefaultValue();
                    }
                }
                displayInstance(iChild, tChild);
            }
            catch (Exception ex)
            {
                // A failing read only marks this cell; the row is still closed below, so the table
                // keeps its structure.
                print("<span style=\"color: red; font-style: italic;\">(cannot be  introspected in current context)</span>");
            }
            println("</td></tr>");
        }
        println("</table>");
    }

    public void visitSimpleType(TNode aSimpleType)
    {
        Object current = stack.peek();
        // Simple values are unwrapped from an AdaptationNode before printing, and a null value
        // gets its own message.
        if (current instanceof AdaptationNode)
        {
            current = (((AdaptationNode) current).getAdaptationValue());
        }
        if (current == null)
        {
            print("<i>null simple</i>");
            return;
        }
        // Escaped so text such as a<b appears literally rather than being read as markup.
        print(escapeHtml(current.toString()));
    }

    /**
     * Escapes the HTML special characters of a value so that it is displayed as text.
     */
    private static String escapeHtml(String text)
    {
        // For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Both quote kinds are escaped,
        // so the result also fits inside attribute values.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '&':
                sb.append("&amp;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private final PrintWriter writer;
    private final Stack<Object> stack;

    private void print(String inputString)
    {
        writer.print(inputString);
    }

    private void println(String inputString)
    {
        writer.println(inputString);
    }
}
