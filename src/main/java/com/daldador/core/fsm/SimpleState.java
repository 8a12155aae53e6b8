/*
 * Leaf state of the machine, bound to one tagged pane. It reports no sub-state paths and exposes
 * only its own non-copied events. It registers its pane with the compiler before the base setup
 * runs. It takes its reloadable flag from the inherited value unless one was set explicitly.
 */
package com.daldador.core.fsm;

import com.daldador.core.ui.TaggedPane;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SimpleState extends State
{

  protected final TaggedPane taggedPane;
  
  public SimpleState(StateKey key, TaggedPane pane)
  {
    super(key);
    this.taggedPane = pane;
  }

  @Override
  protected void acceptFsmVisitor(FsmVisitor fsmVisitor)
  {
    fsmVisitor.visitSimpleState(this);
  }

  @Override
  public boolean equals(Object x)
  {
    if (!super.equals(x))
      return false;
    if (x == this)
      return true;
    if (!(x instanceof StateVertex))
      return false;
    final SimpleState other = (SimpleState) x;
    // Two distinct states whose panes are null never compare equal, even if everything else
    // matches.
    if (other.taggedPane == null)
      return false;
    if (this.taggedPane == null)
      return false;
    return (other.taggedPane.equals(this.taggedPane));
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + (this.taggedPane == null ? 0 : this.taggedPane.hashCode());
    return result;
  }

  @Override
  public Map<EventName, Event> gatherAllAssociatedSubEvents(boolean acceptOverlap)
  {
    Map<EventName, Event> result = new HashMap<EventName, Event>();
    // acceptOverlap is not used; only events that are not copies go into the result, keyed by
    // their event name.
    for (Event event : eventMap.values())
    {
      if (!event.isCopy())
        result.put(event.getEventName(), event);
    }
    return result;
  }

  @Override
  public List<StatePath> getSubStatePathList()
  {
    // Returns null rather than an empty list.
    return null;
  }

  public TaggedPane getTaggedPane()
  {
    return this.taggedPane;
  }

  @Override
  public boolean isSimpleState()
  {
    return true;
  }

  @Override
  public void setup(StateCompiler compiler)
  {
    compiler.setupTaggedPane(this.taggedPane);
    super.setup(compiler);
  }

  @Override
  protected void setupReloadable(boolean isParentStateReloadableSet, boolean inheritedReloadableValue, FSMElementCompiler compiler)
  {
    // The parent flag and the compiler are unused; an explicitly set value is kept, otherwise the
    // inherited one applies.
    if (!this.isReloadableSet)
      this.reloadable = inheritedReloadableValue;
  }

}
