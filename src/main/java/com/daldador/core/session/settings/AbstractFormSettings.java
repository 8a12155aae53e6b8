/*
 * Stores and reads per-user form state (last selected tab, group collapse state, combo box size,
 * last focused element, generated page ids) through a generic get/set layer keyed by SettingSpec.
 * Each public get or set builds an accessor pair: the SettingsHolder chosen by the spec's storage
 * location, and a key built from the spec name plus an element id, a Path, or nothing. Reads fall
 * back to the spec default when the holder or the stored value is null, and writes are dropped
 * when no holder is available. Subclasses supply the holders and the Path-based key.
 */
package com.daldador.core.session.settings;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.utils.Tuple;
import com.valbenia.userservice.UserServiceException;

import java.util.Map;

/**
 * Basis for form settings management implementations.
 * 
 * <p>
 * This abstract class is responsible to set and retrieve form settings which are saved to some
 * place, handled by subclasses. To perform this job it uses the abstract settings holder getters
 * and {@link #getKey(SettingSpec, Path)} which must be implemented in subclasses.
 * </p>
 */
@EBXInternalAPI
public abstract class AbstractFormSettings implements FormSettings {
	
	@Override
	public final String getLastTabSelected(String tabbedPaneId) {
		// Example: for tab pane "pane1" this reads the key
		// SettingKeyForElementId("LAST_TAB_SELECTED", "pane1") from the FORM holder, and returns
		// the spec default when nothing is stored.
		return get(FormSettingsConstants.RECORD.LAST_TAB_SELECTED, tabbedPaneId);
	}

	@Override
	public void setLastTabSelected(String tabbedPaneId, String tabId) {
		set(FormSettingsConstants.RECORD.LAST_TAB_SELECTED, tabbedPaneId, tabId);
	}

	/**
	 * The boolean is stored under GROUP_STATE_COLLAPSED exactly as passed; the Path overload lets
	 * the subclass build the key, while the String overload uses the spec name plus the id.
	 */
	@Override
	public void setGroupCollapsed(Path groupPath, boolean isExpanded) {
		set(FormSettingsConstants.RECORD.GROUP_STATE_COLLAPSED, groupPath, isExpanded);
	}

	@Override
	public void setGroupCollapsed(String groupId, boolean isExpanded) {
		set(FormSettingsConstants.RECORD.GROUP_STATE_COLLAPSED, groupId, isExpanded);
	}

	@Override
	public Boolean getGroupIsCollapsed(Path groupPath) {
		return get(FormSettingsConstants.RECORD.GROUP_STATE_COLLAPSED, groupPath);
	}

	@Override
	public Boolean getGroupIsCollapsed(String groupId) {
		return get(FormSettingsConstants.RECORD.GROUP_STATE_COLLAPSED, groupId);
	}

	@Override
	public Integer getComboBoxWidth(Path path) {
		// COMBOBOX_WIDTH lives in the SCHEMA holder with a null default, so a null result means no
		// width has been saved.
		return get(FormSettingsConstants.RECORD.COMBOBOX_WIDTH, path);
	}

	@Override
	public void setComboBoxWidth(Path path, int width) {
		set(FormSettingsConstants.RECORD.COMBOBOX_WIDTH, path, width);
	}

	@Override
	public Integer getComboBoxHeight(Path path) {
		return get(FormSettingsConstants.RECORD.COMBOBOX_HEIGHT, path);
	}

	@Override
	public void setComboBoxHeight(Path path, int height) {
		set(FormSettingsConstants.RECORD.COMBOBOX_HEIGHT, path, height);
	}

	@Override
	public Path getLastFormFocusedElement() {
		return get(FormSettingsConstants.RECORD.FORM_LAST_FOCUS);
	}

	@Override
	public void setLastFormFocusedElement(Path path) {
		set(FormSettingsConstants.RECORD.FORM_LAST_FOCUS, path);
	}

	@Override
	public Map<Class<?>, Integer> getCurrentPageGeneratedIds() {
		// Takes no element key: the value sits under SettingKey("PAGE_GENERATED_ID") in the FORM
		// holder, and when absent the spec's default map is returned.
		return get(FormSettingsConstants.RECORD.PAGE_GENERATED_IDS);
	}

	/**
	 * Every public get and set overload synchronizes on this instance, so choosing the holder and
	 * reading or writing it happen as one step relative to other callers of these methods.
	 */
	public synchronized <T> T get(SettingSpec<T> aSpec, Path aPath) {
		Tuple<SettingsHolder, Object> settingsAccessor = this.getSettingsAccessor(aSpec, aPath);
		return getSetting(aSpec, settingsAccessor);
	}

	public synchronized <T> T get(SettingSpec<T> aSpec, String anElementId) {
		Tuple<SettingsHolder, Object> settingsAccessor = this.getSettingsAccessor(aSpec, anElementId);
		return getSetting(aSpec, settingsAccessor);
	}

	public synchronized <T> T get(SettingSpec<T> aSpec) {
		Tuple<SettingsHolder, Object> settingsAccessor = this.getSettingsAccessor(aSpec);
		return getSetting(aSpec, settingsAccessor);
	}

