/*
 * Base class for builders that declare validation persistence tables through a DataModelBuilder. A
 * subclass first calls buildTable to create the table element from a PvrSchema table description,
 * then adds child columns to the returned builder with addBasicColumn, addIDColumn or
 * addForeignKey. The schema name is computed once at construction and kept for subclasses to
 * expose, and defineAdvancedFeatures does nothing unless overridden.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderDefiningAdvancedFeatures;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.ui.dynamictyping.DataModelBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * CCE : Base class for building validation persistence schemas.
 */

@EBXInternalAPI
abstract class PvrSchemaBuilder implements SchemaBuilderDefiningAdvancedFeatures {
  /**
   * Flag values passed as isMandatory; setBasicProperties turns them into minOccurs 1 or 0.
   */
  protected static final boolean MANDATORY = true;
  protected static final boolean OPTIONAL = !MANDATORY;

  protected final SchemaName schemaName;

  protected PvrSchemaBuilder() {
    super();
    // The name is derived from this builder instance within the root module.
    this.schemaName = SchemaName.forJavaBuilder(this, ModuleName.ROOT_NAME);
  }

  protected final DataModelBuilder buildTable(
      DataModelBuilder aBuilder,
      PvrSchema.PvrSchemaTable aTable,
      UserMessageRef aLabel,
      UserMessageRef aDescription,
      PvrSchema.PvrSchemaColumn... primaryKeys) {

    // Key paths must be relative to the table node: a column path starting with the self step
    // loses that step, so "./id" becomes "id", while other paths are kept as given.
    List<Path> pkPaths = new ArrayList<>();
    for (PvrSchema.PvrSchemaColumn aPK : primaryKeys) {
      Path pkPath = aPK.getPathInAdaptation();
      if (pkPath.startsWith(Path.SELF)) {
        pkPaths.add(pkPath.getSubPath(1));
      } else {
        pkPaths.add(pkPath);
      }
    }

    Step lastStep = aTable.getPath().getLastStep();
    DataModelBuilder table = aBuilder.createComplexElement(lastStep);
    // Zero to unbounded occurrences let the element hold any number of records, including none.
    table.setMinOccurs(0);
    table.setMaxOccursAsUnbounded();
    table.setLabel(aLabel);
    table.setDescription(aDescription);

    // Declares the element as a table keyed by the relative paths built above; the returned spec
    // receives the properties below.
    JavaBeanSpecification tableSpec = table.getFacade().setTypeAsTable(pkPaths);

    // Every create, duplicate and delete permission is set to "never".
    tableSpec.addProperty("mayCreateOcculting", "never");
    tableSpec.addProperty("mayCreateOverwriting", "never");
    tableSpec.addProperty("mayCreateRootChild", "never");
    tableSpec.addProperty("mayDelete", "never");
    tableSpec.addProperty("mayDuplicate", "never");

    return table;
  }

  /**
   * The node is marked customizable before its value function spec is returned.
   */
  protected JavaBeanSpecification getValueFunctionSpec(DataModelBuilder aBuilder) {
    return aBuilder.getFacade().setIsCustomizable(true).getValueFunctionSpec();
  }

  protected DataModelBuilder addBasicColumn(
      DataModelBuilder aBuilder, Step aColumnName, SchemaTypeName aType, boolean isMandatory) {
    DataModelBuilder col = aBuilder.createElement(aColumnName, aType);
    this.setBasicProperties(col, isMandatory);

    return col;
  }

  protected final DataModelBuilder addBasicColumn(
      DataModelBuilder aBuilder,
      PvrSchema.PvrSchemaColumn aColumn,
      SchemaTypeName aType,
      boolean aIsMandatory) {
    return this.addBasicColumn(aBuilder, aColumn.getStep(), aType, aIsMandatory);
  }

  /**
   * Adds a mandatory integer column named "id" whose values are auto-incremented.
   */
  protected final DataModelBuilder addIDColumn(DataModelBuilder aTable) {
    DataModelBuilder idColumn =
        this.addBasicColumn(aTable, AspectKey.forName("id"), SchemaTypeName.XS_INTEGER, MANDATORY);
    idColumn.getFacade().setTypeAsAutoIncrement();
    return idColumn;
  }

  protected final void addForeignKey(
      DataModelBuilder aTable,
      PvrSchema.PvrSchemaColumn aColumn,
      PvrSchema.PvrSchemaTable aReferencedTable) {
    this.addForeignKey(aTable, aColumn, aReferencedTable, MANDATORY);
  }

  /**
   * The key is stored as a string column carrying a table reference facet to the referenced
   * table's schema path; the three-argument overload uses MANDATORY.
   */
  protected final void addForeignKey(
      DataModelBuilder aTable,
      PvrSchema.PvrSchemaColumn aColumn,
      PvrSchema.PvrSchemaTable aReferencedTable,
      boolean isMandatory) {
    DataModelBuilder col = this.addBasicColumn(aTable, aColumn.getStep(), SchemaTypeName.XS_STRING, isMandatory);
    col.getFacade().addFacetOnTableReference(aReferencedTable.getPath());
  }

  private void setBasicProperties(DataModelBuilder aType, boolean isMandatory) {
    int minOccurs = isMandatory ? 1 : 0;
    aType.setMinOccurs(minOccurs);
    // maxOccurs is fixed at 1, so each column holds a single value whatever the mandatory flag.
    aType.setMaxOccurs(1);
  }

  @Override
  public void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext) {
  }
}
