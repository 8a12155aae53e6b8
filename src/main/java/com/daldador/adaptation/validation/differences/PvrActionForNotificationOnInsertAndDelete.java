/*
 * Notification action raised when records of a table are inserted or deleted.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.VdpDependencyLink;
import com.valbenia.build.EBXInternalAPI;

/**
 * Created when records of a table are inserted or deleted.
 */
@EBXInternalAPI
final class PvrActionForNotificationOnInsertAndDelete
extends PvrActionForNotification
{
    PvrActionForNotificationOnInsertAndDelete(final TNode aNode, final VdpDependencyLink aDependency)
    {
        // Widens the given node to its containing table, since an insert or delete affects the
        // table rather than a single field.
        super(aNode.getTableTNode(),aDependency);
    }
}
