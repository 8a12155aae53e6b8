/*
 * Dataset-level validation context that the finer contexts delegate to. It creates the table,
 * record and content contexts, receives each validation message with its subject, node path and
 * constraint, and resolves dataspaces by key. It also answers whether a facet's constraint has too
 * many messages, and takes notice of exceptions raised while checking.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;

public interface VciForDataset
{
    public boolean isOnSnapshot();

    public VFrPartToCheck getPartToCheck();

    public VcvOnTable getContextOnTable(final AdaptationTable theTable);

    public VcvOnRecord getContextOnRecord(final CfOccurrence tableRecord, final VcvOnTableFacet facet);

    public VciContext.VciForContent getContextForContent(final CfContent content);

    public void addMessage(final ValidationReportItemSubject subject, final UserMessage message,
            final Path nodePathOrNull,
            final ConstraintKey constraintKeyOrNull,
            final Exception ex);

    public boolean hasValidationItems(final Path nodePathOrNull, final CfContent contentOrNull);

    public CfContent getDataset();

    /**
     * Requires getDataset to be non-null and delegates to that dataset's activation flag.
     */
    default public boolean isDatasetActivated()
    {
        return getDataset().isActivated();
    }

    public DspDataspace getHome(HomeKey aHomeKey);

    boolean hasTooManyMessages(RtcFacet rtcFacet);

    void notifyException();

    /**
     * Every branch calls the no-argument notifyException, so table, record and other nodes are
     * handled alike.
     */
    default void notifyException(TNode tNode)
    {
        if (tNode.isTableNode())
        {
             notifyException();
        } else if (tNode.isTableOccurrenceNode())
        {
            notifyException();
             
        } else
        {
            notifyException();
        }
    }
}
