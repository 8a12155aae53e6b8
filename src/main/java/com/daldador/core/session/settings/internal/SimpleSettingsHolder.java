/*
 * Stores settings in a concurrent map keyed by any object, so callers can use it from several
 * threads without extra locking.
 */
package com.daldador.core.session.settings.internal;

import com.daldador.core.session.settings.SettingsHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implement the {@link SettingsHolder} interface with a very simple {@link Map}.
 *  
 *
 */
public class SimpleSettingsHolder implements SettingsHolder {

  private final Map<Object, Object> map = new ConcurrentHashMap<Object, Object>();

  @Override
  public Object get(Object aKey) {
    return this.map.get(aKey);
  }

  @Override
  public void set(Object aKey, Object aValue) {
    // ConcurrentHashMap rejects null values, so writing null is treated as a removal and a later
    // get then returns null.
    if (aValue != null) {
      this.map.put(aKey, aValue);
    } else {
      this.map.remove(aKey);
    }
  }

  @Override
  public void remove(Object aKey) {
    this.map.remove(aKey);
  }

  @Override
  public void clear() {
    this.map.clear();
  }

}
