package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.instance.Repository;
import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.ui.perspective.internal.PpvPerspective;

/**
 * A class used to provide access to {@link OnfFunction} working with {@link PprBean_R} or
 * {@link PpvPerspective}.
 */
public class PprBeanFunctions
{

  private static class PerspectiveFunction extends BaseFunction<PprBean_R, PpvPerspective>
  {
    private final Repository repository;

    public PerspectiveFunction(Repository repository)
    {
      this.repository = repository;
    }

    @Override
    public PpvPerspective apply(PprBean_R bean)
    {
      return (bean.getPerspective(repository));
    }
  }
  
  private final static OnfFunction<PprBean_R, Integer> orderFunction = new BaseFunction<PprBean_R, Integer>()
  {

    @Override
    public Integer apply(PprBean_R bean)
    {
      return (bean.getOrder());
    }
  };

  /**
   * 
   * @param r The repository in which the perspective is looked up.
   * 
   * @return The {@link OnfFunction} which gets the corresponding perspective of a {@link PprBean_R}.
   */
  public static OnfFunction<PprBean_R, PpvPerspective> getPerspective(Repository r)
  {
    return new PerspectiveFunction(r);
  }

  /**
   * 
   * @return The {@link OnfFunction} which gets the order of a {@link PprBean_R}.
   */
  public static OnfFunction<PprBean_R, Integer> getOrder()
  {
    return orderFunction;
  }
}
