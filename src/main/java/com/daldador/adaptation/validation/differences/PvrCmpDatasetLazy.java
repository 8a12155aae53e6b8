/*
 * Pairs one dataset across a left and a right adaptation home, looking up each side only when
 * first needed and caching it in leftInstance and rightInstance. On the left, the optional
 * functional dataset name is tried first, with the shared dataset reference as fallback; the right
 * side always uses the reference. getNodeDifference and getDeltaTable both resolve the two sides,
 * return null when either is missing, and otherwise hand the comparison to DcsHelper.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.DcsDiffSpec;
import com.daldador.adaptation.DcsDiffTableSpec;
import com.daldador.adaptation.DcsHelper;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.service.comparison.DifferenceBetweenTables;
import com.valbenia.service.comparison.NodeDifference;

import java.util.Set;

/**
 * almost fully lazy implementation of CmpDataset, only the names of the adaptations are fixed at construction time, but not the
 * reference to the physical snapshot.
 */
final class PvrCmpDatasetLazy extends PvrCmpDataset
{
  /**
   * Both homes are required; the constructor rejects null, so every instance holds non-null homes.
   */
  private final AdaptationHome leftHome;
  private final AdaptationHome rightHome;

  private final AdaptationName datasetRef;
  /**
   * Name tried first on the left side; null means the left is looked up by datasetRef only.
   */
  private final String lastFunctionalDatasetNameOrNull;
  
  /**
   * Filled on the first lookup that finds something; a null result is not kept, so later calls
   * search again.
   */
  private Adaptation leftInstance;
  private Adaptation rightInstance;
  
  /**
   * Left home, right home and dataset reference must be non-null, otherwise
   * IllegalArgumentException; origDatasetName may be null.
   */
  PvrCmpDatasetLazy(AdaptationHome aLeftHome, AdaptationHome aRightHome, AdaptationName aDatasetRef, String origDatasetName)
  {
    if (aLeftHome==null) throw new IllegalArgumentException("A left home must be specified");
    if (aRightHome==null) throw new IllegalArgumentException("A right home must be specified");
    if (aDatasetRef==null) throw new IllegalArgumentException("A dataset must be specified");
    leftHome=aLeftHome;
    rightHome=aRightHome;
    datasetRef=aDatasetRef;
    lastFunctionalDatasetNameOrNull=origDatasetName;
  }

  /**
   * Builds a new instance instead of changing this one, so nothing cached here carries over and
   * the new name applies on its first lookup.
   */
  @Override PvrCmpDataset withLastFunctionalDatasetName(String aDatasetName)
  {
    return new PvrCmpDatasetLazy(leftHome, rightHome, datasetRef, aDatasetName);
  }
  
  /**
   * Looks up on every call and does not use or fill the rightInstance cache.
   */
  @Override public Adaptation getContentOnRight ()  { return rightHome.findAdaptationOrNull(datasetRef); }
  
  private Adaptation getLeftInstance()
  {
    if (leftHome==null) return null;
    if (leftInstance!=null) return leftInstance;
    // If the named dataset is not found, leftInstance stays null and the next step falls back to
    // datasetRef.
    if (lastFunctionalDatasetNameOrNull!=null) leftInstance=leftHome.findAdaptationOrNull(AdaptationName.forName(lastFunctionalDatasetNameOrNull));
    if (leftInstance==null) leftInstance=leftHome.findAdaptationOrNull(datasetRef);
    return leftInstance;    
  }
  
  private Adaptation getRightInstance()
  {
    if (rightHome==null) return null;
    if (rightInstance!=null) return rightInstance;
    rightInstance=rightHome.findAdaptationOrNull(datasetRef);
    return rightInstance;
  }
  
  @Override public NodeDifference getNodeDifference(TNode aNode)
  {
    // Only terminal values are compared; any other node yields null, meaning no difference.
    if (!aNode.isTerminalValue()) return null;
    
    Adaptation instanceOnLeft=getLeftInstance();
    Adaptation instanceOnRight=getRightInstance();
    // no instances => no comparison possible.
    if (instanceOnLeft==null) return null;
    if (instanceOnRight==null) return null;
    
    Object leftValue=instanceOnLeft.get(aNode);
    Object rightValue=instanceOnRight.get(aNode);
    // Equality follows the node's own rule rather than equals; equal values mean no difference.
    if (aNode.isInstanceEqual(leftValue, rightValue)) return null;
    return DcsHelper.buildNodeDifference(instanceOnLeft,instanceOnRight,aNode.getPathInSchema(),true);
  }
  

  @Override protected DifferenceBetweenTables getDeltaTable(Path aTablePath, Set<TNode> nodesToCompare)
  {
    Adaptation instanceOnLeft=getLeftInstance();
    Adaptation instanceOnRight=getRightInstance();
    // Either side missing yields null, the same result as no difference.
    if (instanceOnRight==null) return null;
    if (instanceOnLeft==null) return null;
    
    AdaptationTable tableOnLeft=instanceOnLeft.getTable(aTablePath);
    AdaptationTable tableOnRight=instanceOnRight.getTable(aTablePath);
    // The validation spec limits the table comparison to nodesToCompare.
    DcsDiffTableSpec aSpec=DcsDiffTableSpec.newDiffTableSpec(tableOnLeft,tableOnRight,DcsDiffSpec.getSpecForValidation(nodesToCompare));
    return DcsHelper.compareTables(aSpec,true);
  }

}