	@SuppressWarnings("unchecked")
	private <T> T getSetting(SettingSpec<T> aSpec, Tuple<SettingsHolder, Object> settingsAccessor) {
		// A null accessor or holder means there is nowhere to read from, so the default stands in
		// rather than failing.
		if (settingsAccessor == null || settingsAccessor.left() == null) {
			return aSpec.getDefaultValue();
		}
		// Unchecked cast: the holder stores Object, so this relies on values under this key having
		// been written through a set with the same SettingSpec type.
		T value = (T) settingsAccessor.left().get(settingsAccessor.right());
		// A stored null is treated the same as a missing value.
		if (value == null) {
			value = aSpec.getDefaultValue();
		}
		return value;
	}

	
	
	public synchronized <T> void set(SettingSpec<T> aSpec, Path aPath, T aValue) {
		Tuple<SettingsHolder, Object> settingsAccessor = this.getSettingsAccessor(aSpec, aPath);
		setSetting(settingsAccessor, aValue);
	}

	public synchronized <T> void set(SettingSpec<T> aSpec, String anElementId, T aValue) {
		Tuple<SettingsHolder, Object> settingsAccessor = this.getSettingsAccessor(aSpec, anElementId);
		setSetting(settingsAccessor, aValue);
	}

	public synchronized <T> void set(SettingSpec<T> aSpec, T aValue) {
		Tuple<SettingsHolder, Object> settingsAccessor = this.getSettingsAccessor(aSpec);
		setSetting(settingsAccessor, aValue);
	}

	private <T> void setSetting(Tuple<SettingsHolder, Object> settingsAccessor, T aValue) {
		// Without a holder the write is skipped silently, and a later get then returns the
		// default.
		if (settingsAccessor == null || settingsAccessor.left() == null) {
			return;
		}
		settingsAccessor.left().set(settingsAccessor.right(), aValue);
	}

	
	
	private Tuple<SettingsHolder, Object> getSettingsAccessor(SettingSpec<?> aSpec, String anElementId) {
		Object key = this.getKey(aSpec, anElementId);
		SettingsHolder settingsHolder = this.getSettingsHolder(aSpec.getStorageLocation());
		return Tuple.of(settingsHolder, key);
	}

	/**
	 * Only the Path overload passes the path on, which matters for TABLE settings, where the
	 * holder depends on the path.
	 */
	private Tuple<SettingsHolder, Object> getSettingsAccessor(SettingSpec<?> aSpec, Path aPath) {
		Object key = this.getKey(aSpec, aPath);
		SettingsHolder settingsHolder = this.getSettingsHolder(aSpec.getStorageLocation(), aPath);
		return Tuple.of(settingsHolder, key);
	}

	private Tuple<SettingsHolder, Object> getSettingsAccessor(SettingSpec<?> aSpec) {
		Object key = this.getKey(aSpec);
		SettingsHolder settingsHolder = this.getSettingsHolder(aSpec.getStorageLocation());
		return Tuple.of(settingsHolder, key);
	}
	
	/**
	 * Maps each StorageLocation to its subclass holder; for TABLE it uses the path-free holder.
	 */
	protected final  SettingsHolder getSettingsHolder(StorageLocation storageLocation) {
		switch (storageLocation) {
		case DATA_SET:
			return this.getDatasetSettingsHolder();
		case FORM:
			return this.getFormSettingsHolder();
		case SCHEMA:
			return this.getSchemaSettingsHolder();
		case TABLE:
			return this.getTableSettingsHolder();
		default:
			// All four current enum values are handled, so this is reached only if StorageLocation
			// gains a value not added here.
			throw new UserServiceException("Unsupported storage location: " + storageLocation);
		}
	}

	private SettingsHolder getSettingsHolder(StorageLocation storageLocation, Path aPath) {
		switch (storageLocation) {
		case DATA_SET:
			return this.getDatasetSettingsHolder();
		case FORM:
			return this.getFormSettingsHolder();
		case SCHEMA:
			return this.getSchemaSettingsHolder();
		case TABLE:
			return this.getTableSettingsHolder(aPath);
		default:
			throw new UserServiceException("Unsupported storage location: " + storageLocation);
		}
	}

	/**
	 * Keys carry the spec's name string (for example "GROUP_STATE" for GROUP_STATE_COLLAPSED), not
	 * the Java constant name.
	 */
	protected final  Object getKey(SettingSpec<?> aSpec, String anElementId) {
		return new SettingKeyForElementId(aSpec.name(), anElementId);
	}

	protected final  Object getKey(SettingSpec<?> aSpec) {
		return new SettingKey(aSpec.name());
	}
	
	/**
	 * Subclasses responsibility.
	 */
	protected abstract Object getKey(SettingSpec<?> aSpec, Path aPath);
	
	/**
	 * Subclasses responsibility.
	 */
	protected abstract SettingsHolder getDatasetSettingsHolder();
	
	/**
	 * Subclasses responsibility.
	 */
	protected abstract SettingsHolder getFormSettingsHolder();
	
	/**
	 * Subclasses responsibility.
	 */
	protected abstract SettingsHolder getSchemaSettingsHolder();
	
	/**
	 * Subclasses responsibility.
	 */
	protected abstract SettingsHolder getTableSettingsHolder();
	
	/**
	 * Subclasses responsibility.
	 */
	protected abstract SettingsHolder getTableSettingsHolder(Path aPath);
	
	
}
