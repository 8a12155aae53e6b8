/*
 * Builds, once per class load, a fixed registry of message bundle base names: some are plain
 * bundles, and the others are each paired with a generator that produces a Java message class for
 * them. The private constructor fills the two lists through the add helpers and only then derives
 * a short alias for every name, so registerAliases sees the complete lists. The static SINGLETON
 * holds that one instance, and the static getters expose read-only views of its lists and alias
 * lookups in both directions.
 */
package com.valbenia.i18n;

import com.daldador.base.misc.PreconditionFailure;
import com.daldador.tools.JavaClassGeneratorForUserMessages;
import com.daldador.tools.JavaClassGeneratorForUserMessages.MessagesScope;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the internal message bundles and the Java message classes generated from them.
 */
@EBXInternalAPI
public final class AllMessages
{
  /**
   * Strings handed to each generator as its forced severity; the four- and five-argument calls
   * below pick one of these, except the compilation messages entry, which passes null.
   */
  private static final String FORCE_SEVERITY_INFO = "Severity.INFO";
  private static final String FORCE_SEVERITY_ERROR = "Severity.ERROR";

  /**
   * Root package for every bundle and target class below; the other package constants append one
   * segment to it. Because an alias is only the last name segment, bundles in different packages
   * here still share one alias namespace.
   */
  public static final String CORE_MXML_PACKAGE = "com.valbenia.i18n";
  public static final String CORE_SCHEMAS_MXML_PACKAGE = CORE_MXML_PACKAGE + ".xsdSchema";
  public static final String MANAGER_MXML_PACKAGE = CORE_MXML_PACKAGE + ".manager";
  public static final String DSL_MXML_PACKAGE = CORE_MXML_PACKAGE + ".dsl";
  public static final String TEAMUP_MXML_PACKAGE = CORE_MXML_PACKAGE + ".teamup";
  public static final String PERMISSIONS_MXML_PACKAGE = CORE_MXML_PACKAGE + ".permissions";
  public static final String BACKGROUND_TASK_MXML_PACKAGE = CORE_MXML_PACKAGE + ".background";

