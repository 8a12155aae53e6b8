package com.valbenia.service;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

/**
 * Closed set of three shared instances. The constructor is private, so the is-methods can compare
 * with == instead of equals.
 */
@EBXPublicAPI
public class ArchiveImportSpecMode
{
  /**
   * Restores the exported data replacing the target content. Submission is only done at the end
   * of the archive content.
   * 
   */
  public static final ArchiveImportSpecMode DEFAULT = new ArchiveImportSpecMode("default");
  
  /**
   * Restores the exported data replacing the target content. Submission is done by record during parsing 
   * of the archive content.
   */
  public static final ArchiveImportSpecMode REPLACE = new ArchiveImportSpecMode("replace");
  
  /**
   * Applies the delta between home1 and home2 formatted in a cart diff on the target home. 
   * 
   */
  public static final ArchiveImportSpecMode CHANGESET = new ArchiveImportSpecMode("changeSet");

  /**
   * Only the three constants are ever created, so each label appears once.
   */
  private ArchiveImportSpecMode(String label)
  {
    this.label = label;
  }

  /**
   * <p>
   * Indicates if the mode is replace ({@link #REPLACE}) or not.
   * 
   * @return <code>true</code> if this mode is {@link #REPLACE} otherwise <code>false</code>.
   * 
   */
  public boolean isReplace()
  {
    return this == REPLACE;
  }

  /**
   * <p>
   * Indicates if the mode is default ({@link #DEFAULT}) or not.
   * 
   * @return <code>true</code> if this mode is {@link #DEFAULT} otherwise <code>false</code>.
   * 
   */
  public boolean isDefault()
  {
    return this == DEFAULT;
  }

  /**
   * <p>
   * Indicates if the mode is change set ({@link #CHANGESET}) or not.
   * 
   * @return <code>true</code> if this mode is {@link #CHANGESET} otherwise <code>false</code>.
   * 
   */
  public boolean isChangeSet()
  {
    return this == CHANGESET;
  }

  /**
   * <p>
   * Return the label of this mode.
   * 
   * @return the label of this mode.
   * 
   * 
   */
  public String getLabel()
  {
    return this.label;
  }

  /**
   * <p>
   * Mode label.
   * 
   * 
   */
  private final String label;

  @Override
  public String toString()
  {
    // Shows only the label, for example "changeSet" for CHANGESET.
    return new OToString(this).appendItem(getLabel())
      .finish();
  }

}
