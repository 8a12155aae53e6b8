package com.valbenia.view.hierarchy.dimension;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.hierarchy.DimensionPath;

import java.util.List;

/**
 * Provides a read only view of how {@link DimensionLevel} are linked together.<p>
 * 
 * It provides all information in a path-agnostic way, i.e. does not depends on the
 * context path as when navigating the hierarchy, but rather if you are using the LinkTable.
 * 
 * <h3 id="id_mutli_link">Multi-Link DimensionLevels</h3>
 *   
 * There are three possible topologies for linking together a
 * {@link HDimension dimension}:
 * <ul>
 * <li>By a <i>link {@link AdaptationTable table}</i> allowing to link as much
 * as desired a source and a target table. Each of these other tables may be the same !</li>
 * <li>By a displacement on the <i><b>same</b> {@link AdaptationTable table}</i>. We may
 * see nested levels in the hierarchy and instances of the same {@link HJayName node}. See
 * {@link DimensionLevel#getTargetLevel() alternate target level}</li>
 * <li>By an <i>intermediate {@link AdaptationTable table}</i> that chains the target table
 * with the source table of a 'deeper' (or 'upper') level.
 * Several levels can be chained as such. Used tables are always distinct.</li>
 * </ul>
 * 
 * <h4>Relation with levels</h4>
 * A "multi-linked" level has two (or more) parents:
 * <table border="1">
 *   <tr>
 *     <th>Topology</th>
 *     <th>LinkLevel</th>
 *     <th>SourceLevel</th>
 *     <th>IntermediateLevel</th>
 *     <th>TargetLevel</th>
 *   </tr>
 *   <tr>
 *     <td>LinkTable</td>
 *     <td>No</td>
 *     <td>Collection or Many-To-One</td>
 *     <td>No</td>
 *     <td>Collection or Many-To-One</td>
 *   </tr>
 *   <tr>
 *     <td>Same Table</td>
 *     <td>Yes</td>
 *     <td>Many-To-One</td>
 *     <td>No</td>
 *     <td>Collection or Many-To-One</td>
 *   </tr>
 *   <tr>
 *     <td>Intermediate tables</td>
 *     <td>Yes</td>
 *     <td>Many-To-One</td>
 *     <td>Collection</td>
 *     <td>Collection</td>
 *   </tr>
 * </table>
 *
 */
@EBXAddonAPI
public interface DimensionLinkContext
{
  /**
   * Whether this {@link DimensionLevel level} is linked by a <i>link table</i>.
   * 
   * @return <code>true</code> if the the level is related to more than one parent.
   * @see <a href="#id_mutli_link">Multi-Link DimensionLevels</a>
   */
  boolean isLinkedByLinkTable();
  
  /**
   * Whether this {@link DimensionLevel level} is linked by a same target table.
   * 
   * @return <code>true</code> if the the level is related to more than one parent.
   * @see <a href="#id_mutli_link">Multi-Link DimensionLevels</a>
   */
  boolean isLinkedByTargetTable();
  
  /**
   * Whether this {@link DimensionLevel level} is linked by several target tables.
   * 
   * For instance, when the link table is recursive and a "multi-link" is needed, the {@link #getLinkCount()} is increased by <i>N</i>.
   * Moreover every <code>#isIntermediateLinkFieldEnumerable(i)</code>, <code>#isSourceLinkFieldEnumerable()</code> and
   * <code>#isContextLinkFieldEnumerable()</code> are <code>true</code> except at least one
   * 
   * @return <code>true</code> if the the level is related to more than one parent.
   * @see <a href="#id_mutli_link">Multi-Link DimensionLevels</a>
   */
  boolean isMultiLinked();
  
  /**
   * Whether this {@link DimensionLevel level} has two parents.
   * 
   * @return <code>true</code> if the the level has two parents.
   * @see <a href="#id_mutli_link">Multi-Link DimensionLevels</a>
   */
  boolean isBiLinked();

  /**
   * Whether this {@link DimensionLevel level} has three parents. (or more)
   * 
   * @return <code>true</code> if the the level has three parents or more.
   * @see <a href="#id_mutli_link">Multi-Link DimensionLevels</a>
   */
  boolean isTriLinkedOrMore();
  
