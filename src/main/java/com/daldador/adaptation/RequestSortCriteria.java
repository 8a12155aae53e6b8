package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 *
 * This class is used to store the sort criteria to be applied on a Request.
 *
 * Internally it stores an ordered list of sort criteria, each specified by its {@link Path} {@link RequestSortCriterion#getPath()},
 * its ascendant / descendant flag {@link RequestSortCriterion#isAscendant()} and its sort on label flag
 * {@link RequestSortCriterion#isSortOnLabel()}.
 *
 */
@EBXPublicAPI
public class RequestSortCriteria
{
  // ======== Constants

  /**
   * Limit the number of criteria in non-API situation.
   */
  private static final int LIMIT_NB_CRITERIA_FOR_UI_PUSH = 3;


  // ======== Attributes

  private final List<RequestSortCriterion> elements = new ArrayList<RequestSortCriterion>();

  // ======== Constructors

  public RequestSortCriteria()
  {
    super();
  }

  protected RequestSortCriteria(List<RequestSortCriterion> aCriterionList)
  {
    // Entries are copied into this instance's own list.
    this.elements.addAll(aCriterionList);
  }

  // ======== Setters methods

  /**
   * Add criterion by a {@link Path} identifying a node to be sorted on.
   * This method is equivalent to <pre>add( aPath, true, false );</pre>.
   *
   */
  public RequestSortCriteria add( Path aPath ) throws IllegalArgumentException
  {
    this.add( aPath, true );
    return this;
  }

  protected static RequestSortCriteria createSortCriteriaOnScore()
  {
    return RequestScoreSortCriteria.of( true );
  }

  /**
   * Add criterion by a {@link Path} identifying a node to be sorted on, an order,
   * and setting the sort on code (<code>false</code>).
   *
   * This method is equivalent to <pre>add( aPath, isAscendant, false );</pre>.
   */
  public RequestSortCriteria add( Path aPath, boolean isAscendant ) throws IllegalArgumentException
  {
    return this.add( aPath, isAscendant, false );
  }

  protected RequestSortCriteria addFieldToSortOnLabel( Path aPath, boolean isAscendant ) throws IllegalArgumentException
  {
    return this.add( aPath, isAscendant, true );
  }

  /**
   * Add criterion by a {@link Path} identifying a node to be sorted on, an order, and a sort on label flag.
   *
   * @param aPath A {@link Path}
   * @param isAscendant An order
   * @param isSortOnLabel A boolean setting the sort on label flag.
   * @return this
   */
  private RequestSortCriteria add( Path aPath, boolean isAscendant, boolean isSortOnLabel )
    throws IllegalArgumentException
  {
    // No validation or duplicate check here. Both happen in checkConsistencyAndNormalize.
    RequestSortCriterion e = new RequestSortCriterion( isSortOnLabel, isAscendant, aPath );
    this.elements.add( e );
    return this;
  }

  /**
   * This method return array of {@link TNode} corresponding to the paths of this sort criteria for further usage.
   */
  protected TNode[] getTNodes( TNodeRoot aRootTNode )
  {
    int size = this.size();
    TNode[] nodes = new TNode[size];
    for( int i = 0; i < size; i++ )
    {
      RequestSortCriterion sortCriterion = getSortCriterion( i );
      Path path = sortCriterion.getPath();
      // An entry may be null when the path does not resolve.
      nodes[i] = aRootTNode.getTNode( path, true, true );
    }
    return nodes;
  }

  /**
   * Get an array of {@link RCpOrderingSpec}, one per sort criterion.
   */
  protected RCpOrderingSpec[] getOrderingSpec( Locale aLocale, TblTableInTransaction aTable )
  {
    int size = this.size();
    RCpOrderingSpec[] specs = new RCpOrderingSpec[ size ];
    for( int i = 0; i < size; i++ )
    {
      RequestSortCriterion sortCriterion = getSortCriterion( i );
      specs[i] = new RCpOrderingSpec( sortCriterion, aLocale, aTable );
    }
    return specs;
  }

  /**
   * @see RequestScoreSortCriteria
   * @return <code>true</code> if this {@link RequestSortCriteria} IS a {@link RequestScoreSortCriteria}
   */
  public boolean isSortedByRelevancy()
  {
    return false;
  } // Overridden in RequestScoreSortCriteria

  public boolean isSortOnLabel() {
	TodoLucene.jbm("Sort on label");
	// True as soon as any criterion sorts on label.
	for (RequestSortCriterion rsc : elements) {
		if(rsc.isSortOnLabel()) return true;
	}
	return false;
}

/**
 * Validates this criteria and returns a new, deduplicated criteria. This instance is left
 * unchanged.
 */
protected RequestSortCriteria checkConsistencyAndNormalize( TNodeRoot aRootTNode )
  {
    boolean relationalTable = aRootTNode.getTableFunction().isRelationalTable();
    // Duplicates are keyed on path plus sort-on-label, ignoring direction, and the first one wins.
    // For example, [a asc, a desc] becomes [a asc], while a on code and a on label are both kept.
    Set<RequestSortCriterion> uniqueCriteria = new TreeSet<>(
        Comparator.comparing(RequestSortCriterion::getPath)
                  .thenComparing(RequestSortCriterion::isSortOnLabel));
    RequestSortCriteria normalizedCriteria = new RequestSortCriteria();
    for( int i = 0; i < this.size(); i++ )
    {
      RequestSortCriterion criterion = getSortCriterion( i );
      Path path = criterion.getPath();
      TNode columnNode = aRootTNode.getTNode( path, true, true );
      if( columnNode == null )
      {
        throw new IllegalArgumentException(
          "The sort criterion is not valid: the node '" + path.format() + "' does not exist in the table '"
            + aRootTNode.toStringId() + "'.");
      }
      if( columnNode.isAboveTerminalNode() )
      {
        throw new IllegalArgumentException(
          "The sort criterion is not valid: the node '" + columnNode.toStringId()
            + "' is neither a terminal node nor under a terminal node." );
      }
      if( relationalTable && columnNode.isValueFunction() )
      {
        throw new IllegalArgumentException(
          "The sort criterion is not valid: the node '" + columnNode.toStringId()
            + "' is a function. This is not supported on a relational table.");
      }
      if( uniqueCriteria.add( criterion ) )
      // Eliminate duplicates (order is irrelevant in this check)
      {
        normalizedCriteria.add( criterion.getPath(), criterion.isAscendant(), criterion.isSortOnLabel() );
      }
    }

    // Runs on the normalized list, after the node checks above. It throws IllegalStateException
    // rather than IllegalArgumentException.
    normalizedCriteria.throwIfNonSortableStrategy(aRootTNode);

    return normalizedCriteria;
  }

  /**
   * Throws an exception if the strategy of one of the field is not sortable.
   *
   * @throws IllegalStateException if one of the provided fields has its strategy not sortable.
   */
  private void throwIfNonSortableStrategy(TNodeRoot aRootTNode)
  {
    for(TNode node : this.getTNodes(aRootTNode))
    {
      final SchemaNodeSearchStrategy defaultStrategy = node.getDefaultSearchStrategyOrNull();
      // A missing default strategy counts as non-sortable.
      if( defaultStrategy == null || !defaultStrategy.isSortable() )
      {
        throw new IllegalStateException("It is not possible to sort according to a field [" + node.getPathInSchema().format()
            + "] with an non-sortable default strategy: " + (null == defaultStrategy? "null" : defaultStrategy.getKey().format()) + ".");
      }
    }
  }

  /**
   * Tests if the schema node identified is valid to be used as a <i>Sort Field</i>.
   * Valid nodes can be:
   * <ul>
   * <li>terminal nodes (without child),</li>
   * <li>Nodes under terminal node (without child),</li>
   * </ul>
   * Invalid nodes can be:
   * <ul>
   * <li>All list nodes,</li>
   * <li>Value functions on a relational table (dynamic fields)<li>
   * </ul>
   * @param columnNode the schema node (can be null)
   * @return true if the node can be used as a <i>Sort Field</i>.
   * @see RequestSortCriteria#add
   * @see RequestSortCriterion#getPath()
   */
  protected boolean isValidAsSortField(TNode columnNode)
  {
    // Unlike checkConsistencyAndNormalize, this also rejects list nodes, and it returns false
    // instead of throwing.
    if( columnNode == null )
    {
      return false;
    }
    if( columnNode.isAboveTerminalNode() )
    {
      return false;
    }
    if( columnNode.isList() )
    {
      return false;
    }
    // Accept value functions except on relational table
    TNode tnr = (TNode)columnNode.getTableNode().getTableOccurrenceRootNode();
    boolean relationalTable = tnr.getTableFunction().isRelationalTable();
    if( relationalTable && columnNode.isValueFunction() )
    {
      return false;
    }
    return true;
  }
  // ======== Getter methods

  /**
   * Return the {@link Path} of the sort criterion for the given index between 0 (first rank) and size()-1 (last rank).
   * @param criterionIndex
   * @return the path of the criterion
   */
  public Path getPath( int criterionIndex )
  {
    RequestSortCriterion cpt = getSortCriterion( criterionIndex );
    return cpt.getPath();
  }

  /**
   * Return the isAscendant flag of the sort criterion for the given index between 0 (first rank) and size()-1 (last rank).
   * @param criterionIndex
   * @return the isAscendant flag of the criterion
   */
  public boolean isAscendant( int criterionIndex )
  {
    RequestSortCriterion cpt = getSortCriterion( criterionIndex );
    return cpt.isAscendant();
  }

  /**
   * Internal accessor.
   */
  protected RequestSortCriterion getSortCriterion( int criterionIndex )
  {
    // An index outside 0..size()-1 throws IndexOutOfBoundsException from the list.
    return this.elements.get( criterionIndex );
  }

  // ======== WRAPPERS ====================

    /**
     * Inverse a single sort criterion link to the given index.
     * @param criterionIndex
     */
    protected void inverseSortCriterion( int criterionIndex )
    {
      RequestSortCriterion initial = this.getSortCriterion( criterionIndex );
      // Criteria are replaced rather than modified.
      RequestSortCriterion inversed = new RequestSortCriterion( initial.isSortOnLabel(), !initial.isAscendant(), initial.getPath() );
      this.elements.set( criterionIndex, inversed );
    }

    /**
     * Inverse all sort criteria. An ascending order is replaced by a descending one and vice-versa
     * for each sort item <code>[0..{@link #size()}-1]</code>.
     */
    protected RequestSortCriteria invertSort()
    {
      for( int i = 0; i < this.size(); i++ )
      {
        this.inverseSortCriterion( i );
      }
      return this;
    }

  /**
   * Return the number of the sort criteria to be applied.
   */
  public int size()
  {
    return this.elements.size();
  }

  public void reset()
  {
    this.elements.clear();
  }

  /**
   * Pushes a new criterion to the sort list.
   * If the new criterion on an existing path, the direction of the (ordering) component is reversed.
   * Otherwise, a new criterion is added at the beginning of the list.
   * The size of the SortCriteria is limited.
   */
  protected void pushColumnInUI(Path aPath)
  {
    // An existing path moves to the front with its direction flipped. A new path goes to the front
    // ascending. Both sort on label. For example, [b asc, c asc] plus a gives [a asc, b asc, c
    // asc]; then b gives [b desc, a asc, c asc]; then d gives [d asc, b desc, a asc].
    int index = getIndex( aPath );
    if( index == -1 )
    {
      this.pushColumnInUI(true, aPath);
    }
    else
    {
      // getIndex returns only the first entry for the path.
      boolean reverseOrder = !isAscendant(index);
      this.getElements().remove(index);
      this.pushColumnInUI(reverseOrder, aPath);
    }
  }

  private void pushColumnInUI( boolean isAscendant, Path aPath )
  {
    boolean isSortOnLabel = true;
    RequestSortCriterion e = new RequestSortCriterion( isSortOnLabel, isAscendant, aPath );
    // Trims from the tail before the insert, so a push never leaves more than 3 entries. A list of
    // 5 built through add is cut to 2, then grows to 3.
    while( this.elements.size() >= LIMIT_NB_CRITERIA_FOR_UI_PUSH )
    {
      this.elements.remove( this.elements.size() - 1 );
    }
    this.elements.add(0, e);
  }

  protected int getIndex( Path path )
  {
    int i = 0;
    for( RequestSortCriterion c : this.getElements() )
    {
      if( c.getPath().equals( path ) )
        return i;
      i++;
    }
    return -1;
  }

  protected List<RequestSortCriterion> getElements()
  {
    // This is the live list, so changes made through it affect this criteria.
    return this.elements;
  }

  protected RequestSortCriteria copyRequestSortCriteria()
  {
    // Each criterion is copied. The copy is always a plain RequestSortCriteria, which is why
    // subclasses override this.
    List<RequestSortCriterion> sortCriterions = new ArrayList<RequestSortCriterion>( this.elements.size() );
    for( RequestSortCriterion c : this.elements )
    {
      sortCriterions.add( new RequestSortCriterion( c.isSortOnLabel(), c.isAscendant(), c.getPath() ) );
    }
    return new RequestSortCriteria( sortCriterions );
  }

  // ======== Utility methods ====================

  @Override
  public String toString()
  {
    OToString oto = new OToString( this );
    oto.appendItem( this.toDisplayString() );
    return oto.finishWithHashCode();
  }

  public String toDisplayString() {
    StringBuilder sb = new StringBuilder();
    Iterator<RequestSortCriterion> ite = this.elements.iterator();
    while( ite.hasNext() )
    {
      RequestSortCriterion c = ite.next();
      sb.append(c.toDisplayString());
      // The separator is added only between entries.
      if( ite.hasNext() )
      {
        sb.append( ", " );
      }
    }
    return sb.toString();
  }

}
