package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.util.Locale;

/**
 * This interface provides general UI context to make the UI service implementation tests generic.
 *
 */
@Deprecated
@EBXPublicAPI
public interface UIContext
{
  // --
  // Methods for global
  // --

  /**
   *
   * @return Locale of the interface
   * @deprecated
   */
  @Deprecated
  Locale getLocale();

  /**
   * Indicates whether a record is being created.
   *
   * @see #isDuplicatingRecord()
   * @deprecated
   */
  @Deprecated
  boolean isCreatingRecord();

  /**
   * Indicates whether a record is being duplicated.
   *
   * @see #isCreatingRecord()
   * @deprecated
   */
  @Deprecated
  boolean isDuplicatingRecord();

  /**
   * Returns the {@link Session}.
   *
   * @deprecated
   */
  @Deprecated
  Session getSession();

  /**
   * Returns the {@link Member Hierarchy Member} if the context belongs to a hierarchy, <tt>null</tt> otherwise.
   *
   * @deprecated
   */
  @Deprecated
  Member getHierarchyMember();

  /**
   * Returns the current {@link HierarchyNode hierarchy node} if the context belongs to a hierarchy.
   * <p>
   * It may be <tt>null</tt> if the context belongs to the hierarchy but the main adaptation is not defined.
   * In this case, the edit context looks to the hierarchy itself, i.e. {@link #getHierarchyNode()}.getAdaptation() return <tt>null</tt>.
   * This may happen for hierarchies not bound to an adaptation.
   * @see #getHierarchyMember()
   * @deprecated
   */
  @Deprecated
  HierarchyNode getHierarchyNode();



  // --
  // Methods for value access
  // --

  /**
   *
   * @return a single object that can be of a simple Java type (String, Date, long, etc.) or of a content type object.
   *
   * @deprecated
   */
  @Deprecated
  Object getValue();

  /**
   * @param aPathInAdaptation
   *          can be absolute (starting at adaptation root) or relative to the underlying node of the {@link EditContext} used to create the
   *          {@link WidgetContext}.
   * @return the value corresponding to the <tt>pathInAdaptation</tt> param, or <tt>null</tt> if {@link #getValue()} also returns <tt>null</tt>.
   *
   * @deprecated
   */
  @Deprecated
  Object getValue(Path aPathInAdaptation);

  // --
  // Methods for occurrence display
  // --

  /**
   * Displays an occurrence of a simple component.
   *
   * @param aValue
   *          an occurrence value of a simple component. <tt>null</tt> is permitted.
   * @param aFormatSimpleOccurrenceToString
   *          indicates if formatting a simple type is performed by the onward rendering or by Java
   *          .toString
   * @return the occurrence displayed
   *
   * @deprecated
   */
  @Deprecated
  String displayOccurrence(Object aValue, boolean aFormatSimpleOccurrenceToString);

  /**
   * @return the schema node targeted by the edit context.
   * <p>
   * The given node is the one used in the method {@link com.valbenia.service.Session#createContextForUpdate(Path) createContextForUpdate(path)}
   * to create the {@link EditContext}.
   * @deprecated
   */
  @Deprecated
  SchemaNode getNode();

  /**
   * @return the path corresponding to the current schema node <tt>node</tt>.
   * @see #getNode()
   *
   * @deprecated
   */
  @Deprecated
  Path getPathInAdaptation();


  /**
   *
   * @param aOccurrenceIndex
   *          an occurrence index in a list
   * @return the path corresponding to the <tt>occ</tt> element in the list
   *         (absolute, starting from the root node). <tt>occ</tt> starts at 0.
   *
   * @deprecated
   */
  @Deprecated
  Path getPathForListOccurrence(int aOccurrenceIndex);

  /**
   *
   * @param aOccurrenceIndex
   *          an occurrence index in a list
   * @param isForTestSequence
   *          a tip for more optimized computation which indicates the use of this path
   * @return the path corresponding to the <tt>occ</tt> element in the list
   *         (absolute, starting from the root node). <tt>occ</tt> starts at 0.
   * @deprecated
   */
  @Deprecated
  Path getPathForListOccurrence(int aOccurrenceIndex, boolean isForTestSequence);

  /**
   * Returns the {@link SchemaNode node} corresponding to the relative <tt>pathInAdaptation</tt>.
   *
   * @see #getNode()
   * @deprecated
   */
  @Deprecated
  SchemaNode getNode(Path aPathInAdaptation);


  /**
   * Provides a unique identifier for a node.
   *
   * @param aPathInAdaptation
   *          can be absolute (starting at adaptation root) or relative to the underlying node of the {@link EditContext} used to create the
   *          {@link WidgetContext}.
   *          It must be valid relative to the {@link WidgetContext contexts}, otherwise an exception might be thrown.
   * @return a unique identifier corresponding to the node designated by the <tt>pathInAdaptation</tt>
   * @see #getWebNameForPath(Path)
   * @deprecated
   */
  @Deprecated
  public String getWebNameFor(String aPathInAdaptation);

  /**
   * Provides a unique identifier for a node.
   *
   * @param aPathInAdaptation
   *          can be absolute (starting at adaptation root) or relative to the underlying node of the {@link EditContext} used to create the {@link WidgetContext}.
   *
   * @return a unique identifier corresponding to the given absolute or relative path
   * @deprecated
   */
  @Deprecated
  String getWebNameForPath(Path aPathInAdaptation);




  /**
   * Provides the unique identifier associated to the current node container. Corresponds to <tt>getWebNameFor(getPathInAdaptation().getParent().format())</tt>.
   * <p>
   * For example, if the current node is <tt>child1</tt> or <tt>child2</tt>,
   * <tt>getWebNameOfParent()</tt> returns the web name of <tt>A</tt>.
   * <pre>
   *   root: ###
   *           |-- A: [root]
   *                  |-- child1: [root/child1]
   *                  |-- child2: [root/child2]
   * </pre>
   * @deprecated
   */
  @Deprecated
  String getWebNameOfParent();

  /**
   * Equals to <tt>getWebNameForPath(getPathInAdaptation())</tt>.
   * @deprecated
   */
  @Deprecated
  String getWebName();





}
