/*
 * Holds staging settings read from a properties facade: an activation flag, size and count limits,
 * an optional configuration factory class name and an import-on-startup value. Each setting is a
 * property entry built with a default and a property key. updateProperties refreshes every entry,
 * then resolves and checks the configuration factory class, then notifies the single registered
 * listener. The resolved class is cached in an atomic reference read by
 * getConfigurationClassFactory, so a configured name yields a class only after an update has
 * resolved it.
 */
package com.valbenia.staging;

import com.daldador.base.misc.ClassLoadingUtils;
import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.PropertyEntryOnLong;
import com.daldador.base.misc.PropertyEntryOnString;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.PropertiesFacade;
import com.valbenia.build.EBXInternalAPI;

import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Manage the staging properties.
 */
@EBXInternalAPI
public final class StgProperties {

  private static final String KEY_STAGING_ACTIVATED = "ebx.staging.activated";
  private static final String KEY_STAGING_MAX_CANONICALIZATION_SIZE = "ebx.staging.maxCanonicalizationSizeInBytes";
  private static final String KEY_STAGING_MAX_ATTACHMENT_IN_MEMORY_SIZE = "ebx.staging.maxAttachmentInMemorySizeInBytes";
  private static final String KEY_STAGING_MAX_ELEMENT_PER_LIST = "ebx.staging.maxElementPerList";
  private static final String KEY_STAGING_MAX_TEMPORARY_FOLDER_SIZE = "ebx.staging.maxTemporaryFolderSizeInBytes";
  private static final String KEY_STAGING_CONFIGURATION_FACTORY = "ebx.staging.configuration.factory";
  /**
   * Compared against the canonical names of the interfaces the configured class declares directly.
   * An interface reached only through a superclass or a parent interface does not satisfy the
   * check.
   */
  public static final String CONFIG_CLASS_NAME = "com.valbenia.staging.configuration.StagingConfigurationFactory";
  private static final String KEY_STAGING_IMPORT_ON_STARTUP = "ebx.staging.importOnStartup";

  /**
   * Holds the class resolved by updateConfigCLass. It is set to null when loading or the interface
   * check fails.
   */
  private final AtomicReference<Class<?>> configurationFactory = new AtomicReference<>();
  private final PropertyEntryOnBoolean isStagingActivated = new PropertyEntryOnBoolean(true, KEY_STAGING_ACTIVATED);
  /**
   * Indicates the max canonicalization size in bytes.
   */
  private final PropertyEntryOnLong maxCanonicalizationSizeInBytes = new PropertyEntryOnLong(100 * 1024L * 1024L,
      KEY_STAGING_MAX_CANONICALIZATION_SIZE);

  /**
   * The default is 100 * 1024 * 1024 = 104,857,600 bytes, the same as the canonicalization limit.
   * The L suffix keeps the product in long arithmetic.
   */
  private final PropertyEntryOnLong maxAttachmentInMemorySizeInBytes = new PropertyEntryOnLong(100 * 1024L * 1024L,
      KEY_STAGING_MAX_ATTACHMENT_IN_MEMORY_SIZE);

  private final PropertyEntryOnLong maxElementPerList = new PropertyEntryOnLong(1000,
      KEY_STAGING_MAX_ELEMENT_PER_LIST);

  /**
   * Indicates the max temporary folder size in bytes. By default, 1GB
   */
  private final PropertyEntryOnLong maxTemporaryFolderSizeInBytes = new PropertyEntryOnLong(1024L * 1024L * 1024L,
      KEY_STAGING_MAX_TEMPORARY_FOLDER_SIZE);
  /**
   * Configurator className to call
   */
  private final PropertyEntryOnString configuratorClassName = new PropertyEntryOnString(null,
      KEY_STAGING_CONFIGURATION_FACTORY);
  private final PropertyEntryOnString importOnStartupProperty = new PropertyEntryOnString(null,
      KEY_STAGING_IMPORT_ON_STARTUP);
  /**
   * Only one listener is kept; a later call to setOnUpdateListener replaces the earlier one, and
   * passing null disables notification.
   */
  private final AtomicReference<Consumer<StgProperties>> onUpdate = new AtomicReference<>();

  public boolean isStagingActivated() {
    return this.isStagingActivated.getBooleanValue();
  }

  private void setStagingActivation(final PropertiesFacade aPropertiesHolder) {
    this.isStagingActivated.updateValue(aPropertiesHolder);
  }

  public void setOnUpdateListener(final Consumer<StgProperties> onUpdateListener) {
    this.onUpdate.set(onUpdateListener);
  }

  public long getMaxCanonicalizationSize() {
    return this.maxCanonicalizationSizeInBytes.getLongValue();
  }

