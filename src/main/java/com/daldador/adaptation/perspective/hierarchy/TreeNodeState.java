/*
 * Holds one mutable flag per tree node, read with isChecked and changed with setChecked; the node
 * keeps no other state.
 */
package com.daldador.adaptation.perspective.hierarchy;

/**
 * State of a node of the dimension tree: whether the level is checked, that is part of the
 * hierarchy displayed. A new node is not checked.
 */
final class TreeNodeState
{
    private boolean checked;

    TreeNodeState()
    {
    }

    boolean isChecked()
    {
        return this.checked;
    }

    void setChecked(boolean isChecked)
    {
        this.checked = isChecked;
    }
}
