/*
 * Builds a fixed catalogue of documentation link values, each a public static final
 * LinkToDocumentation made from a page path such as dsl/core_logunit.html, an anchor string or
 * null, and a boolean that is true in every entry shown. The entries sit in ten nested static
 * classes, and each class holds only paths that begin with its own name in lower case, from dsl/
 * through references/. Nothing here computes or changes a link: callers read a field by its
 * qualified name, for example LinksToDocumentationAdvanced.ECE.RUNNING_THE_IMAGE__VOLUMES. Each
 * nested class creates all of its instances when the JVM first initializes that class, so reading
 * one DSL field builds every DSL entry but none of the ECE ones.
 */
package com.valbenia.i18n;

import com.valbenia.build.EBXInternalAPI;

/**
 * Has no state or behaviour of its own and only scopes the nested groups, so every link is reached
 * through a two-level name. The class is final, so a new group goes in here as a further nested
 * class rather than in a subclass. Each existing group repeats the imported annotation, and a new
 * group would need its own copy, because Java does not pass an annotation from an enclosing class
 * to its nested classes.
 */
@EBXInternalAPI
public final class LinksToDocumentationAdvanced {

    /**
     * Forty of the forty-two entries point at anchors inside dsl/record_permission_reference.html,
     * and that page has no null-anchor entry here; the last two name whole pages. Field names
     * follow the path: the folder and .html are dropped, the page name is upper-cased, and an
     * underscore plus the upper-cased anchor is appended. So "_introduction" gives
     * RECORD_PERMISSION_REFERENCE + "_" + "_INTRODUCTION", which is where the double underscore
     * comes from.
     */
    @EBXInternalAPI
    public static final class DSL
    {
      /**
       * First of three numbered introduction anchors on this page; "_introduction",
       * "_introduction_2" and "_introduction_3" are separate strings, so each of the three
       * constants carries a different anchor value.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__INTRODUCTION=new LinkToDocumentation("dsl/record_permission_reference.html", "_introduction", true) ;
      /**
       * Differs from the field above only by the "_2" suffix in both anchor and name; swapping the
       * two constants changes which anchor a caller receives, and nothing at compile time shows
       * it.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__INTRODUCTION_2=new LinkToDocumentation("dsl/record_permission_reference.html", "_introduction_2", true) ;
      /**
       * Ends the numbered run; the suffix is added to the anchor string and to the field name
       * alike, so the two stay in step.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__INTRODUCTION_3=new LinkToDocumentation("dsl/record_permission_reference.html", "_introduction_3", true) ;
      /**
       * "_roles" is not the same string as "roles_functions" further down this page; the leading
       * underscore here is why this name has a double underscore while ROLES_FUNCTIONS has a
       * single one.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__ROLES=new LinkToDocumentation("dsl/record_permission_reference.html", "_roles", true) ;
      /**
       * "_functions" pairs with "_functions_2" on the next field, in the same numbered-suffix
       * pattern as the introduction entries; they are two distinct anchors on one page.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__FUNCTIONS=new LinkToDocumentation("dsl/record_permission_reference.html", "_functions", true) ;
      /**
       * Second functions anchor; like every other DSL entry it passes true as the third argument,
       * so that flag does not vary anywhere in this group.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__FUNCTIONS_2=new LinkToDocumentation("dsl/record_permission_reference.html", "_functions_2", true) ;
      /**
       * "_types" and "_supported_types" near the end of this group are separate anchors on the
       * same page; only the SUPPORTED_ part of the field names keeps them apart.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__TYPES=new LinkToDocumentation("dsl/record_permission_reference.html", "_types", true) ;
      /**
       * Lexical-structure anchor; the literal, identifier and keyword entries after it use the
       * same page path and differ from it only in the anchor string.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__LEXICAL_STRUCTURE=new LinkToDocumentation("dsl/record_permission_reference.html", "_lexical_structure", true) ;
      /**
       * "_if_statement" is one of several if-related anchors here; the then and then-else forms
       * come in underscore and non-underscore pairs further down, but this one has no
       * non-underscore twin.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__IF_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "_if_statement", true) ;
      /**
       * A search for "functions" among this page's anchors matches five entries: this one,
       * "_functions", "_functions_2", "roles_functions" and "_miscellaneous_functions". Only exact
       * string equality separates them.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__STRING_MATCHING_FUNCTIONS=new LinkToDocumentation("dsl/record_permission_reference.html", "_string_matching_functions", true) ;
      /**
       * The first anchor on this page without a leading underscore, so page and anchor are joined
       * by a single underscore: RECORD_PERMISSION_REFERENCE + "_" + "ROLES_FUNCTIONS".
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE_ROLES_FUNCTIONS=new LinkToDocumentation("dsl/record_permission_reference.html", "roles_functions", true) ;
      /**
       * The word null here is part of the anchor text; the whole-page entries elsewhere pass a
       * Java null as the second argument, which is a different thing from this string.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__NULL_VALUE_MANAGEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "_null_value_management", true) ;
      /**
       * General literals anchor; the string, decimal, date, time and timestamp literal entries
       * later in this group each carry their own, more specific anchor on the same page.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__LITERALS=new LinkToDocumentation("dsl/record_permission_reference.html", "_literals", true) ;
      /**
       * String-literal anchor, the first of five per-type literal anchors; the decimal, date, time
       * and timestamp ones come after the keyword, dataspace and session entries, not right after
       * this one.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__STRING_LITERAL=new LinkToDocumentation("dsl/record_permission_reference.html", "_string_literal", true) ;
      /**
       * "_identifiers" has a twin, "identifiers", further down; the two constants differ only by a
       * double versus a single underscore in their names, which mirrors the leading underscore of
       * their anchors.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__IDENTIFIERS=new LinkToDocumentation("dsl/record_permission_reference.html", "_identifiers", true) ;
      /**
       * Because the anchor begins with an underscore, the field comes out as
       * PAGE__QUOTED_IDENTIFIERS with the double underscore.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__QUOTED_IDENTIFIERS=new LinkToDocumentation("dsl/record_permission_reference.html", "_quoted_identifiers", true) ;
      /**
       * The field holds nothing beyond its three constructor arguments, and reading it initializes
       * the whole DSL class if that has not yet happened.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__KEYWORDS=new LinkToDocumentation("dsl/record_permission_reference.html", "_keywords", true) ;
      /**
       * Dataspace anchor; like its neighbours it repeats the full page path string, so renaming
       * that page would mean editing all forty fields that carry it.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__DATASPACE=new LinkToDocumentation("dsl/record_permission_reference.html", "_dataspace", true) ;
      /**
       * Placed between the dataspace anchor and the decimal literal, so fields in this group are
       * in no sorted order. They have no dependencies on one another, which lets a new entry go
       * anywhere in the group.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__SESSION=new LinkToDocumentation("dsl/record_permission_reference.html", "_session", true) ;
      /**
       * Decimal-literal anchor, second of the per-type literal entries; it and the three below it
       * use the "_<type>_literal" form.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__DECIMAL_LITERAL=new LinkToDocumentation("dsl/record_permission_reference.html", "_decimal_literal", true) ;
      /**
       * Date-literal anchor; with the time and timestamp entries below it forms the date-and-time
       * set of literal anchors, each a separate string.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__DATE_LITERAL=new LinkToDocumentation("dsl/record_permission_reference.html", "_date_literal", true) ;
      /**
       * "_time_literal" and "_timestamp_literal" share the prefix "_time", so code that matched
       * anchors by prefix rather than by equality would confuse them.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__TIME_LITERAL=new LinkToDocumentation("dsl/record_permission_reference.html", "_time_literal", true) ;
      /**
       * Timestamp-literal anchor, the last of the per-type literal entries.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__TIMESTAMP_LITERAL=new LinkToDocumentation("dsl/record_permission_reference.html", "_timestamp_literal", true) ;
      /**
       * Operators anchor; the statement entries after it mix underscored and bare anchors, so the
       * field names below switch between double and single underscores.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__OPERATORS=new LinkToDocumentation("dsl/record_permission_reference.html", "_operators", true) ;
      /**
       * "body_statement" has no leading underscore and so gets a single-underscore name; unlike
       * the return and if-then anchors, it has no underscored twin.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE_BODY_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "body_statement", true) ;
      /**
       * "_then_or_else_body_statement" is its own anchor, not "body_statement" with an underscore
       * added in front.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__THEN_OR_ELSE_BODY_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "_then_or_else_body_statement", true) ;
      /**
       * "_return_statement" here and "return_statement" on the next field are two distinct anchors
       * on the same page; the double versus single underscore in the names is all that tells the
       * constants apart.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__RETURN_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "_return_statement", true) ;
      /**
       * Bare twin of the field above; each of the two gives a different anchor string, so they
       * cannot be used in place of each other.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE_RETURN_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "return_statement", true) ;
      /**
       * First of two if-then pairs; the underscored "_if_then_statement" here and the bare
       * "if_then_statement" next differ by one character in both anchor and name.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__IF_THEN_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "_if_then_statement", true) ;
      /**
       * Bare twin of the underscored if-then anchor; its single-underscore name comes straight
       * from the missing leading underscore.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE_IF_THEN_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "if_then_statement", true) ;
      /**
       * "_if_then_else_statement" contains "_if_then_" as well, but it is a third, separate anchor
       * and does not extend the if-then pair above.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__IF_THEN_ELSE_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "_if_then_else_statement", true) ;
      /**
       * Bare twin of the if-then-else anchor, the last of the underscore and non-underscore pairs
       * among the statement entries.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE_IF_THEN_ELSE_STATEMENT=new LinkToDocumentation("dsl/record_permission_reference.html", "if_then_else_statement", true) ;
      /**
       * "identifiers" without a leading underscore is separate from "_identifiers" earlier in this
       * group, and that is where the single underscore in this name comes from.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE_IDENTIFIERS=new LinkToDocumentation("dsl/record_permission_reference.html", "identifiers", true) ;
      /**
       * Simple-fields anchor, first of the field-access entries; from here to the end of the
       * record-permission entries, every anchor starts with an underscore.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__SIMPLE_FIELDS=new LinkToDocumentation("dsl/record_permission_reference.html", "_simple_fields", true) ;
      /**
       * "_field_access" is also a substring of "_list_multi_valued_field_access" on the next
       * field; each constant holds its full anchor, so comparing by equality keeps them apart.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__FIELD_ACCESS=new LinkToDocumentation("dsl/record_permission_reference.html", "_field_access", true) ;
      /**
       * Longest anchor among the field-access entries; the field name is that anchor upper-cased
       * word for word after the page prefix and double underscore.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__LIST_MULTI_VALUED_FIELD_ACCESS=new LinkToDocumentation("dsl/record_permission_reference.html", "_list_multi_valued_field_access", true) ;
      /**
       * Foreign-table-fields anchor; as with the others, the name is just the upper-cased anchor
       * added after the page name.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__FOREIGN_TABLE_FIELDS=new LinkToDocumentation("dsl/record_permission_reference.html", "_foreign_table_fields", true) ;
      /**
       * Index-expressions anchor; the field holds only the shared page path and this anchor, with
       * the flag set to true as in every entry here.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__INDEX_EXPRESSIONS=new LinkToDocumentation("dsl/record_permission_reference.html", "_index_expressions", true) ;
      /**
       * Miscellaneous-functions anchor, the fifth anchor on this page whose text contains
       * "functions".
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__MISCELLANEOUS_FUNCTIONS=new LinkToDocumentation("dsl/record_permission_reference.html", "_miscellaneous_functions", true) ;
      /**
       * Supported-types anchor and the last record-permission entry; "_types" earlier on the page
       * is a different anchor.
       */
      public static final LinkToDocumentation RECORD_PERMISSION_REFERENCE__SUPPORTED_TYPES=new LinkToDocumentation("dsl/record_permission_reference.html", "_supported_types", true) ;
      /**
       * Whole-page entry: the second argument is null, so this constant names
       * dsl/script_unit_api.html with no anchor. Its name drops the folder and .html and has no
       * anchor part, which leaves just SCRIPT_UNIT_API.
       */
      public static final LinkToDocumentation SCRIPT_UNIT_API=new LinkToDocumentation("dsl/script_unit_api.html", null, true) ;
      /**
       * Second whole-page entry, for a different page in dsl/; this group has no anchored entries
       * for either script_unit_api or core_logunit.
       */
      public static final LinkToDocumentation CORE_LOGUNIT=new LinkToDocumentation("dsl/core_logunit.html", null, true) ;
    }


