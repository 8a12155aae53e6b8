package com.valbenia.dma.paths;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Schema paths of the meta model.
 */
@EBXInternalAPI
public interface MetaModel_All
{
	/**
	 * Only absolute path in this file. Every table path below is built from it with add, so
	 * changing this string moves all of them together. Example: the service table resolves to
	 * /root/service.
	 */
	Path _Root = Path.parse("/root");


  /**
   * Each nested class groups the paths of one table under /root. The class has a private absolute
   * table path, and its public fields are paths relative to a record of that table.
   */
  @EBXInternalAPI
  public final static class _Root_NodeRef
  {
    /**
     * The absolute table path is built from the interface's _Root constant. Loading this class
     * therefore first initializes the enclosing interface, so _Root is set before this line runs.
     * This class has no getPathInSchema accessor, so the value cannot be read from outside the
     * class.
     */
    private static final Path _Root_NodeRef = _Root.add("nodeRef");

    /**
     * These paths start with "./" and are relative to a nodeRef record, not to _Root. They are
     * resolved against a record or node of that table, so using one on its own as an absolute path
     * would point at the wrong node.
     */
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/severity");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/defaultMessage");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/messageNotLocalized");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Message = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/message");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/message/localizedDocumentations");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/message/localizedDocumentations/locale");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/message/localizedDocumentations/label");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm = Path.parse("./propertiesAdvanced/osdAssociation/recordForm");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm_OsdClass = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/osdClass");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm_Param = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm_Param_ParamName = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param/paramName");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm_Param_ParamValue = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param/paramValue");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm_Param_Locale = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param/locale");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param/javaBeanXmlContent");
    /**
     * The osdLinkedField group sits beside osdAssociation under propertiesAdvanced. It has a
     * single linkedField child.
     */
    public final static Path _PropertiesAdvanced_OsdLinkedField = Path.parse("./propertiesAdvanced/osdLinkedField");
    public final static Path _PropertiesAdvanced_OsdLinkedField_LinkedField = Path.parse("./propertiesAdvanced/osdLinkedField/linkedField");
  }
           
  /**
   * Paths for the entityMappings table. Record fields are id, path and entityName, all direct
   * children of the record.
   */
  @EBXInternalAPI
  public final static class _Root_EntityMappings
  {
    /**
     * Built from _Root with add, so it resolves to /root/entityMappings.
     */
    private static final Path _Root_EntityMappings = _Root.add("entityMappings");

    /**
     * Returns the absolute path of the entityMappings table, /root/entityMappings. The field is
     * static final, so every call returns the same Path instance.
     */
    public static Path getPathInSchema()
    {
      return _Root_EntityMappings;
    }

    /**
     * Field names follow the path segments: each segment is capitalized and joined with
     * underscores. Renaming a schema node means changing both the string and the constant name,
     * and every caller of the old name.
     */
    public final static Path _Id = Path.parse("./id");
    public final static Path _Path = Path.parse("./path");
    public final static Path _EntityName = Path.parse("./entityName");
  }
           
  /**
   * Paths for the service table. Nested groups appear as parent paths followed by their children,
   * so both a group node and its leaves can be addressed.
   */
  @EBXInternalAPI
  public final static class _Root_Service
  {
    private static final Path _Root_Service = _Root.add("service");

    public static Path getPathInSchema()
    {
      return _Root_Service;
    }

    /**
     * Fields below resolve against a record of /root/service, for example ./name is the name node
     * of each service record.
     */
    public final static Path _Name = Path.parse("./name");
    public final static Path _Documentation = Path.parse("./documentation");
    /**
     * The documentation group holds a localizedDocumentations node with locale, label and
     * description children. The same shape is repeated in other classes as separate constants, so
     * changing it here does not change the others.
     */
    public final static Path _Documentation_LocalizedDocumentations = Path.parse("./documentation/localizedDocumentations");
    public final static Path _Documentation_LocalizedDocumentations_Locale = Path.parse("./documentation/localizedDocumentations/locale");
    public final static Path _Documentation_LocalizedDocumentations_Label = Path.parse("./documentation/localizedDocumentations/label");
    public final static Path _Documentation_LocalizedDocumentations_Description = Path.parse("./documentation/localizedDocumentations/description");
    public final static Path _ResourcePath = Path.parse("./resourcePath");
    public final static Path _ActivatedForPaths = Path.parse("./activatedForPaths");
    public final static Path _ActivatedForRegexp = Path.parse("./activatedForRegexp");
    public final static Path _Permission = Path.parse("./permission");
    public final static Path _Permission_OsdClass = Path.parse("./permission/osdClass");
    /**
     * The param node under permission carries paramName, paramValue, locale and
     * javaBeanXmlContent. The same four children appear under recordForm, component and the other
     * param nodes.
     */
    public final static Path _Permission_Param = Path.parse("./permission/param");
    public final static Path _Permission_Param_ParamName = Path.parse("./permission/param/paramName");
    public final static Path _Permission_Param_ParamValue = Path.parse("./permission/param/paramValue");
    public final static Path _Permission_Param_Locale = Path.parse("./permission/param/locale");
    public final static Path _Permission_Param_JavaBeanXmlContent = Path.parse("./permission/param/javaBeanXmlContent");
    public final static Path _Group = Path.parse("./group");
    public final static Path _DefaultPermission = Path.parse("./defaultPermission");
    public final static Path _Display = Path.parse("./display");
    public final static Path _Order = Path.parse("./order");
    /**
     * The confirmation group nests a message structure five levels deep. The deepest constant, the
     * label of a localized documentation, is relative to the service record, not to
     * confirmationMessage.
     */
    public final static Path _Confirmation = Path.parse("./confirmation");
    public final static Path _Confirmation_ConfirmationValue = Path.parse("./confirmation/confirmationValue");
    public final static Path _Confirmation_ConfirmationMessage = Path.parse("./confirmation/confirmationMessage");
    public final static Path _Confirmation_ConfirmationMessage_Severity = Path.parse("./confirmation/confirmationMessage/severity");
    public final static Path _Confirmation_ConfirmationMessage_DefaultMessage = Path.parse("./confirmation/confirmationMessage/defaultMessage");
    public final static Path _Confirmation_ConfirmationMessage_MessageNotLocalized = Path.parse("./confirmation/confirmationMessage/messageNotLocalized");
    public final static Path _Confirmation_ConfirmationMessage_Message = Path.parse("./confirmation/confirmationMessage/message");
    public final static Path _Confirmation_ConfirmationMessage_Message_LocalizedDocumentations = Path.parse("./confirmation/confirmationMessage/message/localizedDocumentations");
    public final static Path _Confirmation_ConfirmationMessage_Message_LocalizedDocumentations_Locale = Path.parse("./confirmation/confirmationMessage/message/localizedDocumentations/locale");
    public final static Path _Confirmation_ConfirmationMessage_Message_LocalizedDocumentations_Label = Path.parse("./confirmation/confirmationMessage/message/localizedDocumentations/label");
  }
           
  /**
   * Paths for the rules table. Unlike the documentation groups elsewhere, the
   * localizedDocumentations node under description lists only locale and label.
   */
  @EBXInternalAPI
  public final static class _Root_Rules
  {
    private static final Path _Root_Rules = _Root.add("rules");

    public static Path getPathInSchema()
    {
      return _Root_Rules;
    }

    public final static Path _Name = Path.parse("./name");
    public final static Path _Type = Path.parse("./type");
    public final static Path _Description = Path.parse("./description");
    /**
     * Group node under description; its locale and label children follow.
     */
    public final static Path _Description_LocalizedDocumentations = Path.parse("./description/localizedDocumentations");
    public final static Path _Description_LocalizedDocumentations_Locale = Path.parse("./description/localizedDocumentations/locale");
    public final static Path _Description_LocalizedDocumentations_Label = Path.parse("./description/localizedDocumentations/label");
    public final static Path _ModuleName = Path.parse("./moduleName");
    /**
     * The configuration group holds osdClass, parameters and localizedParameters as direct
     * children, with no param sub-records.
     */
    public final static Path _Configuration = Path.parse("./configuration");
    public final static Path _Configuration_OsdClass = Path.parse("./configuration/osdClass");
    public final static Path _Configuration_Parameters = Path.parse("./configuration/parameters");
    public final static Path _Configuration_LocalizedParameters = Path.parse("./configuration/localizedParameters");
  }
           
  /**
   * Paths for the ajaxComponents table. Its documentation and component groups have the same shape
   * as the service documentation and param nodes.
   */
  @EBXInternalAPI
  public final static class _Root_AjaxComponents
  {
    private static final Path _Root_AjaxComponents = _Root.add("ajaxComponents");

    public static Path getPathInSchema()
    {
      return _Root_AjaxComponents;
    }

    public final static Path _Name = Path.parse("./name");
    public final static Path _Documentation = Path.parse("./documentation");
    public final static Path _Documentation_LocalizedDocumentations = Path.parse("./documentation/localizedDocumentations");
    public final static Path _Documentation_LocalizedDocumentations_Locale = Path.parse("./documentation/localizedDocumentations/locale");
    public final static Path _Documentation_LocalizedDocumentations_Label = Path.parse("./documentation/localizedDocumentations/label");
    public final static Path _Documentation_LocalizedDocumentations_Description = Path.parse("./documentation/localizedDocumentations/description");
    /**
     * The component group holds osdClass and a param node with the usual four param children.
     */
    public final static Path _Component = Path.parse("./component");
    public final static Path _Component_OsdClass = Path.parse("./component/osdClass");
    public final static Path _Component_Param = Path.parse("./component/param");
    public final static Path _Component_Param_ParamName = Path.parse("./component/param/paramName");
    public final static Path _Component_Param_ParamValue = Path.parse("./component/param/paramValue");
    public final static Path _Component_Param_Locale = Path.parse("./component/param/locale");
    public final static Path _Component_Param_JavaBeanXmlContent = Path.parse("./component/param/javaBeanXmlContent");
  }
           
  /**
   * Paths for the bindings table. The rootProperties group holds root, prefix and relativeToRoot.
   */
  @EBXInternalAPI
  public final static class _Root_Bindings
  {
    private static final Path _Root_Bindings = _Root.add("bindings");

    public static Path getPathInSchema()
    {
      return _Root_Bindings;
    }

    public final static Path _TargetDirectory = Path.parse("./targetDirectory");
    public final static Path _TypeName = Path.parse("./typeName");
    /**
     * Only the rootProperties group itself; use the constants below for its children.
     */
    public final static Path _RootProperties = Path.parse("./rootProperties");
    public final static Path _RootProperties_Root = Path.parse("./rootProperties/root");
    public final static Path _RootProperties_Prefix = Path.parse("./rootProperties/prefix");
    public final static Path _RootProperties_RelativeToRoot = Path.parse("./rootProperties/relativeToRoot");
  }
           
  /**
   * Paths for the replications table. Table entries sit under properties/tables, and element
   * entries sit one level deeper under properties/tables/elements.
   */
  @EBXInternalAPI
  public final static class _Root_Replications
  {
    private static final Path _Root_Replications = _Root.add("replications");

    public static Path getPathInSchema()
    {
      return _Root_Replications;
    }

    public final static Path _Name = Path.parse("./name");
    public final static Path _Properties = Path.parse("./properties");
    public final static Path _Properties_DataSpace = Path.parse("./properties/dataSpace");
    public final static Path _Properties_DataSet = Path.parse("./properties/dataSet");
    public final static Path _Properties_Refresh = Path.parse("./properties/refresh");
    /**
     * The tables node groups tablePath, nameInDatabase and elements. Use the deeper constants to
     * reach values inside it.
     */
    public final static Path _Properties_Tables = Path.parse("./properties/tables");
    public final static Path _Properties_Tables_TablePath = Path.parse("./properties/tables/tablePath");
    public final static Path _Properties_Tables_NameInDatabase = Path.parse("./properties/tables/nameInDatabase");
    /**
     * Elements have their own path and nameInDatabase, distinct from the table-level tablePath and
     * nameInDatabase constants above.
     */
    public final static Path _Properties_Tables_Elements = Path.parse("./properties/tables/elements");
    public final static Path _Properties_Tables_Elements_Path = Path.parse("./properties/tables/elements/path");
    public final static Path _Properties_Tables_Elements_NameInDatabase = Path.parse("./properties/tables/elements/nameInDatabase");
  }
           
  /**
   * Paths for the toolbarNode table. Each record has id, parent, type and ordering at top level,
   * plus separate groups for actionButton, menuButton, separator, menuGroup, actionMenuItem and
   * subMenuItem.
   */
  @EBXInternalAPI
  public final static class _Root_ToolbarNode
  {
    private static final Path _Root_ToolbarNode = _Root.add("toolbarNode");

    public static Path getPathInSchema()
    {
      return _Root_ToolbarNode;
    }

    /**
     * These four are direct children of a toolbarNode record. All group constants below are also
     * relative to the same record.
     */
    public final static Path _Id = Path.parse("./id");
    public final static Path _Parent = Path.parse("./parent");
    public final static Path _Type = Path.parse("./type");
    public final static Path _Ordering = Path.parse("./ordering");
    public final static Path _Toolbar = Path.parse("./toolbar");
    public final static Path _Toolbar_Name = Path.parse("./toolbar/name");
    public final static Path _Toolbar_Documentation = Path.parse("./toolbar/documentation");
    public final static Path _Toolbar_Documentation_OsdId = Path.parse("./toolbar/documentation/osdId");
    public final static Path _Toolbar_Documentation_LocalizedDocumentations = Path.parse("./toolbar/documentation/localizedDocumentations");
    public final static Path _Toolbar_Documentation_LocalizedDocumentations_Locale = Path.parse("./toolbar/documentation/localizedDocumentations/locale");
    public final static Path _Toolbar_Documentation_LocalizedDocumentations_Label = Path.parse("./toolbar/documentation/localizedDocumentations/label");
    public final static Path _Toolbar_Documentation_LocalizedDocumentations_Description = Path.parse("./toolbar/documentation/localizedDocumentations/description");
    public final static Path _Toolbar_Location = Path.parse("./toolbar/location");
    /**
     * The service sub-group under actionButton has the same children as the one under
     * actionMenuItem. Each set of constants points to its own parent, so they are not
     * interchangeable.
     */
    public final static Path _ActionButton = Path.parse("./actionButton");
    public final static Path _ActionButton_Service = Path.parse("./actionButton/service");
    public final static Path _ActionButton_Service_ServiceKey = Path.parse("./actionButton/service/serviceKey");
    public final static Path _ActionButton_Service_LauncherDefinition = Path.parse("./actionButton/service/launcherDefinition");
    public final static Path _ActionButton_Service_Target = Path.parse("./actionButton/service/target");
    public final static Path _ActionButton_Service_ModalSize = Path.parse("./actionButton/service/modalSize");
    public final static Path _ActionButton_Service_ModalWidth = Path.parse("./actionButton/service/modalWidth");
    public final static Path _ActionButton_Service_ModalHeight = Path.parse("./actionButton/service/modalHeight");
    public final static Path _ActionButton_Service_Resizable = Path.parse("./actionButton/service/resizable");
    public final static Path _ActionButton_Service_ServiceParameters = Path.parse("./actionButton/service/serviceParameters");
    public final static Path _ActionButton_Service_ServiceParameters_Name = Path.parse("./actionButton/service/serviceParameters/name");
    public final static Path _ActionButton_Service_ServiceParameters_Value = Path.parse("./actionButton/service/serviceParameters/value");
    public final static Path _ActionButton_Documentation = Path.parse("./actionButton/documentation");
    public final static Path _ActionButton_Documentation_OsdId = Path.parse("./actionButton/documentation/osdId");
    public final static Path _ActionButton_Documentation_LocalizedDocumentations = Path.parse("./actionButton/documentation/localizedDocumentations");
    public final static Path _ActionButton_Documentation_LocalizedDocumentations_Locale = Path.parse("./actionButton/documentation/localizedDocumentations/locale");
    public final static Path _ActionButton_Documentation_LocalizedDocumentations_Label = Path.parse("./actionButton/documentation/localizedDocumentations/label");
    public final static Path _ActionButton_Documentation_LocalizedDocumentations_Description = Path.parse("./actionButton/documentation/localizedDocumentations/description");
    public final static Path _ActionButton_Display = Path.parse("./actionButton/display");
    public final static Path _ActionButton_Display_Layout = Path.parse("./actionButton/display/layout");
    public final static Path _ActionButton_Display_Icon = Path.parse("./actionButton/display/icon");
    public final static Path _ActionButton_Display_Icon_Type = Path.parse("./actionButton/display/icon/type");
    public final static Path _ActionButton_Display_Icon_Reference = Path.parse("./actionButton/display/icon/reference");
    public final static Path _ActionButton_Display_HighlightedButton = Path.parse("./actionButton/display/highlightedButton");
    /**
     * The menuButton group has documentation and display like actionButton, but no service
     * sub-group.
     */
    public final static Path _MenuButton = Path.parse("./menuButton");
    public final static Path _MenuButton_Documentation = Path.parse("./menuButton/documentation");
    public final static Path _MenuButton_Documentation_OsdId = Path.parse("./menuButton/documentation/osdId");
    public final static Path _MenuButton_Documentation_LocalizedDocumentations = Path.parse("./menuButton/documentation/localizedDocumentations");
    public final static Path _MenuButton_Documentation_LocalizedDocumentations_Locale = Path.parse("./menuButton/documentation/localizedDocumentations/locale");
    public final static Path _MenuButton_Documentation_LocalizedDocumentations_Label = Path.parse("./menuButton/documentation/localizedDocumentations/label");
    public final static Path _MenuButton_Documentation_LocalizedDocumentations_Description = Path.parse("./menuButton/documentation/localizedDocumentations/description");
    public final static Path _MenuButton_Display = Path.parse("./menuButton/display");
    public final static Path _MenuButton_Display_Layout = Path.parse("./menuButton/display/layout");
    public final static Path _MenuButton_Display_Icon = Path.parse("./menuButton/display/icon");
    public final static Path _MenuButton_Display_Icon_Type = Path.parse("./menuButton/display/icon/type");
    public final static Path _MenuButton_Display_Icon_Reference = Path.parse("./menuButton/display/icon/reference");
    public final static Path _MenuButton_Display_HighlightedButton = Path.parse("./menuButton/display/highlightedButton");
    /**
     * Separator has a single width child.
     */
    public final static Path _Separator = Path.parse("./separator");
    public final static Path _Separator_Width = Path.parse("./separator/width");
    /**
     * The menuGroup group has type plus two sub-groups, serviceGroup and menuBuilder.
     */
    public final static Path _MenuGroup = Path.parse("./menuGroup");
    public final static Path _MenuGroup_Documentation = Path.parse("./menuGroup/documentation");
    public final static Path _MenuGroup_Documentation_OsdId = Path.parse("./menuGroup/documentation/osdId");
    public final static Path _MenuGroup_Documentation_LocalizedDocumentations = Path.parse("./menuGroup/documentation/localizedDocumentations");
    public final static Path _MenuGroup_Documentation_LocalizedDocumentations_Locale = Path.parse("./menuGroup/documentation/localizedDocumentations/locale");
    public final static Path _MenuGroup_Documentation_LocalizedDocumentations_Label = Path.parse("./menuGroup/documentation/localizedDocumentations/label");
    public final static Path _MenuGroup_Documentation_LocalizedDocumentations_Description = Path.parse("./menuGroup/documentation/localizedDocumentations/description");
    public final static Path _MenuGroup_Type = Path.parse("./menuGroup/type");
    /**
     * The serviceGroup and menuBuilder sub-groups share the excludedServiceGroups,
     * excludedServices and filteringPolicy children. They differ only in their key node.
     */
    public final static Path _MenuGroup_ServiceGroup = Path.parse("./menuGroup/serviceGroup");
    public final static Path _MenuGroup_ServiceGroup_ServiceGroupKey = Path.parse("./menuGroup/serviceGroup/serviceGroupKey");
    public final static Path _MenuGroup_ServiceGroup_ExcludedServiceGroups = Path.parse("./menuGroup/serviceGroup/excludedServiceGroups");
    public final static Path _MenuGroup_ServiceGroup_ExcludedServices = Path.parse("./menuGroup/serviceGroup/excludedServices");
    public final static Path _MenuGroup_ServiceGroup_FilteringPolicy = Path.parse("./menuGroup/serviceGroup/filteringPolicy");
    /**
     * The menuBuilder sub-group uses menuBuilderKey where serviceGroup uses serviceGroupKey.
     */
    public final static Path _MenuGroup_MenuBuilder = Path.parse("./menuGroup/menuBuilder");
    public final static Path _MenuGroup_MenuBuilder_MenuBuilderKey = Path.parse("./menuGroup/menuBuilder/menuBuilderKey");
    public final static Path _MenuGroup_MenuBuilder_ExcludedServiceGroups = Path.parse("./menuGroup/menuBuilder/excludedServiceGroups");
    public final static Path _MenuGroup_MenuBuilder_ExcludedServices = Path.parse("./menuGroup/menuBuilder/excludedServices");
    public final static Path _MenuGroup_MenuBuilder_FilteringPolicy = Path.parse("./menuGroup/menuBuilder/filteringPolicy");
    /**
     * The actionMenuItem group mirrors actionButton's documentation and service sub-groups, but
     * has no display group.
     */
    public final static Path _ActionMenuItem = Path.parse("./actionMenuItem");
    public final static Path _ActionMenuItem_Documentation = Path.parse("./actionMenuItem/documentation");
    public final static Path _ActionMenuItem_Documentation_OsdId = Path.parse("./actionMenuItem/documentation/osdId");
    public final static Path _ActionMenuItem_Documentation_LocalizedDocumentations = Path.parse("./actionMenuItem/documentation/localizedDocumentations");
    public final static Path _ActionMenuItem_Documentation_LocalizedDocumentations_Locale = Path.parse("./actionMenuItem/documentation/localizedDocumentations/locale");
    public final static Path _ActionMenuItem_Documentation_LocalizedDocumentations_Label = Path.parse("./actionMenuItem/documentation/localizedDocumentations/label");
    public final static Path _ActionMenuItem_Documentation_LocalizedDocumentations_Description = Path.parse("./actionMenuItem/documentation/localizedDocumentations/description");
    public final static Path _ActionMenuItem_Service = Path.parse("./actionMenuItem/service");
    public final static Path _ActionMenuItem_Service_ServiceKey = Path.parse("./actionMenuItem/service/serviceKey");
    public final static Path _ActionMenuItem_Service_LauncherDefinition = Path.parse("./actionMenuItem/service/launcherDefinition");
    public final static Path _ActionMenuItem_Service_Target = Path.parse("./actionMenuItem/service/target");
    public final static Path _ActionMenuItem_Service_ModalSize = Path.parse("./actionMenuItem/service/modalSize");
    public final static Path _ActionMenuItem_Service_ModalWidth = Path.parse("./actionMenuItem/service/modalWidth");
    public final static Path _ActionMenuItem_Service_ModalHeight = Path.parse("./actionMenuItem/service/modalHeight");
    public final static Path _ActionMenuItem_Service_Resizable = Path.parse("./actionMenuItem/service/resizable");
    public final static Path _ActionMenuItem_Service_ServiceParameters = Path.parse("./actionMenuItem/service/serviceParameters");
    public final static Path _ActionMenuItem_Service_ServiceParameters_Name = Path.parse("./actionMenuItem/service/serviceParameters/name");
    public final static Path _ActionMenuItem_Service_ServiceParameters_Value = Path.parse("./actionMenuItem/service/serviceParameters/value");
    /**
     * The subMenuItem group has only a documentation sub-group.
     */
    public final static Path _SubMenuItem = Path.parse("./subMenuItem");
    public final static Path _SubMenuItem_Documentation = Path.parse("./subMenuItem/documentation");
    public final static Path _SubMenuItem_Documentation_OsdId = Path.parse("./subMenuItem/documentation/osdId");
    public final static Path _SubMenuItem_Documentation_LocalizedDocumentations = Path.parse("./subMenuItem/documentation/localizedDocumentations");
    public final static Path _SubMenuItem_Documentation_LocalizedDocumentations_Locale = Path.parse("./subMenuItem/documentation/localizedDocumentations/locale");
    public final static Path _SubMenuItem_Documentation_LocalizedDocumentations_Label = Path.parse("./subMenuItem/documentation/localizedDocumentations/label");
    public final static Path _SubMenuItem_Documentation_LocalizedDocumentations_Description = Path.parse("./subMenuItem/documentation/localizedDocumentations/description");
  }
           
}
