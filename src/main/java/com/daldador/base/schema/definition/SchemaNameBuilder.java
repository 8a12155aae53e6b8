/*
 * Collects the properties that locate a schema through chained setters, and build() turns them
 * into a SchemaName. It takes the first usable source in a fixed order: XML schema URI, then file
 * name, then publication name, then a module-based choice between a builder class name, a variant
 * bean and a path in the module. Once an earlier property is non-empty, later ones are ignored, so
 * the builder may carry several properties but yields one kind of SchemaName. Setters return this
 * so they can be chained before build().
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.SchemaBeanForDatasetExtension;
import com.daldador.adaptation.SchemaVariantBean;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;

import java.lang.reflect.InvocationTargetException;

/**
 * SchemaNameBuilder builds a SchemaName from the properties set on it.
 *
 */
@EBXInternalAPI
public final class SchemaNameBuilder
{
  /**
   * Highest-priority source in build(); when non-empty it is passed to
   * SchemaName.forSchemaLocation with a null first argument.
   */
  private String xs_uri;
  private String class_name;
  private String path_in_module;
  private String module;
  private String fileName;
  private String publicationName;
  /**
   * Read by build() only when no URI, file name, publication name or class name is set; no getter
   * exposes it.
   */
  private SchemaVariantBean variant;
  /**
   * Read only when class_name is set; its presence switches build() to the metadata form of the
   * builder-name lookup.
   */
  private SchemaBeanForDatasetExtension datasetExtensionBuilder;

  public final String getXsURI()
  {
    return xs_uri;
  }

  public final SchemaNameBuilder setXsURI(final String xs_uri)
  {
    this.xs_uri = xs_uri;
    return this;
  }

  public final String getClass_name()
  {
    return class_name;
  }

  public final SchemaNameBuilder setClassName(final String class_name)
  {
    this.class_name = class_name;
    return this;
  }

  public final String getPathInModule()
  {
    return path_in_module;
  }

  public final SchemaNameBuilder setPathInModule(final String path_in_module)
  {
    this.path_in_module = path_in_module;
    return this;
  }

  public final String getModule()
  {
    return module;
  }

  public final SchemaNameBuilder setModule(final String module)
  {
    this.module = module;
    return this;
  }

  public final String getFileName()
  {
    return fileName;
  }

  public final SchemaNameBuilder setFileName(final String fileName)
  {
    this.fileName = fileName;
    return this;
  }

  public final String getPublicationName()
  {
    return publicationName;
  }

  public final SchemaNameBuilder setPublicationName(final String publicationName)
  {
    this.publicationName = publicationName;
    return this;
  }

  /**
   * The order of checks decides the result: for example setFileName("a.xsd") with setModule("m")
   * and setPathInModule("p") returns forFileName("a.xsd"), and the module is never read. The
   * module string is parsed before the class-name check, so both the class-name branches and the
   * path branch receive the same ModuleName.
   */
  public SchemaName build() throws IllegalArgumentException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
  {

    if (StringUtils.isNotEmpty(xs_uri))
      return SchemaName.forSchemaLocation(null, xs_uri);

    if (StringUtils.isNotEmpty(fileName))
      return SchemaName.forFileName(fileName);

    if (StringUtils.isNotEmpty(publicationName))
    {
      return SchemaName.forPublicationName(publicationName);
    }

    final ModuleName aModuleName = ModuleName.forString(module);

    if (StringUtils.isNotEmpty(class_name))
    {
      if (datasetExtensionBuilder != null)
        return SchemaBuilder_Provider.getSchemaOnBuilderNameForMetadata(aModuleName, class_name, datasetExtensionBuilder);
      else 
        return SchemaBuilder_Provider.getSchemaOnBuilderName(aModuleName, class_name);
    }
    else if (variant != null)
    {
        // The variant holds its base schema as a string, which is parsed back and cast to
        // SchemaName; the referred dataset name and the UUID string are likewise turned into their
        // typed forms here.
        SchemaName baseSchemaLocation = (SchemaName) SchemaName.parse(variant.getBaseSchema());
        return SchemaName.forVariant(baseSchemaLocation,
                                     AdaptationReference.forPersistentName(variant.getReferredDataset()),
                                     variant.getDataModelModifier(), 
                                     UUID.parseString(variant.getUuid()));
    }
    else
      return SchemaName.forPathInModule(path_in_module, aModuleName);
  }

  /**
   * Takes effect in build() only when no URI, file name, publication name or class name is set.
   */
  public SchemaNameBuilder setVariant(SchemaVariantBean aBean)
  {
    this.variant = aBean;
    return this;
  }

  public SchemaNameBuilder setDatasetExtensionBuilder(SchemaBeanForDatasetExtension aBean)
  {
    this.datasetExtensionBuilder = aBean;
    return this;
  }
}
