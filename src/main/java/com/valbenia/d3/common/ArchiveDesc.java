/*
 * Holds the description of an archive: branch and version documentation, a full-refresh flag, a
 * checksum, a list of adaptation names, and a flag plus a count for JMSXGroupID sequencing. The
 * constructor assigns every final field once, and the getters only hand those values back. The
 * static helper fills a caller-supplied list with the name of every root of a home and of each
 * root's descendants.
 */
package com.valbenia.d3.common;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.bean.LabelDescription;

import java.util.List;

public class ArchiveDesc
{
  private final LabelDescription branchDocumentation;
  private final LabelDescription versionDocumentation;
  private final boolean isFullRefresh;
  private final String checkSum;
  private final List<AdaptationName> fullRefreshAdaptationNames;
  private final boolean useJMSXGroupID;
  private final int jmsXGroupSeqCount;

  public ArchiveDesc(
    LabelDescription aBranchDocumentation,
    LabelDescription aVersionDocumentation,
    boolean isFullRefresh,
    String aCheckSum,
    List<AdaptationName> fullRefreshAdaptationNames,
    boolean useJMSXGroupID,
    int aJMSXGroupSeqCount)
  {
    branchDocumentation = aBranchDocumentation;
    versionDocumentation = aVersionDocumentation;
    this.isFullRefresh = isFullRefresh;
    checkSum = aCheckSum;
    // The list is stored as the caller's reference and is not copied, so later changes to that
    // list show through getAdaptationNames.
    this.fullRefreshAdaptationNames = fullRefreshAdaptationNames;
    this.useJMSXGroupID = useJMSXGroupID;
    this.jmsXGroupSeqCount = aJMSXGroupSeqCount;
  }

  /**
   * Appends without clearing the list or removing duplicates, each root followed by its
   * descendants; for example, roots A and B where A has descendants A1 and A2 give A, A1, A2, B,
   * then B's descendants.
   */
  public static void collectAllAdaptationNameFromHome(AdaptationHome aMasterVersion, List<AdaptationName> aCollection)
  {
    for (Adaptation adpRoot : aMasterVersion.findAllRoots())
    {
      aCollection.add(adpRoot.getAdaptationName());
      List<Adaptation> allDescendants = aMasterVersion.findAllDescendants(adpRoot);
      for (Adaptation descendant : allDescendants)
      {
        aCollection.add(descendant.getAdaptationName());
      }
    }
  }

  /**
   * Returns the list given to the constructor as fullRefreshAdaptationNames, or null if null was
   * passed.
   */
  public final List<AdaptationName> getAdaptationNames()
  {
    return fullRefreshAdaptationNames;
  }

  public final LabelDescription getBranchDocumentation()
  {
    return branchDocumentation;
  }

  public final String getCheckSum()
  {
    return checkSum;
  }

  public final LabelDescription getVersionDocumentation()
  {
    return versionDocumentation;
  }

  public final boolean isFullRefresh()
  {
    return isFullRefresh;
  }

  public final boolean useJMSXGroupID()
  {
    return useJMSXGroupID;
  }

  public final int getJMSXGroupSeqCount()
  {
    return jmsXGroupSeqCount;
  }

}
