/*
 * Names a schema that comes straight from an in-memory SchemaBuilder rather than from a file or
 * stream. The builder is held and handed back as-is, the stream and location-resolution methods
 * throw, and existence is always reported as true. The builder's runtime type decides the
 * transient and dataset-extension flags, and format builds a URN from the builder class, the
 * module name and, for dataset extensions, the extension details.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaLocation;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

// Schéma dans un builder, directement utilisable sans passer par un fichier XSD
public final class SchemaOnBuilderName extends SchemaModuleAwareName {
   private final SchemaBuilder schemaBuilder;

   protected SchemaOnBuilderName(SchemaBuilder aSchemaBuilder, ModuleName aModuleName, String uniqueName) {
      // The transient flag given to the parent uses the same instanceof test that
      // isTransientSchema repeats later, so the two agree.
      super(aSchemaBuilder instanceof SchemaBuilderOnTransientSchema, aModuleName, uniqueName);
      this.schemaBuilder = aSchemaBuilder;
   }

   public File getFileOrNull() {
      return null;
   }

   /**
    * There is no file behind this name, so reading content is refused.
    */
   public InputStream getInputStream() throws LoadingException, Exception {
      throw new ShouldNotBeCalledException("");
   }

   public InputStream getInputStream(Repository aRepository) throws LoadingException, Exception {
      throw new ShouldNotBeCalledException("");
   }

   public SchemaName resolveLocationString(String anURI) throws IllegalArgumentException {
      throw new ShouldNotBeCalledException("");
   }

   public boolean isSchemaOnBuilder() {
      return true;
   }

   public boolean exists(Repository aRepository) {
      return true;
   }

   public boolean isTransientSchema() {
      return this.schemaBuilder instanceof SchemaBuilderOnTransientSchema;
   }

   public boolean isSchemaOnBuilderForDatasetExtension() {
      return this.schemaBuilder instanceof SchemaBuilderForDatasetExtension;
   }

   /**
    * Returns the held builder instead of creating a new one, so every request for a builder on
    * this name gets the same instance.
    */
   protected SchemaBuilder createSchemaBuilder() {
      return this.schemaBuilder;
   }

   public SchemaBuilder getSchemaBuilder() {
      return this.schemaBuilder;
   }

   /**
    * For example, builder class a.B in module m yields urn:ebx:schemaBuilder:a.B:m. With an empty
    * module name the result stops after the class name, and the dataset-extension details are
    * appended only when a module name is present.
    */
   public String format() {
      StringBuilder builder = new StringBuilder();
      String prefix = "urn:ebx:schemaBuilder:";
      boolean isBuilderOnMetadata = this.isSchemaOnBuilderForDatasetExtension();
      if (isBuilderOnMetadata) {
         prefix = "urn:ebx:SchemaBuilderForDatasetExtension:";
      }

      builder.append(prefix);
      builder.append(this.schemaBuilder.getClass().getName());
      String moduleName = this.getModuleName();
      if (StringUtils.isEmpty(moduleName)) {
         return builder.toString();
      } else {
         builder.append(':');
         builder.append(moduleName);
         if (isBuilderOnMetadata) {
            SchemaBuilderForDatasetExtension datasetBuilder = (SchemaBuilderForDatasetExtension)this.schemaBuilder;
            builder.append(':');
            builder.append(datasetBuilder.getFunctionalDstRef().getStringName());
            builder.append(':');
            builder.append(datasetBuilder.getExtensionKey().format());
            SchemaLocation sourceSchemaName = datasetBuilder.getFunctionalSchemaName();
            builder.append(':');
            builder.append(sourceSchemaName.format());
         }

         return builder.toString();
      }
   }

   public String toStringInfo(Locale aLocale) {
      return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_SchemaLocation_Builder(this.getModuleName(), this.schemaBuilder.getClass().getName()));
   }

   public boolean isCoreSchema() {
      return true;
   }
}
