package com.valbenia.ui;

import com.daldador.base.misc.URLUtils;
import com.daldador.base.repository.OResourceTypes;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path._PathServices;
import com.daldador.base.text.Severity;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * The Class UICSSCatalog (internal use only).
 *
 */
@EBXInternalAPI
public final class UICSSCatalog
{

  /** The Constant globalPrefix. */
  public static final String globalPrefix = "ebx_";

  /** The Constant FATAL_ERROR. */
  public static final String FATAL_ERROR = globalPrefix + "FatalError";

  /** The Constant ERROR. */
  public static final String ERROR = globalPrefix + "Error";

  /** The Constant WARNING. */
  public static final String WARNING = globalPrefix + "Warning";

  /** The Constant INFO. */
  public static final String INFO = globalPrefix + "Info";

  /** The Constant SELECTED. */
  public static final String SELECTED = globalPrefix + "Selected";

  /** The Constant FOCUSED. */
  public static final String FOCUSED = globalPrefix + "Focused";

  /** The Constant DISABLED. */
  public static final String DISABLED = globalPrefix + "Disabled";

  /** The Constant SELECTED_NODE. */
  public static final String SELECTED_NODE = globalPrefix + "SelectedNode";

  /** The Constant DARK_BACKGROUND. */
  public static final String DARK_BACKGROUND = globalPrefix + "DarkBackground";

  /** The Constant WHITE_BACKGROUND. */
  public static final String WHITE_BACKGROUND = globalPrefix + "WhiteBackground";

  /** The Constant TREE_NODE_WITH_ICON. */
  public static final String TREE_NODE_WITH_ICON = globalPrefix + "TreeNodeWithIcon";

  /** The Constant VALUE_ND. */
  public static final String VALUE_ND = globalPrefix + "ValueND";

  /** The Constant FOR_SCREEN_READERS. */
  public static final String FOR_SCREEN_READERS = globalPrefix + "ScreenReadersOnly";

  /** The Constant BIG_ICON. */
  public static final String BIG_ICON = globalPrefix + "BigIcon";

  /** The Constant USER_AVATAR. */
  public static final String USER_AVATAR = globalPrefix + "UserAvatar";

  /** The Constant LABEL_DOC_BUTTON. */
  public static final String LABEL_DOC_BUTTON = globalPrefix + "LabelDocButton";

  /** The Constant MENU_ITEM_TOOLBAR_BUTTON. */
  @EBXInternalAPI
  public static final String MENU_ITEM_TOOLBAR_BUTTON = globalPrefix + "MenuItemToolbarButton";
  
  /** The Constant MENU_ITEM_TOOLBAR_UNSET_BUTTON. */
  public static final String MENU_ITEM_TOOLBAR_UNSET_BUTTON = globalPrefix + "MenuItemToolbarButtonUnsetFavorite";

  /** The Constant NOW_BUTTON. */
  public static final String NOW_BUTTON = globalPrefix + "Now";

  /**
   * Compute the raw "field-width" value for a given size value.<br>
   * The font used is not monospaced, so a size of N characters needs a bit more room: the value
   * is multiplied by 1.3 and rounded, so that the result is always an integer, then 1 character
   * is added at the end.
   *
   * @param oldSizeValue
   *          the old size value. Precondition: is positive (> 0).
   * @return the computed width value.
   *
   */
  public static int computeFieldWidthRawValue(int oldSizeValue)
  {
    // Math.round(float) returns an int, rounding to the nearest whole value. For 10 the product is
    // about 13.0, which rounds to 13, and the extra character gives 14. Outside the stated
    // precondition, 0 yields 1.
    return Math.round(((float) oldSizeValue) * 1.3f) + 1;
  }

  /**
   * The Class FORM.
   */
  @EBXInternalAPI
  public static final class FORM
  {

    /** The Constant FIELD_LIST. */
    public static final String FIELD_LIST = globalPrefix + "FieldList";
    /**
     * Built from globalPrefix rather than from FIELD_LIST, unlike FIELD_LIST_BEDROCK, so changing
     * FIELD_LIST leaves this value unchanged.
     */
    public static final String FIELD_LIST_NO_MARGIN = globalPrefix + "FieldListNoMargin";

    /** The Constant FIELD_LIST_BEDROCK. */
    public static final String FIELD_LIST_BEDROCK = FIELD_LIST + "Bedrock";

    /** The Constant FIELD_DECORATOR. */
    public static final String FIELD_DECORATOR = globalPrefix + "FieldDecorator";

    /** The Constant MESSAGE_CONTAINER. */
    public static final String MESSAGE_CONTAINER = globalPrefix + "MessageContainer";

    /** The Constant FIELD. */
    public static final String FIELD = globalPrefix + "Field";

    /** The Constant FIELD_FOCUSED_ANCESTOR. */
    public static final String FIELD_FOCUSED_ANCESTOR = globalPrefix + "FocusedAncestor";

    /** The Constant LABEL. */
    public static final String LABEL = globalPrefix + "Label";

    /** The Constant FIELD_INFOS. */
    public static final String FIELD_INFOS = globalPrefix + "FieldInfos";
    public static final String FIELD_ICON = globalPrefix + "FieldIcon";
    public static final String FIELD_EXPANDCOLLAPSE = globalPrefix + "FieldExpandCollapse";

