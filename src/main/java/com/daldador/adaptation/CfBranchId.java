/*
 * Identifies one of two fixed branches, release or edition. The private constructor limits
 * instances to the two constants, and equals is not overridden, so instances compare by identity.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;

public final class CfBranchId
{
   private final char        flag;
   private final String      label;

   private static final char FLAG_RELEASE = '0';
   private static final char FLAG_EDITION = '1';
   public static final CfBranchId RELEASE = new CfBranchId(FLAG_RELEASE, "release");
   public static final CfBranchId EDITION = new CfBranchId(FLAG_EDITION, "edition");

   private CfBranchId(final char aFlag, final String aLabel)
   {
      super();
      this.flag = aFlag;
      this.label = aLabel;
   }

   @Override
   public String toString()
   {
      return new OToString(this).appendBasic(this.label).finish();
   }

   /**
    * The single character that tells the two constants apart; it is visible only inside this
    * package.
    */
   char getFlag()
   {
      return this.flag;
   }

}
