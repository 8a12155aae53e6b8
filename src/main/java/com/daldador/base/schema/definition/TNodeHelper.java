/*
 * Static helpers over schema nodes: null-safe equality, path text relative to the adaptation,
 * table root lookup, and parsing of text into a node's value type for a given locale.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.OFormat;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.Locale;

public final class TNodeHelper {

  /**
   * Returns false when either side is null, so two null nodes do not count as equal; otherwise the
   * answer comes from isEqualTo.
   */
  public static boolean areNodesEqual(final TNode aNode, final TNode anotherNode) {
    if (aNode == null) {
      return false;
    }
    if (anotherNode == null) {
      return false;
    }
    return aNode.isEqualTo(anotherNode);
  }

  public static String relativePathInAdaptationFormat(final SchemaNode aNode) {
    return Path.SELF.add(aNode.getPathInAdaptation()).format();
  }

  public static SchemaNode getTableRootNode(final SchemaNode aNode) {
    if (aNode instanceof TNodeRootForOccurrence) {
      return aNode;
    }
    return aNode.getTableOccurrenceRootNode();
  }

  /**
   * Parses with the format that the locale's display policy gives for this node, in the void
   * context; a null input and a ConversionException both give null.
   */
  public static Object convertStringToNodeTypeOrNull(
      final String aValue, final TNode aNode, final Locale aLocale) {

    if (aValue == null) {
      return null;
    }
    OFormat format = DisplayPolicyFactory.getPolicyForLocale(aLocale).getOFormat(aNode);
    try {
      return format.parse(aValue, aNode, SimpleContext.getVoidSingleton());
    } catch (ConversionException aE) {
      return null;
    }
  }
}
