/*
 * Extends the export options with settings for a CSV export of a hierarchy. It holds the current
 * hierarchy, node and member, whether the export is on a table, which fields are selected and how
 * recursive labels are laid out. RecursiveMode and FieldSelection are closed sets of constants,
 * because their constructors are private. Their constants are turned into text with format() and
 * read back with parse(), which gives back the same constant.
 */
package com.valbenia.service;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.Member;

/**
 * Internal API
 *
 */
@EBXInternalAPI
public final class ExportSpecToCSVForHierarchy extends ExportSpec
{
  /**
   * Defaults to true until setOnTable changes it.
   */
  private boolean onTable = true;
  private HierarchyNode currentHierarchyNode;
  private Hierarchy     currentHierarchy;
  private Member        currentMember;
  /**
   * Defaults to the table's own fields; LABEL_RENDERER_FIELDS is the only other value.
   */
  private FieldSelection fieldSelectionType = FieldSelection.TABLE_FIELDS_FOR_TARGET_TABLE;
  /**
   * Defaults to labels indented across several columns rather than FLAT_LABEL.
   */
  private RecursiveMode recursiveMode = RecursiveMode.LABEL_INDENTED_ON_SEVERAL_COLUMNS;

  public final HierarchyNode getCurrentHierarchyNode()
  {
    return currentHierarchyNode;
  }

  public final Member getCurrentMember()
  {
    return currentMember;
  }

  public final Hierarchy getCurrentHierarchy()
  {
    return currentHierarchy;
  }

  public boolean isOnTable()
  {
    return this.onTable;
  }

  public void setOnTable(boolean onTable)
  {
    this.onTable = onTable;
  }

  public final void setCurrentHierarchyNode(HierarchyNode currentHierarchyNode)
  {
    this.currentHierarchyNode = currentHierarchyNode;
  }

  public final void setCurrentMember(Member member)
  {
    this.currentMember = member;
  }

  public final void setCurrentHierarchy(Hierarchy hierarchy)
  {
    this.currentHierarchy = hierarchy;
  }

  public final FieldSelection getFieldSelectionType()
  {
    return fieldSelectionType;
  }

  public void setFieldSelectionType(FieldSelection fieldSelectionType)
  {
    this.fieldSelectionType = fieldSelectionType;
  }

  public final RecursiveMode getRecursiveMode()
  {
    return recursiveMode;
  }

  public final void setRecursiveMode(RecursiveMode aRecursiveMode)
  {
    this.recursiveMode = aRecursiveMode;
  }

  /**
   * Internal API
   */
  @EBXInternalAPI
  public static final class RecursiveMode
  {
    /**
     * Acts both as the display label and as the text form used by format() and parse().
     */
    private final String label;
    public static final RecursiveMode FLAT_LABEL = new RecursiveMode("FLAT_LABEL");
    public static final RecursiveMode LABEL_INDENTED_ON_SEVERAL_COLUMNS = new RecursiveMode("LABEL_INDENTED_ON_SEVERAL_COLUMNS");

    private RecursiveMode(String label)
    {
      this.label = label;
    }
    public String getLabel()
    {
      return label;
    }

    public final String format()
    {
      return label;
    }

    /**
     * Matches the exact, case-sensitive label: "FLAT_LABEL" gives FLAT_LABEL, while "flat_label"
     * or null matches neither constant and throws IllegalArgumentException.
     */
    public static RecursiveMode parse(String flag)
    {
      if(FLAT_LABEL.format().equals(flag))
      {
        return FLAT_LABEL;
      }
      else if(LABEL_INDENTED_ON_SEVERAL_COLUMNS.format().equals(flag))
      {
        return LABEL_INDENTED_ON_SEVERAL_COLUMNS;
      }
      throw new IllegalArgumentException("Unknown RecursiveMode type [ "+flag+" ]");
    }
    /**
     * Shows the label through OToString, so two constants are told apart in logs by their label.
     */
    @Override
    public String toString()
    {
      return new OToString(this).appendBasic(label).finish();
    }

  }

  /**
   * Internal API
   */
  public static final class FieldSelection
  {
    private final String label;

    public static final FieldSelection TABLE_FIELDS_FOR_TARGET_TABLE = new FieldSelection("TABLE_FIELDS_FOR_TARGET_TABLE");
    public static final FieldSelection LABEL_RENDERER_FIELDS = new FieldSelection("LABEL_RENDERER_FIELDS");

    private FieldSelection(String label)
    {
      this.label = label;
    }
    public String getLabel()
    {
      return label;
    }
    public final String format()
    {
      return label;
    }
    /**
     * Same rule as RecursiveMode.parse: only the two exact labels are accepted, and any other
     * text, including null, throws IllegalArgumentException.
     */
    public static FieldSelection parse(String flag)
    {
      if(TABLE_FIELDS_FOR_TARGET_TABLE.format().equals(flag))
      {
        return TABLE_FIELDS_FOR_TARGET_TABLE;
      }
      else if(LABEL_RENDERER_FIELDS.format().equals(flag))
      {
        return LABEL_RENDERER_FIELDS;
      }
      throw new IllegalArgumentException("Unknown Field Selection type [ "+flag+" ]");
    }

    @Override
    public String toString()
    {
      return new OToString(this).appendBasic(label).finish();
    }
  }

}
