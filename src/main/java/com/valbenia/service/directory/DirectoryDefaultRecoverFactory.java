/*
 * Factory that switches the directory into recovery mode: it logs a banner and returns a
 * DirectoryDefaultRecover for the home, whose repair runs only when executeDirectoryRecovery is
 * called.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

/**
 * Directory recovery procedure factory.
 */
@EBXInternalAPI
public final class DirectoryDefaultRecoverFactory extends DirectoryFactory
{
  @Override
  public Directory createDirectory(AdaptationHome aHome)
      throws Exception
  {
    VM.log.kernelInfo(" ");
    VM.log.kernelInfo("******** Directory recovery procedure mode activated ********");
    VM.log.kernelInfo(" ");
    return new DirectoryDefaultRecover(aHome);
  }
}
