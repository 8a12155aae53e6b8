/*
 * Represents a hierarchy member as an ordered array of steps and converts it to and from the
 * colon-and-dot text form described in the class Javadoc. Each new path copies its parent's steps
 * and appends one more, so every add returns a new object. convert reads the text one character at
 * a time into a pending step, flushing it on ':' or '.', and a recursive flag picks the step type;
 * format writes the same separators back. Equality compares formatted text, the hash is computed
 * once from the steps, and ordering compares step values and then length.
 */
package com.valbenia.cce.view.hierarchy.navigation;

import com.daldador.base.misc.IntegerUtils;
import com.valbenia.hierarchy.MemberPath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * +-> Reminder about HRI MemberPath format:
 * <ul>
 * <li><b>:</b> separates steps; a non-recursive step is a RecordStep, an empty one a SkipStep
 * <li><b>.</b> ends a RecursiveRootStep; the following recursive steps are separated by <b>.</b>
 * <li><b>:o[n]</b> orphan step of level n
 * </ul>
 * ':' and '.' inside a step value are escaped with '\'.
 */
@SuppressWarnings("UnstableApiUsage")
public final class HMemberPath
    extends
    MemberPath
    implements
    Comparable<HMemberPath>
{
  private static final char DOT_CHAR = '.';
  private static final char DOUBLE_DOT_CHAR = ':';
  private static final char ESCAPE_CHAR = '\\';

  /**
   * All three constants have no steps, so they format as ":", hash to 0 and are equal to each
   * other under equals; only a reference comparison tells them apart.
   */
  public static final HMemberPath ROOT = new HMemberPath();
  public static final HMemberPath NULL = new HMemberPath();
  public static final HMemberPath LAST = new HMemberPath();

  private final HStep[] steps;

  /**
   * Computed once in each constructor from the steps' own hash fields, so hashCode never walks the
   * array again.
   */
  private final int hash;

  private HMemberPath()
  {
    // do not use this constructor !
    this.steps = new HStep[0];
    hash = computeHashCode();
  }


  public HMemberPath(HMemberPath parent,
      HStep step)
  {
    // A null or empty parent gives a one-step path, so building from ROOT needs no special case.
    if (parent == null
        || parent.getSteps().length == 0)
    {
      steps = new HStep[1];
      steps[0] = step;
    }
    else
    {
      HStep[] parentSteps = parent.steps;
      int size = parentSteps.length;
      steps = new HStep[size + 1];
      // The parent's steps go into a fresh array one slot longer, and the new step fills the last
      // slot; the parent's own array is not written to.
      System.arraycopy(parentSteps, 0, steps, 0, size);
      steps[size] = step;
    }
    hash = computeHashCode();
  }


  public HMemberPath add(HStep step)
  {
    return new HMemberPath(this, step);
  }

  @Override
  public MemberPath add(String stepExpression)
  {
    // An empty expression becomes a SkipStep, which formats as an empty segment between two ':'.
    HStep step = stepExpression.length() == 0 ? new HStep.SkipStep()
        : new HStep.RecordStep(stepExpression);
    return new HMemberPath(this, step);
  }

  @Override
  public MemberPath addRecursive(String stepExpression)
  {
    HStep step = new HStep.RecursiveStep(stepExpression);
    return new HMemberPath(this, step);
  }

  public HStep lastStep()
  {
    if (steps.length == 0)
    {
      return null;
    }

    return steps[steps.length - 1];
  }

  /* (non-Javadoc)
   * @see com.valbenia.hierarchy.MemberPath#getDepth()
   */
  @Override
  public int getDepth()
  {
    return getSteps().length;
  }

  /* (non-Javadoc)
   * @see com.valbenia.hierarchy.MemberPath#iterator()
   */
  @Override
  public Iterator<MemberPath> iterator()
  {
    // The first path returned is ROOT, then each longer prefix; for steps [A, B] the iterator
    // gives ROOT, [A], [A, B], which is size + 1 entries.
    int size = steps.length;
    List<MemberPath> paths = new ArrayList<>(size + 1);
    HMemberPath parent = ROOT;
    paths.add(parent);
    for (HStep step : steps)
    {
      HMemberPath path = new HMemberPath(parent, step);
      paths.add(path);
      parent = path;
    }

    return paths.iterator();
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o)
  {
    if (o == null)
    {
      return false;
    }

    if (!(o instanceof HMemberPath))
    {
      return false;
    }

    HMemberPath hriPath = (HMemberPath) o;
    // Two paths are equal when their formatted strings match, so equal step sequences compare
    // equal even if they are different objects.
    return hriPath.format()
        .equals(this.format());
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    return hash;
  }

  @Override
  public HMemberPath getParent() {
    // Drops the last step, and also drops the step before it when that one is skipped. For [A,
    // skip, B] the loop adds A, then breaks at i = 1, giving [A] rather than [A, skip]. A one-step
    // path yields a new empty path, not the ROOT instance.
    HMemberPath parent = new HMemberPath();
    for (int i = 0; i < steps.length - 1; i++)
    {
      // do not secondly add last skipped step !!!
      if (i == steps.length - 2
          && steps[i].isSkipped())
      {
        break;
      }
      parent = parent.add(steps[i]);
    }
    return parent;
  }

  /* (non-Javadoc)
   * @see com.valbenia.hierarchy.MemberPath#format()
   */
  @Override
  public String format()
  {
    StringBuilder s = new StringBuilder();
    int size = steps.length;
    if (size == 0)
    {
      // An empty path prints as a lone ':', which convert maps back to ROOT.
      return ":";
    }

    boolean recursive = false;
    // A recursive step that follows a recursive or recursive-root step is written after '.', and
    // every other step after ':'. For [record A, recursive root R, recursive x, recursive y], the
    // output is ":A:R.x.y", and convert reads that back into the same four step types.
    for (HStep hStep : steps)
    {
      String formattedStep = HStep.formatStep(hStep.value);
      if (hStep instanceof HStep.RecursiveRootStep)
      {
        s.append(DOUBLE_DOT_CHAR)
            .append(formattedStep);
        recursive = true;
      }
      else if (hStep instanceof HStep.RecursiveStep)
      {
        s.append(recursive ? DOT_CHAR : DOUBLE_DOT_CHAR)
            .append(formattedStep);
        recursive = true;
      }
      else
      {
        // non orphan else orphan
        s.append(DOUBLE_DOT_CHAR)
            .append(formattedStep);
        recursive = false;
      }
    }
    return s.toString();
  }

  public HStep[] getSteps()
  {
    return steps;
  }

  @Override
  public String toString()
  {
    return format();
  }
  /**
   * This is the actual implementation of {@link #hashCode()}.
   * @return the hash code
   */
  private int computeHashCode() {
    int h = 0;
    for (HStep step : steps)
    {
      int hashCode = step.hashCode;
      h = 31 * h + hashCode;
    }
    return h;
  }

  @Override
  public int compareTo(HMemberPath o) {
    HStep[] steps1 = this.steps;
    HStep[] steps2 = o.getSteps();

    // Classically compare entry by entry, then by number of steps
    int length = Math.min(steps1.length, steps2.length);
    for (int i = 0; i < length; i ++) {
      // The first differing step value decides the order; if one path is a prefix of the other,
      // the shorter one sorts first.
      int c = steps1[i].value.compareTo(steps2[i].value);
      if (c != 0) return c;
    }
    if (steps1.length == steps2.length) {
      return 0;
    }

    return (steps1.length < steps2.length) ? -1 : 1;
  }

  /**
   * Parse a String in the hierarchical reference (HRI) format.
   *
   * @param pathExpression
   *          a formatted path (HRI format).
   * @return the HMP
   */
  public static HMemberPath convert(String pathExpression)
  {
    if (pathExpression == null)
    {
      return null;
    }

    int length = pathExpression.length();
    HMemberPath path = ROOT;
    if (pathExpression.equals(":"))
    {
      return path;
    }

    String stepExpression = "";

    boolean recursive = false;
    for (int i = 0; i < length; i++)
    {
      char c = pathExpression.charAt(i);

      // Only a ':' at position 0 is dropped as the leading separator; any other ':' ends a step.
      if (i == 0
          && c == ':')
      {
        continue;
      }

      // A backslash followed by ':' or '.' adds that character to the pending step and skips both
      // characters. A backslash followed by anything else, or at the end of the text, is kept as
      // an ordinary character.
      if (c == ESCAPE_CHAR
          && i < length - 1)
      {
        char followingChar = pathExpression.charAt(i + 1);
        if (followingChar == DOUBLE_DOT_CHAR
            || followingChar == DOT_CHAR)
        {
          stepExpression += followingChar;
          i++;
          continue;
        }
      }

      if (c == DOUBLE_DOT_CHAR)
      {
        HStep step = recursive ? new HStep.RecursiveStep(stepExpression)
            : getNonRecursiveStep(stepExpression);
        path = path.add(step);
        stepExpression = "";
        recursive = false;
      }
      else if (c == DOT_CHAR)
      {
        HStep step = recursive ? new HStep.RecursiveStep(stepExpression)
            : new HStep.RecursiveRootStep(stepExpression);
        path = path.add(step);
        stepExpression = "";
        recursive = true;
      }
      else
      {
        stepExpression += c;
      }
    }

    // add the last pending step
    if (stepExpression.length() != 0)
    {
      // A non-empty pending step at the end is added with the current recursive flag, but an empty
      // one is dropped, so ":A:" gives one step while "::A" gives a SkipStep followed by A.
      HStep step = recursive ? new HStep.RecursiveStep(stepExpression)
          : getNonRecursiveStep(stepExpression);
      path = path.add(step);
    }

    return path;
  }

  private static HStep getNonRecursiveStep(String stepExpression)
  {
    HStep step;
    // Any expression containing "o[" becomes an orphan step, and only the single character at
    // index 2 is parsed as the level, so "o[3]" gives 3.
    if (stepExpression.contains("o["))
    {
      // orphan step
      int depth = IntegerUtils.toPrimitive(IntegerUtils.parse(stepExpression.substring(2,3)));
      step = new HStep.OrphanStep(depth);
    }
    else if (stepExpression.length() == 0)
    {
      step = new HStep.SkipStep();
    }
    else
    {
      step = new HStep.RecordStep(stepExpression);
    }
    return step;
  }
}
