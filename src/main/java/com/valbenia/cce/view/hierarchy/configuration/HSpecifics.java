package com.valbenia.cce.view.hierarchy.configuration;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.HriSpecificsRegistry;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.service.preferences.HierarchyRootNodeConfiguration;

/**
 * Internal class. For internal use only. It records attributes related to specific
 * hierarchy behaviours.
 */
@EBXInternalAPI
public final class HSpecifics {
  
  /**
   * The field initializers set the defaults that the no-argument constructor relies on: leaf
   * detection and orphan display on, the other flags off, no time dimension and a fresh root
   * configuration.
   */
  private boolean isDisplayingChildrenOfFilteredNodes = false;
  private boolean isPruningRecursiveOrphanLeaves = false;
  private boolean isDetectingCycle = false;
  private boolean isAllowSkippingLevel = false;
  private boolean isIncompleteTernaryJointLink = false;
  private boolean isLeafDetection = true;
  private boolean isChildrenCountDetection = false;
  private boolean isDisplayOrphans = true;
  private String timeDimension = null;
  private HierarchyRootNodeConfiguration rootConfiguration = new HierarchyRootNodeConfiguration();
  
  /**
   * Each static is...Activated method below reads one of these keys as a JVM system property
   * first, and falls back to the technical settings only when the system property is absent.
   */
  private static final String EBX_HIERARCHY_CYCLE_DETECTION="ebx.hierarchy.cycle.detection";
  private static final String EBX_HIERARCHY_PRUNE_RECURSIVE_ORPHAN_LEAVES="ebx.hierarchy.prune.recursive.orphan.leaves";
  private static final String EBX_HIERARCHY_ALLOW_SKIPPING_LEVEL="ebx.hierarchy.allow.skipping.level";
  private static final String EBX_HIERARCHY_DIMENSION_INCOMPLETE_TERNARY_JOIN_LINK_ALLOWED="ebx.hierarchy.dimension.incomplete_ternary_join_link_allowed";
  private static final String EBX_HIERARCHY_RECURSIVE_DISPLAY_CHILDREN_OF_FILTERED_LEAVES="ebx.hierarchy.recursive.display_children_of_filtered_leaves";
  private static final String EBX_HIERARCHY_TIME_DIMENSION="ebx.hierarchy.time.dimension";

  
  
  /**
   * Builds an instance of HSpecifics.
   * 
   * @param isDisplayingChildrenOfFilteredNodes
   *         compute children of filtered nodes
   * @param isPruningRecursiveOrphanLeaves
   *         prune all orphan leaves of a recursive dimension
   * @param isDetectingCycle
   *         detect cycles in the data
   * @param isAllowSkippingLevel
   *         allow to skip one or more intermediary levels
   * @param isIncompleteTernaryJointLink
   *         allow incomplete ternary join link in a dimension 
   * @param isLeafDetection
   *         detect leaves
   * @param isChildrenCountDetection
   *         compute children count
   * @param isDisplayOrphans
   *         display orphans
   * @param timeDimension
   *         the time dimension, if any
   * @param rootConfiguration
   *        a set of properties related to the hierarchy root node
   */
  public HSpecifics(boolean isDisplayingChildrenOfFilteredNodes,
      boolean isPruningRecursiveOrphanLeaves,
      boolean isDetectingCycle,
      boolean isAllowSkippingLevel,
      boolean isIncompleteTernaryJointLink,
      boolean isLeafDetection,
      boolean isChildrenCountDetection,
      boolean isDisplayOrphans,
      String timeDimension,
      HierarchyRootNodeConfiguration rootConfiguration) {
    
    this.isDisplayingChildrenOfFilteredNodes = isDisplayingChildrenOfFilteredNodes;
    this.isPruningRecursiveOrphanLeaves = isPruningRecursiveOrphanLeaves;
    this.isDetectingCycle = isDetectingCycle;
    this.isAllowSkippingLevel = isAllowSkippingLevel;
    this.isIncompleteTernaryJointLink = isIncompleteTernaryJointLink;
    this.isLeafDetection = isLeafDetection;
    this.isChildrenCountDetection = isChildrenCountDetection;
    this.isDisplayOrphans = isDisplayOrphans;
    // Stored as given, possibly null; getRootConfiguration substitutes a default in that case.
    this.rootConfiguration = rootConfiguration;
    this.timeDimension = timeDimension;
  }
  

  /**
   * The builder for an instance of HSpecifics
   * 
   * @see HSpecifics#HSpecifics(boolean, boolean, boolean, boolean, boolean, boolean, boolean, boolean, String, HierarchyRootNodeConfiguration)
   */
  public HSpecifics() {
    // isDisplayOrphans, timeDimension and rootConfiguration are not reassigned here, so they keep
    // their initializer values: true, null and a new default configuration.
    this.isDisplayingChildrenOfFilteredNodes = false;
    this.isPruningRecursiveOrphanLeaves = false;
    this.isDetectingCycle = false;
    this.isAllowSkippingLevel = false;
    this.isIncompleteTernaryJointLink = false;
    this.isLeafDetection = true;
    this.isChildrenCountDetection = false;
  }
  
  
  /** Gets the isDisplayingChildrenOfFilteredNodes attribute.
   * 
   * @return <i>true</i> if the children of filtered node ARE computed, <i>false</i> otherwise. */
  public boolean isDisplayingChildrenOfFilteredNodes() {return this.isDisplayingChildrenOfFilteredNodes;};

