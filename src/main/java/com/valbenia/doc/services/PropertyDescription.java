/*
 * Immutable value holder: the three strings are set once by the constructor and only read
 * afterwards, with no equality or ordering of its own.
 */
package com.valbenia.doc.services;

/**
 * <p>
 * Contains the information about one property of a built-in service: its label, its description and its name.
 * </p>
 *
 */
public final class PropertyDescription
{
  /**
   * The constructor takes label, description, name in that order; swapping two string arguments
   * still compiles.
   */
  private final String label;
  private final String description;
  private final String name;

  /**
   * @param label The label of the property
   * @param description The description of the property
   * @param name The name of the property
   */
  public PropertyDescription(final String label, final String description, final String name)
  {
    // Nothing is checked, so null or empty values are stored and returned as given.
    this.label = label;
    this.description = description;
    this.name = name;
  }

  /**
   * Get the label of the property
   * @return The label
   */
  public final String getLabel()
  {
    return this.label;
  }

  /**
   * Get the description of the property
   * @return The description
   */
  public final String getDescription()
  {
    return this.description;
  }

  /**
   * Get the name of the property
   * @return The name of the property
   */
  public final String getName()
  {
    return this.name;
  }
}
