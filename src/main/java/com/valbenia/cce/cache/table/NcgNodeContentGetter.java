/*
 * Declares the read protocol a content wrapper uses for one schema node. Each holder kind it can
 * wrap has its own abstract getters, mostly in OwnValue, InheritedValue and Value triples: locally
 * defined and inherited occurrences, plain contents, creation and update contexts, CfrOccurrence
 * revisions and XtbTuple records. NcgHelper picks the subclass per node, so callers dispatch to
 * the getter they hold instead of branching on node kind. Apart from the constructor, only two
 * methods have a body here: the validation-context read, which delegates to the holder, and
 * getLinkedRecord, which throws unless a subclass overrides it.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.cce.rm.XtbTuple;

/**
 * Helps the content wrapper to solve several cases :
 * <ul>
 * <li>specific inheritance management
 * <li>management of nodes that are not plain terminal values
 * </ul>
 */
public abstract class NcgNodeContentGetter
{
    /*
     * Note: method names follow the format "getXXXX_YYYY", where XXXX names the kind of holder
     * that is read and YYYY the kind of value that is returned.
     */

    // Wrapping an occurrence defined locally
    // -------------------------
    protected abstract Object getCfOccurrenceDefined_OwnValue(boolean isInternalIccValue, CfOccurrenceDefinedLocally aContent, TNode thisNode);

    protected abstract Object getCfOccurrenceDefined_InheritedValue(boolean isInternalIccValue, CfOccurrenceDefinedLocally aContent, TNode thisNode);

    protected abstract Object getCfOccurrenceDefined_Value(boolean isInternalIccValue, CfOccurrenceDefinedLocally aContent, TNode thisNode);

    // Wrapping an inherited occurrence
    // -------------------------
    protected abstract Object getCfOccurrenceInherited_OwnValue(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode);

    protected abstract Object getCfOccurrenceInherited_InheritedValue(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode);

    protected abstract Object getCfOccurrenceInherited_Value(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode);

    // Wrapping a content
    // -------------------------
    protected abstract Object getCfContent_OwnValue(boolean isInternalIccValue, CfContent aContent, TNode thisNode);

    /**
     * The occurrence and content getters are protected, so only this package and subclasses call
     * them, while the context, revision and XtbTuple getters are public.
     */
    protected abstract Object getCfContent_InheritedValue(boolean isInternalIccValue, CfContent aContent, TNode thisNode);

    protected abstract Object getCfContent_Value(boolean isInternalIccValue, CfContent aContent, TNode thisNode);

    /**
     * The validation context is not used here; the inherited value comes straight from the content
     * holder for aNode, and a subclass may override this to read it another way.
     */
    public Object getValidationContext_InheritedValue(boolean isInternalIccValue, ValidationContext aValidationContext, CfContentHolder aContentHolder, TNode aNode)
    {
        return aContentHolder.getInheritedValueForTerminalNode(isInternalIccValue, aNode);
    }

    // Creation and update contexts
    // -------------------------
    public abstract Object getContextForCreate_OwnValue(boolean isInternalIccValue, CfContentHolderForCreate<?> aContent, TNode thisNode);

    public abstract Object getContextForCreate_InheritedValue(boolean isInternalIccValue, CfContentHolderForCreate<?> aContent, TNode thisNode);

    public abstract Object getContextForCreate_Value(boolean isInternalIccValue, CfContentHolderForCreate<?> aContent, TNode thisNode);

    public abstract Object getContextForUpdate_OwnValue(boolean isInternalIccValue, CfContentHolderForUpdate aContent, TNode thisNode);

    public abstract Object getContextForUpdate_InheritedValue(boolean isInternalIccValue, CfContentHolderForUpdate aContent, TNode thisNode);

    public abstract Object getContextForUpdate_Value(boolean isInternalIccValue, CfContentHolderForUpdate aContent, TNode thisNode);

    // Wrapping a CfrOccurrence
    // -------------------------
    public abstract Object getOcRDefined_Value(boolean isInternalIccValue, CfrOccurrence thisRevision, CfTableCache tableThatIsViewed, TNode thisNode);

    /**
     * Unlike the defined-revision read, this one gets two table caches, the one being viewed and
     * the one holding the revision. Revisions have no OwnValue or InheritedValue variants.
     */
    public abstract Object getOcRInherited_Value(boolean isInternalIccValue, CfrOccurrence thisRevision, CfTableCache tableThatIsViewed, CfTableCache tableHoldingRevision, TNode thisNode);

    public abstract Object getXtbTuple_Value(boolean isInternalIccValue, XtbTuple aContent, TNode thisNode);

    public abstract Object getXtbTuple_OwnValue(boolean isInternalIccValue, XtbTuple aContent, TNode thisNode);

    public abstract Object getXtbTuple_InheritedValue(boolean isInternalIccValue, XtbTuple aContent, TNode thisNode);
    
    /**
     * The base class has no fields; any state a getter needs, such as the node it was built for,
     * lives in the subclass.
     */
    protected NcgNodeContentGetter()
    {
    }

    /**
     * Any call on this default throws IllegalStateException, so only a subclass that overrides it
     * can resolve the record linked to aRecord for aNode.
     */
    public Adaptation getLinkedRecord(Adaptation aRecord, TNode aNode)
    {
        throw new IllegalStateException("This method should be called on an inherited field node.");
    }
}
