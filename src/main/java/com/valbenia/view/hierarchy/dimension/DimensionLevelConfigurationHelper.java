/*
 * Provides static configuration helpers for a DimensionLevel: all but isOriginLinkFieldDateType
 * cast the level to HDimensionLevel and forward to the object from getHriDimensionLevel() to read
 * or set the ordering field, sort criteria, label expressions and predicate specs. In those
 * forwarding methods a level of another implementation raises ClassCastException, and a null level
 * raises NullPointerException.
 */
package com.valbenia.view.hierarchy.dimension;

import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimensionHelper;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.schema.Path;
import com.valbenia.ui.UILabelRendererExpression;

import java.util.List;
import java.util.Locale;

/**
 * <b>Internal API</b>. APIs available on DimensionLevel for configuration purpose only.
 * 
 */
@EBXInternalAPI
public final class DimensionLevelConfigurationHelper
{
  public static List<TNode> getOrderingFieldCandidates(DimensionLevel aDimensionLevel)
  {
    return ((HDimensionLevel) aDimensionLevel).getHriDimensionLevel().getOrderingFieldCandidates();
  }

  /**
   * Validity is decided solely by the level's underlying object; this helper adds no check of its
   * own, and setOrderingFieldPath here does not call it.
   */
  public static boolean isOrderingFieldPathValid(Path orderingPath, DimensionLevel aDimensionLevel)
  {
    return ((HDimensionLevel) aDimensionLevel).getHriDimensionLevel().isOrderingFieldPathValid(
        orderingPath);
  }

  public static void setOrderingFieldPath(Path orderingPath, DimensionLevel aDimensionLevel)
  {
    ((HDimensionLevel) aDimensionLevel).getHriDimensionLevel()
        .setOrderingFieldPath(orderingPath);
  }

  public static void setSortCriteria(RequestSortCriteria sortCriteria, DimensionLevel aDimensionLevel)
  {
    ((HDimensionLevel) aDimensionLevel).getHriDimensionLevel().setLevelSortCriteria(sortCriteria);
  }

  public static void setLocalizedExpressionForLabel(String labelExpression, Locale aLocale,
      DimensionLevel aDimensionLevel)
  {
    ((HDimensionLevel) aDimensionLevel).getHriDimensionLevel()
        .setLocalizedExpressionForLabel(labelExpression, aLocale);
  }

  /**
   * Returns whatever the underlying object holds for the locale; no fallback to
   * getDefaultLabelExpression is made in this helper.
   */
  public static UILabelRendererExpression getLocalizedLabelExpression(Locale aLocale,
      DimensionLevel aDimensionLevel)
  {
    return ((HDimensionLevel) aDimensionLevel).getHriDimensionLevel().getLocalizedLabelExpression(
        aLocale);
  }

  public static UILabelRendererExpression getDefaultLabelExpression(DimensionLevel aDimensionLevel)
  {
    return ((HDimensionLevel) aDimensionLevel).getHriDimensionLevel().getDefaultLabelExpression();
  }

  public static void setPredicateSpec(XPsPredicateSpec aPredicateSpec, DimensionLevel aDimensionLevel)
  {
    ((HDimensionLevel) aDimensionLevel).getHriDimensionLevel().setPredicateSpec(aPredicateSpec);
  }

  public static XPsPredicateSpec getPredicateSpec(DimensionLevel aDimensionLevel)
  {
    return ((HDimensionLevel) aDimensionLevel).getHriDimensionLevel().getPredicateSpec();
  }
  
  /**
   * The join predicate spec is read and set through its own pair of methods, apart from
   * getPredicateSpec and setPredicateSpec.
   */
  public static XPsPredicateSpec getJoinPredicateSpec(DimensionLevel aDimensionLevel)
  {
    return ((HDimensionLevel) aDimensionLevel).getHriDimensionLevel().getJoinPredicateSpec();
  }

  public static void setJoinPredicateSpec(XPsPredicateSpec aPredicateSpec, DimensionLevel aDimensionLevel)
  {
    ((HDimensionLevel) aDimensionLevel).getHriDimensionLevel().setJoinPredicateSpec(aPredicateSpec);
  }
  
  /**
   * Returns true only when the level's link has an origin field recognised as a time-dimension
   * field and the level's parent is the root; for example a time-linked level directly under the
   * root gives true, while the same level one step deeper gives false.
   */
  public static boolean isOriginLinkFieldDateType(DimensionLevel aDimensionLevel)
  {
    TNode l_node = null;
    if(aDimensionLevel == null)
    {
      return false;
    }
    if(aDimensionLevel.getLink() != null)
    {
      // The origin link field is cast to TNode, so any other type raises ClassCastException here.
      l_node = (TNode) aDimensionLevel.getLink().getOriginLinkField();
    }
    // Short-circuit evaluation checks getParent() for null before isRoot() is called on it.
    return (l_node != null && TimeDimensionHelper.isTimeDimensionFieldNode(l_node)
                && aDimensionLevel.getParent() != null
                && aDimensionLevel.getParent().isRoot());
  }
}
