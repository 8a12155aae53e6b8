/*
 * Wraps one record of the toolbar-node table and reads its fields through mdpAdapter(): the node's
 * kind comes from the stored type string, its parent from a stored key, and its children from a
 * query on that key sorted by ordering. Static create-authorization checks decide which kinds of
 * child a given node may receive. The answer depends on the node's kind and on whether its
 * enclosing toolbar is shown in the tile view. Deletion runs as one unit of work: the subtree is
 * removed depth-first, then the remaining siblings may be renumbered to close the gap in ordering.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.toolbar.ToolbarLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public final class CtbAdapterNode extends MdpEntityOnOccurrence {

    /**
     * Limit on the direct children of a toolbar shown in the tile view.
     * isActionButtonCreateAuthorized compares with strict less-than, so a tile toolbar with 5
     * children accepts one more action button and one with 6 refuses.
     */
    public static final int MAX_NUMBER_OF_ACTIONS_FOR_TOOLBAR_ON_TILE = 6;

    /** ActionButton **/
    public final static boolean isActionButtonCreateAuthorized(CtbAdapterNode aNode){

        if (aNode == null) {
            return false;
        }

        // Only toolbars take action buttons. A toolbar outside the tile view has no limit; one in
        // the tile view is checked against the limit, which runs a children query on each call.
        if(aNode.isToolbar()) {
            if(!isInToolbarForTile(aNode)){
                return true;
            }
            if (aNode.getChildren().size()<MAX_NUMBER_OF_ACTIONS_FOR_TOOLBAR_ON_TILE)
                return true;
        }

        return false;
    }

    /** MenuButton **/
    public final static boolean isMenuButtonCreateAuthorized(CtbAdapterNode aNode) {

        if (aNode == null) {
            return false;
        }

        // The tile-view check comes before the kind check, so a menu button is refused for a tile
        // toolbar even though toolbars otherwise accept one.
        if(isInToolbarForTile(aNode)){
            return false;
        }

        if(aNode.isToolbar()) {
            return true;
        }

        return false;
    }

    public final static boolean isToolbarCreateAuthorized(CtbAdapterNode aNode) {

        // A toolbar can be created only when there is no node at all, that is at the root; every
        // existing node refuses.
        if (aNode == null) {
            return true;
        }

        return false;

    }

    /**
     * Separator
     */
    public final static boolean isSeparatorCreateAuthorized(CtbAdapterNode aNode) {

        if (aNode == null) {
            return false;
        }

        // Separators follow the same rule as menu buttons: toolbars only, and never one in the
        // tile view.
        if (isInToolbarForTile(aNode)) {
            return false;
        }

        if(aNode.isToolbar()) {
            return true;
        }

        return false;

    }

    /**
     * Action Menu Item
     */
    public final static boolean isActionMenuItemCreateAuthorized(CtbAdapterNode aNode) {

        if (aNode == null) {
            return false;
        }

        // Action menu items can be added only under menu groups; sub-menu items follow the same
        // rule below.
        if(aNode.isMenuGroup()) {
            return true;
        }

        return false;
    }

    /** Sub Menu Item **/
    public final static boolean isSubMenuItemCreateAuthorized(CtbAdapterNode aNode) {

        if (aNode == null) {
            return false;
        }

        if(aNode.isMenuGroup()) {
            return true;
        }

        return false;
    }

    /** Menu Group **/
    public static final boolean isGroupMenuItemCreateAuthorized(CtbAdapterNode aNode) {

        if (aNode == null) {
            return false;
        }

        // Menu groups go under menu buttons or sub-menu items, so menus nest as button, group,
        // sub-menu item, group, and so on.
        if(aNode.isMenuButton()) {
            return true;
        }

        if(aNode.isSubMenuItem()) {
            return true;
        }

        return false;

    }

    public final static boolean isChildCreateAuthorized(CtbAdapterNode aNode) {
        // True as soon as any one child kind is allowed. For a null node it is true through the
        // toolbar check alone.
        return isToolbarCreateAuthorized(aNode) || isActionButtonCreateAuthorized(aNode) || isMenuButtonCreateAuthorized(aNode)
                        || isSeparatorCreateAuthorized(aNode) || isActionMenuItemCreateAuthorized(aNode)
                        || isGroupMenuItemCreateAuthorized(aNode) || isSubMenuItemCreateAuthorized(aNode);
    }

    /**
     * public constructor
     *
     * @param aRecord
     *            must not be null
     */
    public CtbAdapterNode(ValueContext aRecord) {
        // Binds the entity to the table of the given record, then loads that record's values for
        // reading. The second constructor does the same from an Adaptation's container table.
        super(aRecord.getAdaptationTable().getTablePath());
        mdpAdapter().initForRead(aRecord);
    }

    public CtbAdapterNode(com.daldador.adaptation.Adaptation aRecord) {
        super(aRecord.getContainerTable().getTablePath());
        mdpAdapter().initForRead(aRecord);
    }

    /**
     *
     * @return the ID
     */
    public final Integer getID() {
        // The ID is the value that children store in their parent field; getChildren, getLastChild
        // and reorderNodes all filter on it.
        return (Integer) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._Id);
    }

    /**
     *
     * @return the ordering
     */
    public int getPosition() {
        // Position among siblings. Children are listed in ascending order of it, and reorderNodes
        // rewrites it after a deletion.
        return mdpAdapter().get_int(MetaModel_All._Root_ToolbarNode._Ordering);
    }

    /**
     *
     * @return the documentation
     */
    public final LabelDescription getDocumentation() {

        // Each kind reads its own documentation field. A separator has no stored documentation and
        // gets a fixed localized label, built anew on each call. A node with no recognized type
        // yields null.
        if (this.isToolbar()) {
            return (LabelDescription) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._Toolbar_Documentation);
        }

        if (this.isActionButton()) {
            return (LabelDescription) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._ActionButton_Documentation);
        }

        if (this.isMenuButton()) {
            return (LabelDescription) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._MenuButton_Documentation);
        }

        if (this.isSeparator()) {
            LabelDescription label = new LabelDescription();
           label.setLocalizedDocumentationsForEBXLocales(
                UserToolbarMessages.get_Toolbar_Node_ItemType_Separator(), null);
            return label;
        }

        if (this.isMenuGroup()) {
            return (LabelDescription) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._MenuGroup_Documentation);
        }

        if (this.isActionMenuItem()) {
            return (LabelDescription) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._ActionMenuItem_Documentation);
        }

        if (this.isSubMenuItem()) {
            return (LabelDescription) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._SubMenuItem_Documentation);
        }

        return null;

    }

    /**
     *
     * @return the nodeType
     */
    public String getRawNodeType() {
        return (String) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._Type);
    }

    /**
     *
     * @return the nodeType
     */
    public CtbNodeType getNodeType() {

        // An empty or null type gives null, so every is* check returns false rather than parsing.
        // Each is* method calls this, so each check reads and parses the field again.
        String type = (String) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._Type);

        if (StringUtils.isEmpty(type)) {
            return null;
        }

        return CtbNodeType.parse(type);

    }

    /**
     * @return true if the node is a sub-menu-item
     */
    public final boolean isSubMenuItem() {

        CtbNodeType nodeType = getNodeType();

        if (nodeType == null) {
            return false;
        }

        return nodeType.isSub_Menu_Item();

    }

    /**
     * @return true if the node is an action-menu-item
     */
    public final boolean isActionMenuItem() {

        CtbNodeType nodeType = getNodeType();

        if (nodeType == null) {
            return false;
        }

        return nodeType.isAction_Menu_Item();

    }

    /**
     * @return true if the node is a menu group
     */
    public final boolean isMenuGroup() {

        CtbNodeType nodeType = getNodeType();

        if (nodeType == null) {
            return false;
        }

        return nodeType.isGroup_Menu_Item();

    }

    /**
     * @return true if the node is a separator
     */
    public final boolean isSeparator() {

        CtbNodeType nodeType = getNodeType();

        if (nodeType == null) {
            return false;
        }

        return nodeType.isSeparator();

    }

    /**
     * @return true if the node is a menu button
     */
    public final boolean isMenuButton() {

        CtbNodeType nodeType = getNodeType();

        if (nodeType == null) {
            return false;
        }

        return nodeType.isMenu_Button();

    }

    /**
     * @return true if the node is an action button
     */
    public final boolean isActionButton() {

        CtbNodeType nodeType = getNodeType();

        if (nodeType == null) {
            return false;
        }

        return nodeType.isAction_Button();

    }

    /**
     * @return true if the node is a toolbar
     */
    public final boolean isToolbar() {

        CtbNodeType nodeType = getNodeType();

        if (nodeType == null) {
            return false;
        }

        return nodeType.isToolbar();

    }

    /**
     *
     * @return the parent
     */
    public final CtbAdapterNode getParent() {

        // The parent is stored as a string key; an empty value means the node is at the root.
        // Otherwise the key is parsed and looked up in the same table.
        String parentFK = mdpAdapter().getString(MetaModel_All._Root_ToolbarNode._Parent);

        if (StringUtils.isEmpty(parentFK)) {
            return null;
        }

        com.daldador.adaptation.Adaptation parentRecord = mdpAdapter().getTable()
            .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(parentFK));
        return new CtbAdapterNode(parentRecord);

    }

    /**
     * @return the closest toolbar node (might return itself). Return null if no toolbar is found among the ancestors.
     */
    public final CtbAdapterNode getToolbarContainer() {

        // Climbs through getParent recursively. A toolbar returns itself, and a chain that reaches
        // the root without a toolbar yields null.
        if (this.isToolbar()) {
            return this;
        }

        CtbAdapterNode parent = getParent();

        if (parent == null) {
            return null;
        }

        return parent.getToolbarContainer();

    }

    /**
     *
     * @return the toolbar
     */
    public final CtbBeanToolbar getToolbar() {
        return (CtbBeanToolbar) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._Toolbar);
    }

    /**
     *
     * @return the ActionButton
     */
    public final CtbBeanActionButton getActionButton() {
        return (CtbBeanActionButton) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._ActionButton);
    }

    /**
     *
     * @return the MenuButton
     */
    public final CtbBeanMenuButton getMenuButton() {
        return (CtbBeanMenuButton) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._MenuButton);
    }

    /**
     *
     * @return the Separator
     */
    public final CtbBeanSeparator getSeparator() {
        return (CtbBeanSeparator) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._Separator);
    }

    /**
     *
     * @return the MenuGroup
     */
    public final CtbBeanMenuGroup getMenuGroup() {
        return (CtbBeanMenuGroup) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._MenuGroup);
    }

    /**
     *
     * @return the Action menu-item
     */
    public final CtbBeanActionMenuItem getActionMenuItem() {
        return (CtbBeanActionMenuItem) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._ActionMenuItem);
    }

    /**
     *
     * @return the Sub menu-item
     */
    public final CtbBeanSubMenuItem getSubMenuItem() {
        return (CtbBeanSubMenuItem) mdpAdapter().get(MetaModel_All._Root_ToolbarNode._SubMenuItem);
    }

    /**
     *
     * @return the bean
     */
    public final CtbBeanAbstract getBean() {

        if (this.isToolbar()) {
            return getToolbar();
        }

        if (this.isActionButton()) {
            return getActionButton();
        }

        if (this.isMenuButton()) {
            return getMenuButton();
        }

        if (this.isSeparator()) {
            return getSeparator();
        }

        if (this.isActionMenuItem()) {
            return getActionMenuItem();
        }

        if (this.isMenuGroup()) {
            return getMenuGroup();
        }

        if (this.isSubMenuItem()) {
            return getSubMenuItem();
        }

        return null;

    }

    /**
     *
     * @return the list of children
     */
    public final List<CtbAdapterNode> getChildren() {

        // short cut
        if (this.isLeaf()) {
            // Action buttons, action menu items and separators never hold children, so no query is
            // run for them.
            return Collections.emptyList();
        }

        List<CtbAdapterNode> childrenList = new ArrayList<>();

        RequestSortCriteria sort = new RequestSortCriteria();
        sort.add(MetaModel_All._Root_ToolbarNode._Ordering, true);

        // Selects the records whose parent field equals this node's ID, quoted in a textual
        // predicate. They are sorted by ascending ordering so the list follows display order.
        RequestResult children = mdpAdapter().getTable().createRequestResult(
            MetaModel_All._Root_ToolbarNode._Parent.format() +"='"+getID()+"'", sort );
        try {
            com.daldador.adaptation.Adaptation aRecord = null;

            while ((aRecord = children.nextAdaptation()) != null) {
                childrenList.add(new CtbAdapterNode(aRecord));
            }

        } finally {
            // Closing in finally releases the result even if wrapping a record fails.
            children.close();
        }

        return childrenList;

    }

    /**
     * True only for the three kinds that cannot hold children. Toolbars, menu buttons, menu
     * groups, sub-menu items and nodes without a type count as non-leaf.
     */
    public boolean isLeaf() {

        if (this.isActionButton()) {
            return true;
        }

        if (this.isActionMenuItem()) {
            return true;
        }

        if (this.isSeparator()) {
            return true;
        }

        return false;

    }

    /**
     * Uses the same parent filter as getChildren, built as a predicate object, but sorts by
     * descending ordering. The first record is therefore the child with the highest position, or
     * null when there are no children.
     */
    public CtbAdapterNode getLastChild() {
        AdaptationTable toolbarTable = mdpAdapter().getTable();
        Path parentPath=MetaModel_All._Root_ToolbarNode._Parent;
        TNode parentNode = (TNode) toolbarTable.getTableOccurrenceRootNode().getNode(parentPath);
        XPathPredicateFilter parentNodePredicate =  XPathPredicateFactory.createEqual(parentNode, String.valueOf(getID()) );
        Request request = toolbarTable.createRequest();
        request.setSpecificFilter( parentNodePredicate );

        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        sortCriteria.add(MetaModel_All._Root_ToolbarNode._Ordering, false);

        request.setSortCriteria(sortCriteria);
        RequestResult result = request.execute();

        try {
            Adaptation lastItem = result.nextAdaptation();

            if(lastItem == null){
                return null;
            }

            return  new CtbAdapterNode(lastItem);
        } finally {
            result.close();
        }
    }

    @Override
    public String toString() {

        // The first line holds the class, the ID and the hash code; the second line holds
        // kind-specific details. Menu buttons and menu groups recurse into their children, so the
        // text covers their whole subtree, and each level queries the table again.
        OToString oto = new OToString(this);
        oto.appendItem(getID());

        String basic = oto.finishWithHashCode();
        StringBuilder sb = new StringBuilder(basic);

        sb.append(TextUtils.LINE_SEPARATOR);
        sb.append("\t");

        if (this.isToolbar()) {

            sb.append("Toolbar");
            sb.append(TextUtils.LINE_SEPARATOR);
            sb.append("\t");
            sb.append(this.getToolbar().getLocation());
        }

        if (this.isActionButton()) {
            sb.append("ActionButton");
            sb.append(TextUtils.LINE_SEPARATOR);
            sb.append("\t");
            sb.append(this.getActionButton().getService().getServiceKey());
        }

        if (this.isMenuButton()) {
            sb.append("MenuButton");
            for (CtbAdapterNode child : this.getChildren()) {
                sb.append(TextUtils.LINE_SEPARATOR);
                sb.append("\t");
                sb.append(child.toString());
            }
        }

        if (this.isSeparator()) {
            sb.append("Separator");
        }

        if (this.isActionMenuItem()) {
            sb.append("ActionMenuItem");
            sb.append(TextUtils.LINE_SEPARATOR);
            sb.append("\t");
            sb.append(this.getActionMenuItem().getService().getServiceKey());
        }

        if (this.isMenuGroup()) {
            sb.append("MenuGroup");
            for (CtbAdapterNode child : this.getChildren()) {
                sb.append(TextUtils.LINE_SEPARATOR);
                sb.append("\t");
                sb.append(child.toString());
            }
        }

        if (this.isSubMenuItem()) {
            sb.append("SubMenuItem");
        }

        return sb.toString();
    }

    /**
     * The parent and position are read before the procedure runs, so renumbering uses the values
     * the node had before it was deleted.
     */
    public void deleteNode(boolean reorderNodes,  final Session aSession) throws OperationException {
        AdaptationHome home = mdpAdapter().getHome();

        final CtbAdapterNode parentNode = getParent();
        final int position = getPosition();
        Procedure procedure = new Procedure() {
            @Override
            public void execute(ProcedureContext aContext) throws Exception {
                // The procedure runs with all privileges enabled, then deletes the subtree and, if
                // asked, renumbers the later siblings in the same context.
                aContext.setAllPrivileges(true);
                deleteNode_core(CtbAdapterNode.this, aContext);
                // reorderNodes returns at once for a root node, because its parent is null.
                if(reorderNodes)
                    reorderNodes(parentNode, position, aContext);
            }
        };

        // UnitOfWork.execute reports failure through its return value rather than by throwing. A
        // non-null result is rethrown as a new error carrying the original cause.
        OperationException result = UnitOfWork.execute(procedure,
                    "Deletion of toolbar node '" + this.getID() + "'",
                    home);

        if (result != null) {
            throw OperationException.createError(result.getCause());
        }
    }

    private void deleteNode_core(CtbAdapterNode aNode, ProcedureContext aContext) throws OperationException {

        // Post-order deletion: every descendant is deleted before the node itself. For example, a
        // menu button with one group holding two items deletes the two items, then the group, then
        // the button.
        List<CtbAdapterNode> children = aNode.getChildren();

        for (Iterator<CtbAdapterNode> it = children.iterator(); it.hasNext();) {
            CtbAdapterNode childElement = it.next();
            deleteNode_core(childElement, aContext);

        }

        // toString recurses through menu subtrees, so this debug line can be long and can run
        // extra queries.
        VM.log.kernelDebug("Deletion of toolbar node ['" + aNode.toString() + "']");
        aContext.doDelete(aNode.mdpAdapter().getAdaptation().getAdaptationName(),false);

    }

    private void reorderNodes(CtbAdapterNode parentNode, int fromPosition, ProcedureContext aContext) throws OperationException
    {
        if(parentNode == null)
            return;
        AdaptationTable toolbarTable = parentNode.mdpAdapter().getTable();

        // filter on parent
        Path containerPath = MetaModel_All._Root_ToolbarNode._Parent;
        TNode  containerNode = (TNode) toolbarTable.getTableOccurrenceRootNode().getNode(containerPath);
        XPathPredicateFilter containerPredicate = XPathPredicateFactory.createEqual(containerNode, String.valueOf(parentNode.getID()) );
        // filter on position
        Path orderPath = MetaModel_All._Root_ToolbarNode._Ordering;
        TNode orderNode = (TNode) toolbarTable.getTableOccurrenceRootNode().getNode(orderPath);
        // Selects the siblings whose ordering is at or above the deleted node's former position,
        // sorted ascending, and numbers them consecutively from that position. For example, with
        // positions 1 to 5 and node 3 deleted, the former 4 and 5 become 3 and 4.
        XPathPredicateFilter orderPredicate = XPathPredicateFactory.createGreaterOrEqual(fromPosition, orderNode);
        Request request =toolbarTable.createRequest();

        request.setSpecificFilter(XPathPredicateFactory.createAnd(containerPredicate, orderPredicate));
        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        sortCriteria.add(MetaModel_All._Root_ToolbarNode._Ordering, true);
        request.setSortCriteria(sortCriteria);

        RequestResult result = request.execute();

        // The result is closed on this early return as well, because the finally below is not
        // reached.
        if(result.isEmpty()) {
            result.close();
            return;
        }

        int i = 0;
        try {
            com.daldador.adaptation.Adaptation ada;

            while ((ada = result.nextAdaptation()) != null) {

                ValueContextForUpdate vc = aContext.getContext(ada.getAdaptationName());
                // The post-increment gives the first match fromPosition, the next fromPosition +
                // 1, and so on.
                vc.setValue(Integer.valueOf(fromPosition + i++), MetaModel_All._Root_ToolbarNode._Ordering);

                aContext.doModifyContent(ada, vc);   
            }
        } finally {
            result.close();
        }
    }

    /**
     * True only when the enclosing toolbar's location list contains the TILE_VIEW name. A null
     * node or an empty or missing list gives false.
     */
    public static boolean isInToolbarForTile(CtbAdapterNode aNode){
        if(aNode == null){
            return false;
        }
        CtbBeanToolbar toolbar = aNode.getToolbarContainer().getToolbar();
        List<String> locations = toolbar.getLocation();
        if(locations == null || locations.isEmpty()){
            return false;
        }

        return locations.contains(ToolbarLocation.TILE_VIEW.name());
    }
}
