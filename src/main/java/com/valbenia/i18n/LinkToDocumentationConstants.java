/*
 * Holds path prefixes for documentation links, each built by string concatenation on a private
 * root folder so all three share one base.
 */
package com.valbenia.i18n;

import com.valbenia.build.EBXInternalAPI;

/**
 * Constants for links to documentation. For internal purpose only, do not use.
 */
@EBXInternalAPI
public final class LinkToDocumentationConstants
{
  // ===========================================================================
  // STATIC
  // ===========================================================================

  private static final String ROOT_FOLDER = "onHelp/";

  public static final String ADVANCED_FOLDER = ROOT_FOLDER + "advanced/";
  public static final String SIMPLE_FOLDER = ROOT_FOLDER + "simple/";
  /**
   * Built on ADVANCED_FOLDER rather than the root, which gives onHelp/advanced/Java_API/ and keeps
   * the trailing slash every prefix has.
   */
  public static final String JAVA_API_FOLDER = ADVANCED_FOLDER + "Java_API/";

  // ===========================================================================
  // NON-INSTANCIABLE
  // ===========================================================================

  private LinkToDocumentationConstants()
  {
    // no-op.
  }
}