  /**
   * Registration order is kept in both lists and is the order the getters return. The same full
   * name may appear as a standalone bundle and as a generator base name (meta-model, toolbars,
   * workflowLauncher); registerAlias accepts such repeats, but two different names ending in the
   * same segment make class initialization fail.
   */
  private AllMessages()
  {
    // Standalone bundles are only listed; no message class is generated for them, but their last
    // segment still becomes an alias.
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".d3_master");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".d3_slave");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".d3_types");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".dataLineage");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".directory");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".eventBroker");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".interaction");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".layoutDefinition");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".meta-model");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".userPreferences");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".perspective");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".perspectivesPreferences");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".toolbars");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".viewsPreferences");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".workflow_configuration");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".workflow_definition");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".workflow_execution");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".workflow_types");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".workflow_history");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".workflowLauncher");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".staging");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".businessObjects");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".background_task");

    // XsdByID scope with isSpecifyClassLoader false and INFO severity; the base name equals the
    // standalone meta-model entry above, so its alias is registered only once.
    addJavaClassGenerator(CORE_SCHEMAS_MXML_PACKAGE + ".meta-model",
        CORE_SCHEMAS_MXML_PACKAGE + ".MetaModelMessages",
        false, FORCE_SEVERITY_INFO, Arrays.asList(MessagesScope.XsdByID));

    addJavaClassGenerator(CORE_SCHEMAS_MXML_PACKAGE + ".toolbars",
        CORE_SCHEMAS_MXML_PACKAGE + ".ToolbarsMessages",
        false, FORCE_SEVERITY_INFO, Arrays.asList(MessagesScope.XsdByID));

    // Null is passed through unchanged as the forced severity; this is the only registration here
    // that uses neither of the two constants.
    addJavaClassGenerator(CORE_MXML_PACKAGE + ".compilationMessages",
        CORE_MXML_PACKAGE + ".CompilationMessages", true, null);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".core",
        CORE_MXML_PACKAGE + ".CoreMessages", false, FORCE_SEVERITY_INFO);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".coreSchemas",
        CORE_MXML_PACKAGE + ".CoreSchemasMessages", false, FORCE_SEVERITY_INFO);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".dataServicesMessages",
        CORE_MXML_PACKAGE + ".DataServicesMessages", true, FORCE_SEVERITY_INFO);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".dmaMessages",
        CORE_MXML_PACKAGE + ".DMAMessages", true, FORCE_SEVERITY_INFO);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".dmaErrorMessages",
        CORE_MXML_PACKAGE + ".DMAErrorMessages", true, FORCE_SEVERITY_ERROR);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".ebxMessages",
        CORE_MXML_PACKAGE + ".EbxMessages", true, FORCE_SEVERITY_INFO);

    addJavaClassGenerator(CORE_SCHEMAS_MXML_PACKAGE + ".history",
        CORE_SCHEMAS_MXML_PACKAGE + ".HistoryMessages",
        true, FORCE_SEVERITY_INFO, Arrays.asList(MessagesScope.XsdByID));

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".stagingUIMessages",
        CORE_MXML_PACKAGE + ".StagingUIMessages", true, FORCE_SEVERITY_INFO);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".restExecutionMessages",
        CORE_MXML_PACKAGE + ".RestExecutionMessages", true, FORCE_SEVERITY_INFO);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".openApiMessages",
        CORE_MXML_PACKAGE + ".OpenApiMessages", true, FORCE_SEVERITY_INFO);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".uowPrinter",
        CORE_MXML_PACKAGE + ".UowPrinterMessages", false, FORCE_SEVERITY_INFO);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".userMessages",
        CORE_MXML_PACKAGE + ".UserMessages", true, FORCE_SEVERITY_ERROR);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".endUserCommonMessages",
        CORE_MXML_PACKAGE + ".EndUserCommonMessages", true, FORCE_SEVERITY_ERROR);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".workflowMessages",
        CORE_MXML_PACKAGE + ".WorkflowMessages", true, FORCE_SEVERITY_INFO);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".workflowErrorMessages",
        CORE_MXML_PACKAGE + ".WorkflowErrorMessages", true, FORCE_SEVERITY_ERROR);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".ppvMessages",
        CORE_MXML_PACKAGE + ".PpvMessages", true, FORCE_SEVERITY_INFO);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".userToolbarMessages",
        CORE_MXML_PACKAGE + ".UserToolbarMessages", true, FORCE_SEVERITY_INFO);

    addJavaClassGenerator(CORE_MXML_PACKAGE + ".ppvErrorMessages",
        CORE_MXML_PACKAGE + ".PpvErrorMessages", true, FORCE_SEVERITY_ERROR);

    // The three-argument form keeps the given scope but fixes isSpecifyClassLoader to true and
    // severity to INFO, so this equals the five-argument call with those values.
    addJavaClassGenerator(CORE_MXML_PACKAGE + ".module.builtIn",
        CORE_MXML_PACKAGE + ".module.BuiltInMessages",
        Arrays.asList(MessagesScope.ModuleXmlByID));

    // Manager bundles use the two-argument form, which ends up as scope JAVA_BY_METHOD_ONLY,
    // isSpecifyClassLoader true and INFO severity.
    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".commonMessages",
        MANAGER_MXML_PACKAGE + ".CommonMessages");

    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".rulesMessages",
        MANAGER_MXML_PACKAGE + ".RulesMessages");

    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".uiMessages",
        MANAGER_MXML_PACKAGE + ".UiMessages");

    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".dataMessages",
        MANAGER_MXML_PACKAGE + ".DataMessages");

    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".adminMessages",
        MANAGER_MXML_PACKAGE + ".AdminMessages");

    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".modelingMessages",
        MANAGER_MXML_PACKAGE + ".ModelingMessages");

    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".wizardMessages",
        MANAGER_MXML_PACKAGE + ".WizardMessages");

    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".wizardSchemaMessages",
        MANAGER_MXML_PACKAGE + ".WizardSchemaMessages");

    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".managerSchemaMessages",
        MANAGER_MXML_PACKAGE + ".ManagerSchemaMessages");

    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".componentsMessages",
        MANAGER_MXML_PACKAGE + ".ComponentsMessages");

    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".workflowRulesMessages",
        MANAGER_MXML_PACKAGE + ".WorkflowRulesMessages");

    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".uiWorkflowMessages",
        MANAGER_MXML_PACKAGE + ".UIWorkflowMessages");

    addJavaClassGenerator(MANAGER_MXML_PACKAGE + ".uiDataServicesMessages",
        MANAGER_MXML_PACKAGE + ".UIDataServicesMessages");

    // Same base name as the standalone workflowLauncher entry, so its alias registration is the
    // repeat case that returns early.
    addJavaClassGenerator(CORE_SCHEMAS_MXML_PACKAGE + ".workflowLauncher",
        CORE_SCHEMAS_MXML_PACKAGE + ".workflowLaunchersMessages", false,
        FORCE_SEVERITY_INFO, Arrays.asList(MessagesScope.XsdByID));

    addJavaClassGenerator(DSL_MXML_PACKAGE + ".dslCoreErrorMessages",
        DSL_MXML_PACKAGE + ".DslCoreErrorMessages", true, FORCE_SEVERITY_ERROR);

    addJavaClassGenerator(DSL_MXML_PACKAGE + ".ebxScriptErrorMessages",
        DSL_MXML_PACKAGE + ".EBXScriptErrorMessages", true, FORCE_SEVERITY_ERROR);

    addJavaClassGenerator(DSL_MXML_PACKAGE + ".recordPermissionsErrorMessages",
        DSL_MXML_PACKAGE + ".RecordPermissionsErrorMessages", true, FORCE_SEVERITY_ERROR);

    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".scriptFunction");
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".scriptLog");

    addJavaClassGenerator(DSL_MXML_PACKAGE + ".editorScriptFunctionMessages",
        DSL_MXML_PACKAGE + ".EditorScriptFunctionMessages");

    addJavaClassGenerator(DSL_MXML_PACKAGE + ".editorScriptFunctionErrorMessages",
        DSL_MXML_PACKAGE + ".EditorScriptFunctionErrorMessages", true, FORCE_SEVERITY_ERROR);

    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".recordPermissions");

    addJavaClassGenerator(DSL_MXML_PACKAGE + ".editorRecordPermissionsMessages",
        DSL_MXML_PACKAGE + ".EditorRecordPermissionsMessages", true, FORCE_SEVERITY_INFO);
    addJavaClassGenerator(DSL_MXML_PACKAGE + ".editorRecordPermissionsErrorMessages",
        DSL_MXML_PACKAGE + ".EditorRecordPermissionsErrorMessages", true, FORCE_SEVERITY_ERROR);

    addJavaClassGenerator(DSL_MXML_PACKAGE + ".scriptLogMessages",
        DSL_MXML_PACKAGE + ".ScriptLogMessages", true, FORCE_SEVERITY_INFO);
    addJavaClassGenerator(DSL_MXML_PACKAGE + ".scriptLogErrorMessages",
        DSL_MXML_PACKAGE + ".ScriptLogErrorMessages", true, FORCE_SEVERITY_ERROR);

    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".teamUpDefinition");

    addJavaClassGenerator(
      TEAMUP_MXML_PACKAGE + ".teamUpMessages",
      TEAMUP_MXML_PACKAGE + ".TeamUpMessages",
      true,
      FORCE_SEVERITY_ERROR);
    addJavaClassGenerator(
        TEAMUP_MXML_PACKAGE + ".teamUpErrorMessages",
        TEAMUP_MXML_PACKAGE + ".TeamUpErrorMessages",
        true,
        FORCE_SEVERITY_ERROR);

    // The standalone permissions bundle gets alias permissions, while the generator below gets
    // permissionsMessages, so the two do not clash.
    addStandaloneBundle(CORE_SCHEMAS_MXML_PACKAGE + ".permissions");
    addJavaClassGenerator(
            PERMISSIONS_MXML_PACKAGE + ".permissionsMessages",
            PERMISSIONS_MXML_PACKAGE + ".PermissionsMessages",
            true,
            FORCE_SEVERITY_INFO);
    addJavaClassGenerator(
            BACKGROUND_TASK_MXML_PACKAGE + ".backgroundTaskMessages",
            BACKGROUND_TASK_MXML_PACKAGE + ".BackgroundTaskMessages",
            true,
            FORCE_SEVERITY_ERROR);
    // Must run last: aliases are computed from what the lists hold at this moment, so a bundle
    // added after this call would have no alias and no conflict check.
    registerAliases();
  }

  /**
   * Generators in registration order. Instance field initializers run before the constructor body,
   * so these collections exist when the add helpers are called even though they are declared below
   * the constructor.
   */
  private final List<JavaClassGeneratorForUserMessages> allJavaClassGenerators = new ArrayList<>();
  private final List<String> allStandaloneBundles = new ArrayList<>();
  /**
   * Alias to full bundle name; registerAlias writes this map and bundleAliases together or not at
   * all, so they stay exact inverses. 25 is only the initial capacity; the map grows past it.
   */
  private final Map<String, String> aliasOfBundles = new HashMap<>(25);
  private final Map<String, String> bundleAliases = new HashMap<>(25);

  private void addStandaloneBundle(String aBundleBaseName)
  {
    allStandaloneBundles.add(aBundleBaseName);
  }

  /**
   * Shortest form: delegates with JAVA_BY_METHOD_ONLY as the scope list, and that overload in turn
   * adds isSpecifyClassLoader true and INFO severity.
   */
  private void addJavaClassGenerator(String aBundleBaseName, String aTargetClassName)
  {
    addJavaClassGenerator(aBundleBaseName, aTargetClassName, MessagesScope.JAVA_BY_METHOD_ONLY);
  }

  /**
   * Keeps only the caller's scope; isSpecifyClassLoader and severity are fixed to true and INFO.
   */
  private void addJavaClassGenerator(String aBundleBaseName, String aTargetClassName,
      List<MessagesScope> scope)
  {
    addJavaClassGenerator(aBundleBaseName, aTargetClassName, true, FORCE_SEVERITY_INFO, scope);
  }

  /**
   * Uses the default JAVA_BY_METHOD_ONLY scope and otherwise builds the generator as the
   * five-argument form does, with true as the first and sixth constructor arguments.
   */
  private void addJavaClassGenerator(String aBundleBaseName, String aTargetClassName,
      boolean isSpecifyClassLoader, String aForceSeverity)
  {
    allJavaClassGenerators.add(new JavaClassGeneratorForUserMessages(true,
        aBundleBaseName, aTargetClassName, isSpecifyClassLoader, aForceSeverity, true,
        MessagesScope.JAVA_BY_METHOD_ONLY));
  }

  private void addJavaClassGenerator(String aBundleBaseName, String aTargetClassName,
      boolean isSpecifyClassLoader, String aForceSeverity, List<MessagesScope> scope)
  {
    allJavaClassGenerators.add(new JavaClassGeneratorForUserMessages(true,
        aBundleBaseName, aTargetClassName, isSpecifyClassLoader, aForceSeverity, true, scope));
  }

  /**
   * Generators are processed before standalone bundles, so when two different names clash, the one
   * earlier in this order is reported as already defined.
   */
  private void registerAliases()
  {
    allJavaClassGenerators.forEach(generator -> registerAlias(generator.getBaseName()));
    allStandaloneBundles.forEach(bundle -> registerAlias(bundle));
  }

  /**
   * The alias is the text after the last dot: "com.valbenia.i18n.xsdSchema.meta-model"
   * gives "meta-model". A name without a dot is its own alias, since lastIndexOf returns -1.
   * Registering the same bundle again does nothing. A different bundle with the same last segment
   * throws PreconditionFailure.
   */
  private void registerAlias(String aBundle)
  {
    String alias = aBundle.substring(aBundle.lastIndexOf(".") + 1);
    if(aliasOfBundles.containsKey(alias))
    {
      if(aBundle.equals(aliasOfBundles.get(alias)))
        return;
      else
        throw new PreconditionFailure("Alias '" + alias + "' already defined as "
            + aliasOfBundles.get(alias) + "! Cannot reuse it for bundle '" + aBundle + "'+");
    }
    // Both maps are updated only after the conflict check has passed, so a call that throws leaves
    // them unchanged.
    aliasOfBundles.put(alias, aBundle);
    bundleAliases.put(aBundle, alias);
  }

  /**
   * Created during class initialization; if registerAlias throws there, the class fails to
   * initialize and every later use of AllMessages fails as well.
   */
  private static final AllMessages SINGLETON = new AllMessages();

  /**
   * Read-only view of the singleton's list rather than a copy; the list is only added to by
   * private helpers called from the constructor, so it does not change afterwards.
   */
  public static List<JavaClassGeneratorForUserMessages> getAllJavaClassGenerators()
  {
    return Collections.unmodifiableList(SINGLETON.allJavaClassGenerators);
  }

  public static List<String> getAllStandaloneBundles()
  {
    return Collections.unmodifiableList(SINGLETON.allStandaloneBundles);
  }

  /**
   * Returns null for an alias that was never registered, for example when a full bundle name is
   * passed instead of its last segment.
   */
  public static String getBundleForAlias(String anAlias)
  {
    return SINGLETON.aliasOfBundles.get(anAlias);
  }

  /**
   * Inverse lookup: CORE_MXML_PACKAGE + ".core" gives core; an unregistered name gives null.
   */
  public static String getBundleAlias(String aBundleName)
  {
    return SINGLETON.bundleAliases.get(aBundleName);
  }

}
