/*
 * Static helpers shared by the item classes, the validation and the trigger. They parse stored
 * type strings into enums, create the item subclass that matches a record's type, list a group's
 * children, check the parent rule for a record being edited and walk parent chains. Each parse or
 * lookup answers null for absent or unrecognized input instead of throwing.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.PpvErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.perspective.PerspectiveIconType;
import com.valbenia.ui.perspective.PerspectiveItem;
import com.valbenia.ui.perspective.PerspectiveItemType;
import com.valbenia.ui.perspective.PerspectiveItemWithIcon;

import java.util.ArrayList;
import java.util.List;

final class PpvMenuItemHelper
{

    /**
     * The Path.PARENT prefix lets these paths be resolved from the parent field node, so they
     * reach the sibling id and type fields of the same record.
     */
    private static final Path _Id = Path.PARENT.add(PpvPathMenuItem._Id);
    private static final Path _Type = Path.PARENT.add(PpvPathMenuItem._Type);
    /**
     * Together with the postfix, this forms a predicate that matches records whose parent field
     * equals a quoted id.
     */
    private static final String PARENT_PREDICATE_PREFIX = PpvPathMenuItem._Parent.format() + "='";
    private static final String PARENT_PREDICATE_POSTFIX = "'";

    /**
     * Turns a stored reference string into an action item; returns null for a null reference or
     * when no record has that key.
     */
    static PpvActionMenuItem getActionMenuFromReference(Adaptation anInstance, String aTableRefValue, Perspective container)
    {
        if (aTableRefValue == null)
        {
            return null;
        }
        AdaptationTable menuItemTable = anInstance.getTable(PpvPathGlobal._MenuItem);
        // The string is parsed into a primary key of the menu item table, which is reached from
        // the given instance.
        Adaptation adaptation = menuItemTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aTableRefValue));
        if (adaptation == null)
        {
            return null;
        }
        return new PpvActionMenuItem(adaptation, container);
    }

    /**
     * Unlike parseIconType, only null is screened up front; an empty string goes to valueOf, which
     * throws, so it also yields null.
     */
    static PerspectiveItemType parseType(String menuItemType)
    {
        if (menuItemType == null)
        {
            return null;
        }

        try
        {
            return PerspectiveItemType.valueOf(menuItemType);
        }
        catch (IllegalArgumentException ex)
        {
            return null;
        }
    }

    static PerspectiveIconType parseIconType(String iconType)
    {
        if(StringUtils.isEmpty(iconType))
        {
            return null;
        }
        
        try
        {
            return PerspectiveIconType.valueOf(iconType);
        }
        catch (IllegalArgumentException ex)
        {
            return null;
        }
    }

    static List<PerspectiveItemWithIcon> getMenuItemChildren(Adaptation parentAdaptation, Perspective container)
    {
        // For example, parent id 7 gives the prefix, then 7, then the closing quote, selecting the
        // records whose parent is 7, sorted by the order field.
        int parentId = parentAdaptation.get_int(PpvPathMenuItem._Id);

        String predicate = PARENT_PREDICATE_PREFIX + parentId + PARENT_PREDICATE_POSTFIX;
        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        sortCriteria.add(PpvPathMenuItem._Order, true);
        AdaptationTable menuItemTable = parentAdaptation.getContainerTable();
        RequestResult result = menuItemTable.createRequestResult(predicate, sortCriteria);
        List<PerspectiveItemWithIcon> children = new ArrayList<>();
        try
        {
            // The loop reads until nextAdaptation returns null; the finally block closes the
            // result even if building an item throws.
            for (Adaptation adaptation = result.nextAdaptation(); adaptation != null; adaptation = result.nextAdaptation())
            {
                PpvMenuItem child = newPpvMenuItem(adaptation, container);
                // A record with an unknown type gives null from newPpvMenuItem, which isInstance
                // rejects, so it is skipped along with items that are not submenu items.
                if(PpvSubMenuItem.class.isInstance(child))
                {
                    children.add((PpvSubMenuItem)child);
                }
            }
        }
        finally
        {
            result.close();
        }

        return children;

    }

    static PpvMenuItem newPpvMenuItem(Adaptation adaptation, Perspective container)
    {
        // The type picks the subclass: section, group or action. A missing or unrecognized type
        // gives null, so callers must handle null.
        PerspectiveItemType type = PpvMenuItemHelper.parseType(adaptation.getString(PpvPathMenuItem._Type));
        if (type == null)
        {
            return null;
        }
        switch (type) {
        case section:
            return new PpvSectionMenuItem(adaptation, container);
        case group:
            return new PpvGroupMenuItem(adaptation, container);
        case action:
            return new PpvActionMenuItem(adaptation, container);
        default:
            return null;
        }
    }
    
    /**
     * Returns the first broken parent rule as a message, or null. Sections are exempt; every other
     * type, including a missing or unknown one, needs a linked parent that is neither the record
     * itself nor an action.
     */
    static UserMessage checkParent(ValueContext aValueContext, SchemaNode aParentNode)
    {
        // aParentNode is the parent field node, so _Type reads the sibling type field of the
        // record being validated.
        String type = (String) aValueContext.getValue(aParentNode.getNode(_Type));
        if (!PerspectiveItemType.section.name().equals(type))
        {
            SchemaFacetTableRef parentRef = aParentNode.getFacetOnTableReference();
            @SuppressWarnings("deprecation")
            Adaptation parent = parentRef.getLinkedRecord(aValueContext);
            if (parent == null)
            {
                return PpvErrorMessages.get_Menu_Item_Parent_Mandatory();
            }
            Integer id = (Integer) aValueContext.getValue(aParentNode.getNode(_Id));
            // The self-reference check compares the record's own id with the parent's id, and is
            // skipped while the record's own id is still null.
            if(id != null && id.intValue()==parent.get_int(PpvPathMenuItem._Id))
            {
                return PpvErrorMessages.get_Menu_Item_Parent_Itself();
            }
            String parentType = (String) parent.get(PpvPathMenuItem._Type);
            if (PerspectiveItemType.action.name().equals(parentType))
            {
                return PpvErrorMessages.get_Menu_Item_Action_Parent();
            }
        }
        return null;
    }

    /**
     * The walk ends when a parent chain reaches a top item or comes back to an item already seen.
     * checkParent blocks only direct self-reference.
     */
    static boolean isAncestorOf(PerspectiveItem aPotentialAncestor, PerspectiveItem aMenuItem)
    {
        PerspectiveItem parent = aMenuItem.getParent();
        List<PerspectiveItem> visited = new ArrayList<>();
        // For example, an item whose parent is A, where A's parent is B and B's parent is A, adds
        // A and then B to visited; A then repeats and the walk returns false unless the ancestor
        // was met. Because contains is linear, the walk costs grow quadratically with chain
        // length.
        while(parent != null && !visited.contains(parent))
        {
            if(aPotentialAncestor.equals(parent))
            {
                return true;
            }
            visited.add(parent);
            parent = parent.getParent();
            
        }
        return false;
    }

}
