package com.valbenia.cce.view.hierarchy.navigation;

import com.daldador.adaptation.Adaptation;
import com.valbenia.cce.view.hierarchy.dimension.HDimension;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimension;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimensionHelper;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.MemberValue;

import java.util.Iterator;

/**
 * 
 * Builder to build Member(s).
 * Is used and should be used to build all members in order to control/parse our HRI format.
 *
 */
@SuppressWarnings("UnstableApiUsage")
public final class HMemberBuilder
{
  private final Hierarchy hierarchy;
  private final Member root;

  /**
   * Constructs a HMemberBuilder for the given hierarchy.
   *
   * @param hierarchy
   */
  public HMemberBuilder(Hierarchy hierarchy)
  {
    this.hierarchy = hierarchy;
    // The root has no parent and a null value; its target level is the dimension's start level,
    // which the first step of every path resolves against.
    root =
        new HMember(HMemberPath.ROOT,
            null,
            HMemberValue.nullValue(),
            ((HDimension) this.hierarchy.getConfiguration().getDimension()).getStartLevel().getPath(),
            this.hierarchy);
  }

  /**
   * Return the virtual root {@link Member}.
   * 
   * @return
   *         The virtual root {@link Member}.
   */
  public Member getRoot()
  {
    return root;
  }

  /**
   * Build the {@link Member} for this {@link MemberPath}.
   * <p>
   * Skipped steps are not built; they only shift the target level of the next step.
   * <p>
   *
   * @param memberPath
   * @return the built {@link Member} or null if not able to build the member
   */
  public Member buildMember(MemberPath memberPath)
  {
    // from root ignoring root since it is isolated...
    // iterate on each step
    Iterator<MemberPath> memberPaths = memberPath.iterator();
    // The iterator always yields the ROOT path first, and the root member already stands for it,
    // so it is discarded.
    memberPaths.next();

    // init
    Member parent = root;
    Member member = root;
    boolean skipped = false;
    while (memberPaths.hasNext())
    {
      HMemberPath hriMemberPath = (HMemberPath) memberPaths.next();
      HStep memberStep = hriMemberPath.lastStep();

      boolean recursiveRoot = memberStep.isRecursiveRoot();
      boolean recursive = memberStep.isRecursive();
      boolean orphan = memberStep.isOrphanStep();
      // A skipped step builds no member; the flag makes the next built step descend one level
      // below the parent's target level.
      if (memberStep.isSkipped())
      {
        skipped = true;
        continue;
      }

      // Get the target level
      DimensionLevel level = null;
      // Leaving recursion: a non-recursive step, or a new recursive root, under a recursive parent
      // uses the parent's alternate target level instead of repeating the recursive one.
      if (parent.isRecursive()
          && (!recursive || recursiveRoot))
      {
        // must take the alternate way if any
        level = parent.getAlternateTargetLevel();
      }
      else
      {
        // most common
        level = parent.getTargetLevel();
      }
      // An orphan step on a recursive level moves to the child level. In that case a pending skip
      // flag is not consumed here and carries over to a later step.
      if (orphan
          && level.isRecursive())
      {
        level = level.getChild();
      }
      else if (skipped)
      {
        level = level.getChild();
        skipped = false;
      }

      // Member value
      Member memberParent = member.getParent();
      // Here member is still the parent, so memberParent is the grandparent of the member being
      // built.
      boolean isBiTargetLevelParent = memberParent != null && memberParent.isRecursive()
          && memberParent.getAlternateTargetLevel() != null;

      // Get member value and its target level...
      String step = memberStep.getValue();
      MemberValue value;
      // The level is null when getChild or the alternate target level found nothing. The
      // grandparent's alternate level is then the only remaining candidate.
      if (level == null
          && isBiTargetLevelParent)
      {
        // special case: no target level left,
        // so use the alternate target level of the recursive parent
        level = memberParent.getAlternateTargetLevel();
        value = new HMemberValueBuilder(hierarchy, memberParent, level)
            .buildForStepExpression(step);
      }
      else if (orphan && level != null && level.getLink() == null && level.getParent() != null)
      {
        // special case: orphan on a level without link, use the parent level
        level = level.getParent();
        value = new HMemberValueBuilder(hierarchy, member, level).buildForStepExpression(step);
      }
      else if (level != null)
      {
        // most common
        value = new HMemberValueBuilder(hierarchy, parent, level).buildForStepExpression(step);
      }
      else
      {
        // no target level for this step, so return null
        return null;
      }

      // Each built member becomes the parent of the next step. A path holding only the root
      // returns the root.
      member = buildMember(parent, value, level);
      parent = member;
    }
    // Null is returned as soon as any step has no usable target level.
    return member;
  }

