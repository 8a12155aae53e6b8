package com.daldador.base.text;

import com.daldador.base.misc.ShouldNotBeThrownException;

/**
 * This class stores documentation information.
 * It is used by some classes like schemas or tables.
 *
 */
public class Documentation implements Cloneable
{

  protected String label;
  protected String description;

  /**
   * Constructor for Documentation.
   */
  public Documentation()
  {
  }

  /**
   * Method clone.
   * @return Object
   */
  @Override
  public final Object clone()
  {
    try
    {
      // Shallow copy; the fields are Strings, so the copy shares them with the source.
      return (Documentation) super.clone();
    }
    catch (final CloneNotSupportedException ex)
    {
      // The class implements Cloneable, so reaching this catch is not expected.
      throw new ShouldNotBeThrownException(ex);
    }
  }

  /**
   * Method hashCode.
   * @return int
   */
  @Override
  public final int hashCode()
  {
    // Null fields contribute 0. For example, with both fields null the result is 31*(31*1+0)+0 =
    // 961.
    final int prime = 31;
    int result = 1;
    result = prime * result
             + ((this.description == null) ? 0 : this.description.hashCode());
    result = prime * result
             + ((this.label == null) ? 0 : this.label.hashCode());
    return result;
  }

  /**
   * Compares two Documentation for value equality
   * @param x Object
   * @return boolean true if two Documentation have the same content
   */
  @Override
  public boolean equals(Object x)
  {
    if (x == this)
      return true;

    // Only instances of the same class are compared; this method compares only label and description.
    if (x == null || x.getClass() != this.getClass())
      return false;

    Documentation cx = (Documentation) x;

    // Null-aware comparison, so two null labels count as equal.
    if (cx.label == null ? this.label != null : !cx.label.equals(this.label))
      return false;

    if (cx.description == null ? this.description != null : !cx.description.equals(this.description))
      return false;

    return true;
  }

  /**
   * Get the explanations of XML element definition,
   *   for example to describe its usage.
   * <br>These explanations could be null.
   * @return description
   */
  public String getDescription()
  {
    return this.description;
  }

  /**
   * Get the label of the defined XML element.
   * <br>This label could be null.
   * @return label
   */
  public String getLabel()
  {
    return this.label;
  }

  /**
   * Sets the short description that explains usage
   *   of the defined element.
   * @param newShortDescription
   */
  public void setDescription(String newShortDescription)
  {
    this.description = newShortDescription;
  }

  /**
   * Sets the label of the defined XML element.
   * @param newLabel
   */
  public void setLabel(String newLabel)
  {
    this.label = newLabel;
  }

  @Override
  public final String toString()
  {
    // For example, label "Name" with no description gives "Documentation(Name/null)".
    return ("Documentation(" + this.label + "/" + this.description + ")");
  }
}
