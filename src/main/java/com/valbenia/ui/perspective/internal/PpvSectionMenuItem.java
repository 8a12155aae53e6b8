/*
 * A menu item that acts as a section in a perspective menu. It reads its top-separator flag from
 * its own record and delegates child listing and ancestry checks to PpvMenuItemHelper. The owning
 * perspective is passed along with the record so that children are built for the same container.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.perspective.PerspectiveItem;
import com.valbenia.ui.perspective.PerspectiveItemWithIcon;
import com.valbenia.ui.perspective.PerspectiveSectionItem;

import java.util.List;

public final class PpvSectionMenuItem extends PpvMenuItem implements PerspectiveSectionItem
{
    /**
     * Package-private, so sections are only created by code in this package.
     */
    PpvSectionMenuItem(Adaptation anAdaptation, Perspective container)
    {
        super(anAdaptation, container);
    }

    @Override
    public final boolean hasTopSeparator()
    {
        return this.mdpAdapter().get_boolean(PpvPathMenuItem._HasTopSeparator);
    }

    @Override
    public final List<PerspectiveItemWithIcon> getItems()
    {
        // Children are rebuilt from the underlying record on every call.
        return PpvMenuItemHelper.getMenuItemChildren(this.mdpAdapter().getAdaptation(), this.container);
    }

    @Override
    public final boolean isAncestorOf(PerspectiveItem aMenuItem)
    {
        // The helper decides ancestry; this item is passed as the candidate ancestor.
        return PpvMenuItemHelper.isAncestorOf(this, aMenuItem);
    }
}
