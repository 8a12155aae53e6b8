/*
 * Defines fixed documentation targets as public static final LinkToDocumentation constants, with
 * no methods and no mutable state. Each constant is built from three arguments: a page path such
 * as "data_services/json_extended.html", an anchor inside that page or null when the link points
 * at the page as a whole, and a boolean that is false in every entry here. The index link sits on
 * the outer class. The other links are grouped into nested static final classes named after the
 * page folder their paths start with. Java initializes each nested class separately, on first use,
 * so reading one group's field never builds the constants of another group.
 */
package com.valbenia.i18n;

import com.valbenia.build.EBXInternalAPI;

/**
 * Constants linking to pages of the documentation.
 */
@EBXInternalAPI
public final class LinksToDocumentation
{
    /** Link to the index page of the documentation. */
    public static final LinkToDocumentation DOCUMENTATION_INDEX = new LinkToDocumentation("index.html", null, false);

    // List of links to data services section
    @EBXInternalAPI
    public static final class DATA_SERVICES
    {
        /**
         * All entries of DATA_SERVICES form one field declaration: a single type and modifier list
         * followed by comma-separated declarators, closed by the lone semicolon after the last
         * entry. A new constant therefore needs a comma after the entry before it, and the final
         * entry must not end with a comma, because Java rejects a trailing comma before the
         * semicolon. Constant names are the page prefix (JSON_EXTENDED_, JSON_OTHERS_) plus the
         * anchor in upper case. The anchor string itself keeps its exact mixed case, so
         * JSON_EXTENDED_METAMODELFKDATASET carries "metaModelFKDataset". Because of that, an
         * anchor cannot be rebuilt from the constant name and must be copied verbatim. The same
         * anchor may appear on two pages without clashing, because the page path differs. For
         * example, "request" and "response" exist under both json_extended.html and
         * json_others.html.
         */
        public static final LinkToDocumentation
            RESTAPI_INTRODUCTION = new LinkToDocumentation("data_services/restapi_introduction.html", null, false), 
            RESTAPI_INTRODUCTION_ANONYMOUS = new LinkToDocumentation("data_services/restapi_introduction.html", "anonymous", false), 
            RESTAPI_INTRODUCTION_AUTHENTICATION = new LinkToDocumentation("data_services/restapi_introduction.html", "authentication", false), 

            // JSON documentation entries: introduction, extended format and others
            