  /**
   * Build the transient {@link Member} for this {@link Adaptation} record.
   * <p>
   * This member doesn't have children.
   *
   * @param parent
   * @param record
   * @param targetLevel
   * @return
   *         the built transient {@link Member}
   */
  public Member buildMember(Member parent,
      Adaptation record,
      DimensionLevel targetLevel)
  {
    // Member value from record
    HMemberValueBuilder memberValueBuilder =
        new HMemberValueBuilder(hierarchy, parent, targetLevel);
    HMemberValue memberValue = memberValueBuilder.buildForRecord(record);
    return this.buildMember(parent, memberValue, targetLevel);
  }

  /**
   * Build the transient {@link Member} for this {@link MemberValue}.
   * <p>
   * This member doesn't have children.
   *
   * @param memberValue
   * @param parent
   * @param targetLevel
   * @return
   *         the built transient {@link Member}
   */
  public Member buildMember(Member parent,
      MemberValue memberValue,
      DimensionLevel targetLevel)
  {
    MemberPath path = parent.getPath();
    path = buildPath(parent, targetLevel, path, memberValue);
    HMember member =
        new HMember(path, parent, memberValue, targetLevel.getPath(), hierarchy);
    // The time level is set after construction, so it is computed from the parent and the target
    // level, not from the path.
    member.setTimeLevel(TimeDimension.getTimeLevelIfAny(hierarchy, parent, targetLevel));
    return member;
  }

  /**
   * Returns null when the orphan level is itself a target level, or when it is recursive with no
   * non-recursive target to fall back on.
   */
  public Member buildOrphanParent(Member parent, DimensionLevel orphanLevel) {
    if (orphanLevel.isTarget()) {
      return null;
    }
    if (orphanLevel.isRecursive()
        && orphanLevel.getNonRecursiveTargetLevel() == null) {
      return null;
    }
    HMemberValue orphanValue = new HMemberValueBuilder(hierarchy, parent, orphanLevel)
            .buildForFieldValue(null, true);
    return buildMember(parent, orphanValue, orphanLevel);
  }

  /**
   * Build
   *
   * @param parent
   * @param targetLevel
   * @param memberPath
   * @param memberValue
   * @return
   *         the built {@link MemberPath}
   */
  private MemberPath buildPath(Member parent,
      DimensionLevel targetLevel,
      MemberPath memberPath,
      MemberValue memberValue)
  {
    HMemberPath path = (HMemberPath) memberPath;
    // A null value yields only an orphans-parent step keyed by the target level index, with no
    // skip or record step.
    if (memberValue.isNull())
    {
      // add orphan step
      return path.add(HStep.buildOrphansParentStep(targetLevel.getIndex()));
    }

    boolean inTimeDimension = new TimeDimensionHelper(hierarchy, parent, targetLevel)
        .isInTimeDimension(parent);
    // Members in the time dimension never produce recursive steps.
    boolean recursive = !inTimeDimension && isRecursive(parent, targetLevel);
    // add recursive root step (to understand where jump is)
    boolean isRecursiveRoot = targetLevel.isRecursive()
        && !parent.getLevel().equals(targetLevel);
    if (isRecursiveRoot)
    {
      path = path.add(HStep.buildRecursiveRootStep(memberValue));
    }
    else if (recursive)
    {
      // add recursive step
      path = path.add(HStep.buildRecursiveStep(memberValue));
    }
    else
    {
      // The skip step goes before the record step so that, when the path is parsed again,
      // buildMember(MemberPath) shifts the level the same way.
      if (targetLevel.isSkippedTargetLevelFor(parent))
      {
        // Then add skip step
        path = path.add(HStep.buildSkipStep());
      }
      // add record step
      path = path.add(HStep.buildRecordStep(memberValue));
    }
    return path;
  }

  /**
   *
   * @param member
   * @param targetLevel
   * @return
   *         if the targetLevel is recursive
   */
  private boolean isRecursive(Member member,
      DimensionLevel targetLevel)
  {
    // The root has no source level to compare with, so recursion depends on the target level
    // alone.
    if (member.isRoot())
    {
      return targetLevel.isRecursive();
    }

    DimensionLevel sourceLevel = member.getLevel();
    return sourceLevel.equals(targetLevel);
  }

  public Object getHierarchy() {
    return hierarchy;
  }
}
