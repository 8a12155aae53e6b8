package com.valbenia.service.comparison.merge.decisions;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfContentType;
import com.valbenia.build.EBXInternalAPI;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The implementation of a container for merges.
 * <p>
 * The container consists of such merges' as:
 * <ul>
 * <li><b>Deleted</b> instances' - the map of deleted data entries</li>
 * <li><b>Added</b> instances' - the map of added  data entries</li>
 * <li><b>Modified</b> instances' - the map of objects of class {@link MergeInstance}</li>
 * <li><b>AccessRightsModified</b> - the aggregated access rights for given data entry</li>
 * <li><b>HeaderModified</b> - the aggregated information from the node header (read-only, read-write, enabling, disabling)</li>
 * </ul>
 * </p>
 */
@EBXInternalAPI
public final class MergeDecisions
{
  /** Whether we deal with "forcedMode" of merge. */
  private boolean forcedMode;
  
  /** <b>Deleted</b> instances': all the entries of the table deleted individually. */
  private final Map<AdaptationName, MergeDecisionOnInstance> instancesDeleted = new LinkedHashMap<>();
  /** <b>Added</b> instances': all the entries of the table added individually. */
  private final Map<AdaptationName, MergeDecisionOnInstance> instancesAdded = new LinkedHashMap<>();
  
  /** <b>Modified</b> instances': set of objects of class {@link MergeInstance}. */
  private final Map<AdaptationName, MergeInstance> instancesModified = new LinkedHashMap<>();
  /** <b>AccessRightsModified</b> instances': set of the access rights to apply. */
  private final Map<AdaptationName, MergeInstance> accessRightsModified = new LinkedHashMap<>();
  /** <b>HeaderModified</b> instances': set of informations from node header (read-only, read-write, enabling/disabling) to be applied. */
  private final Map<AdaptationName, MergeInstance> headersModified = new LinkedHashMap<>();
  
  /**
   * Adds a deleted instance
   * @param mergeDecision merge decisions on instance.
   */
  public void addDeletedInstance(MergeDecisionOnInstance mergeDecision)
  {
    // Keyed by the decision's name. A second decision with the same name replaces the first but
    // keeps the first's position in iteration order. A null decision throws NullPointerException
    // on getName.
    this.instancesDeleted.put(mergeDecision.getName(), mergeDecision);
  }

  /**
   * Adds an added instance 
   * @param mergeDecision merge decisions on instance.
   */
  public void addAddedInstance(MergeDecisionOnInstance mergeDecision)
  {
    this.instancesAdded.put(mergeDecision.getName(), mergeDecision);
  }

  /**
   * Adds a modified instance to the merge changes.
   *
   * @param mergeInstances a modified instance
   */
  public void addModifiedInstance(MergeInstance mergeInstances)
  {
    // Same replacement rule as the instance maps, keyed by the MergeInstance name. The rights and
    // header maps below follow the same rule.
    this.instancesModified.put(mergeInstances.getName(), mergeInstances);
  }
  
  /**
   * Adds modified access rights.
   *
   * @param mergeInstances an instance.
   */
  public void addModifiedAccessRights(MergeInstance mergeInstances)
  {
    this.accessRightsModified.put(mergeInstances.getName(), mergeInstances);
  }
  
  /**
   * Adds the header that contains merge informations read-only, read-write, enabling/disabling.
   *
   * @param mergeInstances an instance.
   */
  public void addModifiedHeader(MergeInstance mergeInstances)
  {
    this.headersModified.put(mergeInstances.getName(), mergeInstances);
  }
  
  /**
   * Checks whether this instance is removed.
   * @param name adapatation name to be checked.
   * @return {@code true} if a removed instance; {@code false} otherwise.
   */
  public boolean isInstanceRemoved(AdaptationName name)
  {
    // Lookups rely on AdaptationName equality. A name held in several maps is reported by each
    // check independently, since nothing here keeps the maps disjoint.
    return this.instancesDeleted.containsKey(name);
  }

  /**
   * Checks whether this instance is added.
   * @param name adapatation name to be checked.
   * @return {@code true} if an added instance; {@code false} otherwise.
   */
  public boolean isInstanceAdded(AdaptationName name)
  {
    return this.instancesAdded.containsKey(name);
  }

  /**
   * Checks whether this instance is modified.
   *
   * @param name adapatation name to be checked.
   *
   * @return {@code true} if a modified instance; {@code false} otherwise.
   */
  public boolean isInstanceModified(AdaptationName name)
  {
    return this.instancesModified.containsKey(name);
  }