    /**
     * Holds forty-six entries for three pages under ece/: ten for building_the_image.html, eight
     * for customizing_the_image.html and twenty-eight for running_the_image.html. Each page begins
     * with a null-anchor entry named after the page alone, followed by its anchored entries. Those
     * follow the same naming rule as DSL, so an anchor with a leading underscore gives a double
     * underscore.
     */
    @EBXInternalAPI
    public static final class ECE
    {
      /**
       * Whole-page entry heading the ten entries that share this path; unlike the DSL
       * record-permission page, this page has a null-anchor form as well as anchored ones.
       */
      public static final LinkToDocumentation BUILDING_THE_IMAGE=new LinkToDocumentation("ece/building_the_image.html", null, true) ;
      /**
       * "_overview" anchor on the building page; an anchor with the same text on another page is
       * still a different link, because the path differs.
       */
      public static final LinkToDocumentation BUILDING_THE_IMAGE__OVERVIEW=new LinkToDocumentation("ece/building_the_image.html", "_overview", true) ;
      /**
       * The anchor "_building_the_image" repeats the page name, so BUILDING_THE_IMAGE appears
       * twice in the field name, joined by the double underscore that the leading underscore
       * produces.
       */
      public static final LinkToDocumentation BUILDING_THE_IMAGE__BUILDING_THE_IMAGE=new LinkToDocumentation("ece/building_the_image.html", "_building_the_image", true) ;
      /**
       * Sharing-the-image anchor, placed between the build and test anchors on the same page.
       */
      public static final LinkToDocumentation BUILDING_THE_IMAGE__SHARING_THE_IMAGE=new LinkToDocumentation("ece/building_the_image.html", "_sharing_the_image", true) ;
      /**
       * Testing-the-image anchor; the constant holds only path, anchor and flag and has no link to
       * the entries around it.
       */
      public static final LinkToDocumentation BUILDING_THE_IMAGE__TESTING_THE_IMAGE=new LinkToDocumentation("ece/building_the_image.html", "_testing_the_image", true) ;
      /**
       * Batch-installer anchor; it and the interactive-installer entry next are two separate
       * anchors, each its own constant.
       */
      public static final LinkToDocumentation BUILDING_THE_IMAGE__RUNNING_THE_BATCH_INSTALLER=new LinkToDocumentation("ece/building_the_image.html", "_running_the_batch_installer", true) ;
      /**
       * Interactive-installer anchor, the counterpart of the batch one above on the same page.
       */
      public static final LinkToDocumentation BUILDING_THE_IMAGE__RUNNING_THE_INTERACTIVE_INSTALLER=new LinkToDocumentation("ece/building_the_image.html", "_running_the_interactive_installer", true) ;
      /**
       * Download-installers anchor, a different string from both installer-running anchors above.
       */
      public static final LinkToDocumentation BUILDING_THE_IMAGE__DOWNLOAD_INSTALLERS=new LinkToDocumentation("ece/building_the_image.html", "_download_installers", true) ;
      /**
       * Anchor for other processor architectures; the name spells out the anchor in full after the
       * page prefix, which makes it the longest field name for this page.
       */
      public static final LinkToDocumentation BUILDING_THE_IMAGE__OTHER_ARCHITECTURES_THAN_INTEL_OR_AMD=new LinkToDocumentation("ece/building_the_image.html", "_other_architectures_than_intel_or_amd", true) ;
      /**
       * Requirement anchor, the last of the ten building-page entries.
       */
      public static final LinkToDocumentation BUILDING_THE_IMAGE__REQUIREMENT=new LinkToDocumentation("ece/building_the_image.html", "_requirement", true) ;
      /**
       * Whole-page entry for the customization page, heading its eight entries.
       */
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE=new LinkToDocumentation("ece/customizing_the_image.html", null, true) ;
      /**
       * "_adding_a_new_jdbc_driver" is all lower case. A later constant uses
       * "adding_a_new_JDBC_driver", with JDBC in capitals and no leading underscore, and as Java
       * strings the two are not equal.
       */
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE__ADDING_A_NEW_JDBC_DRIVER=new LinkToDocumentation("ece/customizing_the_image.html", "_adding_a_new_jdbc_driver", true) ;
      /**
       * Custom-module anchor; this page has only this one form of it, with the leading underscore.
       */
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE__ADDING_A_CUSTOM_MODULE=new LinkToDocumentation("ece/customizing_the_image.html", "_adding_a_custom_module", true) ;
      /**
       * "_setting_default_configuration" has a bare twin, "setting_default_configuration", four
       * fields below.
       */
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE__SETTING_DEFAULT_CONFIGURATION=new LinkToDocumentation("ece/customizing_the_image.html", "_setting_default_configuration", true) ;
      /**
       * The name upper-cases the anchor word for word after the page prefix and double underscore.
       */
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE__USER_SPECIFIED_IN_DOCKER_FILE=new LinkToDocumentation("ece/customizing_the_image.html", "_user_specified_in_docker_file", true) ;
      /**
       * New-locale anchor, the last underscored anchor on this page; the two entries after it have
       * no leading underscore.
       */
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE__ADDING_A_NEW_LOCALE=new LinkToDocumentation("ece/customizing_the_image.html", "_adding_a_new_locale", true) ;
      /**
       * Mixed-case twin of the JDBC-driver entry above: the anchor keeps JDBC in capitals and has
       * no leading underscore, so the name uses a single underscore. Field names are all upper
       * case, so that one underscore is the only visible difference between the two constants.
       */
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE_ADDING_A_NEW_JDBC_DRIVER=new LinkToDocumentation("ece/customizing_the_image.html", "adding_a_new_JDBC_driver", true) ;
      /**
       * Bare twin of "_setting_default_configuration"; as with the JDBC pair, the single versus
       * double underscore is all that separates the two constant names.
       */
      public static final LinkToDocumentation CUSTOMIZING_THE_IMAGE_SETTING_DEFAULT_CONFIGURATION=new LinkToDocumentation("ece/customizing_the_image.html", "setting_default_configuration", true) ;
      /**
       * Whole-page entry for the running page, which has the most entries in this group: this one
       * plus twenty-seven anchored ones.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE=new LinkToDocumentation("ece/running_the_image.html", null, true) ;
      /**
       * Anchor for automatic repository installation on first launch; the bare anchor
       * "automatic_installation" later on this page is a different string.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__AUTOMATIC_REPOSITORY_INSTALLATION_ON_FIRST_LAUNCH=new LinkToDocumentation("ece/running_the_image.html", "_automatic_repository_installation_on_first_launch", true) ;
      /**
       * Automatic-initialization anchor, distinct from the two installation anchors on this page.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__AUTOMATIC_INITIALIZATION=new LinkToDocumentation("ece/running_the_image.html", "_automatic_initialization", true) ;
      /**
       * "_container_access" has a bare twin on the next field; the two differ by the leading
       * underscore in the anchor and by one underscore in the field name.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__CONTAINER_ACCESS=new LinkToDocumentation("ece/running_the_image.html", "_container_access", true) ;
      /**
       * Bare twin of the container-access anchor above, so its name has a single underscore.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE_CONTAINER_ACCESS=new LinkToDocumentation("ece/running_the_image.html", "container_access", true) ;
      /**
       * Logs-access anchor; unlike container access, it has no bare twin.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__LOGS_ACCESS=new LinkToDocumentation("ece/running_the_image.html", "_logs_access", true) ;
      /**
       * Configuration-files anchor; the two per-file anchors near the end of this page are
       * separate strings from this one.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__CONFIGURATION_FILES=new LinkToDocumentation("ece/running_the_image.html", "_configuration_files", true) ;
      /**
       * This anchor has no leading underscore, so its name uses a single underscore; it is a
       * different anchor from the user-and-group one on the next field.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE_EBX_USER=new LinkToDocumentation("ece/running_the_image.html", "ebx_user", true) ;
      /**
       * Linux user-and-group anchor; it is underscored, so the name has a double underscore.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__LINUX_USER_AND_GROUP=new LinkToDocumentation("ece/running_the_image.html", "_linux_user_and_group", true) ;
      /**
       * Volumes anchor; the field carries no volume data, only the path and the anchor.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__VOLUMES=new LinkToDocumentation("ece/running_the_image.html", "_volumes", true) ;
      /**
       * Startup anchor; the field name is the anchor upper-cased word for word, including its
       * final PRODUCT_NAME part.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__STARTING_EBX_PRODUCT_NAME=new LinkToDocumentation("ece/running_the_image.html", "_starting_ebx_product_name", true) ;
      /**
       * First-launch-assistant anchor; the next field's anchor adds a "disabling_" prefix and is a
       * separate string.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__FIRST_LAUNCH_ASSISTANT=new LinkToDocumentation("ece/running_the_image.html", "_first_launch_assistant", true) ;
      /**
       * Anchor for disabling the first-launch assistant; it contains the previous field's anchor
       * text after its own prefix.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__DISABLING_FIRST_LAUNCH_ASSISTANT=new LinkToDocumentation("ece/running_the_image.html", "_disabling_first_launch_assistant", true) ;
      /**
       * Bare anchor "automatic_installation" with a single-underscore name; it is not a twin of
       * the longer "_automatic_repository_installation_on_first_launch" earlier on this page.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE_AUTOMATIC_INSTALLATION=new LinkToDocumentation("ece/running_the_image.html", "automatic_installation", true) ;
      /**
       * Database-connectivity anchor, the first of two connectivity anchors on this page.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__DATABASE_CONNECTIVITY=new LinkToDocumentation("ece/running_the_image.html", "_database_connectivity", true) ;
      /**
       * Email-connectivity anchor; together with the database entry above, these are two separate
       * anchors.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__EMAIL_CONNECTIVITY=new LinkToDocumentation("ece/running_the_image.html", "_email_connectivity", true) ;
      /**
       * Host-configuration anchor; the memory and URL entries below use the same
       * "_<topic>_configuration" form.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__HOST_CONFIGURATION=new LinkToDocumentation("ece/running_the_image.html", "_host_configuration", true) ;
      /**
       * Memory-configuration anchor, the second of the three topic configuration anchors.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__MEMORY_CONFIGURATION=new LinkToDocumentation("ece/running_the_image.html", "_memory_configuration", true) ;
      /**
       * URL is upper case in the name only because every field name is upper-cased; the anchor
       * itself stays lower case.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__URL_CONFIGURATION=new LinkToDocumentation("ece/running_the_image.html", "_url_configuration", true) ;
      /**
       * Support-policy anchor; the three entries after it are short single-word anchors.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__SUPPORT_POLICY=new LinkToDocumentation("ece/running_the_image.html", "_support_policy", true) ;
      /**
       * Single-word anchor; the field name is just the page prefix, a double underscore and the
       * upper-cased word.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__DOCKER=new LinkToDocumentation("ece/running_the_image.html", "_docker", true) ;
      /**
       * Another single-word anchor; like the one above it starts with an underscore, which is why
       * both names contain a double underscore.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__KUBERNETES=new LinkToDocumentation("ece/running_the_image.html", "_kubernetes", true) ;
      /**
       * Staging anchor, the third short anchor in this run.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__STAGING=new LinkToDocumentation("ece/running_the_image.html", "_staging", true) ;
      /**
       * Supported-browsers anchor; it shares the "_supported_" start with DSL's
       * "_supported_types", but the paths differ, so the two are unrelated.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__SUPPORTED_BROWSERS=new LinkToDocumentation("ece/running_the_image.html", "_supported_browsers", true) ;
      /**
       * Environment-variables anchor; the two file anchors after it are on the same page and are
       * separate strings.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__ENVIRONMENT_VARIABLES=new LinkToDocumentation("ece/running_the_image.html", "_environment_variables", true) ;
      /**
       * Anchor for the container properties file; it differs from the next field's anchor only in
       * one middle word, container versus default.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__FILE_EBX_CONTAINER_PROPERTIES=new LinkToDocumentation("ece/running_the_image.html", "_file_ebx_container_properties", true) ;
      /**
       * Default-properties-file anchor, the counterpart of the container one above.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__FILE_EBX_DEFAULT_PROPERTIES=new LinkToDocumentation("ece/running_the_image.html", "_file_ebx_default_properties", true) ;
      /**
       * REST-service authentication anchor and the last ECE entry; a new running-page anchor added
       * after it touches no other field.
       */
      public static final LinkToDocumentation RUNNING_THE_IMAGE__AUTHENTICATION_FOR_REST_SERVICES=new LinkToDocumentation("ece/running_the_image.html", "_authentication_for_rest_services", true) ;
    }


