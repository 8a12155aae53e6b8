package com.valbenia.schema.types.dataspace;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.HomeKey;

import java.util.regex.Pattern;

/**
 * Describes the observable limitations on valid {@link HomeKey}s for publicly visible dataspaces,
 * including restrictions by identifier, type and children policy.
 * 
 */
@EBXPublicAPI
public interface DataspaceSet
{
  /**
   * Accept any dataspace of the given type
   * 
   * @param aType any, version or branch
   */
  public void includeAllDataspaces(DataspaceType aType);

  /**
   * Include dataspaces with a specific name and a specific children policy, in which all the
   * children of the dataspace with this name are accepted as defined by the tree policy.
   * 
   * @param aHomeKey an existing dataspace's key
   * @param aTreePolicy the behaviour for restrictions with children
   */
  void includeDataspacesMatching(HomeKey aHomeKey, DataspaceChildrenPolicy aTreePolicy);

  /**
   * Define a criteria for dataspaces to include as a constraint restriction
   * 
   * @param aIdentifierPattern a regex string pattern
   * @param aType impose a specific type
   * @param aTreePolicy the behaviour for restrictions with children
   */
  void includeDataspacesMatching(Pattern aIdentifierPattern,
                                 DataspaceType aType,
                                 DataspaceChildrenPolicy aTreePolicy);

  /**
   * Exclude dataspaces with a specific identifier and a specific children policy. In which all the
   * children of the dataspace with this name are excluded as defined by the tree policy.
   * 
   * @param aHomeKey an existing dataspace's key
   * @param aChildPolicy the behaviour for restrictions with children
   */
  void excludeDataspacesMatching(HomeKey aHomeKey, DataspaceChildrenPolicy aChildPolicy);

  /**
   * Define a criteria for dataspaces to exclude as a constraint restriction
   * 
   * @param aIdentifierPattern a regex string pattern
   * @param aType impose a specific dataspace type
   * @param aChildPolicy the behaviour for restrictions with children
   */
  void excludeDataspacesMatching(Pattern aIdentifierPattern,
                                 DataspaceType aType,
                                 DataspaceChildrenPolicy aChildPolicy);

  /**
   * Do not exclude the dataspaces reserved for administration and the technical branches and
   * versions.
   * 
   * @param aFlag <code>true</code> to ignore default excluded dataspaces
   */
  void setIgnoreDataspacesDefaultExcludes(boolean aFlag);

  /**
   * The strict base type to apply on filtering on the node.
   * 
   */
  @EBXPublicAPI
  static enum DataspaceType
  {
    /**
     * Each code is the text form that format() returns and parseType() matches exactly and
     * case-sensitively, so renaming a code stops existing values from parsing. SNAPSHOT's code is
     * "version", not "snapshot".
     */
    ALL("all", EbxMessages.get_DataspaceSet_Type_All_Label()),
    BRANCH("branch", EbxMessages.get_DataspaceSet_Type_Branch_Label()),
    SNAPSHOT("version", EbxMessages.get_DataspaceSet_Type_Version_Label());

    private final String        code;
    private final UserMessage   label;

    /**
     * Codes and labels are fixed per constant and never change after construction.
     */
    private DataspaceType(String aValue, UserMessage aLabel)
    {
      this.code = aValue;
      this.label = aLabel;
    }

    /**
     * @param aValue a type code name
     * @return null if not found
     */
    public static DataspaceType parseType(String aValue)
    {
      // This scans the three constants in order. A null or unknown value matches nothing and
      // yields null rather than throwing, so callers must handle null.
      for (final DataspaceType item : values())
      {
        if (item.code.equals(aValue))
          return item;
      }
      return null;
    }

    public UserMessage getLabel()
    {
      return label;
    }

    /**
     * Because codes are distinct, parseType(t.format()) returns t for every constant.
     */
    public String format()
    {
      return code;
    }
  }

  /**
   * Policy for filtering child dataspaces of selected restrictions. Limitation for selected match
   * dataspaces
   * 
   */
  @EBXPublicAPI
  static enum DataspaceChildrenPolicy
  {
    NONE("none", EbxMessages.get_DataspaceSet_IncludeChildren_None_Label()),
    /**
     * Codes follow the same exact, case-sensitive matching rule as DataspaceType. The trailing
     * remarks name which descendants each policy covers.
     */
    INCLUDE_ALL_DESCENDANTS(
        "allDescendants",
        EbxMessages.get_DataspaceSet_IncludeChildren_AllDescendants_Label()), // branches and
    // versions
    INCLUDE_ALL_BRANCH_DESCENDANTS(
        "allBranchDescendants",
        EbxMessages.get_DataspaceSet_IncludeChildren_AllBranchDescendants_Label()), // branches and
    // their versions
    INCLUDE_ALL_SNAPSHOT_DESCENDANTS(
        "allSnapshotDescendants",
        EbxMessages.get_DataspaceSet_IncludeChildren_AllSnapshotDescendants_Label()), // versions
                                                                                      // and their
    // branches
    INCLUDE_BRANCH_CHILDREN(
        "branchChildren",
        EbxMessages.get_DataspaceSet_IncludeChildren_BranchChildren_Label()), // only
    // for
    // branches
    INCLUDE_SNAPSHOT_CHILDREN(
        "snapshotChildren",
        EbxMessages.get_DataspaceSet_IncludeChildren_SnapshotChildren_Label());

    private final String        code;
    private final UserMessage   label;

    private DataspaceChildrenPolicy(String aValue, UserMessage aLabel)
    {
      this.code = aValue;
      this.label = aLabel;
    }

    /**
     * @param aValue a policy code name
     * @return null if not found
     */
    public static DataspaceChildrenPolicy parseType(String aValue)
    {
      // A null or unrecognised code returns null; no default policy is substituted.
      for (final DataspaceChildrenPolicy item : values())
      {
        if (item.code.equals(aValue))
          return item;
      }
      return null;
    }

    public UserMessage getLabel()
    {
      return label;
    }

    public String format()
    {
      return code;
    }
  }

}
