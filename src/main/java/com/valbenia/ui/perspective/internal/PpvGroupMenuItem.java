/*
 * Group entry of a perspective menu, built on one menu item record and its perspective; it adds
 * child listing and ancestry checks to the submenu behaviour it inherits.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.perspective.PerspectiveGroupItem;
import com.valbenia.ui.perspective.PerspectiveItem;
import com.valbenia.ui.perspective.PerspectiveItemWithIcon;

import java.util.List;

public final class PpvGroupMenuItem extends PpvSubMenuItem implements PerspectiveGroupItem
{

    PpvGroupMenuItem(Adaptation anAdaptation, Perspective container)
    {
        super(anAdaptation, container);
    }

    @SuppressWarnings("deprecation")
    @Override
    public final List<PerspectiveItemWithIcon> getItems()
    {
        // Children are records of the same table whose parent is this record's id, sorted by the
        // order field; see getMenuItemChildren.
        return PpvMenuItemHelper.getMenuItemChildren(this.mdpAdapter().getAdaptation(), container);
    }

    @Override
    public final boolean isAncestorOf(PerspectiveItem aMenuItem)
    {
        // Walks the argument's parent chain upward, comparing items by id.
        return PpvMenuItemHelper.isAncestorOf(this, aMenuItem);
    }

}
