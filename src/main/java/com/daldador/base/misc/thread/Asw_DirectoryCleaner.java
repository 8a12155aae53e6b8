/*
 * Deletes a directory tree as a Worker task. setBaseDirectory must be called first; it requires
 * the path to be readable, writable and inside the VM temp directory. run then deletes it
 * recursively.
 */
package com.daldador.base.misc.thread;

import com.daldador.base.misc.FileUtils;
import com.daldador.boot.VM;

import java.io.File;

public final class Asw_DirectoryCleaner
implements Worker
{
  private static final String THREAD_NAME = "ebx-directoryCleaner";
  private File baseDirectory;

  public void run()
  {
    // Calling run before setBaseDirectory fails here, and nothing is deleted.
    if (this.baseDirectory == null)
      throw new IllegalStateException("Not initialized !");
    // A failed deletion is only logged, so a launcher of this worker gets no exception.
    if (!(FileUtils.deleteDirRecursively(this.baseDirectory)))
      VM.log.kernelError("Error when deleting [" + this.baseDirectory + "].");
  }

  public void setBaseDirectory(String baseDirectoryProperty)
  {
    File tmpFile = new File(baseDirectoryProperty);
    if ((!(tmpFile.canWrite())) || (!(tmpFile.canRead()))) {
      throw new IllegalArgumentException("Not allowed to clean the directory " + baseDirectoryProperty);
    }

    if (!(VM.properties.isWithinTempDir(tmpFile))) {
      throw new IllegalArgumentException("Directory must be in temp directory " + baseDirectoryProperty);
    }

    this.baseDirectory = tmpFile;
  }

  public String getName()
  {
    return "ebx-directoryCleaner";
  }
}
