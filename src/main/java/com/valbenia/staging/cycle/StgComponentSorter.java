package com.valbenia.staging.cycle;

import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StgGenericDatasetDependenciesHandler;
import com.valbenia.staging.domain.StagingComponentRef;
import com.valbenia.staging.domain.StgDomainDefinition;
import com.valbenia.staging.domain.StgImportStepImpl;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.StagingException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Stack;
import java.util.stream.Collectors;

/**
 * Sort a list of components based on their dependencies
 * Will also enable identifying cycles between dependencies and cutting them
 */
public final class StgComponentSorter
{
  /**
   * Keys are compared by identity, as Vertex does not override equals or hashCode. Insertion order
   * keeps Tarjan and the sort deterministic. Duplicates added when a cycle is broken map to the
   * same component as their original.
   */
  private final Map<Vertex, StagingComponentRef> vertices = new LinkedHashMap<>();
  /**
   * Edge keys are identity based too, so reassigning an edge's source in breakSCC keeps its entry
   * reachable.
   */
  private final Map<Edge, StagingDependency> edges = new LinkedHashMap<>();
  private final List<StgCycle> brokenCycles = new ArrayList<>();
  /**
   * Null until getSCCsWithCycle first runs. Later calls return this cached list.
   */
  private List<SCC> sccCycles;

  /**
   * Create a StgComponentSorter for the components of a domain definition
   * @param domainDefinition the domain definition holding the components to sort
   * @param factory if provided, use to filter out dependencies that already exists
   */
  public StgComponentSorter(StgDomainDefinition domainDefinition, StagingFactory factory)
  {
    this(domainDefinition, factory, new StgGenericDatasetDependenciesHandler.StgResolvedDependencies(Collections.emptyList(), Collections.emptyMap()));
  }

  /**
   * Create a StgComponentSorter for the components of a domain definition
   * @param domainDefinition the domain definition holding the components to sort
   * @param factory if provided, use to filter out dependencies that already exists
   * @param resolvedDependencies the resolved dependencies used to list the dependencies of each component
   */
  public StgComponentSorter(StgDomainDefinition domainDefinition,
      StagingFactory factory,
      StgGenericDatasetDependenciesHandler.StgResolvedDependencies resolvedDependencies)
  {
    // An empty definition leaves the graph empty, so sort yields no step.
    if (domainDefinition.getComponentRefs().isEmpty())
    {
      return;
    }

    // Ids run from 0 in component order. Duplicates continue at vertices.size(), so ids stay
    // unique while vertices only grow. With 3 components (ids 0 to 2), the first duplicate gets id
    // 3.
    int id = 0;
    Map<StagingElementId, Vertex> vertexOfElements = new HashMap<>();
    for (StagingComponentRef cr : domainDefinition.getComponentRefs())
    {
      Vertex v = new Vertex(cr.getName(), id++);
      vertices.put(v, cr);
      // If two components share an element id, the later one wins here.
      vertexOfElements.put(cr.getElementId(), v);
    }

    for (StagingComponentRef cr : domainDefinition.getComponentRefs())
    {
      // Edges point from the dependent component to the component it depends on.
      for (StagingDependency dependency : cr.getAllDependencies(resolvedDependencies))
      {
        // Weak dependencies never constrain the order.
        if (dependency.isWeak())
        {
          continue;
        }
        // Without a factory, no dependency is filtered out for already existing.
        if (factory != null && dependency.exists(factory))
        {
          continue;
        }
        StagingElementId target = dependency.getDependencyOnElement();
        // Dependencies on elements outside this domain definition add no edge.
        if (target == null || vertexOfElements.get(target) == null)
        {
          continue;
        }

        Edge edge = new Edge(vertexOfElements.get(cr.getElementId()), vertexOfElements.get(target));
        // This scans all edges so far, so building is quadratic in the edge count. A second strong
        // dependency between the same two components is rejected.
        boolean duplicated = edges.keySet().stream().anyMatch(e -> e.getSource().equals(edge.getSource()) && e.getDestination().equals(edge.getDestination()));
        if (duplicated)
        {
          throw new IllegalArgumentException("Multiple dependencies between same items: " + cr.getName() + "("
              + cr.getElementId().getId() + "[" + cr.getElementId().getTypeName() + "])" + "and " + target.getId() + "[" + target.getTypeName() + "]");
        }
        edges.put(edge, dependency);
      }
    }
  }

