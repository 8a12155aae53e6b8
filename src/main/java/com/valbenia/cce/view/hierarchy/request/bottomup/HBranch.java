/*
 * Builds hierarchy branches bottom-up, from a target-level record toward the root.
 * getParentBranches finds the parent candidates of the current top step and returns one new branch
 * per candidate, each holding a copy of this branch's steps with the parent step prepended.
 * Parents come from a simple foreign key, from origins iterated through a link table, or from a
 * context step. A branch is marked complete by the caller, or here when a parent key is one of the
 * cycle root keys of a recursive target level. Once complete, buildMember walks the steps from the
 * root side down, building each member under the previous one.
 */
package com.valbenia.cce.view.hierarchy.request.bottomup;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.HHierarchy;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.JoinTableContext;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimensionHelper;
import com.valbenia.cce.view.hierarchy.navigation.HMemberBuilder;
import com.valbenia.cce.view.hierarchy.request.HCLinkContext;
import com.valbenia.cce.view.hierarchy.request.cycle.HCycleDetection;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** a branch represents a path between a set of actual member values and the branches on their parents */
final class HBranch {

  HBranch(Hierarchy hierarchy) {
    this.hierarchy=hierarchy;
    final DimensionLevel entry=this.hierarchy.getConfiguration().getDimension().getTargetLevel();
    // Cycle root keys exist only for a recursive target level; otherwise they stay null and
    // isCycleDetected always answers false.
    if (entry.isRecursive()) {
      final HCycleDetection cycleDetection=new HCycleDetection(new HCLinkContext(entry, entry, this.hierarchy));
      // Every HBranch, including each parent branch created in getParentBranches, recomputes these
      // keys in its constructor.
      this.cycleKeys=cycleDetection.getCycleRootIccRecordKeys(null);
    } else {
      this.cycleKeys=null;
    }
  }

  private final Hierarchy hierarchy;
  /**
   * Not final: getParentBranches replaces it on each new parent branch with a copy of this one.
   */
  private HBranchSteps currentBranch=new HBranchSteps();
  private final Set<Object> cycleKeys;

  public void addStep(CfOccurrence record, DimensionLevel level) {
    currentBranch.addStep(record, level);
  }

  public void insertValue(int index, Object value, DimensionLevel level) {
    currentBranch.insertValue(index, value, level);
  }
  
  public void insertStep(int index, Object object, DimensionLevel level) {
    currentBranch.insertStep(index, object, level);
  }

  boolean isComplete() {
    return currentBranch.isComplete();
  }

  DimensionLevel getCurrentLevel() {
    return currentBranch.getCurrentLevel();
  }

  Member buildMember() {
    List<HBranchStep> s=currentBranch.getSteps();
    final HMemberBuilder memberBuilder=((HHierarchy)hierarchy).getMemberBuilder();
    Member parentMember=memberBuilder.getRoot();
    Member member=parentMember;
    final TimeDimensionHelper timeDimensionHelper=new TimeDimensionHelper(hierarchy, parentMember, parentMember.getTargetLevel());
    final HCLinkContext linkContext=new HCLinkContext(parentMember.getLevel(),parentMember.getTargetLevel(),hierarchy);
    // On an incomplete ternary joint link, the first step's value is an Object[] key. A root-side
    // source step is prepended from that key so the walk starts on the source level.
    if (linkContext.isIncompleteTernaryJointLink()) {
      // the first step is on the root and does not point on the next leg of the branch
      s=insertRootStepOnIncompleteTernary(linkContext, s);
    }
    boolean firstStep=true;
    for(final HBranchStep step:s) {
      // The time check runs against the current parent before each step until a time branch has
      // been built once. That step's value is then treated as a date and expanded by the time
      // helper.
      if (firstStep && timeDimensionHelper.isInTimeDimension(parentMember)) {
        firstStep=false;
        member=timeDimensionHelper.buildTimeBranchForDateValue(step.getValue());
      } else {
        member=step.extractMember(memberBuilder, parentMember);
      }
      // Each built member becomes the parent of the next, so the result is the member of the last,
      // deepest step; with no steps it is the root.
      parentMember=member;
    }
    return member;
  }

  void setComplete() {
    currentBranch.setComplete(true);
  }

