package com.daldador.base.text;

/**
 * This class stores documentation information.
 * It is used by some classes like schemas or tables.
 * It extends {@link Documentation} to add a <tt>version</tt> field.
 */
public final class DocumentationWithVersion extends Documentation
{

  protected String version;

  /**
   * Compares two Documentation for value equality
   * @param x Object
   * @return boolean true if two Documentation have the same content
   */
  @Override
  public final boolean equals(Object x)
  {
    if (x == this)
      return true;

    // Only another DocumentationWithVersion can match. Label and description are then checked by
    // the base class.
    if (!(x instanceof DocumentationWithVersion))
      return false;

    if (super.equals(x) == false)
      return false;

    DocumentationWithVersion cx = (DocumentationWithVersion) x;

    // Null-aware comparison. The inherited hashCode ignores version, and equal objects still hash
    // alike because they share label and description.
    if (cx.version == null ? this.version != null : !cx.version
      .equals(this.version)) return false;

    return true;
  }

  /**
   * Get the version of the defined XML element.
   * <br>This information could be null.
   * @return version
   */
  public String getVersion()
  {
    return version;
  }

  /**
   * Initializes version of the defined XML element.
   * @param version
   */
  public void setVersion(String version)
  {
    this.version = version;
  }

}
