package com.valbenia.i18n;

import com.valbenia.build.EBXInternalAPI;

/**
 * A holder of constants only, with no instance members. Entries are grouped by the first segment
 * of their page path, one nested class per segment.
 */
@EBXInternalAPI
public final class LinksToDocumentationAdvanced {

    /**
     * Every page path in this group starts with "dsl/". A nested static class is initialized on
     * its first use, so reading a DSL constant does not build the ECE or ENGINE entries.
     */
    @EBXInternalAPI
    public static final class DSL
    {
      /**
       * Each entry takes three arguments: a page path with no leading slash, an anchor on that
       * page, and a flag that is true in every entry of this file. The constant name is the page
       * name in upper case, then the anchor after one or two underscores.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__INTRODUCTION=new LinkToDocumentation("dsl/record_permission_reference.html", "_introduction", true) ;
      /**
       * The suffixes _2 and _3 mirror the anchors "_introduction_2" and "_introduction_3". Each
       * one is a separate target on the same page, not an alias of
       * RECORD_PERMISSION_REFERENCE__INTRODUCTION.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__INTRODUCTION_2=new LinkToDocumentation("dsl/record_permission_reference.html", "_introduction_2", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__INTRODUCTION_3=new LinkToDocumentation("dsl/record_permission_reference.html", "_introduction_3", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__ROLES=new LinkToDocumentation("dsl/record_permission_reference.html", "_roles", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__FUNCTIONS=new LinkToDocumentation("dsl/record_permission_reference.html", "_functions", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__FUNCTIONS_2=new LinkToDocumentation("dsl/record_permission_reference.html", "_functions_2", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__TYPES=new LinkToDocumentation("dsl/record_permission_reference.html", "_types", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__LEXICAL_STRUCTURE=new LinkToDocumentation("dsl/record_permission_reference.html", "_lexical_structure", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__IF_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "_if_statement", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__STRING_MATCHING_FUNCTIONS=new LinkToDocumentation("dsl/record_permission_reference.html", "_string_matching_functions", true) ;
      /**
       * The anchor "roles_functions" has no leading underscore, unlike most entries on this page.
       * That is why the name uses a single underscore.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE_ROLES_FUNCTIONS=new LinkToDocumentation("dsl/record_permission_reference.html", "roles_functions", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__NULL_VALUE_MANAGEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "_null_value_management", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__LITERALS=new LinkToDocumentation("dsl/record_permission_reference.html", "_literals", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__STRING_LITERAL=new LinkToDocumentation("dsl/record_permission_reference.html", "_string_literal", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__IDENTIFIERS=new LinkToDocumentation("dsl/record_permission_reference.html", "_identifiers", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__QUOTED_IDENTIFIERS=new LinkToDocumentation("dsl/record_permission_reference.html", "_quoted_identifiers", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__KEYWORDS=new LinkToDocumentation("dsl/record_permission_reference.html", "_keywords", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__DATASPACE=new LinkToDocumentation("dsl/record_permission_reference.html", "_dataspace", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__SESSION=new LinkToDocumentation("dsl/record_permission_reference.html", "_session", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__DECIMAL_LITERAL=new LinkToDocumentation("dsl/record_permission_reference.html", "_decimal_literal", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__DATE_LITERAL=new LinkToDocumentation("dsl/record_permission_reference.html", "_date_literal", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__TIME_LITERAL=new LinkToDocumentation("dsl/record_permission_reference.html", "_time_literal", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__TIMESTAMP_LITERAL=new LinkToDocumentation("dsl/record_permission_reference.html", "_timestamp_literal", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__OPERATORS=new LinkToDocumentation("dsl/record_permission_reference.html", "_operators", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE_BODY_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "body_statement", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__THEN_OR_ELSE_BODY_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "_then_or_else_body_statement", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__RETURN_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "_return_statement", true) ;
      /**
       * This is not a duplicate of RECORD_PERMISSION_REFERENCE__RETURN_STATEMENT above. A double
       * underscore in a constant name marks an anchor that begins with "_", and a single
       * underscore marks one that does not. Both anchor strings exist side by side, so neither
       * constant can be folded into the other.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE_RETURN_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "return_statement", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__IF_THEN_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "_if_then_statement", true) ;
      /**
       * Paired with RECORD_PERMISSION_REFERENCE__IF_THEN_STATEMENT in the same way. The two names
       * differ only in the underscore count, and so do their anchors ("if_then_statement" vs
       * "_if_then_statement").
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE_IF_THEN_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "if_then_statement", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__IF_THEN_ELSE_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "_if_then_else_statement", true) ;
      /**
       * Same pairing as the IF_THEN entries: "if_then_else_statement" here,
       * "_if_then_else_statement" in the double-underscore constant.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE_IF_THEN_ELSE_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "if_then_else_statement", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE_IDENTIFIERS=new LinkToDocumentation("dsl/record_permission_reference.html", "identifiers", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__SIMPLE_FIELDS=new LinkToDocumentation("dsl/record_permission_reference.html", "_simple_fields", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__FIELD_ACCESS=new LinkToDocumentation("dsl/record_permission_reference.html", "_field_access", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__LIST_MULTI_VALUED_FIELD_ACCESS=new LinkToDocumentation("dsl/record_permission_reference.html", "_list_multi_valued_field_access", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__FOREIGN_TABLE_FIELDS=new LinkToDocumentation("dsl/record_permission_reference.html", "_foreign_table_fields", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__INDEX_EXPRESSIONS=new LinkToDocumentation("dsl/record_permission_reference.html", "_index_expressions", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__MISCELLANEOUS_FUNCTIONS=new LinkToDocumentation("dsl/record_permission_reference.html", "_miscellaneous_functions", true) ;
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__SUPPORTED_TYPES=new LinkToDocumentation("dsl/record_permission_reference.html", "_supported_types", true) ;
      /**
       * A null anchor makes this a link to the page as a whole. It is the only entry for
       * script_unit_api.html.
       */
      public static final LinkToDocumentation SCRIPT_UNIT_API=new LinkToDocumentation("dsl/script_unit_api.html", null, true) ;
    }


