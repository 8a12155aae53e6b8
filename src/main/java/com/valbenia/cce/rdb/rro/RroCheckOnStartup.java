/*
 * Startup guard that stops boot when the repository was modified by a forbidden pre-release
 * version.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.base.misc.TextUtils;
import com.daldador.boot.BootException;

final class RroCheckOnStartup
{
  final static String INCOMPATIBLE_REPOSITORY_MESSAGE_HEADER = "Incompatible  6.0.5 pre-GA repository!";
  
  static void checkRepositoryHasNotRunOnUnsupportedPre6_0_5(RroDatabaseAccess aDatabaseAccessOrNull)
  {
    String forbiddenVersion = aDatabaseAccessOrNull.searchForbiddenPre6_0_5_releaseVersions();
    // A null result means no forbidden version was recorded, so startup continues.
    if (forbiddenVersion == null)
    {
      return; // ok 
    }
    
    // The message names the version found and adds recovery steps on separate lines; throwing
    // BootException stops startup.
    String message = INCOMPATIBLE_REPOSITORY_MESSAGE_HEADER + " This repository has been modified by version "+forbiddenVersion+", and can be in an unsupported state.";
    // end sentence:
    message = message + TextUtils.LINE_SEPARATOR + "You must restart on a repository which has been run on a 6.0.4 (or older) GA or HF release (or create a new repository).";
    message = message + TextUtils.LINE_SEPARATOR + "If you have valuable artefacts or data in the current repository, you should restart on the pre-GA EBX build, and export those artefacts and data, so that they can be reimported into the GA-level repository.";
    throw new BootException(message);
  }
}
