/*
 * Supplies form settings for a UI session by choosing a holder from the manager context's current
 * instance for each storage location. Schema, dataset and table holders are cached and rebuilt
 * whenever the current schema, instance or table node no longer equals the one they were built
 * for; form settings stay in one map. In a sub-session, the parent session's form settings act as
 * root. Every public get and set first checks whether the spec is shared and whether the root
 * currently resolves equal holders, and delegates to the root if so, otherwise to the superclass.
 * Those accessors synchronize on this object.
 */
package com.daldador.core.session.settings.internal;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.Schema;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.settings.AbstractFormSettings;
import com.daldador.core.session.settings.SettingKeyForPath;
import com.daldador.core.session.settings.SettingSpec;
import com.daldador.core.session.settings.SettingsHolder;
import com.daldador.core.session.settings.StorageLocation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

public final class UIFormSettings extends AbstractFormSettings {

  /** The root of this form. Used when a setting is shared among sessions. */
  private AbstractFormSettings  rootFormSettings = null;

  /**
   * Cache for the schema holder, replaced when the current instance's schema no longer equals the
   * one it was built for.
   */
  private SchemaSettingsHolder  schemaSettings   = null;

  private DatasetSettingsHolder datasetSettings  = null;

  /**
   * Cache for a single table holder, replaced whenever a path leads to a different table node.
   */
  private TableSettingsHolder   tableSettings    = null;

  /** Form settings, kept in a simple map-based holder. */
  private final SimpleSettingsHolder  formSettings     = new SimpleSettingsHolder();

  private final AbstractManagerContext  managerContext;

  public UIFormSettings(AbstractManagerContext managerContext) {
    this.managerContext = managerContext;
    // Only sub-sessions get a root. Otherwise rootFormSettings stays null, rootSettingsCanHandle
    // returns false, and every call goes to the superclass.
    if (managerContext.getSession().isSubSession()) {
      @SuppressWarnings("restriction")
      final SessionImpl parentSession = managerContext.getSession().getParentSession();
      // parentSession should not be null
      this.rootFormSettings = (AbstractFormSettings) parentSession.getFormSettings();
    }
  }

  @Override
  protected Object getKey(SettingSpec<?> aSpec, Path aPath) {
    // The key combines the spec name with the path, so one setting at two paths takes two entries
    // in the same holder.
    return new SettingKeyForPath(aSpec.name(), aPath);
  }

  @Override
  protected final SettingsHolder getDatasetSettingsHolder() {
    if (this.managerContext != null) {
      CfContent dataset = this.managerContext.getCurrentInstance();
      if (dataset != null) {
        // A new holder is built when the current instance changes, so values kept for the previous
        // instance are left behind with the old holder. Null is returned when there is no manager
        // context or no current instance.
        if (this.datasetSettings == null || !this.datasetSettings.getDataset().equals(dataset)) {
          this.datasetSettings = new DatasetSettingsHolder(dataset);
        }
        return this.datasetSettings;
      }
    }
    return null;
  }

  @Override
  protected SettingsHolder getFormSettingsHolder() {
    return this.formSettings;
  }

  @Override
  protected final SettingsHolder getSchemaSettingsHolder() {
    if (this.managerContext != null) {
      final CfContent cfInstance = this.managerContext.getCurrentInstance();
      if (cfInstance != null) {
        final Schema schema = cfInstance.getSchema();
        if (schema != null) {
          // Same caching rule as the dataset holder, keyed on the schema. Null is returned when
          // the current instance has no schema.
          if (this.schemaSettings == null || !this.schemaSettings.getSchema().equals(schema)) {
            this.schemaSettings = new SchemaSettingsHolder(schema);
          }
          return this.schemaSettings;
        }
      }
    }
    return null;
  }

  @Override
  protected final SettingsHolder getTableSettingsHolder() {
    // Always null here, which makes sameTable false in isSettingCompatibleWithRoot whenever the
    // parent is a UIFormSettings.
    return null;
  }

  @Override
  protected SettingsHolder getTableSettingsHolder(final Path aPath) {
    if (this.managerContext != null && aPath != null) {
      final CfContent cfInstance = this.managerContext.getCurrentInstance();
      if (cfInstance != null) {
        // The table node comes from the node at the given path. When it is null, no table holder
        // is returned and the cache is left unchanged.
        final SchemaNode tableNode = cfInstance.getNode(aPath).getTableNode();
        if (tableNode != null) {
          if (this.tableSettings == null || !this.tableSettings.getTableNode().equals(tableNode)) {
            this.tableSettings = new TableSettingsHolder(tableNode);
          }
          return this.tableSettings;
        }
      }
    }
    return null;
  }

