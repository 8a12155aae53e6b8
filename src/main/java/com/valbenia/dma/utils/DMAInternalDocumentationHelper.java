/*
 * Builds the HTML documentation pane shown for one data model node. The public entry point creates
 * the pane from the node's label and description, then passes it to a fixed series of private add
 * methods. Each method checks whether its block applies and returns without touching the pane when
 * it does not. Blocks appear in the order of these calls. Some helpers work on the persistence
 * entity; others need the navigation node for tree-position queries such as being under a table,
 * being a primary key or being unique.
 */
package com.valbenia.dma.utils;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.InformationBean;
import com.valbenia.dma.beans.InheritanceBean;
import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.beans.TableRefBeanExternal;
import com.valbenia.dma.navigation.DntEntityInternal;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.UIFormLabelSpec;

/**
 * Helper building the documentation pane of a data model node.
 */
@EBXInternalAPI
public final class DMAInternalDocumentationHelper
{
  /**
   * Entry point for any entity node, whether element, table or type. The returned pane holds at
   * least the escaped label, plus whichever blocks the node qualifies for; it can be empty of
   * blocks.
   */
  public static UIFormLabelSpec.DocumentationPane getDocumentationForField(
    DntEntityInternal entityNode,
    UIBuilder builder)
  {
    DmpEntity entity = entityNode.getEntity();
    // The pane must be created here first, because every later step only appends blocks to it.
    UIFormLabelSpec.DocumentationPane aDocumentationPane = addLabelAndDescription(builder, entity);

    // The call order below is the display order: type, cardinality, then flags (primary key,
    // read-only, incremented), then text blocks. Moving a call moves its block in the rendered
    // pane.
    addTypeDocumentation(entity, builder, aDocumentationPane);
    addCardinality(builder, entity, aDocumentationPane);
    addPrimaryKey(entityNode, aDocumentationPane);
    addReadOnly(entity, aDocumentationPane);
    addAutoIncrement(entityNode, aDocumentationPane);
    addInformation(entity, aDocumentationPane);
    addDefaultValue(entity, aDocumentationPane);
    addSelectionNode(entityNode, aDocumentationPane);
    addComputedValueDocumentation(entity, builder, aDocumentationPane);
    addComputationRuleDocumentation(entity, builder, aDocumentationPane);
    addUniquenessProperty(entityNode, aDocumentationPane);
    addTableDocumentationForHistory(entity, builder, aDocumentationPane);
    // Constraint facets are documented by the facet helper and placed between the history block
    // and the INA block.
    DMAFacetDocumentationHelper.addConstraintsDocumentation(entity, builder, aDocumentationPane);
    addInaTypeDocumentation(entity, builder, aDocumentationPane);
    addPathDocumentation(entityNode, builder, aDocumentationPane);
    return aDocumentationPane;
  }

  /**
   * Display the primary key documentation
   * 
   * @param entityNode
   * @param aDocumentationPane
   */
  private static void addPrimaryKey(
    DntEntityInternal entityNode,
    UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // only for element under table
    boolean isUnderTable = DntHelper.isUnderTable(entityNode);
    // A primary key only exists among a table's fields, so nodes outside a table skip the key
    // lookup.
    if (!isUnderTable)
      return;

    // is this element pk ?
    if (!DntHelper.isPrimaryKey(entityNode))
      return;

    // add documentation
    aDocumentationPane.addBlock(DMAMessages.get_DataModel_Hierarchy_Label_Pk());
  }

  /**
   * Display the autoincrement documentation
   * 
   * @param entityNode
   * @param aDocumentationPane
   */
  private static void addAutoIncrement(
    DntEntityInternal entityNode,
    UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // auto inc is only for node under table
    // check that this node is under table
    boolean isUnderTable = DntHelper.isUnderTable(entityNode);
    // The table test comes before the auto-increment test, so a node outside any table shows no
    // incremented label even if it inherits an auto-increment.
    if (!isUnderTable)
      return;

    // get the entity
    DmpEntity entity = entityNode.getEntity();

    // is this element auto increment or under autoincrement ?
    if (entity.getInheritedAutoIncrement() == null)
      return;

    // add documentation
    aDocumentationPane.addBlock(DMAMessages.get_DataModel_Hierarchy_Label_Incremented());
  }

