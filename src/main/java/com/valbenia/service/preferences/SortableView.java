package com.valbenia.service.preferences;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategies;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the initial sort order of a table reached through an association, built from bean specs at
 * schema compilation.
 */
public abstract class SortableView
{
  /**
   * <p>
   * The node of the association this sort criteria is attached.
   * </p>
   * 
   * @see #getAssociationNode()
   */
  private TNode associationNode;
  /**
   * <p>
   * The root node of the table the sort criteria applies on.
   * </p>
   * 
   * @see #getTableNode()
   */
  private TNode tableNode;
  /**
   * See {@link #getOrder()}.
   */
  private List<RequestSortCriterionBean> order = new ArrayList<RequestSortCriterionBean>();
  /**
   * See {@link #getSortSpecs()}.
   */
  private List<JavaBeanSpecification> sortSpecs = null;

  /**
   * <p>
   * Returns the node of the association configuration.
   * </p>
   * 
   * @return Returns the {@link #associationNode}.
   */
  public final TNode getAssociationNode()
  {
    return this.associationNode;
  }
  /**
   * <p>
   * Setter for the {@link #associationNode}.
   * </p>
   */
  public final void setAssociationNode(final TNode anAssociationNode)
  {
    this.associationNode = anAssociationNode;
  }

  /**
   * <p>
   * Returns the table this sort criteria applies on.
   * </p>
   * 
   * @return Returns the {@link #tableNode}.
   */
  public final TNode getTableNode()
  {
    return this.tableNode;
  }
  /**
   * <p>
   * Setter for the {@link #tableNode}.
   * </p>
   */
  public final void setTableNode(final TNode aTableNode)
  {
    tableNode = aTableNode;
  }

  /**
   * Specs are appended in call order, and the list is created on the first call. While it is null,
   * setupSort leaves the order unchanged.
   */
  public final void setSort(final JavaBeanSpecification aSortSpec)
  {
    if (this.sortSpecs == null)
    {
      this.sortSpecs = new ArrayList<JavaBeanSpecification>();
    }
    this.sortSpecs.add(aSortSpec);
  }

  public final List<JavaBeanSpecification> getSortSpecs()
  {
    return this.sortSpecs;
  }

  /**
   * <p>
   * Setup the sort criterion from the beans.
   * </p>
   * 
   * @return false if an error occurs, the error being reported to the compiler.
   */
  public final boolean setupSort(final SchemaCompiler aCompiler)
  {
    // Without specs the current order is kept and setup succeeds.
    if (this.sortSpecs == null)
    {
      return true;
    }
    final List<RequestSortCriterionBean> beans = new ArrayList<RequestSortCriterionBean>();
    for (final JavaBeanSpecification spec : this.sortSpecs)
    {
      final RequestSortCriterionBean criterionBean = (RequestSortCriterionBean) spec.createBeanAndInitializeIt(aCompiler);
      if (criterionBean == null)
      {
        return false;
      }

      final String nodePath = criterionBean.getNodePath();
      // Specs with a null or empty path are skipped without an error.
      if (StringUtils.isEmpty(nodePath))
      {
        continue;
      }
      // The first invalid node stops setup and reports false. The order is not replaced, so it
      // keeps its previous value.
      if (!this.checkNodeForSort(nodePath, aCompiler))
      {
        return false;
      }
      // A node that is not sortable passes the check with only a warning, but it is left out of
      // the order here.
      if (this.fieldIsSortable(nodePath))
      {
        beans.add(criterionBean);
      }
    }
    // The order is replaced only after every spec has been checked.
    this.order = beans;
    return true;
  }

  protected final boolean checkNodeForSort(final String aColumnPath, final SchemaCompiler aCompiler)
  {
    return checkNode_core(aColumnPath, aCompiler, true);
  }

    /**
     * tableNode and associationNode must be set before this is called. Errors stop at the first
     * failed check. When forSort is true, a node that is not sortable only produces a warning and
     * still returns true.
     */
    protected final boolean checkNode_core(String aColumnPath, SchemaCompiler aCompiler, boolean forSort)
    {
        Path path = Path.parse(aColumnPath);
        final SchemaNode node = this.tableNode.getTableOccurrenceRootNode().getNode(path, true, true);
        if (node == null)
        {
            aCompiler.addSpecificCompilationError(this.associationNode, CompilationMessages
                    .get_Association_Error_TabularView_Node_NotExist(Severity.ERROR, aColumnPath));
            return false;
        }
        if (!node.isTableOccurrenceNode())
        {
            aCompiler.addSpecificCompilationError(this.associationNode, CompilationMessages
                    .get_Association_Error_TabularView_Node_Not_In_Table(Severity.ERROR, aColumnPath));
            return false;
        }
        if (!node.getTableNode().equals(this.tableNode))
        {
            aCompiler.addSpecificCompilationError(this.associationNode, CompilationMessages.get_Association_Error_TabularView_Node_Not_In_Current_Table(
                    Severity.ERROR, aColumnPath, this.tableNode.getPathInSchema().format()));
            return false;
        }

        if (forSort)
        {
            // The found node is assumed to be a TNode.
            SchemaNodeSearchStrategies strategies = ((TNode) node).getSearchStrategies();
            if (strategies != null && !strategies.getDefaultSearchStrategy().isSortable())
            {
                aCompiler.addSpecificCompilationError(this.associationNode, CompilationMessages
                        .get_Association_Error_TabularView_Node_Not_Sortable(Severity.WARNING, aColumnPath, strategies.getDefaultSearchStrategy().getLabel()));
            }
        }
        return true;
    }

  /**
   * Returns true if the field specified by {@code aColumnPath} is sortable.
   * @param aColumnPath The field path relative to the current view's table.
   * @return true if the field specified by {@code aColumnPath} is sortable.
   */
  protected final boolean fieldIsSortable(String aColumnPath)
  {
    // Throws IllegalArgumentException when the node is missing. setupSort calls checkNodeForSort
    // first, so missing nodes never reach this method from there.
    Path path = Path.parse(aColumnPath);
    final SchemaNode node = this.tableNode.getTableOccurrenceRootNode().getNode(path, true, true);
    if (node == null)
    {
      throw new IllegalArgumentException("The field with the path " + aColumnPath + " cannot be found in the table.");
    }
    SchemaNodeSearchStrategies strategies = ((TNode) node).getSearchStrategies();
    // A node without search strategies counts as sortable.
    if (strategies != null && !strategies.getDefaultSearchStrategy().isSortable())
    {
      return false;
    }
    return true;
  }

  /**
   * <p>
   * Returns the initial sort order specified for the table.
   * </p>
   * 
   * <p>
   * Returns an empty list if there is no initial sort order.
   * </p>
   * 
   * @return Returns the {@link #order}.
   * 
   * @see #setupSort(SchemaCompiler)
   * @see #setOrder(List)
   */
  public final List<RequestSortCriterionBean> getOrder()
  {
    return this.order;
  }
  /**
   * <p>
   * Setter for the {@link #order}.
   * </p>
   */
  public final void setOrder(final List<RequestSortCriterionBean> aOrder)
  {
    // Null is replaced by an empty list, so getOrder never returns null.
    this.order = (aOrder != null) ? aOrder : new ArrayList<RequestSortCriterionBean>();
  }
}
