package com.valbenia.cce.view.hierarchy.actions;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.cce.view.hierarchy.actions.permissions.HActionPermissions;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.Page;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

import java.util.List;

/**
 * Represents the ordering of a level in a hierarchy.<br>
 * This object is immutable.
 */

public final class HOrdering
{

  /**
   * At most one of orderingSet and joinOrderingSet is true: the factories give (false, false),
   * (true, false) or (false, true).
   */
  private final boolean orderingSet;

  private final boolean joinOrderingSet;

  private final Path orderingFieldPath;

  /**
   * Null when no path is given, or when join ordering finds no source level or link table.
   * Non-recursive members are then never offered the ordering action.
   */
  private final SchemaNode orderingFieldNode;

  /**
   * Ordering and Join ordering are not set.
   * 
   * @return an <i>empty</i> HOrdering
   */
  static HOrdering buildOrderingUnset( )
  {
    return new HOrdering( null, null, false, false );
  }

  /**
   * An ordering configuration is built for the specified level.
   * 
   * @param targetLevel
   *          a level, must not be <code>null</code>
   * @param orderingFieldPath
   *          the path of the ordering field in the table that holds the level.
   * @return an ordering configuration <i>for</i> the level.
   */
  static HOrdering buildOrdering(
    final DimensionLevel targetLevel,
    final Path orderingFieldPath)
  {
    return new HOrdering( targetLevel, orderingFieldPath, true, false );
  }

  /**
   * Similar to {@link #buildOrdering(DimensionLevel, Path)}. An ordering configuration is built for
   * the specified level. JoinOrdering is set and not Ordering.
   * 
   * @param targetLevel
   * @param orderingFieldPath
   * @return an ordering configuration <i>for</i> the level.
   */
  static HOrdering buildJoinOrdering(
    final DimensionLevel targetLevel,
    final Path orderingFieldPath)
  {
    return new HOrdering( targetLevel, orderingFieldPath, false, true );
  }

  private HOrdering(
    final DimensionLevel targetLevel,
    final Path orderingFieldPath,
    final boolean orderingSet,
    final boolean joinOrderingSet)
  {
    this.orderingFieldPath = orderingFieldPath;
    this.orderingSet = orderingSet;
    this.joinOrderingSet = joinOrderingSet;
    // The flags must be assigned before this call, because getOrderingFieldNode reads
    // joinOrderingSet to pick which table holds the field.
    if (this.orderingFieldPath != null)
      this.orderingFieldNode = this.getOrderingFieldNode( targetLevel );
    else
      this.orderingFieldNode = null;
  }

  /**
   * Indicates if ordering is set.
   * 
   * @return True if ordering is set, False otherwise.
   */
  public boolean isOrderingSet( )
  {
    return this.orderingSet;
  }

  /**
   * Indicates if join ordering is set.
   * 
   * @return True if join ordering is set, False otherwise.
   */
  public boolean isJoinOrderingSet( )
  {
    return this.joinOrderingSet;
  }

  /**
   * Indicates if the ordering action can be enabled.
   * 
   * @param hierarchy
   * @param member
   * @param instanceContent
   * @param session
   * @return True if the member can be reordered, False otherwise.
   */
  public boolean isOrderingActionEnabled(
    final Hierarchy hierarchy,
    final HMember member,
    final CfContent instanceContent,
    final Session session)
  {
    if (member == null || member.getLevel() == null)
      return false;
    final ActionPermission orderingPermission = this.getActionPermissionToOrderNode( hierarchy,
                                                                                     member,
                                                                                     instanceContent,
                                                                                     (SessionImpl) session );
    if (!orderingPermission.isEnabled())
      return false;
    // A member without a parent has no page, so a root member can never be reordered.
    final MemberPath parentPath = member.getParent() != null ? member.getParent().getPath() : null;
    final Page page = parentPath != null ? hierarchy.getPageContaining( parentPath, member
      .getPath() ) : null;
    if (page == null)
      return false;
    final List<Member> pageMembers = page.getMembers();
    // Reordering needs at least one sibling. It is enabled with several members on the page, or on
    // any later page, where earlier pages hold siblings. A lone member on the first page is
    // disabled.
    return pageMembers.size() > 1 || !page.isFirstPage();
  }

  private ActionPermission getActionPermissionToOrderNode(
    final Hierarchy hierarchy,
    final HMember member,
    final CfContent instanceContent,
    final SessionImpl session)
  {
    // Recursive members under the root or an enumerable take their permission from the hierarchy
    // configuration alone. This object's field node and the session's access rights are not
    // consulted.
    if (HProcedureOrder.isRecursiveMemberUnderRootOrEnumerable( member ))
    {
      if (hierarchy.getConfiguration().getLevelOrderingField( member.getLevel().getIndex() ) != null)
        return ActionPermission.getEnabled();
      return ActionPermission.getHidden();
    }
    if (this.orderingFieldNode == null)
      return ActionPermission.getHidden();
    final HActionPermissions actionPermissions = (HActionPermissions) hierarchy.getActionManager()
      .getPermissions();
    // The action manager can switch ordering off per member path even when the field exists.
    if (!actionPermissions.isOrderingSet( member.getPath() ))
      return ActionPermission.getHidden();
    // Any failure while reading the access permission hides the action instead of propagating.
    try
    {
      final AccessPermission accessPermission = session.getPermissions().getNodeAccessPermission(
        this.orderingFieldNode,
        instanceContent );
      // The user must have read-write access to the ordering field in this content, otherwise the
      // action is hidden.
      if (!accessPermission.isReadWrite())
        return ActionPermission.getHidden();
      return ActionPermission.getEnabled();
    }
    catch (final Exception ex)
    {
      return ActionPermission.getHidden();
    }
  }

  /**
   * For join ordering the field is looked up in the source level's link table, otherwise in the
   * level's own table. Returns null if there is no source level or no link table.
   */
  private SchemaNode getOrderingFieldNode(
    final DimensionLevel targetLevel)
  {
    SchemaNode orderFieldNode;
    if (this.isJoinOrderingSet())
    {
      final DimensionLevel sourceLevel = targetLevel.getSourceLevel();
      if (sourceLevel == null)
        return null;
      final AdaptationTable joinTableIfAny = sourceLevel.getLinkTableIfAny();
      if (joinTableIfAny == null)
        return null;
      final SchemaNode joinTableNode = joinTableIfAny.getTableOccurrenceRootNode();
      orderFieldNode = joinTableNode.getNode( Path.SELF.add( this.orderingFieldPath ) );
    }
    else
    {
      orderFieldNode = targetLevel.getTableSchemaNode().getNode(
        Path.SELF.add( this.orderingFieldPath ) );
    }
    return orderFieldNode;
  }
}