            JSON_INTRODUCTION = new LinkToDocumentation("data_services/json_introduction.html", null, false), 
            JSON_EXTENDED_CONSTRAINTTYPES = new LinkToDocumentation("data_services/json_extended.html", "constraintTypes", false), 
            JSON_EXTENDED_CONSTRAINTS = new LinkToDocumentation("data_services/json_extended.html", "constraints", false), 
            JSON_EXTENDED_CONTENT = new LinkToDocumentation("data_services/json_extended.html", "content", false), 
            JSON_EXTENDED_DELETEMULTIPLERECORDSREQUEST = new LinkToDocumentation("data_services/json_extended.html", "deleteMultipleRecordsRequest", false), 
            JSON_EXTENDED_DETAILS = new LinkToDocumentation("data_services/json_extended.html", "details", false), 
            JSON_EXTENDED_EXCLUDESEGMENT = new LinkToDocumentation("data_services/json_extended.html", "excludeSegment", false), 
            JSON_EXTENDED_EXCLUDEVALUE = new LinkToDocumentation("data_services/json_extended.html", "excludeValue", false), 
            JSON_EXTENDED_FIXEDLENGTHDYNAMIC = new LinkToDocumentation("data_services/json_extended.html", "fixedLengthDynamic", false), 
            JSON_EXTENDED_FIXEDLENGTHSTATIC = new LinkToDocumentation("data_services/json_extended.html", "fixedLengthStatic", false), 
            JSON_EXTENDED_FRACTIONDIGITS = new LinkToDocumentation("data_services/json_extended.html", "fractionDigits", false), 
            JSON_EXTENDED_GROUPSANDLISTS = new LinkToDocumentation("data_services/json_extended.html", "groupsAndLists", false), 
            JSON_EXTENDED_INHERITANCEMODE = new LinkToDocumentation("data_services/json_extended.html", "inheritanceMode", false), 
            JSON_EXTENDED_INHERITEDFIELDMODE = new LinkToDocumentation("data_services/json_extended.html", "inheritedFieldMode", false), 
            JSON_EXTENDED_LABEL = new LinkToDocumentation("data_services/json_extended.html", "label", false), 
            JSON_EXTENDED_MANDATORY = new LinkToDocumentation("data_services/json_extended.html", "mandatory", false), 
            JSON_EXTENDED_MAXLENGTHDYNAMIC = new LinkToDocumentation("data_services/json_extended.html", "maxLengthDynamic", false), 
            JSON_EXTENDED_MAXLENGTHSTATIC = new LinkToDocumentation("data_services/json_extended.html", "maxLengthStatic", false), 
            JSON_EXTENDED_METAMODEL = new LinkToDocumentation("data_services/json_extended.html", "metaModel", false), 
            JSON_EXTENDED_METAMODELASSOCIATION = new LinkToDocumentation("data_services/json_extended.html", "metaModelAssociation", false), 
            JSON_EXTENDED_METAMODELASSOCIATIONDATASET = new LinkToDocumentation("data_services/json_extended.html", "metaModelAssociationDataset", false), 
            JSON_EXTENDED_METAMODELASSOCIATIONDATASPACE = new LinkToDocumentation("data_services/json_extended.html", "metaModelAssociationDataspace", false), 
            JSON_EXTENDED_METAMODELASSOCIATIONDETAILS = new LinkToDocumentation("data_services/json_extended.html", "metaModelAssociationDetails", false), 
            JSON_EXTENDED_METAMODELASSOCIATIONFIELDTOSOURCE = new LinkToDocumentation("data_services/json_extended.html", "metaModelAssociationFieldToSource", false), 
            JSON_EXTENDED_METAMODELASSOCIATIONFIELDTOTARGET = new LinkToDocumentation("data_services/json_extended.html", "metaModelAssociationFieldToTarget", false), 
            JSON_EXTENDED_METAMODELASSOCIATIONFILTER = new LinkToDocumentation("data_services/json_extended.html", "metaModelAssociationFilter", false), 
            JSON_EXTENDED_METAMODELASSOCIATIONLINKTABLEPATH = new LinkToDocumentation("data_services/json_extended.html", "metaModelAssociationLinkTablePath", false), 
            JSON_EXTENDED_METAMODELASSOCIATIONOBJECT = new LinkToDocumentation("data_services/json_extended.html", "metaModelAssociationObject", false), 
            JSON_EXTENDED_METAMODELASSOCIATIONPREDICATE = new LinkToDocumentation("data_services/json_extended.html", "metaModelAssociationPredicate", false), 
            JSON_EXTENDED_METAMODELASSOCIATIONTABLEPATH = new LinkToDocumentation("data_services/json_extended.html", "metaModelAssociationTablePath", false), 
            JSON_EXTENDED_METAMODELASSOCIATIONTYPE = new LinkToDocumentation("data_services/json_extended.html", "metaModelAssociationType", false), 
            JSON_EXTENDED_METAMODELAUTOINCREMENT = new LinkToDocumentation("data_services/json_extended.html", "metaModelAutoIncrement", false), 
            JSON_EXTENDED_METAMODELCHECKNULLINPUT = new LinkToDocumentation("data_services/json_extended.html", "metaModelCheckNullInput", false), 
            JSON_EXTENDED_METAMODELCONSTRAINTS = new LinkToDocumentation("data_services/json_extended.html", "metaModelConstraints", false), 
            JSON_EXTENDED_METAMODELDESCRIPTION = new LinkToDocumentation("data_services/json_extended.html", "metaModelDescription", false), 
            JSON_EXTENDED_METAMODELENUMERATION = new LinkToDocumentation("data_services/json_extended.html", "metaModelEnumeration", false), 
            JSON_EXTENDED_METAMODELENUMERATIONDEPDATASET = new LinkToDocumentation("data_services/json_extended.html", "metaModelEnumerationDepDataset", false), 
            JSON_EXTENDED_METAMODELENUMERATIONDEPDATASPACE = new LinkToDocumentation("data_services/json_extended.html", "metaModelEnumerationDepDataspace", false), 
            JSON_EXTENDED_METAMODELENUMERATIONDEPDETAILS = new LinkToDocumentation("data_services/json_extended.html", "metaModelEnumerationDepDetails", false), 
            JSON_EXTENDED_METAMODELENUMERATIONDEPLOCALMODIFY = new LinkToDocumentation("data_services/json_extended.html", "metaModelEnumerationDepLocalModify", false), 
            JSON_EXTENDED_METAMODELENUMERATIONDEPTARGETPATH = new LinkToDocumentation("data_services/json_extended.html", "metaModelEnumerationDepTargetPath", false), 
            JSON_EXTENDED_METAMODELENUMERATIONDEPENDENCIES = new LinkToDocumentation("data_services/json_extended.html", "metaModelEnumerationDependencies", false), 
            JSON_EXTENDED_METAMODELENUMERATIONOBJECT = new LinkToDocumentation("data_services/json_extended.html", "metaModelEnumerationObject", false), 
            JSON_EXTENDED_METAMODELFKDATASET = new LinkToDocumentation("data_services/json_extended.html", "metaModelFKDataset", false), 
            JSON_EXTENDED_METAMODELFKDATASPACE = new LinkToDocumentation("data_services/json_extended.html", "metaModelFKDataspace", false), 
            JSON_EXTENDED_METAMODELFKDETAILS = new LinkToDocumentation("data_services/json_extended.html", "metaModelFKDetails", false), 
            JSON_EXTENDED_METAMODELFKTABLEPATH = new LinkToDocumentation("data_services/json_extended.html", "metaModelFKTablePath", false), 
            JSON_EXTENDED_METAMODELFIELDS = new LinkToDocumentation("data_services/json_extended.html", "metaModelFields", false), 
            JSON_EXTENDED_METAMODELFILTERABLE = new LinkToDocumentation("data_services/json_extended.html", "metaModelFilterable", false), 
            JSON_EXTENDED_METAMODELFOREIGNKEY = new LinkToDocumentation("data_services/json_extended.html", "metaModelForeignKey", false), 
            JSON_EXTENDED_METAMODELFOREIGNKEYOBJECT = new LinkToDocumentation("data_services/json_extended.html", "metaModelForeignKeyObject", false), 
            JSON_EXTENDED_METAMODELHIDDENFILTERPOLICY = new LinkToDocumentation("data_services/json_extended.html", "metaModelHiddenFilterPolicy", false), 
            JSON_EXTENDED_METAMODELINHERITANCEFIELD = new LinkToDocumentation("data_services/json_extended.html", "metaModelInheritanceField", false), 
            JSON_EXTENDED_METAMODELLABEL = new LinkToDocumentation("data_services/json_extended.html", "metaModelLabel", false), 
            JSON_EXTENDED_METAMODELLINKEDDETAILS = new LinkToDocumentation("data_services/json_extended.html", "metaModelLinkedDetails", false), 
            JSON_EXTENDED_METAMODELLINKEDFIELD = new LinkToDocumentation("data_services/json_extended.html", "metaModelLinkedField", false), 
            JSON_EXTENDED_METAMODELLINKEDFIELDOBJECT = new LinkToDocumentation("data_services/json_extended.html", "metaModelLinkedFieldObject", false), 
            JSON_EXTENDED_METAMODELLINKEDFIELDPATH = new LinkToDocumentation("data_services/json_extended.html", "metaModelLinkedFieldPath", false), 
            JSON_EXTENDED_METAMODELLINKEDFIELDRELATIONSHIPFIELD = new LinkToDocumentation("data_services/json_extended.html", "metaModelLinkedFieldRelationshipField", false), 
            JSON_EXTENDED_METAMODELLINKEDFIELDTABLEPATH = new LinkToDocumentation("data_services/json_extended.html", "metaModelLinkedFieldTablePath", false), 
            JSON_EXTENDED_METAMODELMAXOCCURS = new LinkToDocumentation("data_services/json_extended.html", "metaModelMaxOccurs", false), 
            JSON_EXTENDED_METAMODELMINOCCURS = new LinkToDocumentation("data_services/json_extended.html", "metaModelMinOccurs", false), 
            JSON_EXTENDED_METAMODELNAME = new LinkToDocumentation("data_services/json_extended.html", "metaModelName", false), 
            JSON_EXTENDED_METAMODELPATHINDATASET = new LinkToDocumentation("data_services/json_extended.html", "metaModelPathInDataset", false), 
            JSON_EXTENDED_METAMODELPATHINRECORD = new LinkToDocumentation("data_services/json_extended.html", "metaModelPathInRecord", false), 
            JSON_EXTENDED_METAMODELREADONLY = new LinkToDocumentation("data_services/json_extended.html", "metaModelReadOnly", false), 
            JSON_EXTENDED_METAMODELSORTABLE = new LinkToDocumentation("data_services/json_extended.html", "metaModelSortable", false), 
            JSON_EXTENDED_METAMODELTABLEDESCRIPTION = new LinkToDocumentation("data_services/json_extended.html", "metaModelTableDescription", false), 
            JSON_EXTENDED_METAMODELTABLEFIELDS = new LinkToDocumentation("data_services/json_extended.html", "metaModelTableFields", false), 
            JSON_EXTENDED_METAMODELTABLEINHERITANCE = new LinkToDocumentation("data_services/json_extended.html", "metaModelTableInheritance", false), 
            JSON_EXTENDED_METAMODELTABLELABEL = new LinkToDocumentation("data_services/json_extended.html", "metaModelTableLabel", false), 
            JSON_EXTENDED_METAMODELTABLEMAXOCCURS = new LinkToDocumentation("data_services/json_extended.html", "metaModelTableMaxOccurs", false), 
            JSON_EXTENDED_METAMODELTABLEMINOCCURS = new LinkToDocumentation("data_services/json_extended.html", "metaModelTableMinOccurs", false), 
            JSON_EXTENDED_METAMODELTABLENAME = new LinkToDocumentation("data_services/json_extended.html", "metaModelTableName", false), 
            JSON_EXTENDED_METAMODELTABLEPRIMARYKEYFIELDS = new LinkToDocumentation("data_services/json_extended.html", "metaModelTablePrimaryKeyFields", false), 
            JSON_EXTENDED_METAMODELTABLETYPE = new LinkToDocumentation("data_services/json_extended.html", "metaModelTableType", false), 
            JSON_EXTENDED_METAMODELTYPE = new LinkToDocumentation("data_services/json_extended.html", "metaModelType", false), 
            JSON_EXTENDED_METAMODELVALUEFUNCTION = new LinkToDocumentation("data_services/json_extended.html", "metaModelValueFunction", false), 
            JSON_EXTENDED_MINLENGTHDYNAMIC = new LinkToDocumentation("data_services/json_extended.html", "minLengthDynamic", false), 
            JSON_EXTENDED_MINLENGTHSTATIC = new LinkToDocumentation("data_services/json_extended.html", "minLengthStatic", false), 
            JSON_EXTENDED_NODEREQUEST = new LinkToDocumentation("data_services/json_extended.html", "nodeRequest", false), 
            JSON_EXTENDED_NODEVALUE = new LinkToDocumentation("data_services/json_extended.html", "nodeValue", false), 
            JSON_EXTENDED_PATH = new LinkToDocumentation("data_services/json_extended.html", "path", false), 
            JSON_EXTENDED_PATTERN = new LinkToDocumentation("data_services/json_extended.html", "pattern", false), 
            JSON_EXTENDED_RECORDFIELDSREQUEST = new LinkToDocumentation("data_services/json_extended.html", "recordFieldsRequest", false), 
            JSON_EXTENDED_RECORDREQUEST = new LinkToDocumentation("data_services/json_extended.html", "recordRequest", false), 
            JSON_EXTENDED_RECORDTABLEREQUEST = new LinkToDocumentation("data_services/json_extended.html", "recordTableRequest", false), 
            JSON_EXTENDED_REQUEST = new LinkToDocumentation("data_services/json_extended.html", "request", false), 
            JSON_EXTENDED_RESPONSE = new LinkToDocumentation("data_services/json_extended.html", "response", false), 
            JSON_EXTENDED_ROWS = new LinkToDocumentation("data_services/json_extended.html", "rows", false), 
            JSON_EXTENDED_SELECTOR = new LinkToDocumentation("data_services/json_extended.html", "selector", false), 
            JSON_EXTENDED_SELECTORRESPONSE = new LinkToDocumentation("data_services/json_extended.html", "selectorResponse", false), 
            JSON_EXTENDED_SIMPLETYPES = new LinkToDocumentation("data_services/json_extended.html", "simpleTypes", false), 
            JSON_EXTENDED_SORTBYRELEVANCY = new LinkToDocumentation("data_services/json_extended.html", "sortByRelevancy", false), 
            JSON_EXTENDED_SORTBYRELEVANCYORDER = new LinkToDocumentation("data_services/json_extended.html", "sortByRelevancyOrder", false), 
            JSON_EXTENDED_SORTCRITERIA = new LinkToDocumentation("data_services/json_extended.html", "sortCriteria", false), 
            JSON_EXTENDED_SORTCRITERIAORDER = new LinkToDocumentation("data_services/json_extended.html", "sortCriteriaOrder", false), 
            JSON_EXTENDED_TOTALDIGITS = new LinkToDocumentation("data_services/json_extended.html", "totalDigits", false), 
            JSON_EXTENDED_VALIDATION = new LinkToDocumentation("data_services/json_extended.html", "validation", false), 
            JSON_EXTENDED_VALIDATIONDETAILS = new LinkToDocumentation("data_services/json_extended.html", "validationDetails", false), 
            JSON_EXTENDED_VALIDATIONLEVEL = new LinkToDocumentation("data_services/json_extended.html", "validationLevel", false), 
            JSON_EXTENDED_VALIDATIONMESSAGE = new LinkToDocumentation("data_services/json_extended.html", "validationMessage", false), 
            JSON_EXTENDED_VALIDATIONREPORT = new LinkToDocumentation("data_services/json_extended.html", "validationReport", false), 
            JSON_OTHERS = new LinkToDocumentation("data_services/json_others.html", null, false), 
            JSON_OTHERS_AUTHCATEGORYREQUEST = new LinkToDocumentation("data_services/json_others.html", "authCategoryRequest", false), 
            JSON_OTHERS_AUTHCATEGORYRESPONSE = new LinkToDocumentation("data_services/json_others.html", "authCategoryResponse", false), 
            JSON_OTHERS_CHANGEPASSWORDREQUEST = new LinkToDocumentation("data_services/json_others.html", "changePasswordRequest", false), 
            JSON_OTHERS_DATASPACECREATECHILD = new LinkToDocumentation("data_services/json_others.html", "dataspaceCreateChild", false), 
            JSON_OTHERS_DATASPACEINFORMATIONRESPONSE = new LinkToDocumentation("data_services/json_others.html", "dataspaceInformationResponse", false), 
            JSON_OTHERS_DATASPACESRESPONSE = new LinkToDocumentation("data_services/json_others.html", "dataspacesResponse", false), 
            JSON_OTHERS_HEALTHRESPONSE = new LinkToDocumentation("data_services/json_others.html", "healthResponse", false), 
            JSON_OTHERS_HEALTHSTOPPEDRESPONSE = new LinkToDocumentation("data_services/json_others.html", "healthStoppedResponse", false), 
            JSON_OTHERS_REQUEST = new LinkToDocumentation("data_services/json_others.html", "request", false), 
            JSON_OTHERS_RESPONSE = new LinkToDocumentation("data_services/json_others.html", "response", false), 
            JSON_OTHERS_TOKENCREATEREQUEST = new LinkToDocumentation("data_services/json_others.html", "tokenCreateRequest", false), 
            JSON_OTHERS_TOKENCREATERESPONSE = new LinkToDocumentation("data_services/json_others.html", "tokenCreateResponse", false), 
            JSON_OTHERS_VIEWSSEARCHRESPONSE = new LinkToDocumentation("data_services/json_others.html", "viewsSearchResponse", false)
        ;
    }

