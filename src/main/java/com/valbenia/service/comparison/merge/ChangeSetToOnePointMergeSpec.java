package com.valbenia.service.comparison.merge;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.DcsChangeSet;
import com.valbenia.cce.cache.dataspace.DspDataspace;

/**
 * Merge spec whose source is a change set rather than two homes. The source right part is read
 * from the change set and cannot be assigned directly.
 */
public final class ChangeSetToOnePointMergeSpec extends AbstractMergeSpec
{
  /** Provides the target (one point) part. */
  private AdaptationHome targetRightPart=null;

  /** Provides the changeSet acting as source. */
  private DcsChangeSet changeSet=null;
  
  /** Stores if we are importing the source in an archive import mode (by default false). */
  private boolean isImportingArchive = false;

  
  // --- Source part ---
  
  /**
   * Provides the changeSet.
   *
   * @return The changeSet.
   */
  public DcsChangeSet getChangeSet()
  {
    return changeSet;
  }

  /**
   * Sets the changeSet.
   *
   * @param changeSet changeSet.
   */
  public void setChangeSet(DcsChangeSet changeSet)
  {
    this.changeSet = changeSet;
  }
  
  @Override
  public DspDataspace getSourceRightPart()
  {
    if (this.changeSet != null)
    {
      // A null change set yields null. Otherwise the change set's right home must be a
      // DspDataspace, or the cast throws ClassCastException.
      return (DspDataspace)this.changeSet.getRightHome();
    }
    return null;
  }

  @Override
  public DspDataspace getTargetRightPart()
  {
    // The stored target must be a DspDataspace or the cast throws ClassCastException. A null
    // target returns null.
    return (DspDataspace)targetRightPart;
  }

  /**
   * Not implemented, cannot be set.
   *
   * @param sourceRightPart source right part.
   */
  @Override
  public void setSourceRightPart(AdaptationHome sourceRightPart)
  {
    // The source right part always comes from the change set, so the argument is discarded.
    return;
  }

  @Override
  public void setTargetRightPart(AdaptationHome targetRightPart)
  {
    this.targetRightPart = targetRightPart;
  }

  /**
   * Sets the import mode used for the right part in the source changeset.
   *
   * @param isImportingArchive <code>true</code> to indicate that the right part (and the left part) in the source part describe data
   *          obtained from an archive import mode ; <code>false</code> otherwise (by default <code>false</code>).
   */
  public void setImportingArchive(boolean isImportingArchive)
  {
    this.isImportingArchive = isImportingArchive;
  }

  /**
   * Indicates if the right part (and the left part) used in the source changeset describe data obtained from an archive import mode.
   *
   * @return <code>true</code> if in archive import mode ; <code>false</code> otherwise (by default <code>false</code>).
   */
  public boolean isImportingArchive()
  {
    return this.isImportingArchive;
  }
}