  /**
   * Gets the isPruningRecursiveOrphanLeaves attribute.
   * 
   * @return <i>true</i> if the all orphan leaves of a Recursive dimension are pruned, <i>false</i> otherwise.
   */
  public boolean isPruningRecursiveOrphanLeaves() {return this.isPruningRecursiveOrphanLeaves;};

  
  /**
   * Sets the IsPruningRecursiveOrphanLeaves attribute.
   * 
   * @param isPruningRecursiveOrphanLeaves
   *          <i>true</i> if the all orphan leaves of a Recursive dimension are pruned, <i>false</i> otherwise.
   */
  public void setPruningRecursiveOrphanLeaves(boolean isPruningRecursiveOrphanLeaves) {
    this.isPruningRecursiveOrphanLeaves = isPruningRecursiveOrphanLeaves;
  };
    
  
  /** Gets the isDetectingCycle attribute.
   * 
   * @return <i>true</i> if cycles in the data ARE detected, <i>false</i> otherwise. */
  public boolean isDetectingCycle() {return this.isDetectingCycle;}
  
  /** Gets the isAllowSkippingLevel attribute.
   * 
   * @return <i>true</i> if one or more intermediary levels can be skipped, <i>false</i> otherwise. */
  public boolean isAllowSkippingLevel() {return this.isAllowSkippingLevel;}
  
  /**
   * Sets the IsDetectingCycle attribute.
   * 
   * @param isDetectingCycle
   *          <i>true</i> if cycles in the data ARE detected, <i>false</i> otherwise.
   */
  public void setDetectingCycle(boolean isDetectingCycle) {
    this.isDetectingCycle = isDetectingCycle;
  }
  
  /**
   * Sets the AllowSkippingLevel attribute.
   * 
   * @param allowSkippingLevel
   *          <i>true</i> if one or more intermediary levels can be skipped, <i>false</i> otherwise.
   */
  public void setAllowSkippingLevel(boolean allowSkippingLevel) {
    
    this.isAllowSkippingLevel = allowSkippingLevel;
  }

  /**
   * Gets the LeafDetection attribute.
   * 
   * @return <i>true</i> if leaf detection is computed, <i>false</i> otherwise.
   */
  public boolean isLeafDetection() {
    return this.isLeafDetection;
  }


  /**
   * Sets the LeafDetection attribute.
   * 
   * @param isLeafDetection
   *          <i>true</i> if leaf detection is computed, <i>false</i> otherwise.
   */
  public void setLeafDetection(boolean isLeafDetection) {
    this.isLeafDetection = isLeafDetection;
  }
  
  
  /**
   * Gets the isChildrenCountDetection attribute.
   * 
   * @return <i>true</i> if children count detection is computed, <i>false</i> otherwise.
   */
  public boolean isChildrenCountDetection() {
    return this.isChildrenCountDetection;
  }
  
  
  /**
   * Sets the isChildrenCountDetection attribute.
   * 
   * @param isChildrenCountDetection
   *          <i>true</i> if children count detection is computed, <i>false</i> otherwise.
   */
  public void setChildrenCountDetection(boolean isChildrenCountDetection) {
    this.isChildrenCountDetection = isChildrenCountDetection;
  }
  
  /**
   * Gets the isIncompleteTernaryJointLink attribute.
   * 
   * @return <i>true</i> if the dimension uses an incomplete ternary join link, <i>false</i> otherwise.
   */
  public boolean isIncompleteTernaryJointLink() {
    return this.isIncompleteTernaryJointLink;
  }
  
  /**
   * Sets the IsDisplayOrphans attribute.
   * 
   * @param displayOrphans
   *          <i>true</i> if orphans are displayed, <i>false</i> otherwise.
   * @return the given value
   */
  public boolean setDisplayOrphans(boolean displayOrphans) {
    
    this.isDisplayOrphans = displayOrphans;
    // Returns the argument so the call can be used directly as a condition.
    return( displayOrphans );
  }
  
  /**
   * Gets the DisplayOrphans attribute.
   * 
   * @return <i>true</i> if dimension uses Display orphans.
   *         <i>false</i> if dimension does not
   */
  public boolean isDisplayOrphans() {
    return this.isDisplayOrphans;
  }
  
  /**
   * Gets the timeDimension attribute.
   * 
   * @return the timeDimension that defines the time axis of some data.
   */
  public String getTimeDimension() {
    return this.timeDimension;
  }
  
  /**
   * Resolves the join table for the target dataset; when no join table is found the answer is
   * false, so automatic joins stay allowed.
   */
  public static boolean isNoAutomaticJoinActivatedForTable(HDimensionLink joinLink,
                                                           DstDatasetWithContentType targetInstance) {
    
    DstDatasetWithContentType joinTableInstance = joinLink.getJoinTableInstance(targetInstance);
    AdaptationTable joinTable = joinLink.getJoinTable(joinTableInstance);
    if (joinTable==null)
    {
      return false;
    }
    
    return( HriSpecificsRegistry.SINGLETON.isDoNotCreateLinkAutomatically(joinTable) );
  }
  
