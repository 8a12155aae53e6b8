/*
 * Creates one named root dataset of a given schema in the home the procedure runs in, activates
 * it, and attaches localized label and description messages. Migrate_V4_V5.createInstance builds
 * it for the views, preferences, directory, auto-increment and data-spaces datasets, each time
 * passing a CoreMessages label and a null description.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;

class CreateRootInstanceProcedure implements Procedure {

   final AdaptationHome targetHome;
   final SchemaName schemaName;
   final AdaptationReference instanceName;
   final UserMessage labels;
   final UserMessage descriptions;
   final Migrate_V4_V5 stronger;
   /**
    * Two message parts decoded once; the execution information puts the home's key name between
    * part 0 and part 1.
    */
   private static final String[] strings;


   CreateRootInstanceProcedure(Migrate_V4_V5 migration, AdaptationHome home, SchemaName schemaName, AdaptationReference reference, UserMessage labels, UserMessage descriptions) {
      this.stronger = migration;
      this.targetHome = home;
      this.schemaName = schemaName;
      this.instanceName = reference;
      this.labels = labels;
      this.descriptions = descriptions;
   }

   @Override
   public void execute(ProcedureContext context) throws Exception {
      context.setExecutionInformation(strings[0] + this.targetHome.getKey().getName() + strings[1]);
      // The root is created with Profile.ADMINISTRATOR; a failure here ends execute, and
      // Migrate_V4_V5.executeProcedure rethrows it as an OperationException.
      Adaptation instance = context.doCreateRoot(this.schemaName, this.instanceName, Profile.ADMINISTRATOR);
      context.setInstanceActivation(instance, true);
      // The bean is filled from the two messages, and descriptions may be null as every caller
      // passes it; the cast that follows requires the context to be a ProcedureContextImpl,
      // otherwise a ClassCastException is thrown.
      LabelDescription description = new LabelDescription();
      description.setLocalizedDocumentationsForEBXLocales(this.labels, this.descriptions);
      ((ProcedureContextImpl)context).setLocalizedDocumentation(instance, description);
   }

   static {
      strings = new String[]{decode(prepare("")), decode(prepare(""))};
   }

   private static char[] prepare(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x3d;
      }
      return chars;
   }

   // XOR with a five-key cycle
   private static String decode(char[] chars) {
      // Index 8 gives 8 % 5 = 3, the case 3 key; each character is changed in place and the final
      // String is interned.
      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 5) {
            case 0:
               key = 3;
               break;
            case 1:
               key = 65;
               break;
            case 2:
               key = 11;
               break;
            case 3:
               key = 97;
               break;
            default:
               key = 61;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