    /**
     * Holds twenty-four entries for seven pages under engine/. engine/admin_frontend.html has a
     * null-anchor entry and sixteen anchored ones, engine/d3.html and engine/scheduler.html each
     * have a null-anchor entry, and the other four pages appear only through one anchored entry
     * each. No anchor here starts with an underscore, so every name joins page and anchor with one
     * underscore: "allowedProfiles" gives ADMIN_FRONTEND + "_" + "ALLOWEDPROFILES".
     */
    @EBXInternalAPI
    public static final class ENGINE
    {
      /**
       * Whole-page entry for the admin frontend page, heading its seventeen entries.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND=new LinkToDocumentation("engine/admin_frontend.html", null, true) ;
      /**
       * Upper-casing the camelCase anchor "allowedProfiles" removes the word break, so the name
       * ALLOWEDPROFILES no longer shows where one word ends.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_ALLOWEDPROFILES=new LinkToDocumentation("engine/admin_frontend.html", "allowedProfiles", true) ;
      /**
       * Global-permissions anchor, distinct from the "customViews_permissions" anchor a few fields
       * down.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_GLOBALPERMISSIONS=new LinkToDocumentation("engine/admin_frontend.html", "globalPermissions", true) ;
      /**
       * "menuItem" here and "menuItemTypes" further down are separate anchors; the second only
       * starts with the first.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_MENUITEM=new LinkToDocumentation("engine/admin_frontend.html", "menuItem", true) ;
      /**
       * Graphical anchor, a single lower-case word, so its name part is just GRAPHICAL.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_GRAPHICAL=new LinkToDocumentation("engine/admin_frontend.html", "graphical", true) ;
      /**
       * "customViews" is the start of two more anchors below, "customViews_permissions" and
       * "customViews_views", and each of the three is its own string.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_CUSTOMVIEWS=new LinkToDocumentation("engine/admin_frontend.html", "customViews", true) ;
      /**
       * The underscore inside "customViews_permissions" carries into the name, so
       * CUSTOMVIEWS_PERMISSIONS looks like a page-plus-anchor split but is all anchor.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_CUSTOMVIEWS_PERMISSIONS=new LinkToDocumentation("engine/admin_frontend.html", "customViews_permissions", true) ;
      /**
       * Second customViews sub-anchor, in the same inner-underscore form as the permissions one.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_CUSTOMVIEWS_VIEWS=new LinkToDocumentation("engine/admin_frontend.html", "customViews_views", true) ;
      /**
       * "menuItemTypes" extends "menuItem" above; code that matched by prefix instead of equality
       * would find both.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_MENUITEMTYPES=new LinkToDocumentation("engine/admin_frontend.html", "menuItemTypes", true) ;
      /**
       * Upper-casing "cssStyles" gives CSSSTYLES, with three S's in a row in the name.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_CSSSTYLES=new LinkToDocumentation("engine/admin_frontend.html", "cssStyles", true) ;
      /**
       * Accessibility-mode anchor; like its neighbours it has no leading underscore, so the name
       * uses one underscore.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_ACCESSIBILITYMODE=new LinkToDocumentation("engine/admin_frontend.html", "accessibilityMode", true) ;
      /**
       * Exit-policy anchor; entries on this page are not sorted, so a field's position is no guide
       * to its anchor.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_EXITPOLICY=new LinkToDocumentation("engine/admin_frontend.html", "exitPolicy", true) ;
      /**
       * Child-perspective-activation anchor; other perspective-related anchors sit in other
       * groups, each on its own page path.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_CHILDPERSPECTIVEACTIVATION=new LinkToDocumentation("engine/admin_frontend.html", "childPerspectiveActivation", true) ;
      /**
       * The name is the anchor "ergoBehavior" as it stands, upper-cased to ERGOBEHAVIOR.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_ERGOBEHAVIOR=new LinkToDocumentation("engine/admin_frontend.html", "ergoBehavior", true) ;
      /**
       * Application-locking anchor, merged into one word, APPLICATIONLOCKING, in the name.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_APPLICATIONLOCKING=new LinkToDocumentation("engine/admin_frontend.html", "applicationLocking", true) ;
      /**
       * "avatarInWorkflowProperty" is a different anchor from "avatar" in USER_INTRODUCTION, which
       * is on user_introduction/gui.html.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_AVATARINWORKFLOWPROPERTY=new LinkToDocumentation("engine/admin_frontend.html", "avatarInWorkflowProperty", true) ;
      /**
       * Recommended-perspectives anchor, the last admin frontend entry.
       */
      public static final LinkToDocumentation ADMIN_FRONTEND_RECOMMENDEDPERSPECTIVES=new LinkToDocumentation("engine/admin_frontend.html", "recommendedPerspectives", true) ;
      /**
       * Only entry for engine/admin_other.html, and it has an anchor; this group has no
       * null-anchor entry for that page.
       */
      public static final LinkToDocumentation ADMIN_OTHER_EVENTBROKER=new LinkToDocumentation("engine/admin_other.html", "eventBroker", true) ;
      /**
       * The anchor "admin_teamup_tags" repeats the page name admin_teamup, so ADMIN_TEAMUP appears
       * twice in the field name: the page part, then the anchor part after one underscore. It is
       * not USER_TEAMUP.USERTEAMUP_TAGS, which names a whole page under user_teamup/.
       */
      public static final LinkToDocumentation ADMIN_TEAMUP_ADMIN_TEAMUP_TAGS=new LinkToDocumentation("engine/admin_teamup.html", "admin_teamup_tags", true) ;
      /**
       * Only entry for engine/admin_workflow.html; its "interactions" anchor has no whole-page
       * counterpart here.
       */
      public static final LinkToDocumentation ADMIN_WORKFLOW_INTERACTIONS=new LinkToDocumentation("engine/admin_workflow.html", "interactions", true) ;
      /**
       * Null second argument, so the name is the bare page name with no anchor part, following the
       * same rule as the other null-anchor entries.
       */
      public static final LinkToDocumentation D3=new LinkToDocumentation("engine/d3.html", null, true) ;
      /**
       * Anchor on engine/d3_admin.html, a different page from the one above; the name has the page
       * part D3_ADMIN followed by the upper-cased anchor.
       */
      public static final LinkToDocumentation D3_ADMIN_D3SUPERVISION=new LinkToDocumentation("engine/d3_admin.html", "d3Supervision", true) ;
      /**
       * Whole-page entry for the scheduler page, paired with one anchored entry on the next field.
       */
      public static final LinkToDocumentation SCHEDULER=new LinkToDocumentation("engine/scheduler.html", null, true) ;
      /**
       * Last ENGINE entry; it shares its path with the field above and differs only in the anchor,
       * this string instead of null.
       */
      public static final LinkToDocumentation SCHEDULER_CRONEXPRESSION=new LinkToDocumentation("engine/scheduler.html", "cronExpression", true) ;
    }

