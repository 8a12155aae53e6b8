/*
 * Marks a composite state reloadable and adds a sub-state that never sets it. Running
 * setupReloadable must then make the sub-state reloadable too.
 */
package com.daldador.core.fsm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.daldador.core.ui.TaggedPane;

class CompositeStateTest
{
  @Test
  void explicitReloadableReachesSubStatesThatLeaveItUnset()
  {
    CompositeState parent = new CompositeState(StateKey.forName("parent"));
    parent.setReloadable(true);
    SimpleState child = new SimpleState(StateKey.forName("child"), TaggedPane.Undefined);
    parent.addSubState(child);

    parent.setupReloadable(false, false, null);

    assertTrue(child.isReloadable());
  }
}
