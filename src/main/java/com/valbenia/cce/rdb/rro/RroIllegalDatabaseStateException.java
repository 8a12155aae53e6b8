/*
 * Builds the checked exceptions raised when the RRO table's content is inconsistent. Each static
 * factory covers one case and writes a message with the registration id or the values involved.
 * These cases are a missing row, a duplicate id, more than one holder of the ownership flag, an
 * update touching several rows, a state that disagrees with the flag and an unknown state
 * character. The constructor is private, so these factories are the only way to create the
 * exception.
 */
package com.valbenia.cce.rdb.rro;

import com.valbenia.cce.rdb.resource.DbrPreparedStatement;

final class RroIllegalDatabaseStateException extends Exception {

   /**
    * Raised when a registration's row can no longer be found by its id.
    */
   protected static RroIllegalDatabaseStateException lostRegistration(RroRegistration aRegistration) {
      return new RroIllegalDatabaseStateException("Could not retrieve registration for id " + aRegistration.getId() + ".");
   }

   protected static RroIllegalDatabaseStateException duplicateRegistration(RroRegistration aRegistration) {
      return new RroIllegalDatabaseStateException("Several registrations exist with the same id: " + aRegistration.getId() + ".");
   }

   /**
    * The message names the rro_flag column and uses the expected registration's id, which can
    * differ from the ids of the conflicting rows.
    */
   public static RroIllegalDatabaseStateException duplicateUniqueOwnershipFlag(RroRegistration aRegistration) {
      return new RroIllegalDatabaseStateException("Several registrations exist with the same " + RroDatabaseTableRRO.RRO_FLAG
            + ", including the one with id " + aRegistration.getId() + ".");
   }

   /**
    * Built from the updated-row count and the statement's id, for an update that was meant to
    * change a single row.
    */
   protected static RroIllegalDatabaseStateException multipleRegistrationsUpdated(int nbUpdated, DbrPreparedStatement pst) {
      return new RroIllegalDatabaseStateException(nbUpdated + " records have been updated by statement: " + pst.toStringId()
            + ".");
   }

   /**
    * For a row whose state and rro_flag don't match, with both values in the message.
    */
   protected static RroIllegalDatabaseStateException inconsistentState(RroState state, int rroFlag,
         RroRegistration aRegistration) {
      return new RroIllegalDatabaseStateException("Inconsistent row with id " + aRegistration.getId() + ": "
            + RroDatabaseTableRRO.STATE + "=" + state
            + ", " + RroDatabaseTableRRO.RRO_FLAG + "=" + rroFlag + ".");
   }

   /**
    * Holds the raw state text that could not be mapped to an RroState.
    */
   protected static RroIllegalDatabaseStateException unknowState(String stateFlag) {
      return new RroIllegalDatabaseStateException("Unknown state flag: " + stateFlag + ".");
   }

   private RroIllegalDatabaseStateException(String s) {
      super(s);
   }

}