  /** User Data Model Topics */
  @EBXInternalAPI
  static final public class USER_DATAMODEL
  {
    // *************************************************************************
    // * USER_DATAMODEL / INTRO
    // *************************************************************************

    /**
     * User Data Model Introduction. <strong>Link to:</strong> user_datamodel/userdatamodel_intro.html
     */
    static public final LinkToDocumentation USERDATAMODEL_INTRO = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", null, true);

    /**
     * User Data Model Introduction.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_intro.html
     * <strong>Anchor:</strong> ui
     */
    static public final LinkToDocumentation USERDATAMODEL_INTRO_UI = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", "ui", true);

    /**
     * User Data Model Introduction.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_intro.html
     * <strong>Anchor:</strong> navigating
     */
    static public final LinkToDocumentation USERDATAMODEL_INTRO_NAVIGATING = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", "navigating", true);

    /**
     * User Data Model Introduction.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_intro.html
     * <strong>Anchor:</strong> notions
     */
    static public final LinkToDocumentation USERDATAMODEL_INTRO_NOTIONS = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", "notions", true);

    /**
     * User Data Model Introduction.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_intro.html
     * <strong>Anchor:</strong> icons
     */
    static public final LinkToDocumentation USERDATAMODEL_INTRO_ICONS = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", "icons", true);

    // *************************************************************************
    // * USER_DATAMODEL / CREATE
    // *************************************************************************

    /**
     * User Data Model Create.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_create.html
     */
    static public final LinkToDocumentation USERDATAMODEL_CREATE = new LinkToDocumentation("user_datamodel/userdatamodel_create.html", null, true);

