package com.valbenia.eventbroker;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.eventbroker.registry.EventUtils;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.comparison.merge.AbstractMergeSpec;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionOnInstance;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Topic forwarded when a <i>Home</i> merge occurred (manual or automatic).
 * 
 * 
 */
@EBXAddonAPI
public interface TopicForHomeMerge extends TopicForHome
{

  /**
   * Invoked when a <i>Home</i> is merged, containing information about the merge.
   * 
   * @param anEvent
   *          the event describing the change.
   */
  public void onMerge(HomeMergeEvent anEvent);

  /**
   * Event sent after a <i>Home</i> has been merged.
   * 
   * <p>
   * This interface allows being aware, after the completion of a merge operation which has occurred on a <i>Home</i>.
   * </p>
   * 
   */
  @EBXAddonAPI
  public final static class HomeMergeEvent extends Event
  {

    /**
     * Returns a <code>List</code> of all instances added by the merge operation.
     * 
     * @return a <code>List</code> of all instances added by the merge operation.
     */
    public List<AdaptationName> getAddedInstances()
    {
      // The list was made unmodifiable in the constructor, so it can be returned directly. The
      // same holds for the other lists.
      return this.addedInstances;
    }

    /**
     * Returns a <code>List</code> of all instances deleted by the merge operation.
     * 
     * @return a <code>List</code> of all instances deleted by the merge operation.
     */
    public List<AdaptationName> getDeletedInstances()
    {
      return this.deletedInstances;
    }

    /**
     * Returns a <code>List</code> of all the instances whose access rights have been modified during the merge.
     * 
     * @return a <code>List</code> of all the instances whose access rights have been modified during the merge.
     */
    public List<AdaptationName> getModifiedAccessRightsInstances()
    {
      return this.modifiedAccessRightsInstances;
    }

    /**
     * Returns a <code>List</code> of all the instance whose headers have been modified during the merge.
     * 
     * @return a <code>List</code> of all the instance whose headers have been modified during the merge.
     */
    public List<AdaptationName> getModifiedHeaderInstances()
    {
      return Collections.unmodifiableList(this.modifiedHeaderInstances);
    }

    /**
     * Returns a <code>List</code> of all the instance whose content have been modified during the merge.
     * 
     * @return a <code>List</code> of all the instance whose content have been modified during the merge.
     */
    public List<AdaptationName> getModifiedInstances()
    {
      return this.modifiedInstances;
    }

    /**
     * Returns the source part of the merge.
     * 
     * @return the Home key of the source part.
     */
    public HomeKey getSourceRightPart()
    {
      return this.sourceRightPart;
    }

    /**
     * Returns the target part of the merge.
     * 
     * @return the Home key of the target part.
     */
    public HomeKey getTargetRightPart()
    {
      return this.targetRightPart;
    }

    /**
     * An attribute which represents the decision of the merge.
     * 
     * @return <code>true</code> if the merge was accomplished by a human. <code>false</code> otherwise.
     */
    public boolean isHumanDecision()
    {
      return this.isHumanDecision;
    }

    private final List<AdaptationName> addedInstances;
    private final List<AdaptationName> deletedInstances;
    private final boolean isHumanDecision;
    private final List<AdaptationName> modifiedAccessRightsInstances;
    private final List<AdaptationName> modifiedHeaderInstances;
    private final List<AdaptationName> modifiedInstances;
    private final HomeKey sourceRightPart;
    private final HomeKey targetRightPart;

    HomeMergeEvent(final AbstractMergeSpec aMergeSpec, final boolean isHumanDecision,
        final MergeDecisions aMergeDecisions, final CommonInformation aCommonContext,
        final ProcedureInformation aProcedureContext, final SessionInformation aSessionContext)
    {
      super(aCommonContext, aProcedureContext, aSessionContext);
      this.isHumanDecision = isHumanDecision;
      // The source and target homes are stored as keys, converted through EventUtils.
      this.sourceRightPart = EventUtils.getHomeKey(aMergeSpec.getSourceRightPart());
      this.targetRightPart = EventUtils.getHomeKey(aMergeSpec.getTargetRightPart());
      // Each kind of merge decision becomes its own list of instance names, in the order the
      // decisions collection iterates.
      this.addedInstances = toUnModifiableListAdaptationName(aMergeDecisions.getAddedInstances());
      this.deletedInstances = toUnModifiableListAdaptationName(aMergeDecisions.getDeletedInstances());
      this.modifiedInstances = toUnModifiableListAdaptationName(aMergeDecisions.getModifiedInstances());
      this.modifiedAccessRightsInstances = toUnModifiableListAdaptationName(aMergeDecisions.getModifiedAccessRights());
      this.modifiedHeaderInstances = toUnModifiableListAdaptationName(aMergeDecisions.getModifiedHeader());
    }

    /**
     * Converts merge decisions into a read-only list of their instance names. Duplicate names are
     * kept, and a null collection is not accepted.
     */
    private List<AdaptationName> toUnModifiableListAdaptationName(
        final Collection<? extends MergeDecisionOnInstance> mergeDecisions)
    {
      // An empty input gives the shared immutable empty list, with no allocation.
      if (mergeDecisions.isEmpty())
        return Collections.emptyList();
      // Sized to the input so the list never grows. Example: 3 decisions give 3 names.
      final ArrayList<AdaptationName> result = new ArrayList<AdaptationName>(mergeDecisions.size());
      for (final MergeDecisionOnInstance mergeDecision : mergeDecisions)
        result.add(mergeDecision.getName());
      // Only the read-only view leaves this method, so the underlying list cannot be changed
      // afterwards.
      return Collections.unmodifiableList(result);
    }
  }
}
