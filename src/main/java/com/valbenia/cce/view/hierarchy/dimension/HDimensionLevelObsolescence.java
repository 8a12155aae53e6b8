/*
 * Tracks whether the tables behind a dimension level have changed since they were last checked. It
 * records the view count of the level's table and of the table holding the link node, when that is
 * a different instance. isObsoleteAndUpdate compares those counts with the current ones and stores
 * new counts for the tables that changed. Relational tables are always reported obsolete.
 */
package com.valbenia.cce.view.hierarchy.dimension;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevelHelper;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.hierarchy.DimensionLevel;

import java.util.ArrayList;
import java.util.List;

public final class HDimensionLevelObsolescence 
{
  private final List<ObsolescenceElement> elements = new ArrayList<ObsolescenceElement>();
  
  public HDimensionLevelObsolescence(DimensionLevel aLevel)
  {
    final AdaptationTable levelTable = aLevel.getTable();
    if(levelTable != null)
      addElement(levelTable);
    
    final AdaptationTable linkTable = HriDimensionLevelHelper.getTableContainingTheLinkNode(((HDimensionLevel)aLevel).getCore());
    // Reference comparison keeps the same table from being tracked twice.
    if(linkTable != null && linkTable != levelTable)
      addElement(linkTable);
    
    update();
  }
  
  public boolean isObsoleteAndUpdate()
  {
    boolean isObsolete = false;
    // The loop does not stop at the first obsolete element, so every element refreshes its stored
    // count in one call.
    for(ObsolescenceElement e: elements)
      if(e.isObsoleteAndUpdate())
        isObsolete = true;
    return isObsolete;
  }
  
  private void update()
  {
    for(ObsolescenceElement e: elements)
      e.update();
  }
  
  private void addElement(AdaptationTable aTable)
  {
    elements.add(new ObsolescenceElement(aTable));
  }
  
  private static final class ObsolescenceElement
  {
    private final AdaptationTable table;
    private int viewCount;
    
    private ObsolescenceElement(AdaptationTable aTable)
    {
      table = aTable;
      update();
    }
    
    private void update()
    {
      viewCount = AdaptationTableBridge.getViewCount(table);
    }
    
    private boolean isObsoleteAndUpdate()
    {
      // A relational table always reports obsolete, and its view count is not compared.
      if(AdaptationTableBridge.isRelationalTable(table))
        return true;
      
      // For example, a stored count of 5 against a current count of 6 stores 6 and returns true;
      // the next call with 6 returns false.
      if(viewCount != AdaptationTableBridge.getViewCount(table))
      {
        update();
        return true;
      }
      return false;
    }
  }
}