    // *************************************************************************
    // * USER_DATAMODEL / ACTIONS
    // *************************************************************************

    /**
     * User Data Model Actions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_actions.html
     */
    static public final LinkToDocumentation USERDATAMODEL_ACTIONS = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", null, true);

    /**
     * User Data Model Actions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_actions.html
     * <strong>Anchor:</strong> validation
     */
    static public final LinkToDocumentation USERDATAMODEL_ACTIONS_VALIDATION = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", "validation", true);

    /**
     * User Data Model Actions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_actions.html
     * <strong>Anchor:</strong> deletion
     */
    static public final LinkToDocumentation USERDATAMODEL_ACTIONS_DELETION = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", "deletion", true);

    /**
     * User Data Model Actions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_actions.html
     * <strong>Anchor:</strong> duplicate_model
     */
    static public final LinkToDocumentation USERDATAMODEL_ACTIONS_DUPLICATE_MODEL = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", "duplicate_model", true);

    /**
     * User Data Model Actions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_actions.html
     * <strong>Anchor:</strong> xsdImportExport
     */
    static public final LinkToDocumentation USERDATAMODEL_ACTIONS_XSDIMPORTEXPORT = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", "xsdImportExport", true);

    // *************************************************************************
    // * USER_DATAMODEL / CONFIGURING
    // *************************************************************************

    /**
     * User Data Model Configuring.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_configuring.html
     */
    static public final LinkToDocumentation USERDATAMODEL_CONFIGURING = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", null, true);

    /**
     * User Data Model Configuring.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_configuring.html
     * <strong>Anchor:</strong> information
     */
    static public final LinkToDocumentation USERDATAMODEL_CONFIGURING_INFORMATION = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "information", true);

