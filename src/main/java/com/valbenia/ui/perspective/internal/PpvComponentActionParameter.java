/*
 * Package-private holder for one parameter of a component action: its type, name and raw value.
 * The constructor sets them once, and the interface getters return them.
 */
package com.valbenia.ui.perspective.internal;

/**
 * One parameter of a component action, as read from the menu item record. The values are kept as
 * given, nulls included.
 */
final class PpvComponentActionParameter implements PerspectiveComponentActionParameter
{
  private final PerspectiveComponentActionParameterType type;
  private final String name;
  /**
   * Returned exactly as stored. Nothing here converts it or checks it against the type.
   */
  private final String rawValue;

  PpvComponentActionParameter(PerspectiveComponentActionParameterType aType, String aName, String aRawValue)
  {
    this.type = aType;
    this.name = aName;
    this.rawValue = aRawValue;
  }

  @Override
  public PerspectiveComponentActionParameterType getType()
  {
    return this.type;
  }

  @Override
  public String getName()
  {
    return this.name;
  }

  @Override
  public String getRawValue()
  {
    return this.rawValue;
  }
}