  /**
   * Total number of parents for this {@link DimensionLevel level}.
   * 
   * @return the total number of table linking two levels and includes intermediate tables.
   */
  int getLinkCount();
  
  /**
   * The table containing the corresponding {@link DimensionLevel level}.
   * 
   * @return the {@link DimensionLevel#getTable() level table}.
   */
  AdaptationTable getContextTable();
  
  /**
   * Return the <i>i</i>th <i>link</i> table.
   * 
   * <table border="1">
   *   <tr><th>Index</th><th>Table type</th></tr>
   *   <tr><td>0 (resp. {@link #getLinkCount()} - 1)</td>
   *       <td>if {@link #isLinkedByTargetTable()} then the table containing the level otherwise the {@link #getSourceTable() source table}</td></tr>
   *   <tr><td>1 to n - 1</td>
   *       <td>The corresponding {@link #getIntermediateTables() intermediate link tables}</td></tr>
   *   <tr><td>1 (resp. {@link #getLinkCount()} - 2)</td>
   *       <td>The {@link #getSourceTable() source table}</td></tr>
   *   <tr><td>The last table</td>
   *       <td>If {@link #isLinkedByLinkTable()} then {@link #getLinkTable() link table} otherwise the {@link #getContextTable() context table}</td></tr>
   * </table>
   * 
   * @param _index a number between 0 (included) and <code>{@link #getLinkCount()}</code> (excluded).
   * @return the <i>i</i>th <i>link</i> table, <code>null</code> will be never returned.
   * @throws IndexOutOfBoundsException see {@link ArrayList#get(int)} and {@link #getLinkCount()}. 
   * 
   * @see #getLinkCount()
   * @see #getLinkTable()
   * @see #getTargetTable()
   * @see #getIntermediateTables()
   * @see #getSourceTable()
   * @see #getContextTable()
   * @see #getLinkCount()
   */
  AdaptationTable getTable(int _index);
  
  /**
   * Return the "source" table.
   * This table is "nearer" to the root of the hierarchy.
   * The link field of source table refers to the link table or the target table
   * (Cf {@link #isLinkedByLinkTable()})
   * 
   * @return The "source" table (if any)
   */
  AdaptationTable getSourceTable();
  
  /**
   * Return the list of "intermediate" table, which may be empty but not <code>null</code>.
   * 
   * @return the "intermediate" tables in the hierarchy order: "far" levels appear first, then inner levels, etc.
   */
  List<AdaptationTable> getIntermediateTables();
  
  /**
   * Return the "target" table. This table is "deeper" in the hierarchy than the current <code>DimensionLevel</code>'s table.
   * <ul>
   * <li><i>null</i> if the level is a leaf.</i></li>
   *  <li>The table is the current level table if {@link #isLinkedByTargetTable()}</li>
   * </ul>
   * 
   * @return the "target" table (if any)
   */
  AdaptationTable getTargetTable();
  
  /**
   * Return the "link" table (if any).
   * This table is the used to link source and target tables together.
   * <ul>
   * <li><i>null</i> if no link table.</i></li>
   *  <li>It is the internal identifier of the link table</li>
   * </ul>
   * 
   * @return the "link" table (if any)
   */
  AdaptationTable getLinkTable();

  /**
   * Return the field of the context table corresponding to the level.
   * Equivalent to {@link DimensionLevel#getLink()}.{@link DimensionLink#getContextLinkField()}<p>
   * 
   * <table border="1">
   *   <tr><th>isLinkedByLinkTable</th><th>isLinkedByTargetTable</th><th>link<br>field</th></tr>
   *   <tr><td>true</td><td>true</td><td>Field in the link table to the current node</td></tr>
   *   <tr><td>true</td><td>false</td><td>Field in the link table to the current node</td></tr>
   *   <tr><td>false</td><td>true</td><td >Field in the current table to the parent node (recursive table)</td></tr>
   * </table>
   *
   * @return The field in the linked table (link table or parent context table).
   * 
   * @see #isMultiLinked()
   * @see #isIntermediateLinkFieldEnumerable(int)
   * @see #isContextLinkFieldEnumerable()
   * @see #isSourceLinkFieldEnumerable()
   * @see #getLinkField(int)
   */
  TNode getContextLinkField();
  