  /**
   * Display the uniqueness documentation
   * 
   * @param entityNode
   * @param aDocumentationPane
   */
  private static void addUniquenessProperty(
    DntEntityInternal entityNode,
    UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // only for elements
    boolean isElement = entityNode.isElement();
    // Types and other non-element nodes never show the unique label, even if their structure would
    // qualify.
    if (!isElement)
      return;

    // is this element unique ?
    if (!DntHelper.isUnique(entityNode))
      return;

    // add documentation
    aDocumentationPane.addBlock(DMAMessages.get_DataModel_Hierarchy_Label_Unique());
  }

  /**
   * Shows the element's path in the tree as a labelled block. It is skipped for non-elements, for
   * elements under a named type, and whenever VM.isCloud() is true.
   */
  private static void addPathDocumentation(
    DntEntityInternal entity,
    UIBuilder builder,
    UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    if (!entity.isElement())
      return;
    if (DntHelper.isUnderNamedType(entity))
      return;
    if (VM.isCloud())
      return;
    String pathToDisplay = DntHelper.getPathInTree(entity.toElement());
    StringBuilder content = new StringBuilder();
    // The path is escaped for a double-quoted HTML attribute before it is added, so characters in
    // node names cannot break the markup.
    content.append(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES.escape(pathToDisplay));
    aDocumentationPane.addBlock(DMAMessages.get_Dma_Node_Documentation_Path_Label(), content.toString());
  }

  private static void addInaTypeDocumentation(
    DmpEntity entity,
    UIBuilder builder,
    UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // Only the presence of the INA bean matters here. Its content is not shown; the block is a
    // fixed label.
    InheritanceBean ina = entity.getINA();

    if (ina == null)
      return;

    aDocumentationPane.addBlock(DMAMessages.get_Dma_Node_Documentation_Ina_Label());
  }

