/*
 * Holds six action-permission flags for a table as plain strings, with getters and setters for
 * each and a copy method that yields a separate instance with the same values. Setters accept any
 * string, including null, without checking it.
 */
package com.valbenia.dma.table.actions;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class TableActionsBean
{
  // RULES for these String "flags" are given in the TableActionsEnumeration class!
  private String onDelete_deleteOccultingChildren="never";
  /**
   * May also hold "root:yes" or "root:no" when dataset inheritance is enabled, per the
   * enumeration's value list.
   */
  private String mayCreateRoot = "always";
  private String mayCreateOverwriting = "always";
  private String mayCreateOcculting = "always";
  private String mayDelete = "always";
  private String mayDuplicate = "always";

  public String getOnDelete_deleteOccultingChildren()
  {
    return onDelete_deleteOccultingChildren;
  }
  public void setOnDelete_deleteOccultingChildren(String onDeleteDeleteOccultingChildren)
  {
    this.onDelete_deleteOccultingChildren = onDeleteDeleteOccultingChildren;
  }

  public String getMayCreateRoot()
  {
    return mayCreateRoot;
  }
  public void setMayCreateRoot(String mayCreateRoot)
  {
    this.mayCreateRoot = mayCreateRoot;
  }

  public String getMayCreateOverwriting()
  {
    return mayCreateOverwriting;
  }
  public void setMayCreateOverwriting(String mayCreateOverwriting)
  {
    this.mayCreateOverwriting = mayCreateOverwriting;
  }

  public String getMayCreateOcculting()
  {
    return mayCreateOcculting;
  }
  public void setMayCreateOcculting(String mayCreateOcculting)
  {
    this.mayCreateOcculting = mayCreateOcculting;
  }

  public String getMayDelete()
  {
    return mayDelete;
  }
  public void setMayDelete(String mayDelete)
  {
    this.mayDelete = mayDelete;
  }

  public String getMayDuplicate()
  {
    return mayDuplicate;
  }
  public void setMayDuplicate(String mayDuplicate)
  {
    this.mayDuplicate = mayDuplicate;
  }

  /**
   * Fields are assigned directly rather than through setters; a new flag must be added here too,
   * or copies fall back to its default.
   */
  public TableActionsBean copy()
  {
    TableActionsBean copy = new TableActionsBean();
    copy.onDelete_deleteOccultingChildren = this.onDelete_deleteOccultingChildren;
    copy.mayCreateRoot = this.mayCreateRoot;
    copy.mayCreateOverwriting = this.mayCreateOverwriting;
    copy.mayCreateOcculting = this.mayCreateOcculting;
    copy.mayDelete = this.mayDelete;
    copy.mayDuplicate = this.mayDuplicate;
    return copy;
  }

}
