package com.daldador.adaptation.validation.differences;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.VdpDependencyLink;

/**
 * Created when a table is removed after being modified (= table is missing on DELTA).
 */
public final class PvrActionForSourceUnavailableNotification
extends PvrActionForNotification
{

    /**
     * Adds no behaviour to PvrActionForNotification. The type alone marks a source table that is
     * missing.
     */
    PvrActionForSourceUnavailableNotification(final TNode node, final VdpDependencyLink dependency)
    {
        super(node, dependency);
    }
}
