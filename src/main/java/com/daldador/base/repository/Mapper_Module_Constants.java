/*
 * Holds the element names, attribute names, literal values and one compiled pattern used to read
 * module definition XML. Mappers in this package refer to these names instead of spelling the
 * strings out, so a change here changes what every reader looks for. Every member is a static
 * final constant; there is no state and no method. Several constants share the same text, such as
 * "type", "label" and "description", and are told apart only by the element they are read from.
 */
package com.daldador.base.repository;

import java.util.regex.Pattern;

public final class Mapper_Module_Constants
{

    /**
     * These two hold the lower-case text form of a boolean value.
     */
    protected static final String FALSE = "false"; 
    
    protected static final String TRUE = "true"; 
    
    /**
     * This value is reused as the name attribute for service groups, service extensions, services
     * and declaration properties, so changing it renames the attribute in all four places. The
     * ajax component name attribute further down is a separate literal and would not follow.
     */
    protected static final String MODULE_NAME_ELT = "name"; 

    protected static final String PROPERTY_INSTALLER_CLASSNAME = "installerClassName"; 

    protected static final String PUBLIC_PATH_ELT = "publicPath"; 
    
    protected static final String BUSINESS_RULES_ELT = "businessRules";
    
    protected static final String PACKAGE_NAME = "packageName";
    
    protected static final String LOCALES_ELT = "locales";
    
    /**
     * Service groups form a container element holding serviceGroup entries, and each entry is
     * keyed by its name attribute.
     */
    public static final String MODULE_SERVICE_GROUPS = "serviceGroups";
    public static final String MODULE_SERVICE_GROUPS_SERVICE_GROUP = "serviceGroup";
    public static final String MODULE_SERVICE_GROUPS_SERVICE_GROUP_ATTRIBUTE_NAME = MODULE_NAME_ELT;
    
    /**
     * A service link refers to a service by serviceName and may carry an importFromSchema child.
     */
    protected static final String MODULE_SERVICELINK = "serviceLink"; 
    protected static final String MODULE_SERVICELINK_ATTRIBUTE_SERVICENAME = "serviceName"; 
    protected static final String MODULE_SERVICELINK_SCHEMA_ELT = "importFromSchema"; 
    
    /**
     * A service extension has its own name, names the service it extends, and may give the schema
     * that service comes from.
     */
    protected static final String MODULE_SERVICE_EXTENSION = "serviceExtension"; 
    protected static final String MODULE_SERVICE_EXTENSION_ATTRIBUTE_NAME = MODULE_NAME_ELT; 
    protected static final String MODULE_SERVICE_EXTENSION_ATTRIBUTE_EXTENDS = "extends"; 
    protected static final String MODULE_SERVICE_EXTENSION_ATTRIBUTE_FROM_SCHEMA = "fromSchema"; 
    
    public static final String MODULE_SERVICES = "services";
    public static final String MODULE_SERVICE = "service";
    public static final String IA_IS_ALLOWED_IN_RESERVED_CTX_ATTRIBUTE = "isAllowedInReservedContexts";
    public static final String MODULE_SERVICE_ATTRIBUTE_NAME = MODULE_NAME_ELT;
    public static final String MODULE_SERVICE_ATTRIBUTE_DEFAULT_ACTIVATION_FOR_PROFILE = "defaultPermission";
    public static final String MODULE_SERVICE_GROUP = "group";
    protected static final String MODULE_SERVICE_RESOURCEPATH = "resourcePath";
    /**
     * The v3.0 mapper rejects a service element that has a child with this name.
     */
    protected static final String MODULE_SERVICE_TYPE = "type";
    
    public static final String DEFAULT_ACTIVATION_FOR_PROFILE_PATTERN_EXPR =  "enabled|disabled"; 
    /**
     * The pattern is compiled once, when the class loads. The expression has no anchors, so
     * matches() accepts only the exact words, while find() also accepts text containing them: for
     * "disabledX", matches() gives false and find() gives true.
     */
    public static final Pattern DEFAULT_ACTIVATION_FOR_PROFILE_PATTERN = Pattern.compile( Mapper_Module_Constants.DEFAULT_ACTIVATION_FOR_PROFILE_PATTERN_EXPR );
    public static final String CLASS_ATTRIBUTE = "class"; 
    
    
    protected static final String MODULE_SERVICE_DISPLAY_IN_MENU = "displayInMenu"; 
    protected static final String MODULE_SERVICE_ORDER_IN_MENU = "orderInMenu"; 
    /**
     * These names describe the three activation blocks of a service, namely home, instance and
     * global, each with its own child elements.
     */
    public static final String HA_MODULE_SERVICE_ELEMENT = "homeActivation"; 
    public static final String HA_BRANCH_ELEMENT = "branch"; 
    public static final String HA_VERSION_ELEMENT = "version"; 
    public static final String HA_PERMISSION_ELEMENT = "permission"; 
    public static final String IA_MODULE_SERVICE_ELEMENT = "instanceActivation"; 
    public static final String IA_SCOPE_ELEMENT = "scope"; 
    public static final String IA_ON_INSTANCE_ELEMENT = "onInstance"; 
    public static final String IA_ON_TABLE_ELEMENT = "onTable"; 
    public static final String IA_ON_RECORD_ELEMENT = "onRecord"; 
    /**
     * The double underscore is part of this constant's name, and the text it holds is
     * "fixedSelectionSize".
     */
    public static final String IA_ON_RECORD_FIXED_SELECTION__SIZE_ELEMENT = "fixedSelectionSize"; 
    public static final String IA_ON_RECORD_ON_HIERARCHY_ELEMENT = "onHierarchy"; 
    public static final String GA_MODULE_SERVICE_ELEMENT = "globalActivation"; 
    public static final String GA_DATA_MODELING_ELEMENT = "dataModeling"; 
    /**
     * This constant and GA_WORKFLOW_ELEMENT are two distinct element names under global
     * activation.
     */
    public static final String DEPRECATED_GA_WORKFLOW_MODELING_ELEMENT = "workflowModeling"; 
    public static final String GA_WORKFLOW_ELEMENT = "workflow"; 
    public static final String GA_PERSPECTIVE_ELEMENT = "perspective"; 
    
