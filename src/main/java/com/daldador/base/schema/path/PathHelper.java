/*
 * Builds schema paths that carry list positions. createPositions returns an array with one slot
 * per step, each set to -1. getPathWithPositions rebuilds the path from the first positioned step
 * onward, wrapping each positioned step in an IndexKey.
 */
package com.daldador.base.schema.path;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

@EBXInternalAPI
public final class PathHelper {
  public static final String SLASH_STRING = "/";

  public static final String DESCENDANT_OR_SELF_SHORT_STRING = SLASH_STRING + SLASH_STRING;

  public static final Path SLASH_SLASH_PATH = Path.parse(DESCENDANT_OR_SELF_SHORT_STRING);

  public final static int[] createPositions() {
    // The array length caps the step count: a path with more steps than this makes positions[i]
    // throw ArrayIndexOutOfBoundsException.
    int SCHEMA_MAX_DEPTH = 64;
    int[] positions = new int[SCHEMA_MAX_DEPTH];
    // -1 means no position for the step
    for (int i = 0; i < positions.length; i++) {
      positions[i] = -1;
    }
    return positions;
  }

  public final static Path getPathWithPositions(Path pathInAdaptation, int[] positions) {

    if (positions == null) {
      return pathInAdaptation;
    }

    Step[] steps = pathInAdaptation.getSteps();
    for (int i = 0; i < steps.length; i++) {
      int occurrenceIndex = positions[i];
      if (occurrenceIndex < 0) {
        continue;
      }

      // Steps before the first positioned one are kept as they are. For steps a, b, c with
      // positions -1, 2, -1, this yields a, then b[2], then c.
      Path currentPath = pathInAdaptation.getSubPath(0, i);
      for (int k = i; k < steps.length; k++) {
        occurrenceIndex = positions[k];
        if (occurrenceIndex < 0) {
          currentPath = currentPath.add(steps[k]);
        } else {
          // A positioned step must be an AspectKey, or the cast throws ClassCastException.
          currentPath = currentPath.add(IndexKey.forKeyAndIndex((AspectKey) steps[k],
              occurrenceIndex));
        }
      }
      return currentPath;
    }
    // Reached only when no step has a position; the original path is returned unchanged.
    return pathInAdaptation;
  }
}
