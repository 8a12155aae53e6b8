package com.daldador.core.process;

import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleException;
import com.daldador.core.fsm.TopState;
import com.daldador.core.ui.PaneName;
import com.daldador.core.ui.TaggedPane;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class PanesBuildFacade
{

  /**
   * The {@link Module} being built.
   */
  protected final Module      module;

  /**
   * The {@link TopState} attached to this {@link Module}.
   */
  protected final TopState    topState;

  /**
   * Always null: it is final and set to null in the constructor.
   */
  protected final TaggedPane currentPane;

  public PanesBuildFacade(final Module aModule)
  {
    this.module = aModule;
    // Read once when the facade is created and kept in a final field.
    this.topState = aModule.getFiniteStateMachine().getTopState();
    this.currentPane = null;
  }

  /**
   * Adds a {@link TaggedPane tagged pane} to the finite state machine of this module.<br>
   */
  public final void usePane(final PaneName aPaneName) throws ModuleException
  {
    // Each call creates a new TaggedPane, so naming the same pane twice passes two separate
    // objects to addPane.
    final TaggedPane pane=new TaggedPane(aPaneName, this.module);
    this.module.getFiniteStateMachine().addPane(pane);
  }
}
