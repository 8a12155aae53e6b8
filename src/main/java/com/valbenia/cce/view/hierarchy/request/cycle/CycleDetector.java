package com.valbenia.cce.view.hierarchy.request.cycle;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResultImpl;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class implements a strategy for cycle detection on a recursive link, a binary link table or
 * a ternary link table.
 */
public final class CycleDetector {

  // --------------------//
  // Builders            //
  // --------------------//
  public static CycleDetector buildForDirectLink(
      AdaptationTable recursiveTable, TNode recursiveLinkNode) {
    return new CycleDetector(recursiveTable, recursiveLinkNode, null, null, null);
  }

  public static CycleDetector buildForBinaryLink(
      AdaptationTable linkTable, TNode parentLinkNode, TNode targetLinkNode) {
    return new CycleDetector(linkTable, parentLinkNode, targetLinkNode, null, null);
  }

  public static CycleDetector buildForTernaryLink(
      AdaptationTable linkTable,
      TNode parentLinkNode,
      TNode targetLinkNode,
      TNode contextLinkNode,
      Object contextValue) {
    return new CycleDetector(
        linkTable, parentLinkNode, targetLinkNode, contextLinkNode, contextValue);
  }

  private final Graph graph;

  /**
   * Constructor called from builder methods.
   *
   * @param table the table containing the recursive link or the link table if the link is a
   *     secondary link.
   * @param parentLinkNode the origin link node: for a direct recursive link it will be the
   *     recursive link node on the table. On a secondary link, it will be the origin link node
   *     defined into the link table.
   * @param targetLinkNodeOrNull on a secondary link, it will be the target link node defined into
   *     the link table.
   * @param contextNode on a secondary link, it may be the context node defined into the link table.
   * @param contextValue on a secondary link, it may be the context value defined into the link
   *     table
   */
  private CycleDetector(
      AdaptationTable table,
      TNode parentLinkNode,
      TNode targetLinkNodeOrNull,
      TNode contextNode,
      Object contextValue) {
    // For a ternary link only rows with the given context value are read, so the graph, and any
    // cycle in it, belongs to that context.
    Request request = table.createRequest();
    if (contextNode != null) {
      // filter on context value
      XPathAtomicPredicate predicate =
          XPathPredicateFactory.createEqualForInternalValue(contextNode, contextValue);
      request.setXPathFilter(predicate.toXPathExpression());
    }
    RCpNodeAtomic iccComparator = parentLinkNode.getIccComparator();
    graph = new Graph(iccComparator);
    start(parentLinkNode, targetLinkNodeOrNull, request, graph);
    // Every edge must be loaded before this runs. The cycle keys are fixed from then on.
    graph.computeCycleKeys();
  }

  /* **************************************************************** */
  /* PUBLIC INTERFACE                                                 */
  /* **************************************************************** */

  /**
   * Provides a list of the origin child link values which are responsible of a cycle into the link.
   *
   * @return list of ICC values which forms a tips of a cycle,<br>
   *     a list of size 3 [C, E, D] means there are 3 cycles:
   *     <ul>
   *       <li>A = [{...S5, {C, F, S5}}<sub>key C</sub>]
   *       <li>B = [{...S3, {C, E, S3}}<sub>key E</sub>]
   *       <li>C = [{...S9, {C, D, S9}}<sub>key D</sub>]
   *     </ul>
   *     To get the cyclic branch, one can call getCycleSetForKey
   */
  public List<Object> getCycleKeys() {
    // Returns the internal list itself, not a copy.
    return graph.cycleKeys;
  }

  /**
   * Gather all the origin link values which compose a cycle.
   *
   * @param key the origin link value of the cycles given by getCycleKeys.
   * @return a Set which represent the cyclic branch defined by the child link key keys.
   */
  public Set<Object> getCycleSetForKey(Object key) {
    List<Object> branchForKey = graph.getBranchForKey(key);
    return branchForKey == null ? new HashSet<>() : new HashSet<>(branchForKey);
  }

  /**
   * Executes the request and adds to the graph an edge from the parent value to the child value of
   * each record.
   *
   * @param parentLinkNode the origin link node, it may belong to the table or to the link table.
   * @param targetLinkNodeOrNull if parentLinkNode node belongs to the link table, it should be the
   *     targets link node of the link table.
   *
   * @param request already constructed {@link Request} with context link value if any.
   * @param graph the current {@link Graph}
   */
  private void start(
      TNode parentLinkNode, TNode targetLinkNodeOrNull, Request request, Graph graph) {
    // The result is closed by try-with-resources. The loop ends when nextAdaptation returns null.
    try (RequestResultImpl result = RequestBridge.execute_internal(request)) {
      for (; ; ) {
        CfOccurrence occurrence = result.nextAdaptation();
        if (occurrence == null) {
          return;
        }
        // A direct recursive link stores the parent on the child record, so the child is the
        // record key. A link table stores both ends as fields of the row.
        Object child =
            (targetLinkNodeOrNull == null)
                ? occurrence.getIccRecordKey()
                : AdaptationBridge.getInternalIccValueForNode(targetLinkNodeOrNull, occurrence);
        Object parent = AdaptationBridge.getInternalIccValueForNode(parentLinkNode, occurrence);
        graph.addEdge(parent, child);
      }
    }
  }

