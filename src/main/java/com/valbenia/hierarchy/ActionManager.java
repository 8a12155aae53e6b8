package com.valbenia.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.ProcedureContext;
import com.valbenia.view.hierarchy.ActionItem;

import java.io.File;
import java.util.List;

/**
 * The ActionManager holds all actions that can be performed on members: which
 * actions are available and how to execute these actions.
 *
 */
@EBXAddonAPI
public interface ActionManager
{
    /**
     * Returns the permissions to enable actions on members
     */
    ActionPermissions getPermissions();

    /**
     * Delete a list of members.
     *
     * @param memberPaths
     *            the list of paths of the members to delete
     * @param context
     *            the procedure context
     * @throws Exception
     */
    void delete(List<MemberPath> memberPaths, ProcedureContext context) throws Exception;

    /**
     * Delete a member.
     *
     * @param memberPath
     *            the path of the member to delete
     * @param context
     *            the procedure context
     * @throws Exception
     */
    void delete(MemberPath memberPath, ProcedureContext context) throws Exception;

    /**
     * Insert a member applying the specified object typed values to the member i.e. the record.
     * The component node of the member's table schema and its children should only contain leaf nodes.
     * Optional values can be skipped i.e. the value is set to null.
     * If a constraint is applied on a optional field, then an informational message is sent
     *
     * @param parentMemberPath
     *            the member path of the parent of the member to insert
     * @param fieldPathsOfParentComponentNode
     *            the field paths to set
     * @param objectTypedValues
     *            the values to set on the member i.e. on its record
     * @param context
     *            the procedure context
     * @throws Exception if a value is not consistent with the table schema
     */
    void create( MemberPath parentMemberPath, Path[] fieldPathsOfParentComponentNode,
            Object[] objectTypedValues,
            ProcedureContext context ) throws Exception;

    /**
     * Detach a member from its parent and move it to the 'Unattached Records'. <style
     * type="text/css">table { border-collapse: collapse; } td { padding: 2px
     * 10px; } th { padding: 5px; text-align: left; } </style>
     * <table>
     * <!-- --> <caption>Child's type - Parent type - Detach allowed</caption>
     * <tr><th> Level </th> <th> Level </th></tr>
     * <tr><td> Root </td> <td></td> <td> no</td></tr>
     * <td></td> <td>Non-recursive</td> <td>no</td></tr>
     * <td></td> <td>Recursive</td> <td>no</td></tr>
     * <tr><td> Non-recursive </td> <td>Root</td> <td>yes 1</td></tr>
     * <tr><td></td> <td>Non-recursive</td> <td>yes 1</td></tr>
     * <tr><td></td> <td>Recursive</td> <td>yes 2</td></tr>
     * <tr><td> Recursive </td> <td>Root</td> <td>yes 3</td></tr>
     * <tr><td></td> <td>Non-recursive</td> <td>yes 3</td></tr>
     * <tr><td></td> <td>Recursive</td> <td>yes 4</td></tr>
     * </table>
     * <ol>
     * <li>If at least two values associated to the same foreign key displayed in two parents => foreign key set to null. Deleted if foreign key is a primary key.</li>
     * <li>Detach not possible, actually just attach.</li>
     * <li>Detach possible only from non-recursive dimension levels with no children or mandatories children</li>
     * <li>Detach not possible, actually just attach</li>
     * </ol>
     *
     * @param memberToDetach
     *            the path of the member to detach
     * @param aContext
     *            the procedure context
     * @throws Exception
     */
    void detach( MemberPath memberToDetach, ProcedureContext aContext ) throws Exception;

