/*
 * Configures the widget for a table node and builds a UIAssociationNode from it, extending
 * MdwWidget directly rather than an atomic widget class. It stores a page size, hidden flags for
 * the top and row toolbars, and for each toolbar either a name or a Toolbar object. Setting one of
 * that pair clears the other, so at most one is non-null after any setter call, while the hidden
 * flags are left untouched by those setters.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIAssociationNode;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UITable;
import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.toolbar.Toolbar;

@EBXInternalAPI
public final class MdwTable
    extends MdwWidget
    implements UITable
{
  /**
   * Null until setPageSize is called; with no Integer overload here, it cannot be put back to null
   * through this class.
   */
  private  Integer pageSize = null;
  private  boolean topToolbarHidden = false;
  private  boolean rowToolbarHidden = false;
  private  String  topToolbarName;
  private  Toolbar topToolbar;
  private  String  rowToolbarName;
  private  Toolbar rowToolbar;

  private MdwTable(final Path aPrefixedNodePath)
  {
    super(aPrefixedNodePath);
  }

  /**
   * Returns a new instance of MdwTable
   * @param aPrefixedNodePath Path to the {@link SchemaNode}
   */
  public static MdwTable newInstance(final Path aPrefixedNodePath) {
    return new MdwTable(aPrefixedNodePath);
  }

  @Override
  protected final UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    return new UIAssociationNode(validationContext, this);
  }

  @Override
  public final Integer getPageSize()
  {
    return this.pageSize;
  }

  @Override
  public final void setPageSize(final int newPageSize)
  {
    this.pageSize = newPageSize;
  }

  @Override
  public boolean isTopToolbarHidden()
  {
    return this.topToolbarHidden;
  }

  @Override
  public void setTopToolbarHidden(final boolean topToolbarHidden)
  {
    this.topToolbarHidden = topToolbarHidden;
  }

  @Override
  public String getTopToolbarName() {

    return this.topToolbarName;
  }

  @Override
  public void setTopToolbarName(final String topToolbarName) {

    this.topToolbarName = topToolbarName;
    // Clears the object so the name is the only source for the top toolbar; after setTopToolbar(t)
    // then setTopToolbarName("a"), getTopToolbar() returns null.
    this.topToolbar = null;
  }

  @Override
  public String getRowToolbarName() {

    return this.rowToolbarName;
  }

  @Override
  public void setRowToolbarName(final String rowToolbarName) {

    this.rowToolbarName = rowToolbarName;
    this.rowToolbar = null;
  }

  @Override
  public Toolbar getTopToolbar() {

    return this.topToolbar;
  }

  @Override
  public void setTopToolbar(final Toolbar topToolbar) {

    // Clears the name so the given object replaces any named top toolbar; passing null leaves both
    // unset.
    this.topToolbarName = null;
    this.topToolbar = topToolbar;
  }

  @Override
  public Toolbar getRowToolbar() {

    return this.rowToolbar;
  }

  @Override
  public void setRowToolbar(final Toolbar rowToolbar) {

    // Same rule as the top toolbar: the object and the name for the row position never hold values
    // at once.
    this.rowToolbarName = null;
    this.rowToolbar = rowToolbar;
  }

  @Override
  protected final UIWidgetFactory<MdwTable> getFactory()
  {
    return new UITableFactory();
  }

  @Override
  public boolean isRowToolbarHidden()
  {
    return this.rowToolbarHidden;
  }

  @Override
  public void setRowToolbarHidden(final boolean rowToolbarHidden)
  {
    this.rowToolbarHidden = rowToolbarHidden;
  }

}
