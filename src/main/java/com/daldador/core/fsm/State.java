/*
 * Base for concrete states, supplying no-op defaults: no response output, a null label that
 * setLabel cannot change, and a setup that only delegates.
 */
package com.daldador.core.fsm;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class State extends StateVertex
{

  public State(StateKey key)
  {
    super(key);
  }

  public void doResponse(UIBuilder builder) {}

  @Override
  public String getLabel()
  {
    return null;
  }

  @Override
  public void setLabel(String newLabel) {}
  @Override
  public void setup(StateCompiler compiler)
  {
    super.setup(compiler);
  }

}
