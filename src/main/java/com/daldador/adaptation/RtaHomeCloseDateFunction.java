package com.daldador.adaptation;

import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * Computes the termination date of the home referenced by a record; null while the home is open.
 */
public final class RtaHomeCloseDateFunction implements ValueFunction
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
    if (home == null)
      return null;
    if (home.isOpen())
      return null;
    return home.getTerminationDate();
  }
}
