package com.daldador.test;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.validation.persistence.PvrSchemaBuilderForRepositoryMetadata;
import com.daldador.adaptation.validation.persistence.PvrSchemaBuilderForValidationReport;
import com.daldador.adaptation.validation.persistence.PvrSchemaBuilderForValidationReportMetadata;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompilationContext;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.search.extension.DmeSearchExtensionDeclaration;
import com.valbenia.cce.cache.schema.descriptors.DmdHomeSpec;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.history.repository.HvmHomeSpec;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.permissions.PermissionsDataModelExtensionDeclaration;
import com.valbenia.permissions.record.RecordPermissionsDataModelExtensionDeclaration;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.script.function.ScriptFunctionDataModelExtensionDeclaration;
import com.valbenia.service.preferences.UserPreferencesHomeSpec;
import com.valbenia.teamup.configuration.TeamUpAdministrationHomeSpec;
import com.valbenia.ui.layout.datamodelextension.CustomLayoutDataModelExtensionDeclaration;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Les deux modes d'exécution des tests : le mode {@link #NM normal} et le mode {@link #HV historisation forcée}.
 * 
 * <p>
 * Le mode courant est porté par le thread courant et hérité par les threads qu'il crée.
 * </p>
 */
public enum TestExecutionMode
{

  /**
   * Mode normal.
   *
   * @see #HV
   * @see #isNM()
   */
  NM("normal mode"),
  /**
   * Mode historisation en mode forçage.
   *
   * @see #NM
   * @see #isHV() 
   */
  HV("forced history");

  /**
   * A child thread copies the parent's mode at creation; later changes in either thread are not
   * seen by the other. Threads that never set a mode read the default, NM.
   */
  private static final ThreadLocal<TestExecutionMode> CURRENT_MODE = new InheritableThreadLocal<TestExecutionMode>()
  {
    @Override
    protected TestExecutionMode initialValue()
    {
      return getDefault();
    }
  };

  /**
   * Affecte la propriété {@link TestExecutionMode} en cours dans le thread courant. 
   * @param aMode le mode à activer, mode doit être différent de <code>null</code>.
   */
  public static void setCurrent(TestExecutionMode aMode)
  {
    // Rejecting null keeps getCurrent non-null, so exactly one of isNM and isHV is always true.
    if (aMode == null)
    {
      throw new IllegalArgumentException("A mode must be specified.");
    }
    CURRENT_MODE.set(aMode);
  }

  /**
   * Change the current mode to the default.
   * @see #getDefault()
   */
  public static void setCurrentToDefault()
  {
    setCurrent(getDefault());
  }

  /**
   * Retourne la propriété {@link TestExecutionMode} en cours pour le thread en cours.
   * @return la propriété {@link TestExecutionMode}.
   * @see #isNM()
   */
  public static TestExecutionMode getCurrent()
  {
    return CURRENT_MODE.get();
  }

  private static TestExecutionMode getDefault()
  {
    return NM;
  }

  private final String label;

  TestExecutionMode(String aLabel)
  {
    this.label = aLabel;
  }

  /**
   * <code>true</code> si le mode d'exécution des tests, réglé avec {@link #setCurrent(TestExecutionMode)}, est le mode
   * {@link #NM normal}.
   */
  public static boolean isNM()
  {
    return getCurrent() == NM;
  }

  /**
   * <code>true</code> si le mode d'exécution des tests, réglé avec {@link #setCurrent(TestExecutionMode)}, est le mode
   * {@link #HV historisation}.
   * @see #isHV_ForSchema(Schema)
   */
  public static boolean isHV()
  {
    return getCurrent() == HV;
  }

  /**
   * Like isHV, but the schemas matched by isSchemaToAvoidMappingFeatures always give false,
   * whatever the current mode.
   */
  public static boolean isHV_ForSchema(Schema aSchema)
  {
    if (isSchemaToAvoidMappingFeatures(aSchema))
    {
      // Ces schémas restent toujours en mode normal.
      return false;
    }

    // Valeur standard
    TestExecutionMode current = getCurrent();
    return (current == HV);
  }

  public static final SchemaName ADDON_LOCAL_SCHEMA_LOCATION_FOR_TESTS = (SchemaName) SchemaLocation
      .forPathInModule("/WEB-INF/ebx/schemas/addonDataModelModifierTest.xsd", ModuleName.ADDON_LOCAL_TEST_NAME.getStringName());

  /**
   * Holds unique names as strings, so a schema is matched by its name, not by object identity.
   */
  private static final List<String> TECHNICAL_SCHEMAS = Arrays
      .asList(ADDON_LOCAL_SCHEMA_LOCATION_FOR_TESTS,
          HvmHomeSpec.SCHEMA_NAME,
          UserPreferencesHomeSpec.SCHEMA_NAME,
          DmdHomeSpec.SCHEMA_NAME,
          PvrSchemaBuilderForRepositoryMetadata.SCHEMA_NAME,
          PvrSchemaBuilderForValidationReport.SCHEMA_NAME,
          PvrSchemaBuilderForValidationReportMetadata.SCHEMA_NAME,
          DmeSearchExtensionDeclaration.SINGLETON.getDataModel(),
          ScriptFunctionDataModelExtensionDeclaration.SINGLETON.getDataModel(),
          CustomLayoutDataModelExtensionDeclaration.SINGLETON.getDataModel(),
          RecordPermissionsDataModelExtensionDeclaration.SINGLETON.getDataModel(),
          PermissionsDataModelExtensionDeclaration.SINGLETON.getDataModel(),
          DmaHomeSpec.SCHEMA_NAME,
          TeamUpAdministrationHomeSpec.SCHEMA_NAME).stream()
          .map((sc) -> sc.getUniqueName()).collect(Collectors.toList());

  /**
   * True for schemas compiled in one shot, transient schemas, the technical schemas listed above,
   * and schemas compiled for a virtual target repository.
   */
  public static boolean isSchemaToAvoidMappingFeatures(Schema aSchema)
  {
    if (RepositoryConstants.isSchemaToCompileInOneShot(aSchema))
    {
      // Schéma compilé en une seule fois
      return true;
    }

    SchemaName schemaName = aSchema.getSchemaName();
    if (schemaName.isTransientSchema())
    {
      // Schéma transient
      return true;
    }

    if (TECHNICAL_SCHEMAS.contains(schemaName.getUniqueName()))
    {
      return true;
    }

    // A schema with no compilation context, or with no target repository, is not excluded by this
    // check.
    SchemaCompilationContext compilationContext = aSchema.getSchemaCompiler().getCompilationContext();
    if (compilationContext != null)
    {
      CfRepository targetRepository = compilationContext.getTargetRepository();
      if (targetRepository != null && targetRepository.isVirtual())
      {
        // Référentiel cible virtuel
        return true;
      }
    }

    return false;
  }

  /**
   * Retourne le code et le libellé du mode d'exécution.
   * @return un texte de la forme "code - libellé".
   */
  public String getCodeAndLabel()
  {
    // For example HV gives "HV - forced history", since toString is the constant name.
    return this.toString() + " - " + this.label;
  }

  /**
   * Retourne un tableau contenant uniquement ce mode.
   * 
   * @return un tableau avec la valeur de cet enum.
   */
  public final TestExecutionMode[] asArray()
  {
    return new TestExecutionMode[]
    { this };
  }
}