    protected static final String MODULE_LIBRARY_LIST = "beans"; 
    
    protected static final String MODULE_BEAN_DECLARATION_ELT = "bean"; 
    /**
     * Bean and ajax component declarations use the same className attribute text, held in two
     * separate constants.
     */
    protected static final String MODULE_BEAN_DECLARATION_ATTRIBUTE_CLASSNAME = "className"; 
    
    protected static final String MODULE_AJAX_COMPONENT_LIST = "ajaxComponents"; 
    
    protected static final String MODULE_AJAX_COMPONENT_ELT = "ajaxComponent"; 
    protected static final String MODULE_AJAX_COMPONENT_ATTRIBUTE_CLASSNAME = "className"; 
    protected static final String MODULE_AJAX_COMPONENT_ATTRIBUTE_NAME = "name"; 
    
    
    /**
     * This holds the same "type" text as MODULE_SERVICE_TYPE and the wizard type attribute, so the
     * element a lookup starts from decides which meaning applies.
     */
    public static final String MODULE_DECLARATION_TYPE = "type";
    public static final String MODULE_DECLARATION_PROPERTIES_LIST = "properties"; 
    public static final String MODULE_DECLARATION_PROPERTY_ELT = "property"; 
    protected static final String MODULE_DECLARATION_PROPERTY_ATTRIBUTE_NAME = MODULE_NAME_ELT; 
    public static final String MODULE_DECLARATION_PROPERTY_ATTRIBUTE_INPUT = "input"; 
    public static final String MODULE_DECLARATION_PROPERTY_ATTRIBUTE_OUTPUT = "output"; 
    
    protected static final String MODULE_DECLARATION_DESCRIPTION_LABEL = "label";
    protected static final String MODULE_DECLARATION_DESCRIPTION_DESCRIPTION = "description";
    
    /**
     * Wizards form a container element holding wizard entries; the names after it are the child
     * elements a wizard may carry.
     */
    protected static final String MODULE_DECLARATION_WIZARDS_LIST = "wizards"; 
    protected static final String MODULE_DECLARATION_WIZARD_ELT = "wizard"; 
    protected static final String MODULE_DECLARATION_WIZARD_ATTRIBUTE_TYPE = "type"; 
    protected static final String MODULE_DECLARATION_WIZARD_DATACONTEXT = "dataContext";
    protected static final String MODULE_DECLARATION_WIZARD_WORKFLOW_EMAIL_TEMPLATES = "workflowEmailTemplates";
    protected static final String MODULE_DECLARATION_WIZARD_SEVERITY = "severity";
    protected static final String MODULE_DECLARATION_WIZARD_PROFILE = "profile";
    protected static final String MODULE_DECLARATION_WIZARD_BOOLEAN = "boolean";
    protected static final String MODULE_DECLARATION_WIZARD_ARCHIVE = "archive";
    protected static final String MODULE_DECLARATION_WIZARD_DATASPACE = "dataSpace";
    protected static final String MODULE_DECLARATION_WIZARD_FIRST_CALL_DISPLAY = "firstCallDisplay";
    protected static final String MODULE_DECLARATION_WIZARD_SNAPSHOT = "snapshot";
    protected static final String MODULE_DECLARATION_WIZARD_SCOPE = "scope";
	protected static final String MODULE_DECLARATION_WIZARD_VIEW = "view";
	protected static final String MODULE_DECLARATION_WIZARD_COMPARE_FILTER = "compareFilter";
    
    
    /**
     * These two hold the same text as the declaration label and description names, but they are
     * public, so code outside the package can read them.
     */
    public static final String MODULE_DOCUMENTATION_LABEL = "label";
    public static final String MODULE_DOCUMENTATION_DESCRIPTION = "description";
    
}
