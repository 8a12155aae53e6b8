/*
 * Gathers the nodes of one table that are shown as tabs and sorts them into tab order. It also
 * reads table-level view settings. Callers pass each node to registerNode, then call finalize once
 * before getTabsNodes if they need the sorted order. getMainTabLabel and getDefaultViewForGroups
 * read the table's default view properties through AdaptationTableBridge and fall back when there
 * are none.
 */
package com.daldador.base.schema.view;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.schema.SchemaNodeContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@EBXInternalAPI
public final class TableNodesDisplayConfiguration {
  private final CfTableFunction table;
  /**
   * Holds nodes in registration order until finalize sorts the list in place. getTabsNodes hands
   * out this same list.
   */
  private final List<TNode> nodesAsTabs = new ArrayList<TNode>();
  
  public TableNodesDisplayConfiguration(CfTableFunction aTableFunction){
    this.table = aTableFunction;
  }

  /**
   * A node is kept only if it has view properties and its display mode is tab. Nodes with no
   * properties or no mode, and nodes in default, inline, collapsed, expanded or link mode, are
   * skipped. This guarantees the comparator below finds non-null properties.
   */
  public void registerNode(TNode aNode){
    final DefaultViewProperties displayModeProperties = aNode.getDefaultViewProperties();
    if(displayModeProperties == null){
      return;
    }
    final NodeDisplayMode nodeDisplayMode = displayModeProperties.getNodeDisplayModeOnDisplayMode();
    if(nodeDisplayMode == null){
      return;
    }
    if(nodeDisplayMode.isDefaultMode() || nodeDisplayMode.isInlineMode()){
      return;
    }
    if (nodeDisplayMode.isTabMode()){
      nodesAsTabs.add(aNode);
    }
  }

  public void finalize(SchemaNodeContext aContext){
    if(nodesAsTabs.isEmpty()){
      return;
    }
    sortTabsNodes();
  }

  private void sortTabsNodes() {
    // Example: tab orders null at tree index 5, 2, 1, and null at tree index 3 sort as null at 3,
    // null at 5, then 1, then 2.
    Collections.<TNode>sort(this.nodesAsTabs, new Comparator<TNode>() {
      @Override
      public int compare(TNode node1, TNode node2) {
        final Integer orderNode1 = node1.getDefaultViewProperties().getTabOrder();
        final Integer orderNode2 = node2.getDefaultViewProperties().getTabOrder();
        if((orderNode1 == null) && (orderNode2 == null)){
          // If there is no order set for both nodes use index in tree
          return node1.getIndexInTree() - node2.getIndexInTree();
        }
        if(orderNode1 == null){
          // only node1 has no order: node1 comes first
          return -1;
        }
        if(orderNode2 == null){
          // only node2 has no order: node2 comes first
          return 1;
        }
        return  orderNode1 - orderNode2;
      }
    });
  }

  public List<TNode> getTabsNodes() {
    return this.nodesAsTabs;
  }

  /**
   * Returns the table node reached from the table function's own node.
   */
  public TNode getTable(){
    return this.table.getTNode().getTableTNode();
  }

  /**
   * Returns null when the table has no default view properties.
   */
  public UserMessage getMainTabLabel(){
    DefaultTableViewProperties defaultTableViewProperties = AdaptationTableBridge.getDefaultTableViewProperties(table);
    if(defaultTableViewProperties==null) {
      return null;
    }
    return defaultTableViewProperties.getMainTabLabelUserMessage();
  }

  /**
   * Get the default view for groups
   * @return  the {@link NodeDisplayMode} to use for group by default in view mode
   */
  public NodeDisplayMode getDefaultViewForGroups(){
    // retrieve table properties
    DefaultTableViewProperties defaultTableViewProperties = AdaptationTableBridge.getDefaultTableViewProperties(table);
    // Without table view properties, groups fall back to DEFAULT_MODE. Otherwise the properties
    // decide.
    if (defaultTableViewProperties==null)
      return NodeDisplayMode.DEFAULT_MODE;
    return defaultTableViewProperties.getNodeDisplayModeOnDefaultViewForGroups();
  }
}
