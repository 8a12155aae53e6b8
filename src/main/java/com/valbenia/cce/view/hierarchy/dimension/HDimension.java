/*
 * Wraps a core dimension as a flat, ordered list of levels. The constructor builds the level chain
 * with HDimensionBuilder and indexes levels by path. From that index it picks the start level from
 * the dimension's last level and the target level from its target reference, and it flattens the
 * chain from the start level. In the flat list, the level directly after a recursive level is
 * skipped. Levels can then be looked up by reference, path, index or the table of a record.
 */
package com.valbenia.cce.view.hierarchy.dimension;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.dimension.build.HDimensionBuilder;
import com.valbenia.cce.view.hierarchy.utils.HLeafRequestFactory;
import com.valbenia.hierarchy.Dimension;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionPath;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class HDimension implements Dimension 
{
  public static Dimension extract(HriDimensionLevel aDimension) { return new HDimension(aDimension); }
  
  private final DimensionLevel startLevel;
  private final DimensionLevel targetLevel;
  private final List<DimensionLevel> levels;
  /**
   * Filled from the level returned by the builder up through its ancestors; the level with no
   * parent is not stored, so lookups for it give null.
   */
  private final Map<DimensionPath, DimensionLevel> levelMap = new HashMap<DimensionPath, DimensionLevel>();
  private final HriDimensionLevel dimension;
  
  private HDimension(HriDimensionLevel aDimension)
  {
    dimension = aDimension;
    HriDimensionLevel coreTargetLevel = aDimension.getTargetLevel();
    for(DimensionLevel level = new HDimensionBuilder(aDimension).build(); level.getParent() != null; level = level.getParent())
      levelMap.put(level.getPath(), level);
 
    final HDimensionPath rootPath = new HDimensionPath(aDimension.getLastLevel().getReference());
    final HDimensionPath targetPath = new HDimensionPath(coreTargetLevel.getReference());
    
    // Null when the last level's path is not among the stored levels.
    this.startLevel = getLevel(rootPath);
    DimensionLevel l = getLevel(targetPath);
    // When the found level's parent is recursive, that parent becomes the target, so a recursive
    // pair is targeted through its first level.
    this.targetLevel = (l != null && l.getParent().isRecursive())? l.getParent() : l;
  
    // Must run after startLevel is set, since the walk starts there.
    this.levels = buildLevels();
  }
  
  @Override
  public Request getLeavesRequest()
  {
    return new HLeafRequestFactory().buildRequest(dimension.getTargetLevel());
  }
  
  public DimensionLevel getStartLevel()
  {
    return startLevel;
  }
  
  @Override
  public DimensionLevel getTargetLevel() 
  {
    return targetLevel;
  }
  
  @Override
  public DimensionLevel getLevel(String aLevelReference) 
  {
    final HDimensionPath path = new HDimensionPath(aLevelReference);
    return levelMap.get(path);
  }
  
  @Override
  public DimensionLevel getLevel(int aLevelIndex) 
  {
    // Indexes at or past the end give null rather than an exception.
    if(aLevelIndex >= levels.size())
      return null;
    
    return levels.get(aLevelIndex);
  }
  
  public DimensionLevel getLevel(DimensionPath aPath)
  {
    return levelMap.get(aPath);
  }
  
  @Override
  public List<DimensionLevel> getLevels()
  {
    return levels;
  }
  
  /**
   * True when any level follows a recursive level in the list. For example, [A, R(recursive), C]
   * returns true when C is reached, while a recursive last level gives false.
   */
  @Override
  public boolean isRagged()
  {
    boolean recursive = false;
    for(DimensionLevel l: levels)
    {
      if (recursive)
        return true;
      recursive = l.isRecursive();
    }
    return false;
  }

  @SuppressWarnings("deprecation")
  @Override
  public DimensionLevel getLevel(CfOccurrence aRecord) 
  {
    // A null record gives null.
    if(aRecord == null) return null;
    
    final Path tablePath = aRecord.getAdaptationTable().getTablePath();
    
    // The first match in list order wins. A level without a table, such as the root, is skipped,
    // and a match on a level's link table returns that level's target level.
    for(DimensionLevel level: levels)
    {
      AdaptationTable table = level.getTable();
      AdaptationTable linkTableIfAny = level.getLinkTableIfAny();
      if(table == null) 
        continue;
      
      if(table.getTablePath().equals(tablePath)) 
        return level;
      
      if(linkTableIfAny != null  && linkTableIfAny.getTablePath().equals(tablePath))
        return level.getTargetLevel();
    }
    return null;
  }

  @Override
  public String format() 
  {
    // The dimension is formatted as its start level's reference.
    return startLevel.getReference();
  }

  @Override
  public String getDimensionLevelXMLExpression()
  {
    return dimension.getDimensionLevelXMLExpression();
  }

  /**
   * Follows child links from the start level, and after a recursive level it advances two
   * children. For example, A -> R(recursive) -> R2 -> C gives [A, R, C].
   */
  private List<DimensionLevel> buildLevels()
  {
    List<DimensionLevel> levels = new ArrayList<DimensionLevel>();
    DimensionLevel level = startLevel;
    boolean recursive = false;
    while(level != null)
    {
      if(level.isRecursive()) 
        recursive = true;
      
      levels.add(level);
      level = level.getChild();
      if(recursive)
      {
        level = level.getChild();
        recursive = false;
      }
    }
    
    return levels;
  }
  
  /**
   * The returned iterator is positioned after the last element, so previous() walks the levels
   * from last to first.
   */
  public ListIterator<DimensionLevel> getLevelIteratorForReverse()
  {
    final ListIterator<DimensionLevel> iterator = this.levels.listIterator();
    while(iterator.hasNext())
    {
      iterator.next();
    }
    return iterator;
  }
}
