/*
 * Builds the list of staging dependencies of a data model schema and reads the schema's staging
 * attachments as text. getDependencies gathers dependencies from three sources: the included
 * schemas, the nodes of the toolbar and schema documents read from the repository, and the used
 * dataset links. In draft mode it then marks all of them weak. The attachment helpers match
 * attachments by path, decode them as UTF-8 text, and key extension content by a suffix of the
 * file name.
 */
package com.valbenia.staging.datamodel;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompilerBridgeForStaging;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.staging.dataset.header.StgDatasetHeaderService;
import com.valbenia.staging.dependency.ElementStagingDependency;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StagingDependencyFactory;
import com.valbenia.staging.dependency.StgXmlAddonCollector;
import com.valbenia.staging.dependency.StgXmlDependencyCollector;
import com.valbenia.staging.dependency.StgXmlIconDependencyCollector;
import com.valbenia.staging.dependency.StgXmlJavaClassDependencyCollector;
import com.valbenia.staging.dependency.StgXmlNodeDependencyCollector;
import com.valbenia.staging.dependency.StgXmlServiceCollector;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StagingService;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.exception.StagingException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Utility class to extract dependencies from Schema.
 */
public final class StgDatamodelSchemaHelper {

  private StgDatamodelSchemaHelper()
  {
     // prevent instantiation
  }

  /**
   * Returns dependencies in this order: included schemas, toolbar and schema nodes, then dataset
   * links. It throws StagingException when reading either document fails with an I/O error, or
   * when a linked dataspace or dataset is missing.
   */
  static List<StagingDependency> getDependencies(Schema aSchema, StagingFactory aFactory, boolean isDraftMode)
  {
    List<StagingDependency> dependencies = new ArrayList<StagingDependency>();

    // include dependencies
    for (final DataModel includedSchema : aSchema.getIncludedSchemas())
    {
      SchemaLocation location = includedSchema.getSchemaLocation();
      // A schema packaged in a module is referenced through its location, and the continue skips
      // the staging-element dependency that the other schemas get.
      if (location.isPackagedInModule())
      {
        dependencies.add(StagingDependencyFactory.fromSchemaLocation(location, "included schema in module"));
        continue;
      }

      // schemas outside a module depend on the staging element of their data model
      dependencies.add(StagingDependencyFactory.fromStagingElement(StgDatamodelPublicationService.createId(location),
          "included schema"));
    }

    // XML nodes dependencies (icons, services, add-ons, etc.)
    StgXmlDependencyCollector codeDependencyVisitor = new StgXmlDependencyCollector();
    // Requires the schema location to be a SchemaName; any other type fails here with
    // ClassCastException.
    final SchemaName schemaName = (SchemaName) aSchema.getSchemaLocation();
    // Icon and service collectors are each registered on two paths, so action buttons, menu
    // buttons and menu items all feed the same two collectors.
    try (InputStream is = getToolbarInputStreamOrNull(schemaName, aFactory))
    {
      StgXmlNodeDependencyCollector iconVisitor = new StgXmlIconDependencyCollector();
      StgXmlNodeDependencyCollector serviceVisitor = new StgXmlServiceCollector();

      codeDependencyVisitor.loadInputStream(is).onNodes("/root/toolbarNode/actionButton/display/icon", iconVisitor)
          .onNodes("/root/toolbarNode/menuButton/display/icon", iconVisitor)
          .onNodes("/root/toolbarNode/actionButton/service", serviceVisitor)
          .onNodes("/root/toolbarNode/actionMenuItem/service", serviceVisitor);
    }
    catch (IOException anEx)
    {
      throw new StagingException(anEx);
    }

    // The schema document is queried with both unprefixed and xs/osd-prefixed paths, so add-ons
    // and class attributes are found in either form.
    try (InputStream is = getInputStreamOrNull(schemaName, aFactory))
    {
      StgXmlNodeDependencyCollector addonVisitor = new StgXmlAddonCollector();
      StgXmlNodeDependencyCollector javaClassVisitor = new StgXmlJavaClassDependencyCollector();
      codeDependencyVisitor.loadInputStream(is)
          .onNodes("/schema/annotation/appinfo/addon", addonVisitor)
          .onNodes("/xs:schema/xs:annotation/xs:appinfo/osd:addon", addonVisitor)
          .onNodes("//*[@class]", javaClassVisitor).onNodes("//*[@osd:class]", javaClassVisitor);
    }
    catch (IOException anEx)
    {
      throw new StagingException(anEx);
    }

    // Read only after both documents have passed through the same collector.
    dependencies.addAll(codeDependencyVisitor.asList());

    // Datalinks dependencies
    if (aSchema.hasUsedSchemasLinks())
    {
      // Each used-schema link becomes one dependency, and a link whose dataspace or dataset cannot
      // be resolved aborts the whole call.
      SchemaCompilerBridgeForStaging.getUsedSchemaLinks(aSchema.getSchemaCompiler()).stream()
          .map(link -> createStgSchemaUseLinkDependency(link, aFactory))
          .forEach(dependencies::add);
    }

    // The null filter keeps a null entry from failing the loop that weakens every other
    // dependency.
    if(isDraftMode) {
      dependencies.stream()
                  .filter(Objects::nonNull)
                  .forEach(dep -> dep.setWeak(true));
    }

    return dependencies;
  }

