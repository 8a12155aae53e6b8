/*
 * Pairs a value with its schema type name so it can be formatted for display. A null type name is
 * rejected at construction. format picks a formatting policy, looks up the OFormat for the type,
 * and formats the value with an empty context.
 */
package com.daldador.base.text;

import com.daldador.base.schema.instance.SimpleContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;

@EBXInternalAPI
public final class SchemaTypeNameToDisplay
{

   final private Object value;
   final private SchemaTypeName schemaTypeName;
   final private com.daldador.base.repository.Module module;

   public SchemaTypeNameToDisplay(Object value, SchemaTypeName schemaTypeName, com.daldador.base.repository.Module module)
   {
      if (schemaTypeName == null)
          throw new IllegalArgumentException("SchemaTypeName cannot be null.");
      
      this.value = value;
      this.schemaTypeName = schemaTypeName;
      this.module = module;
   }

   public SchemaTypeNameToDisplay(Object value, SchemaTypeName schemaTypeName)
   {
      this(value, schemaTypeName, null);
   }

   protected String format(DisplayPolicyImpl aDisplayPolicy)
   {
      FormattingPolicy formattingPolicy;

      // With no module, the display policy's own formatting policy is used. Otherwise the module's
      // front-end policy is used for the display policy's default locale.
      if (this.module == null)
      {
         formattingPolicy = aDisplayPolicy.getFormattingPolicy();
      }
      else
      {
         formattingPolicy = this.module.getFrontEndFormattingPolicy(aDisplayPolicy.getDefaultLocale());
      }
      
      OFormat oFormat = formattingPolicy.getOFormat(this.schemaTypeName);
      // The void context is passed because formatting here has no instance data to resolve
      // against.
      return oFormat.format(this.value, SimpleContext.getVoidSingleton());
   }
}
