/*
 * Row source read one row of display strings at a time and then closed.
 */
package com.daldador.adaptation.perspective.mtv;

import java.util.List;

public abstract class MtvResult
{
  public abstract List<String> getNextRow();

  public abstract void close();
}
