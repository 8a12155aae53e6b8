package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBridge;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;

import java.util.List;

/**
 * Holds a data model's relational mode declaration. The declaration is kept only while the target
 * repository migrates from V5 to V6, so that checkInRepository can check the resolved dataspace,
 * dataset and prefix.
 */
public final class SchemaRelationalModeHolder
{

  public SchemaRelationalModeHolder(Schema aSchema) {
        schema = aSchema;
    }

    public void setSpec(JavaBeanSpecification aBeanSpec) {
        spec = aBeanSpec;
    }

    /**
     * Outside a V5 to V6 migration, this clears spec. After that, checkLocalDefinition and
     * checkInRepository return at once, and isDeclaringRelationalMode reports false.
     */
    protected void setup_basic(SchemaCompiler aCompiler) {
        if (spec == null) {
            return;
        }

        CfRepository targetRepository = aCompiler.getTargetRepository();
        if (CfRepositoryBridge.isMigratingV5ToV6(targetRepository)) {
          // keep the definition while the repository is migrated from V5 to V6
          return;
        }

        // we do not show migration message for technical schemas
        SchemaExtensionsForAdvancedIntegration extension = schema.getExtensionsForBuiltInDataModel();
        // A null extension counts as not technical, so the migration message is shown.
        boolean isTechnicalSchema = extension != null && extension.isDependentOnReservedHome();
        if (!isTechnicalSchema) {
          aCompiler.addSpecificCompilationInfo("This data model specifies a relational mode. From 6.0.0, this mode is automatically migrated to semantic standard. The declaration can be removed from the data model once all repositories using this data model have been migrated.");
        }

        // remove definitions for migrations
        spec = null;
    }
    
    private boolean isSchemaToBeIgnored(SchemaCompiler aCompiler) {
      // ignore technical schemas
      SchemaName schemaName = aCompiler.getSchema().getSchemaName();
      if (RepositoryConstants.isInstanceHeaderSchema(schemaName)) {
        return true;
      }
      if (RepositoryConstants.isInstanceAccessRightsSchema(schemaName)) {
        return true;
      }
      if (schemaName.isTransientSchema()) {
        return true;
      }
      return false;
    }

    protected void checkLocalDefinition(SchemaCompiler aCompiler) {
      if (isSchemaToBeIgnored(aCompiler)) {
        return;
      }
      if (spec == null) {
        return;
      }
      
      // check inheritance situation
      if (aCompiler.getSchema().getInheritanceHolder().isInheritanceDefined()
          && !aCompiler.getSchema().getInheritanceHolder().getDataSetInheritanceMode().isNone()) {
        aCompiler.addSpecificCompilationError("Dataset inheritance cannot be enabled with relational mode.");
      }

      // setup properties
      try {
        // A bean that is not a SchemaRelationalModeBean only reports an error. properties then
        // keeps its earlier value, which is null on first call, and the null check below stops the
        // method.
        properties = (SchemaRelationalModeBean) spec.createBeanAndInitializeIt(aCompiler.getSchema().getSchemaCompiler());
      } catch (ClassCastException e) {
        aCompiler.addSpecificCompilationError("Error during the setup of the relational mode.");
      }

      // check properties
      if (properties == null) {
        return;
      }

      // check dataspace
      String rawDataSpace = properties.getDataSpace();
      // Each check stops at the first missing or reserved value, so only fields resolved before it
      // are set. For example, a missing dataset leaves dataSpaceKey set but dataSetName and
      // tablesPrefix null.
      if (StringUtils.isEmpty(rawDataSpace)) {
        aCompiler.addSpecificCompilationError("A dataspace name must be defined in relational mode properties.");
        return;
      }
      // Values are trimmed before use, so " main " resolves to the dataspace "main".
      dataSpaceKey = HomeKey.forBranchName(rawDataSpace.trim());

      // check dataset
      String rawDataSet = properties.getDataSet();
      if (StringUtils.isEmpty(rawDataSet)) {
        aCompiler.addSpecificCompilationError("A dataset reference must be defined in relational mode properties.");
        return;
      }
      dataSetName = AdaptationReference.forPersistentName(rawDataSet.trim());

      // check prefix
      String rawTablesPrefix = properties.getTablesPrefix();
      if (StringUtils.isEmpty(rawTablesPrefix)) {
        aCompiler.addSpecificCompilationError("A tables prefix must be defined in relational mode properties.");
        return;
      }
      tablesPrefix = rawTablesPrefix.trim();
      // The reserved prefix test runs on the trimmed prefix, which is also the one stored.
      if (DbmNamingPolicyV5.isReservedPrefix(tablesPrefix)) {
        aCompiler.addSpecificCompilationError("The specified tables prefix '" + tablesPrefix + "' is reserved.");
        return;
      }
    }

