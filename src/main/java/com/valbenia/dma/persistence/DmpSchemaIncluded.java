/*
 * Wraps a record that describes one included data model and stores its schema properties, category
 * and UUID through the record adapter. Most methods first turn the stored SchemaBean into a schema
 * reference through loadIncludedSchema or getSchemaName. Both return null when the bean is missing
 * or, lacking a publication name, lacks a module or a path in module, and both log load failures
 * and return null. The type-listing methods walk the resolved schema's types, drop service, ajax
 * and attribute declarations, and return either bare names or DataModelExternalType objects built
 * against getDataModel(). The label methods build display text from the same properties.
 */
package com.valbenia.dma.persistence;

import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.ui.UIFormLabelSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public final class DmpSchemaIncluded extends DmpRecord
{
  protected DmpSchemaIncluded()
  {
    super(MetaModel_All._Root_SchemasIncluded.getPathInSchema());
  }
  
  /* Getters */
  public SchemaBean getSchemaProperties()
  { return (SchemaBean) mdpAdapter().get(MetaModel_All._Root_SchemasIncluded._SchemaProperties); }
  
  public String getCategory()
  { return mdpAdapter().getString(MetaModel_All._Root_SchemasIncluded._Category); }

  /* Setters */
  public void setCategory(final String aCategory)
  { mdpAdapter().setValue(aCategory, MetaModel_All._Root_SchemasIncluded._Category); }

  public void setSchemaProperties(final SchemaBean aSchemaBean)
  { mdpAdapter().setValue(aSchemaBean, MetaModel_All._Root_SchemasIncluded._SchemaProperties); }

  /* Utilities */
  public String getUUID()
  { return (String) mdpAdapter().get(MetaModel_All._Root_SchemasIncluded._Uuid); }

  public void setUUID(final String aUUID)
  { mdpAdapter().setValue(aUUID, MetaModel_All._Root_SchemasIncluded._Uuid); }
  
  /**
   * A null category falls back to embedded mode. Any other string, including an empty one, goes to
   * DataModelPublicationMode.parseFlag.
   */
  public DataModelPublicationMode getDataModelCategory()
  {
    final String category = getCategory();
    if (category == null)
      return DataModelPublicationMode.EMBEDDED_MODE;
    return DataModelPublicationMode.parseFlag(category);
  }
  
  /**
   * Lists the unprefixed names of both simple and complex types, skipping service, ajax and
   * attribute declarations. Returns a new empty list when the schema cannot be loaded.
   */
  public List<String> getIncludedTypesNames()
  {
    final List<String> types = new ArrayList<String>();
    Schema includedSchema = loadIncludedSchema();
    if (includedSchema == null)
      return types;
    Iterator<Type> it = includedSchema.getTypesIterator();
    while (it.hasNext())
    {
      final Type type = it.next();
      if (type.isServiceDefinition() || type.isAjaxDefinition() || type.isAttributeDeclaration())
        continue;
      final TypeName typeName = type.getTypeName();
      types.add(typeName.getNameWithoutPrefix());
    }
    return types;
  }
  
  /**
   * The unchecked cast holds because getSimpleTypes(true) adds only name strings.
   */
  public List<String> getIncludedSimpleTypesNames()
  { return (List<String>) getSimpleTypes(true); }
  
  /**
   * The cast holds because getSimpleTypes(false) adds only DataModelExternalType instances.
   */
  public List<DataModelExternalType> getIncludedSimpleTypes()
  { return (List<DataModelExternalType>) getSimpleTypes(false); }
  
  /**
   * Shared by both simple-type getters. The flag decides whether each kept type is added as its
   * unprefixed name or as a DataModelExternalType created with the owning data model, so one call
   * never mixes the two kinds.
   */
  private List<? extends Object> getSimpleTypes(final boolean typeAsRawName)
  {
    final List<Object> types = new ArrayList<Object>();
    Schema includedSchema = loadIncludedSchema();
    if (includedSchema == null)
      return types;
    Iterator<Type> it = includedSchema.getTypesIterator();
    while (it.hasNext())
    {
      final Type type = it.next();
      if (type.isServiceDefinition() || type.isAjaxDefinition() || type.isAttributeDeclaration())
        continue;
      // Complex types are left to getComplexTypes, so the simple and complex listings never share
      // an entry.
      if (type.isComplexType())
        continue;
      if (typeAsRawName)
      {
        final TypeName typeName = type.getTypeName();
        types.add(typeName.getNameWithoutPrefix());
      }
      else
        types.add(DataModelExternalType.createType(type, getDataModel()));
    }
    return types;
  }
  
  public List<String> getIncludedComplexTypesNames()
  { return (List<String>) getComplexTypes(true); }
  
  public List<DataModelExternalType> getIncludedComplexTypes()
  { return (List<DataModelExternalType>) getComplexTypes(false); }
  
  /**
   * Mirrors getSimpleTypes but keeps only complex types. Here the complex check runs before the
   * declaration filters, but a type must pass both, so the order does not change the result.
   */
  private List<? extends Object> getComplexTypes(final boolean typeAsRawName)
  {
    final List<Object> types = new ArrayList<Object>();
    Schema includedSchema = loadIncludedSchema();
    if (includedSchema == null)
      return types;
    Iterator<Type> it = includedSchema.getTypesIterator();
    while (it.hasNext())
    {
      final Type type = it.next();
      if (!type.isComplexType())
        continue;
      if (type.isServiceDefinition() || type.isAjaxDefinition() || type.isAttributeDeclaration())
        continue;
      if (typeAsRawName)
      {
        final TypeName typeName = type.getTypeName();
        types.add(typeName.getNameWithoutPrefix());
      }
      else
        types.add(DataModelExternalType.createType(type, getDataModel()));
    }
    return types;
  }
  
  /**
   * Resolves the stored schema reference against the repository of the data model's home. Callers
   * treat a null result as an empty schema and return empty lists.
   */
  protected Schema loadIncludedSchema()
  {
    final SchemaBean schemaProperties = getSchemaProperties();
    if (schemaProperties == null)
      return null;
    
    // When a publication name is present, the module checks are skipped and resolution relies on
    // the publication. Without one, both the module and the path in module must be non-empty.
    if (StringUtils.isEmpty(schemaProperties.getPublicationName())) // Assume schema module information is relevant
    {
      if (StringUtils.isEmpty(schemaProperties.getModule()))
        return null;
      if (StringUtils.isEmpty(schemaProperties.getPathInModule()))
        return null;
    }
    
    try
    {
      final SchemaName schemaName = schemaProperties.loadSchemaName();
      // Any exception from building the name or from the lookup chain is caught below, logged with
      // the bean's text and turned into a null result.
      return schemaName.resolve(getDataModel().getAdaptation().getHome().getRepository());
    }
    catch (Exception ex)
    {
      VM.log.kernelError("Cannot load included data model ["+schemaProperties.toString()+"].", ex);
    }
    return null;
  }
  
  /**
   * Applies the same checks as loadIncludedSchema but stops at the SchemaName without resolving
   * it, so it does not touch the data model or the repository.
   */
  public SchemaName getSchemaName()
  {
    final SchemaBean schemaProperties = getSchemaProperties();
    if (schemaProperties == null)
      return null;
    
    if (StringUtils.isEmpty(schemaProperties.getPublicationName())) // Assume schema module information is relevant
    {
      if (StringUtils.isEmpty(schemaProperties.getModule()))
        return null;
      if (StringUtils.isEmpty(schemaProperties.getPathInModule()))
        return null;
    }
    
    try
    { return schemaProperties.loadSchemaName(); }
    catch (Exception ex)
    {
      VM.log.kernelError("Cannot load included data model ["+schemaProperties.toString()+"].", ex);
    }
    return null;
  }

  /**
   * Two entries match only when both have schema properties and SchemaBean.isSameSchema agrees. A
   * null argument or a missing bean on either side gives false instead of throwing.
   */
  public boolean isSameIncludedSchema(final DmpSchemaIncluded otherIncludedSchema)
  {
    if (otherIncludedSchema == null)
      return false;
    final SchemaBean schemaProperties = getSchemaProperties();
    if (schemaProperties == null)
      return false;
    final SchemaBean otherSchemaProperties = otherIncludedSchema.getSchemaProperties();
    if (otherSchemaProperties == null)
      return false;
    return schemaProperties.isSameSchema(otherSchemaProperties);
  }

  /**
   * Builds one message per locale known to the VM, each from the schema name's toStringInfo for
   * that locale. An unresolvable name yields an info message with an empty string.
   */
  public UserMessage getLabel()
  {
    final SchemaName schemaName = getSchemaName();
    if (schemaName == null)
      return UserMessage.createInfo("");
    final UserMessageLocalized label = new UserMessageLocalized();
    final List<Locale> availableLocales = VM.getLocalization().getLocales();
    Iterator<Locale> it = availableLocales.iterator();
    while (it.hasNext())
    {
      final Locale locale = it.next();
      label.setMessage(locale, schemaName.toStringInfo(locale));
    }
    return label;
  }
  
  /**
   * Requires the schema properties to be set, because the bean is dereferenced without a null
   * check, unlike the other lookups here.
   */
  public UIFormLabelSpec getUIFormLabelSpec(final UIBuilder aBuilder)
  {
    final SchemaBean properties = getSchemaProperties();
    final String publicationName = properties.getPublicationName();
    // A publication name takes precedence: the pane title, its single block and the label all show
    // it, and the module fields are not read.
    if (!StringUtils.isEmpty(publicationName))
    {
      final UIFormLabelSpec.DocumentationPane publicationPane = new UIFormLabelSpec.DocumentationPane(publicationName);
      publicationPane.addBlock(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Publication_Label(), publicationName);
      return new UIFormLabelSpec(publicationPane, publicationName);
    }
    
    final String pathInModule = properties.getPathInModule();
    // Only the last path segment becomes the label; for example, a path in module of
    // schemas/core/model.xsd gives model.xsd.
    final File file = new File(pathInModule);
    final String schemaName = file.getName();
    
    final UIFormLabelSpec.DocumentationPane schemaInModulePane = new UIFormLabelSpec.DocumentationPane(schemaName);
    schemaInModulePane.addBlock(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Module_Label(), properties.getModule());
    final StringBuilder content = new StringBuilder();
    // Shows the full path in a read-only text input. Escaping it for a double-quoted attribute
    // keeps quotes or angle brackets in the path from breaking the generated markup.
    content.append("<input type=\"text\" class=\"");
    content.append("ebx_longValue");
    content.append("\" readonly=\"readonly\" value=\"");
    content.append(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES.escape(pathInModule));
    content.append("\" />");
    schemaInModulePane.addBlock(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_PathInModule_Label(), content.toString());
    return new UIFormLabelSpec(schemaInModulePane, schemaName);
  }
}