    /** The Constant FIELD_INDENTATION. */
    public static final String FIELD_INDENTATION = globalPrefix + "FieldIndent";
    public static final String FIELD_INDENTATION_FIRST_FLAG = globalPrefix + "FieldFirstIndent";

    /** The Constant INPUT. */
    public static final String INPUT = globalPrefix + "Input";

    /** The Constant CHECKBOX_CUSTOM_INPUT. */
    public static final String CHECKBOX_CUSTOM_INPUT = globalPrefix + "checkboxCustom";
    /**
     * Unlike most names here, the part after the prefix starts in lower case. CSS class names are
     * case-sensitive, so style sheets must match it exactly.
     */
    public static final String CHECKBOX_CUSTOM_DISPLAY = globalPrefix + "checkboxDisplay";

    /** The Constant RADIO_CUSTOM_INPUT. */
    public static final String RADIO_CUSTOM_INPUT = globalPrefix + "radioCustom";
    public static final String RADIO_CUSTOM_DISPLAY = globalPrefix + "radioDisplay";

    /** The Constant INPUT_INERT_MODE. */
    public static final String INPUT_INERT_MODE = globalPrefix + "InputInertMode";

    /** The Constant COMPLEX_FIELDS. */
    public static final String COMPLEX_FIELDS = globalPrefix + "ComplexFields";
    public static final String COMPLEX_FIELDS_COLLAPSED = globalPrefix + "ComplexFieldsCollapsed";

    /** The Constant BORDER_BLOCK. */
    public static final String BORDER_BLOCK = globalPrefix + "BorderBlock";

    /** The Constant BORDER_BLOCK_COLORED. */
    public static final String BORDER_BLOCK_COLORED = BORDER_BLOCK + "Colored";

    /** The Constant BORDER_BLOCK_WITH_TITLE. */
    public static final String BORDER_BLOCK_WITH_TITLE = BORDER_BLOCK + "WithTitle";

    /** The Constant BORDER_BLOCK_TITLE. */
    public static final String BORDER_BLOCK_TITLE = BORDER_BLOCK + "Title";

    /** The Constant INPUT_LABEL_LOCALIZED_BLOCK. */
    public static final String INPUT_LABEL_LOCALIZED_BLOCK = globalPrefix + "InputLabelLocalizedBlock";

    /** The Constant TEXTAREA_BASELINE_ALIGNER. */
    public static final String TEXTAREA_BASELINE_ALIGNER = globalPrefix + "TextareaBaselineAligner";
    public static final String UDA_TYPES_CONTAINER = globalPrefix + "UDATypesContainer";
    public static final String LARGE_VALUE = globalPrefix + "LargeValue";

    /** The Constant DIV_TREE_ID. */
    public static final String DIV_TREE_ID = globalPrefix + "WorkspaceFormTree";
    public static final String WORKSPACE_FORM_BODY_WITH_PADDING = globalPrefix + "WorkspaceFormBodyWithPadding";

    /** The Constant OCCURRENCE_LIST. */
    public static final String OCCURRENCE_LIST = globalPrefix + "OccurrenceList";

    /** The Constant BLOCK_DESCRIPTION. */
    public static final String BLOCK_DESCRIPTION = globalPrefix + "BlockDescription";

    /** The Constant DMA_AUTO_INCREMENT. */
    public static final String DMA_AUTO_INCREMENT = globalPrefix + "DMAAutoIncrement";

    /**
     * The Class FIELD_TYPE.
     */
    @EBXInternalAPI
    public static final class FIELD_TYPE
    {

      /** The Constant GROUP. */
      public static final String GROUP = globalPrefix + "Group";

      /** The Constant GROUP_ERROR. */
      public static final String GROUP_ERROR = GROUP + "_error";

      /** The Constant GROUP_WARNING. */
      public static final String GROUP_WARNING = GROUP + "_warn";

      /** The Constant GROUP_INFO. */
      public static final String GROUP_INFO = GROUP + "_info";

      /** The Constant DOMAIN. */
      public static final String DOMAIN = globalPrefix + "Domain";

      /** The Constant DOMAIN_ERROR. */
      public static final String DOMAIN_ERROR = DOMAIN + "_error";

      /** The Constant DOMAIN_WARNING. */
      public static final String DOMAIN_WARNING = DOMAIN + "_warn";

      /** The Constant DOMAIN_INFO. */
      public static final String DOMAIN_INFO = DOMAIN + "_info";

      /** The Constant RECORD. */
      public static final String RECORD = globalPrefix + "Record";

      /** The Constant RECORD_ERROR. */
      public static final String RECORD_ERROR = RECORD + "_error";

      /** The Constant RECORD_WARNING. */
      public static final String RECORD_WARNING = RECORD + "_warn";

      /** The Constant RECORD_INFO. */
      public static final String RECORD_INFO = RECORD + "_info";

      /** The Constant TABLE. */
      public static final String TABLE = globalPrefix + "Table";

      /** The Constant TABLE_ERROR. */
      public static final String TABLE_ERROR = TABLE + "_error";

