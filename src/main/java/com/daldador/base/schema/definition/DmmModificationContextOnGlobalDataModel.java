/*
 * Applies a data model modifier's schema-wide changes to the schema held by the compiler: included
 * data models, extensions, documentation and replication units. Each method reaches the schema
 * through getCompiler().getSchema(). When logging is enabled, messages are recorded at schema
 * level rather than on a node.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.valbenia.cce.rm.rp.RpSchemaReplicationHolder;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.schema.SchemaDocumentation;
import com.valbenia.schema.SchemaExtensions;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.modifier.ModificationContextOnGlobalDataModel;
import com.valbenia.schema.replication.SchemaReplicationUnit;
import com.valbenia.schema.replication.SchemaReplicationUnitImpl;
import com.valbenia.service.extensions.RefreshPolicy;
import com.valbenia.service.extensions.ReplicationUnitKey;

final class DmmModificationContextOnGlobalDataModel extends DmmModificationContext_abstract implements ModificationContextOnGlobalDataModel {
  DmmModificationContextOnGlobalDataModel(ModuleName aModuleName, SchemaCompiler aCompiler) {
    super(aModuleName, aCompiler);
  }
  
  /**
   * Uses the same virtual-to-persistent name mapping as the node context, but takes the schema
   * from the compiler instead of a node facade.
   */
  public SchemaLocation getDataModel() {
    SchemaName schemaName = this.getCompiler().getSchema().getSchemaName();
    if (schemaName.isVirtual()) {
      return schemaName.getPersistentSchemaNameInCaseOfVirtualName();
    } else {
      return schemaName;
    }
  }
  
  /**
   * The location must be a SchemaName, since it is cast before being included against the
   * compiler's target repository.
   */
  public void addIncludedDataModel(SchemaLocation aSchemaLocation) {
    if (aSchemaLocation == null) {
      throw new IllegalArgumentException("A schema to include must be specified.");
    } else {
      try {
        this.getCompiler().getSchema().addInclude((SchemaName)aSchemaLocation, this.getCompiler().getTargetRepository());
        if (this.isLogEnabled()) {
          this.getCompiler().addMessage(CompilationMessages.get_Schema_Addon_Add_IncludedSchema(Severity.INFO, aSchemaLocation, this.getModuleName()));
        }
      } catch (Throwable t) {
        this.getCompiler().addMessage(CompilationMessages.get_Schema_FileLoading_LoadingFailure(t));
      }
      
    }
  }
  
  public void setSchemaExtension(SchemaExtensions anExtension) {
    if (anExtension == null) {
      throw new IllegalArgumentException("A SchemaExtensions must be specified.");
    } else {
      // The extension is set before the log check, so it applies whether or not logging is
      // enabled.
      this.getCompiler().getSchema().getExtensions().setExtensions(anExtension);
      if (this.isLogEnabled()) {
        this.getCompiler().addMessage(CompilationMessages.get_Schema_Addon_Add_SchemaExtensions(Severity.INFO, anExtension.getClass().getName(), this.getModuleName()));
      }
      
    }
  }
  
  public void setSchemaDocumentation(SchemaDocumentation aDocumentation) {
    if (aDocumentation == null) {
      throw new IllegalArgumentException("A SchemaDocumentation must be specified.");
    } else {
      this.getCompiler().getSchema().getSchemaDocumentationHolder().setDocumentation(aDocumentation);
      if (this.isLogEnabled()) {
        this.getCompiler().addMessage(CompilationMessages.get_Schema_Addon_Add_SchemaDocumentation(Severity.INFO, aDocumentation.getClass().getName(), this.getModuleName()));
      }
      
    }
  }
  
  /**
   * Builds the unit on the current schema and registers only its bean specification in the
   * schema's replication holder; the unit itself goes back to the caller. No argument is checked
   * here and nothing is logged.
   */
  @Override
  public SchemaReplicationUnit addReplicationUnit(
          ReplicationUnitKey aUnitKey, BranchKey aBranchKey, AdaptationReference aDataSet, RefreshPolicy aRefreshPolicy)
  {
    SchemaReplicationUnitImpl unit = new SchemaReplicationUnitImpl(aUnitKey, aBranchKey, aDataSet, aRefreshPolicy, this.getCompiler().getSchema());
    JavaBeanSpecification replicationSpec = unit.getSpec();
    Schema schema = this.getCompiler().getSchema();
    RpSchemaReplicationHolder holder = schema.getReplicationHolder();
    holder.addReplicationSpec(replicationSpec);
    return unit;
  }

  /**
   * Returns the compiler's target home as the dataspace the modifier works against.
   */
  public AdaptationHome getContextDataspace() {
    return this.getCompiler().getTargetHome();
  }
}
