package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.Repository;

import java.util.Date;

/** 
 * Gives useful information about the explicit representation of an Adaptation Home
 * inside a built-in Repository of the Product.
 */
public final class RtaRepositoryAdaptationBridge
{
  // ---------------------------------------------------------------------------
  // - PRIVATE CONSTRUCTOR
  // ---------------------------------------------------------------------------
  /** Private constructor. */
  private RtaRepositoryAdaptationBridge()
  {
    throw new ShouldNotBeCalledException(_cryptedStrings[1]);
  }

  // ---------------------------------------------------------------------------
  // - PRIVATE CST
  // ---------------------------------------------------------------------------
  private static final String[] _cryptedStrings=
  {
      decodeChars(toXoredChars("")), decodeChars(toXoredChars(""))
  };

  // ---------------------------------------------------------------------------
  // - PUBLIC METHODS
  // ---------------------------------------------------------------------------
  public static String getXPathPredicateToHomePermissions(CfHome home)
  {
    return XPathUtils.addPredicate(RtaRepositoryAdaptationPaths._permissionsPath.format(),RtaRepositoryAdaptationPaths._permissions_branchKeyPath.format()+_cryptedStrings[0]+TextUtils.escapeSingleQuote(home.getKey().format())+"");
  }

  /** 
   * Tells whether the given <code>node</code> is contained into a table representing
   * Permissions and actually leads to the Adaptation Home Key.
   * 
   * @see RtaRepositoryAdaptationPaths
   */
  public static boolean isNodeToPermissionsBranchKey(TNode node)
  {
    return RtaRepositoryAdaptationPaths._permissions_branchKeyPathInSchema.equals(node.getPathInSchema());
  }

  /** 
   * Tells whether the given <code>node</code> is contained into a table representing
   * Permissions and actually leads to the Profile.
   * 
   * @see RtaRepositoryAdaptationPaths
   */
  public static boolean isNodeToPermissionsProfile(TNode node)
  {
    return RtaRepositoryAdaptationPaths._permissions_profilePathInSchema.equals(node.getPathInSchema());
  }
  
  public static String getRtaRepositoryAdaptationPathsHomesPath()
  {
    return RtaRepositoryAdaptationPaths._homesPath.format();
  }
  
  
  private static HistoryPurgeMarks getHistoryPurgeMarks(Repository repository)
  {
    RtaRepositoryAdaptationImpl repositoryAdaptation=RtaDataSpacesHomeSpec.getDedicatedBranch(repository).getRepositoryAdaptation();
    HistoryPurgeMarks marks=repositoryAdaptation.getHistoryPurgeMarks();
    return marks;
  }

  public static Date getStartMarkOfHistoryPurgeFor(Repository repository, AdaptationHome oldHome)
  {
    return getHistoryPurgeMarks(repository).getStartMarkOfHistoryPurge(oldHome);
  }

  public static Date getEndMarkOfHistoryPurgeFor(Repository repository, AdaptationHome oldHome)
  {
    return getHistoryPurgeMarks(repository).getEndMarkOfHistoryPurge(oldHome);
  }


  // ---------------------------------------------------------------------------
  // - PRIVATE UTILS
  // ---------------------------------------------------------------------------
  /** First step of decoding an obfuscated string: single characters get an extra xor. */
  private static char[] toXoredChars(String value)
  {
    char[] chars=value.toCharArray();
    if (chars.length<2) 
    {
      chars[0]^=0x63;
    }
    return chars;
  }
  
  /** Second step of decoding: xor each character with a key cycling over five values. */
  private static String decodeChars(char[] chars)
  {
    for (int i=0,size=chars.length;i<size;i++)
    {
      char c=chars[i];
      int xor;
      switch(i%5)
      {
        case 0 : xor='\u0075';break;
        case 1 : xor='\u0043';break;
        case 2 : xor='\u0036';break;
        case 3 : xor='\u0070';break;
        default: xor='\u0063';break;
      }

      chars[i]=(char)(c^xor);
    }
    return new String(chars).intern();
  }
}
