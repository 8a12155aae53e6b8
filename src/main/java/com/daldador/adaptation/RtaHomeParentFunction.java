package com.daldador.adaptation;

import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * Computes the key of the parent branch of the home referenced by a record.
 */
public final class RtaHomeParentFunction implements ValueFunction
{

  @Override
public void setup(ValueFunctionContext context)
  {
  }

  @Override
public Object getValue(Adaptation record)
  {
    if (record.get_boolean(RtaRepositoryAdaptationPaths._homes_relationalModePath))
      return null;

    String homeKey =
      record.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
    HomeKey hk = HomeKey.parse(homeKey);
    Repository rep = record.getContainer().getHome().getRepository();
    AdaptationHome home = rep.lookupHome(hk);
    if (home == null)
      return null;
    else if (home.isBranch())
    {
      if (HomeSpecs.SINGLETON.isReservedForAdministration(home))
      {
        // A home reserved for administration tasks has no parent here
        return null;
      }
      else if (HomeSpecs.SINGLETON.isReservedBranch(home))
      {
        // Reserved branches have no parent here
        return null;
      }
    }

    AdaptationHome parentHome = home.getParentBranch();
    if (parentHome == null)
      return null;
    else
      return parentHome.getKey().format();
  }
}
