package com.valbenia.addon;

import com.daldador.base.misc.FileUtils;
import com.valbenia.build.EBXAddonAPI;

import java.io.File;

/**
 * Utility class for manipulating files and directories.
 */
@EBXAddonAPI
public final class AddonFileUtils
{
   
   /**
    * Returns the root location of temporary directories that can be used by the given module.
    * 
    * @param aModuleName The name of the module to which the temporary file belongs
    * @return the directory root location of temporary directories that can be used
    */
   static public File getTemporaryRootForModule(String aModuleName)
   {
      // Delegates to FileUtils, which picks the location from the module name passed in.
      return FileUtils.getTemporaryRootForModule(aModuleName);
   }

}
