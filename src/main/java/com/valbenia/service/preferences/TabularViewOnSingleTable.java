/*
 * Bean for a tabular view on one table, holding column paths, fixed columns, optional view
 * criteria, grid editing flags, toolbar names and a pagination limit, with sort order inherited
 * from SortableView. An instance is filled either through setters or from a bean specification in
 * createFromSpec. setup then binds it to the association and table nodes and checks columns, then
 * sort, then criteria against the schema, stopping at the first failure. serializeXML writes it
 * back as a tabularView element.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.perspective.views.ViewCriteria;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.CompilationContext;
import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A tabular view on a single table.
 * 
 * @see TableView
 * @see SortableView
 */
@EBXReflection
public final class TabularViewOnSingleTable extends SortableView
{
  /**
   * Column paths checked in setupColumns and written in this order by serializeXML; the setter
   * replaces null with an empty list.
   */
  private List<String>            columns = new ArrayList<>();    // PathInContainedAssociation
  private Boolean                 usingDataModelOrdering;
  /**
   * Filled from viewCriteriaSpec by setupViewCriteria or by createFromSpec.
   */
  private ViewCriteria            predicate;                                   // may be null
  private List<String>            fixedColumns = new ArrayList<>();            // each path is PathInContainedAssociation
  /**
   * Defaults to true, and passing null to the setter restores true.
   */
  private boolean                 isInitialQueryEnabled = true;
  private Integer                 paginationLimit;
  private boolean                 allowGridEditing;
  private boolean                 disableCreateAndDuplicateInGridEditing;
  /**
   * Specification for the view criteria; null means the view has no criteria.
   */
  private JavaBeanSpecification   viewCriteriaSpec;
  private String                  toolbarTableTop;
  private String                  toolbarTableRow;
  private String                  objectView;
  
  public TabularViewOnSingleTable()
  {
  }
  
  /**
   * The nodes are set first because the column, sort and criteria checks read them; the result is
   * false as soon as one step fails.
   */
  public final boolean setup(TNode tnode, TNode tableNode, SchemaCompiler aCompiler)
  {
    setAssociationNode(tnode);
    setTableNode(tableNode);
    
    if (!setupColumns(aCompiler))
    {
      return false;
    }
    
    if (!setupSort(aCompiler))
    {
      return false;
    }
    
    if (!setupViewCriteria(aCompiler))
    {
      return false;
    }
    
    return true;
  }
  
  /**
   * An empty column list passes; otherwise the first path that fails the check makes this return
   * false.
   */
  private boolean setupColumns(SchemaCompiler aCompiler)
  {
    for (String column : columns)
    {
      if (!checkNode(column, aCompiler))
      {
        return false;
      }
    }
    
    return true;
  }

  private boolean checkNode(String aColumnPath, SchemaCompiler aCompiler)
  {
    return checkNode_core(aColumnPath, aCompiler, false);
  }

  /**
   * Without a specification this returns true. Otherwise predicate is replaced by a new bean, a
   * null bean gives false, and the result then comes from setting up the association filter on the
   * stored nodes.
   */
  private boolean setupViewCriteria(SchemaCompiler aCompiler)
  {
    if (viewCriteriaSpec == null)
    {
      return true;
    }

    predicate = (ViewCriteria)viewCriteriaSpec.createBeanAndInitializeIt(aCompiler);
    if (predicate == null)
    {
      return false;
    }
    
    return predicate.setupAssociationFilter(this.getAssociationNode(), this.getTableNode(), aCompiler);
  }

  public final List<String> getColumns()
  {
    return columns;
  }

  public final void setColumns(List<String> columns)
  {
    this.columns = columns != null ? columns : new ArrayList<>();
  }

  public final Boolean getUsingDataModelOrdering()
  {
    return usingDataModelOrdering;
  }

  public final void setUsingDataModelOrdering(Boolean usingDataModelOrdering)
  {
    this.usingDataModelOrdering = usingDataModelOrdering;
  }

  public final ViewCriteria getPredicate()
  {
    return predicate;
  }

  public final void setPredicate(ViewCriteria predicate)
  {
    this.predicate = predicate;
  }

  public final List<String> getFixedColumns()
  {
    return fixedColumns;
  }

  public final void setFixedColumns(List<String> fixedColumns)
  {
    this.fixedColumns = fixedColumns != null ? fixedColumns : new ArrayList<>();
  }

  /**
   * Appends one path to the existing list instead of replacing it.
   */
  public void setFixedColumns(String aFixedColumn)
  {
    this.fixedColumns.add(aFixedColumn);
  }
  
  /**
   * Appends one column path to the existing list instead of replacing it.
   */
  public void setColumn(String aColumnPath)
  {
    this.columns.add(aColumnPath);
  }

  public void setViewCriteria(JavaBeanSpecification aSpec)
  {
    this.viewCriteriaSpec = aSpec;
  }
  
