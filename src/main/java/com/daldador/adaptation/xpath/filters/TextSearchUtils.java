package com.daldador.adaptation.xpath.filters;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TextSearchUtils {

  /**
   * Retrieves the nodes that can be searched within the given <code>tableNode</code>. If
   * <code>fieldPaths</code> is specified, the returned list of nodes will contain the parts that
   * can be searched.<br>
   * Paths having one of their ancestors among the specified paths are skipped.
   * 
   * @param tableNode
   * @param fieldsPathList
   * @return A list of nodes which are to be searched. Complex nodes are turned into their search
   *         children nodes.
   */
  public static List<TNode> getSearchNodesForFieldPaths(SchemaNode tableNode, List<String> fieldsPathList) {
    List<TNode> nodes = new ArrayList<TNode>();
    if (null != fieldsPathList) {
      // Selecting the search nodes
      for (String fieldPath : fieldsPathList) {
        // Each path is made relative to tableNode before lookup.
        Path path = Path.SELF.add(Path.parse(fieldPath));
        // A path is skipped when one of its ancestors is also listed, because visiting the
        // ancestor reaches it anyway. Ancestors are found by comparing Path.format output with the
        // listed strings.
        if (isAncestorInSelectedPaths(fieldsPathList, path)) {
          // (the tree will be browsed by the SearchFilterNodeVisitor)
          continue;
        }
        TNode node = (TNode) tableNode.getNode(path);
        // Paths that resolve to no node are dropped without notice.
        if (null != node) {
          nodes.add(node);
        }
      }
    }

    // Getting the table occurrence
    SchemaNode tableOccurrenceNode = tableNode.isTableOccurrenceNode() ? tableNode
        : tableNode.getTableOccurrenceRootNode();

    // Gathering all the searchable nodes
    SearchFilterNodeVisitor visitor = new SearchFilterNodeVisitor();
    // When nothing is selected (a null list, or only unknown paths), the whole table occurrence is
    // searched. An unresolvable selection therefore widens the search instead of emptying it.
    if (nodes.size() == 0) {
      visitor.visitNode((TNode) tableOccurrenceNode);
    } else {
      // Gathering the searchable nodes for each selected node
      for (TNode node : nodes) {
        visitor.visitNode(node);
      }
    }
    return visitor.getSearchNodes();
  }

  /**
   * Returns true if the given <code>term</code> splits into more than one whitespace-separated
   * part.
   * 
   * @param term
   * @return true if <code>term</code> contains several whitespace-separated parts; false
   *         otherwise
   */
  public static boolean containsWhiteSpace(String term) {
    return StringUtils.splitByWhitespace(term).length > 1;
  }

  /**
   * Returns true if the given <code>term</code>, once trimmed, does not contain any space.
   * 
   * @param term
   * @return true if the trimmed <code>term</code> does not contain any space; false otherwise
   */
  public static boolean isOnlyOneTerm(String term) {
    // Only the space character counts here. "a\tb" is one term here but two for
    // containsWhiteSpace.
    return !term.trim().contains(" ");
  }

  /**
   * Maps each node to its position in primaryKeyNodes, compared by identity, or to -1 when absent.
   * The inner loop does not stop early, so a repeated key node gives its last position. Example:
   * keys [k1, k2] with nodes [k2, x] give [1, -1].
   */
  public static int[] getIndexesInPrimaryKey(TNode[] primaryKeyNodes, TNode[] nodes) {

    int pkLength = primaryKeyNodes.length;
    int length = nodes.length;
    int[] indexes = new int[length];

    for (int i = 0; i < length; i++) {
      TNode tnode = nodes[i];
      boolean found = false;

      for (int j = 0; j < pkLength; j++) {
        if (primaryKeyNodes[j] == tnode) {
          found = true;
          indexes[i] = j;
        }
      }
      if (!found) {
        indexes[i] = -1;
      }
    }

    return indexes;
  }

  /**
   * Splits on whitespace but rejoins double-quoted runs with single spaces, so foo "bar  baz" qux
   * gives [foo, bar baz, qux]. A lone quote character is kept as a plain token.
   */
  public static String[] splitByPreservingQuotedString(String s) {
    String[] cs = StringUtils.splitByWhitespace(s);
    int length = cs.length;
    String quoted = "";
    boolean inQuote = false;
    List<String> criterions = new ArrayList<String>();

    for (int i = 0; i < length; i++) {
      String c = cs[i];
      int l = c.length();

      if (!inQuote) {
        if ((c.charAt(0) == '"') && (l > 1)) {
          // Beginning of a quoted string : removing the leading quote if that quote is closing at
          // the same step
          if (c.charAt(l - 1) == '"') {
            quoted = c.substring(1, l - 1);
            criterions.add(quoted);
          } else {
            inQuote = true;
            quoted = c.substring(1);
          }
        } else {
          criterions.add(c);
        }
      } else {
        if (c.charAt(l - 1) == '"') {
          inQuote = false;
          quoted = quoted + " " + c.substring(0, l - 1);
          criterions.add(quoted);
        } else {
          quoted = quoted + " " + c;
        }
      }
    }

    if (inQuote) {
      // if we are still in a quoted expression, we return our simple split by whitespace
      return cs;
    }

    return criterions.toArray(new String[criterions.size()]);
  }

  /**
   * Accents are removed before lowercasing, so 'É' becomes 'e'. SearchAction.compare normalises
   * field characters in the same order, and the two must stay aligned or matches fail.
   */
  public static String prepareCriterion(String criterion, boolean caseSensitive) {
    StringBuilder cleanedCriterion = new StringBuilder();
    int length = criterion.length();
    for (int i = 0; i < length; i++) {
      char c = criterion.charAt(i);
      c = removeAccent(c);
      if (!caseSensitive) {
        c = Character.toLowerCase(c);
      }
      cleanedCriterion.append(c);
    }
    return cleanedCriterion.toString();
  }

  // Utils

  /**
   * Browses recursively in a list of strings at the moment of selecting the nodes that can be
   * searched. This function takes a list of search paths and a relative pattern. If some of the
   * paths contained in the first argument are ancestors of the pattern passed as the second
   * argument, the method returns true.
   * 
   * @param paths
   *          List of search paths specified for a so-called "search" filter.
   * @param aPath
   *          Path that is supposed to be a child of at least one of the paths present in the first
   *          argument.
   * @return true if at least one of the paths is an ancestor of the path passed as the second
   *         argument.
   */
  private static boolean isAncestorInSelectedPaths(List<String> paths, Path aPath) {
    // Walks up one step per call and stops at the self or root path, which is never tested against
    // the list.
    Path pathWithoutLastStep = aPath.getPathWithoutLastStep();
    if (pathWithoutLastStep.isSelf() || pathWithoutLastStep.isRoot()) {
      // End of the recursion
      return false;
    }
    if (paths.contains(pathWithoutLastStep.format())) {
      // The pathWithoutLastPath is a selected path and an ancestor of the end of the recursion
      // -> true
      return true;
    }
    // The pathWithoutLastPath is maybe an ancestor of one of the selected path
    return isAncestorInSelectedPaths(paths, pathWithoutLastStep);
  }

  /**
   * Maps each character to exactly one character, so string lengths never change. TextSearcher
   * relies on this for its exact-length check on '?'.
   */
  public static char removeAccent(char c) {
    if (TextUtils.isFrenchNumericGroupingSeparator(c)) {
      return ' ';
    }
    // Characters outside this range are returned unchanged without entering the switch. Inside it,
    // only the listed ones are mapped.
    if ((c >= 0xC0) && (c <= 0xFB06)) {
      switch (c) {
        case 0xc0:
        case 0xc1:
        case 0xc2:
        case 0xc3:
        case 0xc4:
        case 0xc5:
          return 'A'; // À,Á,Â,Ã,Ä,Å
        case 0xc7:
          return 'C'; // Ç
        case 0xc8:
        case 0xc9:
        case 0xca:
        case 0xcb:
          return 'E'; // È,É,Ê,Ë
        case 0xcc:
        case 0xcd:
        case 0xce:
        case 0xcf:
          return 'I'; // Ì,Í,Î,Ï
        case 0xd0:
          return 'D'; // Ð
        case 0xd1:
          return 'N'; // Ñ
        case 0xd2:
        case 0xd3:
        case 0xd4:
        case 0xd5:
        case 0xd6:
        case 0xd8:
          return 'O'; // Ò,Ó,Ô,Õ,Ö,Ø
        case 0xd9:
        case 0xda:
        case 0xdb:
        case 0xdc:
          return 'U'; // Ù,Ú,Û,Ü
        case 0xdd:
        case 0x178:
          return 'Y'; // Ý,Ÿ
        case 0xe0:
        case 0xe1:
        case 0xe2:
        case 0xe3:
        case 0xe4:
        case 0xe5:
          return 'a'; // à,á,â,ã,ä,å
        case 0xe7:
          return 'c'; // ç
        case 0xe8:
        case 0xe9:
        case 0xea:
        case 0xeb:
          return 'e'; // è,é,ê,ë
        case 0xec:
        case 0xed:
        case 0xee:
        case 0xef:
          return 'i'; // ì,í,î,ï
        case 0xf0:
          return 'd'; // ð
        case 0xf1:
          return 'n'; // ñ
        case 0xf2:
        case 0xf3:
        case 0xf4:
        case 0xf5:
        case 0xf6:
        case 0xf8:
          return 'o'; // ò,ó,ô,õ,ö,ø
        case 0xf9:
        case 0xfa:
        case 0xfb:
        case 0xfc:
          return 'u'; // ù,ú,û,ü
        case 0xfd:
        case 0xff:
          return 'y'; // ý,ÿ
        default:
          return c;
      }
    } else {
      return c;
    }
  }
};
