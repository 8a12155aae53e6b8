package com.valbenia.ui.view.permissions;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.ui.utils.Orderable;
import com.valbenia.ui.utils.Orderables;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A view permission level.
 * <p>
 * These values are ordered from the {@link #NONE None value} to the {@link #ALL All value}.
 */
public enum ViewPermissionValue implements Orderable<ViewPermissionValue>
{
  /**
   * The value denoting no permission at all.
   */
  NONE("N", UiMessages.get_ViewPermissionValue_None()),
  /**
   * The value denoting the permission on views owned by the directory node.
   */
  OWNED("O", UiMessages.get_ViewPermissionValue_Owned()),
  /**
   * The value denoting the permission on views owned or shared by the directory node.
   */
  SHARED("S", UiMessages.get_ViewPermissionValue_Shared()),
  /**
   * The value denoting the permission on any view.
   */
  ALL("A", UiMessages.get_ViewPermissionValue_All());

  /**
   * Maps each short code to its item. It is built once in the static block and cannot be modified
   * afterwards.
   */
  private static final Map<String, ViewPermissionValue> BY_VALUE;

  private final String value;
  private final UserMessage label;

  /**
   * Enum constants exist before this block runs, so values() is complete here. Codes must be
   * unique, or a later item would replace an earlier one in the map.
   */
  static
  {
    final Map<String, ViewPermissionValue> permissionsByValue = new HashMap<>();
    for (final ViewPermissionValue permission : ViewPermissionValue.values())
    {
      permissionsByValue.put(permission.value, permission);
    }
    BY_VALUE = Collections.unmodifiableMap(permissionsByValue);
  }

  /**
   * Parses a short value to retrieve the corresponding enumeration item.
   * 
   * @param aCode the short value
   * @return the corresponding enumerator value
   * @throws IllegalArgumentException if the value cannot be matched to any enumeration value
   */
  public static ViewPermissionValue parse(final String aCode)
  {
    // The match is exact and case-sensitive, so "n" or " N" finds nothing. A null code finds
    // nothing and throws.
    final ViewPermissionValue result = BY_VALUE.get(aCode);
    if (result == null)
    {
      throw new IllegalArgumentException("Unknown view permission value " + aCode);
    }
    return result;
  }

  private ViewPermissionValue(final String value, final UserMessage label)
  {
    this.value = value;
    this.label = label;
  }

  /**
   * Returns a short representation of the value.
   * 
   * @return a {@code String} containing the value.
   */
  public String format()
  {
    // This is the stored form, and parse(format()) returns the same item.
    return value;
  }

  /**
   * Returns a label matching the value.
   * 
   * @return a localized label
   */
  public String getLabel(final Locale aLocale)
  {
    return label.formatMessage(aLocale);
  }

  /**
   * Returns the maximum of this enumerated item and another.
   * <p>
   * If {@code anotherValue} is {@code null}, then this enumerated item is returned.
   *
   * @param anotherValue Another enumerated value.
   *
   * @return The maximum of this enumerated item and anotherValue.
   */
  public ViewPermissionValue max(final ViewPermissionValue anotherValue)
  {
    // A null argument counts as absent. Example: NONE.max(null) is NONE.
    if (anotherValue == null)
    {
      return this;
    }
    // With the order documented on the type, OWNED.max(SHARED) is SHARED, and equal items return
    // this.
    if (isLessThan(anotherValue))
    {
      return anotherValue;
    }
    return this;
  }

  /**
   * Returns the minimum of this enumerated item and another.
   * <p>
   * If {@code anotherValue} is {@code null}, then this enumerated item is returned.
   *
   * @param anotherValue Another enumerated value.
   *
   * @return The minimum of this enumerated item and anotherValue.
   */
  public ViewPermissionValue min(final ViewPermissionValue anotherValue)
  {
    if (anotherValue == null)
    {
      return this;
    }
    // Example: ALL.min(SHARED) is SHARED. With equal items, anotherValue is returned, which is the
    // same item.
    if (isLessThan(anotherValue))
    {
      return this;
    }
    return anotherValue;
  }

  /**
   * Returns {@code true} when this enumerated item is superior than another, {@code false} otherwise.
   * 
   * @param another Another enumerated value.
   * @return {@code true} when this enumerated item is superior than another, {@code false} otherwise.
   */
  @Override
  public boolean isGreaterThan(final ViewPermissionValue another)
  {
    // All four comparisons delegate to Orderables, so max and min follow the same ordering.
    return Orderables.isGreaterThan(this, another);
  }

  /**
   * Returns {@code true} when this enumerated item is superior or equal to another, {@code false} otherwise.
   * 
   * @param another Another enumerated value.
   * @return {@code true} when this enumerated item is superior or equal to another, {@code false} otherwise.
   */
  @Override
  public boolean isGreaterThanOrEqualTo(final ViewPermissionValue another)
  {
    return Orderables.isGreaterThanOrEqualTo(this, another);
  }

  /**
   * Returns {@code true} when this enumerated item is inferior than another, {@code false} otherwise.
   * 
   * @param another Another enumerated value.
   * @return {@code true} when this enumerated item is inferior than another, {@code false} otherwise.
   */
  @Override
  public boolean isLessThan(final ViewPermissionValue another)
  {
    return Orderables.isLessThan(this, another);
  }

  /**
   * Returns {@code true} when this enumerated item is inferior or equal to another, {@code false} otherwise.
   * 
   * @param another Another enumerated value.
   * @return {@code true} when this enumerated item is inferior or equal to another, {@code false} otherwise.
   */
  @Override
  public boolean isLessThanOrEqualTo(final ViewPermissionValue another)
  {
    return Orderables.isLessThanOrEqualTo(this, another);
  }

}
