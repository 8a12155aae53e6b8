/*
 * Computes a Boolean for a homes-table record telling whether the home named by its home key is
 * closed, that is, not open.
 */
package com.daldador.adaptation;

import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * Computes whether the home referenced by a record is closed.
 */
public final class RtaHomeClosedFunction implements ValueFunction
{

  @Override
public final void setup(ValueFunctionContext context)
  {
  }

  @Override
public final Object getValue(Adaptation record)
  {
    String homeKey =
      record.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
    HomeKey hk = HomeKey.parse(homeKey);
    Repository rep = record.getContainer().getHome().getRepository();
    AdaptationHome home = rep.lookupHome(hk);
    // An unknown home gives null rather than FALSE, so a missing home is kept apart from an open
    // one.
    if (home == null)
      return null;
    if (home.isOpen())
      return Boolean.FALSE;
    return Boolean.TRUE;
  }
}
