package com.daldador.core.session;

import com.valbenia.build.EBXInternalAPI;

/**
 * End user platform constants.
 */
@EBXInternalAPI
interface EndUserPlatformConstants
{
  /**
   * Matched exactly and case-sensitively against the platform name in isAppleIPad.
   */
  static final String IPAD = "iOS-iPad";
}
