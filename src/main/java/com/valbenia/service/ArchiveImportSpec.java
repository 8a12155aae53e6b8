package com.valbenia.service;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXPublicAPI;

/**
 * Parameters to import all or part of an archive.
 *
 */
@EBXPublicAPI
public class ArchiveImportSpec
{

  private final SelectionSpec       selection = new SelectionSpec();
  /**
   * Starts as DEFAULT and setMode rejects null, so getMode never returns null.
   */
  private ArchiveImportSpecMode     mode = ArchiveImportSpecMode.DEFAULT;
  private Archive                   archive;

  /**
   * Adds an instance of the archive to be imported.
   * 
   * @param aDataSet
   *          the name of the dataset to be imported.
   * @param includeAllDescendants
   *          indicates if all the descendant dataspaces must be imported.
   */
  public void addInstance(AdaptationName aDataSet, boolean includeAllDescendants)
  {
    // The flag goes straight to the selection. Unlike the export spec, no dataset is refused here.
    this.selection.addInstance(aDataSet, includeAllDescendants);
  }

  public Archive getArchive()
  {
    return this.archive;
  }

  /**
   * Null until set; nothing here checks it.
   */
  public void setArchive(Archive archive)
  {
    this.archive = archive;
  }

  protected SelectionSpec getSelection()
  {
    return this.selection;
  }
  
  /**
   * <p>
   * Specifies the import mode.
   * </p>
   * 
   * @param mode
   *          the mode to use, must not be <code>null</code>.
   * @throws IllegalArgumentException if the mode is <code>null</code>.
   * 
   */
  public void setMode(ArchiveImportSpecMode mode)
  {
    if (mode == null)
    {
      throw new IllegalArgumentException("Mode cannot be null.");
    }
    this.mode = mode;
  }
  
  /**
   * Returns the import mode, {@link ArchiveImportSpecMode#DEFAULT} unless set otherwise.
   */
  public ArchiveImportSpecMode getMode()
  {
    return this.mode;
  }
}