      /** The Constant TABLE_WARNING. */
      public static final String TABLE_WARNING = TABLE + "_warn";

      /** The Constant TABLE_INFO. */
      public static final String TABLE_INFO = TABLE + "_info";

      /** The Constant ATTRIBUTE. */
      public static final String ATTRIBUTE = globalPrefix + "attribute";

      /** The Constant ATTRIBUTE_ERROR. */
      public static final String ATTRIBUTE_ERROR = ATTRIBUTE + "_error";

      /** The Constant ATTRIBUTE_WARNING. */
      public static final String ATTRIBUTE_WARNING = ATTRIBUTE + "_warn";

      /** The Constant ATTRIBUTE_INFO. */
      public static final String ATTRIBUTE_INFO = ATTRIBUTE + "_info";

      /** The Constant PRIMARY_KEY. */
      public static final String PRIMARY_KEY = globalPrefix + "primary_key";

      /** The Constant PRIMARY_KEY_ERROR. */
      public static final String PRIMARY_KEY_ERROR = PRIMARY_KEY + "_error";

      /** The Constant PRIMARY_KEY_WARNING. */
      public static final String PRIMARY_KEY_WARNING = PRIMARY_KEY + "_warn";

      /** The Constant PRIMARY_KEY_INFO. */
      public static final String PRIMARY_KEY_INFO = PRIMARY_KEY + "_info";

      /** The Constant FOREIGN_KEY. */
      public static final String FOREIGN_KEY = globalPrefix + "foreign_key";

      /** The Constant FOREIGN_KEY_ERROR. */
      public static final String FOREIGN_KEY_ERROR = FOREIGN_KEY + "_error";

      /** The Constant FOREIGN_KEY_WARNING. */
      public static final String FOREIGN_KEY_WARNING = FOREIGN_KEY + "_warn";

      /** The Constant FOREIGN_KEY_INFO. */
      public static final String FOREIGN_KEY_INFO = FOREIGN_KEY + "_info";

      /** The Constant PRIMARY_FOREIGN_KEY. */
      public static final String PRIMARY_FOREIGN_KEY = globalPrefix + "primary_foreign_key";

      /** The Constant PRIMARY_FOREIGN_KEY_ERROR. */
      public static final String PRIMARY_FOREIGN_KEY_ERROR = PRIMARY_FOREIGN_KEY + "_error";

      /** The Constant PRIMARY_FOREIGN_KEY_WARNING. */
      public static final String PRIMARY_FOREIGN_KEY_WARNING = PRIMARY_FOREIGN_KEY + "_warn";

      /** The Constant PRIMARY_FOREIGN_KEY_INFO. */
      public static final String PRIMARY_FOREIGN_KEY_INFO = PRIMARY_FOREIGN_KEY + "_info";

      /** The Constant SUB_TERMINAL_NO_ICON. */
      public static final String SUB_TERMINAL_NO_ICON = globalPrefix + "ComplexField";

      /** The Constant SUB_TERMINAL_NO_ICON_ERROR. */
      public static final String SUB_TERMINAL_NO_ICON_ERROR = SUB_TERMINAL_NO_ICON + "_error";

      /** The Constant SUB_TERMINAL_NO_ICON_WARNING. */
      public static final String SUB_TERMINAL_NO_ICON_WARNING = SUB_TERMINAL_NO_ICON + "_warn";

      /** The Constant SUB_TERMINAL_NO_ICON_INFO. */
      public static final String SUB_TERMINAL_NO_ICON_INFO = SUB_TERMINAL_NO_ICON + "_info";

      /** The Constant ASSOCIATION_NODE. */
      public static final String ASSOCIATION_NODE = globalPrefix + "AssociationNode";

      /**
       * Gets the class name.
       *
       * @param node
       *
       * @return the class name
       *
       */
      public static String getClassName(TNode node)
      {
        // A null severity selects the base class with no _error, _warn or _info suffix.
        return getClassName(node, null);
      }