  @Override
  public synchronized <T> T get(final SettingSpec<T> aSpec, final Path aPath) {
    // Shared session settings are stored in the root settings
    if (aSpec.isSharedAmongSessions() && rootSettingsCanHandle(aSpec)) {
      // The root's own synchronized get then runs while this object's lock is held, so the lock on
      // the child is taken before the lock on the parent.
      return this.rootFormSettings.get(aSpec, aPath);
    }
    return super.get(aSpec, aPath);
  }

  @Override
  public synchronized <T> T get(final SettingSpec<T> aSpec, final String anElementId) {
    // Shared session settings are stored in the root settings
    if (aSpec.isSharedAmongSessions() && rootSettingsCanHandle(aSpec)) {
      return this.rootFormSettings.get(aSpec, anElementId);
    }
    return super.get(aSpec, anElementId);
  }

  @Override
  public synchronized <T> T get(final SettingSpec<T> aSpec) {
    // Shared session settings are stored in the root settings
    if (aSpec.isSharedAmongSessions() && rootSettingsCanHandle(aSpec)) {
      return this.rootFormSettings.get(aSpec);
    }
    return super.get(aSpec);
  }

  @Override
  public synchronized <T> void set(final SettingSpec<T> aSpec, final Path aPath, final T aValue) {
    // Shared session settings are stored in the root settings
    if (aSpec.isSharedAmongSessions() && rootSettingsCanHandle(aSpec)) {
      // Because shared values are written into the parent, they can be read from the parent and
      // from any sub-session whose compatibility check with that parent passes.
      this.rootFormSettings.set(aSpec, aPath, aValue);
    } else {
      super.set(aSpec, aPath, aValue);
    }
  }

  @Override
  public synchronized <T> void set(final SettingSpec<T> aSpec, final String anElementId, final T aValue) {
    // Shared session settings are stored in the root settings
    if (aSpec.isSharedAmongSessions() && rootSettingsCanHandle(aSpec)) {
      this.rootFormSettings.set(aSpec, anElementId, aValue);
    } else {
      super.set(aSpec, anElementId, aValue);
    }
  }

  @Override
  public synchronized <T> void set(final SettingSpec<T> aSpec, final T aValue) {
    // Shared session settings are stored in the root settings
    if (aSpec.isSharedAmongSessions() && rootSettingsCanHandle(aSpec)) {
      this.rootFormSettings.set(aSpec, aValue);
    } else {
      super.set(aSpec, aValue);
    }
  }

  /**
   * Clear the settings for a given Storage location.
   */
  public final void clearSettings(final StorageLocation storageLocation) {
    // Nothing is cleared when the location has no holder at the moment, for example when no
    // current instance is available.
    final SettingsHolder settingsHolder = getSettingsHolder(storageLocation);
    if (settingsHolder != null) {
      settingsHolder.clear();
    }
  }

  /**
   * @return true if this setting can be handled by root form settings
   */
  private boolean rootSettingsCanHandle(final SettingSpec<?> aSpec) {
    // Non-null only in sub-sessions; see the constructor.
    if (this.rootFormSettings != null) {
      return isSettingCompatibleWithRoot(aSpec, this.rootFormSettings);
    }
    return false;
  }

  /**
   * @return true if this {@link SettingSpec} is able to be handled by the root {@link AbstractFormSettings}
   */
  private boolean isSettingCompatibleWithRoot(final SettingSpec<?> aSpec, final AbstractFormSettings parentSettings) {
    // Each session builds its own holder objects, so compatibility depends on the holders' equals.
    // For example, a DATA_SET spec is delegated only when the parent's schema holder equals this
    // session's and its dataset holder also equals this session's.
    if (parentSettings instanceof UIFormSettings) {
      final UIFormSettings parentFormSettings = (UIFormSettings) parentSettings;

      final SettingsHolder parentSchemaHolder = parentFormSettings.getSchemaSettingsHolder();
      // If the parent has no holder, the flag is false even when this session also has none.
      boolean sameSchema = parentSchemaHolder != null ? parentSchemaHolder.equals(getSchemaSettingsHolder()) : false;
      final SettingsHolder parentInstanceHolder = parentFormSettings.getDatasetSettingsHolder();
      boolean sameInstance = parentInstanceHolder != null ? parentInstanceHolder.equals(getDatasetSettingsHolder())
          : false;
      final SettingsHolder parentTableHolder = parentFormSettings.getTableSettingsHolder();
      // The parent's path-less table holder is always null, so sameTable is always false and TABLE
      // specs are never delegated to the root.
      boolean sameTable = parentTableHolder != null ? parentTableHolder.equals(getTableSettingsHolder()) : false;
      // FORM and any other location fall through to false, so form-level specs stay in this
      // session even when they are flagged as shared.
      switch (aSpec.getStorageLocation()) {
        case SCHEMA:
          return sameSchema;

        case DATA_SET:
          return sameSchema && sameInstance;

        case TABLE:
          return sameSchema && sameInstance && sameTable;

        default:
          break;
      }
    }
    return false;
  }

}
