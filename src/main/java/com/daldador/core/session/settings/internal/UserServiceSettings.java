/*
 * Provides form settings for a user service instance, with one fixed map-based holder per storage
 * location whatever the path. Keys for schema settings combine the spec name with the path. All
 * other keys use the object key that the service instance assigns to the path, plus the path
 * relative to that object, so entries are tied to the object rather than to its absolute location.
 * The last focused form element is stored the same way, as two form-level settings, and is rebuilt
 * into an absolute path when read.
 */
package com.daldador.core.session.settings.internal;

import com.daldador.base.repository.PathUtils;
import com.daldador.core.session.settings.AbstractFormSettings;
import com.daldador.core.session.settings.SettingKeyForPath;
import com.daldador.core.session.settings.SettingSpec;
import com.daldador.core.session.settings.SettingsHolder;
import com.daldador.core.session.settings.StorageLocation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.internal.UserServiceInstance;

@EBXInternalAPI
public final class UserServiceSettings extends AbstractFormSettings {
	
  /** The last focused element of the form, stored as an object key and a relative path. */
  private final static SettingSpec<ObjectKey> US_FORM_LAST_FOCUS_KEY  = new SettingSpecImpl<ObjectKey>("US_FORM_LAST_FOCUS_KEY", StorageLocation.FORM);

  private final static SettingSpec<Path>      US_FORM_LAST_FOCUS_PATH = new SettingSpecImpl<Path>("US_FORM_LAST_FOCUS_PATH", StorageLocation.FORM);

  /**
   * For the User services, we keep only one instance of schema, dataset and table settings.
   */
  private final SettingsHolder schemaSettings  = new SimpleSettingsHolder();

  private final SettingsHolder datasetSettings = new SimpleSettingsHolder();

  private final SettingsHolder tableSettings   = new SimpleSettingsHolder();

  private final SettingsHolder formSettings    = new SimpleSettingsHolder();

  private final UserServiceInstance  instance;

  public UserServiceSettings(final UserServiceInstance instance) {
    this.instance = instance;
  }

  @Override
  protected Object getKey(final SettingSpec<?> aSpec, final Path aPath) {
    if (aSpec.getStorageLocation().equals(StorageLocation.SCHEMA)) {
      return new SettingKeyForPath(aSpec.name(), aPath);
    }
    // When the path belongs to no object, both the object key and the relative path are null in
    // the resulting key.
    final ObjectKey objectKey = getObjectKey(aPath);
    final Path relativePath = getRelativePath(aPath);
    return new UserServiceSettingKeyForPath(aSpec.name(), objectKey, relativePath);
  }

  @Override
  protected SettingsHolder getDatasetSettingsHolder() {
    return this.datasetSettings;
  }

  @Override
  protected SettingsHolder getFormSettingsHolder() {
    return this.formSettings;
  }

  @Override
  protected SettingsHolder getSchemaSettingsHolder() {
    return this.schemaSettings;
  }

  @Override
  protected SettingsHolder getTableSettingsHolder() {
    // The path-based variant ignores its argument, so passing null still returns the single table
    // holder.
    return getTableSettingsHolder(null);
  }

  @Override
  protected final SettingsHolder getTableSettingsHolder(final Path aPath) {
    return this.tableSettings;
  }

  private Path getRelativePath(final Path aPath) {
    final ObjectKey objectKey = getObjectKey(aPath);
    if (objectKey != null) {
      final Path objectPath = this.instance.getObjectPathNotNull(objectKey);
      return PathUtils.getRelativePathBetweenPathInSchema(objectPath, aPath);
    }
    return null;
  }

  private ObjectKey getObjectKey(final Path aPath) {
    return this.instance.getObjectKey(aPath);
  }

  @Override
  public Path getLastFormFocusedElement() {
    final ObjectKey objectKey = get(US_FORM_LAST_FOCUS_KEY);
    if (objectKey != null) {
      // The object key is resolved to the object's current path at read time, and the stored
      // relative path is normalized against it. If the key no longer resolves, or either stored
      // part is missing, null is returned.
      final Path objectPath = this.instance.getObjectPath(objectKey);
      final Path relativePath = get(US_FORM_LAST_FOCUS_PATH);
      if (objectPath != null && relativePath != null) {
        return PathUtils.getNormalizedPath(objectPath, relativePath);
      }
    }
    return null;
  }

  @Override
  public void setLastFormFocusedElement(final Path path) {
    final ObjectKey objectKey = getObjectKey(path);
    final Path relativePath = getRelativePath(path);
    // When the path maps to no object key, the relative path is null, so nothing is written and
    // the previously stored focus remains.
    if (relativePath != null) {
      set(US_FORM_LAST_FOCUS_KEY, objectKey);
      set(US_FORM_LAST_FOCUS_PATH, relativePath);
    }
  }

}
