/*
 * Runnable that builds the simple and advanced help indexes for each locale of one module, logging
 * start and completion. Errors in one locale are logged and the loop continues with the next.
 */
package com.valbenia.documentation;

import com.daldador.boot.VM;

import java.util.Locale;

final class IndexingRunnable implements Runnable
{

  private final com.daldador.base.repository.Module module;

  IndexingRunnable(com.daldador.base.repository.Module aModule)
  {
    module = aModule;
  }

  @Override
  public void run()
  {
    VM.log.kernelInfo("Indexing " + IndexingUtils.getDocumentationSubjectForLog(this.module) + " documentation."); //$NON-NLS-1$ //$NON-NLS-2$
    for (Locale aLocale : this.module.getLocales())
    {
      try
      {
        runIndexingForLocale(aLocale);
      }
      catch (IllegalArgumentException ex)
      {
        VM.log.kernelInfo(ex.getLocalizedMessage());
      }
      catch (Throwable ex)
      {
        VM.log.kernelError("Unexpected error.", ex); //$NON-NLS-1$
      }
    }
    VM.log.kernelInfo("Indexing " + IndexingUtils.getDocumentationSubjectForLog(this.module) + " documentation done."); //$NON-NLS-1$ //$NON-NLS-2$
  }

  private void runIndexingForLocale(Locale aLocale)
  {
    DocumentationIndexes.SINGLETON.getIndexForFolder("onHelp/simple/", aLocale, this.module); //$NON-NLS-1$
    DocumentationIndexes.SINGLETON.getIndexForFolder("onHelp/advanced/", aLocale, this.module); //$NON-NLS-1$
  }

}
