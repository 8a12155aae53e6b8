/*
 * Flattens a SchemaName into plain string properties, with nested beans for dataset extensions and
 * variants, and rebuilds a SchemaName from them through SchemaNameBuilder. createSchemaBean tests
 * each kind flag in turn and fills only the matching fields, so several kinds can be recorded at
 * once. loadSchemaName passes every field, null or not, to the builder. The remaining methods
 * compare beans, test for emptiness, check the builder class and format the bean for display.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaBuilderForDatasetExtension;
import com.daldador.base.schema.definition.SchemaBuilderOnTransientSchema;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.SchemaLocalFile;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaNameBuilder;
import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.daldador.base.schema.definition.SchemaPublicationName;
import com.daldador.base.schema.definition.SchemaUri;
import com.daldador.base.schema.definition.SchemaVariantName;
import com.valbenia.build.EBXReflection;

@EBXReflection
public final class SchemaBean {
  private String uri;
  private String className;
  private String pathInModule;
  private String module;
  private String fileName;
  private String publicationName;
  private SchemaBeanForDatasetExtension datasetExtensionBuilderBean;
  private SchemaVariantBean variant;

  /**
   * The module name is copied for every kind, while each other field stays null unless its flag
   * holds. Each flag is followed by a cast to the matching SchemaName subtype, so a flag that
   * disagrees with the runtime type raises ClassCastException.
   */
  public static SchemaBean createSchemaBean(SchemaName schemaName) {
    SchemaBean bean = new SchemaBean();
    if (schemaName.isURI()) {
      bean.setUri(((SchemaUri) schemaName).getSystemId());
    }

    bean.setModule(schemaName.getModuleName());
    if (schemaName.isPackagedInModule()) {
      bean.setPathInModule(((SchemaInModuleName) schemaName).getPathInModule());
    }

    if (schemaName.isSchemaOnBuilder()) {
      SchemaOnBuilderName schemaOnBuilderName = (SchemaOnBuilderName) schemaName;
      // Only the builder's class name is kept, not its state; the dataset extension case also
      // records the functional schema, dataset and extension key as formatted strings.
      bean.setClassName(schemaOnBuilderName.getSchemaBuilder().getClass().getName());
      if (schemaOnBuilderName.isSchemaOnBuilderForDatasetExtension()) {
        SchemaBuilderForDatasetExtension sb = (SchemaBuilderForDatasetExtension) schemaOnBuilderName.getSchemaBuilder();
        SchemaBeanForDatasetExtension metadataBean = new SchemaBeanForDatasetExtension();
        metadataBean.setReferredSchema(sb.getFunctionalSchemaName().format());
        metadataBean.setReferredDataset(sb.getFunctionalDstRef().getStringName());
        metadataBean.setExtensionKey(sb.getExtensionKey().format());
        bean.setDatasetExtensionBuilder(metadataBean);
      }
    }

    if (schemaName.isLocalFile()) {
      bean.setFileName(((SchemaLocalFile) schemaName).getFileName());
    }

    if (schemaName.isPublication()) {
      SchemaPublicationName schemaPublicationName = (SchemaPublicationName) schemaName;
      bean.setPublicationName(schemaPublicationName.getPublicationName());
    }

    if (schemaName.isSchemaVariant()) {
      SchemaVariantBean variantBean = new SchemaVariantBean();
      variantBean.setBaseSchema(((SchemaVariantName) schemaName).getBaseSchema().format());
      variantBean.setUuid(((SchemaVariantName) schemaName).getUuid().format());
      variantBean.setReferredDataset(((SchemaVariantName) schemaName).getReferredDataset().getStringName());
      variantBean.setDataModelModifier(((SchemaVariantName) schemaName).getDataModelModifier_className());
      bean.setVariant(variantBean);
    }

    return bean;
  }

  /**
   * Returns null when parseEBXUrn yields no schema name, instead of throwing.
   */
  public static SchemaBean createSchemaBean(String anURN) {
    SchemaName schema = SchemaName.parseEBXUrn(anURN);
    return schema == null ? null : createSchemaBean(schema);
  }

  public String getFileName() {
    return this.fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getPathInModule() {
    return this.pathInModule;
  }

  public void setPathInModule(String pathInModule) {
    this.pathInModule = pathInModule;
  }

  public String getUri() {
    return this.uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public String getModule() {
    return this.module;
  }

  public void setModule(String module) {
    this.module = module;
  }

  public String getPublicationName() {
    return this.publicationName;
  }

  public void setPublicationName(String publicationName) {
    this.publicationName = publicationName;
  }

  public void setVariant(SchemaVariantBean aBean) {
    this.variant = aBean;
  }

  public SchemaVariantBean getVariant() {
    return this.variant;
  }

  /**
   * Fields reach the builder unchecked; SchemaNameBuilder decides which combinations build, and
   * any exception it throws propagates to the caller.
   */
  public SchemaName loadSchemaName() throws Exception {
    SchemaNameBuilder builder = new SchemaNameBuilder();
    builder.setXsURI(this.uri);
    builder.setClassName(this.className);
    builder.setPathInModule(this.pathInModule);
    builder.setModule(this.module);
    builder.setFileName(this.fileName);
    builder.setPublicationName(this.publicationName);
    builder.setVariant(this.variant);
    builder.setDatasetExtensionBuilder(this.datasetExtensionBuilderBean);
    return builder.build();
  }

  /**
   * False when no class name is set or the class cannot be found by name; otherwise true only for
   * subtypes of SchemaBuilderOnTransientSchema.
   */
  public boolean isSchemaBuilderWithoutDefaultConstructor() {
    if (this.className == null) {
      return false;
    } else {
      Class<?> schemaBuilderClass;
      try {
        schemaBuilderClass = Class.forName(this.className);
      } catch (ClassNotFoundException ex) {
        return false;
      }

      return SchemaBuilderOnTransientSchema.class.isAssignableFrom(schemaBuilderClass);
    }
  }

  /**
   * The comparison is one-sided: only fields set on this bean must equal the other's, so a field
   * that is null here matches anything. Example: this bean with module m compared to one with
   * module m and file f gives true, while swapping them gives false. The dataset extension and
   * variant beans are not compared.
   */
  public boolean isSameSchema(SchemaBean otherSchemaBean) {
    if (otherSchemaBean == null) {
      return false;
    } else {
      if (this.className != null && !this.className.equals(otherSchemaBean.className)) {
        return false;
      } else if (this.fileName != null && !this.fileName.equals(otherSchemaBean.fileName)) {
        return false;
      } else if (this.module != null && !this.module.equals(otherSchemaBean.module)) {
        return false;
      } else if (this.pathInModule != null && !this.pathInModule.equals(otherSchemaBean.pathInModule)) {
        return false;
      } else if (this.publicationName != null && !this.publicationName.equals(otherSchemaBean.publicationName)) {
        return false;
      } else if (this.uri != null && !this.uri.equals(otherSchemaBean.uri)) {
        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * Empty strings count as unset, and nested beans count as empty when null or when their own
   * isEmpty holds; the result is true only if all of them are unset.
   */
  public boolean isEmpty() {
    if (StringUtils.isNotEmpty(this.uri)) {
      return false;
    } else if (StringUtils.isNotEmpty(this.className)) {
      return false;
    } else if (StringUtils.isNotEmpty(this.pathInModule)) {
      return false;
    } else if (StringUtils.isNotEmpty(this.module)) {
      return false;
    } else if (StringUtils.isNotEmpty(this.fileName)) {
      return false;
    } else if (StringUtils.isNotEmpty(this.publicationName)) {
      return false;
    } else if (this.datasetExtensionBuilderBean != null && !this.datasetExtensionBuilderBean.isEmpty()) {
      return false;
    } else {
      return this.variant == null || this.variant.isEmpty();
    }
  }

  public final SchemaBeanForDatasetExtension getDatasetExtensionBuilder() {
    return this.datasetExtensionBuilderBean;
  }

  public final void setDatasetExtensionBuilder(SchemaBeanForDatasetExtension aBean) {
    this.datasetExtensionBuilderBean = aBean;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Schema [ " + "uri: " + this.getUri())
            .append(" " + "classeName: " + this.getClassName())
            .append(" " + "pathInModule: " + this.getPathInModule())
            .append(" " + "module: " + this.getModule())
            .append(" " + "fileName: " + this.getFileName())
            .append(" " + "publicationName: " + this.getPublicationName());
    // Nested bean text is appended directly after the publication name, with no separator, and
    // only when that bean is present.
    if (this.datasetExtensionBuilderBean != null) {
      sb.append(this.datasetExtensionBuilderBean.toString());
    }

    if (this.variant != null) {
      sb.append(this.variant.toString());
    }

    sb.append(" ] ");
    return sb.toString();
  }
}
