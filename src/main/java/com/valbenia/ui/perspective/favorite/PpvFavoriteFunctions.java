package com.valbenia.ui.perspective.favorite;

import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.OnfFunction;

/**
 *  <p>
 *  A class used to provide access to all the {@link OnfFunction} which map for a given {@link PpvFavorite_R}
 * its value.
 * </p>
 */
public final class PpvFavoriteFunctions {

  private static final OnfFunction<PpvFavorite_R, String> perspectiveName = new BaseFunction<PpvFavorite_R, String>() {
    @Override
    public String apply(PpvFavorite_R favorite) {
      return favorite.getPerspectiveName();
    }
  };


  private PpvFavoriteFunctions() {}

  /**
   * @return The {@link OnfFunction} which gets the value of the {@code perspectiveName} field for a given {@link PpvFavorite_R}.
   */
  public static OnfFunction<PpvFavorite_R, String> getPerspectiveName() {
    return perspectiveName;
  }
}
