package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.valbenia.instance.Repository;
import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.BasePredicate;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.java8.util.function.OnfPredicate;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.perspective.Perspective;

import java.util.Locale;

/**
 * <p>The utility class containing the functions to help for manipulating perspectives.</p>
 *
 */
public final class PpvPerspectiveFunctions
{

  private PpvPerspectiveFunctions() {}


  /**
   * Gets the function which maps perspective's name to its instance.
   *
   * @param aRepository the repository in which the perspective is looked up.
   * @return the corresponding perspective function.
   */
  public static OnfFunction<String, Perspective> getInstance(OnfFunction.Var var, final Repository aRepository)
  {
    return new BaseFunction<String, Perspective>()
    {
      @Override
      public Perspective apply(String name)
      {
        return PpvPerspective.getInstance(name, aRepository);
      }
    };
  }

  public static OnfFunction<Adaptation, Perspective> getInstanceFromAdaptation(OnfFunction.Var var) {
    return new BaseFunction<Adaptation, Perspective>() {
      @Override
      public Perspective apply(Adaptation anAdaptation)
      {
        return PpvPerspective.getInstance(anAdaptation);
      }
    };
  }

  /**
   * Gets the predicate used to test if a perspective is allowed for a profile.
   *
   * @param aDirectoryHandler directory handler allowing interactions with directory.
   * @return the corresponding perspective predicate.
   */
  public static OnfPredicate<Perspective> isAllowedForProfile(final DirectoryHandler aDirectoryHandler, final Profile aProfile)
  {
    return new BasePredicate<Perspective>()
    {
      @Override
      public boolean test(Perspective aPerspective)
      {
        return ((PpvPerspective) aPerspective).isAllowedForProfile(aDirectoryHandler, aProfile);
      }
    };
  }

  /**
   * Gets the predicate used to test if a perspective is activated or not.
   */
  public static OnfPredicate<Perspective> isActivated()
  {
    return new BasePredicate<Perspective>()
    {
      @Override
      public boolean test(Perspective voPerspective)
      {
        return ((PpvPerspective) voPerspective).isActivated();
      }
    };
  }

  /**
   * Gets the function which maps perspective to its label.
   *
   * @param aLocale locale in which the label is queried.
   * @return the corresponding perspective function.
   */
  public static OnfFunction<Perspective, String> getLabel(final Locale aLocale)
  {
    return new BaseFunction<Perspective, String>()
    {
      @Override
      public String apply(Perspective voPerspective)
      {
        return voPerspective.getLabel(aLocale);
      }
    };
  }

  /**
   * Gets the function which maps perspective to its name.
   *
   * @return the corresponding perspective function.
   */
  public static OnfFunction<Perspective, String> getName()
  {
    return new BaseFunction<Perspective, String>()
    {
      @Override
      public String apply(Perspective voPerspective)
      {
        return voPerspective.getName();
      }
    };
  }
}