  /**
   * History
   * 
   * @param entity
   * @param builder
   * @param aDocumentationPane
   */
  private static void addTableDocumentationForHistory(
    DmpEntity entity,
    UIBuilder builder,
    UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // Four gates in order: the node is a table, history is not globally disabled in the session's
    // permissions, the table has properties, and it has a non-empty history profile.
    if (!entity.isTable())
      return;
    if (builder.getSession().getPermissionsImpl().getGlobalActivation_history().isDisabled())
      return;
      
    // history
    TableBean tableProperties = entity.getTableProperties();
    if (tableProperties == null)
      return;
      
    String historyProfile = tableProperties.getHistoryProfile();
    if (StringUtils.isEmpty(historyProfile))
      return;
      
    // Builds a localized "label: profile" pair with the common colon separator. For example,
    // profile P gives the history-profile label followed by the separator and P.
    String message = builder.getMessageLocalized(CommonMessages.get__general_ColonSeparator(
      CommonMessages.get_Adaptation_Node_HistoryProfile(),
      historyProfile
    ));
    aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_History_Table(), message);
  }

  /**
   * Type documentation
   * 
   * @param entity
   * @param builder
   * @param aDocumentationPane
   */
  private static void addTypeDocumentation(
    DmpEntity entity,
    UIBuilder builder,
    UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // ignore if osd:select
    if (entity.getOsdSelect() != null)
      return;
      
    // ignore tables
    if (entity.isTable())
      return;

    // table reference
    TableRefBean inheritedTableRefBean = entity.getInheritedTableRefBean();
    // A table reference is checked before the simple-node test, so a node with an inherited table
    // reference gets the table-reference block even if it is not simple. No type block follows it.
    if (inheritedTableRefBean != null)
    {
      // The block title is the localized table-reference label, and the content comes from
      // addTableRefDocumentation for this non-null bean.
      aDocumentationPane.addBlock(builder.getMessageLocalized(CommonMessages.get_Adaptation_Node_Type_TableRef()), addTableRefDocumentation(inheritedTableRefBean, builder));
      return;
    }
    
    // ignore non simple nodes
    if (!entity.isSimple())
      return;

    // Only an explicit auto-increment on this entity suppresses the type block here; inherited
    // auto-increment is not checked.
    StringBuilder content = new StringBuilder();
    
    // no type documentation for auto-incremented nodes
    if (entity.getAutoIncrement() != null)
      return;
      
    // now the simple type
    DataModelType type = entity.getType();
    if (type == null)
      return;
      
    // Internal types are shown through their base type when one exists. With no base type, the
    // block shows the type's own label or name. An internal base shows its localized label or
    // name, and an external base shows its type name. A non-internal type shows its type name
    // directly.
    if (type.isInternal())
    {
      // The cast relies on every internal DataModelType being a DmpType; any other class would
      // throw ClassCastException here.
      DataModelType baseType = ((DmpType) type).getBaseType();
      if (baseType == null)
        content.append(type.getLabelOrName(builder.getLocale()));
      else
      {
        String typeName;
        if (baseType.isInternal())
          typeName = baseType.getLabelOrName(builder.getLocale());
        else
          typeName = baseType.getTypeName();
        content.append(typeName);
      }
    } else
    {
      content.append(type.getTypeName());
    }
    
    aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Type(), content.toString());
  }

  /**
   * Returns a localized sentence naming the referenced table, or null for a null bean. The three
   * cases are a local table path, an external table path with its container, or an external table
   * path with its container and a non-empty branch.
   */
  private static String addTableRefDocumentation(TableRefBean aTableRefBean, UIBuilder builder)
  {
    if (aTableRefBean == null)
      return null;
      
    String message;
    if (aTableRefBean.isExternalContainer())
    {
      TableRefBeanExternal externalTable = aTableRefBean.getExternalTable();
      // An empty or null branch selects the shorter message. Any branch text selects the message
      // that also names the branch.
      if (StringUtils.isEmpty(externalTable.getContainerBranch()))
        message = EbxMessages.get_Facet_Table_Path_Container(externalTable.getExternalTablePath(), externalTable.getContainerAdaptation()).formatMessage(builder.getLocale());
      else
        message = EbxMessages.get_Facet_Table_Path_Container_Home(externalTable.getExternalTablePath(), externalTable.getContainerAdaptation(), externalTable.getContainerBranch()).formatMessage(builder.getLocale());
    } else
    {
      message = EbxMessages.get_Facet_Table_Path(aTableRefBean.getTablePath()).formatMessage(builder.getLocale());
    }
    
    return message;
  }

  /**
   * Algorithm for computed values
   * 
   * @param entity
   * @param builder
   * @param aDocumentationPane
   */
  private static void addComputedValueDocumentation(
    DmpEntity entity,
    UIBuilder builder,
    UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // generate the documentation
    JBSJavaBeanSpec function = entity.getValueFunction();
    // Only entities with a value function get this block. If the facet helper returns an empty
    // description, the block is omitted too.
    if (function == null)
      return;
      
    String constraintDescription = DMAFacetDocumentationHelper.getRuleDescription(entity, builder, function);
    if (StringUtils.isEmpty(constraintDescription))
      return;
      
    String message = DMAMessages.get_Dma_Node_Documentation_Function_Label(constraintDescription).formatMessage(builder.getLocale());
    // The localized message is converted to rich HTML through VM.dispatch before being added,
    // unlike most blocks here, which pass plain message objects or strings.
    aDocumentationPane.addBlock(VM.dispatch.formatStringToRichHTML(message));
  }

  /**
   * Algorithm for computation rules
   * 
   * @param entity
   * @param builder
   * @param aDocumentationPane
   */
  private static void addComputationRuleDocumentation(
    DmpEntity entity,
    UIBuilder builder,
    UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // generate the documentation
    if (!entity.isElement())
      return;
      
    // Only the existence of a computation rule is reported. The block is a fixed localized label
    // and does not describe the rule itself.
    if (entity.toElement().getComputationRule() == null)
      return;
      
    String message = DMAMessages.get_Dma_Node_Documentation_Function_ComputationRule_Label().formatMessage(builder.getLocale());
    aDocumentationPane.addBlock(message);
  }

  /**
   * Information documentation
   * 
   * @param entity
   * @param aDocumentationPane
   */
  private static void addInformation(DmpEntity entity, UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // information
    InformationBean information = entity.getInformation();
    if (information == null)
      return;

    // Null or empty information text adds nothing. Otherwise the text is passed to addBlock as is.
    if (StringUtils.isEmpty(information.getText()))
      return;
    aDocumentationPane.addBlock(information.getText());
  }

  /**
   * Default value documentation
   * 
   * @param entity
   * @param aDocumentationPane
   */
  private static void addDefaultValue(DmpEntity entity, UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // only for elements
    if (entity.isType())
      return;

    // get the default value
    String defaultValue = entity.toElement().getXsDefaultValue();
    if (StringUtils.isEmpty(defaultValue))
      return;
    // The raw xs default value string is shown unchanged under the default-value label. Types are
    // excluded by the earlier isType check.
    aDocumentationPane.addBlock(DMAMessages.get_Dma_Node_Documentation_DefaultValue_Label(), defaultValue);
  }

  /**
   * Cardinality
   * 
   * @param builder
   * @param entity
   * @param aDocumentationPane
   */
  private static void addCardinality(UIBuilder builder, DmpEntity entity, UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // only for elements
    if (!entity.isElement())
      return;

    // The parsed values choose the message, while the raw strings are what the fully bounded
    // messages display. Raw values start at "1" so that a missing facet still prints as 1.
    int maxOccurs;
    int minOccurs;
    String rawMaxOccurs = "1";
    String rawMinOccurs = "1";

    // read the maxOccurs
    DmpElement element = entity.toElement();
    FacetBean maxOccursProperties = element.getMaxOccurs();
    if (maxOccursProperties == null)
    {
      // default 1
      maxOccurs = 1;
    } else
    {
      // The maxOccurs value decides the outcome: an empty value means 1, "unbounded" means
      // Integer.MAX_VALUE, and anything else is parsed.
      rawMaxOccurs = maxOccursProperties.getValue();
      if (StringUtils.isEmpty(rawMaxOccurs))
      {
        // default 1
        maxOccurs = 1;
      } else if ("unbounded".equals(rawMaxOccurs))
      {
        // unbounded
        maxOccurs = Integer.MAX_VALUE;
      } else
      {
        // value
        try
        {
          // A non-numeric maxOccurs falls back to 1, while rawMaxOccurs keeps the unparsed text.
          maxOccurs = Integer.parseInt(rawMaxOccurs);
        } catch (Exception ex)
        {
          // default
          maxOccurs = 1;
        }
      }
    }

    // read the minOccurs
    FacetBean minOccursProperties = element.getMinOccurs();
    // A missing minOccurs facet means 1, but an empty or unparsable value means 0. rawMinOccurs
    // keeps its initial "1" when the facet is missing.
    if (minOccursProperties == null)
    {
      // default 1
      minOccurs = 1;
    } else
    {
      // rawMinOccurs takes the facet's value here, even when that value turns out empty and
      // minOccurs becomes 0.
      rawMinOccurs = minOccursProperties.getValue();
      if (StringUtils.isEmpty(rawMinOccurs))
      {
        // default 0
        minOccurs = 0;
      } else
      {
        // value
        try
        {
          minOccurs = Integer.parseInt(rawMinOccurs);
        } catch (Exception ex)
        {
          // default
          minOccurs = 0;
        }
      }
    }

    // Tables and lists (maxOccurs above 1) use four parallel message sets. For example, minOccurs
    // "0" with maxOccurs "unbounded" gives Notbounded, "2" with "unbounded" gives
    // Min_Bounded("2"), "0" with "5" gives Max_Bounded("5"), and "2" with "5" gives Bounded("2",
    // "5").
    if (element.isTable())
    {
      // Each case returns right after adding its block, so exactly one cardinality block is added
      // for a table or a list.
      if (maxOccurs == Integer.MAX_VALUE && minOccurs < 1)
      {
        aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Table_Notbounded());
        
        return;
      }

      if (maxOccurs == Integer.MAX_VALUE && minOccurs > 0)
      {
        aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Table_Min_Bounded(Integer.toString(minOccurs)));
        
        return;
      }

      if (maxOccurs != Integer.MAX_VALUE && minOccurs < 1)
      {
        aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Table_Max_Bounded(Integer.toString(maxOccurs)));
        
        return;
      }

      // Reached only when maxOccurs is finite and minOccurs is at least 1. For a table with
      // neither facet, both raw strings stay "1", giving Bounded("1", "1").
      aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Table_Bounded(rawMinOccurs, rawMaxOccurs));
    } else if (maxOccurs > 1)
    {
      // This branch mirrors the table branch exactly, with the list messages instead.
      if (maxOccurs == Integer.MAX_VALUE && minOccurs < 1)
      {
        aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_List_Notbounded());
        
        return;
      }

      if (maxOccurs == Integer.MAX_VALUE && minOccurs > 0)
      {
        aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_List_Min_Bounded(Integer.toString(minOccurs)));
        
        return;
      }

      if (maxOccurs != Integer.MAX_VALUE && minOccurs < 1)
      {
        aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_List_Max_Bounded(Integer.toString(maxOccurs)));
        
        return;
      }

      aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_List_Bounded(rawMinOccurs, rawMaxOccurs));
    } else
    {
      // Single-valued elements only get a block for the pairs (0, 1) and (1, 1). Any other pair,
      // such as minOccurs 0 with maxOccurs 0, adds no cardinality block.
      if (minOccurs == 0 && maxOccurs == 1)
      {
        aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Optional());
        
        return;
      }
      
      if (minOccurs == 1 && maxOccurs == 1)
      {
        aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Mandatory());
        
        return;
      }
    }
  }

  /**
   * Label or name
   * 
   * @param builder
   * @param entity
   */
  private static UIFormLabelSpec.DocumentationPane addLabelAndDescription(UIBuilder builder, DmpEntity entity)
  {
    // The label or name is made HTML-safe before it becomes the pane title.
    String labelOrName = TextUtils.formatToSafeHTML(entity.getLabelOrName(builder.getLocale()));
    UIFormLabelSpec.DocumentationPane aDocumentationPane = new UIFormLabelSpec.DocumentationPane(labelOrName);
    
    String description = entity.getDescriptionOrNull(builder.getLocale());
    // When an element has no description of its own, one can be borrowed from its type. This
    // applies only to complex elements that use a complex named type, and only when that type is
    // internal, since only DmpType exposes getDescriptionOrNull here.
    if (StringUtils.isEmpty(description) && entity.isElement())
    {
      DmpElement element = entity.toElement();
      
      // if empty and this element uses a complex named type, use the description of the type
      if (entity.isComplex())
      {
        if (element.isUsingComplexNamedType())
        {
          DataModelType namedType = element.getType();
          if (namedType != null)
          {
            if (namedType.isInternal())
              description = ((DmpType) namedType).getDescriptionOrNull(builder.getLocale());
          }
        }
      }
    }
    // An empty or null description leaves the pane's description unset rather than set to an empty
    // string.
    if (!StringUtils.isEmpty(description))
      aDocumentationPane.setDescription(description);
    
    return aDocumentationPane;
  }

  /**
   * Selection node
   * 
   * @param entityNode
   * @param aDocumentationPane
   */
  private static void addSelectionNode(DntEntityInternal entityNode, UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // only for selection nodes
    DmpEntity entity = entityNode.getEntity();
    // Selection nodes are also treated as read-only by addReadOnly, so such a node can show both
    // labels.
    if (!entity.isSelectionNode())
      return;
      
    // only under a table or for types
    if (!DntHelper.isUnderTable(entityNode) && !entity.isType())
      return;

    aDocumentationPane.addBlock(DMAMessages.get_DataModel_Hierarchy_Label_SelectionNode());
  }

  /**
   * Read only property
   * 
   * @param entity
   * @param aDocumentationPane
   */
  private static void addReadOnly(DmpEntity entity, UIFormLabelSpec.DocumentationPane aDocumentationPane)
  {
    // read only if selection node, computed or read-only access
    if (!entity.isSelectionNode() && !entity.isComputed() && !"R-".equals(entity.getInheritedOsdAccess()))
      return;

    // add the label
    aDocumentationPane.addBlock(DMAMessages.get_DataModel_Hierarchy_Label_ReadOnly());
  }

}
