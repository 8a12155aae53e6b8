package com.daldador.base.repository;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.PropertiesFileAccessException;
import com.daldador.base.misc.PropertiesUtils;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.UserMessages;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Description of a properties localized file.<br>
 * Instances of this class are provided by an OResourceInternal thanks to an instance of I18nResourceFileProperties.<br>
 * @see OResourceInternal
 */
public final class L10nResourceFileProperties extends L10nInternalResourceFile
{
  /**
   * Properties stored within the file and read during the compilation step.
   */
  private Properties properties;
  /**
   * Tuple of a MessageKey/MessageFormat.
   */
  private Map<String, MessageFormat> messageFormatPropertiesMap = new HashMap<String, MessageFormat>();

  /**
   * Becomes true only after a successful load; it is cleared when the file changed, so the next
   * setup reloads.
   */
  protected boolean setupDone = false;

  /**
   * The reload test must run before the setupDone check, or a changed file would never be read
   * again.
   */
  @Override
  protected void setupLocalizedFile(L10nResourceFileCompiler compiler)
  {
    // Set up in super class checks the file declaration
    super.setupLocalizedFile(compiler);
    /* mustReload() tests:
      if the file must be reloaded in order to display properties
     */
    if(this.mustReload())
    {
      if( setupDone )
      {
        setupDone = false;
      }
    }
    if( setupDone )
    {
      return;
    }
    // Reported as an ERROR here, on top of the superclass message. The properties stay unloaded.
    if (!this._isExisting())
    {
      compiler.addMessage(CompilationMessages.get_L10nResource_NoReadStream(Severity.ERROR));
      return;
    }
    try
    {
      refreshFile();
    }
    catch(EbxRuntimeException ex)
    {
      compiler.addMessage(CompilationMessages.get_L10nResource_RefreshFailure(ex));
      // setupDone stays false, so the next compilation tries the load again.
      return;
    }
    setupDone = true;
  }

  /**
   * Constructor of the class.
   */
  public L10nResourceFileProperties(Locale newLocale, I18nResourceFile i18n)
  {
    super(newLocale, i18n);
  }

  /**
   * Updates the properties map. Performed just after file has changed.
   */
  private void updateProperties() throws IOException
  {
    // After this method properties is never null: a missing stream and a read failure both leave
    // an empty Properties.
    try (final InputStream stream = this._createInputStream())
    {
      if (stream == null)
      {
        /* Resource file properties object is not existing.
         */
        this.properties = new Properties();
        
      }
      else
      {
        this.properties = PropertiesUtils.loadModuleXMLProperties(((OResourceInternal)this.resource).getModuleOwner(), stream, this.getPathInModule());
        /* Reset existing localized messages texts
         */
        this.messageFormatPropertiesMap = new HashMap<String, MessageFormat>();
      }

    }
    catch (PropertiesFileAccessException anEx)
    {
      VM.log.kernelError(((OResourceInternal)this.resource).getModuleOwner().toStringForLog() + ": failure when reading properties file [" + this.getPathInModule() + "].", anEx);
      this.properties = new Properties();
    }
  }

  /**
   * Reloads only when the timestamp or existence differs from the stored state, and logs each
   * reload at setup info level.
   */
  protected final void update()
  {
    if (this.mustTryToReload())
    {
      boolean isExisting = this._isExisting();
      refreshFile();
      if (!_isExisting() && isExisting)
        VM.log.setupInfo("Reloading [" + this.toStringForLog() + "] -> has been deleted.");
      else if (_isExisting() && !isExisting)
        VM.log.setupInfo("Reloading [" + this.toStringForLog() + "] -> has been created.");
      else
        VM.log.setupInfo("Reloading [" + this.toStringForLog() + "].");
    }
  }

  /**
   * The timestamp is stored only after the properties load succeeds. Any Throwable is rethrown
   * with the resource key for context.
   */
  protected final void refreshFile() throws EbxRuntimeException
  {
    try
    {
      this.updateProperties();
      this.updateLastModified();
    }
    catch (Throwable t)
    {
      throw new EbxRuntimeException("parsing error with " + this.getResourceKey(), t);
    }
  }

  /**
   * Get message in accordance with the format of the locale (using <code>MessageFormat</code>).<br>
   *
   * Format of properties is inherent of the properties object implementation.
   * @see MessageFormat
   */
  protected final String getMessage(String aMessageKey, Object[] objectsInMessage)
  {
    // properties must already be loaded, or this throws NullPointerException. Formats are cached
    // per key.
    MessageFormat msgFormat = this.messageFormatPropertiesMap.get(aMessageKey);
    if (msgFormat == null)
    {
      String messageValue = this.properties.getProperty(aMessageKey);
      // An unknown key is replaced by the failure text, which is then cached, so the error is
      // logged once per key until the cache is reset.
      if (messageValue == null)
      {
        final UserMessage msg = 
          UserMessages.get_Failure_031_Message_Unknown(null, aMessageKey, this.getPathInModule()); 
        messageValue = msg.formatMessage(this.locale);
        VM.log.setupError(msg.getInternalId() + ": " + DisplayPolicyFactory.FOR_LOG.formatUserMessage(msg));
      }
      msgFormat = TextUtils.createMessageFormat(messageValue);
      msgFormat.setLocale(locale);
      this.messageFormatPropertiesMap.put(aMessageKey, msgFormat);
    }

    // For example, "Found {0} items" with {3} gives "Found 3 items".
    return msgFormat.format(objectsInMessage);
  }

  protected final boolean containsMessageKey(String aMessageKey)
  {
    return this.properties.containsKey(aMessageKey);
  }

  /**
   * Checks that the given message key is declared in the properties file.
   * @param messageKey key of the message used.
   * @param resourceCompiler the compiler receiving the error if the messageKey doesn't exist in the properties file.
   * @return false if the key is not declared.
   */
  protected final boolean useMessageKey(String messageKey, OResourceCompiler resourceCompiler)
  {
    // Callers must only use this on an existing file; otherwise it throws instead of returning
    // false.
    if (!this._isExisting())
    {
      throw new ShouldNotBeCalledException(this + " must exist (other this method must not be called.");
    }

    if (!this.containsMessageKey(messageKey))
    {
      resourceCompiler.addMessage(CompilationMessages.get_Resource_TypeInternalProperties_PropertyUnknown(Severity.ERROR, messageKey, this));
      return false;
    }
    return true;
  }

  /**
   * Loads on first access; refreshFile throws EbxRuntimeException if loading fails.
   */
  public Properties getProperties()
  {
    if (this.properties == null)
    {
      refreshFile();
    }
    return this.properties;
  }
   

}