    /**
     * Attach a detached member to the specified parent (not detached) member.
     * <style type="text/css">
     *   table         { border-collapse: collapse; }
     *   td            { padding: 2px 10px; }
     *   th            { padding: 5px; text-align: left; }
     * </style>
     * <table>
     * 	<!-- -->
     * 	<caption>Child's type - Parent type - Attach allowed</caption>
     * 	<tr>
     * 		<th>Child</th>
     * 		<th>Parent</th>
     * 		<th>Attach allowed</th>
     * 	</tr>
     * 	<tr>
     * 		<td>Detached or unattached node</td>
     * 		<td rowspan="2">Applicable<br/>(Do not respect level constraints or type of nodes)</td>
     * 		<td>Yes</td>
     * 	</tr>
     * 	<tr>
     * 		<td>Attached node</td>
     * 		<td>Yes 1</td>
     * 	</tr>
     * 	<tr>
     * 		<td>Detached record</td>
     * 		<td>Root level of<br/>non-recursive dimension</td>
     * 		<td>Yes 2</td>
     * 	</tr>
     * 	<tr>
     * 		<td>Detached record</td>
     * 		<td rowspan="2">Non-recursive dimension level</td>
     * 		<td>Yes</td>
     * 	</tr>
     * 	<tr>
     * 		<td>Attached record</td>
     * 		<td>Yes 1</td>
     * 	</tr>
     * 	<tr>
     * 		<td>Record</td>
     * 		<td>Target level of<br/>recursive dimension</td>
     * 		<td>Yes 3</td>
     * 	</tr>
     * </table>
     * <ol>
     * <li>Only if child's table equals parent's table.</li>
     * <li>Only if parent's dimension has no foreign key (required or optional)</li>
     * <li>Only if parent's dimension has no mandatory children.</li>
     * </ol>
     *
     * @param memberToAttach
     *            the child member to attach
     * @param newParent
     *            the parent member to move to
     * @param aContext
     *            the procedure context
     * @throws Exception
     */
    void attach( MemberPath memberToAttach, MemberPath newParent, ProcedureContext aContext )
            throws Exception;

    /**
     * Attach a list of paths to the specified parent member.
     *
     * @param pathsToAttach
     *            the list of paths of the nodes (attached/detached/unattached)
     *            to link
     * @param newParent
     *            the path of the parent (attached) node
     * @param aContext
     *            the procedure context
     * @throws Exception
     */
    void attach( List<MemberPath> pathsToAttach, MemberPath newParent, ProcedureContext aContext )
            throws Exception;

    /**
     * Attach the record(s) of the specified dataset to the specified parent
     * member. The member are attached to the specified dimension level.
     *
     * @param parentMember
     *            the parent member
     * @param targetLevel
     *            the target level of the member to link. This level is the same
     *            level that the parentMember
     * @param dataset
     *            the dataset containing the records to link to the parent
     * @param aContext
     *            the procedure context
     * @throws Exception
     *             If the table is recursive or if the table is static reference
     *             type.
     */
    void attach( MemberPath parentMember, DimensionLevel targetLevel, Adaptation dataset,
            ProcedureContext aContext )
            throws Exception;

    /**
     * Move a member as a new child of the specified parent.
     *
     *
     * <p>
     *  <style type="text/css">
     *   table         { border-collapse: collapse; }
     *   td            { padding: 2px 10px; }
     *   th            { padding: 5px; text-align: left; }
     *  </style>
     *  <table>
     *  <!-- -->
     *   <caption>Child's type - Parent type - MoveAllowed</caption>
     *   <tr> <th> </th> <th> </th> <th> No </th></tr>
     * 	<tr> <td> Root </td> <td></td> <td> no</td></tr>
     * 	<td></td> <td>non-recursive</td> <td>no</td></tr>
     * 	<td></td> <td>recursive</td> <td>no</td></tr>
     * 	<tr> <td> non-recursive </td> <td>Root</td> <td>yes 1</td></tr>
     * 	<tr><td></td> <td>Recursive</td> <td>yes 2</td></tr>
     * 	<tr><td></td> <td>non-recursive</td> <td>yes 1</td></tr>
     * 	<tr> <td> recursive </td> <td>Root</td><td> yes 3</td></tr>
     * 	<tr><td></td> <td>Recursive</td> <td>yes 4</td></tr>
     * 	<tr><td></td> <td>non-recursive</td> <td>yes 3</td></tr>
     *  </table>
     *  <ol>
     *  	<li>If at least two values associated to the same foreign key displayed in two parents and foreign key is not required, foreign key is set to null.</li>
     *  	<li>If child's dimension level has mandatories children, move not allowed.</li>
     *  	<li>If child's dimension level block recursion, recursive move not allowed</li>
     *  	<li>If child's dimension level is the same as the target level of its children, then recursive move is allowed.</li>
     *  </ol>
     * </p>
     *
     * @param memberToMove
     *            the member to move as child of another node
     * @param newParent
     *            the new parent
     * @param context
     *            the procedure context
     * @throws Exception
     */
    void move( MemberPath memberToMove , MemberPath newParent , ProcedureContext context )
            throws Exception;

