/*
 * Pairs a left and right table with the comparison options (DcsDiffSpec) that drive a diff. Its
 * main logic, isTimeStampTrustable, applies a series of checks and returns false at the first one
 * that fails. Replication skips the stricter checks on shared root node, common timeline and
 * versions.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.cache.table.TblTable;

public final class DcsDiffTableSpec
  {
  private final TblTable leftTable;
  private final TblTable rightTable;
  private final DcsDiffSpec spec;
  
  /**
   * Builds a spec with the replication flag set, plus the caller's flag for replication at data
   * model compilation.
   */
  public static DcsDiffTableSpec newDiffTableSpecForReplication(AdaptationTable aLeftTable, AdaptationTable aRightTable, boolean aForReplicationAtDataModelCompilation)
    {
    DcsDiffSpec spec=new DcsDiffSpec(true,aForReplicationAtDataModelCompilation);
    return newDiffTableSpec(aLeftTable,aRightTable,spec);
    }
  
  public static DcsDiffTableSpec newDiffTableSpec(AdaptationTable aLeftTable, AdaptationTable aRightTable, DcsDiffSpec spec)
    {
    return new DcsDiffTableSpec(aLeftTable,aRightTable,spec);
    }
  
  public DcsDiffTableSpec(AdaptationTable aLeftTable, AdaptationTable aRightTable,DcsDiffSpec spec)
    {
    // Both arguments are cast to TblTable, so only tables backed by that implementation can be
    // passed.
    leftTable=(TblTable)aLeftTable;
    rightTable=(TblTable)aRightTable;
    this.spec = spec;
    }
  
  public DcsDiffTableSpec(AdaptationTable aLeftTable, AdaptationTable aRightTable)
    {
    this(aLeftTable,aRightTable,DcsDiffSpec.getDefaultInstance());
    }
  
  
  // ====================================================
  //
  // Accessor
  //
  // ====================================================
  
  TblTable getLeftTable()
    {
    return leftTable;
    }

  TblTable getRightTable()
    {
    return rightTable;
    }

  DcsDiffSpec getDiffSpec()
    {
    return spec;
    }
  
  /**
   * Any failing check returns false. For a plain diff of two root datasets that share the root
   * node and a timeline, with no inherited fields, and without both a version home and a function,
   * the result is true.
   */
  boolean isTimeStampTrustable()
    {
    if (this.spec.forReplicationAtDataModelCompilation)
      return false;
    CfContent leftContainer=leftTable.getContainerAdaptation();
    CfContent rightContainer=rightTable.getContainerAdaptation();
    
    if (!leftContainer.isRootAdaptation())
      return false;
    
    if (!rightContainer.isRootAdaptation())
      return false;
    
    TNodeRoot leftRootTNode=leftTable.getTableOccurrenceRootTNode();
    TNodeRoot rightRootTNode=rightTable.getTableOccurrenceRootTNode();
    
    if (leftRootTNode.isIncludingAnyInheritedField(spec.forReplication))
      return false;
    if (rightRootTNode.isIncludingAnyInheritedField(spec.forReplication))
      return false;

    // For replication, passing the root-container and inherited-field checks is enough.
    if (spec.forReplication)
      return true;
    
    if (leftRootTNode!=rightRootTNode)
      return false;
    
    if (!DcsUtils.isSameDataSetOnCommonTimeline(leftContainer, rightContainer))
      return false;
    
    // Fails only when either container's home is a version and either table's root node includes a
    // function.
    if ((leftContainer.getHome().isVersion() || rightContainer.getHome().isVersion())
         && (leftRootTNode.isIncludingAnyFunction() || rightRootTNode.isIncludingAnyFunction()))
      return false;
    
    return true;
    }


  }
