package com.valbenia.view.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.Path;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.List;

/**
 * An entry point for EBX API utils.
 */
@EBXAddonAPI
public class HierarchyUtils
{

  /**
   * Return the record of the child member for the give parent member and the child record XPath expression.
   * 
   * @param _parentMember The parentMember
   * @param _childXPathExpression The XPath expression of the child record, which can be relative or absolute.
   * 
   * @return The record. null if there is no record satisfying the expression.
   */
  public static Adaptation getMemberRecordForXpathExpression(Member _parentMember, String _childXPathExpression)
  {
    // Either argument null returns null before any member cast or record lookup is attempted.
    if(_parentMember == null || _childXPathExpression == null)
    {
      return null;
    }

    // The cast requires an HMember; any other Member implementation throws ClassCastException
    // here.
    return new TargetOccurrenceData((HMember) _parentMember, _childXPathExpression).getTargetOccurrence();
  }
  
  /**
   * Obtain the target level of a record predicate expression according to the given parent member.
   * 
   * @param _parentMember The parentMember
   * @param _childXPathExpression The XPath expression of the child record, which can be relative or absolute.
   * 
   * @return The {@link DimensionLevel} corresponding to the target level of record predicate expression.
   */
  public static DimensionLevel getNewlyCreatedRecordTargetLevel(final Member _parentMember, final String _childXPathExpression) 
  {
    // Same lookup as above; the level is null whenever no single record matches the expression or
    // the query fails.
    return new TargetOccurrenceData((HMember) _parentMember, _childXPathExpression).getTargetLevel();
  }
  
  //////////////////////////////////////////////////////////////////
  // TargetOccurrenceData
  //////////////////////////////////////////////////////////////////

  /**
   * Contains data relating to children records.
   */
  public static final class TargetOccurrenceData
  {
    private final Adaptation targetOccurrence;
    private final DimensionLevel targetLevel;

    /**
     * The Main constructor to instantiate one element of the children record list according to the parent definition.
     * 
     * @param _parentNode The parent node
     * @param _targetOccurrence The created record
     */
    public TargetOccurrenceData(Member _parentNode, Adaptation _targetOccurrence)
    {
      targetOccurrence = _targetOccurrence;
      targetLevel = getTargetLevel(_parentNode, targetOccurrence.getContainerTable());
    }

    TargetOccurrenceData(HMember _parentNode, String _childXPathExpression)
    {
      // The table named by the expression is compared with the parent's target level table; if
      // they differ or there is none, the alternate level's table is used when that level exists.
      Path tablePath = XPathUtils.getTablePath(_childXPathExpression);
      DimensionLevel parentTargetLevel = _parentNode.getTargetLevel();
      AdaptationTable targetTable = parentTargetLevel == null ? null : parentTargetLevel.getTable();
      if (targetTable == null || tablePath != targetTable.getTablePath())
      {
        //Not target level or Cursor refers to non recursive table
        DimensionLevel nonRecursiveTargetLevel = _parentNode.getAlternateTargetLevel();
        if (nonRecursiveTargetLevel != null)
        {
          targetTable = nonRecursiveTargetLevel.getTable();
        }
      }
      // No table on either level leaves record and level null.
      if (targetTable == null)
      {
        targetOccurrence = null;
        targetLevel = null;
        return;
      }
      String predicate = XPathExpressionUtils.extractPredicateExpression(_childXPathExpression);
      List<?> occurrences;
      try
      {
        // Any failure while selecting is logged at debug level and reported as no match; nothing
        // propagates to the caller.
        occurrences = targetTable.selectOccurrences(predicate);
      }
      catch (Exception e)
      {
        VM.log.kernelDebug(e.getMessage());
        targetOccurrence = null;
        targetLevel = null;
        return;
      }
      // Exactly one record is required; zero or several matches both leave record and level null,
      // and only the log message differs.
      if (occurrences.size() != 1)
      {
        if (occurrences.size() == 0)
        {
          VM.log.kernelDebug("Warning: No node for:" + _childXPathExpression);
        }
        if (occurrences.size() > 1)
        {
          VM
              .log
              .kernelDebug("Warning: Ambiguous multiple nodes for:"
                  + _childXPathExpression);
        }
        targetOccurrence = null;
        targetLevel = null;
        return;
      }
      targetOccurrence = (Adaptation) occurrences.get(0);
      // The level is resolved against the table actually queried, which may belong to the
      // alternate level.
      targetLevel = getTargetLevel(_parentNode, targetTable);
    }

    public DimensionLevel getTargetLevel()
    {
      return targetLevel;
    }

    /**
     * Tables are compared by identity. The recursive target level wins when both levels share the
     * table; neither owning it gives null.
     */
    private DimensionLevel getTargetLevel(Member _parentNode, AdaptationTable _targetTable)
    {
      DimensionLevel l_recursiveLevel = _parentNode.getTargetLevel();
      DimensionLevel l_nonRecursiveLevel = _parentNode.getAlternateTargetLevel();
      if (l_recursiveLevel != null && l_recursiveLevel.getTable() == _targetTable)
      {
        return l_recursiveLevel;
      }
      if (l_nonRecursiveLevel != null && l_nonRecursiveLevel.getTable() == _targetTable)
      {
        return l_nonRecursiveLevel;
      }
      return null;
    }

    /****************/
    /* Data Getters */
    /****************/

    Adaptation getTargetOccurrence()
    {
      return targetOccurrence;
    }
  }
}
