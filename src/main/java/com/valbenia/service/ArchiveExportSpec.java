package com.valbenia.service;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.service.comparison.DifferenceBetweenHomes;

/**
 * Parameters to export all or part of a local or distributed home to another Repository.
 * 
 */
@EBXPublicAPI
public class ArchiveExportSpec
{

  /**
   * Created once and filled by every addInstance call. Subclasses and the package read this same
   * object through getSelection.
   */
  private final SelectionSpec selection = new SelectionSpec();

  private DifferenceBetweenHomes    differencesBetweenHomes;
  private Archive                   archive;
  /**
   * Defaults: full contents on the right, management attributes included, d3 off.
   */
  private boolean                   differencesWithMinimalContentsOnRight = false;
  private boolean                   includeManagementAttributes = true;
  /**
   * Set only through the protected setter, which ArchiveExportSpecBridge exposes.
   */
  private boolean                   d3;

  /**
   * Adds an instance to be exported.
   * 
   *  @param aDataSet the name of the dataset to export
   *  @param exportAllDescendants indicates whether all descendant dataspaces should be exported too
   *  
   * @see #addInstance(AdaptationName, InstanceContentSpec)
   */
  public void addInstance(AdaptationName aDataSet, boolean exportAllDescendants)
  {
    // Builds a content spec with only the descendants flag set, then delegates so the
    // technical-dataset check also applies to this overload.
    final InstanceContentSpec contents = new InstanceContentSpec();
    contents.setIncludeAllDescendants(exportAllDescendants);
    this.addInstance(aDataSet, contents);
  }

  /**
   * Adds an instance to the list of exported instances and their corresponding 
   * {@link InstanceContentSpec}.
   * 
   *  @param aDataSet the name of the dataset to export
   *  @param aHeader describe the content of the exported instance
   */
  public void addInstance(AdaptationName aDataSet, InstanceContentSpec aHeader)
  {
    // A null dataset name throws NullPointerException here, before anything is added to the
    // selection.
    if (aDataSet.equals(RtaDataSpacesHomeSpec.INSTANCE))
    {
      throw new IllegalArgumentException("Exporting technical datasets ["+RtaDataSpacesHomeSpec.INSTANCE.getStringName()+"] is not allowed.");
    }
    this.selection.addInstance(aDataSet, aHeader);
  }

  /**
   * Returns the destination of this Export.
   */
  public Archive getArchive()
  {
    // Null until setArchive is called.
    return this.archive;
  }

  /**
   * Sets the destination where data will be exported.
   */
  public void setArchive(Archive archive)
  {
    this.archive = archive;
  }
  

  /**
   * Gets the differences between homes to export when exporting an Archive with a changeset. 
   * 
   */
  public DifferenceBetweenHomes getDifferencesBetweenHomes()
  {
    return this.differencesBetweenHomes;
  }

  /**
   * Sets the differences between homes.
   * This set is used when exporting an Archive with a changeset. 
   * @param differencesBetweenHomes a set of differences, maybe null if there is no differences
   *
   * @throws IllegalArgumentException if the set of differences is empty.
   */
  public void setDifferencesBetweenHomes(DifferenceBetweenHomes differencesBetweenHomes)
  {
    // Null is accepted and means no changeset; an empty set is rejected. The check runs before
    // assignment, so a rejected call keeps the previous value.
    if ((differencesBetweenHomes != null) && differencesBetweenHomes.isEmpty())
    {
      throw new IllegalArgumentException("An archive with a changeset cannot have an empty changeset.");
    }
    this.differencesBetweenHomes = differencesBetweenHomes;
  }

  protected SelectionSpec getSelection()
  {
    return this.selection;
  }

  /**
   * Indicates whether the export should contain differences with minimal contents on the right.
   * 
   */
  public boolean isDifferencesWithMinimalContentsOnRight()
  {
    return this.differencesWithMinimalContentsOnRight;
  }

  /**
   * Indicates whether the export will contain differences with minimal contents on the right.
   * 
   */
  public void setDifferencesWithMinimalContentsOnRight(boolean minimal)
  {
    this.differencesWithMinimalContentsOnRight = minimal;
  }

  /**
   * Specifies whether the export should be from a d3 model
   */
  protected void setD3(boolean d3)
  {
    this.d3 = d3;
  }

  /**
   * Indicates whether the export should be from a d3 model
   */
  protected boolean isD3()
  {
    return this.d3;
  }

  /**
   * Indicates whether the document should contain management attributes. When the export is jointly created with a publication,
   * by default, some attributes are added and managed internally by EBX5. 
   * These technical attributes can cause problems when applied to an application. It advised to set this option to <code>false</code> in this case.
   * 
   * @return <code>true</code> if the export should include the technical attributes. The default value is <code>true</code>.
   * @see ArchiveExportSpec#setIncludeManagementAttributes(boolean)
   */
  protected boolean isIncludeManagementAttributes() {
	  
	  // Defaults to true.
	  return this.includeManagementAttributes;
  }

  /**
   * Indicates if the document to create should include management attribute. When the export is jointly done to a publication, by default, some attributes are added and managed internally by EBX5. 
   * These technical attributes can cause problems when applied to an application. It is advised to set this option to <code>false</code> in this case.
   * 
   * @param includeManagementAttributes <code>true</code> if the exported document should include technical management attributes.
   */
  protected void setIncludeManagementAttributes(boolean includeManagementAttributes) {
	  
	  this.includeManagementAttributes = includeManagementAttributes;
  }
}