    /**
     * User Data Model Configuring.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_configuring.html
     * <strong>Anchor:</strong> configuration
     */
    static public final LinkToDocumentation USERDATAMODEL_CONFIGURING_CONFIGURATION = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "configuration", true);

    /**
     * User Data Model Configuring.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_configuring.html
     * <strong>Anchor:</strong> permissions
     */
    static public final LinkToDocumentation USERDATAMODEL_CONFIGURING_PERMISSIONS = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "permissions", true);

    /**
     * User Data Model Configuring.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_configuring.html
     * <strong>Anchor:</strong> includemodel
     */
    static public final LinkToDocumentation USERDATAMODEL_CONFIGURING_INCLUDEMODEL = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "includemodel", true);

    /**
     * User Data Model Configuring.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_configuring.html
     * <strong>Anchor:</strong> addons
     */
    static public final LinkToDocumentation USERDATAMODEL_CONFIGURING_ADDONS = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "addons", true);

    // *************************************************************************
    // * USER_DATAMODEL / IMPLEMENTDATASTRUCTURE
    // *************************************************************************

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", null, true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> addgroup
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDGROUP = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addgroup", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> addtable
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDTABLE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addtable", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> addfield
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDFIELD = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addfield", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> definepkey
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_DEFINEPKEY = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "definepkey", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> addpkey
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDPKEY = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addpkey", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> removepkey
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_REMOVEPKEY = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "removepkey", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> addfkey
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDFKEY = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addfkey", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> duplicate
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_DUPLICATE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "duplicate", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> delete
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_DELETE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "delete", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> move
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_MOVE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "move", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> includeDataModel
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_INCLUDEDATAMODEL = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "includeDataModel", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> reusableDefine
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_REUSABLEDEFINE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "reusableDefine", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> reusableTypes
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_REUSABLETYPES = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "reusableTypes", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> reusableUse
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_REUSABLEUSE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "reusableUse", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> addAssociation
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDASSOCIATION = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addAssociation", true);

    // *************************************************************************
    // * USER_DATAMODEL / ELEMENTPROPERTIES
    // *************************************************************************

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", null, true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> common
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_COMMON = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "common", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> validationRules
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_VALIDATIONRULES = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "validationRules", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> computationrules
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_COMPUTATIONRULES = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "computationrules", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> defaultValue
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_DEFAULTVALUE = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "defaultValue", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> defaultView
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_DEFAULTVIEW = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "defaultView", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> default_view
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_DEFAULT_VIEW = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "default_view", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> AdvancedPropertiesFields
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_ADVANCEDPROPERTIESFIELDS = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "AdvancedPropertiesFields", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> Widget
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_WIDGET = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "Widget", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> Combobox_selector
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_COMBOBOX_SELECTOR = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "Combobox_selector", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> access_props
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_ACCESS_PROPS = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "access_props", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> node_cat
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_NODE_CAT = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "node_cat", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> rendering
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_RENDERING = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "rendering", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> transform_export
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_TRANSFORM_EXPORT = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "transform_export", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> table
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_TABLE = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "table", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> advanced_props
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_ADVANCED_PROPS = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "advanced_props", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> ui_bean
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_UI_BEAN = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "ui_bean", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> toolbars
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_TOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "toolbars", true);

    // *************************************************************************
    // * USER_DATAMODEL / ELEMENTCONTROLS
    // *************************************************************************

    /**
     * User Data Model Element Controls.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementcontrols.html
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTCONTROLS = new LinkToDocumentation("user_datamodel/userdatamodel_elementcontrols.html", null, true);

    /**
     * User Data Model Element Controls.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementcontrols.html
     * <strong>Anchor:</strong> advanced
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTCONTROLS_ADVANCED = new LinkToDocumentation("user_datamodel/userdatamodel_elementcontrols.html", "advanced", true);

    /**
     * User Data Model Element Controls.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementcontrols.html
     * <strong>Anchor:</strong> constraint
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTCONTROLS_CONSTRAINT = new LinkToDocumentation("user_datamodel/userdatamodel_elementcontrols.html", "constraint", true);

    /**
     * User Data Model Element Controls.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementcontrols.html
     * <strong>Anchor:</strong> simple
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTCONTROLS_SIMPLE = new LinkToDocumentation("user_datamodel/userdatamodel_elementcontrols.html", "simple", true);

    // *************************************************************************
    // * USER_DATAMODEL / TOOLBARS
    // *************************************************************************

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", null, true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> toolbars_overview
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_TOOLBARS_OVERVIEW = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "toolbars_overview", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> actionButton
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_ACTIONBUTTON = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "actionButton", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> menuButton
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_MENUBUTTON = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "menuButton", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> menuGroup
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_MENUGROUP = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "menuGroup", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> actionMenuItem
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_ACTIONMENUITEM = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "actionMenuItem", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> toolbarStructure
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_TOOLBARSTRUCTURE = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "toolbarStructure", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> subMenuItem
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_SUBMENUITEM = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "subMenuItem", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> separator
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_SEPARATOR = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "separator", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> associate
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_ASSOCIATE = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "associate", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> duplicate
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_DUPLICATE = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "duplicate", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> delete
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_DELETE = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "delete", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> exportToolbars
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_EXPORTTOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "exportToolbars", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> importToolbars
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_IMPORTTOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "importToolbars", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> move
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_MOVE = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "move", true);

    // *************************************************************************
    // * USER_DATAMODEL / VERSIONING
    // *************************************************************************

    /**
     * User Data Model Versioning.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_versioning.html
     */
    static public final LinkToDocumentation USERDATAMODEL_VERSIONING = new LinkToDocumentation("user_datamodel/userdatamodel_versioning.html", null, true);

    /**
     * User Data Model Versioning.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_versioning.html
     * <strong>Anchor:</strong> actions
     */
    static public final LinkToDocumentation USERDATAMODEL_VERSIONING_ACTIONS = new LinkToDocumentation("user_datamodel/userdatamodel_versioning.html", "actions", true);

    // *************************************************************************
    // * USER_DATAMODEL / EXTENSIONS
    // *************************************************************************

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", null, true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> nodeConfidentiality
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_NODECONFIDENTIALITY = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "nodeConfidentiality", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> actionButton
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_ACTIONBUTTON = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "actionButton", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> menuButton
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_MENUBUTTON = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "menuButton", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> menuGroup
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_MENUGROUP = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "menuGroup", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> actionMenuItem
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_ACTIONMENUITEM = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "actionMenuItem", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> separator
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_SEPARATOR = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "separator", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> subMenuItem
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_SUBMENUITEM = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "subMenuItem", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> associate
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_ASSOCIATE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "associate", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> duplicate
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_DUPLICATE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "duplicate", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> delete
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_DELETE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "delete", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> move
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_MOVE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "move", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> toolbars
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_TOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "toolbars", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> toolbarStructure
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_TOOLBARSTRUCTURE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "toolbarStructure", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> exportToolbars
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_EXPORTTOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "exportToolbars", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> importToolbars
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_IMPORTTOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "importToolbars", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> businessObjectStructure
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_BUSINESSOBJECTSTRUCTURE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "businessObjectStructure", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> businessObjects
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_BUSINESSOBJECTS = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "businessObjects", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> entityMappings
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_ENTITYMAPPINGS = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "entityMappings", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> indexing
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_INDEXING = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "indexing", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> filteringPolicy
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_FILTERINGPOLICY = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "filteringPolicy", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> configuration
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_CONFIGURATION = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "configuration", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> replication
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_REPLICATION = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "replication", true);

    // *************************************************************************
    // * USER_DATAMODEL / PUBLISH
    // *************************************************************************

    /**
     * User Data Model Publishing Data Models.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_publish.html
     */
    static public final LinkToDocumentation USERDATAMODEL_PUBLISH = new LinkToDocumentation("user_datamodel/userdatamodel_publish.html", null, true);

    /**
     * User Data Model Publishing Data Models.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_publish.html
     * <strong>Anchor:</strong> pub_modes
     */
    static public final LinkToDocumentation USERDATAMODEL_PUBLISH_PUB_MODES = new LinkToDocumentation("user_datamodel/userdatamodel_publish.html", "pub_modes", true);

    /**
     * User Data Model Publishing Data Models.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_publish.html
     * <strong>Anchor:</strong> create_publication
     */
    static public final LinkToDocumentation USERDATAMODEL_PUBLISH_CREATE_PUBLICATION = new LinkToDocumentation("user_datamodel/userdatamodel_publish.html", "create_publication", true);


    /**
     * User Data Model Publishing Data Models.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_publish.html
     * <strong>Anchor:</strong> create_publication_cloud
     */
    static public final LinkToDocumentation USERDATAMODEL_PUBLISH_CREATE_PUBLICATION_CLOUD = new LinkToDocumentation("user_datamodel/userdatamodel_publish.html", "create_publication_cloud", true);
  }

    /**
     * Links to the Embedded Help for Workflow Model.
     */
    @EBXInternalAPI
    public static final class WORKFLOW
    {
        /**
         * Whole-page entry for workflow/workflowmodel.html. Every field in this group uses that
         * one path, and the eleven anchored fields after it are in alphabetical order of anchor,
         * ignoring case.
         */
        public static final LinkToDocumentation WORKFLOWMODEL =
            new LinkToDocumentation("workflow/workflowmodel.html", null, true);

        /**
         * First anchored entry; "actionPermissionsOnWorkflow" becomes ACTIONPERMISSIONSONWORKFLOW
         * when upper-cased, so the name loses its word breaks.
         */
        public static final LinkToDocumentation WORKFLOWMODEL_ACTIONPERMISSIONSONWORKFLOW =
            new LinkToDocumentation("workflow/workflowmodel.html", "actionPermissionsOnWorkflow", true);

        /**
         * Bean-categories anchor; it sorts before "condition", which keeps the alphabetical run
         * intact.
         */
        public static final LinkToDocumentation WORKFLOWMODEL_BEANCATEGORIES =
            new LinkToDocumentation("workflow/workflowmodel.html", "beanCategories", true);

        /**
         * "condition" and "conditionBean" are two anchors, and the second starts with the first,
         * so only exact string comparison tells them apart.
         */
        public static final LinkToDocumentation WORKFLOWMODEL_CONDITION =
            new LinkToDocumentation("workflow/workflowmodel.html", "condition", true);

        /**
         * The bean counterpart of "condition" above, separate from it in both anchor and name.
         */
        public static final LinkToDocumentation WORKFLOWMODEL_CONDITIONBEAN =
            new LinkToDocumentation("workflow/workflowmodel.html", "conditionBean", true);

        /**
         * "scriptTask" pairs with "scriptTaskBean" in the same way that condition pairs with
         * conditionBean.
         */
        public static final LinkToDocumentation WORKFLOWMODEL_SCRIPTTASK =
            new LinkToDocumentation("workflow/workflowmodel.html", "scriptTask", true);

        /**
         * Bean counterpart of "scriptTask"; it sorts right after it because it starts with the
         * same text.
         */
        public static final LinkToDocumentation WORKFLOWMODEL_SCRIPTTASKBEAN =
            new LinkToDocumentation("workflow/workflowmodel.html", "scriptTaskBean", true);

        /**
         * Sub-workflows invocation anchor; ignoring case, it sorts after scriptTaskBean and before
         * trigger.
         */
        public static final LinkToDocumentation WORKFLOWMODEL_SUBWORKFLOWSINVOCATIONBEAN =
            new LinkToDocumentation("workflow/workflowmodel.html", "subWorkflowsInvocationBean", true);

        /**
         * "workflowTriggerBean" at the end of the group is a different string that contains
         * "Trigger" with a capital T.
         */
        public static final LinkToDocumentation WORKFLOWMODEL_TRIGGER =
            new LinkToDocumentation("workflow/workflowmodel.html", "trigger", true);

        /**
         * User-task anchor; the wait-task and workflow-trigger entries follow it in sorted order.
         */
        public static final LinkToDocumentation WORKFLOWMODEL_USERTASK =
            new LinkToDocumentation("workflow/workflowmodel.html", "userTask", true);

        /**
         * "waitTaskBean" here and "waitTasks" on USER_WORKFLOWMODEL's createimplement page are
         * different strings on different paths.
         */
        public static final LinkToDocumentation WORKFLOWMODEL_WAITTASKBEAN =
            new LinkToDocumentation("workflow/workflowmodel.html", "waitTaskBean", true);

        /**
         * Last workflow-model entry; it keeps the run in alphabetical order, so a new anchor for
         * this page would go in at the place its text sorts to.
         */
        public static final LinkToDocumentation WORKFLOWMODEL_WORKFLOWTRIGGERBEAN =
            new LinkToDocumentation("workflow/workflowmodel.html", "workflowTriggerBean", true);

    }

    /**
     * Links to the Embedded Help for Legacy User Interface Services.
     */
    @EBXInternalAPI
    public static final class USER_INTERFACE_LEGACY
    {
        /**
         * Whole-page entry for user_interface_legacy/ui_services.html. All twenty fields in this
         * group use that path, and the nineteen anchored ones after it are in alphabetical order
         * of anchor, ignoring case.
         */
        public static final LinkToDocumentation UI_SERVICES =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", null, true);

        /**
         * "branch" anchor; "useCaseBranch" at the end of the group is a separate, longer string
         * with a capital B.
         */
        public static final LinkToDocumentation UI_SERVICES_BRANCH =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "branch", true);

        /**
         * Common-properties anchor, upper-cased into COMMONPROPERTIES in the name.
         */
        public static final LinkToDocumentation UI_SERVICES_COMMONPROPERTIES =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "commonProperties", true);

        /**
         * "configuration" is also an anchor on user_workflowmodel/userworkflowmodel_actions.html;
         * the two constants have different paths, so the anchor alone does not identify a link.
         */
        public static final LinkToDocumentation UI_SERVICES_CONFIGURATION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "configuration", true);

        /**
         * "confirmation" here and "dataspace_confirmation" on the next field are separate anchors;
         * the second only ends with the first.
         */
        public static final LinkToDocumentation UI_SERVICES_CONFIRMATION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "confirmation", true);

        /**
         * Dataspace confirmation anchor; its inner underscore carries into the name unchanged.
         */
        public static final LinkToDocumentation UI_SERVICES_DATASPACE_CONFIRMATION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "dataspace_confirmation", true);

        /**
         * Default-permission anchor, upper-cased into DEFAULTPERMISSION.
         */
        public static final LinkToDocumentation UI_SERVICES_DEFAULTPERMISSION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "defaultPermission", true);

        /**
         * "instance" and "instanceSchema" are separate anchors; the next field's anchor only
         * begins with this one.
         */
        public static final LinkToDocumentation UI_SERVICES_INSTANCE =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "instance", true);

        /**
         * Instance-schema anchor, sorted straight after "instance" because it extends it.
         */
        public static final LinkToDocumentation UI_SERVICES_INSTANCESCHEMA =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "instanceSchema", true);

        /**
         * "integration" and "integrationOverview" form another prefix pair, and "overview" two
         * fields later is a third, separate string.
         */
        public static final LinkToDocumentation UI_SERVICES_INTEGRATION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "integration", true);

        /**
         * Integration-overview anchor; its name part is INTEGRATIONOVERVIEW with the word break
         * gone.
         */
        public static final LinkToDocumentation UI_SERVICES_INTEGRATIONOVERVIEW =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "integrationOverview", true);

        /**
         * Bare "overview" anchor; it is not the same string as "integrationOverview" above, nor as
         * ECE's "_overview" on a different path.
         */
        public static final LinkToDocumentation UI_SERVICES_OVERVIEW =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "overview", true);

        /**
         * Service-extensions anchor, sorted before the serviceGroup entries.
         */
        public static final LinkToDocumentation UI_SERVICES_SERVICEEXTENSIONS =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "serviceExtensions", true);

        /**
         * "serviceGroup" is the base of the three anchors that follow, each adding an underscore
         * and a word; the four are separate strings.
         */
        public static final LinkToDocumentation UI_SERVICES_SERVICEGROUP =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "serviceGroup", true);

        /**
         * Association sub-anchor of serviceGroup; the inner underscore comes through into the
         * field name unchanged.
         */
        public static final LinkToDocumentation UI_SERVICES_SERVICEGROUP_ASSOCIATION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "serviceGroup_association", true);

        /**
         * Built-ins sub-anchor of serviceGroup, the second of the three.
         */
        public static final LinkToDocumentation UI_SERVICES_SERVICEGROUP_BUILTINS =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "serviceGroup_builtins", true);

        /**
         * Declaration sub-anchor, the last of the serviceGroup entries.
         */
        public static final LinkToDocumentation UI_SERVICES_SERVICEGROUP_DECLARATION =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "serviceGroup_declaration", true);

        /**
         * Anchor "type_workflow_perspective", whose two inner underscores carry into the name.
         */
        public static final LinkToDocumentation UI_SERVICES_TYPE_WORKFLOW_PERSPECTIVE =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "type_workflow_perspective", true);

        /**
         * "useCaseBranch" and "useCaseInstance" close the group; they contain the earlier "branch"
         * and "instance" anchors only as substrings that differ in case.
         */
        public static final LinkToDocumentation UI_SERVICES_USECASEBRANCH =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "useCaseBranch", true);

        /**
         * Last entry of the group; "useCaseInstance" sorts after "useCaseBranch", keeping the
         * alphabetical run.
         */
        public static final LinkToDocumentation UI_SERVICES_USECASEINSTANCE =
            new LinkToDocumentation("user_interface_legacy/ui_services.html", "useCaseInstance", true);

    }

    /**
     * Links to the Embedded Help for User Introduction.
     */
    @EBXInternalAPI
    public static final class USER_INTRODUCTION
    {
        /**
         * Whole-page entry for user_introduction/gui.html, the first of two pages in this group;
         * each page opens with its null-anchor entry, and its anchored ones follow in alphabetical
         * order.
         */
        public static final LinkToDocumentation GUI =
            new LinkToDocumentation("user_introduction/gui.html", null, true);

        /**
         * Advanced-perspective anchor; "perspective" and "perspectiveAutomaticSelection" later on
         * this page are separate strings.
         */
        public static final LinkToDocumentation GUI_ADVANCED_PERSPECTIVE =
            new LinkToDocumentation("user_introduction/gui.html", "advanced_perspective", true);

        /**
         * "avatar" anchor; ENGINE's "avatarInWorkflowProperty" is a different anchor on a
         * different page.
         */
        public static final LinkToDocumentation GUI_AVATAR =
            new LinkToDocumentation("user_introduction/gui.html", "avatar", true);

        /**
         * Density anchor on the gui page, a single lower-case word.
         */
        public static final LinkToDocumentation GUI_DENSITY =
            new LinkToDocumentation("user_introduction/gui.html", "density", true);

        /**
         * "perspective" on its own; the next field's anchor begins with it but is a separate
         * value.
         */
        public static final LinkToDocumentation GUI_PERSPECTIVE =
            new LinkToDocumentation("user_introduction/gui.html", "perspective", true);

        /**
         * Upper-casing gives PERSPECTIVEAUTOMATICSELECTION in the name, with the word breaks gone.
         */
        public static final LinkToDocumentation GUI_PERSPECTIVEAUTOMATICSELECTION =
            new LinkToDocumentation("user_introduction/gui.html", "perspectiveAutomaticSelection", true);

        /**
         * User-pane anchor, the last of the six anchored gui-page entries.
         */
        public static final LinkToDocumentation GUI_USERPANE =
            new LinkToDocumentation("user_introduction/gui.html", "userPane", true);

        /**
         * Whole-page entry for user_introduction/howitworks.html, the second page in this group.
         */
        public static final LinkToDocumentation HOWITWORKS =
            new LinkToDocumentation("user_introduction/howitworks.html", null, true);

        /**
         * The only anchored entry for the how-it-works page.
         */
        public static final LinkToDocumentation HOWITWORKS_ARCHITECTURE =
            new LinkToDocumentation("user_introduction/howitworks.html", "architecture", true);

    }

    /**
     * Links to the Embedded Help for Workflow (User's Guide).
     */
    @EBXInternalAPI
    public static final class USER_WORKFLOWMODEL
    {
        /**
         * Whole-page entry for userworkflowmodel_actions.html. The fifty-four fields in this group
         * cover five pages under user_workflowmodel/ in alphabetical page order: actions,
         * createimplement, intro, publish and view. Each page opens with its null-anchor entry and
         * lists its anchors in alphabetical order, ignoring case. Several anchor strings, such as
         * datacontext, actions and view, appear on more than one page, so only path and anchor
         * together identify a link.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", null, true);

        /**
         * "configuration" is also an anchor on user_interface_legacy/ui_services.html, which is
         * reached through a different group.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_CONFIGURATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "configuration", true);

        /**
         * "datacontext" comes up again on the createimplement page below; the two constants share
         * the anchor text but not the path.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_DATACONTEXT =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "datacontext", true);

        /**
         * Information anchor on the actions page, a single lower-case word.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_INFORMATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "information", true);

        /**
         * "permissions" and "permissions_create" are two anchors; the next one extends this one
         * with an underscore and a word.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_PERMISSIONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "permissions", true);

        /**
         * Create sub-anchor of permissions; its inner underscore carries into the name.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_PERMISSIONS_CREATE =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "permissions_create", true);

        /**
         * Quick-launch anchor; the synchronous-launch entry next is a separate anchor on the same
         * page.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_QUICKLAUNCH =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "quickLaunch", true);

        /**
         * Synchronous-launch anchor, upper-cased into SYNCHRONOUSLAUNCH.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_SYNCHRONOUSLAUNCH =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "synchronousLaunch", true);

        /**
         * Views-customization anchor, merged into VIEWSCUSTOMIZATION when upper-cased.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_VIEWSCUSTOMIZATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "viewsCustomization", true);

        /**
         * Workflow-history anchor, the last of the nine anchored actions-page entries; its inner
         * underscore stays in the name.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_ACTIONS_WORKFLOW_HISTORY =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_actions.html", "workflow_history", true);

        /**
         * Whole-page entry for the createimplement page; the thirty anchored entries after it are
         * the most for any page in this group.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", null, true);

        /**
         * "actions" here is also an anchor on the view page: same text, different path, different
         * constant.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_ACTIONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "actions", true);

        /**
         * "buttons" also appears on the view page, where it is a separate constant.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_BUTTONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "buttons", true);

        /**
         * "commentsEnabled" and "commentsRequired" are separate anchors that share the comments
         * prefix; Enabled sorts first.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_COMMENTSENABLED =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "commentsEnabled", true);

        /**
         * Comments-required anchor, the second of the comments pair.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_COMMENTSREQUIRED =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "commentsRequired", true);

        /**
         * Creation anchor; it sorts before "customizedLabels" because r comes before u.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_CREATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "creation", true);

        /**
         * Customized-labels anchor, upper-cased into CUSTOMIZEDLABELS.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_CUSTOMIZEDLABELS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "customizedLabels", true);

        /**
         * Second use of "datacontext" in this group; the first is on the actions page, and each
         * constant takes its path from the page it belongs to.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_DATACONTEXT =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "datacontext", true);

        /**
         * Deadline anchor; the reminder entry further down is a separate anchor on the same page.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_DEADLINE =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "deadline", true);

        /**
         * "diagramsave" is all lower case and also appears on the view page.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_DIAGRAMSAVE =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "diagramsave", true);

        /**
         * Enable-confirmation-request anchor; it sorts before "enableReject" because C comes
         * before R.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_ENABLECONFIRMATIONREQUEST =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "enableConfirmationRequest", true);

        /**
         * Enable-reject anchor; the "rejectTolerance" anchor later on this page is a separate
         * string.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_ENABLEREJECT =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "enableReject", true);

        /**
         * Extension anchor, a single lower-case word, so its name part is just EXTENSION.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_EXTENSION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "extension", true);

        /**
         * "features" also appears on the view page as a separate constant.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_FEATURES =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "features", true);

        /**
         * Hidden-in-graphical-view anchor, upper-cased into HIDDENINGRAPHICALVIEW.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_HIDDENINGRAPHICALVIEW =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "hiddenInGraphicalView", true);

        /**
         * "notification" also appears on the intro page of this group, so the same anchor text
         * maps to two constants with different paths.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_NOTIFICATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "notification", true);

        /**
         * Progress-strategy anchor, upper-cased into PROGRESSSTRATEGY with a tripled S.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_PROGRESSSTRATEGY =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "progressStrategy", true);

        /**
         * Reject-tolerance anchor; it shares no string with "enableReject" apart from the word
         * reject.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_REJECTTOLERANCE =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "rejectTolerance", true);

        /**
         * Reminder anchor, separate from the deadline anchor earlier on this page.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_REMINDER =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "reminder", true);

        /**
         * "step" is the base of the four step anchors that follow; each is its own string, so this
         * constant gives only the bare step anchor.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_STEP =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "step", true);

        /**
         * Condition sub-anchor of step; it is not the "condition" anchor on
         * workflow/workflowmodel.html in WORKFLOW.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_STEP_CONDITION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "step_condition", true);

        /**
         * Script sub-anchor of step, the second of the four.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_STEP_SCRIPT =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "step_script", true);

        /**
         * "step_user" is extended by "step_user_offeredToList" on the next field.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_STEP_USER =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "step_user", true);

        /**
         * Deepest step anchor: the camelCase tail offeredToList becomes OFFEREDTOLIST while the
         * underscores stay.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_STEP_USER_OFFEREDTOLIST =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "step_user_offeredToList", true);

        /**
         * Sub-workflows anchor, all lower case, so it needs no merging when upper-cased.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_SUBWORKFLOWS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "subworkflows", true);

        /**
         * Termination anchor, a single lower-case word.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_TERMINATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "termination", true);

        /**
         * "view" also appears as an anchor on the view page, where page name and anchor together
         * give USERWORKFLOWMODEL_VIEW_VIEW.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_VIEW =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "view", true);

        /**
         * Wait-tasks anchor; WORKFLOW's "waitTaskBean" is a different string on a different path.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_WAITTASKS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "waitTasks", true);

        /**
         * The anchor "workflow.condition.library" contains dots, and the field name turns each dot
         * into an underscore, so dots and underscores in anchors both come out as underscores in
         * names.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_WORKFLOW_CONDITION_LIBRARY =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "workflow.condition.library", true);

        /**
         * Dotted anchor like the one above; it sorts before "workflowdiagram" because a dot comes
         * before any letter.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_WORKFLOW_SCRIPTTASK_LIBRARY =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "workflow.scriptTask.library", true);

        /**
         * Workflow-diagram anchor, the last of the createimplement entries; it also appears on the
         * view page.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_CREATEIMPLEMENT_WORKFLOWDIAGRAM =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_createimplement.html", "workflowdiagram", true);

        /**
         * Whole-page entry for the intro page, which has three anchored entries after it.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_INTRO =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_intro.html", null, true);

        /**
         * Introduction anchor on the intro page, so the name repeats the idea as
         * INTRO_INTRODUCTION.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_INTRO_INTRODUCTION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_intro.html", "introduction", true);

        /**
         * Limitations anchor, the second of the three intro-page anchors.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_INTRO_LIMITATIONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_intro.html", "limitations", true);

        /**
         * Second "notification" anchor in this group; the first is on the createimplement page.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_INTRO_NOTIFICATION =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_intro.html", "notification", true);

        /**
         * Whole-page entry for the publish page, which has one anchored entry.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_PUBLISH =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_publish.html", null, true);

        /**
         * Publication-step anchor, all lower case and unique to this page.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_PUBLISH_PUBLICATIONSTEP =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_publish.html", "publicationstep", true);

        /**
         * Whole-page entry for the view page; each of its six anchors also appears on the
         * createimplement page.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", null, true);

        /**
         * "actions" on the view page; it matches USERWORKFLOWMODEL_CREATEIMPLEMENT_ACTIONS in
         * anchor text only.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW_ACTIONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", "actions", true);

        /**
         * "buttons" on the view page, the twin in text of the createimplement entry.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW_BUTTONS =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", "buttons", true);

        /**
         * "diagramsave" on the view page, with the same anchor text as its createimplement
         * counterpart but a different path.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW_DIAGRAMSAVE =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", "diagramsave", true);

        /**
         * "features" on the view page; only the path separates it from the createimplement
         * constant of the same anchor.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW_FEATURES =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", "features", true);

        /**
         * The anchor "view" on the view page, so the page and anchor parts of the name both read
         * VIEW.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW_VIEW =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", "view", true);

        /**
         * Last view-page entry and the last field of the group.
         */
        public static final LinkToDocumentation USERWORKFLOWMODEL_VIEW_WORKFLOWDIAGRAM =
            new LinkToDocumentation("user_workflowmodel/userworkflowmodel_view.html", "workflowdiagram", true);

    }

    /**
     * Links to the Embedded Help for User Team-up.
     */
    @EBXInternalAPI
    public static final class USER_TEAMUP
    {
        /**
         * Whole-page entry for the comments page. This group covers four pages under user_teamup/,
         * each with a null-anchor entry, and the comments page is the only one that also has an
         * anchored entry.
         */
        public static final LinkToDocumentation USERTEAMUP_COMMENTS =
            new LinkToDocumentation("user_teamup/userteamup_comments.html", null, true);

        /**
         * Anchor "moderating_comments" on the comments page, so COMMENTS appears in both the page
         * and anchor parts of the name.
         */
        public static final LinkToDocumentation USERTEAMUP_COMMENTS_MODERATING_COMMENTS =
            new LinkToDocumentation("user_teamup/userteamup_comments.html", "moderating_comments", true);

        /**
         * Whole-page entry for the intro page; this group has no anchored entry for it.
         */
        public static final LinkToDocumentation USERTEAMUP_INTRO =
            new LinkToDocumentation("user_teamup/userteamup_intro.html", null, true);

        /**
         * Whole-page entry for the ratings page, which has no anchored entry here.
         */
        public static final LinkToDocumentation USERTEAMUP_RATINGS =
            new LinkToDocumentation("user_teamup/userteamup_ratings.html", null, true);

        /**
         * Whole-page entry for the tags page; ENGINE.ADMIN_TEAMUP_ADMIN_TEAMUP_TAGS is a separate
         * link, an anchor on engine/admin_teamup.html.
         */
        public static final LinkToDocumentation USERTEAMUP_TAGS =
            new LinkToDocumentation("user_teamup/userteamup_tags.html", null, true);

    }

    /**
     * Holds two entries, both anchors on references/permissions.html, and no null-anchor entry for
     * that page. The names start with PERMISSIONS, taken from the page name in the usual way.
     */
    @EBXInternalAPI
    public static final class REFERENCES
    {
        /**
         * "nodeConfidentialityDefinition" is a different anchor from "nodeConfidentiality" in
         * USER_DATAMODEL, which is on user_datamodel/userdatamodel_extensions.html.
         */
        public static final LinkToDocumentation PERMISSIONS_NODECONFIDENTIALITYDEFINITION =
            new LinkToDocumentation("references/permissions.html", "nodeConfidentialityDefinition", true);

        /**
         * Permissions-configuration-service anchor and the last field in the file; upper-casing
         * merges it into PERMISSIONSCONFIGURATIONSERVICE.
         */
        public static final LinkToDocumentation PERMISSIONS_PERMISSIONSCONFIGURATIONSERVICE =
            new LinkToDocumentation("references/permissions.html", "permissionsConfigurationService", true);

    }

}