      /**
       * Like getClassName, but only a simple primary key field inside a table occurrence gets a
       * class, and every other node gets "". Unlike getClassName, a primary key that is also a
       * foreign key gets the plain primary key classes here. node must be non-null since its type
       * is read first.
       */
      public static String getClassNamePKOnly(TNode node, Severity severity) {
        if (node.getType().isSimpleType() && node.isTableOccurrenceNode()) {
          boolean isPK = node.isPrimaryKey();
          if(isPK) {
            if(severity == null) {
              return PRIMARY_KEY;
            }else {
              if(severity.isError()) {
                return PRIMARY_KEY_ERROR;
              }else if(severity.isWarning()) {
                return PRIMARY_KEY_WARNING;
              }else if(severity.isInfo()) {
                return PRIMARY_KEY_INFO;
              }
            }
          }
        }
        return "";
      }
      /**
       * Gets the class name.
       *
       * @param node
       * @param severity
       *
       * @return the class name
       *
       */
      public static String getClassName(TNode node, Severity severity)
      {
        // simple nodes
        if (node.getType().isSimpleType())
        {
          // The foreign key flag is read before the table occurrence test because a simple node
          // outside a table occurrence can still get a foreign key class below.
          boolean isFK = node.hasEnumerationTableRef();
          if (node.isTableOccurrenceNode())
          {
            // The primary key flag is read only for table occurrence nodes. A primary key outside
            // a table occurrence is styled as a foreign key or as a plain attribute.
            boolean isPK = node.isPrimaryKey();
            // The combined primary and foreign key test must come before the primary key test
            // below. Otherwise a node that is both would always get the plain primary key class.
            if (isPK && isFK)
            {
              if (severity == null)
              {
                return PRIMARY_FOREIGN_KEY;
              }
              else
              {
                if (severity.isError())
                {
                  return PRIMARY_FOREIGN_KEY_ERROR;
                }
                else if (severity.isWarning())
                {
                  return PRIMARY_FOREIGN_KEY_WARNING;
                }
                else if (severity.isInfo())
                {
                  return PRIMARY_FOREIGN_KEY_INFO;
                }
              }
            }
            if (isPK)
            {
              if (severity == null)
              {
                return PRIMARY_KEY;
              }
              else
              {
                if (severity.isError())
                {
                  return PRIMARY_KEY_ERROR;
                }
                else if (severity.isWarning())
                {
                  return PRIMARY_KEY_WARNING;
                }
                else if (severity.isInfo())
                {
                  return PRIMARY_KEY_INFO;
                }
              }
            }
          }
          // Reached by a simple node that is not a primary key, that is not inside a table
          // occurrence, or whose severity matched none of the three tests above.
          if (isFK)
          {
            if (severity == null)
            {
              return FOREIGN_KEY;
            }
            else
            {
              if (severity.isError())
              {
                return FOREIGN_KEY_ERROR;
              }
              else if (severity.isWarning())
              {
                return FOREIGN_KEY_WARNING;
              }
              else if (severity.isInfo())
              {
                return FOREIGN_KEY_INFO;
              }
            }
          }
          // Association nodes are tested only after the key checks, so a simple node with a table
          // reference gets a key class and never ASSOCIATION_NODE. The association class has no
          // severity variant.
          if (node.isAssociationNode())
          {
            return ASSOCIATION_NODE;
          }
          // Any remaining simple node gets the attribute class. A non-null severity that none of
          // isError, isWarning or isInfo accepts leaves this block and every later one, so the
          // method returns "".
          if (severity == null)
          {
            return ATTRIBUTE;
          }
          else
          {
            if (severity.isError())
            {
              return ATTRIBUTE_ERROR;
            }
            else if (severity.isWarning())
            {
              return ATTRIBUTE_WARNING;
            }
            else if (severity.isInfo())
            {
              return ATTRIBUTE_INFO;
            }
          }
        }

        // complex nodes
        if (node.getType().isComplexType())
        {
          // Order decides the class when several tests hold for a complex node: table first, then
          // record root, then group.
          if (node.isTableNode())
          {
            if (severity == null)
            {
              return TABLE;
            }
            else
            {
              if (severity.isError())
              {
                return TABLE_ERROR;
              }
              else if (severity.isWarning())
              {
                return TABLE_WARNING;
              }
              else if (severity.isInfo())
              {
                return TABLE_INFO;
              }
            }
          }
          else if (node.isTableOccurrenceRootNode())
          {
            if (severity == null)
            {
              return RECORD;
            }
            else
            {
              if (severity.isError())
              {
                return RECORD_ERROR;
              }
              else if (severity.isWarning())
              {
                return RECORD_WARNING;
              }
              else if (severity.isInfo())
              {
                return RECORD_INFO;
              }
            }
          }
          else if (node.isTableOccurrenceNode())
          {
            // A complex occurrence node that is neither a table nor a record root gets the group
            // class.
            if (severity == null)
            {
              return GROUP;
            }
            else
            {
              if (severity.isError())
              {
                return GROUP_ERROR;
              }
              else if (severity.isWarning())
              {
                return GROUP_WARNING;
              }
              else if (severity.isInfo())
              {
                return GROUP_INFO;
              }
            }
          }
        }
        // returns the default DOMAIN style for any other node
        if (severity == null)
        {
          return DOMAIN;
        }
        else
        {
          if (severity.isError())
          {
            return DOMAIN_ERROR;
          }
          else if (severity.isWarning())
          {
            return DOMAIN_WARNING;
          }
          else if (severity.isInfo())
          {
            return DOMAIN_INFO;
          }
        }

        // Reached only when a non-null severity passes none of isError, isWarning and isInfo.
        // Callers then get the empty string, never null.
        return "";
      }

      /**
       * Gets the class name subterminal no icon for different severity
       *
       * @param severity
       *
       * @return the class name
       *
       */
      public static String getClassNameSubTerminalNoIcon(Severity severity)
      {
        // Same severity mapping as getClassName. Null gives the base class, and a severity
        // matching none of the three tests gives "".
        if (severity == null)
        {
          return SUB_TERMINAL_NO_ICON;
        }
        else
        {
          if (severity.isError())
          {
            return SUB_TERMINAL_NO_ICON_ERROR;
          }
          else if (severity.isWarning())
          {
            return SUB_TERMINAL_NO_ICON_WARNING;
          }
          else if (severity.isInfo())
          {
            return SUB_TERMINAL_NO_ICON_INFO;
          }
        }

        return "";
      }

    }