  private void setMaxCanonicalizationSize(final PropertiesFacade aPropertiesHolder) {
    this.maxCanonicalizationSizeInBytes.updateValue(aPropertiesHolder);
  }

  public long getMaxAttachmentInMemorySizeInBytes() {
    return this.maxAttachmentInMemorySizeInBytes.getLongValue();
  }

  private void setMaxAttachmentInMemorySizeInBytes(final PropertiesFacade aPropertiesHolder) {
    this.maxAttachmentInMemorySizeInBytes.updateValue(aPropertiesHolder);
  }

  public long getMaxElementPerList() {
    return this.maxElementPerList.getLongValue();
  }

  private void setMaxElementPerList(final PropertiesFacade aPropertiesHolder) {
    this.maxElementPerList.updateValue(aPropertiesHolder);
  }

  public long getMaxTemporaryFolderSize() {
    return this.maxTemporaryFolderSizeInBytes.getLongValue();
  }

  public String getImportOnStartupConfig() {
    return this.importOnStartupProperty.getStringValue();
  }

  /**
   * Public, unlike the other per-entry setters; updateProperties also calls it as part of a full
   * refresh.
   */
  public void setImportOnStartupDescriptor(final PropertiesFacade aPropertiesHolder) {
    this.importOnStartupProperty.updateValue(aPropertiesHolder);
  }

  private void setMaxTemporaryFolderSize(final PropertiesFacade aPropertiesHolder) {
    this.maxTemporaryFolderSizeInBytes.updateValue(aPropertiesHolder);
  }

  private void setConfigurationClass(final PropertiesFacade aPropertiesHolder) {
    this.configuratorClassName.updateValue(aPropertiesHolder);
  }

  /**
   * Attache a class name to the property
   */
  public void updateConfigCLass() {
    // An empty name returns early and raises no error, leaving the cached class untouched;
    // getConfigurationClassFactory then reports empty anyway because it checks the name first.
    if (StringUtils.isEmpty(this.configuratorClassName.getStringValue())) {
      return;
    }
    try {
      // Loads the class by name through ClassLoadingUtils, passing this instance along with the
      // name.
      final Class<?> clazz = ClassLoadingUtils.SINGLETON.findClass(this.configuratorClassName.getStringValue(), this);
      if (Arrays.stream(clazz.getInterfaces())
          .noneMatch(parent -> parent.getCanonicalName().equals(CONFIG_CLASS_NAME))) {
        // The cache is cleared before throwing, so a later getConfigurationClassFactory call fails
        // rather than returning a class resolved by an earlier update.
        this.configurationFactory.set(null);
        throw new RuntimeException("The staging configuration factory class ["
            + this.configuratorClassName.getStringValue()
            + "] does not implement the interface +["
            + CONFIG_CLASS_NAME
            + "]");

      }
      this.configurationFactory.set(clazz);
    } catch (final ClassNotFoundException exception) {
      this.configurationFactory.set(null);
      throw new RuntimeException("The staging configuration factory class ["
          + this.configuratorClassName.getStringValue()
          + "] is not found", exception);
    }
  }

  /**
   * Returns empty when no name is configured, and the cached class when the last update resolved
   * it. Otherwise it throws, for example when a name is set but updateConfigCLass has not run yet
   * or failed.
   */
  public Optional<Class<?>> getConfigurationClassFactory() throws ClassNotFoundException {
    if (StringUtils.isEmpty(this.configuratorClassName.getStringValue())) {
      return Optional.empty();
    }

    if (this.configurationFactory.get() != null) {
      return Optional.of(this.configurationFactory.get());
    }
    throw new RuntimeException("The staging configuration factory class is not well configured");
  }

  /**
   * The order matters: setConfigurationClass must read the name before updateConfigCLass resolves
   * it. The listener runs last so it sees every new value. If class resolution throws, the
   * listener is not called, although all entries have already been refreshed.
   */
  public void updateProperties(final PropertiesFacade aPropertiesHolder) {
    this.setStagingActivation(aPropertiesHolder);
    this.setMaxCanonicalizationSize(aPropertiesHolder);
    this.setMaxAttachmentInMemorySizeInBytes(aPropertiesHolder);
    this.setMaxElementPerList(aPropertiesHolder);
    this.setMaxTemporaryFolderSize(aPropertiesHolder);
    this.setConfigurationClass(aPropertiesHolder);
    this.setImportOnStartupDescriptor(aPropertiesHolder);
    this.updateConfigCLass();
    if (this.onUpdate.get() != null) {
      this.onUpdate.get().accept(this);
    }
  }
}
