package com.valbenia.cce.view.hierarchy;

import com.daldador.adaptation.perspective.hierarchy.HriPath;
import com.valbenia.view.hierarchy.stateless.MemberPath;

/**
 * A {@link MemberPath} over the internal path of a member in a hierarchy view.
 */
public final class MemberPathImpl implements MemberPath
{
  private final HriPath path;

  public MemberPathImpl(HriPath aPath)
  {
    if (aPath == null)
    {
      throw new IllegalArgumentException("A member path must be specified.");
    }
    this.path = aPath;
  }

  @Override
  public String format()
  {
    return this.path.format();
  }

  @Override
  public MemberPath parse(String aFormattedPath)
  {
    return new MemberPathImpl(HriPath.parse(aFormattedPath));
  }

}
