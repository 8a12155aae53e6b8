/*
 * Builds the documentation pane for a node of an external data model. getDocumentationForField
 * creates the pane from the localized label and description, then runs a fixed series of add*
 * steps. Each step checks the node's data-model entity and adds a block only when its condition
 * holds, so blocks appear in call order. Constraint blocks come from the facet helper, which
 * renders the schema type's non-built-in facets. The steps share no state except the pane passed
 * along, and several cast getDataModelEntity() to external element or entity types, relying on the
 * checks just before the cast.
 */
package com.valbenia.dma.utils;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.navigation.DntEntityExternal;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.persistence.DataModelEntity;
import com.valbenia.dma.persistence.DataModelExternalElement;
import com.valbenia.dma.persistence.DataModelExternalEntity;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.UIFormLabelSpec.DocumentationPane;

@EBXInternalAPI
public final class DMAExternalDocumentationHelper {
    /**
     * The call order fixes the order of blocks in the pane. addLabelAndDescription must run first
     * because it creates the pane every later step writes to. The constraints step reads
     * entity.getExternalEntity() rather than getDataModelEntity().
     */
    public static DocumentationPane getDocumentationForField(DntEntityExternal entity, UIBuilder builder) {
        final DocumentationPane aDocumentationPane = addLabelAndDescription(entity, builder);
        addTypeDocumentation(entity, builder, aDocumentationPane);
        addCardinality(builder, entity, aDocumentationPane);
        addPrimaryKey(entity, aDocumentationPane);
        addReadOnly(entity, aDocumentationPane);
        addInformation(entity, aDocumentationPane);
        addDefaultValue(entity, aDocumentationPane);
        addSelectionNode(entity, aDocumentationPane);
        addComputedValueDocumentation(entity, builder, aDocumentationPane);
        addTableDocumentationForHistory(entity, builder, aDocumentationPane);
        new DMAExternalFacetDocumentationHelper().addConstraintsDocumentation(entity.getExternalEntity(),
                builder,
                aDocumentationPane);
        addInaTypeDocumentation(entity, builder, aDocumentationPane);
        addPathDocumentation(entity, builder, aDocumentationPane);
        return aDocumentationPane;
    }

    private static DocumentationPane addLabelAndDescription(DntEntityExternal entity, UIBuilder builder) {
        // The label goes through TextUtils.formatToSafeHTML before becoming the pane title, while
        // the description below is set without that step.
        final String labelOrName = TextUtils.formatToSafeHTML(entity.getLabelOrName(builder.getLocale()));
        final DocumentationPane aDocumentationPane = new DocumentationPane(labelOrName);
        final String description = entity.getDescription(builder.getLocale());
        // An empty description leaves the pane's description unset instead of setting an empty
        // one.
        if (!StringUtils.isEmpty(description)) {
            aDocumentationPane.setDescription(description);
        }
        return aDocumentationPane;
    }