    /**
     * Move a list member as the new children of the new parent.
     */
    void move( List<MemberPath> pathsToMove, MemberPath newParent, ProcedureContext aContext )
            throws Exception;

    /**
     * Move the specified member up to the previous position in the siblings list.
     * Move not possible on first level of an unsorted link.
     *
     * @return false if the member cannot move up or MoveUpAction is disabled, true if the member
     *         moved up. If true, the crossreference,typeMode, memberLabel and childrenCount of the member are
     *         updated.
     *
     */
    boolean moveUp( MemberPath member );

    /**
     * Move the specified member down to the below position in the siblings list.
     * Move not possible on first level of an unsorted link.
     *
     * @return false if the member cannot move down or MoveDownAction is disabled, true if the member
     *         moved down. If true, the crossreference,typeMode, memberLabel and childrenCount of the member are
     *         updated.
     */
    boolean moveDown( MemberPath member );

    /**
     * Reorders the specifies member. If the order is relevant or not is specified by the
     * isLinkSorted parameter.
     * If the member cannot be moved, the crossreference, typeMode, memberLabel andchildrenCount of the member are
     * updated.
     *
     * @return false if the member cannot be moved, true if the member
     *         moved. If true, the crossreference,typeMode, memberLabel and childrenCount of the member are
     *         updated.
     */
    boolean moveBefore( MemberPath member, MemberPath beforeMember );

    /**
     * Reorders the specifies member. If the order is relevant or not is specified by the
     * isLinkSorted parameter.
     *
     * @throws Exception
     *             in case the member cannot be moved.
     */
    void moveBefore( MemberPath member, MemberPath beforeMember , ProcedureContext context )
            throws Exception;

    /**
     * Reorders the specifies member. If the order is relevant or not is specified by the
     * isLinkSorted parameter.
     *
     * @throws Exception
     *             in case the member cannot be moved.
     */
    void moveAfter( MemberPath member, MemberPath afterMember , ProcedureContext context )
            throws Exception;

    /**
     * Export the unattached records that can become children of the member into
     * the specified file.
     * The member child(ren) are those who respect the following constraints:
     * <ul>
     * <li>The level of the child should directly inherit the the level of the member (i.e. only one foreign key) or to the
     * target level of the recursivity</li>
     * <li>The location of the dimension level of the child should be set as "unattached" in the configuration of the dimension</li>
     * <li>The filters of the dimension should match the child, wherever it is located</li>
     * </ul>
     *
     * @param member
     *            the member or target member to get the children from
     * @param fileToExport
     *            the file will be created by the method
     * @return true if the export completed, false otherwise (download aborted)
     */
    boolean exportChildren( MemberPath member, File fileToExport );

    /**
     * Returns the list of actions types that could be performed on the specified
     * member i.e. child of the parentPath.
     * The relevant list is determined by the dimension configuration
     *
     * @return the list of actions on that member currently displayed. An empty
     *         list if no actions are possible
     */
    List<ActionItem> getActionItems( MemberPath parentMember );

    /**
     * Returns the list of target levels for a the specified parent member.
     *
     * @param member the parent member. If null, the root levels are returned.
     * @return the list of levels. If the dimension is no configured as ragged, only one level in the list
     */
    List<DimensionPath> getTargetLevelsForCreation( MemberPath member );

    /**
     * Returns the default target level to set to the specified parent member.
     * This value defines what kind of child is set by default and which foreign key
     * fields are updated when user select the parent.
     *
     * @param member the parent member. If null, the constant, value of "ebx.configuration#defaultLevelForRootCreation" is returned.
     * @return the default level path. If the dimension is no configured as ragged, only one level in the list
     */
    DimensionLevel getDefaultTargetLevelForCreation( MemberPath member );

}
