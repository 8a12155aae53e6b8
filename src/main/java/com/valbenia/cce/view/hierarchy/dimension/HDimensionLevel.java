/*
 * Represents one node in a dimension's level chain, wrapping a core dimension level. Label,
 * filter, request, sort and table queries are delegated to the core level, while this class keeps
 * the structure: parent, child, index, recursive flag and link. Parent and link are fixed at
 * construction, and the child is attached later through setChild, so a builder links levels
 * top-down. A recursive level is its own target, its child is the paired level, and that child's
 * child is the next non-recursive level. Equality and hashing use the formatted path only.
 */
package com.valbenia.cce.view.hierarchy.dimension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionPath;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLevelInternal;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.DimensionPath;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UILabelRendererForHierarchy;
import com.valbenia.ui.UILabelRenderers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class HDimensionLevel implements DimensionLevel, DimensionLevelInternal
{
  private final HriDimensionLevel level;
  private final HDimensionLink link;
  /**
   * Rebuilt from the formatted path so equality and hashing rely on the string form.
   */
  private final HDimensionPath path;
  private final DimensionLevelInternal parent;
  private final boolean recursive;
  private final int index;
  /**
   * Cached from the formatted path at construction, which keeps it consistent with equals.
   */
  private final int hash;
  
  /**
   * Null until setChild is called, and null on the last level of the chain.
   */
  private DimensionLevelInternal child;
  /**
   * Created lazily by the first isObsoleteAndUpdateViewCount call.
   */
  private HDimensionLevelObsolescence obsolescence;

  public HDimensionLevel(HriDimensionLevel aLevel, DimensionPath aDimensionPath, DimensionLevelInternal aParent,
      DimensionLink aDimensionLink, int anIndex, boolean aRecursive)
  {
    level = aLevel;
    path = new HDimensionPath(aDimensionPath.format());
    // Any DimensionLink that is not an HDimensionLink fails this cast.
    link = (HDimensionLink) aDimensionLink;
    parent = aParent;
    index = anIndex;
    recursive = aRecursive;
    hash = path.format().hashCode();
  }
  
  /**
   * The root has the ROOT path, no parent, index 0 and is not recursive; getTable returns null for
   * it.
   */
  public static HDimensionLevel buildRoot(HriDimensionLevel aLastLevel, DimensionLink aTargetLink) 
  {
    return new HDimensionLevel(aLastLevel, HriDimensionPath.ROOT, null, aTargetLink, 0, false);
  }
  
  @Override
  public int getIndex()
  {
    return index;
  }
  
  public HriDimensionLevel getCore()
  {
    return level;
  }
  
  public HriDimensionLevel getHriDimensionLevel()
  {
    return level;
  }
  
  /**
   * The first call records the current view counts and reports obsolete. Later calls compare
   * against those counts and refresh them.
   */
  public boolean isObsoleteAndUpdateViewCount()
  {
    if(obsolescence == null)
    {
      obsolescence = new HDimensionLevelObsolescence(this);
      return true;
    }
    return obsolescence.isObsoleteAndUpdate();
  }
  
  @Override
  public boolean isSpecificLabelRenderer()
  {
    final UILabelRenderers labelRenderer = level.getLabelRenderer();
    if(labelRenderer == null)
      return false;
    
    return labelRenderer.isSpecificLabelRenderer();
  }
  
  /**
   * Null unless the core level has a specific label renderer.
   */
  @Override
  public UILabelRendererForHierarchy getLabelRenderer()
  {
    final UILabelRenderers labelRenderer = level.getLabelRenderer();
    if(labelRenderer != null && labelRenderer.isSpecificLabelRenderer())
      return labelRenderer.getSpecificHierarchyLabelRendererOrNull();
    
    return null;
  }
  
  @Override
  public void setUserFilter(AdaptationFilter aFilter)
  {
    level.setUserFilter(aFilter);
  }

  @Override
  public AdaptationFilter getFilter()
  {
    return level.getLevelAndUserFilter();
  }

  /**
   * Walks down targets until a level reports isTarget. A recursive level is its own target, so the
   * walk jumps to its non-recursive target to avoid looping on itself.
   */
  @Override
  public DimensionLevel getLeafLevel()
  {
    DimensionLevel level = this;
    while(level != null && !level.isTarget())
    {
      final DimensionLevel next = level.getTargetLevel();
      level = next == level ? level.getNonRecursiveTargetLevel() : next;
    }
    return level;
  }
  
  @Override
  public String getLabel(DisplayPolicy aDisplayPolicy) 
  {
    return level.getLabel(aDisplayPolicy);
  }
  
  @Override
  public Request getLevelRequest() 
  {
    return level.buildLevelRequest();
  }
 
  @Override
  public List<SchemaNode> getLabelFieldNodes(Locale aLocale) 
  {
    // A new list is returned, so callers can change it without touching the core level's list.
    return new ArrayList<>(level.getLabelFieldNodes(aLocale));
  }
  
  @Override
  public List<String> getExpressionCriterionOrDefault(Locale aLocale, String aCriteria)
  {
    final UILabelRenderers labelRenderer = level.getLabelRenderer();
    // Empty when the core level has no label renderer.
    if(labelRenderer == null)
      return new ArrayList<>();
    
    return labelRenderer.getExpressionCriterionOrDefault(aLocale, aCriteria);
  }
  
  @Override
  public String getReference()
  {
    return level.getReference();
  }
  
  public boolean isAllLevel()
  {
    return level.isAllLevel();
  }
  
  @Override
  public Path getOrderingFieldPath()
  {
    return level.getOrderingFieldPath();
  }
  
  @Override
  public RequestSortCriteria getSortCriteria()
  {
    return level.getLevelSortCriteria();
  }
  
  @Override
  public DimensionLevelInternal getParent()
  {
    return parent;
  }
  
  @Override
  public DimensionLevelInternal getChild()
  {
    return child;
  }
  
  public void setChild(DimensionLevelInternal aChild)
  {
    this.child = aChild;
  }
  
  /**
   * A recursive level is its own source. If the grandparent is recursive, the parent is that
   * pair's second level, so the grandparent is returned instead. The root gives null.
   */
  @Override
  public DimensionLevel getSourceLevel()
  {
    if(isRecursive()) return this;
    
    if(getParent() != null && getParent().getParent() != null && getParent().getParent().isRecursive())
      return getParent().getParent();
    
    return getParent();
  }
  
  @Override
  public DimensionLevel getTargetLevel()
  {
    if(isRecursive()) return this;
    return child;
  }

  @Override
  public DimensionLevel getNonRecursiveTargetLevel()
  {
    // The grandchild, which skips the recursive level's paired child; non-recursive levels give
    // null.
    if(isRecursive())
      return child.getChild();
    
    return null;
  }
  
  @Override
  public DimensionLevel getNonRecursiveSourceLevel()
  {
    if(isRecursive())
    {
      // Null when the recursive level hangs directly under the root.
      if(parent.isRoot()) return null;
      return parent;
    }
    return null;
  }
  
  @Override
  public AdaptationTable getTable()
  {
    if(isRoot())
    {
      return null;
    }
    else
    {
      return level.getTable();
    }
  }
  
  @Override
  public boolean isRoot()
  {
    return parent == null;
  }
  
  @Override
  public DimensionLink getLink()
  {
    return link;
  }
  
  @Override
  public DimensionLink getLinkForTargetLevel(DimensionLevel aTargetLevel)
  {
    // Non-recursive levels delegate to their link. A recursive level uses its own link when it is
    // the target and its child's link otherwise.
    if(!isRecursive())
      return link.getLinkForTargetLevel(aTargetLevel);
    
    if(this == aTargetLevel)
    {
      return link;
    }
    else
    {
      return child.getLink();
    }
  }
  
  @Override
  public boolean isRecursive()
  {
    return recursive;
  }
  
  @Override
  public boolean isTarget()
  {
    // A recursive level is terminal when it has no grandchild; any other level is terminal when it
    // has no child.
    return isRecursive() ? 
        getNonRecursiveTargetLevel() == null : 
          getTargetLevel() == null;
  }
  
  @Override
  public String toString()
  {
    return path.format();
  }
  
  @Override
  public DimensionPath getPath()
  {
    return path;
  }

  /**
   * Typed access to the child; the cast fails if the child was set to another
   * DimensionLevelInternal implementation.
   */
  public HDimensionLevel child() 
  {
    return (HDimensionLevel) child;
  }

  @Override
  public AdaptationTable getLinkTableIfAny() 
  {
    return level.getJoinTableIfAny();
  }
  
  @Override
  public boolean isSkippedTargetLevelFor(Member aParent) 
  {
    // True only when the parent member is not recursive, its target level is not this level, and
    // its alternate target level is this level.
    if(aParent.isRecursive())
      return false;
    
    final DimensionLevel targetLevel = aParent.getTargetLevel();
    if(targetLevel.equals(this))
      return false;

    final DimensionLevel alternateTargetLevel = aParent.getAlternateTargetLevel();
    return (alternateTargetLevel != null && alternateTargetLevel.equals(this));
  }

  @Override
  public DstDatasetWithContentType getDstDatasetWithContentType()
  {
    return level.getDataset();
  }
  
  @Override
  public Adaptation getDataset()
  {
    return this.level.getDataset().asAdaptation();
  }
  
  @Override
  public SchemaNode getTableSchemaNode()
  {
    return level.getTableSchemaNode();
  }
  
  public boolean isAncestorList()
  {
    return level.isAncestorMultiOccurrenced();
  }
  
  @SuppressWarnings("squid:S1201")
  @Override 
  public boolean equals(Object o) 
  {
    // Any two HDimensionLevel objects with equal formatted paths are equal, whatever core level
    // they wrap.
    if(o == null) return false;
    if(!(o instanceof HDimensionLevel)) return false;
    final HDimensionLevel level = (HDimensionLevel) o;
    return level.getPath().format().equals(this.getPath().format());
  }
  
  @SuppressWarnings("squid:S2098")
  @Override 
  public int hashCode() 
  {
    return hash;
  }
  
  @Override
  public String getDimensionLevelXMLExpression()
  {
    // A recursive level reports its paired child's expression.
    if(isRecursive())
      return getChild().getDimensionLevelXMLExpression();
    
    return this.level.getDimensionLevelXMLExpression();
  }

  @Override
  public boolean isRecursiveTerminal()
  {
    return level.isRecursiveTerminal();
  }

  @Override
  public boolean isEnumerationTableRef()
  {
    return level.isEnumerationTableRef();
  }
}
