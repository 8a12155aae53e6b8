/*
 * Static helpers for permission records keyed by branch: one builds an XPath into the permissions
 * table for a home, and two check whether a schema node is the branch-key field or the profile
 * field.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class RtaRepositoryAdaptationBridge
{
  private RtaRepositoryAdaptationBridge()
  {
    throw new ShouldNotBeCalledException("Do not instantiate.");
  }
  
  public static String getXPathPredicateToHomePermissions(AdaptationHome home)
  {
    // Single quotes in the formatted key are doubled so they cannot end the quoted literal; a key
    // formatted as a'b gives the predicate value 'a''b'.
    return XPathUtils.addPredicate(RtaRepositoryAdaptationPaths._permissionsPath.format(),
      RtaRepositoryAdaptationPaths._permissions_branchKeyPath.format()
      + "='" + TextUtils.replaceSingleQuoteByTwoSingleQuotes(home.getKey().format()) + "'");
  }
  
  public static boolean isNodeToPermissionsBranchKey(TNode tnode)
  {
    return RtaRepositoryAdaptationPaths._permissions_branchKeyPathInSchema.equals(tnode.getPathInSchema());
  }
  
  public static boolean isNodeToPermissionsProfile(TNode tnode)
  {
    return RtaRepositoryAdaptationPaths._permissions_profilePathInSchema.equals(tnode.getPathInSchema());
  }
}
