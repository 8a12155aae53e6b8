package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives access to the toolbars stored in a toolbar table.
 * <p>
 * A <code>CtbAdaptaterTable</code> is built from the table containing the toolbar nodes.
 */

public final class CtbAdaptaterTable {
  
  private final AdaptationTable toolbarTable;

  /**
   * <p>Creates an adapter on the given toolbar table.</p>
   * 
   */
  protected CtbAdaptaterTable(AdaptationTable aTable) {
    super();
    toolbarTable=aTable;
  }
  
  /**
   * Returns the toolbar nodes that define a toolbar.
   * 
   * @return the toolbar nodes that define a toolbar
   */
  public final List<CtbAdapterNode> getToolbars() {
    // The constructor accepts null, so a missing table is detected only when toolbars are
    // requested.
    if (toolbarTable==null) {
      throw new IllegalStateException("Toolbars table is not defined.");
    }
    
    String formatPath=MetaModel_All._Root_ToolbarNode._Toolbar.format();
    // Only nodes whose toolbar field is set define a toolbar. Nodes without it are left out of the
    // list.
    String predicate = "osd:is-not-null("+formatPath+")";
    
    List<CtbAdapterNode> toolbars = new ArrayList<>();
    // Try-with-resources closes the request result even if wrapping a record throws.
    try(RequestResult result=toolbarTable.createRequestResult(predicate)) {
      Adaptation aRecord=null;
      while ((aRecord=result.nextAdaptation())!=null) {
        toolbars.add(new CtbAdapterNode(aRecord));
      }
    }
    return toolbars;
  }
  
  /**
   * Generates the XML Hierarchy to inject into the content given to
   * the toolbar hierarchical view.
   * 
   * @return the XML snippet, with the {@code &lt;dimension&gt;} element as root
   */
  public final static String getToolbarHierarchyViewXml() {
    // The table and parent paths are absolute in the schema, while the order path is relative to
    // the record root.
    Path TOOLBAR_FULL_PATH=MetaModel_All._Root_ToolbarNode.getPathInSchema();
    Path TOOLBAR_PARENT_FULL_PATH=MetaModel_All._Root_ToolbarNode.getPathInSchema().add(MetaModel_All._Root_ToolbarNode._Parent);
    Path TOOLBAR_ORDER_LOCAL_PATH=Path.ROOT.add(MetaModel_All._Root_ToolbarNode._Ordering);


    StringBuilder sb=new StringBuilder();   
    sb.append("<dimension version=\"3\"><levelNode>");
    sb.append("<dimensionTablePath>");
    sb.append(TOOLBAR_FULL_PATH.format());
    sb.append("</dimensionTablePath>");
    sb.append("<reference>target:");
    sb.append(TOOLBAR_FULL_PATH.format());
    sb.append("</reference>");  
    sb.append("<childLevels><levelNode>");
    sb.append("<dimensionTablePath>");
    sb.append(TOOLBAR_FULL_PATH.format());
    sb.append("</dimensionTablePath>");
    // The child level points back at the same table through the parent field, so toolbar nodes
    // nest under their parent at any depth.
    sb.append("<reference>recursive:");
    sb.append(TOOLBAR_PARENT_FULL_PATH.format());
    sb.append("</reference>");
    sb.append("<orderPath>");
    sb.append(TOOLBAR_ORDER_LOCAL_PATH.format());
    sb.append("</orderPath>");
    sb.append("</levelNode></childLevels>");
    sb.append("</levelNode></dimension>");
    return sb.toString();
  }
  
  /**
   * Returns the table containing toolbars.
   * 
   * @return the table containing toolbars
   */
  public final AdaptationTable getToolbarTable() {
    return toolbarTable;
  }


}
