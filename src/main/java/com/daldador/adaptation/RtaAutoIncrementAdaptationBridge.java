package com.daldador.adaptation;

/**
 * Utility methods to manage auto increment nodes in tables.
 *
 */
public final class RtaAutoIncrementAdaptationBridge {

  public static int getAutoIncrementValue(
    AdaptationHome home,
    String tablePath,
    String autoIncrementXPath) {

    return home.getInternalHome()
      .getAutoIncrementManager().getAutoIncrementValue(tablePath, autoIncrementXPath);

  }

}