    /**
     * Checks the relational mode declaration against the target dataspace and its datasets.
     */
    protected void checkInRepository(SchemaCompiler aCompiler)
    {
      // This relies on dataSpaceKey and dataSetName having been resolved by checkLocalDefinition.
      if (spec == null) {
        return;
      }
      
      if (isSchemaToBeIgnored(aCompiler)) {
        return;
      }
      
      SchemaCompilationContext compilationContext = aCompiler.getCompilationContext();
      if (compilationContext == null) {
        return;
      }
      // only checked while migrating from V5 to V6
      if (!CfRepositoryBridge.isMigratingV5ToV6(aCompiler.getTargetRepository())) {
        return;
      }
      DspDataspace targetHome = compilationContext.findTargetHome();
      if (targetHome == null) {
        return;
      }

      // check dataspace
      if (dataSpaceKey == null) {
        return;
      }
      if (!targetHome.getKey().equals(dataSpaceKey)) {
        // restricted dataspace
        aCompiler.addSpecificCompilationError("This data model has been restricted to the dataspace '" + dataSpaceKey.getName() + "'.");
        return;
      }
      // Runs only when the target is the declared dataspace. Its error does not stop the dataset
      // check below.
      setupForD3(aCompiler, targetHome);


      // find all other root datasets using this schema
      if (dataSetName == null) {
        return;
      }
      SchemaName schemaName = aCompiler.getSchema().getSchemaName();
      DstCache cacheDst = compilationContext.getTargetRepository().getCache().getDstCache();
      // Collects root datasets of this data model in the target dataspace, other than the declared
      // dataset. Each one adds its own error; none means no error.
      List<DstDataset> roots = cacheDst.getDatasets(targetHome,
                                                    i -> i.isRoot() && i.getSchemaName().equals(schemaName) && !dataSetName.equals(i.getReference()));
      // check each dataset
      for (DstDataset root : roots) {
        // restricted dataset
        aCompiler.addSpecificCompilationError("This data model has been restricted to the dataset '" + dataSetName.getStringName() + "' but the dataset '" + root.getReference().getStringName() + "' used it.");
      }
    }

    /**
     * Reports an error when the target home is a version rather than a branch, naming that home.
     */
    private void setupForD3(SchemaCompiler aCompiler, AdaptationHome aTargetHome) {
      if (aTargetHome.isVersion()) {
        UserMessage msg = CoreMessages.get_D3_Constraint_Master_DeliveryBranch_Error_DataSpaceIsRequired(aTargetHome.getKey().getName());
        msg.setSeverity(Severity.ERROR);
        aCompiler.addMessage(msg);
        return;
      }
    }

    /**
     * The key of the dataspace the data model is restricted to.
     *
     * @return the dataspace key, <code>null</code> if not resolved.
     */
    public HomeKey getDataSpaceKey() {
      return dataSpaceKey;
    }

    /**
     * Restricted dataset name.
     *
     * @return the dataset name, <code>null</code> if not restricted.
     */
    public AdaptationReference getDataSet() {
      return dataSetName;
    }

    /**
     * Prefix for all database table of datasets using this data model
     *
     * @return the prefix, <code>null</code> if not defined.
     */
    public String getTablesPrefix() {
      return tablesPrefix;
    }

    /**
     * True is relational mode is defined when setup this schema.
     *
     * @return <code>true</code> is relational mode is defined.
     */
    public boolean isDeclaringRelationalMode() {
      // True only while spec is set, so outside a V5 to V6 migration it turns false once
      // setup_basic has run.
      return spec != null;
    }

    /**
     * Specification of relational mode.
     *
     * @return {@link JavaBeanSpecification}.
     */
    public JavaBeanSpecification getSpec() {
      return spec;
    }

    private JavaBeanSpecification spec;
    private SchemaRelationalModeBean properties;

    // resolved values
    private HomeKey dataSpaceKey;
    private AdaptationReference dataSetName;
    private String tablesPrefix;

    private final Schema schema;

}
