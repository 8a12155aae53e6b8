/*
 * Rewrites a table reference's older label settings, a display-key flag plus a list of label
 * paths, into a single label pattern. Each path becomes a "${...}" placeholder relative to self,
 * and placeholders are joined by " - ". When the display key is set, the target table's
 * primary-key placeholders are put in front. Afterwards the old fields are cleared and a clone of
 * the bean is stored on the element. Every early return leaves the element untouched.
 */
package com.valbenia.dma.procedure;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.path.DescendantOrSelfPath;
import com.valbenia.dma.beans.DefaultLabelTypeBean;
import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Migration procedure for table reference label.
 * 
 * 
 */
public final class TableRefLabelMigrationProcedure
{

  private final TableRefBean     bean;
  private final DmpElement       element;

  /**
   * Constructor.
   * 
   * @param element
   *          the element on which to check foreign key properties
   * 
   */
  public TableRefLabelMigrationProcedure(final DmpElement element)
  {
    this.element = element;
    // A null element leaves the bean null, so execute returns at once.
    if (element != null)
    {
      this.bean = element.getTableRefBean();
    }
    else
    {
      this.bean = null;
    }
  }

  /**
   * Execution of the procedure.
   */
  public void execute()
  {
    if (this.bean == null)
    {
      return;
    }
    if (this.bean.isExternalContainer())
    {
      return;
    }
    final ArrayList<String> labelPaths = this.bean.getLabelPaths();
    // Nothing to migrate when the display key is unset and there are no label paths.
    if (this.bean.getDisplayKey() == null && (labelPaths == null || labelPaths.isEmpty()))
    {
      return;
    }

    // A null Boolean counts as false.
    boolean isDisplayKey = this.bean.getDisplayKey() != null && this.bean.getDisplayKey();

    /* Old internal labels */
    List<String> oldInternalLabelPaths = labelPaths;

    String defaultXPathLabels = "";
    if (oldInternalLabelPaths != null)
    {
      Iterator<String> it = oldInternalLabelPaths.iterator();
      while (it.hasNext())
      {
        String label = it.next();
        // Empty entries are skipped, but the " - " separator depends only on whether more entries
        // follow.
        if (StringUtils.isEmpty(label))
        {
          continue;
        }
        defaultXPathLabels += "${" + Path.SELF.add(Path.parse(label)).format() + "}";
        if (it.hasNext())
        {
          defaultXPathLabels += " - ";
        }
      }
    }

    // Prepend the primary key paths when the display key was set
    if (isDisplayKey)
    {
      final String tablePath = this.bean.getTablePath();

      // Check if there is a sequence of predicates
      final Path path = Path.parse(tablePath);
      // Returning here abandons the whole migration, so even the plain label paths stay in their
      // old form.
      if (path instanceof DescendantOrSelfPath)
      {
        return;
      }

      final DataModelElement targetTable = this.element.getDataModel().lookupElementFromAbsolutePath(path);

      // table must be an internal table
      if (targetTable == null)
      {
        return;
      }
      if (!targetTable.isInternal())
      {
        return;
      }

      // Inherited properties are used, so primary keys defined on a parent table count.
      final TableBean tableBean = ((DmpEntity) targetTable).getInheritedTableProperties();
      if (tableBean == null)
      {
        return;
      }

      // entity must have primary keys
      final List<String> pks = tableBean.getPrimaryKeys();
      if (pks == null || pks.isEmpty())
      {
        return;
      }

      String pkPaths = "";
      Iterator<String> it = pks.iterator();
      while (it.hasNext())
      {
        String label = it.next();
        pkPaths += "${" + Path.SELF.add(Path.parse(label)).format() + "}";
        if (it.hasNext())
        {
          pkPaths += " - ";
        }
      }

      // For example, key "id" and label path "name" give the key placeholder, then " - ", then the
      // name placeholder.
      if (StringUtils.isEmpty(defaultXPathLabels))
      {
        defaultXPathLabels = pkPaths;
      }
      else
      {
        defaultXPathLabels = pkPaths + " - " + defaultXPathLabels;
      }
    }
    
    // Modify the table ref bean labels
    this.bean.setDisplayKey(null);
    // With both old fields unset, a later run takes the early return above.
    this.bean.setLabelPaths(null);

    DefaultLabelTypeBean defaultLabels = new DefaultLabelTypeBean();
    defaultLabels.setLabel(defaultXPathLabels);
    this.bean.setLabel(defaultLabels);

    // The element gets a clone, not the bean that was edited here.
    this.element.setTableRefBean(this.bean.cloneTableRef());

  }

  /**
   * Execute procedure to migrate the label.
   * 
   * @param element element to modify
   */
  public static void migratesOldLabels(DmpElement element)
  {
    // Accepts null, because the constructor and execute treat it as nothing to migrate.
    final TableRefLabelMigrationProcedure proc = new TableRefLabelMigrationProcedure(element);
    proc.execute();
  }
}