    /**
     * The Class COLLAPSIBLE_BLOCK.
     */
    @EBXInternalAPI
    public static final class COLLAPSIBLE_BLOCK
    {

      /** The Constant COLLAPSIBLE_BLOCK_CONTAINER. */
      public static final String COLLAPSIBLE_BLOCK_CONTAINER = globalPrefix + "CollapsibleBlockContainer";

      /** The Constant COLLAPSIBLE_BLOCK. */
      public static final String COLLAPSIBLE_BLOCK = globalPrefix + "CollapsibleBlock";

      /** The Constant COLLAPSIBLE_BLOCK_COLLAPSED. */
      public static final String COLLAPSIBLE_BLOCK_COLLAPSED = globalPrefix + "CollapsibleBlockCollapsed";

      /** The Constant COLLAPSIBLE_BLOCK_TITLE. */
      public static final String COLLAPSIBLE_BLOCK_TITLE = globalPrefix + "CollapsibleBlockTitle";

      /** The Constant COLLAPSIBLE_BLOCK_CONTENT. */
      public static final String COLLAPSIBLE_BLOCK_CONTENT = globalPrefix + "CollapsibleBlockContent";

      /** The Constant COLLAPSIBLE_BLOCK_FOR_LOCALIZATION. */
      public static final String COLLAPSIBLE_BLOCK_FOR_LOCALIZATION = globalPrefix + "CollapsibleBlockForLocalization";
    }

    /**
     * The Class HIDING_CONTAINER.
     */
    @EBXInternalAPI
    public static final class HIDING_CONTAINER
    {

      /** The Constant HIDING_CONTAINER. */
      public static final String HIDING_CONTAINER = globalPrefix + "HidingContainer";

      /** The Constant HIDING_CONTAINER_HIDDEN. */
      public static final String HIDING_CONTAINER_HIDDEN = globalPrefix + "HidingContainerHidden";
    }

    /**
     * The Class TABS.
     */
    @EBXInternalAPI
    public static final class TABS
    {

      /** The Constant DIV_TABVIEW. */
      public static final String DIV_TABVIEW = globalPrefix + "WorkspaceFormTabview";

      /** The Constant DIV_TABVIEW_HEADER. */
      public static final String DIV_TABVIEW_HEADER = globalPrefix + "WorkspaceFormTabview_Header";

      /** The Constant DIV_TABVIEW_TAB_SCROLLER. */
      public static final String DIV_TABVIEW_TAB_SCROLLER = globalPrefix + "TabScroller";

      /** The Constant DIV_TABVIEW_TAB_SCROLLER_BORDER. */
      public static final String DIV_TABVIEW_TAB_SCROLLER_BORDER = globalPrefix + "TabScrollerBorder";

      /** The Constant BUTTON_TAB_SCROLL_LEFT. */
      public static final String BUTTON_TAB_SCROLL_LEFT = globalPrefix + "TabScrollLeft";

      /** The Constant BUTTON_TAB_SCROLL_RIGHT. */
      public static final String BUTTON_TAB_SCROLL_RIGHT = globalPrefix + "TabScrollRight";

      /** The Constant UL_TABVIEW_TABS. */
      public static final String UL_TABVIEW_TABS = globalPrefix + "WorkspaceFormTabviewTabs";

      /** The Constant LI_ROOT_TAB. */
      public static final String LI_ROOT_TAB = globalPrefix + "RootTab";

      /** The Constant DIV_TABVIEW_CONTENTS. */
      public static final String DIV_TABVIEW_CONTENTS = globalPrefix + "WorkspaceFormTabviewContents";

      /** The Constant TAB. */
      public static final String TAB = globalPrefix + "FormPaneWithTabs_Tab";

      /** The Constant TAB_CONTENT. */
      public static final String TAB_CONTENT = globalPrefix + "WorkspaceFormTabContent";

      /** The Constant TAB_CONTENT_WITH_PADDING. */
      public static final String TAB_CONTENT_WITH_PADDING = globalPrefix + "WorkspaceFormTabContentWithPadding";

      /** The Constant TAB_CONTENT_EMBEDDING_TABBED_PANE. */
      public static final String TAB_CONTENT_EMBEDDING_TABBED_PANE = globalPrefix + "TabContentEmbeddingTabbedPane";
    }
    
    @EBXInternalAPI
    public static final class ACTIVABLE_COMPONENT {
      public static final String OVERWRITTEN_VALUE = globalPrefix + "OverwrittenValue";
      public static final String OVERWRITTEN_NULL = globalPrefix + "OverwrittenNull";
      public static final String INPUT_FIELD_WRAPPER = globalPrefix + "InputFieldWrapper";
    }
  }

