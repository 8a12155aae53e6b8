/*
 * Simple cloud document mode: one shared instance on directory "simpleCloud", reporting itself as
 * both cloud and simple, and never including the PDF version or release notes. The audiences
 * UNLESS_CLOUD, ADVANCED, ADVANCED_UNLESS_CLOUD and ADVANCED_IF_CLOUD exclude objects and leave
 * out chapters and index nodes. Any other audience keeps chapters and nodes, while an object that
 * is not a depth-1 section then defers to its father.
 */
package com.valbenia.doc.xdb;

import com.valbenia.doc.structure.DocIndexNode;

public final class XdbDocModeSimpleCloud extends XdbDocMode
{
  /**
   * Eager singleton; the private constructor stops any other instance from being created.
   */
  private static final XdbDocMode INSTANCE = new XdbDocModeSimpleCloud("simpleCloud");

  public static XdbDocMode getInstance()
  {
    return INSTANCE;
  }

  private XdbDocModeSimpleCloud(String dirName)
  {
    super(dirName);
  }

  @Override
  public boolean isCloud()
  {
    return true;
  }

  @Override
  public boolean isSimple()
  {
    return true;
  }

  @Override
  public final boolean shouldExcludeObject(XdbObject anObject, XdbAudience anAudience)
  {
    // First level sections are excluded for advanced or non-cloud audiences only
    if (anObject.isSection() && ((XdbSection) anObject).getDepth() == 1)
    {
      // At depth 1, any audience other than these four keeps the section without consulting its
      // father.
      if (anAudience == XdbAudience.UNLESS_CLOUD)
      {
        return true;
      }
      else if (anAudience == XdbAudience.ADVANCED)
      {
        return true;
      }
      else if (anAudience == XdbAudience.ADVANCED_UNLESS_CLOUD)
      {
        return true;
      }
      else if (anAudience == XdbAudience.ADVANCED_IF_CLOUD)
      {
        return true;
      }

      return false;
    }
    else
    {
      // For these four audiences the object is excluded at once; otherwise the answer comes from
      // the single-argument shouldExcludeObject applied to the father.
      if (anAudience == XdbAudience.UNLESS_CLOUD)
      {
        return true;
      }
      else if (anAudience == XdbAudience.ADVANCED)
      {
        return true;
      }
      else if (anAudience == XdbAudience.ADVANCED_UNLESS_CLOUD)
      {
        return true;
      }
      else if (anAudience == XdbAudience.ADVANCED_IF_CLOUD)
      {
        return true;
      }

      // Check each parent
      return shouldExcludeObject(anObject.getFather());
    }
  }

  @Override
  public boolean shouldIncludeChapter(XdbChapter aChapter)
  {
    XdbAudience audience = aChapter.getAudience();
    // A chapter with no audience is included; the constants below would not match null anyway.
    if (audience == null)
    {
      return true;
    }
    if (audience == XdbAudience.UNLESS_CLOUD)
    {
      return false;
    }
    else if (audience == XdbAudience.ADVANCED)
    {
      return false;
    }
    else if (audience == XdbAudience.ADVANCED_UNLESS_CLOUD)
    {
      return false;
    }
    else if (audience == XdbAudience.ADVANCED_IF_CLOUD)
    {
      return false;
    }
    return true;
  }

  @Override
  public boolean shouldIncludeIndexNode(DocIndexNode aNode)
  {
    XdbAudience audience = aNode.getAudience();
    // There is no null check here, so a node lacking an audience matches none of the four
    // constants and reaches true.
    if (audience == XdbAudience.UNLESS_CLOUD)
    {
      return false;
    }
    else if (audience == XdbAudience.ADVANCED)
    {
      return false;
    }
    else if (audience == XdbAudience.ADVANCED_UNLESS_CLOUD)
    {
      return false;
    }
    else if (audience == XdbAudience.ADVANCED_IF_CLOUD)
    {
      return false;
    }
    return true;
  }

  @Override
  public boolean shouldIncludePDFVersion()
  {
    return false;
  }

  @Override
  public boolean shouldIncludeReleaseNote()
  {
    return false;
  }

}