  /**
   * Will return a list of cycles after applying Tarjan and ensuring no cycles is left out
   * @return the strongly connected components with a cycle that could not be broken
   */
  public List<SCC> getSCCsWithCycle()
  {
    if (sccCycles == null)
    {
      sccCycles = new ArrayList<SCC>();
      // Each round reruns Tarjan on the current graph and keeps only components of more than one
      // vertex, or of one vertex with an edge to itself. One edge per component is cut per round,
      // so a component may need several rounds.
      boolean someSCCBroken = false;

      // iterate over all cycles until no more cycle can be broken
      do
      {
        // get a list of SCC with a cycle
        List<SCC> sccs = new TarjanStrategy(vertices, edges).getSSCs().stream().filter(c -> c.size() > 1
            || edges.keySet().stream().anyMatch(e -> e.getSource().equals(c.get(0)) && e.getDestination().equals(c.get(0))))
            .collect(Collectors.toList());
        someSCCBroken = false;
        // Only the components left unbroken in the final round are kept.
        sccCycles.clear();
        // now lets try to solve those problem
        for (SCC scc : sccs)
        {
          StgCycle brokenCycle = breakSCC(scc);
          if (brokenCycle != null)
          {
            someSCCBroken = true;
            brokenCycles.add(brokenCycle);
          }
          else
          {
            sccCycles.add(scc);
          }
        }
      }
      // in case the edges changed we may need to iterate over all cycles again
      while (someSCCBroken);
    }
    return sccCycles;
  }

  /**
   * Will try to break a SSC and if solved will modify the graph in place
   * @param scc      the cycle to break
   * @return a cycle indicating the break with virtual steps or null if cycle cannot be broken
   * 
   * The clients of this method will need to ensure this same cycle have not been solved twice
   */
  private StgCycle breakSCC(SCC scc)
  {
    // Walks the component as a ring: each vertex is taken to have an edge to the next, and the
    // last to the first. The first edge whose dependency can break cycles is cut.
    for (int i = 0; i < scc.size(); ++i)
    {
      Vertex current = scc.get(i);
      Vertex next = scc.get((i + 1) % scc.size());
      // get() throws NoSuchElementException when no edge links current to next.
      Edge edge = edges.keySet().stream().filter(e -> e.getSource().equals(current)) //
          .filter(e -> e.getDestination().equals(next)) //
          .findFirst().get();

      // Dependencies that cannot break cycles are kept. If none on the ring can, null is returned
      // and the component is reported as a cycle.
      if (!edges.get(edge).canBreakCycles())
      {
        continue;
      }

      StgCycleImpl bc = new StgCycleImpl();

      // This point in a cycle will be duplicated and used as a start of a
      // partial import
      // We will use a virtual step to break the ordered list of vertices
      Vertex duplicate = new Vertex(vertices.size(), current);
      // The duplicate imports the same component as current. Moving the edge's source to it means
      // current no longer depends on next and can be ordered before it. The duplicate keeps the
      // dependency and is ordered after next.
      vertices.put(duplicate, vertices.get(current));

      // remap edge with duplicated vertex
      edge.source = duplicate;
      // now we can create the partial import
      bc.add(duplicate, edge, vertices.get(edge.destination), edges.get(edge));
      // add original cycle
      for (int j = 0; j < scc.size() - 1; ++j)
      {
        // For SCC [a, b, c] cut at i = 0, the steps are the duplicate of a (edge to b), then b and
        // c, then the breaking step for a. That gives scc.size() + 1 steps.
        bc.add(fromSCC(scc, (i + j + 1) % scc.size(), bc));
      }
      // finally add the broken cycle de-acked ending
      bc.addBreakingCycle(current, vertices.get(current));

      return bc;
    }
    return null;
  }

  /**
   * Will create a step for the cycle if we can find an edge to follow from the cycle
   * @param scc  the cycle
   * @param i    the step in the cycle
   * @param brokenCycle the cycle the step belongs to
   * @return the step
   */
  private StgCycleStep fromSCC(SCC scc, int i, StgCycleImpl brokenCycle)
  {
    // If no edge leads to the next vertex, the step gets a null edge and a null dependency.
    Vertex v = scc.get(i);
    Vertex next = scc.get((i + 1) % scc.size());
    Optional<Edge> oEdge = this.edges.keySet().stream().filter(e -> e.getSource().equals(v)).filter(e -> e.getDestination().equals(next))
        .findFirst();
    StagingDependency dependency = oEdge.isPresent() ? this.edges.get(oEdge.get()) : null;
    return new StgCycleImpl.CycleStepImpl(v, oEdge.orElse(null), vertices.get(v), dependency, brokenCycle);
  }