  /**
   * Gets the appropriate CSS classes for the corresponding severity flags.
   *
   * @param severity
   *          the severity
   * @param enableIcon
   *          the enable icon
   * @param enableBorder
   *          the enable border
   *
   * @return the cSS classes
   *
   */
  public static final String getCSSClassForSeverity(Severity severity, boolean enableIcon, boolean enableBorder)
  {
    // Classes are joined by single spaces in the order severity, border, icon. For ERROR with both
    // flags on, the result is "ebx_Error ebx_ErrorBorder ebx_IconError".
    StringBuilder ret = new StringBuilder();
    // Severities are compared by reference, so only the Severity constants themselves match. Any
    // other value adds no severity class.
    if (severity == Severity.FATAL)
    {
      ret.append(FATAL_ERROR);
    }
    else if (severity == Severity.ERROR)
    {
      ret.append(ERROR);
    }
    else if (severity == Severity.WARNING)
    {
      ret.append(WARNING);
    }
    else if (severity == Severity.INFO)
    {
      ret.append(INFO);
    }

    // The separator is appended whatever the severity. A null or unmatched severity with this flag
    // set therefore yields only spaces, and any result built without a severity class starts with
    // a space.
    if (enableBorder)
    {
      ret.append(" ");
      if (severity == Severity.FATAL)
      {
        // FATAL shares the error border class with ERROR.
        ret.append(globalPrefix + "ErrorBorder");
      }
      else if (severity == Severity.ERROR)
      {
        ret.append(globalPrefix + "ErrorBorder");
      }
      else if (severity == Severity.WARNING)
      {
        ret.append(globalPrefix + "WarningBorder");
      }
      else if (severity == Severity.INFO)
      {
        ret.append(globalPrefix + "InfoBorder");
      }
    }

    if (enableIcon)
    {
      ret.append(" ");
      // FATAL has no icon class here, so for FATAL only the separating space is added.
      if (severity == Severity.ERROR)
      {
        ret.append(globalPrefix + "IconError");
      }
      else if (severity == Severity.WARNING)
      {
        ret.append(globalPrefix + "IconWarning");
      }
      else if (severity == Severity.INFO)
      {
        ret.append(globalPrefix + "IconInfo");
      }
    }
    return ret.toString();
  }

  /**
   * Returns the URL for the resource named "ebx_refreshParentPane.html".
   *
   * @param ubuilder
   *          the builder.
   * @return a UI URL.
   *
   */
  public static final String getWindowModalRefreshParentUrl(UIBuilder ubuilder)
  {
    return ubuilder.getURLForResource(ManagerHomeSpec.MODULE_NAME.resolve(), OResourceTypes.Html, "ebx_refreshParentPane.html");
  }

  
  /**
   * Returns the URL for the resource named "ebx_closeUniqueModal.html".
   *
   * @param ubuilder
   *          the builder.
   * @return a UI URL.
   *
   */
  public static final String getUniqueModalClose(UIBuilder ubuilder)
  {
    return ubuilder.getURLForResource(ManagerHomeSpec.MODULE_NAME.resolve(), OResourceTypes.Html, "ebx_closeUniqueModal.html");
  }

  /**
   * Returns the URL for the resource named "ebx_closeUniqueModalAndRefreshParentTable.html", with the
   * tree name as parameter.
   *
   * @param treeName
   * @param ubuilder
   *          the builder.
   * @return a UI URL.
   *
   */
  public static final String getUniqueModalCloseAndRefreshParentHierarchy(String treeName, UIBuilder ubuilder)
  {
    // Same resource as the table refresh below. Only the query parameter name differs between the
    // tree and table cases.
    String resourceURL = ubuilder.getURLForResource(ManagerHomeSpec.MODULE_NAME.resolve(), 
                                                    OResourceTypes.Html, 
                                                    "ebx_closeUniqueModalAndRefreshParentTable.html");
    // Appending "?" forms a valid query only while the resource URL carries none of its own. Both
    // name and value are encoded so a tree name with reserved characters survives.
    resourceURL += "?" + URLUtils.encodeQueryParam("ajaxTree_treeName") + "=" + URLUtils.encodeQueryParam(treeName);
    return resourceURL;
  }
  
  /**
   * Returns the URL for the resource named "ebx_closeUniqueModalAndRefreshParentTable.html".
   *
   * @param ubuilder
   *          the builder.
   * @param tableName
   * @return a UI URL.
   *
   */
  public static final String getUniqueModalCloseAndRefreshParentTable(String tableName, UIBuilder ubuilder)
  {
    String resourceURL = ubuilder.getURLForResource(ManagerHomeSpec.MODULE_NAME.resolve(), 
                                                    OResourceTypes.Html, 
                                                    "ebx_closeUniqueModalAndRefreshParentTable.html");
    // getUniqueModalCloseAndForceRefreshParentTable appends to this URL with "&", so this method
    // must keep adding a query.
    resourceURL += "?" + URLUtils.encodeQueryParam("ajaxTable_name") + "=" + URLUtils.encodeQueryParam(tableName);
    return resourceURL;
  }

  /**
   * Returns the URL for the resource named "ebx_closeUniqueModalAndRefreshParentTable.html", forcing
   * the refresh of the table cursor.
   *
   * @param ubuilder the builder.
   * @param tableName the table name to refresh.
   *
   * @return a UI URL.
   *
   */
  public static final String getUniqueModalCloseAndForceRefreshParentTable(String tableName, UIBuilder ubuilder)
  {
    String resourceURL = getUniqueModalCloseAndRefreshParentTable(tableName, ubuilder);
    // Uses "&" because the URL from getUniqueModalCloseAndRefreshParentTable already holds a
    // query. Changing that method's query shape breaks this one.
    resourceURL += "&" + URLUtils.encodeQueryParam("ajaxTable_refreshCursor") + "=" + URLUtils.encodeQueryParam("true");
    return resourceURL;
  }

