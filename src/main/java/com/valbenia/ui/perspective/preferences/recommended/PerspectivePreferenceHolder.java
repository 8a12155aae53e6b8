package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.userservice.ObjectKey;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds a set of perspective preferences. Allows retrieval by profile and by object key.
 */
final class PerspectivePreferenceHolder {

	private final List<PerspectivePreferencesBean> allValues = new LinkedList<>();
	private final Map<String, PerspectivePreferencesBean> byProfile = new HashMap<>();
	private final Map<ObjectKey, PerspectivePreferencesBean> byObjectKey = new HashMap<>();
	
	/**
	 * Adds the object to the holder.
	 */
	public final void add(final PerspectivePreferencesBean pp) {
		this.allValues.add(pp);
		// A second bean with the same profile or object key replaces the earlier one in that
		// lookup map, while the list keeps both entries.
		this.byProfile.put(pp.getProfile(), pp);
		this.byObjectKey.put(pp.getObjectKey(), pp);
	}
	
	/**
	 * Removes the object from the holder.
	 */
	public final void remove(final PerspectivePreferencesBean pp) {
		this.allValues.remove(pp);
		// Map removal is by key, so it drops whichever bean is currently mapped to this profile or
		// object key.
		this.byProfile.remove(pp.getProfile());
		this.byObjectKey.remove(pp.getObjectKey());
	}
	
	/**
	 * Clear the holder.
	 */
	public void clear() {
		this.allValues.clear();
		this.byProfile.clear();
		this.byObjectKey.clear();
	}
	
	/**
	 * @return list of all perspective preferences
	 */
	public final List<PerspectivePreferencesBean> getAll() {
		// Returns the internal list itself, so changes made through it change the holder's
		// contents.
		return this.allValues;
	}
	
	public PerspectivePreferencesBean getByProfile(final String profile) {
		return this.byProfile.get(profile);
	}
	
	/**
	 * Retrieves an item from its object key.
	 * @param objectKey the object key of the item.
	 * @return the item, or null if not found.
	 */
	public final PerspectivePreferencesBean getByObjectKey(final ObjectKey objectKey) {
		return this.byObjectKey.get(objectKey);
	}
}
