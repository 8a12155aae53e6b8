/*
 * Computes a Boolean for a homes-table record telling whether the home named by its home key is a
 * branch reserved for administration.
 */
package com.daldador.adaptation;

import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

public final class RtaHomeAdministrationFunction implements ValueFunction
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
    // Each failed test yields FALSE, so a missing home, a non-branch home and an ordinary branch
    // all read as false.
    if (home == null)
      return Boolean.FALSE;
    if (!home.isBranch())
      return Boolean.FALSE;
    if (!HomeSpecs.SINGLETON.isReservedForAdministration(home))
      return Boolean.FALSE;
    return Boolean.TRUE;
  }
}
