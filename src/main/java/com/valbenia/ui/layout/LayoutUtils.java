/*
 * Walks a path into an already resolved layout value, one step per recursive call, and carries
 * along the scripts and styles of every value it passes. Lists are read by index and maps by the
 * formatted step. A Node ends the walk by taking the rest of the path.
 */
package com.valbenia.ui.layout;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;
import com.valbenia.ui.layout.definition.Node;

import java.util.List;
import java.util.Map;

/**
 * Utilities for the resolution of layouts.
 */
@EBXInternalAPI
public final class LayoutUtils {

  private LayoutUtils() {
  }

  /**
   * Reads the value at a relative path inside a resolved value, one step at a time, in the way the
   * validation types such a path. An indexed step reads an item of a list, any other step reads
   * the entry of a map (an object literal) under the step's name, and a node takes the whole
   * remaining path as the path of a node below it. Items and entries that are results themselves
   * are unwrapped. The result keeps the scripts and styles of every value crossed.
   *
   * @param aResult the resolved value to read from
   * @param aPath the path to read, relative to the value
   *
   * @return the value at the path; a null value along the path gives a null value
   *
   * @throws ResolutionException if the path does not apply to the value
   */
  public static ResolutionResult<?> getProperty(final ResolutionResult<?> aResult, final Path aPath) {
    // Ends the recursion once every step has been consumed. The current result, with everything
    // gathered so far, is the answer.
    if (aPath.isSelf() || aPath.isRoot()) {
      return aResult;
    }
    final Object value = aResult.getValue();
    if (value == null) {
      return aResult;
    }
    if (value instanceof Node) {
      final Node node = (Node) value;
      // The node itself is not read. A new Node keeps its value context and object key, and its
      // path gets the whole remaining path added, so no later step is processed.
      final Node target = new Node(node.getValueContextGetter(), node.getObjectKey(), node.getPath().add(aPath));
      return ResolutionResult.merge(target, aResult);
    }
    final Step step = aPath.getFirstStep();
    final Object item;
    if (step.isIndexed() && value instanceof List) {
      final List<?> list = (List<?>) value;
      final int index = step.getIndex();
      // A list of 3 items read at index 3 fails here with a layout message rather than with an
      // IndexOutOfBoundsException.
      if (index >= list.size()) {
        throw new ResolutionException("Index " + index + " is out of bounds: the array has " + list.size() + " items");
      }
      item = list.get(index);
    } else if (value instanceof Map) {
      // An indexed step on a map also lands here, keyed by its formatted text. A missing key
      // yields null, and the next call returns that null result without reading further steps.
      item = ((Map<?, ?>) value).get(step.format());
    } else {
      throw new ResolutionException("Path '" + aPath.format() + "' does not apply to the value");
    }
    final ResolutionResult<?> itemResult = ResolutionResult.merge(ResolutionResult.unwrap(item), aResult,
        item instanceof ResolutionResult ? (ResolutionResult<?>) item : null);
    // Recurses with the first step dropped. The merged result carries the parent's resources plus
    // those of the item, when the item was itself a result.
    return getProperty(itemResult, aPath.getSubPath(1));
  }
}
