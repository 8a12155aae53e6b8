/*
 * Switches on user self-edition in the default directory dataset and sets the self-editable field
 * list to SelfEditionFieldsEnumeration.DEFAULT_VALUES, writing both in one modification.
 * Migrate_V4_V5.migrateDirectory runs it right after copying the old directory content, so these
 * two values replace whatever the copy wrote to them.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.directory.DirectoryPaths;
import com.valbenia.service.directory.SelfEditionFieldsEnumeration;

class DirectoryPolicyProcedure implements Procedure {

   final AdaptationHome aHome;
   final Migrate_V4_V5 stronger;
   /**
    * Execution message decoded once when the class loads.
    */
   private static final String text = decode(prepare(""));


   DirectoryPolicyProcedure(Migrate_V4_V5 migration, AdaptationHome home) {
      this.stronger = migration;
      this.aHome = home;
   }

   @Override
   public void execute(ProcedureContext context) throws Exception {
      context.setExecutionInformation(text);
      // The adaptation and the value context are both resolved from
      // DirectoryDefaultHomeSpec.INSTANCE, the adaptation from aHome and the context from the
      // procedure context.
      Adaptation directory = this.aHome.findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE);
      ValueContextForUpdate valueContext = context.getContext(DirectoryDefaultHomeSpec.INSTANCE);
      valueContext.setValue(Boolean.TRUE, DirectoryPaths._Directory_Policy_SelfEdition);
      valueContext.setValue(SelfEditionFieldsEnumeration.DEFAULT_VALUES, DirectoryPaths._Directory_Policy_SelfEditionFields);
      context.doModifyContent(directory, valueContext);
   }

   private static char[] prepare(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x15;
      }
      return chars;
   }

   // XOR with a five-key cycle
   private static String decode(char[] chars) {
      // Index 9 gives 9 % 5 = 4, the default key; interning lets equal results share one String
      // instance.
      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 5) {
            case 0:
               key = 48;
               break;
            case 1:
               key = 7;
               break;
            case 2:
               key = 42;
               break;
            case 3:
               key = 27;
               break;
            default:
               key = 21;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
