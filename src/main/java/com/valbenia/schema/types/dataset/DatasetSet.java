package com.valbenia.schema.types.dataset;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.EbxMessages;

import java.util.regex.Pattern;

/**
 * Class describing a set of datasets used by a
 * {@link com.valbenia.schema.types.BuiltIn_DatasetName BuiltIn_DatasetName} facet with a
 * property "osd:datasetSet". A dataset set is composed with a set of inclusions/exclusions
 * restrictions, choosing from this rules whether a dataset is considered as part of this dataset
 * set, or not.
 * 
 */
@EBXPublicAPI
public interface DatasetSet
{

  /**
   * Policy for including children datasets.
   *
   */
  @EBXPublicAPI
  public static enum DatasetChildrenPolicy
  {
    /**
     * Denotes that children of an dataset are not considered. Only the target dataset is selected.
     */
    NONE("none", EbxMessages.get_DataspaceSet_IncludeChildren_None_Label()),
    /**
     * Denotes that all descendants datasets of a dataset are also selected.
     */
    INCLUDE_ALL_DESCENDANTS("allDescendants",
        EbxMessages.get_DataspaceSet_IncludeChildren_AllDescendants_Label()),
    /**
     * Denotes that only direct children datasets of a dataset are selected.
     */
    INCLUDE_DIRECT_CHILDREN("directChildren",
        EbxMessages.get_DatasetSet_IncludeChildren_DirectChildren_Label());
    /**
     * The doubled semicolon is an empty declaration after the constant list; it adds no member.
     */
    ;


    private DatasetChildrenPolicy(String aValue, UserMessage aLabel)
    {
      this.code = aValue;
      this.label = aLabel;
    }

    /**
     * format() writes this code to XSD documentation and persistence, and parsePolicy reads it
     * back, so changing a code string breaks values already stored with the old one.
     */
    private final String code;

    /**
     * The label is for display only; parsing and persistence never consult it.
     */
    private final UserMessage label;

    /**
     * Returns the describing enumeration value corresponding to the given code, or null if no value
     * is found.
     * @param aValue
     * @return the enumeration value
     */
    public static final DatasetChildrenPolicy parsePolicy(String aValue)
    {
      // Exact, case-sensitive match against each code, e.g. "allDescendants" gives
      // INCLUDE_ALL_DESCENDANTS but "AllDescendants" gives null.
      for (DatasetChildrenPolicy item : values())
      {
        // The code is never null, so a null argument matches nothing and falls through to null
        // instead of throwing.
        if (item.code.equals(aValue))
        {
          return item;
        }
      }
      // Unknown or null input yields null, so callers must handle a missing policy themselves.
      return null;
    }

    /**
     * Returns the translated label for describing this policy
     * @return the translated label for describing this policy
     */
    public UserMessage getLabel()
    {
      return label;
    }

    /**
     * Formats a policy in its "code" form, either for XSD documentation or for EBX persistence.
     * @return formated value
     */
    public String format()
    {
      // This is the inverse of parsePolicy: parsePolicy(p.format()) returns p for every constant.
      return this.code;
    }
  }

  /**
   * Describes the set of datasets as all datasets of the referred dataspace, or of the dataspace of
   * this instance (dynamic {@link SchemaFacetDatasetSet#getDataspaceSelectorNode() dataspaceSelectorNode}.
   */
  public void includeAllDatasets();

  /**
   * Adds the given dataset pattern to the set of included dataset. This is done by specifying an
   * 'include' filter rule for this dataset pattern, with the specified
   * {@link DatasetChildrenPolicy} policy for including child datasets of each selected datasets. 
   * @param aDatasetPattern
   * @param aChildren
   */
  public void includeDatasetsMatching(AdaptationName aDatasetPattern,
      DatasetChildrenPolicy aChildren);

  /**
   * Adds the given dataset pattern to the set of included dataset. This is done by specifying an
   * 'include' filter rule for this dataset pattern, with the specified
   * {@link DatasetChildrenPolicy} policy for child datasets of each selected datasets.
   * @param aPattern a pattern of dataset name that will be included
   * @param aChildren the policy for which dataset children of the filtered datasets
   *          will be included
   */
  public void includeDatasetsMatching(Pattern aPattern, DatasetChildrenPolicy aChildren);

  /**
   * Adds the given dataset pattern to the set of excluded dataset. This is done by specifying an
   * 'exclude' filter rule for this dataset pattern, with the specified
   * {@link DatasetChildrenPolicy} policy for including child datasets of each selected datasets. 
   * @param aDatasetPattern
   * @param aChildren
   */
  public void excludeDatasetsMatching(AdaptationName aDatasetPattern, DatasetChildrenPolicy aChildren);

  /**
   * Adds a pattern of dataset to the set of excluded datasets. This is done by specifying an
   * 'exclude' filter rule for this dataset pattern, with the specified
   * {@link DatasetChildrenPolicy} policy for child datasets of each selected datasets.
   * @param aPattern a pattern of dataset name that will be excluded
   * @param aChildren the policy for which dataset children of the filtered datasets
   *          will be excluded
   */
  public void excludeDatasetsMatching(Pattern aPattern, DatasetChildrenPolicy aChildren);

}