  /**
   * Provides access to the different links to the documentation for the <b>user data model</b>.
   */
  @EBXInternalAPI
  public static final class USER_DATAMODEL {

    /** Link to the User Guide - Configuring a Data Model - Importing and exporting an XSD schema. */
    public static final LinkToDocumentation USERDATAMODEL_ACTIONS_XSDIMPORTEXPORT = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", "xsdImportExport", false);
    /** Link to the User Guide - Configuring a Data Model - Deleting a data model or a folder */
    public static final LinkToDocumentation USERDATAMODEL_ACTIONS_DELETION                   = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", "deletion", false);
    /** Link to the User Guide - Configuring a Data Model - Validating */
    public static final LinkToDocumentation USERDATAMODEL_ACTIONS_VALIDATION                 = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", "validation", false);
    /** Link to the User Guide - Configuring a Data Model - Actions. */
    public static final LinkToDocumentation USERDATAMODEL_ACTIONS                            = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", null, false);
    /** Link to the User Guide - Configuring a Data Model - Duplicating a data model or a folder */
    public static final LinkToDocumentation USERDATAMODEL_ACTIONS_DUPLICATE_MODEL            = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", "duplicate_model", false);
    /** Link to the User Guide - Configuring a Data Model - Information. */
    public static final LinkToDocumentation USERDATAMODEL_CONFIGURING_INFORMATION            = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "information", false);
    /** Link to the User Guide - Configuring a Data Model - Permissions */
    public static final LinkToDocumentation USERDATAMODEL_CONFIGURING_PERMISSIONS            = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "permissions", false);
    /** Link to the User Guide - Configuring a Data Model - Including a model. */
    public static final LinkToDocumentation USERDATAMODEL_CONFIGURING_INCLUDEMODEL           = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "includemodel", false);
    /** Link to the User Guide - Configuring a Data Model - Configuration */
    public static final LinkToDocumentation USERDATAMODEL_CONFIGURING_CONFIGURATION          = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "configuration", false);
    /** Link to the User Guide - Configuring a Data Model. */
    public static final LinkToDocumentation USERDATAMODEL_CONFIGURING                        = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", null, false);
    /** Link to the User Guide - Creating a New Data Model or Folder */
    public static final LinkToDocumentation USERDATAMODEL_CREATE                             = new LinkToDocumentation("user_datamodel/userdatamodel_create.html", null, false);
    /** Link to the User Guide - Configuring a Data Model - Controlling Element Edit and Creation. */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTCONTROLS                    = new LinkToDocumentation("user_datamodel/userdatamodel_elementcontrols.html", null, false);
    /** Link to the User Guide - Configuring a Data Model - Advanced */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTCONTROLS_ADVANCED           = new LinkToDocumentation("user_datamodel/userdatamodel_elementcontrols.html", "advanced", false);
    /** Link to the User Guide - Configuring a Data Model - Simple */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTCONTROLS_SIMPLE             = new LinkToDocumentation("user_datamodel/userdatamodel_elementcontrols.html", "simple", false);
    /** Link to the User Guide - Configuring a Data Model - Editing Properties of a Data Model Element. */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES                  = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", null, false);
    /** Link to the User Guide - Configuring a Data Model - Advanced Properties and Fields */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_ADVANCEDPROPERTIESFIELDS = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "AdvancedPropertiesFields", false);
    /** Link to the User Guide - Configuring a Data Model - Advanced */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_ADVANCED_PROPS   = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "advanced_props", false);
    /** Link to the User Guide - Configuring a Data Model - Common */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_COMMON           = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "common", false);
    /** Link to the User Guide - Configuring a Data Model - Computation Rules */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_COMPUTATIONRULES  = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "computationrules", false);
    /** Link to the User Guide - Configuring a Data Model - Default Value */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_DEFAULTVALUE     = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "defaultValue", false);
    /** Link to the User Guide - Configuring a Data Model - Rendering */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_RENDERING        = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "rendering", false);
    /** Link to the User Guide - Configuring a Data Model - Table */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_TABLE            = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "table", false);
    /** Link to the User Guide - Configuring a Data Model - Toolbars */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_TOOLBARS         = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "toolbars", false);
    /** Link to the User Guide - Configuring a Data Model - Validation Rules */
    public static final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_VALIDATIONRULES  = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "validationRules", false);
    /** Link to the User Guide - Configuring a Data Model - ActionButton element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_ACTIONBUTTON            = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "actionButton", false);
    /** Link to the User Guide - Configuring a Data Model - ActionMenuItem element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_ACTIONMENUITEM          = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "actionMenuItem", false);
    /** Link to the User Guide - Configuring a Data Model - Associate element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_ASSOCIATE               = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "associate", false);
    /** Link to the User Guide - Configuring a Data Model - BusinessObjectStructure element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_BUSINESSOBJECTSTRUCTURE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "businessObjectStructure", false);
    /** Link to the User Guide - Configuring a Data Model - BusinessObjects element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_BUSINESSOBJECTS         = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "businessObjects", false);
    /** Link to the User Guide - Configuring a Data Model - Delete element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_DELETE                  = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "delete", false);
    /** Link to the User Guide - Configuring a Data Model - Duplicate element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_DUPLICATE               = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "duplicate", false);
    /** Link to the User Guide - Configuring a Data Model - ExportToolbars element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_EXPORTTOOLBARS          = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "exportToolbars", false);
    /** Link to the User Guide - Configuring a Data Model - FilteringPolicy element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_FILTERINGPOLICY         = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "filteringPolicy", false);
    /** Link to the User Guide - Configuring a Data Model - ImportToolbars element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_IMPORTTOOLBARS          = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "importToolbars", false);
    /** Link to the User Guide - Configuring a Data Model - Indexing element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_INDEXING                = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "indexing", false);
    /** Link to the User Guide - Configuring a Data Model - MenuButton element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_MENUBUTTON              = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "menuButton", false);
    /** Link to the User Guide - Configuring a Data Model - MenuGroup element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_MENUGROUP               = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "menuGroup", false);
    /** Link to the User Guide - Configuring a Data Model - Move element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_MOVE                    = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "move", false);
    /** Link to the User Guide - Configuring a Data Model - NodeConfidentiality element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_NODECONFIDENTIALITY      = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "nodeConfidentiality", false);
    /** Link to the User Guide - Configuring a Data Model - Separator element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_SEPARATOR               = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "separator", false);
    /** Link to the User Guide - Configuring a Data Model - subMenuItem element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_SUBMENUITEM             = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "subMenuItem", false);
    /** Link to the User Guide - Configuring a Data Model - ToolbarStructure element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_TOOLBARSTRUCTURE        = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "toolbarStructure", false);
    /** Link to the User Guide - Configuring a Data Model - Toolbars element */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS_TOOLBARS                = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "toolbars", false);
    /** Link to the User Guide - Configuring a Data Model - Extension Elements */
    public static final LinkToDocumentation USERDATAMODEL_EXTENSIONS                         = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", null, false);
    /** Link to the User Guide - Configuring a Data Model - Adding a group. */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDGROUP    = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addgroup", false);
    /** Link to the User Guide - Configuring a Data Model - Creating a table */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDTABLE    = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addtable", false);
    /** Link to the User Guide - Configuring a Data Model - Adding a field. */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDFIELD    = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addfield", false);
    /** Link to the User Guide - Configuring a Data Model - Moving a node. */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_MOVE          = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "move", false);
    /** Link to the User Guide - Configuring a Data Model - Primary Key. */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDPKEY      = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addpkey", false);
    /** Link to the User Guide - Configuring a Data Model - Removing a primary key */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_REMOVEPKEY   = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "removepkey", false);
    /** Link to the User Guide - Configuring a Data Model - Defining a primary key. */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_DEFINEPKEY   = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "definepkey", false);
    /** Link to the User Guide - Configuring a Data Model - Foreign Key. */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDFKEY      = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addfkey", false);
    /** Link to the User Guide - Configuring a Data Model - Reusable types */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_REUSABLETYPES = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "reusableTypes", false);
    /** Link to the User Guide - Configuring a Data Model - Using a reusable type in a node */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_REUSABLEUSE  = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "reusableUse", false);
    /** Link to the User Guide - Configuring a Data Model - Defining a reusable type. */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_REUSABLEDEFINE= new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "reusableDefine", false);
    /** Link to the User Guide - Configuring a Data Model - Duplicating a node. */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_DUPLICATE    = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "duplicate", false);
    /** Link to the User Guide - Configuring a Data Model - Deleting a node. */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_DELETE       = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "delete", false);
    /** Link to the User Guide - Configuring a Data Model - Using data model inclusion */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_INCLUDEDATAMODEL = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "includeDataModel", false);
    /** Link to the User Guide - Configuring a Data Model - Adding an association */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDASSOCIATION = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addAssociation", false);
    /** Link to the User Guide - Configuring a Data Model - Implementing a Data Structure. */
    public static final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE             = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", null, false);
    /** Link to the User Guide - Configuring a Data Model - Showing Notions. */
    public static final LinkToDocumentation USERDATAMODEL_INTRO_NOTIONS                      = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", "notions", false);
    /** Link to the User Guide - Configuring a Data Model - Introduction. */
    public static final LinkToDocumentation USERDATAMODEL_INTRO                              = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", null, false);
    /** Link to the User Guide - Configuring a Data Model - Navigating in the data model tree */
    public static final LinkToDocumentation USERDATAMODEL_INTRO_NAVIGATING                   = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", "navigating", false);
    /** Link to the User Guide - Configuring a Data Model - User interface */
    public static final LinkToDocumentation USERDATAMODEL_INTRO_UI                           = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", "ui", false);
    /** Link to the User Guide - Configuring a Data Model - Data Model Icons */
    public static final LinkToDocumentation USERDATAMODEL_INTRO_ICONS                        = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", "icons", false);
    /** Link to the User Guide - Configuring a Data Model - Publication modes */
    public static final LinkToDocumentation USERDATAMODEL_PUBLISH_PUB_MODES                  = new LinkToDocumentation("user_datamodel/userdatamodel_publish.html", "pub_modes", false);
    /** Link to the User Guide - Configuring a Data Model - Publishing */
    public static final LinkToDocumentation USERDATAMODEL_PUBLISH                            = new LinkToDocumentation("user_datamodel/userdatamodel_publish.html", null, false);
    /** Link to the User Guide - Configuring a Data Model - ActionButton element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_ACTIONBUTTON              = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "actionButton", false);
    /** Link to the User Guide - Configuring a Data Model - ActionMenuItem element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_ACTIONMENUITEM            = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "actionMenuItem", false);
    /** Link to the User Guide - Configuring a Data Model - Associate element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_ASSOCIATE                 = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "associate", false);
    /** Link to the User Guide - Configuring a Data Model - Delete element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_DELETE                    = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "delete", false);
    /** Link to the User Guide - Configuring a Data Model - Duplicate element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_DUPLICATE                 = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "duplicate", false);
    /** Link to the User Guide - Configuring a Data Model - ExportToolbars element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_EXPORTTOOLBARS            = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "exportToolbars", false);
    /** Link to the User Guide - Configuring a Data Model - ImportToolbars element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_IMPORTTOOLBARS            = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "importToolbars", false);
    /** Link to the User Guide - Configuring a Data Model - MenuButton element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_MENUBUTTON                = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "menuButton", false);
    /** Link to the User Guide - Configuring a Data Model - MenuGroup element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_MENUGROUP                 = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "menuGroup", false);
    /** Link to the User Guide - Configuring a Data Model - Move element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_MOVE                      = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "move", false);
    /** Link to the User Guide - Configuring a Data Model - Separator element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_SEPARATOR                 = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "separator", false);
    /** Link to the User Guide - Configuring a Data Model - subMenuItem element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_SUBMENUITEM               = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "subMenuItem", false);
    /** Link to the User Guide - Configuring a Data Model - ToolbarStructure element */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_TOOLBARSTRUCTURE          = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "toolbarStructure", false);
    /** Link to the User Guide - Configuring a Data Model - Controlling Toolbars. */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS                           = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", null, false);
    /** Link to the User Guide - Configuring a Data Model - Toolbars overview */
    public static final LinkToDocumentation USERDATAMODEL_TOOLBARS_TOOLBARS_OVERVIEW         = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "toolbars_overview", false);
    /** Link to the User Guide - Configuring a Data Model - Data Versioning. */
    public static final LinkToDocumentation USERDATAMODEL_VERSIONING                         = new LinkToDocumentation("user_datamodel/userdatamodel_versioning.html", null, false);
    /** Link to the User Guide - Configuring a Data Model - Actions related to data versioning */
    public static final LinkToDocumentation USERDATAMODEL_VERSIONING_ACTIONS                 = new LinkToDocumentation("user_datamodel/userdatamodel_versioning.html", "actions", false);
  }

  /**
   * Provides access to the different links to the documentation for the <b>user data service</b>.
   */
  @EBXInternalAPI
  public static final class USER_DATASERVICE {

    /** Link to the User Guide - Data Services - Actions related to data */
    public static final LinkToDocumentation USERDATASERVICE_ACTIONS_DATA        = new LinkToDocumentation("user_dataservice/userdataservice_actions.html", "data", false);
    /** Link to the User Guide - Data Services - Actions related to dataspaces */
    public static final LinkToDocumentation USERDATASERVICE_ACTIONS_DATASPACE   = new LinkToDocumentation("user_dataservice/userdataservice_actions.html", "dataspace", false);
    /** Link to the User Guide - Data Services - Actions related to lineage */
    public static final LinkToDocumentation USERDATASERVICE_ACTIONS_LINEAGE    = new LinkToDocumentation("user_dataservice/userdataservice_actions.html", "lineage", false);
    /** Link to the User Guide - Data Services - Actions related to workflows */
    public static final LinkToDocumentation USERDATASERVICE_ACTIONS_WORKFLOW   = new LinkToDocumentation("user_dataservice/userdataservice_actions.html", "workflow", false);
    /** Link to the User Guide - Data Services - Actions. */
    public static final LinkToDocumentation USERDATASERVICE_ACTIONS            = new LinkToDocumentation("user_dataservice/userdataservice_actions.html", null, false);
    /** Link to the User Guide - Data Services - Lineage */
    public static final LinkToDocumentation USERDATASERVICE_INTRO_LINEAGE      = new LinkToDocumentation("user_dataservice/userdataservice_intro.html", "lineage", false);
    /** Link to the User Guide - Data Services - Introduction to Data Services. */
    public static final LinkToDocumentation USERDATASERVICE_INTRO              = new LinkToDocumentation("user_dataservice/userdataservice_intro.html", null, false);
  }

  /**
   * REFERENCES holds one page-level link: the anchor is null, so INDEXING targets
   * references/indexing.html as a whole rather than a section inside it. Like the other nested
   * groups, its constant is created only when this class is first initialized. Any new
   * reference-manual link added here follows the same three-argument pattern: the path under
   * "references/", an anchor or null, and the boolean flag.
   */
  @EBXInternalAPI
  public static final class REFERENCES {

    /** Link to the Reference Manual - Indexing. */
    public static final LinkToDocumentation INDEXING = new LinkToDocumentation("references/indexing.html", null, false);
  }
}