  /**
   * Returns the URL for the resource named "ebx_closeUniqueModalAndRefreshInputComponent.html".
   *
   * @param component
   * @param ubuilder
   * @return a UI URL.
   *
   */
  public static final String getUniqueModalCloseAndRefreshNode(UIComponentChangingValue component, UIBuilder ubuilder)
  {
    // the node path is passed without any cf key
    Path pathWithoutCfKeyIfAny = _PathServices.getPathWithoutCfKeyIfAny(component.getBasicAspectPath());
    String resourceURL = ubuilder.getURLForResource(ManagerHomeSpec.MODULE_NAME.resolve(), OResourceTypes.Html, "ebx_closeUniqueModalAndRefreshInputComponent.html");
    // The path is formatted only after the cf key removal above, so the query carries the bare
    // node path.
    resourceURL += "?" + URLUtils.encodeQueryParam("facetEnum_nodePath") + "=" + URLUtils.encodeQueryParam(pathWithoutCfKeyIfAny.format());
    return resourceURL;
  }

  /**
   * The Class BUTTON.
   */
  @EBXInternalAPI
  public static final class BUTTON
  {

    /** The Constant BUTTON. */
    public static final String BUTTON = globalPrefix + "Button";

    /** The Constant FLAT_BUTTON_NO_BORDER. */
    public static final String FLAT_BUTTON_NO_BORDER = globalPrefix + "FlatButtonNoBorder";
    
    /** The Constant FLAT_BUTTON. */
    public static final String FLAT_BUTTON = globalPrefix + "FlatButton";
    
    /** The Constant MENU_BUTTON. */
    public static final String MENU_BUTTON = globalPrefix + "MenuButton";
    
    /** The Constant MENU_BUTTON_ARROW. */
    public static final String MENU_BUTTON_ARROW = globalPrefix + "MenuButtonArrow";
    
    /** The Constant MENU_BUTTON_ARROW_ICON. */
    public static final String MENU_BUTTON_ARROW_ICON = MENU_BUTTON_ARROW + " " + "fa fa-caret-down";

    /** The Constant ICON_BUTTON. */
    public static final String ICON_BUTTON = globalPrefix + "IconButton";
    /**
     * The small icon button names are full strings, not ICON_BUTTON plus a suffix, so changing
     * ICON_BUTTON leaves them unchanged.
     */
    public static final String ICON_BUTTON_SMALL = globalPrefix + "IconButtonSmall";
    public static final String ICON_FLAT_BUTTON_SMALL = globalPrefix + "IconFlatButtonSmall";
    public static final String ICON_FLAT_BUTTON_NO_BORDER_SMALL = globalPrefix + "IconFlatButtonNoBorderSmall";

    /** The Constant TEXT_AND_ICON_LEFT_BUTTON. */
    public static final String TEXT_AND_ICON_LEFT_BUTTON = globalPrefix + "TextAndIconLeftButton";

    /** The Constant TEXT_AND_ICON_RIGHT_BUTTON. */
    public static final String TEXT_AND_ICON_RIGHT_BUTTON = globalPrefix + "TextAndIconRightButton";

    /** The Constant ICON. */
    public static final String ICON = globalPrefix + "Icon";

    /** The Constant SMALL_ICON. */
    public static final String SMALL_ICON = globalPrefix + "SmallIcon";

    /** The Constant DEFAULT_BUTTON. */
    public static final String DEFAULT_BUTTON = globalPrefix + "DefaultButton";

    /** The Constant BUTTON was clicked. */
    public static final String BUTTON_PUSHED = globalPrefix + "ButtonPushed";

    /** The Constant LINK_STYLE. */
    public static final String LINK_STYLE = globalPrefix + "ButtonLinkStyle";

    /** The Constant TOGGLE_BUTTON_CHECKBOX. */
    public static final String TOGGLE_BUTTON_CHECKBOX = globalPrefix + "ToggleButtonCkb";
    
    /** The Constant SELECT_BUTTON_ITEM_LABEL. */
    public static final String SELECT_BUTTON_ITEM_LABEL = globalPrefix + "SelectButtonItemLabel";
    
    /** The Constant GROUP. */
    public static final String GROUP = globalPrefix + "ButtonGroup";

    /** The Constant VERTICAL_BUTTON_CONTAINER. */
    public  static final String VERTICAL_BUTTON_CONTAINER = globalPrefix + "VerticalButtonContainer";
    
    public  static final String SEARCH_BUTTON = globalPrefix + "SearchButton";

    public  static final String MENU_FOR_MENU_BUTTONS = globalPrefix + "MenuForMenuButtons";
  }

  /**
   * The Class MODEL.
   */
  @EBXInternalAPI
  public static final class MODEL
  {

    /** The Constant DOMAIN. */
    public static final String DOMAIN = globalPrefix + "Domain";

    /** The Constant GROUP. */
    public static final String GROUP = globalPrefix + "Group";

    /** The Constant RECORD. */
    public static final String RECORD = globalPrefix + "Record";

