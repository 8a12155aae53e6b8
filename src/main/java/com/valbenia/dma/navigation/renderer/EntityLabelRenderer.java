/*
 * Shared static helpers for tree-node labels and CSS classes of data-model entities.
 * getLineCSSClasses picks a class from the entity's kind and from whether it sits under a table.
 * The foreign-key, selection and association helpers each read a different definition to obtain a
 * target table path. Each hands that path to getTableLink, which resolves it in the data-model
 * tree and renders the target table's label, wrapped in an anchor when links are requested and
 * allowed. getTypeLink does the same for named types. Every displayed fragment goes through
 * getStyleProperties.
 */
package com.valbenia.dma.navigation.renderer;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.AssociationMode;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.cce.association.SncAssociationLinkTable;
import com.valbenia.cce.association.SncAssociationTableRefInverse;
import com.valbenia.cce.association.SncAssociationXPathLink;
import com.valbenia.dma.association.OsdAssociationDefinition;
import com.valbenia.dma.beans.SelectBean;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntEntityInternal;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

@EBXInternalAPI
public abstract class EntityLabelRenderer {
    /**
     * The icon class is always appended, e.g. "ebx_primary_key ebx_TreeNodeWithIcon".
     */
    public static final String getLineCSSClasses(DntEntityInternal anEntity) {
        return getLineCSSClassesRaw(anEntity) + " " + "ebx_TreeNodeWithIcon";
    }