  /**
   * Checks whether this instance has modified access rights.
   *
   * @param name adapatation name to be checked.
   *
   * @return {@code true} if access rights are modified; {@code false} otherwise.
   */
  public boolean isAccessRightsModified(AdaptationName name)
  {
    return this.accessRightsModified.containsKey(name);
  }
  
  /**
   * Checks whether this instance has modified header.
   *
   * @param name adapatation name to be checked.
   *
   * @return {@code true} if the header is modified; {@code false} otherwise.
   */
  public boolean isHeaderModified(AdaptationName name)
  {
    return this.headersModified.containsKey(name);
  }

  /**
   * Returns all the values for merge instances.
   *
   * @return merge instances modified.
   */
  public Collection<MergeInstance> getModifiedInstances()
  {
    // Returns a live view of the map values. It reflects later additions, iterates in insertion
    // order, and removing through it removes the decision from this container.
    return this.instancesModified.values();
  }

  /**
   * @param name Adapatation name related to the instance modified.
   * @return the instance that is modified.
   */
  public MergeInstance getModifiedInstances(AdaptationName name)
  {
    // Returns null when the name has no modified entry.
    return this.instancesModified.get(name);
  }
  
  /**
   * Returns all the values for merge headers.
   *
   * @return merge headers modified.
   */
  public Collection<MergeInstance> getModifiedHeader()
  {
    return this.headersModified.values();
  }
  
  /**
   * @param name Adapatation name related to the header modified.
   * @return the instance whose header is modified.
   */
  public MergeInstance getModifiedHeader(AdaptationName name)
  {
    return this.headersModified.get(name);
  }
  
  /**
   * Returns all the values for access rights.
   *
   * @return merge access rights modified.
   */
  public Collection<MergeInstance> getModifiedAccessRights()
  {
    return this.accessRightsModified.values();
  }
  
  /**
   * @param name Adapatation name concerned by the access rights modification.
   *
   * @return the instance that gathers all access rights modified.
   */
  public MergeInstance getModifiedAccessRights(AdaptationName name)
  {
    return this.accessRightsModified.get(name);
  }

  /**
   * Returns the instance containing all difference for the specified merge instance and the content type.
   * 
   * @param name Adapatation name concerned by the changes.
   * @param aContentType Provides the content type on the occurrence.
   */
  public MergeInstance getModifiedInstanceForContentType(AdaptationName name, CfContentType aContentType)
  {
    // A null content type throws NullPointerException before any case is chosen. Content types
    // other than the three handled here throw UnsupportedOperationException.
    switch (aContentType)
    {
      // Each content type reads its own map, so one name can carry separate value, rights and
      // header entries at the same time.
      case VALUES: return getModifiedInstances(name);
      case RIGHTS: return getModifiedAccessRights(name);
      case HEADER: return getModifiedHeader(name);
      default: throw new UnsupportedOperationException("The content type [ "+aContentType.getLabel()+" ] is not supported.");
    }
  }
  
  @Override
  public String toString()
  {
    // Relies on each decision's own toString. Added and deleted entries print through
    // MergeDecision.toString, which shows only their state.
    return "{ deleted = " + this.instancesDeleted.toString() + ", " +
            "added = " + this.instancesAdded.toString() + ", " +
            "modified = " + this.instancesModified.toString() + ", " + 
            "access rights = " + this.accessRightsModified.toString() + ", " + 
            "header = " + this.headersModified.toString() +
            " }";
  }

  /** Returns all the added instances. */
  public Collection<MergeDecisionOnInstance> getAddedInstances()
  {
    return this.instancesAdded.values();
  }
  
  /** Returns the added instance for a given adaptation name. */
  public MergeDecisionOnInstance getAddedInstance(AdaptationName adaptationName)
  {
    return this.instancesAdded.get(adaptationName);
  }

  /** Returns all the deleted instances. */
  public Collection<MergeDecisionOnInstance> getDeletedInstances()
  {
    return this.instancesDeleted.values();
  }
  
  /** Returns the deleted instance for a given adaptation name. */
  public MergeDecisionOnInstance getDeletedInstance(AdaptationName adaptationName)
  {
    return this.instancesDeleted.get(adaptationName);
  }

  /**
   * Whether we deal with "forcedMode" of merge.
   * @return status of forcedMode.
   */
  public boolean isForcedMode()
  {
    // Defaults to false. It is only stored here, and this container never reads it itself.
    return this.forcedMode;
  }
  
  /**
   * Sets forcedMode for the merge parameters.
   * @param forcedMode desired status of forcedMode.
   */
  public void setForcedMode(boolean forcedMode)
  {
    this.forcedMode = forcedMode;
  }
}