  /**
   * Directed graph of link values, with edges from parent to child. The colour sets are TreeSets
   * ordered by the ICC comparator, so membership there follows the comparator, while the adjacency
   * maps follow equals and hashCode.
   */
  private static final class Graph {
    private final Comparator<Object> comparator;
    private final Map<Object, List<Object>> sourceDestinations;
    private final Map<Object, List<Object>> destinationSources;
    private final Set<Object> whiteSet;
    private final Set<Object> graySet;
    private final Set<Object> blackSet;

    private final List<Object> cycleKeys = new ArrayList<>();

    Graph(Comparator<Object> comparator) {
      this.sourceDestinations = new HashMap<>();
      this.destinationSources = new HashMap<>();
      this.whiteSet = new TreeSet<>(comparator);
      this.graySet = new TreeSet<>(comparator);
      this.blackSet = new TreeSet<>(comparator);
      this.comparator = comparator;
    }

    void addEdge(Object source, Object destination) {
      sourceDestinations.computeIfAbsent(source, k -> new ArrayList<>()).add(destination);
      destinationSources.computeIfAbsent(destination, k -> new ArrayList<>()).add(source);
    }

    List<Object> getSourcesForDestination(Object destination) {
      return destinationSources.get(destination);
    }

    /**
     * Depth-first search with white, gray and black colouring. It starts from every vertex that
     * has outgoing edges and was not reached by an earlier search. The key recorded is the start
     * vertex, which may only lead into a cycle rather than lie on it. HashMap key order decides
     * which vertex starts first, so it also decides which key is reported for a cycle.
     */
    void computeCycleKeys() {
      whiteSet.clear();
      graySet.clear();
      blackSet.clear();
      whiteSet.addAll(sourceDestinations.keySet());
      sourceDestinations
          .keySet()
          .forEach(
              k -> {
                if (whiteSet.contains(k)) {
                  if (computeCycleKeys(k)) {
                    cycleKeys.add(k);
                  }
                }
              });
    }

    /**
     * Walks back along incoming edges from the key, prepending each source, until a source equals
     * the key. For example, edges A to B and B to A give [B, A]. If a vertex without incoming
     * edges is met, the chain walked so far is returned, running from that vertex down to the key.
     */
    List<Object> getBranchForKey(Object key) {
      List<Object> branch = new ArrayList<>();
      branch.add(key);
      return getCycledBranchForKey(branch, key);
    }

    private List<Object> getCycledBranchForKey(List<Object> branch, Object key) {
      Object current = branch.get(0);
      List<Object> sources = getSourcesForDestination(current);
      if (sources == null) {
        return branch;
      }
      for (Object s : sources) {
        if (comparator.compare(s, key) == 0) {
          return branch;
        }
        // A self-loop on the current vertex would recurse on the same vertex without end, so it is
        // skipped.
        if (comparator.compare(s, current) == 0) {
          continue;
        }
        // A source already on the walked chain would lead round the same loop again, so it is
        // skipped.
        if (branch.stream().anyMatch(b -> comparator.compare(s, b) == 0)) {
          continue;
        }
        // prepend the source and keep walking up the branch
        branch.add(0, s);
        List<Object> nextBranch = getCycledBranchForKey(branch, key);
        if (nextBranch != null) {
          return nextBranch;
        }
        branch.remove(0);
      }
      // Null means no source of this vertex led back to the key or to a vertex without sources.
      return null;
    }

    /**
     * Returns true as soon as an edge reaches a gray vertex, one on the current path. On that
     * early return the vertices of the path stay gray instead of turning black.
     */
    boolean computeCycleKeys(Object vertex) {
      whiteSet.remove(vertex);
      graySet.add(vertex);
      List<Object> adjacent = sourceDestinations.get(vertex);
      if (adjacent == null) {
        return false;
      }
      for (int i = 0; i < adjacent.size(); i++) {
        Object adjVertex = adjacent.get(i);
        if (graySet.contains(adjVertex)) {
          // we have a cycle
          return true;
        }
        if ((!blackSet.contains(adjVertex)) && computeCycleKeys(adjVertex)) {
          return true;
        }
      }
      graySet.remove(vertex);
      blackSet.add(vertex);
      return false;
    }
  }
}