    /**
     * Order of checks matters: the UDA catalog comes first. For simple entities, association beats
     * selection, which beats key checks. Primary keys count only under a table, where PK plus FK
     * gives "ebx_primary_foreign_key". Complex entities map to table, group (under a table) or
     * domain, and anything neither simple nor complex is a domain.
     */
    private static String getLineCSSClassesRaw(DntEntityInternal anEntity) {
        DmpEntity entity = anEntity.getEntity();
        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG)) {
            return "ebx_Table";
        }
        if (entity.isSimple()) {
            boolean isFK = entity.isForeignKey();
            boolean isSelectionNode = entity.isSelectionNode();
            boolean isAssociation = entity.isAssociationNode();
            if (isAssociation) {
                return "ebx_AssociationNode";
            }
            if (isSelectionNode) {
                return "ebx_foreign_key";
            }
            if (DntHelper.isUnderTable(anEntity)) {
                boolean isPK = DntHelper.isPrimaryKey(anEntity);
                if (isPK && isFK) {
                    return "ebx_primary_foreign_key";
                }
                if (isPK) {
                    return "ebx_primary_key";
                }
                if (isFK) {
                    return "ebx_foreign_key";
                }
                return "ebx_attribute";
            }
            if (isFK) {
                return "ebx_foreign_key";
            }
            return "ebx_attribute";
        } else if (entity.isComplex()) {
            if (entity.isTable()) {
                return "ebx_Table";
            }
            if (DntHelper.isUnderTable(anEntity)) {
                return "ebx_Group";
            }
            return "ebx_Domain";
        } else {
            return "ebx_Domain";
        }
    }

    /**
     * Uses the inherited table-ref definition; with none the label part is empty.
     */
    protected static final String getFKTableLink(DntEntityInternal anEntity, DmpEntity entity, boolean addLinkToType, UIBuilder aBuilder) {
        TableRefBean fkBean = entity.getInheritedTableRefBean();
        if (fkBean == null) {
            return "";
        }
        boolean isExternal = fkBean.isExternalContainer();
        String tablePath = fkBean.getTablePath();
        return getTableLink(anEntity, entity, tablePath, isExternal, addLinkToType, aBuilder);
    }

    /**
     * Steps run in order: an external container shows a localized "external" text, and an empty
     * path shows the undefined-target message. A path that matches no tree node shows the
     * not-exist message. Only a resolved table gets its escaped label, with or without an anchor.
     */
    private static String getTableLink(DntEntityInternal node, DmpEntity entity, String rawTablePath, boolean isExternal, boolean addLinkToType, UIBuilder aBuilder) {
        String properties = "";
        if (isExternal) {
            return getStyleProperties(DMAMessages.get_Dma_Table_TableRef_External().formatMessage(aBuilder.getLocale()));
        }
        if (StringUtils.isEmpty(rawTablePath)) {
            return getStyleProperties(DMAErrorMessages.get_Dma_TableRef_Target_Undefined().formatMessage(aBuilder.getLocale()));
        }
        DntNode rootNode = entity.getDataModel().getDataModelTree();
        Path tablePath = Path.parse(rawTablePath);
        DntNode targetTable = null;
        // Relative paths are resolved from the current node's own path in the tree; absolute paths
        // are looked up from the data-model root.
        if (tablePath.isRelative()) {
            Path currentNodePathInTree = Path.parse(DntHelper.getPathInTree(node));
            Path resolvedTablePath = currentNodePathInTree.resolveWith(tablePath);
            targetTable = DntHelper.getNodeFromContainer(rootNode, resolvedTablePath);
        } else {
            targetTable = DntHelper.getNodeFromContainer(rootNode, tablePath);
        }
        if (targetTable == null) {
            return getStyleProperties(DMAErrorMessages.get_Dma_TableRef_Target_NotExist().formatMessage(aBuilder.getLocale()));
        }
        // Without links only the escaped target label is returned, since properties is still "" at
        // this point.
        if (!addLinkToType) {
            // The resolved tree node is cast to DntEntityInternal; any other node type would throw
            // ClassCastException.
            DntEntityInternal targetTableNode = (DntEntityInternal) targetTable;
            DmpEntity targetTableEntity = DmpFactory.newEntityForRead(targetTableNode.getRecord());
            return properties + getStyleProperties(ValueToHTMLEscaping.INNER_HTML.escape(targetTableEntity.getLabelOrName(aBuilder.getLocale())));
        }
        String linkToTable = aBuilder.getLinkFactory().getLink(((DntEntityInternal) targetTable).getRecord()).format();
        // The anchor is opened only outside a sub-session and for an editable node. The same
        // condition is tested again before closing so the tags always stay paired.
        if (!aBuilder.getSession().isSubSession() && node.isEditable()) {
            properties = properties + "<a href=\"" + linkToTable + "\">";
        }
        DntEntityInternal targetTableNode2 = (DntEntityInternal) targetTable;
        DmpEntity targetTableEntity2 = DmpFactory.newEntityForRead(targetTableNode2.getRecord());
        String properties2 = properties + getStyleProperties(ValueToHTMLEscaping.INNER_HTML.escape(targetTableEntity2.getLabelOrName(aBuilder.getLocale())));
        if (!aBuilder.getSession().isSubSession() && node.isEditable()) {
            properties2 = properties2 + "</a>";
        }
        return properties2;
    }

    /**
     * A selection counts as external when it names a container adaptation. The table path is
     * extracted from its XPath; a null XPath leaves the path empty, so getTableLink shows the
     * undefined-target message.
     */
    protected static final String getSelectionTableLink(DntEntityInternal node, DmpEntity entity, boolean addLinkToType, UIBuilder aBuilder) {
        SelectBean selectBean = entity.getInheritedOsdSelect();
        if (selectBean == null) {
            return "";
        }
        boolean isExternal = !StringUtils.isEmpty(selectBean.getContainerAdaptation());
        String xpathExpression = selectBean.getXpath();
        String tablePath = "";
        if (xpathExpression != null) {
            tablePath = XPathExpressionUtils.extractTablePathExpression(xpathExpression);
        }
        return getTableLink(node, entity, tablePath, isExternal, addLinkToType, aBuilder);
    }

    /**
     * Association modes map to link-table, inverse table-ref or XPath definitions; a missing
     * definition, missing mode or any other mode yields "".
     */
    protected static final String getAssociationTableLink(DntEntityInternal aNode, DmpEntity anEntity, boolean addLinkToType, UIBuilder aBuilder) {
        SncAssociationAbstractImpl link;
        OsdAssociationDefinition definition = anEntity.getInheritedOsdAssociationDefinition();
        if (definition == null) {
            return "";
        }
        AssociationMode typeOfAssociation = definition.getTypeOfAssociation();
        if (typeOfAssociation == null) {
            return "";
        }
        if (typeOfAssociation.isLinkTable()) {
            link = definition.getLinkTable();
        } else if (typeOfAssociation.isTableRefInverse()) {
            link = definition.getTableRefInverse();
        } else if (typeOfAssociation.isXPath()) {
            link = definition.getXpathLink();
        } else {
            return "";
        }
        boolean isExternal = link.isExternal();
        // External associations return before path resolution, so getTableLink below is always
        // reached with isExternal false.
        if (isExternal) {
            return getStyleProperties(DMAMessages.get_Dma_Table_TableRef_External().formatMessage(aBuilder.getLocale()));
        }
        String tablePath = getLinkTablePath(aNode, definition);
        return getTableLink(aNode, anEntity, tablePath, isExternal, addLinkToType, aBuilder);
    }

    /**
     * Returns null whenever a needed piece is missing, but "" for an unrecognized mode.
     */
    private static String getLinkTablePath(DntEntityInternal aNode, OsdAssociationDefinition definition) {
        if (definition == null) {
            return null;
        }
        AssociationMode typeOfAssociation = definition.getTypeOfAssociation();
        if (typeOfAssociation == null) {
            return null;
        }
        // For an inverse table ref, the target is the table containing the source foreign-key
        // field. That field's path is resolved from aNode and rendered as its tree path.
        if (typeOfAssociation.isTableRefInverse()) {
            SncAssociationTableRefInverse tableRefInverse = definition.getTableRefInverse();
            if (tableRefInverse == null) {
                return null;
            }
            String fkPath = tableRefInverse.getFieldToSource();
            if (StringUtils.isEmpty(fkPath)) {
                return null;
            }
            DntEntity fk = aNode.getEntity(Path.parse(fkPath));
            if (fk == null) {
                return null;
            }
            DntEntity containerTable = fk.getContainerTable();
            if (containerTable == null) {
                return null;
            }
            return containerTable.getPathInTree().format();
        } else if (typeOfAssociation.isLinkTable()) {
            SncAssociationLinkTable linkTable = definition.getLinkTable();
            if (linkTable == null) {
                return null;
            }
            // A link table path is returned as stored, without resolution against the node.
            return linkTable.getTable();
        } else if (typeOfAssociation.isXPath()) {
            SncAssociationXPathLink link = definition.getXpathLink();
            if (link == null) {
                return null;
            }
            String xpathExpression = link.getPredicate();
            if (StringUtils.isEmpty(xpathExpression)) {
                return null;
            }
            // For an XPath link, the table part of the predicate is resolved from aNode and
            // formatted as a tree path.
            String targetTablePath = XPathExpressionUtils.extractTablePathExpression(xpathExpression);
            if (StringUtils.isEmpty(targetTablePath)) {
                return null;
            }
            DntEntity targetTableNode = aNode.getEntity(Path.parse(targetTablePath));
            if (targetTableNode == null) {
                return null;
            }
            return targetTableNode.getPathInTree().format();
        } else {
            return "";
        }
    }

    /**
     * Returns its argument unchanged; all label fragments pass through it.
     */
    protected static final String getStyleProperties(String aProperty) {
        return aProperty;
    }

    /**
     * Built-in types and calls with addLinkToType false get the plain escaped label. Other types
     * get an anchor to the type record unless in a sub-session; unlike getTableLink, editability
     * is not checked.
     */
    public static String getTypeLink(DmpType aType, boolean addLinkToType, UIBuilder aBuilder) {
        DmpType type = aType;
        String typeName = ValueToHTMLEscaping.INNER_HTML.escape(type.getLabelOrName(aBuilder.getLocale()));
        if (aType.isBuiltInType()) {
            return getStyleProperties(typeName);
        }
        if (!addLinkToType) {
            return getStyleProperties(typeName);
        }
        String link = "";
        String linkToType = aBuilder.getLinkFactory().getLink(aType.getRecord()).format();
        if (!aBuilder.getSession().isSubSession()) {
            link = link + "<a href=\"" + linkToType + "\">";
            String link2 = link + getStyleProperties(typeName);
            link = link2 + "</a>";
        } else {
            link += getStyleProperties(typeName);
        }
        return link;
    }
}