    /**
     * Every page path in this group starts with "ece/". The group covers three pages, each with a
     * page-level entry followed by its anchors.
     */
    @EBXInternalAPI
    public static final class ECE
    {
      /**
       * Page-level entry with a null anchor. The entries that follow add anchors on the same page,
       * and the same layout repeats for CUSTOMIZING_THE_IMAGE and RUNNING_THE_IMAGE.
       */
      public static final LinkToDocumentation BUILDING_THE_IMAGE=new LinkToDocumentation("ece/building_the_image.html", null, true) ;
      public static final LinkToDocumentation BUILDING_THE_IMAGE__OVERVIEW=new LinkToDocumentation("ece/building_the_image.html", "_overview", true) ;
      /**
       * The repeated words are intentional. The page is building_the_image.html and the anchor is
       * "_building_the_image". This is a section on that page, not the page-level link
       * BUILDING_THE_IMAGE.
       */
      public static final LinkToDocumentation BUILDING_THE_IMAGE__BUILDING_THE_IMAGE=new LinkToDocumentation("ece/building_the_image.html", "_building_the_image", true) ;
      public static final LinkToDocumentation BUILDING_THE_IMAGE__SHARING_THE_IMAGE=new LinkToDocumentation("ece/building_the_image.html", "_sharing_the_image", true) ;
      public static final LinkToDocumentation BUILDING_THE_IMAGE__TESTING_THE_IMAGE=new LinkToDocumentation("ece/building_the_image.html", "_testing_the_image", true) ;
      public static final LinkToDocumentation BUILDING_THE_IMAGE__RUNNING_THE_BATCH_INSTALLER=new LinkToDocumentation("ece/building_the_image.html", "_running_the_batch_installer", true) ;
      public static final LinkToDocumentation BUILDING_THE_IMAGE__RUNNING_THE_INTERACTIVE_INSTALLER=new LinkToDocumentation("ece/building_the_image.html", "_running_the_interactive_installer", true) ;
      public static final LinkToDocumentation BUILDING_THE_IMAGE__DOWNLOAD_INSTALLERS=new LinkToDocumentation("ece/building_the_image.html", "_download_installers", true) ;
      public static final LinkToDocumentation BUILDING_THE_IMAGE__OTHER_ARCHITECTURES_THAN_INTEL_OR_AMD=new LinkToDocumentation("ece/building_the_image.html", "_other_architectures_than_intel_or_amd", true) ;
      public static final LinkToDocumentation BUILDING_THE_IMAGE__REQUIREMENT=new LinkToDocumentation("ece/building_the_image.html", "_requirement", true) ;
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE=new LinkToDocumentation("ece/customizing_the_image.html", null, true) ;
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE__ADDING_A_NEW_JDBC_DRIVER=new LinkToDocumentation("ece/customizing_the_image.html", "_adding_a_new_jdbc_driver", true) ;
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE__ADDING_A_CUSTOM_MODULE=new LinkToDocumentation("ece/customizing_the_image.html", "_adding_a_custom_module", true) ;
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE__SETTING_DEFAULT_CONFIGURATION=new LinkToDocumentation("ece/customizing_the_image.html", "_setting_default_configuration", true) ;
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE__USER_SPECIFIED_IN_DOCKER_FILE=new LinkToDocumentation("ece/customizing_the_image.html", "_user_specified_in_docker_file", true) ;
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE__ADDING_A_NEW_LOCALE=new LinkToDocumentation("ece/customizing_the_image.html", "_adding_a_new_locale", true) ;
      /**
       * This differs from CUSTOMIZING_THE_IMAGE__ADDING_A_NEW_JDBC_DRIVER in two ways: the leading
       * underscore, and case, since this anchor keeps "JDBC" in capitals. The all-upper-case
       * constant name cannot show the anchor's case, so when adding or editing an entry, copy the
       * anchor literal rather than rebuilding it from the name.
       */
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE_ADDING_A_NEW_JDBC_DRIVER=new LinkToDocumentation("ece/customizing_the_image.html", "adding_a_new_JDBC_driver", true) ;
      /**
       * Counterpart of CUSTOMIZING_THE_IMAGE__SETTING_DEFAULT_CONFIGURATION; here the anchor has
       * no leading underscore.
       */
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE_SETTING_DEFAULT_CONFIGURATION=new LinkToDocumentation("ece/customizing_the_image.html", "setting_default_configuration", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE=new LinkToDocumentation("ece/running_the_image.html", null, true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__AUTOMATIC_REPOSITORY_INSTALLATION_ON_FIRST_LAUNCH=new LinkToDocumentation("ece/running_the_image.html", "_automatic_repository_installation_on_first_launch", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__AUTOMATIC_INITIALIZATION=new LinkToDocumentation("ece/running_the_image.html", "_automatic_initialization", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__CONTAINER_ACCESS=new LinkToDocumentation("ece/running_the_image.html", "_container_access", true) ;
      /**
       * Same page as RUNNING_THE_IMAGE__CONTAINER_ACCESS, but this anchor is "container_access"
       * without the leading underscore, so the two constants are kept apart.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE_CONTAINER_ACCESS=new LinkToDocumentation("ece/running_the_image.html", "container_access", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__LOGS_ACCESS=new LinkToDocumentation("ece/running_the_image.html", "_logs_access", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__CONFIGURATION_FILES=new LinkToDocumentation("ece/running_the_image.html", "_configuration_files", true) ;
      /**
       * The anchor "ebx_user" has no leading underscore, hence the single underscore in the name.
       * There is no double-underscore counterpart for it.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE_EBX_USER=new LinkToDocumentation("ece/running_the_image.html", "ebx_user", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__LINUX_USER_AND_GROUP=new LinkToDocumentation("ece/running_the_image.html", "_linux_user_and_group", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__VOLUMES=new LinkToDocumentation("ece/running_the_image.html", "_volumes", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__STARTING_EBX_PRODUCT_NAME=new LinkToDocumentation("ece/running_the_image.html", "_starting_ebx_product_name", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__FIRST_LAUNCH_ASSISTANT=new LinkToDocumentation("ece/running_the_image.html", "_first_launch_assistant", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__DISABLING_FIRST_LAUNCH_ASSISTANT=new LinkToDocumentation("ece/running_the_image.html", "_disabling_first_launch_assistant", true) ;
      /**
       * Single-underscore name for the anchor "automatic_installation". It is not the same target
       * as RUNNING_THE_IMAGE__AUTOMATIC_REPOSITORY_INSTALLATION_ON_FIRST_LAUNCH.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE_AUTOMATIC_INSTALLATION=new LinkToDocumentation("ece/running_the_image.html", "automatic_installation", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__DATABASE_CONNECTIVITY=new LinkToDocumentation("ece/running_the_image.html", "_database_connectivity", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__EMAIL_CONNECTIVITY=new LinkToDocumentation("ece/running_the_image.html", "_email_connectivity", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__HOST_CONFIGURATION=new LinkToDocumentation("ece/running_the_image.html", "_host_configuration", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__MEMORY_CONFIGURATION=new LinkToDocumentation("ece/running_the_image.html", "_memory_configuration", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__URL_CONFIGURATION=new LinkToDocumentation("ece/running_the_image.html", "_url_configuration", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__SUPPORT_POLICY=new LinkToDocumentation("ece/running_the_image.html", "_support_policy", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__DOCKER=new LinkToDocumentation("ece/running_the_image.html", "_docker", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__KUBERNETES=new LinkToDocumentation("ece/running_the_image.html", "_kubernetes", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__STAGING=new LinkToDocumentation("ece/running_the_image.html", "_staging", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__SUPPORTED_BROWSERS=new LinkToDocumentation("ece/running_the_image.html", "_supported_browsers", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__ENVIRONMENT_VARIABLES=new LinkToDocumentation("ece/running_the_image.html", "_environment_variables", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__FILE_EBX_CONTAINER_PROPERTIES=new LinkToDocumentation("ece/running_the_image.html", "_file_ebx_container_properties", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__FILE_EBX_DEFAULT_PROPERTIES=new LinkToDocumentation("ece/running_the_image.html", "_file_ebx_default_properties", true) ;
      public static final LinkToDocumentation RUNNING_THE_IMAGE__AUTHENTICATION_FOR_REST_SERVICES=new LinkToDocumentation("ece/running_the_image.html", "_authentication_for_rest_services", true) ;
    }


    /**
     * Every page path in this group starts with "engine/", and all entries point to a single page.
     */
    @EBXInternalAPI
    public static final class ENGINE
    {
      /**
       * Page-level entry with a null anchor for admin_frontend.html. Every other ENGINE entry
       * points to an anchor on this same page.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND=new LinkToDocumentation("engine/admin_frontend.html", null, true) ;
      /**
       * Anchors in this group are camelCase ("allowedProfiles"). The constant name upper-cases
       * them and loses the word breaks, so ADMIN_FRONTEND_ALLOWEDPROFILES cannot be turned back
       * into its anchor without this literal.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_ALLOWEDPROFILES=new LinkToDocumentation("engine/admin_frontend.html", "allowedProfiles", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_GLOBALPERMISSIONS=new LinkToDocumentation("engine/admin_frontend.html", "globalPermissions", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_MENUITEM=new LinkToDocumentation("engine/admin_frontend.html", "menuItem", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_GRAPHICAL=new LinkToDocumentation("engine/admin_frontend.html", "graphical", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_CUSTOMVIEWS=new LinkToDocumentation("engine/admin_frontend.html", "customViews", true) ;
      /**
       * The underscore inside this anchor ("customViews_permissions") looks the same in the name
       * as the separator between page and anchor. The name alone cannot tell which underscore is
       * which; only the literal can.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_CUSTOMVIEWS_PERMISSIONS=new LinkToDocumentation("engine/admin_frontend.html", "customViews_permissions", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_CUSTOMVIEWS_VIEWS=new LinkToDocumentation("engine/admin_frontend.html", "customViews_views", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_MENUITEMTYPES=new LinkToDocumentation("engine/admin_frontend.html", "menuItemTypes", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_CSSSTYLES=new LinkToDocumentation("engine/admin_frontend.html", "cssStyles", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_ACCESSIBILITYMODE=new LinkToDocumentation("engine/admin_frontend.html", "accessibilityMode", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_EXITPOLICY=new LinkToDocumentation("engine/admin_frontend.html", "exitPolicy", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_CHILDPERSPECTIVEACTIVATION=new LinkToDocumentation("engine/admin_frontend.html", "childPerspectiveActivation", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_ERGOBEHAVIOR=new LinkToDocumentation("engine/admin_frontend.html", "ergoBehavior", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_APPLICATIONLOCKING=new LinkToDocumentation("engine/admin_frontend.html", "applicationLocking", true) ;
      public static final LinkToDocumentation ADMIN_FRONTEND_AVATARINWORKFLOWPROPERTY=new LinkToDocumentation("engine/admin_frontend.html", "avatarInWorkflowProperty", true) ;
    }

}