    /** The Constant TABLE. */
    public static final String TABLE = globalPrefix + "Table";

    /** The Constant ATTRIBUTE. */
    public static final String ATTRIBUTE = globalPrefix + "attribute";

    /** The Constant ASSOCIATION. */
    public static final String ASSOCIATION = globalPrefix + "AssociationNode";

    /** The Constant PRIMARY_KEY. */
    public static final String PRIMARY_KEY = globalPrefix + "primary_key";

    /** The Constant FOREIGN_KEY. */
    public static final String FOREIGN_KEY = globalPrefix + "foreign_key";

    /** The Constant PRIMARY_FOREIGN_KEY. */
    public static final String PRIMARY_FOREIGN_KEY = globalPrefix + "primary_foreign_key";
  }

  /**
   * The Class WORKFLOW.
   */
  @EBXInternalAPI
  public static final class WORKFLOW
  {

    /**
     * The Class DEFINITION.
     */
    @EBXInternalAPI
    public static final class DEFINITION
    {

      /** The Constant USER_TASK. */
      public static final String USER_TASK = globalPrefix + "workflow_definition_userTask";

      /** The Constant SCRIPT_TASK. */
      public static final String SCRIPT_TASK = globalPrefix + "workflow_definition_scriptTask";

      /** The Constant CONDITIONAL. */
      public static final String CONDITIONAL = globalPrefix + "workflow_definition_conditional";

      /** The Constant VIRTUAL_FIRST_TASK. */
      public static final String VIRTUAL_FIRST_TASK = globalPrefix + "workflow_definition_virtualFirstTask";

      /** The Constant SUBWORKFLOWS_INVOCATION. */
      public static final String SUBWORKFLOWS_INVOCATION = globalPrefix + "workflow_definition_subWorkflowsInvocation";

      /** The Constant WAIT_STEP. */
      public static final String WAIT_STEP = globalPrefix + "workflow_definition_waitStep";

    }

    /**
     * The Class EXECUTION.
     */
    @EBXInternalAPI
    public static final class EXECUTION
    {

      /** The Constant FULL_WIDTH_BUTTON_CELL. */
      public static final String FULL_WIDTH_BUTTON_CELL = globalPrefix + "fullWidthButtonCell";
    }

  }

  /**
   * The Class BUTTONS.
   */
  @EBXInternalAPI
  public static final class BUTTONS
  {
    /** The Constant SMALL_BUTTON_SWITCH_EXPAND. */
    public static final String SMALL_BUTTON_SWITCH_EXPAND = globalPrefix + "Expand";

    /** The Constant SMALL_BUTTON_SWITCH_COLLAPSE. */
    public static final String SMALL_BUTTON_SWITCH_COLLAPSE = globalPrefix + "Collapse";

    public static final String BUTTON_THROUGH_INPUT_LEFT_PADDING = globalPrefix + "ButtonThroughInputLeftPadding";
  }

  /**
   * The Class LAYOUT.
   */
  @EBXInternalAPI
  public static final class LAYOUT
  {
    public static final String TITLE_WITH_ICON = globalPrefix + "TitleWithIcon";
  }

  /**
   * The Class COMPONENT.
   */
  @EBXInternalAPI
  public static final class COMPONENT
  {
    /**
     * An HTML fragment rather than a class name. Its classes equal BUTTON.ICON and ICON.SNAPSHOT
     * and must change with them. The span holds a non-breaking space so it is not empty, and the
     * trailing space separates it from the text that follows.
     */
    public static final String SNAPSHOT_LABEL_ICON = "<span class=\"" + globalPrefix + "Icon " + globalPrefix + "Snapshot\">&nbsp;</span> ";
  }
  
  /**
   * The Class TABLE
   */
  @EBXInternalAPI
  public static final class TABLE
  {
    /**
     * The three names share one stem and differ only in their suffix.
     */
    public static final String TABLE_CELL_WITH_BUTTON_ON_RIGHT_TABLE = globalPrefix + "tableCellWithButtonOnRight_table";
    public static final String TABLE_CELL_WITH_BUTTON_ON_RIGHT_TD_LABEL = globalPrefix + "tableCellWithButtonOnRight_td_label";
    public static final String TABLE_CELL_WITH_BUTTON_ON_RIGHT_TD_BUTTON = globalPrefix + "tableCellWithButtonOnRight_td_button";
  }

  /**
   * The Class ICON
   */
  @EBXInternalAPI
  public static final class ICON
  {
    /**
     * Same string as the second class inside COMPONENT.SNAPSHOT_LABEL_ICON.
     */
    public static final String SNAPSHOT = globalPrefix + "Snapshot";
    public static final String TOOLBAR_BUTTON = globalPrefix + "ToolbarButton";
    public static final String TOOLBAR_SEPARATOR = globalPrefix + "ToolbarSeparator";
    public static final String TOOLBAR_MENU = globalPrefix + "ToolbarMenu";
    public static final String TOOLBAR_MENU_GROUP = globalPrefix + "ToolbarMenuGroup";
    public static final String TOOLBAR_SUB_MENU = globalPrefix + "ToolbarSubMenu";
    public static final String TOOLBAR_MENU_ITEM = globalPrefix + "ToolbarMenuItem";
  }
}
