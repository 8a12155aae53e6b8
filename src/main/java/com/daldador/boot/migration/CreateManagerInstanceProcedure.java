/*
 * Creates and activates the root dataset of the manager module's default schema, then applies
 * Migrate_V4_V5.configurePerspective to it in the same context. Each failed step (module not
 * resolvable, no default schema, no instance returned) raises an Exception whose text is built
 * from the strings table and the module name.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.ModuleNotFoundException;

class CreateManagerInstanceProcedure implements Procedure {

   final Migrate_V4_V5 stronger;
   /**
    * Five messages built once in the static initializer: 3 and 4 frame the unresolved-module
    * error, 2 and 1 the missing-schema error, 0 the null-instance error.
    */
   private static final String[] strings;


   CreateManagerInstanceProcedure(Migrate_V4_V5 migration) {
      this.stronger = migration;
   }

   @Override
   public void execute(ProcedureContext context) throws Exception {
      ModuleName moduleName = ManagerHomeSpec.MODULE_NAME;
      Module module = null;

      try {
         module = moduleName.resolve();
      } catch(ModuleNotFoundException e) {
         throw new Exception(strings[3] + ManagerHomeSpec.MODULE_NAME.getStringName() + strings[4]);
      }

      SchemaInModuleName schemaName = module.getDefaultSchemaName();

      try {
         if(schemaName == null) {
            throw new Exception(strings[2] + ManagerHomeSpec.MODULE_NAME.getStringName() + strings[1]);
         }
      } catch(ModuleNotFoundException e) {
         throw e;
      }

      Adaptation instance = context.doCreateRoot(schemaName, ManagerHomeSpec.INSTANCE, Profile.ADMINISTRATOR);

      try {
         if(instance == null) {
            throw new Exception(strings[0]);
         }
      } catch(ModuleNotFoundException e) {
         throw e;
      }

      // Activation comes before configurePerspective, which then modifies the new instance's
      // content through this same context.
      context.setInstanceActivation(instance, true);
      Migrate_V4_V5.configurePerspective(instance, context);
   }

   static {
      strings = new String[]{decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare(""))};
   }

   /**
    * Turns the literal into a mutable char array; an array shorter than two characters has its
    * first character XORed with a fixed constant before decode runs.
    */
   private static char[] prepare(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x34;
      }
      return chars;
   }

   // XOR with a five-key cycle
   private static String decode(char[] chars) {
      // The key depends only on i % 5, so index 7 uses the case 2 key and the pattern repeats
      // every five characters; the result is interned.
      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 5) {
            case 0:
               key = 50;
               break;
            case 1:
               key = 26;
               break;
            case 2:
               key = 104;
               break;
            case 3:
               key = 100;
               break;
            default:
               key = 52;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