  /**
   * Passes the table straight to the registry, with no null check of its own.
   */
  public static boolean isNoAutomaticJoinActivatedForTable(AdaptationTable joinTable) {
    return( HriSpecificsRegistry.SINGLETON.isDoNotCreateLinkAutomatically(joinTable) );
  }
  
  /**
   * Unlike the other switches here, any value other than "false" (ignoring case), for example
   * "yes", enables this option; only an absent value or "false" disables it.
   */
  public static boolean isUseOfIncompleteTernaryJoinLinkInADimensionAllowed() {
    String str = System.getProperty(EBX_HIERARCHY_DIMENSION_INCOMPLETE_TERNARY_JOIN_LINK_ALLOWED);
    if (str==null)
    {
      str = VM.getTechnicalSettings().getHierarchyUseOfIncompleteTernaryJoinLinkInADimensionAllowedProperty();
    }
    if (str==null)
    {
      return false;
    }
    if (str.equalsIgnoreCase("false"))
    {
      return false;
    }
    return true;
  }
  
  /**
   * Returns null when neither the system property nor the technical setting defines a time
   * dimension.
   */
  public static String getTimeDimensionIfAny() {    
    String str = System.getProperty(EBX_HIERARCHY_TIME_DIMENSION);
    if (str==null)
    {
      str = VM.getTechnicalSettings().getHierarchyTimeDimensionProperty();
    }    
    return( str );
  }
  
  
  /**
   * Only "true" (ignoring case) enables this option; an absent or unrecognised value such as "yes"
   * leaves it off.
   */
  public static boolean isRecursiveDisplayChildrenOfFilteredLeavesActivated()
  {
    String str = System.getProperty(EBX_HIERARCHY_RECURSIVE_DISPLAY_CHILDREN_OF_FILTERED_LEAVES);
    if (str==null)
    {
      str = VM.getTechnicalSettings().getHierarchyRecursiveDisplayChildrenOfFilteredLeavesActivatedProperty();
    }

    // deactivated by default unless specified otherwise
    if (str==null)
    {
      return false;
    }
    if (str.equalsIgnoreCase("false"))
    {
      return false;
    }
    if (str.equalsIgnoreCase("true"))
    {
      return( true );
    }
    return false;
  }
  
  
  /**
   * Same parsing as above: only "true" (ignoring case) enables it, and anything else disables it.
   */
  public static boolean isPruneRecursiveOrphanLeavesActivated(){
    String str = System.getProperty(EBX_HIERARCHY_PRUNE_RECURSIVE_ORPHAN_LEAVES);
    if( str == null ) {
      str = VM.getTechnicalSettings().getHierarchyPruneRecursiveOrphanLeavesDetectionProperty();
    }
  
    // deactivated by default unless specified otherwise
    if(str == null) return( false );
    if(str.equalsIgnoreCase( "false" )) return( false );
    if(str.equalsIgnoreCase( "true" )) return( true );
    return(false);
  }
  
  
  /**
   * Only "true" (ignoring case) enables it; an absent or other value gives false.
   */
  public static boolean isAllowSkippingLevelActivated(boolean isWorkflow) {
    
    String str = System.getProperty(EBX_HIERARCHY_ALLOW_SKIPPING_LEVEL);
    
    if (str==null) {
      str = VM.getTechnicalSettings().getHierarchyAllowSkippingLevelDetectionProperty();
    }

    // deactivated by default unless specified otherwise
    if (str==null) {
      return false;
    }
    if (str.equalsIgnoreCase("false")) {
      return( false );
    }
    if (str.equalsIgnoreCase("true")) {
      return( true );
    }

    return false;
  }

  public static boolean isCycleDetectionActivated(boolean isWorkflow) {
    
    // In a workflow, cycle detection is always on, whatever the system property or technical
    // setting says.
    if( isWorkflow ) return( true );
      
    String str = System.getProperty(EBX_HIERARCHY_CYCLE_DETECTION);
    if( str == null ) {
     str = VM.getTechnicalSettings().getHierarchyCycleDetectionProperty();
    }
  
    // deactivated by default unless specified otherwise
    if(str == null) return( false );
    // Outside a workflow, only "true" (ignoring case) enables it.
    if(str.equalsIgnoreCase( "false" )) return( false );
    if(str.equalsIgnoreCase( "true" )) return( true );
    return( false );
  }
  
  public final void setRootConfiguration(HierarchyRootNodeConfiguration rootConfiguration) {
    this.rootConfiguration = rootConfiguration;
  }
  
  /**
   * Never returns null; when no configuration is stored, each call returns a new default instance,
   * so changes made to that instance are not kept.
   */
  public final HierarchyRootNodeConfiguration getRootConfiguration() {
    if (this.rootConfiguration==null) {
      return new HierarchyRootNodeConfiguration();
    }
    return(this.rootConfiguration);
  }
  
}
