/*
 * Extends the name-only key with an element id so each element gets its own setting value, folding
 * the id into equals, hashCode and toString.
 */
package com.daldador.core.session.settings;

/**
 * Key of a setting stored for an element of the page, such as a tabbed pane or a group: the name of
 * the setting specification together with the id of the element.
 */
public final class SettingKeyForElementId extends SettingKey {

  private final String elementId;

  public SettingKeyForElementId(String aName, String anElementId) {
    super(aName);
    this.elementId = anElementId;
  }

  public String getElementId() {
    return this.elementId;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    return prime * super.hashCode() + ((this.elementId == null) ? 0 : this.elementId.hashCode());
  }

  @Override
  public boolean equals(Object obj) {
    // The superclass check already requires the same class and name, so the cast below cannot
    // fail.
    if (!super.equals(obj)) {
      return false;
    }
    final SettingKeyForElementId other = (SettingKeyForElementId) obj;
    return (this.elementId == null) ? other.elementId == null : this.elementId.equals(other.elementId);
  }

  @Override
  public String toString() {
    // A null id prints as "null", for example "tabs[null]".
    return super.toString() + "[" + this.elementId + "]";
  }
}
