/*
 * Typed accessor over one toolbar node record. The record's fields hold an identifier, a parent
 * identifier, an ordering position and seven bean slots: toolbar, action button, menu button,
 * separator, menu group, action menu item and sub-menu item. Each accessor reads or writes a
 * single field through mdpAdapter(), while getAdapterNode wraps the underlying record itself for
 * the toolbar layer.
 */
package com.valbenia.dma.persistence;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;
import com.valbenia.ui.toolbar.internal.CtbBeanActionButton;
import com.valbenia.ui.toolbar.internal.CtbBeanActionMenuItem;
import com.valbenia.ui.toolbar.internal.CtbBeanMenuButton;
import com.valbenia.ui.toolbar.internal.CtbBeanMenuGroup;
import com.valbenia.ui.toolbar.internal.CtbBeanSeparator;
import com.valbenia.ui.toolbar.internal.CtbBeanSubMenuItem;
import com.valbenia.ui.toolbar.internal.CtbBeanToolbar;

public final class DmpToolbarNode extends DmpRecord
{
  protected DmpToolbarNode()
  {
    super(MetaModel_All._Root_ToolbarNode.getPathInSchema());
  }
  
  /**
   * Returns null when no record is bound, so callers must check the result before use. Otherwise
   * each call creates a new CtbAdapterNode around the same record, so two calls do not return the
   * same instance.
   */
  public CtbAdapterNode getAdapterNode()
  {
    final Adaptation record = getRecord();
    if (record == null)
      return null;
    return new CtbAdapterNode(record);
  }
  
  /* Getters */
  public Integer getID()
  { return (Integer) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._Id); }
  
  /**
   * The parent is held as a String while getID returns an Integer, so comparing a node's parent
   * with another node's identifier needs a conversion.
   */
  public String getParent()
  { return (String) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._Parent); }
  
  /**
   * get_int returns a primitive, unlike the boxed value returned by getID.
   */
  public int getOrdering()
  { return mdpAdapter().get_int(MetaModel_All._Root_ToolbarNode._Ordering); }
  
  public CtbBeanToolbar getToolbar()
  { return (CtbBeanToolbar) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._Toolbar); }
  
  public CtbBeanActionButton getActionButton()
  { return (CtbBeanActionButton) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._ActionButton); }
  
  public CtbBeanMenuButton getMenuButton()
  { return (CtbBeanMenuButton) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._MenuButton); }
  
  public CtbBeanSeparator getSeparator()
  { return (CtbBeanSeparator) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._Separator); }

  public CtbBeanMenuGroup getMenuGroup()
  { return (CtbBeanMenuGroup) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._MenuGroup); }

  public CtbBeanActionMenuItem getActionMenuItem()
  { return (CtbBeanActionMenuItem) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._ActionMenuItem); }

  public CtbBeanSubMenuItem getSubMenuItem()
  { return (CtbBeanSubMenuItem) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._SubMenuItem); }
  
  /* Setters */
  public void setParent(final String aParentId)
  { mdpAdapter().setValue(aParentId, MetaModel_All._Root_ToolbarNode._Parent); }
  
  /**
   * The int position is autoboxed before storage and read back through get_int by getOrdering.
   */
  public void setOrdering(final int aPosition)
  { mdpAdapter().setValue(aPosition, MetaModel_All._Root_ToolbarNode._Ordering); }
  
  /**
   * Each bean setter writes only its own slot and leaves the other six slots untouched.
   */
  public void setToolbar(final CtbBeanToolbar aBean)
  { mdpAdapter().setValue(aBean, MetaModel_All._Root_ToolbarNode._Toolbar); }

  public void setActionButton(final CtbBeanActionButton aBean)
  { mdpAdapter().setValue(aBean, MetaModel_All._Root_ToolbarNode._ActionButton); }

  public void setMenuButton(final CtbBeanMenuButton aBean)
  { mdpAdapter().setValue(aBean, MetaModel_All._Root_ToolbarNode._MenuButton); }
  
  public void setSeparator(final CtbBeanSeparator aBean)
  { mdpAdapter().setValue(aBean, MetaModel_All._Root_ToolbarNode._Separator); }
  
  public void setMenuGroup(final CtbBeanMenuGroup aBean)
  { mdpAdapter().setValue(aBean, MetaModel_All._Root_ToolbarNode._MenuGroup); }

  public void setActionMenuItem(final CtbBeanActionMenuItem aBean)
  { mdpAdapter().setValue(aBean, MetaModel_All._Root_ToolbarNode._ActionMenuItem); }

  public void setSubMenuItem(final CtbBeanSubMenuItem aBean)
  { mdpAdapter().setValue(aBean, MetaModel_All._Root_ToolbarNode._SubMenuItem); }
}