  /** the result may be null */
  List<HBranch> getParentBranches() {
    final List<HBranchStep[]> steps=getParentsStep();
    // No parent candidate gives null rather than an empty list, which callers must handle.
    if (steps.isEmpty())
    { return null; }
    final List<HBranch> branches=new ArrayList<>();
    for(final HBranchStep[] s:steps) {
      final HBranch parentBranch=new HBranch(this.hierarchy);
      parentBranch.currentBranch=this.currentBranch.copy();
      parentBranch.currentBranch.insertParentStep(s);
      // Only the first element of the step array is checked. When a context step is present it
      // comes first, so the context key is what gets tested against the cycle roots.
      if (parentBranch.isCycleDetected(s[0].getValue())) {
        // Reaching a cycle root ends the climb for that branch, so recursion through a cycle
        // stops.
        parentBranch.setComplete();
      }
      branches.add(parentBranch);
    }
    return branches;
  }

  private boolean isCycleDetected(Object iccRecordKey) {
    if (this.cycleKeys==null) {
      return false;
    }
    return this.cycleKeys.contains(iccRecordKey);
  }

  /**
   * The result can be empty.
   */
  private List<HBranchStep[]> getParentsStep() {
    final DimensionLevel destinationLevel=this.currentBranch.getCurrentLevel();
    final Object targetKey=this.currentBranch.getContextKeyIfAny();
    final DimensionLevel originLevel=destinationLevel.getSourceLevel();
    final HDimensionLink link=(HDimensionLink)originLevel.getLinkForTargetLevel(destinationLevel);
    final HSourceExtractor originExtractor=getSourceExtractor(originLevel, destinationLevel);
    final boolean recursive=destinationLevel.isRecursive();
    final CfOccurrence record=this.currentBranch.getCurrentRecord();
    // A simple foreign key yields at most one parent, read from the current record.
    if (originExtractor.isSimpleForeignKey()) {
      final CfOccurrence source=originExtractor.getSource(record);
      // A recursive level whose record has no parent falls back to the nearest non-recursive
      // source level, and only the first of its sources is used.
      if (source==null && recursive) {
        final DimensionLevel sourceLevel=destinationLevel.getNonRecursiveSourceLevel();
        if (sourceLevel==null)
        { return Collections.emptyList(); }
        final List<Object> sources=getSourceExtractor(sourceLevel, destinationLevel).getSourceExtractor().getSources(record, false);
        if (sources==null || sources.isEmpty())
        { return Collections.emptyList(); }
        return insertOneStep(sources.get(0), sourceLevel);
      }
      // A null source still produces a single step, with a null value.
      return insertOneStep(source, originLevel);
    }
    final boolean isLinkTernary=link.isTernaryLinkTable();
    // A context level, the origin level's parent, exists only when the link goes through a ternary
    // link table.
    final HDimensionLevel contextLevel=isLinkTernary?(HDimensionLevel)originLevel.getParent():null;
    // Without a current record there are no origins, and the context-step route below is taken.
    final Iterator<Object> origins=record==null?null:originExtractor.iterateForTarget(record, targetKey, true);
    if (origins==null || !origins.hasNext()) {
      // With no origins, HBranchSteps may supply a context step. If it supplies none, the result
      // is empty and the branch has no parent.
      final HBranchStep contextStepIfAny=this.currentBranch.getContextStepIfAny(this.hierarchy, contextLevel, originLevel, isLinkTernary, recursive);
      return getStepsFromConceptStep(contextStepIfAny);
    }
    return getStepsFromOrigins(originLevel, destinationLevel, contextLevel, origins);
  }