  /**
   * Perform a topological sort of the items to sort
   * Will throw exception if cycles are detected
   * 
   * @return an iterator over a list of ordered elements to import or fails with an exception if cycles are detected
   */
  public StgComponentIterator sort()
  {
    // This also breaks cycles, changing the graph that is sorted below.
    if (!getSCCsWithCycle().isEmpty())
    {
      throw new StagingException("Cannot sort a graph when cycles are detected");
    }

    List<Vertex> verticesToProcess = new ArrayList<>(vertices.keySet());
    List<Edge> edgesToProcess = new ArrayList<>(edges.keySet());

    List<Vertex> orderedVertices = new ArrayList<>();

    // Starting nodes have no incoming edge, meaning no remaining component depends on them.
    List<Vertex> startingNodes = verticesToProcess.stream().filter(v -> noEdgesTo(v, edgesToProcess)).collect(Collectors.toList());

    while (startingNodes.size() > 0)
    {
      // Taken first in, first out, so ties follow insertion order.
      Vertex v = startingNodes.remove(0);
      verticesToProcess.remove(v);
      orderedVertices.add(v);
      Optional<Edge> oEdge = null;
      // Each outgoing edge is removed once. A destination becomes a starting node when its last
      // incoming edge is gone.
      while ((oEdge = findEdgeFromVertice(v, edgesToProcess)).isPresent())
      {
        edgesToProcess.remove(oEdge.get());
        Vertex w = oEdge.get().getDestination();
        if (noEdgesTo(w, edgesToProcess))
        {
          startingNodes.add(w);
        }
      }
    }

    // The traversal emits dependents before their dependencies, so reversing puts dependencies
    // first.
    Collections.reverse(orderedVertices);

    // Vertices still on a cycle never become starting nodes, so they are missing from the order.
    if (orderedVertices.size() < vertices.size())
    {
      throw new StagingException("Unable to find a processing order based on dependencies. Vertices: ["
          + vertices.keySet().stream().map(Vertex::toString).collect(Collectors.joining(",")) + "],  Edges: [ "
          + edges.keySet().stream().map(Edge::toString).collect(Collectors.joining(",")) + "],  Ordered list: ["
          + orderedVertices.stream().map(Vertex::toString).collect(Collectors.joining(",")) + "]");
    }
    return new StgComponentIterator(orderedVertices.stream().map(this::createStepFrom).collect(Collectors.toList()));
  }

  /**
   * Create a StgImportStep for a vertex, with the steps of the broken cycles going through it
   */
  private StgImportStepImpl createStepFrom(Vertex v)
  {
    // Steps are matched by vertex identity. The duplicate gets its cycle's first step and the
    // original gets the breaking step.
    List<StgCycleStep> brokenCycleSteps = new ArrayList<>();
    for (StgCycle brokenCycle : brokenCycles)
    {
      for (StgCycleStep step : brokenCycle.getElements())
      {
        if (step.getVertex().equals(v))
        {
          brokenCycleSteps.add(step);
        }
      }
    }
    return new StgImportStepImpl(vertices.get(v), brokenCycleSteps);
  }

  /**
   * Find the edge that is coming from a vertex.
   * The edge should be in the list of edges to process (to be removed)
   */
  private static Optional<Edge> findEdgeFromVertice(Vertex v, List<Edge> edgesToProcess)
  {
    return edgesToProcess.stream().filter(e -> e.getSource().equals(v)).findAny();
  }

  /**
   * Check that no edge in the list of edges to process goes to the vertex
   */
  private static boolean noEdgesTo(Vertex v, List<Edge> edges)
  {
    return edges.stream().noneMatch(e -> e.getDestination().equals(v));
  }

  /**
   * An iterator for components scanned in topological order
   */
  public static class StgComponentIterator implements Iterator<StgImportStepImpl>
  {
    private final List<StgImportStepImpl> orderedList;
    private int count;

    StgComponentIterator(List<StgImportStepImpl> components)
    {
      // The list is held, not copied. remove is not supported.
      this.orderedList = components;
      count = 0;
    }

    @Override
    public boolean hasNext()
    {
      return count < orderedList.size();
    }

    @Override
    public StgImportStepImpl next()
    {
      if (count >= orderedList.size())
      {
        throw new NoSuchElementException();
      }
      return orderedList.get(count++);
    }
  }

  /**
   * Graph vertex, stores the name of each vertex in the graph
   * multiple cycles can go across the same vertex
   */
  static class Vertex
  {
    private final String name;
    private final int id;
    private boolean breakCycle;

    Vertex(String name, int id)
    {
      this.name = name;
      this.breakCycle = false;
      this.id = id;
    }