  /**
   * False flags and empty toolbar values are left out of the output. The initial query flag is
   * always written, since its default is true.
   */
  public void serializeXML(StaxSerializer aWriter) throws XMLStreamException
  {
    // Columns, grid editing flags, the initial query flag, sort criteria, fixed columns and
    // toolbars are written in that order.
    aWriter.writeStart("tabularView", "");
    
    for (String column : columns)
    {
      aWriter.writeStartEndWithValue("column", column, "");
    }
    
    if (this.allowGridEditing)
    {
      aWriter.writeStartEndWithValue("allowGridEditing", "true", "");
    }
    
    if (this.disableCreateAndDuplicateInGridEditing)
    {
      aWriter.writeStartEndWithValue("disableCreateAndDuplicateInGridEditing", "true", "");
    }
    
    aWriter.writeStartEndWithValue("initialQueryEnabled", String.valueOf(this.isInitialQueryEnabled), "");

    // Sort criteria with an empty node path are skipped; every other criterion needs a non-null
    // ascending flag, because booleanValue() is called on it.
    for (RequestSortCriterionBean column : this.getOrder())
    {
      final String nodePath = column.getNodePath();
      if (StringUtils.isEmpty(nodePath))
      {
        continue;
      }
      aWriter.writeStart("sort", "");
      aWriter.writeStartEndWithValue("nodePath", nodePath, "");
      aWriter.writeStartEndWithValue("isAscending", String.valueOf(column.getIsAscending().booleanValue()), "");
      aWriter.writeEnd("sort", "");
    }
    
    // Each fixed column becomes its own fixedColumns element.
    for (String fixedColumn : this.fixedColumns)
    {
      aWriter.writeStartEndWithValue("fixedColumns", fixedColumn, "");
    }
    
    // Toolbar names are written under the element names tabularViewTop and tabularViewRow.
    if (!StringUtils.isEmpty(this.toolbarTableTop))
    {
      aWriter.writeStartEndWithValue("tabularViewTop", this.toolbarTableTop, "");
    }
    if (!StringUtils.isEmpty(this.toolbarTableRow))
    {
      aWriter.writeStartEndWithValue("tabularViewRow", this.toolbarTableRow, "");
    }
    aWriter.writeEnd("tabularView", "");
  }

  /**
   * Returns null for a null specification or when no bean is built. Criteria and sort beans are
   * created here without schema setup, sort specifications that yield null are dropped, and the
   * order is replaced only when sort specifications exist.
   */
  public static TabularViewOnSingleTable createFromSpec(JavaBeanSpecification aTabularViewSpec,
      CompilationContext aCompiler)
  {
    if (aTabularViewSpec == null)
    {
      return null;
    }
    
    TabularViewOnSingleTable bean = (TabularViewOnSingleTable) aTabularViewSpec.createBeanAndInitializeIt(aCompiler);
    if (bean == null) return null;
    
    if (bean.viewCriteriaSpec != null)
    {
      ViewCriteria criteria = (ViewCriteria) bean.viewCriteriaSpec.createBeanAndInitializeIt(aCompiler);
      bean.setPredicate(criteria);
    }
    
    List<JavaBeanSpecification> sortSpecs = bean.getSortSpecs();
    if (sortSpecs != null && !sortSpecs.isEmpty())
    {
      List<RequestSortCriterionBean> criteria = new ArrayList<>();
      for (JavaBeanSpecification aSpec : sortSpecs)
      {
        RequestSortCriterionBean criterion = (RequestSortCriterionBean) aSpec.createBeanAndInitializeIt(aCompiler);
        if (criterion != null)
        {
          criteria.add(criterion);
        }
      }
      bean.setOrder(criteria);
    }
    
    return bean;
  }

  public final String getToolbarTableTop()
  {
    return this.toolbarTableTop;
  }
  
  public final String getToolbarTableRow()
  {
    return this.toolbarTableRow;
  }

  public final void setToolbarTableTop(String toolbarTableTop)
  {
    this.toolbarTableTop = toolbarTableTop;
  }

  public final void setToolbarTableRow(String toolbarTableRow)
  {
    this.toolbarTableRow = toolbarTableRow;
  }

  public final String getObjectView()
  {
    return this.objectView;
  }

  public final void setObjectView(String objectView)
  {
    this.objectView = objectView;
  }

  public final boolean isAllowGridEditing()
  {
    return this.allowGridEditing;
  }

  public final void setAllowGridEditing(boolean allowGridEditing)
  {
    this.allowGridEditing = allowGridEditing;
  }

  public final boolean isDisableCreateAndDuplicateInGridEditing()
  {
    return disableCreateAndDuplicateInGridEditing;
  }

  public final void setDisableCreateAndDuplicateInGridEditing(boolean disableCreateAndDuplicateInGridEditing)
  {
    this.disableCreateAndDuplicateInGridEditing = disableCreateAndDuplicateInGridEditing;
  }

  public final Boolean getInitialQueryEnabled()
  {
    return isInitialQueryEnabled;
  }

  public final void setInitialQueryEnabled(Boolean enabled)
  {
    if (enabled == null)
    {
      this.isInitialQueryEnabled = true;
    }
    else
    {
      this.isInitialQueryEnabled = enabled;
    }
  }

  public final Integer getPaginationLimit()
  {
    return paginationLimit;
  }

  public final void setPaginationLimit(Integer paginationLimit)
  {
    this.paginationLimit = paginationLimit;
  }
}