  /**
   * Attachments without an extension key are skipped. When two attachments give the same key, the
   * later one in iteration order replaces the earlier. An empty iterable yields an empty map.
   */
  static Map<DataModelExtensionKey, StringBuilder> getExtensionContent(Iterable<? extends StagingAttachment> attachments) throws
      IOException
  {
    Map<DataModelExtensionKey, StringBuilder> extensionContent = new HashMap<>();
    for (StagingAttachment attachment : attachments)
    {
      String key = extensionKey(attachment);
      if(key != null) {
        extensionContent.put(DataModelExtensionKey.parse(key), inputStreamToStringBuilder(attachment.getInputStream()));
      }
    }
    return extensionContent;
  }

  static StringBuilder getStgAttachmentAsStringBuilder(StagingAttachments attachments, CharSequence aFileName)
      throws IOException, InvalidArchiveException
  {
    // Matches by substring of the path, so a short name also matches any longer path that contains
    // it. Which of several matches is used is left to getAnyMatch.
    return inputStreamToStringBuilder(attachments.getAnyMatch(stgAttachment -> stgAttachment.getPath()
        .toString()
        .contains(aFileName)).getInputStream());
  }

  public static StringBuilder inputStreamToStringBuilder(final InputStream aStream) throws IOException
  {
    StringBuilder content = new StringBuilder();
    // Text is rebuilt line by line with "\n", so CRLF endings become LF and a newline follows the
    // last line even when the source had none. Closing the reader also closes the given stream.
    try (BufferedReader buffReader = new BufferedReader(new InputStreamReader(aStream, "UTF-8")))
    {
      buffReader.lines().forEach(line -> content.append(line).append("\n"));
    }

    return content;
  }

  /**
   * Uses the same substring match as above, but returns null when no attachment matches.
   */
  static String findStgAttachmentAsString(StagingAttachments attachments, CharSequence aFileName) throws IOException
  {
    Optional<StagingAttachment> attachment = attachments.findAnyMatch(stgAttachment -> stgAttachment.getPath()
        .toString()
        .contains(aFileName));
    if(attachment.isPresent()) {
      return attachment.get().readInputStreamAsString();

    }
    return null;
  }

  private static String extensionKey(StagingAttachment anAttachment)
  {
    String fileName = anAttachment.getPath().toString();
    int underscoreIndex = fileName.lastIndexOf('_');
    if (underscoreIndex != -1 && (underscoreIndex + 1) < fileName.length())
    {
      if (fileName.charAt(underscoreIndex + 1) == '@')
      {
        int dotIndex = fileName.lastIndexOf('.');
        if(dotIndex == -1) {
          return null;
        }
        return fileName.substring(underscoreIndex + 1, dotIndex);
      }
    }
    return null;
  }

  private static InputStream getToolbarInputStreamOrNull(final SchemaName aSchemaName, final StagingFactory aFactory)
  {
    try
    {
      return aSchemaName.getToolbarsInputStream(aFactory.getRepository());
    }
    catch (Exception anEx)
    {
      throw new StagingException(anEx);
    }
  }

  private static InputStream getInputStreamOrNull(final SchemaName aSchemaName, final StagingFactory aFactory)
  {
    try
    {
      return aSchemaName.getInputStream(aFactory.getRepository());
    }
    catch (Exception anEx)
    {
      throw new StagingException(anEx);
    }
  }

  /**
   * A link without a dataspace reference becomes a generic dataset dependency named by its
   * container reference. Otherwise the dataset is resolved in its dataspace, and the dependency
   * points to that dataset's staging element.
   */
  private static StagingDependency createStgSchemaUseLinkDependency(SchemaCompilerBridgeForStaging.StgSchemaUseLink aLink,
      StagingFactory aFactory)
  {
    if(aLink.getContainerHomeReference() == null) {
      return StagingDependencyFactory.fromGenericDataset(aLink.getContainerReference().getStringName(), "generic dataset reference defined in node "+aLink.getNodePath().format()+" in schema "+aLink.getSchema().getCanonicalUniqueName());
    }

    AdaptationHome home = aFactory.getRepository().lookupHome(aLink.getContainerHomeReference());
    if(home == null) {
      throw new StagingException("Dataspace not found.");
    }
    Adaptation dataset = home.findAdaptationOrNull(aLink.getContainerReference());
    if(dataset == null) {
      throw new StagingException("Dataset not found.");
    }

    StagingService<Adaptation> datasetService = aFactory.getService(StgDatasetHeaderService.FUNCTION_TYPE_NAME);
    String pathMessage =
        "used dataset from the "+aLink.getType()+" defined on node "+aLink.getNodePath().format()+" in "+aLink.getSchema()
            .getCanonicalUniqueName();
    ElementStagingDependency dependency = StagingDependencyFactory.fromStagingElement(datasetService.getId(dataset),
        pathMessage);
    // Among the dependencies built in this class, only resolved dataset links get this flag set.
    dependency.setCanBreakCycles(true);
    return dependency;
  }

}
