package com.valbenia.doc.link;

/**
 * Represents an anchor reference with its docbook path and its name.
 */
/* package */final class DocLinkRef
{
  /** doc file path used to create the name of the subclass and the variable */
  private final String pathInDoc;

  /** simple doc anchor name */
  private final String anchorName;
  
  /** sub class name */
  private final String subClass;
  
  /**
   * Default constructor
   * @param pathInDoc path in doc
   * @param anchorName anchor id in doc, nullable.
   */
  protected DocLinkRef(String pathInDoc, String anchorName)
  {
    this.pathInDoc = pathInDoc;
    this.anchorName = anchorName;
    // The sub class is derived once, here, so pathInDoc must contain '/'. Otherwise substring
    // throws StringIndexOutOfBoundsException.
    this.subClass = extractSubClassName(pathInDoc);
  }

  /** extract sub class name
   * @param pathInDoc path in doc
   * @return string subClassName
   */
  private String extractSubClassName(String pathInDoc)
  {
    // Takes the first path segment, e.g. "foo/bar/baz.xml" gives "FOO".
    String subClassName = pathInDoc.substring(0,pathInDoc.indexOf('/'));
    subClassName = subClassName.replace('/', '_');
    return subClassName.toUpperCase();
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // subClass is left out because it follows from pathInDoc. equals compares the same two fields.
    result = prime * result + ((anchorName == null) ? 0 : anchorName.hashCode());
    result = prime * result + ((pathInDoc == null) ? 0 : pathInDoc.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    DocLinkRef other = (DocLinkRef)obj;
    if (anchorName == null)
    {
      if (other.anchorName != null)
        return false;
    }
    else if (!anchorName.equals(other.anchorName))
      return false;
    if (pathInDoc == null)
    {
      if (other.pathInDoc != null)
        return false;
    }
    else if (!pathInDoc.equals(other.pathInDoc))
      return false;
    return true;
  }

  @Override
  public String toString()
  {
    // e.g. "foo/bar/baz.xml#sec.one", or just the path when there is no anchor.
    if (anchorName != null)
      return pathInDoc + "#" + anchorName;
    else
      return pathInDoc;
  }

  /**
   * Get pathInDoc.
   * 
   * @return Returns the pathInDoc.
   */
  public String getPathInDoc()
  {
    return pathInDoc;
  }

  /**
   * Returns anchor name.
   * 
   * @return String the anchorName. Null if there are no anchor.
   */
  public String getAnchorName()
  {
    return anchorName;
  }
  
  public String getName()
  {
    // Drops the first segment and the extension, e.g. "foo/bar/baz.xml" with anchor "sec.one"
    // gives "BAR_BAZ_SEC_ONE". A path with no '.' makes substring throw.
    String result = pathInDoc.substring(pathInDoc.indexOf('/')+1, pathInDoc.lastIndexOf("."));
    result = result.replace('/', '_');
    if (anchorName != null)
      result += "_" + anchorName.replace('.', '_');
    return result.toUpperCase();
  }

  public String getSubClass()
  {
    return this.subClass;
  }
  
}
