package com.valbenia.service.comparison.merge;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.service.ArchiveImportSpec;
import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceHelper;

/**
 * <p>
 * Represents the four points of the merge to perform. The merge process will synchronize considering the two changes it has to resolve.
 * The synchronization consists of merging the changes between left and right parts of each source and target part. The left part can be
 * the original source or target to consider.
 * </p>
 * 
 * <p>
 * {@link #isSafeMerge} indicates whether a safe merge is used (by default <code>false</code>).
 * </p>
 * 
 */
@EBXInternalAPI
public final class FourPointsMergeSpec extends AbstractMergeSpec
{
  /**
   * Left parts are the bases each side's changes are computed against. Right parts are the changed
   * states.
   */
  private AdaptationHome sourceLeftPart;
  private AdaptationHome sourceRightPart;
  private AdaptationHome targetLeftPart;
  private AdaptationHome targetRightPart;
  /**
   * Lazily computed differences. They stay null until first requested and are then cached.
   */
  private DifferenceBetweenHomes p_sourceChanges;
  private DifferenceBetweenHomes p_targetChanges;
  private boolean safeMerge = false;
  private boolean isImportingArchive = false;
  /**
   * Defaults to true. The validation spec built by MergeSpecHelper sets it to false.
   */
  private boolean closeSource = true;
  private ArchiveImportSpec importSpec;
  
  /**
   * Provides the archive import spec. The spec is used if the mode is the archive import mode.
   *
   * @return The archive import spec.
   */
  public final ArchiveImportSpec getImportSpec()
  {
    return this.importSpec;
  }
  
  /**
   * Sets the archive import spec.
   * <br> Setting a spec switches to the archive import mode.
   *
   * @param importSpec The archive import spec.
   */
  public final void setImportSpec(ArchiveImportSpec importSpec)
  {
    this.importSpec = importSpec;
  }
  
  /**
   * Sets the import mode used for the right part in the source and target parts.
   *
   * @param isImportingArchive <code>true</code> to indicate that the right part (and the left part) describe data obtained from an
   *          archive import mode ; <code>false</code> otherwise (by default <code>false</code>).
   */
  public final void setImportingArchive(boolean isImportingArchive)
  {
    this.isImportingArchive = isImportingArchive;
  }
  
  /**
   * Indicates if the right part (and the left part) describes data obtained using an archive import mode.
   *
   * @return <code>true</code> if in archive import mode ; <code>false</code> otherwise (by default <code>false</code>).
   */
  public final boolean isImportingArchive()
  {
    // A non-null import spec forces archive mode, even when the flag was set to false.
    return this.isImportingArchive || this.importSpec != null;
  }

  /**
   * Returns the difference between source left and right parts.
   *
   * @return The difference between source parts.
   */
  public final DifferenceBetweenHomes getSourceChanges()
  {
    // Computed once and cached, so changing a part afterwards does not refresh the stored
    // difference.
    if (this.p_sourceChanges == null)
    {
      // Both parts are checked before comparing. A missing part throws IllegalStateException and
      // leaves the cache null, so a later call tries again.
      if (this.getSourceLeftPart() == null)
      {
        throw new IllegalStateException("Source left part is not specified.");
      }
      if (this.getSourceRightPart() == null)
      {
        throw new IllegalStateException("Source right part is not specified.");
      }
      this.p_sourceChanges = DifferenceHelper.compareHomes(this.getSourceLeftPart(), this.getSourceRightPart(), false);
    }
    return this.p_sourceChanges;
  }

  /**
   * Returns the difference between target left and right parts.
   *
   * @return The difference between target parts.
   */
  public final DifferenceBetweenHomes getTargetChanges()
  {
    // Same caching and checks as getSourceChanges, applied to the target parts.
    if (this.p_targetChanges == null)
    {
      if (this.getTargetLeftPart() == null)
      {
        throw new IllegalStateException("Target left part is not specified.");
      }
      if (this.getTargetRightPart() == null)
      {
        throw new IllegalStateException("Target right part is not specified.");
      }
      this.p_targetChanges = DifferenceHelper.compareHomes(this.getTargetLeftPart(), this.getTargetRightPart(), false);
    }
    return this.p_targetChanges;
  }

  // --- Source part ---

  /**
   * Returns the left part of the source changes.
   *
   * @return The left part of the source changes.
   */
  public final AdaptationHome getSourceLeftPart()
  {
    return sourceLeftPart;
  }

  /**
   * Sets the left part of the source changes.
   *
   * @param sourceLeftPart The left part of the source changes.
   */
  public final void setSourceLeftPart(AdaptationHome sourceLeftPart)
  {
    this.sourceLeftPart = sourceLeftPart;
  }
  
  @Override
  public final DspDataspace getSourceRightPart()
  {
    // The stored home must be a DspDataspace, else the cast throws ClassCastException. Null passes
    // through unchanged.
    return (DspDataspace)this.sourceRightPart;
  }
  
  @Override
  public final void setSourceRightPart(AdaptationHome sourceRightPart)
  {
    this.sourceRightPart = sourceRightPart;
  }
  
  // --- Target part ---

    /**
     * Returns the left part of the target changes.
     *
     * @return The left part of the target changes.
     */
  public final AdaptationHome getTargetLeftPart()
  {
    return targetLeftPart;
  }
  
  /**
   * Sets the left part of the target changes.
   *
   * @param targetLeftPart The left part of the target changes.
   */
  public final void setTargetLeftPart(AdaptationHome targetLeftPart)
  {
    this.targetLeftPart = targetLeftPart;
  }
  
  @Override
  public final DspDataspace getTargetRightPart()
  {
    return (DspDataspace)this.targetRightPart;
  }
  
  @Override
  public final void setTargetRightPart(AdaptationHome targetRightPart)
  {
    this.targetRightPart = targetRightPart;
  }
  
  // --- FourPointsMergeSpec ---
  
  /**
   * Indicates if a safe merge has been selected (set by {@link MergeSpecHelper}).
   */
  public final boolean isSafeMerge()
  {
    return this.safeMerge;
  }
  
  /**
   * Indicates that this merge is a safe merge.
   */
  protected final void setSafeMerge()
  {
    // One-way: once set, safe merge cannot be turned off on this spec.
    this.safeMerge = true;
  }
  
  /**
   * If set to <code>true</code>, then the source will be closed after the merge has been performed. If not set, it will be
   * <code>true</code> by default.
   *
   * @return <code>true</code> if the source should be closed (default), <code>false</code> otherwise.
   */
  public final boolean isCloseSource()
  {
    return closeSource;
  }
  
  /** Sets if the source should be closed after the merge. */
  protected final void setCloseSoure(boolean aValue)
  {
    this.closeSource = aValue;
  }
}