    private static void addTypeDocumentation(final DntEntityExternal entity,
                                             final UIBuilder builder,
                                             final DocumentationPane aDocumentationPane) {
        final DataModelEntity dataModelEntity = entity.getDataModelEntity();
        // Only a simple element that is not a type, selection node or foreign key gets a type
        // block. Each early return drops the block entirely, and the cast below depends on
        // isType() being false.
        if (dataModelEntity.isType()) {
            return;
        }
        final DataModelExternalElement element = (DataModelExternalElement) dataModelEntity;
        if (element.isSelectionNode()) {
            return;
        }
        if (!element.isSimple()) {
            return;
        }
        if (element.isForeignKey()) {
            return;
        }


        StringBuilder content = new StringBuilder();
        // An auto-increment element gets a label-only block in place of the type-name block, and
        // the method ends there.
        if (element.isAutoIncrement()) {
            aDocumentationPane.addBlock(CommonMessages.get_Autoincrement_Label());
            return;
        }
        final DataModelType type = element.getType();
        if (type == null) {
            return;
        }
        // The type text falls back to getTypeName() when there is no schema type name or no
        // built-in label. Otherwise the built-in label is formatted in the builder's locale. For
        // example, a schema-named type whose getBuiltInTypeLabel() returns null shows its raw type
        // name.
        SchemaTypeName schemaTypeName = type.getSchemaTypeName();
        if (schemaTypeName == null) {
            content.append(type.getTypeName());
        } else {
            UserMessage message = schemaTypeName.getBuiltInTypeLabel();
            if (message == null) {
                content.append(type.getTypeName());
            } else {
                content.append(message.formatMessage(builder.getLocale()));
            }
        }

        aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Type(), content.toString());
    }

    private static void addPathDocumentation(final DntEntityExternal entity,
                                             final UIBuilder builder,
                                             final DocumentationPane aDocumentationPane) {
        // The path block is shown only for elements that DntHelper does not place under a named
        // type.
        if (!entity.isElement()) {
            return;
        }
        if (DntHelper.isUnderNamedType(entity)) {
            return;
        }
        String pathToDisplay = DntHelper.getPathInTree(entity);
        StringBuilder content = new StringBuilder();
        // The tree path is escaped for a double-quoted HTML attribute before it becomes the
        // block's content.
        content.append(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES.escape(pathToDisplay));
        aDocumentationPane.addBlock(DMAMessages.get_Dma_Node_Documentation_Path_Label(), content.toString());
    }

    private static void addInaTypeDocumentation(final DntEntityExternal entity,
                                                final UIBuilder builder,
                                                final DocumentationPane aDocumentationPane) {
        // The cast assumes every node's data-model entity is a DataModelExternalEntity. An
        // inherited attribute gets a label-only block with no content text.
        DataModelExternalEntity dataModelEntity = (DataModelExternalEntity) entity.getDataModelEntity();
        if (!dataModelEntity.isInheritedAttribute()) {
            return;
        }
        aDocumentationPane.addBlock(DMAMessages.get_Dma_Node_Documentation_Ina_Label());
    }
    
    private static void addTableDocumentationForHistory(final DntEntityExternal entity,
                                                        final UIBuilder builder,
                                                        final DocumentationPane aDocumentationPane) {
        // A history block needs three things: the node is a table, history activation is not
        // disabled in the session's permissions, and the value function carries a non-empty
        // "historyProfile" parameter.
        if (!entity.isTable()) {
            return;
        }
        if (builder.getSession().getPermissionsImpl().getGlobalActivation_history().isDisabled()) {
            return;
        }
        final DataModelExternalEntity dataModelEntity = (DataModelExternalEntity) entity.getDataModelEntity();
        JavaBeanSpecification valueFunction = dataModelEntity.getValueFunction();
        if (valueFunction == null) {
            return;
        }
        String historyProfile = valueFunction.getParameterStringValueOrNull("historyProfile");
        if (StringUtils.isEmpty(historyProfile)) {
            return;
        }
        // The profile label and value are joined with the general colon separator and then
        // localized by the builder. For a profile "p1", this gives the profile label, the
        // separator, then "p1".
        String message = builder.getMessageLocalized(CommonMessages.get__general_ColonSeparator(CommonMessages.get_Adaptation_Node_HistoryProfile(), historyProfile));
        aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_History_Table(), message);
        
    }
    
    private static void addComputedValueDocumentation(final DntEntityExternal entity,
                                                      final UIBuilder builder,
                                                      final DocumentationPane aDocumentationPane) {
        // Tables and selection nodes are excluded before the cast, and then the entity's computed
        // flag alone decides the block.
        if (entity.isTable()) {
            return;
        }
        if (entity.isSelectionNode()) {
            return;
        }
        final DataModelExternalEntity dataModelEntity = (DataModelExternalEntity) entity.getDataModelEntity();
        if (!dataModelEntity.isComputed()) {
            return;
        }
        aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_ValueCalculated());
    }

    private static void addDefaultValue(DntEntityExternal entity, DocumentationPane aDocumentationPane) {
        if (!entity.isElement()) {
            return;
        }
        // The cast is guarded by the isElement() check above. The raw XS default string is added
        // as block content without escaping here.
        DataModelExternalElement element = (DataModelExternalElement) entity.getDataModelEntity();
        String defaultValue = element.getXsDefaultValue();
        if (StringUtils.isEmpty(defaultValue)) {
            return;
        }
        aDocumentationPane.addBlock(DMAMessages.get_Dma_Node_Documentation_DefaultValue_Label(), defaultValue);
    }

    private static void addInformation(DntEntityExternal entity, DocumentationPane aDocumentationPane) {
        // No node-kind check applies here, so any node whose data-model entity carries non-empty
        // information text gets it as a standalone block.
        DataModelExternalEntity dataModelEntity = (DataModelExternalEntity) entity.getDataModelEntity();
        final String information = dataModelEntity.getInformation();
        if (StringUtils.isEmpty(information)) {
            return;
        }
        aDocumentationPane.addBlock(information);
    }

    private static void addCardinality(UIBuilder builder, DntEntityExternal entity, DocumentationPane aDocumentationPane) {
        // Outside elements, only tables get a block, always the unbounded-table message. A table
        // reaches the detailed bounds below only when isElement() is also true.
        if (!entity.isElement()) {
            if (entity.isTable()) {
                aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Table_Notbounded());
            }
            return;
        }
        final DataModelExternalEntity dataModelEntity = (DataModelExternalEntity) entity.getDataModelEntity();
        final Type type = dataModelEntity.getSchemaType();
        // Integer.MAX_VALUE for maxOccurs stands for unbounded. The checks below split on it and
        // on whether minOccurs is below 1.
        final int minOccurs = type.getMinOccurs();
        final int maxOccurs = type.getMaxOccurs();

        if (entity.isTable()) {
            // Table bounds are handled as follows. min 0 with unbounded max gives "not bounded".
            // min 2 with unbounded max gives min-bounded "2". min 0 with max 5 gives max-bounded
            // "5". min 1 with max 5 falls through to bounded(1, 5).
            if (maxOccurs == Integer.MAX_VALUE && minOccurs < 1) {
                aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Table_Notbounded());
                return;
            }

            if (maxOccurs == Integer.MAX_VALUE && minOccurs > 0) {
                aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Table_Min_Bounded(Integer.toString(minOccurs)));
                return;
            }

            if (maxOccurs != Integer.MAX_VALUE && minOccurs < 1) {
                aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Table_Max_Bounded(Integer.toString(maxOccurs)));
                return;
            }

            aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Table_Bounded(minOccurs, maxOccurs));
            return;
        }

        // A list is any element with maxOccurs above 1, and it uses the same four-way split. For
        // example, min 1 with unbounded max gives the list min-bounded message with "1".
        if (maxOccurs > 1) {
            if (maxOccurs == Integer.MAX_VALUE && minOccurs < 1) {
                aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_List_Notbounded());
                return;
            }

            if (maxOccurs == Integer.MAX_VALUE && minOccurs > 0) {
                aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_List_Min_Bounded(Integer.toString(minOccurs)));
                return;
            }

            if (maxOccurs != Integer.MAX_VALUE && minOccurs < 1) {
                aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_List_Max_Bounded(Integer.toString(maxOccurs)));
                return;
            }

            aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_List_Bounded(minOccurs, maxOccurs));
            return;
        }

        // For single-valued elements, only 0..1 (optional) and 1..1 (mandatory) produce a block.
        // Any other pair, such as 0..0, adds nothing.
        if (minOccurs == 0 && maxOccurs == 1) {
            aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Optional());
            return;
        } else {
            if (minOccurs == 1 && maxOccurs == 1) {
                aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Mandatory());
                return;
            }
        }
    }

    private static void addSelectionNode(DntEntityExternal entity, DocumentationPane aDocumentationPane) {
        // Complex nodes are skipped, and the selection-node flag is read from the external entity.
        if (entity.isComplex()) {
            return;
        }
        DataModelExternalEntity externalEntity = entity.getExternalEntity();
        if (!externalEntity.isSelectionNode()) {
            return;
        }
        aDocumentationPane.addBlock(DMAMessages.get_DataModel_Hierarchy_Label_SelectionNode());
    }

    private static void addReadOnly(DntEntityExternal entity, DocumentationPane aDocumentationPane) {
        if (entity.isComplex()) {
            return;
        }
        DataModelExternalEntity externalEntity = entity.getExternalEntity();
        // Read-only is shown when there is any value function or when the access spec string is
        // exactly "R-". This differs from the isComputed() flag used for the calculated-value
        // block.
        boolean isComputed = externalEntity.getValueFunction() != null;
        if (isComputed || "R-".equals(externalEntity.getSchemaType().getValueAccessSpecString())) {
            aDocumentationPane.addBlock(DMAMessages.get_DataModel_Hierarchy_Label_ReadOnly());
        }
    }

    private static void addPrimaryKey(DntEntityExternal entity, DocumentationPane aDocumentationPane) {
        // Complex nodes are skipped, and primary-key membership is decided by
        // DntHelper.isPrimaryKey.
        if (entity.isComplex()) {
            return;
        }
        if (!DntHelper.isPrimaryKey(entity)) {
            return;
        }
        aDocumentationPane.addBlock(DMAMessages.get_DataModel_Hierarchy_Label_Pk());
    }

}
