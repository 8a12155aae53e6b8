package com.valbenia.ui;

import com.daldador.base.misc.StringUtils;

/**
 * This class helps you to create the displayAttribute parameter of <code>firstCallRecordDisplay</code> attribute of <code>table</code> instructions.
 * <h3>Record Predicate selection</h3>
 * <p>
 * If the first tile or record in the view must respect one or multiple criteria, you can indicate it with a JavaScript parameter, e.g. <code>"'dispatchGroup contains Declines' and 'isSubmitted == true'"</code>.
 * </p>
 * <p>
 * For example, the following <code>table</code> instruction will try to select the first tile with either 'dispatchGroup' or 'description' whose value contains an 'a'.
 * </p>
 * <pre>
 * &#64;Override
 * public void buildUI(UIContentBuilder builder, ViewCreationContext context)
 * {
 *   builder.table("/contry").createTableWriter()
 *     .setFirstCallRecordDisplay(FirstCallDisplayBehavior.hierarchyLevel, FirstCallDisplayAttribute.createForRecordPredicate("'dispatchGroup' contains a' or 'description' contains 'a'"));
 * }
 * </pre>
 * <h3> AutoExpand a hierarchy </h3>
 * <p>
 * FirstCallDisplayAttribute class provides also the possibility to expand or collapse the first representation of a hierarchy.
 * For example, the following <code>table</code> instruction starts the hierarchy representation in Kanban mode with the first
 * level of nodes expanded.
 * </p>
 * <pre>
 * &#64;Override
 * public void buildUI(UIContentBuilder builder, ViewCreationContext context)
 * {
 *   builder.table("/contry").createTableWriter()
 *     .setViewMode(ViewMode.kanban)
 *     .setFirstCallRecordDisplay(FirstCallDisplayBehavior.hierarchyLevelIfHierarchical, FirstCallDisplayAttribute.createForHierarchyExpanded(true));
 * }
 * </pre>
 * <p>
 * If you want to empower the {@link ViewMode} dimension, you can pass the {@link FirstCallDisplayAttribute} from a dynamic property or choice dimension.
 * In this case, you can launch the following steps:
 * </p>
 * <ol>
 *  <li> Parse the attribute with {@link FirstCallDisplayAttribute#parse(String)} method</li>
 *  <li> See if it is a Record Predicate or a hierarchy expanded property ({@link #getRecordPredicate()} method returns null)</li>
 *  <li> If it is a Record Predicate, set the {@link FirstCallDisplayBehavior#hierarchyLevel} through {@link TableViewWriter#setFirstCallRecordDisplay(FirstCallDisplayBehavior, FirstCallDisplayAttribute)} else set {@link FirstCallDisplayBehavior#hierarchyLevelIfHierarchical}</li>
 *  <li> If it is a hierarchy expanded property, set the {@link ViewMode#kanban} view mode through the {@link TableViewWriter#setViewMode(ViewMode)}</li>
 * </ol>
 */
public final class FirstCallDisplayAttribute
{
  /**
   * Each constructor sets only one of these fields and leaves the other null;
   * createForRecordPredicate(null) leaves both null.
   */
  private final String recordPredicate;
  private final Boolean isHierarchyExpanded;

  
  /**
   * The one keyword shared by format and parse for the hierarchy-expanded form.
   */
  protected static final String FCD_HIERARCHY_EXPANDED = "hierarchyExpanded";
  

  private FirstCallDisplayAttribute(String recordPredicate)
  {
    this.recordPredicate = recordPredicate;
    this.isHierarchyExpanded = null;
  }

  
  private FirstCallDisplayAttribute(Boolean isHierarchyExpanded)
  {
    this.recordPredicate = null;
    this.isHierarchyExpanded = isHierarchyExpanded;
  }

  
  public static final FirstCallDisplayAttribute createForRecordPredicate(String predicate)
  {
    return new FirstCallDisplayAttribute(predicate);
  }
  

  public static final FirstCallDisplayAttribute createForHierarchyExpanded(boolean isHierarchyExpanded)
  {
    return new FirstCallDisplayAttribute(Boolean.valueOf(isHierarchyExpanded));
  }
  

  /** Returns the predicate or null if hierarchy expanded */
  public final String getRecordPredicate()
  {
    return this.recordPredicate;
  }
  

  /** Returns true if hierarchy is expanded */
  public final boolean isHierarchyExpanded()
  {
    // Null when built for a record predicate, and reported as false.
    if(this.isHierarchyExpanded == null)
    {
      return false;
    }
    
    return this.isHierarchyExpanded;
  }
  

  public final String format()
  {
    // A null or empty predicate formats as the keyword, even when built with
    // createForHierarchyExpanded(false). The expanded flag itself is not encoded, so parsing this
    // output always gives expanded true.
    if(StringUtils.isEmpty(this.recordPredicate))
    {
      return FCD_HIERARCHY_EXPANDED;
    }
    
    return this.recordPredicate;
  }
  

  /**
   * Parse the parameters of the 'firstCallRecordDisplay' property of the TableWriter API.
   *
   * @param parameterValue The Record predicate or hierarchy display mode
   * @return The first call display attribute, or <code>null</code> if <code>parameterValue</code> is null or empty
   */
  public static final FirstCallDisplayAttribute parse(String parameterValue)
  {
    if(StringUtils.isEmpty(parameterValue))
    {
      return null;
    }
    
    // Any non-empty value other than the keyword, compared ignoring case, is treated as a
    // predicate; for example, "HierarchyExpanded" is not a predicate.
    if(isRecordPredicate(parameterValue))
    {
      return createForRecordPredicate(parameterValue);
    }
    
    // No text form stands for a collapsed hierarchy, so parsing always gives true.
    return createForHierarchyExpanded(true);
  }
  

  /**
   * Returns true for null, because equalsIgnoreCase(null) is false.
   */
  public static final boolean isRecordPredicate(String parameterValue)
  {
    return !FCD_HIERARCHY_EXPANDED.equalsIgnoreCase(parameterValue);
  }

}
