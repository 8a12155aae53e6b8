/*
 * Getter returned for a terminal node whose schema marks it as not readable. Each abstract read it
 * implements, for every holder kind, fails at once with an IllegalArgumentException that names the
 * node by its toStringId. It has no state, so a single shared instance serves every such node. The
 * two base methods with a body are not overridden: getValidationContext_InheritedValue still
 * delegates to the content holder, and getLinkedRecord still throws the base
 * IllegalStateException.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.rm.XtbTuple;

final class NcgNotAdaptationReadNode extends NcgNodeContentGetter
{
    /**
     * One instance serves all unreadable nodes, since nothing here depends on instance fields.
     */
    protected static final NcgNotAdaptationReadNode SINGLETON = new NcgNotAdaptationReadNode();

    /**
     * Private, so SINGLETON is the only instance this class creates.
     */
    private NcgNotAdaptationReadNode()
    {
    }

    // Every read of a node that cannot be read fails
    private Object throwException(TNode thisNode)
    {
        // Declared to return Object so each override can write return throwException(...) and
        // satisfy the compiler, although it never returns normally. The arguments other than
        // thisNode are ignored by every caller.
        throw new IllegalArgumentException("The node '" + thisNode.toStringId() + "' cannot be read, according to schema definition.");
    }

    /**
     * All three CfContent variants fail the same way, so a caller cannot fall back from the own
     * value to the inherited one.
     */
    @Override
    protected Object getCfContent_OwnValue(boolean isInternalIccValue, CfContent aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    protected Object getCfContent_InheritedValue(boolean isInternalIccValue, CfContent aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    protected Object getCfContent_Value(boolean isInternalIccValue, CfContent aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    /**
     * Locally defined occurrences get no special case; the occurrence content is never looked at
     * before throwing.
     */
    @Override
    protected Object getCfOccurrenceDefined_OwnValue(boolean isInternalIccValue, CfOccurrenceDefinedLocally aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    protected Object getCfOccurrenceDefined_InheritedValue(boolean isInternalIccValue, CfOccurrenceDefinedLocally aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    protected Object getCfOccurrenceDefined_Value(boolean isInternalIccValue, CfOccurrenceDefinedLocally aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    protected Object getCfOccurrenceInherited_OwnValue(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    protected Object getCfOccurrenceInherited_InheritedValue(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    protected Object getCfOccurrenceInherited_Value(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    /**
     * Creation and update contexts also throw, so an unreadable node cannot be read while a record
     * is being created or updated either.
     */
    @Override
    public Object getContextForCreate_OwnValue(boolean isInternalIccValue, CfContentHolderForCreate<?> aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    public Object getContextForCreate_InheritedValue(boolean isInternalIccValue, CfContentHolderForCreate<?> aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    public Object getContextForCreate_Value(boolean isInternalIccValue, CfContentHolderForCreate<?> aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    public Object getContextForUpdate_OwnValue(boolean isInternalIccValue, CfContentHolderForUpdate aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    public Object getContextForUpdate_InheritedValue(boolean isInternalIccValue, CfContentHolderForUpdate aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    public Object getContextForUpdate_Value(boolean isInternalIccValue, CfContentHolderForUpdate aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    /**
     * Revision reads throw before either table cache is used.
     */
    @Override
    public Object getOcRDefined_Value(boolean isInternalIccValue, CfrOccurrence thisRevision, CfTableCache tableThatIsViewed, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    public Object getOcRInherited_Value(boolean isInternalIccValue, CfrOccurrence thisRevision, CfTableCache tableThatIsViewed, CfTableCache tableHoldingRevision, TNode thisNode)
    {
        return throwException(thisNode);
    }

    /**
     * The XtbTuple reads behave like the rest; the tuple is never touched.
     */
    @Override
    public Object getXtbTuple_Value(boolean isInternalIccValue, XtbTuple aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    public Object getXtbTuple_OwnValue(boolean isInternalIccValue, XtbTuple aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }

    @Override
    public Object getXtbTuple_InheritedValue(boolean isInternalIccValue, XtbTuple aContent, TNode thisNode)
    {
        return throwException(thisNode);
    }
}
