package com.valbenia.view.hierarchy.stateless;

import com.daldador.adaptation.perspective.hierarchy.HriPath;
import com.valbenia.cce.view.hierarchy.MemberPathImpl;

public class HierarchyHelper 
{
	/**
	 * @param memberPath a String that uniquely identifies a member in current hierarchy view and that
	 * has been previously obtained using {@link MemberPath#format()}
	 * @return the {@link MemberPath} associated to memberPath
	 */
  public static MemberPath parseMemberPath(String memberPath)
  {
    // Accepts strings produced by MemberPath.format(). The path is only parsed and wrapped; no
    // member is looked up or checked here.
    return new MemberPathImpl(HriPath.parse(memberPath));
  }
}
