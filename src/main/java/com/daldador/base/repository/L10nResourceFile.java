package com.daldador.base.repository;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.CompilationContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Description of a localized file. Each pair (locale, OResourceInternal) is mapped to one instance of this class.
 */
@EBXInternalAPI
public abstract class L10nResourceFile extends L10n implements CompilableObject
{
  /**
   * Resource (internal or external) associated to the localized resource.
   */
  protected final OResource resource;
  /**
   * File object associated to the resource
   */
  protected final File l10nFile;
  /**
   * Last file modification time tracked.
   */
  protected long l10nFileLastModified = 0;

  /**
   * The file and its existence are resolved once here. _initializeL10nResource runs before
   * subclass field initializers, so overrides may only set fields that have no initializer.
   */
  public L10nResourceFile(Locale newLocale, I18nResourceFile i18n)
  {
    super(newLocale);
    this.resource = i18n.getResourceOwner();
    // May be null; every file-based step below then does nothing.
    l10nFile = this.resource.getResourcesRepository().getResourceExistingFile(this.getPathInModule());
    _initializeL10nResource();
  }

  protected abstract void _initializeL10nResource();

  protected abstract boolean _isExisting();

  protected boolean isExternal()
  {
    return false;
  }

  /**
   * Zeroing the stored time makes the next mustTryToReload see a mismatch, unless the file's own
   * time is 0.
   */
  final protected void _reset()
  {
    this.l10nFileLastModified = 0;
  }

  protected final String getPathInModule()
  {
    return this.resource.getResourcePathInModule(this.locale);
  }

  /**
   * The absolute file path is preferred; the repository key is used when there is no file.
   */
  protected final String getResourceKey()
  {
    if (l10nFile == null)
      return this.resource.getResourceKey(this.locale);

    return l10nFile.getAbsolutePath();
  }

  /**
   * Check if it is necessary to try to reload the file instance stored
   * in the module.<br>
   * The method is assuming the file instance is well initialized.<br>
   * This method is looking for the file modification time, and compare it regarding
   * the cache storage (stored during last model compilation).<br>
   * The method is quite time consuming and must be used with care.
   * @return true if file must be reloaded : file is not having a same modification time.
   */
  protected final boolean mustTryToReload()
  {
    // If the file has been removed or there is a creation of a file
    if (!this._isExisting())
    {
      // A missing file always reports true, so a reloadable missing file is probed again on every
      // call.
      return true;
    }
    // The file was just removed
    if (l10nFile == null)
    {
      return true;
    }

    // Compare the current modification time with the stored one
    long lastModifiedActual = FileUtils.getLastModifiedTime(l10nFile);
    // Any difference triggers a reload, including an older time. Since the initial value is 0, the
    // first check reloads.
    if (l10nFileLastModified != lastModifiedActual)
    {
      return true;
    }
    return false;
  }

  protected void setupCheckFolderIsNotEmpty(CompilationContext compiler)
  {
    throw new ShouldNotBeCalledException("Only a meaning for a directory resource.");
  }

  /**
   * Stores last update modification date the localized file has been checked. If file has been updated, then
   * compile again the parameters of the file.
   */
  protected final void setupLocalized(L10nResourceFileCompiler compiler)
  {
    // The setup runs before the timestamp is stored, so its reload test still compares against the
    // previous timestamp.
    setupLocalizedFile(compiler);
    updateLastModified();
  }

  protected void setupLocalizedFile(L10nResourceFileCompiler compiler)
  {
    if (!this._isExisting())
    {
      // A tagged file must exist, so its absence is an ERROR; for other files it is only an INFO.
      compiler.addMessage(CompilationMessages.get_L10nResource_FileUnknown(this.resource._getResourceFile().isFileTagged() ? Severity.ERROR : Severity.INFO));
      return;
    }
    if( l10nFile==null )
    {
      return;
    }
    // Use is declared only for a file that is both known to exist and present on disk.
    this.resource.declareUseOf(this.locale);
  }

  /**
   * Reports a mismatch in case between the declared path and the canonical path on disk, for
   * example "/res/Msg.xml" versus "/res/msg.xml".
   */
  protected void checkFilenameCase(L10nResourceFileCompiler compiler)
  {
    if( l10nFile==null )
    {
      return;
    }
    try
    {
      // Cutting at the first separator drops any drive prefix, so "C:\a\B.txt" is compared as
      // "\a\B.txt".
      String absolutePathAsDescribed = l10nFile.getAbsolutePath().
        substring( l10nFile.getAbsolutePath().indexOf(File.separator) );
      String absolutePathAsFileSystem = l10nFile.getCanonicalPath().
        substring( l10nFile.getCanonicalPath().indexOf(File.separator) );
      if (!absolutePathAsDescribed.equals(absolutePathAsFileSystem))
      {
        String errorMsg = "";
        StringTokenizer tkDescribed = new StringTokenizer(absolutePathAsDescribed, File.separator);
        StringTokenizer tkFileSystem = new StringTokenizer(absolutePathAsFileSystem, File.separator);
        // Segments are compared pairwise only when both paths have the same depth; otherwise
        // nothing is reported.
        if(tkDescribed.countTokens()==tkFileSystem.countTokens())
        {
          while(tkDescribed.hasMoreElements())
          {
            String described = tkDescribed.nextToken();
            String fileSystem = tkFileSystem.nextToken();
            if(!described.equals(fileSystem))
            {
              if(errorMsg.length()>0)
                errorMsg += ",";
              // Produces entries such as "  described:'Msg.xml' <> fileSystem:'msg.xml'",
              // separated by commas.
              errorMsg += "  described:'"+described+"' <> fileSystem:'"+fileSystem+"'";
            }
          }

          compiler.addMessage(CompilationMessages.get_L10nResource_PathCase(Severity.WARNING, errorMsg));
        }
      }
    }
    catch(IOException ex)
    {
      // getCanonicalPath can fail; that failure becomes a compilation message instead of aborting
      // setup.
      compiler.addMessage(CompilationMessages.get_L10nResource_FileAccessException(ex, this));
    }
  }

  public String toDisplayStringInModule()
  {
    return PathUtils.getLocaleFolderName(locale) + ":" + this.resource.getResourceType().getSubPathString() + ":" + this.resource.getResourceName();
  }

  public final String toDisplayStringWithModule()
  {
    return this.resource.getContainerDisplayString() + this.getPathInModule();
  }

  @Override
  public final String toStringForLog()
  {
    return this.resource.getContainerDisplayString() + this.getPathInModule();
  }

  // Pattern for base.misc.OToString is used
  @Override
  public final String toString()
  {
    return new OToString(this).appendItem(this.getPathInModule()).
        finishWithHashCode();
  }

  /**
   * Updates the last modification timestamp of the file.<br>
   * Timestamp is only updated when the file exists.<br>
   * If the file was deleted then the time stamp does not change.
   */
  final protected void updateLastModified()
  {
    // The stored time is kept when the file is gone, so a file created again later with a
    // different time is detected.
    if( l10nFile==null )
    {
      return;
    }
    if (l10nFile.exists())
    {
      l10nFileLastModified = FileUtils.getLastModifiedTime(l10nFile);
    }
  }

}
