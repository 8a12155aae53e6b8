/*
 * Deletes one named dataset from the home the procedure runs in, after posting an execution
 * message that names the instance and the home. Migrate_V4_V5.migrateManagerV4 uses it to remove
 * the old manager instance from the reference branch.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

class DeleteInstanceProcedure implements Procedure {

   final AdaptationReference instanceName;
   final AdaptationHome targetHome;
   final Migrate_V4_V5 stronger;
   private static final String[] strings;


   DeleteInstanceProcedure(Migrate_V4_V5 migration, AdaptationReference reference, AdaptationHome home) {
      this.stronger = migration;
      this.instanceName = reference;
      this.targetHome = home;
   }

   @Override
   public void execute(ProcedureContext context) throws Exception {
      // The message puts the instance name between parts 0 and 1 of strings and appends the home's
      // key name.
      context.setExecutionInformation(strings[0] + this.instanceName.getStringName() + strings[1] + this.targetHome.getKey().getName() + "");
      // Uses the same doDelete(reference, true) form as the record deletions in
      // CopyTablesProcedure.
      context.doDelete(this.instanceName, true);
   }

   static {
      strings = new String[]{decode(prepare("")), decode(prepare(""))};
   }

   /**
    * Builds the char array decode works on; fewer than two characters means the first one is XORed
    * with a fixed constant first.
    */
   private static char[] prepare(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x5a;
      }
      return chars;
   }

   // XOR with a five-key cycle
   private static String decode(char[] chars) {
      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 5) {
            case 0:
               key = 74;
               break;
            case 1:
               key = 67;
               break;
            case 2:
               key = 34;
               break;
            case 3:
               key = 89;
               break;
            default:
               key = 90;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