  /**
   * Return the field of the <i>i</i>th <i>intermediate</i> table to the source <i>i</i>th table.
   * 
   * <table border="1">
   *   <tr><th>Index</th><th>Link Table</th></tr>
   *   <tr><td>0</td><td>Corresponding of the {@link #getIntermediateTables() intermediate table}</td></tr>
   *   <tr><td>n - 1</td><td>Corresponding to the {@link #getSourceLinkField()}</td></tr>
   * </table>
   * 
   * @param _index a number between 0 (included) and <code>{@link #getLinkCount()} - 1</code> (included).
   * @return the link field (never <code>null</code>).
   * @throws IndexOutOfBoundsException see {@link ArrayList#get(int)} and {@link #getLinkCount()}. 
   * 
   * @see #getLinkField(int)
   */
  TNode getIntermediateLinkField(int _index);
  
  /**
   * The list of {@link #getIntermediateLinkField(int)}.
   * 
   * @return the list order by {@link #getIntermediateTables()} passed to {@link #getIntermediateLinkField(int) accessor}.
   * 
   * @see #getLinkField(int)
   */
  List<TNode> getIntermediateLinkFields();
  
  /**
   * Return the source link field (<code>null</code> if none).
   * Equivalent to <code>getIntermediateLinkField(getLinkCount() - 1)</code>.
   * <table border="1">
   *   <tr><th>LinkTable</th><th>isLinkedByTargetTable</th><th>link<br>field</th></tr>
   *   <tr><td>true</td><td>true</td><td>Field in the source table to the target node (identical to {@link #getTargetLinkField()})</td></tr>
   *   <tr><td>true</td><td>false</td><td>Field in the source table to the target node</td></tr>
   *   <tr><td>false</td><td>true</td><td >Field in the source table to the current node (recursive test)</td></tr>
   *   <tr><td>false</td><td>false</td><td >Field in the source table to the current node</td></tr>
   * </table>
   *
   * @return The field in the source's table (if any).
   * 
   * @see #isMultiLinked()
   * @see #isSourceLinkFieldEnumerable()
   * @see #isContextLinkFieldEnumerable()
   * @see #isIntermediateLinkFieldEnumerable(int)
   * @see #getLinkField(int)
   */
  TNode getSourceLinkField();
  
  /**
   * Return the target link field (<code>null</code> if none).
   * 
   * <table border="1">
   *   <tr><th>LinkTable</th><th>isLinkedByTargetTable</th><th>link<br>field</th></tr>
   *   <tr><td>true</td><td>true</td><td>Field in the source table to the target node (identical to {@link #getSourceLinkField()})</td></tr>
   *   <tr><td>true</td><td>false</td><td>Field in the link table to the target node</td></tr>
   *   <tr><td>false</td><td>true</td><td >Field in the target table to the current node (recursive test)</td></tr>
   *   <tr><td>false</td><td>false</td><td >Field in the target table to the current node</td></tr>
   * </table>
   *
   * @return The field in the target's table (if any).
   */
  TNode getTargetLinkField();
  
  /**
   * @return true if  {@link #getContextLinkField()} is an inverted association.
   * 
   * @see #isMultiLinked()
   * @see #isIntermediateLinkFieldEnumerable(int)
   * @see #isSourceLinkFieldEnumerable()
   * @see #getLinkField(int)
   */
  boolean isContextLinkFieldEnumerable();
  
  /**
   * Return <code>true</code> if the <i>i</i>th intermediate link field is an inverted association.
   * @param _index a number between 0 (included) and <code>{@link #getLinkCount()} - 1</code> (included).
   * @return <code>true</code> if and only if the chase to this table is made with a more than one occurrence.
   * @throws IndexOutOfBoundsException see {@link ArrayList#get(int)} and {@link #getLinkCount()}. 
   * 
   * @see #isMultiLinked()
   * @see #isContextLinkFieldEnumerable()
   * @see #getLinkField(int)
   */
  boolean isIntermediateLinkFieldEnumerable(int _index);
  
