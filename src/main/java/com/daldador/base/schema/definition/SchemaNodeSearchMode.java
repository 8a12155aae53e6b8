/*
 * Describes whether a schema node can be searched within a table and, if so, whether that search
 * is optimized, with an optional user message giving the reason. getBasicSearchMode classifies a
 * node from its own properties into one of the shared constants. getSearchModeInTable checks the
 * node against a table, reads the mode stored on the node, and downgrades a searchable mode when
 * the table's dataset is not the root. The constructor is private and every instance is one of the
 * constants here, so instances can be compared by reference.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;

/**
 * Informations about the search mode of a schema node.
 * The search mode applies to a node in a table.
 * For example, "first_name" in table "employees" can have a different search mode than "first_name" in table "job_history".
 * 
 */
@EBXInternalAPI
public final class SchemaNodeSearchMode
{
  /**
   * Three-level classification; each constant pairs one level with its reason message.
   */
  enum Mode
  {
    UNSEARCHABLE, UNOPTIMIZED, OPTIMIZED
  }

  /**
   * OPTIMIZED and UNOPTIMIZED_NO_INDEX carry no reason, so getReasonOrNull returns null for them;
   * every other constant carries an INFO-level compilation message.
   */
  static final SchemaNodeSearchMode OPTIMIZED = new SchemaNodeSearchMode(Mode.OPTIMIZED, null);
  static final SchemaNodeSearchMode UNOPTIMIZED_NO_INDEX = new SchemaNodeSearchMode(Mode.UNOPTIMIZED, null);
  static final SchemaNodeSearchMode UNSEARCHABLE_DEFAULT = new SchemaNodeSearchMode(Mode.UNSEARCHABLE, CompilationMessages.get_SearchMode_Unsearchable_Reason_Default(Severity.INFO));
  static final SchemaNodeSearchMode UNSEARCHABLE_ENCRYPTED = new SchemaNodeSearchMode(Mode.UNSEARCHABLE, CompilationMessages.get_SearchMode_Unsearchable_Reason_Encrypted(Severity.INFO));
  static final SchemaNodeSearchMode UNSEARCHABLE_DISABLED = new SchemaNodeSearchMode(Mode.UNSEARCHABLE, CompilationMessages.get_SearchMode_Unsearchable_Reason_Disabled(Severity.INFO));
  static final SchemaNodeSearchMode UNSEARCHABLE_COMPLEX = new SchemaNodeSearchMode(Mode.UNSEARCHABLE, CompilationMessages.get_SearchMode_Unsearchable_Reason_Complex(Severity.INFO));
  static final SchemaNodeSearchMode UNSEARCHABLE_SELECT = new SchemaNodeSearchMode(Mode.UNSEARCHABLE, CompilationMessages.get_SearchMode_Unsearchable_Reason_Select(Severity.INFO));
  static final SchemaNodeSearchMode UNOPTIMIZED_FUNCTION_COMPLEX = new SchemaNodeSearchMode(Mode.UNOPTIMIZED, CompilationMessages.get_SearchMode_Unoptimized_Reason_FunctionComplex(Severity.INFO));
  static final SchemaNodeSearchMode UNOPTIMIZED_INA = new SchemaNodeSearchMode(Mode.UNOPTIMIZED, CompilationMessages.get_SearchMode_Unoptimized_Reason_Ina(Severity.INFO));
  static final SchemaNodeSearchMode UNOPTIMIZED_HISTORY = new SchemaNodeSearchMode(Mode.UNOPTIMIZED, CompilationMessages.get_SearchMode_Unoptimized_Reason_History(Severity.INFO));
  static final SchemaNodeSearchMode UNOPTIMIZED_CHILD_DATASET = new SchemaNodeSearchMode(Mode.UNOPTIMIZED, CompilationMessages.get_SearchMode_Unoptimized_Reason_ChildDataset(Severity.INFO));
  static final SchemaNodeSearchMode UNOPTIMIZED_LINKEDNODE_ASSOCIATION = new SchemaNodeSearchMode(Mode.UNOPTIMIZED, CompilationMessages.get_SearchMode_Unoptimized_Reason_LinkedField_Association(Severity.INFO));

