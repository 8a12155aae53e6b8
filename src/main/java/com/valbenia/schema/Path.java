package com.valbenia.schema;

import com.daldador.base.schema.path.AspectPath;
import com.daldador.base.schema.path.DescendantOrSelfPath;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.spotbugs.SuppressFBWarnings;

/**
 * A path is a way to find a node in the data model.<br>
 *
 */
@SuppressFBWarnings(
		value = "IC_SUPERCLASS_USES_SUBCLASS_DURING_INITIALIZATION",
		justification = "Initialization order is forced preventing problems to arise")
@EBXPublicAPI
public abstract class Path implements Comparable<Path> {
  public static final Path ROOT = AspectPath.INTERNAL_ROOT;
  public static final Path SELF = AspectPath.INTERNAL_SELF;
  public static final Path PARENT = AspectPath.INTERNAL_PARENT;

  /**
   * parse turns this into a descendant-or-self path over ROOT, because "/" parses to ROOT. It must
   * stay below ROOT, since static fields initialize in textual order.
   */
  protected static final Path SLASH_SLASH_PATH = parse("//");

  /**
   * Creates a path from the string passed in parameter. The string is made of one or several
   * steps separated by '/'.
   *
   * @param pathString
   *          A String that is used to enable the creation of desired Path.
   *
   * @return The Path corresponding to the string passed in parameter. The root path is returned
   *         if the string is empty or null.
   */
  public static Path parse(String pathString) {
    // Both null and empty give ROOT, not SELF.
    if (pathString == null || pathString.length() == 0) {
      return ROOT;
    }
    else if (pathString.startsWith("//")) {
      // Only one leading slash is dropped. "//a" becomes descendant-or-self over "/a", while a
      // "//" further in is not special.
      return new DescendantOrSelfPath(parse(pathString.substring(1)));
    }
    else {
      // The string is split at its last slash and the prefix is parsed recursively, so steps are
      // appended from left to right.
      int lastIndex = pathString.lastIndexOf("/");
      if (lastIndex == -1) {
        // Only a whole string ".." or "." maps to the shared constants. After a slash, "a/.."
        // passes ".." to Step.parse instead.
        if (pathString.equals("..")) {
          return PARENT;
        }
        else if (pathString.equals(".")) {
          return SELF;
        }
        else {
          // Any other text without a slash becomes one step relative to SELF.
          return SELF.add(Step.parse(pathString));
        }
      }
      else {
        String afterSlash = pathString.substring(lastIndex + 1);
        // A slash at index 0 makes the path absolute. The string "/" alone gives ROOT.
        if (lastIndex == 0) {
          if (afterSlash.length() == 0) {
            return ROOT;
          }
          else {
            return ROOT.add(Step.parse(afterSlash));
          }
        }
        else {
          String beforeSlash = pathString.substring(0, lastIndex);
          if (afterSlash.length() == 0) {
            // A trailing slash is ignored: "a/b/" parses like "a/b". Empty inner steps also
            // collapse, so "a//b" parses like "a/b".
            return parse(beforeSlash);
          }
          else {
            // Example: "/a/b" splits at index 2, "/a" gives ROOT plus a, and then b is added.
            return parse(beforeSlash).add(Step.parse(afterSlash));
          }
        }
      }
    }

  }

  /**
   * Protected, so outside this package paths come from parse, the constants or subclasses.
   */
  protected Path() {
  }

  /**
   * Returns a new path made of this path followed by the sub-path passed in parameter.
   *
   * @param aPath
   *          The sub-path to add.
   * @return The new path.
   */
  public abstract Path add(Path aPath);

  /**
   * Returns a new path made of this path followed by the step passed in parameter.
   *
   * @param aStep
   *          The step to add.
   * @return The new path.
   */
  public abstract Path add(Step aStep);

  /**
   * Returns a new path made of this path followed by the step represented by the string passed
   * in parameter.
   *
   * @param pathString
   *          The string that represents the step to add
   */
  public abstract Path add(String pathString);

  /**
   * Adds an index to the last step of the path.
   *
   * @param index
   *          The index associated to the last step of the path
   * @return The new Path.
   */
  public abstract Path addIndex(int index);

  /**
   * Adds an indexed step to the path.
   */
  public abstract Path addIndexedStep(Step aStep, int index);

  /**
   * Adds an indexed path to the path.
   */
  public abstract Path addIndexedPath(Path aPath, int index);

  public abstract Step getFirstStep();

  /**
   * Resolves this path with the path passed in parameter.
   *
   * @param path
   *          The path with which this path has to be resolved.
   */
  public abstract Path resolveWith(Path path);

  /**
   * Returns the step at a specific position in the path.
   *
   * @param position
   *          The position at which the desired Step has to be retrieved.
   */
  public abstract Step getStep(int position);

  public abstract Step[] getSteps();

  /**
   * Returns the last step of the path.
   *
   * @return The step at the end of the current Path.
   */
  public abstract Step getLastStep();

  /**
   * Returns the path without its last step.
   *
   * @return The path without the last step of this path instance.
   */
  public abstract Path getPathWithoutLastStep();

  /**
   * Returns the sub-path starting from the step identified by the given index.
   *
   * @param aStartIndex
   *          The index of the first step of the sub-path.
   *
   * @return The sub-path starting from the given step.
   */
  public abstract Path getSubPath(int aStartIndex);

  /**
   * Returns the sub-path between the given indexes.
   */
  public abstract Path getSubPath(int aStartIndex, int aEndIndex);

  /**
   * Returns true if this path starts with the path passed in parameter.
   *
   * @param aPath
   *          The start of the path that has to be verified in the current Path.
   */
  public boolean startsWith(Path aPath) {
    // The comparison starts at step 0.
    return startsWith(aPath, 0);
  }

  /**
   * Returns true if this path starts with the path passed in parameter, from the given step.
   *
   * @param aPath
   *          The start of the Path that has to be verified.
   *
   * @param aNumberOfIdenticalSteps
   *          The position from which the comparison is performed.
   */
  public abstract boolean startsWith(Path aPath, int aNumberOfIdenticalSteps);

  /**
   * Returns the number of steps of the path.
   *
   * @return The number of steps of the path.
   */
  public abstract int getSize();

  /**
   * Returns <code>true</code> if at least one step of the path is indexed.
   */
  public final boolean isIndexed() {
    // A path with zero steps is never indexed.
    int size = this.getSize();
    for (int i = 0; i < size; i++) {
      Step aStep = this.getStep(i);
      if (aStep.isIndexed()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true if this path is relative.
   */
  public abstract boolean isRelative();

  /**
   * Returns true if this path is the root path.
   */
  public abstract boolean isRoot();

  /**
   * Returns true if this path is the current path '.'.
   */
  public abstract boolean isSelf();

  /**
   * Returns a human readable representation of the path.
   *
   * @return A String that is used to display the path in a human readable format.
   */
  public abstract String format();
}