  /**
   * @return true if {@link #getSourceLinkField()} is an inverted association.
   * 
   * @see #isMultiLinked()
   * @see #isContextLinkFieldEnumerable()
   * @see #isIntermediateLinkFieldEnumerable(int)
   * @see #getLinkField(int)
   */
  boolean isSourceLinkFieldEnumerable();

  /**
   * Provides just one dimension path from the root.
   * 
   * The return value must be <code>null</code> if there is no <i>unique and direct</i> link with the current <code>DimensionLevel</code>.
   * 
   * @return The dimension path from the root (<i>contextual</i>), <code>null</code> if not available.
   */
  DimensionPath getContextDimensionPath();

  /**
   * The source path of the mapping table (i.e the centralized path).
   * 
   * @return The dimension path to join the source of mapping table, <code>null</code> if not available.
   */
  DimensionPath getSourceDimensionPath();

  /**
   * Return the dimension path between any single combination of source level, target level to a
   * relation
   * Null value is not allowed. An empty array must be returned if no link table is specified.
   * An array must be returned but no {@link DimensionPath} is required for a given
   * combination, i.e is returned or not depending on the current source level and target level.
   * 
   * @param _index a number between 0 (included) and <code>{@link #getLinkCount()} - 1</code> (included).
   * @return the dimension path or <code>null</code> depending on current source and target levels
   * for the specified relation<p>
   * {@link #isIntermediateLinkFieldEnumerable(int)}
   * 
   * @throws IndexOutOfBoundsException see {@link ArrayList#get(int)} and {@link #getLinkCount()}. 
   * 
   * @see #getLinkField(int)
   */
  DimensionPath getIntermediateDimensionPath(int _index);
  
  /**
   * The path on the target level of the current level.
   * 
   * @return the {@link Path} on the target level, <code>null</code> if not available.
   */
  DimensionPath getTargetDimensionPath();
  
  /**
   * Return the {@link DimensionLevel} field of the <i>i</i>th <i>link</i> table.
   * <p>
   * {@link #getIntermediateLinkField(int)} does the same job but uses an indirect contextual indexation.
   * 
   * @param _index a number between 0 (included) and <code>{@link #getLinkCount()} - 1</code> (included).
   * @return the link field (or <code>null</code>, see below).
   * @throws IndexOutOfBoundsException see {@link ArrayList#get(int)} and {@link #getLinkCount()}. 
   * 
   * <table border="1">
   *   <tr><th>Index</th><th>Link Table</th></tr>
   *   <tr><td>0 (resp. {@link #getLinkCount()} - 1)</td>
   *       <td>if {@link #isLinkedByTargetTable()} then the target field in context to its parent otherwise the {@link #getSourceLinkField() source field} in context</td></tr>
   *   <tr><td>1 to n - 1</td>
   *       <td>The corresponding {@link #getIntermediateLinkField(int) intermediate link tables}</td></tr>
   *   <tr><td>1 (resp. {@link #getLinkCount()} - 2)</td>
   *       <td>The {@link #getSourceLinkField() source field}</td></tr>
   *   <tr><td>The last table</td>
   *       <td>If {@link #isLinkedByLinkTable()} then {@link #getTargetLinkField() target field in the link table} otherwise {@link #getTargetLinkField() the target field in the same table}</td></tr>
   * </table>
   * 
   * You should consider <code>null</code> as possibility for a link field because:
   * There is no link field for the target field <b>only</b>.
   * In the latter case, the link field of the last table is the child level of the target level on the same table.
   * 
   * @see #isMultiLinked()
   * @see #getLinkCount()
   * @see #isIntermediateLinkFieldEnumerable(int)
   * @see #isContextLinkFieldEnumerable()
   * @see #isSourceLinkFieldEnumerable()
   */
  TNode getLinkField(int _index);
  
}