  private final Mode mode;
  private final UserMessage reason;



  /**
   * Initialize fields of search mode object
   */
  private SchemaNodeSearchMode(Mode aMode, UserMessage aMessage)
  {
    this.mode = aMode;
    this.reason = aMessage;
  }

  public static SchemaNodeSearchMode getSearchModeInTable(SchemaNode aNode, AdaptationTable aTable)
  {
    if (aTable == null)
      throw new IllegalArgumentException("A table must be specified.");
    if (aNode == null)
      throw new IllegalArgumentException("A node must be specified.");
    // Table nodes are compared by reference, so a node belonging to another table is rejected
    // rather than evaluated.
    if (aTable.getTableNode() != aNode.getTableNode())
      throw new IllegalArgumentException("Specified node must be in table [" + aTable.getTableNode().getPathInSchema() + "]. Node is [" + aNode.getPathInSchema() + "]");

    // The cast requires a TNode; a null stored mode is returned as null without checking the
    // dataset.
    SchemaNodeSearchMode searchMode = ((TNode) aNode).getSearchMode();
    if (searchMode == null)
      return null;
    // Unsearchable wins over the child-dataset rule, so a password field in a child dataset still
    // reports UNSEARCHABLE_ENCRYPTED.
    if (searchMode.isUnsearchable())
      return searchMode;
    // Any searchable mode, optimized or not, becomes UNOPTIMIZED_CHILD_DATASET when the table's
    // container is not the root adaptation; for example, an OPTIMIZED node in a child dataset
    // yields UNOPTIMIZED_CHILD_DATASET.
    if (!aTable.getContainerAdaptation().isRootAdaptation())
      return UNOPTIMIZED_CHILD_DATASET;
    return searchMode;
  }

  public boolean isUnsearchable()
  {
    return this.mode == Mode.UNSEARCHABLE;
  }

  public boolean isOptimized()
  {
    return this.mode == Mode.OPTIMIZED;
  }

  public boolean isUnoptimized()
  {
    return this.mode == Mode.UNOPTIMIZED;
  }

  public UserMessage getReasonOrNull()
  {
    return this.reason;
  }

  /**
   * Checks run in order and the first match decides. Unsearchable reasons therefore take
   * precedence over the association case, which in turn precedes the unoptimized reasons; for
   * example, a computed association node returns OPTIMIZED.
   */
  public static SchemaNodeSearchMode getBasicSearchMode(TNode aNode)
  {
    // Nodes outside a table occurrence are never searchable.
    if (!aNode.isTableOccurrenceNode())
    {
      return UNSEARCHABLE_DEFAULT;
    }
    else if (aNode.isComplex())
    {
      return UNSEARCHABLE_COMPLEX;
    }
    else if (aNode.isSelectNode())
    {
      return UNSEARCHABLE_SELECT;
    }
    else if (aNode.getXsTypeName() != null && aNode.getXsTypeName().equals(SchemaTypeName.OSD_PASSWORD))
    {
      // The type name is null-checked before comparison; only OSD_PASSWORD maps to this result.
      return UNSEARCHABLE_ENCRYPTED;
    }
    else if (aNode.isAssociationNode())
    {
      // 'association' has its own search strategies
      return OPTIMIZED;
    }
    else if (aNode.isValueComputed() && !aNode.isValueComputedWithLocalDependencies())
    {
      // Applies only when the computation is not limited to local dependencies; computed values
      // with only local dependencies fall through to the later checks.
      return UNOPTIMIZED_FUNCTION_COMPLEX;
    }
    else if (aNode.isINA())
    {
      return UNOPTIMIZED_INA;
    }
    else if (aNode.getSchema().isHistorySchema())
    {
      return UNOPTIMIZED_HISTORY;
    }
    // Reached only when no earlier rule matched.
    return OPTIMIZED;
  }

 
  @Override
  public String toString()
  {
    // The reason message is left out of this text.
    return "SchemaNodeSearchMode{mode=" + mode + "}";
  }

}