    Vertex(int id, Vertex original)
    {
      // The duplicate shares the name but keeps breakCycle false. Only the original is flagged.
      this.name = original.name;
      original.breakCycle = true;
      this.id = id;
    }

    public String getName()
    {
      return name;
    }

    public int getId()
    {
      return id;
    }

    @Override
    public String toString()
    {
      return breakCycle ? (name + " (break cycle)") : name;
    }
  }

  /**
   * Uni directional Graph edge, each edge connects two vertices, from a "from" to a "to"
   */
  static class Edge
  {
    private Vertex source;
    private final Vertex destination;

    Edge(Vertex from, Vertex to)
    {
      // The source is reassigned only by breakSCC. Identity hashing keeps map lookups valid after
      // that.
      this.source = from;
      this.destination = to;
    }

    public Vertex getSource()
    {
      return source;
    }

    Vertex getDestination()
    {
      return destination;
    }

    @Override
    public String toString()
    {
      return "(" + getSource().toString() + "," + getDestination().toString() + ")";
    }
  }

  /**
   * Implementation of Tarjan Strongly Connected Component algorithm
   */
  private static class TarjanStrategy
  {
    private final Map<Vertex, TarjanVertex> tarjanVertices;
    private final Stack<TarjanVertex> pathV = new Stack<>();
    private final List<SCC> sccs = new ArrayList<>();

    private int num;

    TarjanStrategy(Map<Vertex, StagingComponentRef> vertices, Map<Edge, StagingDependency> edges)
    {
      // Keys are unique, so the merge function never runs. LinkedHashMap keeps vertex order.
      tarjanVertices = vertices.entrySet().stream()
          .collect(Collectors.toMap(Map.Entry::getKey, e -> new TarjanVertex(e.getKey()), (e1, e2) -> e1, LinkedHashMap::new));

      for (Edge e : edges.keySet())
      {
        // Adjacency lists follow edge insertion order.
        tarjanVertices.get(e.getSource()).addTo(e);
      }

      num = 0;

      for (TarjanVertex v : tarjanVertices.values())
      {
        if (!v.visited)
        {
          dfs(v);
        }
      }
    }

    private void dfs(TarjanVertex v)
    {

      // Recursion depth grows with the longest path explored.
      pathV.push(v);
      v.low = v.num = num++;
      v.visited = true;
      TarjanVertex w = null;
      for (Edge e : v.tos)
      {
        // Once a deeper vertex has stayed on the stack after its call, v's remaining edges are not
        // explored.
        if (!pathV.peek().equals(v))
        {
          break;
        }
        w = tarjanVertices.get(e.getDestination());
        if (!w.visited)
        {
          dfs(w);
          v.low = Math.min(v.low, w.low);
        }
        else if (pathV.contains(w))
        {
          // This is an edge to a vertex still on the stack. Scanning v's edges stops at the first
          // such edge.
          v.low = Math.min(v.low, w.num);
          break;
        }
      }

      // v is a root, so v and everything above it on the stack form one component.
      if (v.low == v.num)
      {
        SCC scc = null;
        do
        {
          w = pathV.pop();
          if (scc == null)
          {
            scc = new SCC();
            sccs.add(scc);
          }
          // Inserting at the front restores push order with the root first: stack a, b, c with
          // root a gives [a, b, c].
          scc.add(0, w.vertex);
        }
        while (!w.vertex.equals(v.vertex));
      }
    }

    List<SCC> getSSCs()
    {
      return this.sccs;
    }
  }

  /**
   * A structure for Tarjan strongly Connected Component algorithm
   */
  private static class TarjanVertex
  {
    private final Vertex vertex;
    private final List<Edge> tos = new ArrayList<>();
    private int num;
    private int low;
    private boolean visited = false;

    TarjanVertex(Vertex v)
    {
      this.vertex = v;
      this.num = 0;
      this.low = 0;
      this.visited = false;
    }

    void addTo(Edge to)
    {
      tos.add(to);
    }
  }

  /**
   * List of vertices forming a strongly connected component (a stack of vertices)
   */
  public static class SCC extends ArrayList<Vertex>
  {
    @Override
    public String toString()
    {
      return this.stream().map(Vertex::toString).collect(Collectors.joining(" > "));
    }

    public String toCycleString()
    {
      // Repeats the first vertex to close the ring, as in a > b > a. Throws on an empty list.
      return this.stream().map(Vertex::toString).collect(Collectors.joining(" > ")) + " > " + this.get(0).toString();
    }
  }
}