  private List<HBranchStep[]> getStepsFromOrigins(DimensionLevel originLevel, DimensionLevel destinationLevel, DimensionLevel contextLevel, Iterator<Object> origins) {
    final List<HBranchStep[]> steps=new ArrayList<>();
    final boolean recursive=destinationLevel.isRecursive();
    final HDimensionLink link=((HDimensionLink)originLevel.getLinkForTargetLevel(destinationLevel));
    final boolean incompleteTernaryLinkTable=link.isIncompleteTernaryLinkTable();
    final HBranchStep currentStep=this.currentBranch.getCurrentStep();
    // When there are no origins on an incomplete ternary link table, the source value at index 1
    // of the current step's key is inserted as a step at position 0 of this branch.
    if (incompleteTernaryLinkTable && !origins.hasNext()) {
      final Object[] iccRecordKey=(Object[])currentStep.getValue();
      final Object sourceValue=iccRecordKey[1];
      insertStep(0, sourceValue, originLevel);
    }
    while(origins.hasNext()) {
      final Object o=origins.next();
      if (incompleteTernaryLinkTable) {
        // On an incomplete ternary link table each origin becomes a plain field-value step, with
        // no context.
        final HBranchStep sourceStep=HBranchStep.buildForFieldValue(o, originLevel);
        final HBranchStep[] step={sourceStep};
        steps.add(step);
      } else {
        final HBranchStep sourceStep=HBranchStep.buildForSourceLevel(o, originLevel);
        // A context step is built only when a context level exists and either the source step
        // closes a cycle in this branch or the level is not recursive. It also stays null when the
        // origin is not an Object[] pair.
        final HBranchStep contextStep=(this.currentBranch.cycle(sourceStep) || !recursive) && contextLevel!=null?HBranchStep.buildForContextLevel(o, contextLevel):null;
        // Steps compare by the string of their values. On a recursive level, an origin whose
        // source equals the current step contributes only its context step, so a record does not
        // become its own parent.
        final boolean contextInTernaryRecursive=recursive && contextStep!=null && currentStep.toString().equals(sourceStep.toString());
        // For an origin {c, s} with a context step, the array is {context c, source s}; without
        // one it is just {source s}.
        final HBranchStep[] step=
            contextInTernaryRecursive?new HBranchStep[]{contextStep}:
              contextStep==null?new HBranchStep[]{sourceStep}:
                new HBranchStep[]{contextStep,sourceStep};
        steps.add(step);
      }
    }
    return steps;
  }

  private HSourceExtractor getSourceExtractor(DimensionLevel originLevel, DimensionLevel destinationLevel) {
    // A fresh link context and extractor are built for each origin and destination pair.
    final HCLinkContext linkContext = new HCLinkContext(originLevel, destinationLevel, this.hierarchy);
    return new HSourceExtractor(linkContext);
  }

  private List<HBranchStep[]> insertOneStep(Object source, DimensionLevel originLevel) {
    final HBranchStep singleStep=HBranchStep.buildForSourceLevel(source, originLevel);
    final List<HBranchStep[]> steps=new ArrayList<>();
    return insertStep(singleStep, steps);
  }

  private List<HBranchStep[]> getStepsFromConceptStep(HBranchStep contextStepIfAny) {
    if (contextStepIfAny==null) { return Collections.emptyList(); }
    final List<HBranchStep[]> steps=new ArrayList<>();
    return insertStep(contextStepIfAny, steps);
  }

  private List<HBranchStep[]> insertStep(HBranchStep singleStep, List<HBranchStep[]> steps) {
    final HBranchStep[] step={singleStep};
    steps.add(step);
    return steps;
  }

  /** to be run on a complete branch to verify if its first step comes from a nested column */
  public boolean iParentStepLinkedByNestedColumn() {
    final DimensionLevel sourceLevel=getCurrentLevel().getSourceLevel();
    return sourceLevel!=null&&sourceLevel.getLink().isLinkedByNestedColumn();
  }

  public CfOccurrence getCurrentRecord() {
    return this.currentBranch.getCurrentRecord();
  }

  /**
   * Mutates this branch by attaching the end branch's steps, and returns this for chaining.
   */
  public HBranch attachBranch(HBranch endBranch) {
    this.currentBranch.attachBranch(endBranch.currentBranch);
    return this;
  }

  private List<HBranchStep> insertRootStepOnIncompleteTernary(HCLinkContext linkContext, List<HBranchStep> steps) {
    final DimensionLevel sourceLevel=linkContext.getSourceLevel();
    final JoinTableContext linkTableContext=JoinTableContext.build(sourceLevel, linkContext.getTargetLevel(), linkContext.getLink());
    final HJoinLinkTernary ternary=linkTableContext.getTernary(sourceLevel, null);
    // The ternary's source index picks which part of the first step's Object[] key holds the
    // source level value.
    final int sourceIndex=ternary.getSourceIndex();
    final Object[] value=(Object[])steps.get(0).getValue();
    final HBranchStep sourceStep=HBranchStep.buildForFieldValue(value[sourceIndex], sourceLevel);
    final List<HBranchStep> s=new ArrayList<>();
    s.add(sourceStep);
    s.addAll(steps);
    return s;
  }

  @Override
  public String toString() {
    return currentBranch.toString();
  }
  
}
