package com.valbenia.schema;

import com.valbenia.build.EBXPublicAPI;

/**
 * To be implemented by a Java Bean taking part of a schema node declaration which exposes a version.
 *
 */
@EBXPublicAPI
public interface JavaBeanVersion
{

  /**
   * Return the JavaBean version.
   * The default version is 0.
   *
   * @return the version of the JavaBean
   */
  public default int getBeanVersion() {
    // Implementations that do not override this all report version 0.
    return 0;
  }
}
