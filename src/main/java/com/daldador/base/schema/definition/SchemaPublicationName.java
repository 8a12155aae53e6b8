/*
 * Names a schema whose XSD, toolbar, service, entity-mapping and extension contents are read from
 * a data model publication, looked up by name in a repository. Every content accessor goes through
 * getDataModelVersion, which calls getPublication, so a null repository, a failed lookup or a
 * missing version surface there as exceptions. In contrast, getModuleNameObject and exists log the
 * failure and fall back to the root module or to false. Content strings become UTF-8 byte streams,
 * and empty content gives null.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.SchemaCompilationError;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.Repository;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.models.publication.DmvDataModels;
import com.valbenia.models.publication.DmvDataModelsFactory;
import com.valbenia.models.publication.DmvExtension;
import com.valbenia.models.publication.DmvPublication;
import com.valbenia.models.publication.DmvVersion;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

@EBXInternalAPI
// Un nom de schéma basé sur une publication DMV.
public final class SchemaPublicationName extends SchemaName {
   private final String publicationName;

   /**
    * The parent receives no file, only the unique name; an empty publication name is rejected
    * because every lookup and message depends on it.
    */
   protected SchemaPublicationName(String publicationName, String uniqueName) {
      super(null, uniqueName);
      if (StringUtils.isEmpty(publicationName)) {
         throw new IllegalArgumentException("Publication name must be defined.");
      }
      this.publicationName = publicationName;
   }

   /**
    * Always reports the root module name; getModuleNameObject looks up the module of the
    * publication's data model version in a repository.
    */
   public String getModuleName() {
      return ModuleName.ROOT_NAME.getStringName();
   }

   public ModuleName getModuleNameObject(Repository aRepository) {
      if (aRepository == null) {
         throw new IllegalStateException("Cannot retrieve the module associated to the publication '" + this.publicationName + "' outside a repository.");
      } else {
         DmvPublication publication;
         try {
            publication = this.getPublication(aRepository);
         } catch (Exception ex) {
            // A lookup failure is logged, and the root module is used instead of propagating the
            // error.
            VM.log.kernelError("Unable to retrieve data model publication '" + this.publicationName + "': " + ex);
            return ModuleName.ROOT_NAME;
         }

         DmvVersion dataModelVersion = publication.getDataModelVersion();
         if (dataModelVersion == null) {
            VM.log.kernelError("Unable to retrieve data model version of publication '" + this.publicationName + "'.");
            return ModuleName.ROOT_NAME;
         } else {
            String moduleName = dataModelVersion.getModuleName();
            // A version with no module name also maps to the root module.
            return StringUtils.isEmpty(moduleName) ? ModuleName.ROOT_NAME : ModuleName.forString(moduleName);
         }
      }
   }

   protected SchemaBuilder createSchemaBuilder() {
      return new SchemaBuilder_FileLoader();
   }

   public SchemaName resolveLocationString(String anURI) throws IllegalArgumentException {
      // Backslashes become forward slashes and the result is resolved with no base; for example,
      // a\b.xsd becomes a/b.xsd.
      return SchemaName.forSchemaLocation(null, anURI.replace('\\', '/'));
   }

   public File getFileOrNull() {
      return null;
   }

   public boolean exists(Repository aRepository) {
      if (aRepository == null) {
         throw new IllegalArgumentException("A repository must be specified.");
      } else {
         // getPublication throws rather than returning null for a missing publication, so false
         // comes from the catch branch, which also logs the failure.
         try {
            DmvPublication publication = this.getPublication(aRepository);
            return null != publication;
         } catch (Exception ex) {
            VM.log.kernelError("Unable to retrieve data model publication '" + this.publicationName + "': " + ex);
            return false;
         }
      }
   }

   /**
    * Publication content lives in a repository, so the variant without a repository always fails.
    */
   public InputStream getInputStream() throws Exception {
      throw new IllegalStateException("Cannot retrieve the content of the publication '" + this.publicationName + "' outside a repository.");
   }

   public InputStream getInputStream(Repository aRepository) throws Exception {
      DmvVersion dataModelVersion = this.getDataModelVersion(aRepository);
      String xsdContent = dataModelVersion.getXSDContent();
      return this.getXMLContentInputStream(xsdContent);
   }

   public InputStream getToolbarsInputStream(Repository aRepository) throws Exception {
      DmvVersion dataModelVersion = this.getDataModelVersion(aRepository);
      String toolbarsContent = dataModelVersion.getToolbarsContent();
      return this.getXMLContentInputStream(toolbarsContent);
   }

   public InputStream getServicesInputStream(Repository aRepository) throws Exception {
      DmvVersion dataModelVersion = this.getDataModelVersion(aRepository);
      String servicesContent = dataModelVersion.getServicesContent();
      return this.getXMLContentInputStream(servicesContent);
   }

   public InputStream getEntityMappingsInputStream(Repository aRepository) throws Exception {
      DmvVersion dataModelVersion = this.getDataModelVersion(aRepository);
      String content = dataModelVersion.getEntityMappingsContent();
      return this.getXMLContentInputStream(content);
   }

   /**
    * Returns null when the version has no extension for the key, and also when the extension's XML
    * content is empty.
    */
   public InputStream getExtensionInputStream(DataModelExtensionKey anExtension, Repository aRepository) throws Exception {
      DmvVersion dataModelVersion = this.getDataModelVersion(aRepository);
      DmvExtension extension = dataModelVersion.getExtension(anExtension);
      if (extension == null) {
         return null;
      } else {
         String xmlContent = extension.getXMLContent();
         return this.getXMLContentInputStream(xmlContent);
      }
   }

   /**
    * Empty content yields null rather than an empty stream, so callers of the public accessors
    * must handle null.
    */
   private InputStream getXMLContentInputStream(String anXMLContent) throws UnsupportedEncodingException {
      if (StringUtils.isEmpty(anXMLContent)) {
         return null;
      } else {
         // The content is encoded as UTF-8 explicitly, so the byte stream does not depend on the
         // platform's default charset.
         byte[] bytes = anXMLContent.getBytes("UTF-8");
         return new ByteArrayInputStream(bytes);
      }
   }

   /**
    * Shared by every content accessor. A null repository gives IllegalStateException, a
    * publication lookup failure is rewrapped as LoadingException with the same message, and a
    * publication without a data model version gives SchemaCompilationError.
    */
   private DmvVersion getDataModelVersion(Repository aRepository) throws LoadingException {
      if (aRepository == null) {
         throw new IllegalStateException("Cannot retrieve the content of the publication '" + this.publicationName + "' outside a repository.");
      } else {
         DmvPublication publication;
         try {
            publication = this.getPublication(aRepository);
         } catch (Exception ex) {
            throw new LoadingException(ex.getMessage(), ex);
         }

         DmvVersion dataModelVersion = publication.getDataModelVersion();
         if (dataModelVersion == null) {
            throw new SchemaCompilationError("Unable to retrieve data model version of publication '" + this.publicationName + "'.");
         } else {
            return dataModelVersion;
         }
      }
   }

   public String toStringInfo(Locale aLocale) {
      return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_SchemaLocation_Publication(this.publicationName));
   }

   protected DmvPublication getPublication(Repository aRepository) {
      DmvPublication publication;
      try {
         // Any exception while opening the publication definitions or looking up the name is
         // logged with its cause and rethrown as SchemaCompilationError.
         DmvDataModels publicationDefinitions = DmvDataModelsFactory.newDataModelsPublicationsForRead(aRepository);
         publication = publicationDefinitions.lookupPublication(this.publicationName);
      } catch (Exception ex) {
         VM.log.kernelError("Unable to retrieve data model version of publication '" + this.publicationName + "'.", ex);
         throw new SchemaCompilationError("Unable to retrieve data model publication '" + this.publicationName + "'.", ex);
      }

      // A lookup that finds nothing is turned into an error too, so this method never returns
      // null.
      if (publication == null) {
         throw new SchemaCompilationError("Publication with name '" + this.publicationName + "' does not exist in repository.");
      } else {
         return publication;
      }
   }

   public boolean isPublication() {
      return true;
   }

   public String getPublicationName() {
      return this.publicationName;
   }

   protected SchemaLocalFile getSchemaLocaleFile() {
      // The matching local file name is the publication name plus .xsd; for example, P becomes
      // P.xsd.
      return SchemaName.forFileName(this.getPublicationName() + ".xsd");
   }

   protected SchemaWatchdog getWatchdog(Repository aRepository) {
      return new SchemaWatchdogOnPublication(this, aRepository);
   }

   // Un SchemaLocaleFile de cette publication est considéré identique
   public boolean isSameAs(SchemaName aSchemaName) {
      if (aSchemaName == null) {
         return false;
      } else if (super.isSameAs(aSchemaName)) {
         return true;
      } else if (aSchemaName.isLocalFile()) {
         // A local file matches when it is linked to a publication that the parent comparison
         // considers the same as this one.
         SchemaPublicationName schemaPublication = ((SchemaLocalFile)aSchemaName).getSchemaPublication();
         return schemaPublication == null ? false : super.isSameAs(schemaPublication);
      } else {
         return false;
      }
   }

   public String format() {
      // For example, publication P formats as urn:ebx:publication:P.
      return "urn:ebx:publication:" + this.getPublicationName();
   }
}
