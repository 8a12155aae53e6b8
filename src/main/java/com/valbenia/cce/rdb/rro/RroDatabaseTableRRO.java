/*
 * Holds all SQL for the RRO table, which records the registrations and the repository ownership
 * shared by the nodes that use the same database. A registration is inserted with its own id as
 * its rro_flag. Taking ownership sets that row's flag to -1, and the unique constraint keeps -1 on
 * at most one row. Marking a registration dead sets the flag back to its id. The statements are
 * built once in the constructor as controllers and turned into prepared statements per connection.
 * Each method closes its statement and result set in a finally block through the inherited mapper.
 * Other rows are found by id, the owner by the -1 flag.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.base.misc.TextUtils;
import com.daldador.boot._ProductInfo;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_AbstractNoDbmDatabase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Deals with all direct accesses to the corresponding database table.
 */
final class RroDatabaseTableRRO extends DbrTableStatements_AbstractNoDbmDatabase {

   /**
    * Only the owning row carries -1; every other row keeps its own id in rro_flag. Because of
    * this, a registration id of -1 is refused on insert.
    */
   protected static final int RRO_FLAG_VALUE_FOR_HOLDING = -1;
   protected static final String TABLE_NAME = "RRO";
   protected static final String ID = "id";
   protected static final String MODE_KEY = "mode_key";
   protected static final String HEART_BEAT_INTERVAL = "heart_beat_interval";
   protected static final String PRODUCT_VERSION = "product_version";
   protected static final String SYSTEM_INFO = "system_info";
   protected static final String HOST_NAME = "host_name";
   protected static final String HOST_ADDRESS = "host_address";
   protected static final String INSERT_TIME = "insert_time";
   /**
    * Stored as a single character, the form written by RroState.format().
    */
   protected static final String STATE = "state"; // Flag
   protected static final String RRO_FLAG = "rro_flag";

   /**
    * The database column names here differ from the constant names, for example rro_request_time
    * for OWNERSHIP_REQUEST_TIME.
    */
   protected static final String OWNERSHIP_REQUEST_TIME = "rro_request_time";
   protected static final String OWNERSHIP_HOLD_TIME = "rro_hold_time";
   protected static final String HEART_BEAT_TIME = "heart_beat_time";
   protected static final String HEART_BEAT_COUNT = "heart_beat_count";
   protected static final String HEART_BEAT_MAX_INTERVAL = "heart_beat_max_interval";
   protected static final String PRE_COMMIT_COUNT = "pre_commit_count";
   protected static final String POST_COMMIT_COUNT = "post_commit_count";
   protected static final String MARKED_DEAD_TIME = "marked_dead_time";
   protected static final String MARKED_DEAD_ORIGIN = "marked_dead_origin";

   /**
    * MAX over the id column gives the base for the next id and the row that readLastOwnership
    * reads.
    */
   private final DbrPreparedStatementController pst_READ_MAX_ID = new DbrPreparedStatementController("SELECT MAX("
         + ID + ") FROM " + getTableName());
   /**
    * The current product version is placed into the SQL text as a literal when the table object is
    * built, so the query never matches rows written by this same version.
    */
   private final DbrPreparedStatementController pst_SEARCH__FORBIDDEN_PRE_6_0_5_RELEASE_VERSIONS =
   // Registrations from 6.0.5 pre-release versions (RC or ENGR) other than the current product version
   new DbrPreparedStatementController("SELECT " + PRODUCT_VERSION + " FROM " + getTableName() + " WHERE ("
         + PRODUCT_VERSION + " LIKE '6.0.5 RC%' OR " + PRODUCT_VERSION + " LIKE '6.0.5 ENGR-%') AND " + PRODUCT_VERSION + "<>'"
         + _ProductInfo.getProductFullVersion() + "'");

   private final DbrPreparedStatementController pstINSERT;
   /**
    * Lists all 19 columns in table order, so the id lookup and the owner lookup return rows of the
    * same shape.
    */
   private final String selectFields;
   private final DbrPreparedStatementController pst_READ_REGISTRATION;
   private final DbrPreparedStatementController pst_READ_STATE;
   private final DbrPreparedStatementController pst_READ_OWNER;
   private final DbrPreparedStatementController pst_SET_TIME_OF_OWNERSHIP_REQUEST;

   private final DbrPreparedStatementController pst_SET_HOLDING_OWNERSHIP;
   private final DbrPreparedStatementController pst_UPDATE_HEART_BEAT;

   private final DbrPreparedStatementController pst_MARK_AS_DEAD;

   protected RroDatabaseTableRRO(DbrCommonServices dbServices) {
      super(TABLE_NAME, dbServices);

      // TextUtils.times(18, "?,") plus a final "?" gives 19 placeholders, one per column. With no
      // column list, the binding order in insertNewRegistration must follow the column order
      // declared in the installation script.
      this.pstINSERT = new DbrPreparedStatementController("INSERT INTO " + getTableName() + " VALUES ("
            + TextUtils.times(18, "?,") + "?)");
      // Shared selections by id or owner
      this.selectFields = "SELECT " + ID + "," + MODE_KEY + "," + HEART_BEAT_INTERVAL + "," + HOST_NAME + "," + HOST_ADDRESS + ","
            + PRODUCT_VERSION + "," + INSERT_TIME + "," + STATE + "," + RRO_FLAG + "," + OWNERSHIP_REQUEST_TIME + ","
            + OWNERSHIP_HOLD_TIME + "," + HEART_BEAT_TIME + "," + HEART_BEAT_COUNT + "," + HEART_BEAT_MAX_INTERVAL + ","
            + PRE_COMMIT_COUNT + "," + POST_COMMIT_COUNT + "," + MARKED_DEAD_TIME + "," + MARKED_DEAD_ORIGIN + ","
            + SYSTEM_INFO + " FROM " + getTableName();
      this.pst_READ_REGISTRATION = new DbrPreparedStatementController(selectFields + " WHERE " + ID + "=? ");
      this.pst_READ_STATE = new DbrPreparedStatementController("SELECT " + STATE + "," + RRO_FLAG + " FROM " + getTableName()
            + " WHERE " + ID + "=? ");
      // The holding value is written into the SQL as a literal, so this query takes no parameters
      // and matches only the owner row.
      this.pst_READ_OWNER = new DbrPreparedStatementController(selectFields + " WHERE " + RRO_FLAG + "="
            + RRO_FLAG_VALUE_FOR_HOLDING + "");

      // Write operations during ownership across all nodes
      this.pst_SET_TIME_OF_OWNERSHIP_REQUEST = new DbrPreparedStatementController("UPDATE " + getTableName() + " SET "
            + OWNERSHIP_REQUEST_TIME + "=?  WHERE " + ID + "=? ");
      // Sets state, flag and hold time together, so a row never has the holding state without the
      // -1 flag.
      this.pst_SET_HOLDING_OWNERSHIP = new DbrPreparedStatementController("UPDATE " + getTableName() + " SET " + STATE + "=? , "
            + RRO_FLAG + "=? , " + OWNERSHIP_HOLD_TIME + "=?  WHERE " + ID + "=? ");

      // Write operations during ownership, from target node
      this.pst_UPDATE_HEART_BEAT = new DbrPreparedStatementController("UPDATE " + getTableName() + " SET " + HEART_BEAT_TIME
            + "=? , " + HEART_BEAT_COUNT + "=? , " + HEART_BEAT_MAX_INTERVAL + "=?  WHERE " + ID + "=? ");
      // Write operations during ownership, from killer node
      this.pst_MARK_AS_DEAD = new DbrPreparedStatementController("UPDATE " + getTableName() + " SET " + STATE + "=? , " + RRO_FLAG
            + "=? , " + MARKED_DEAD_TIME + "=? , " + MARKED_DEAD_ORIGIN + "=?  WHERE " + ID + "=? ");
   }

   /**
    * Returns the largest id, or 0 when the table has no rows.
    */
   private int getMaxId(Connection cx) throws SQLException {
      DbrPreparedStatement pst = null;
      ResultSet rs = null;
      try {
         pst = this.pst_READ_MAX_ID.getPreparedStatement(cx);
         rs = pst.executeQuery();
         if (!rs.next()) {
            // No result: treated as an empty table
            return 0;
         }
         // On an empty table MAX returns one row holding SQL NULL, and getInt returns 0 for NULL.
         // Either path therefore gives 0, and the first id becomes 1.
         return rs.getInt(1);
      } finally {
         this.mapper.closeResultSetAndStatement(rs, pst);
      }
   }

   /**
    * Returns the heart beat update statement for the caller to bind and run. The caller then owns
    * the statement and must close it.
    */
   DbrPreparedStatement newUpdateStatement(Connection aCx) throws SQLException {
      return this.pst_UPDATE_HEART_BEAT.getPreparedStatement(aCx);
   }

   /**
    * Returns the select-by-id statement. readLastOwnership uses it and closes it itself.
    */
   DbrPreparedStatement newSelectStatement(Connection aCx) throws SQLException {
      return this.pst_READ_REGISTRATION.getPreparedStatement(aCx);
   }

   /**
    * The new id is MAX(id)+1: with ids 1 to 4 present, maxId is 4 and the new row gets 5. If
    * another insert has already taken that id, the primary key makes executeUpdate throw
    * SQLException.
    */
   protected RroRegistration insertNewRegistration(RroOwnership_Enabled anOwnership, Connection cx) throws SQLException,
         CfpConnectionException {
      // Attributing id (primary key)
      int maxId = getMaxId(cx);
      RroRegistration reg = new RroRegistration(maxId + 1, anOwnership);

      int id = reg.getId();
      // The id is also written as rro_flag, so an id of -1 would look like an owner row.
      if (id == -1) {
         throw new IllegalStateException("Invalid value for id: " + id + ".");
      }

      DbrPreparedStatement pst = null;
      try {
         pst = this.pstINSERT.getPreparedStatement(cx);
         int pos = 1;
         pst.setInt(pos++, id);
         pst.setString(pos++, reg.getMode().format());
         pst.setInt(pos++, reg.getHeartBeatInterval());
         pst.setString(pos++, reg.getHostName());
         pst.setString(pos++, reg.getHostAddress());
         pst.setString(pos++, reg.getProductVersion());
         pst.setTimestampFromDate(pos++, reg.getInsertTime());
         pst.setString(pos++, reg.getState().format());
         // Writing the id into rro_flag keeps flags distinct between rows that don't hold
         // ownership.
         pst.setInt(pos++, id); // RRO_FLAG
         pst.setTimestampFromDate(pos++, reg.getStartTimeOfOwnershipRequest());
         pst.setTimestampFromDate(pos++, reg.getStartTimeOfOwnershipHold());
         pst.setTimestampFromDate(pos++, reg.getHeartBeatTime());
         pst.setInt(pos++, reg.getHeartBeatCount());
         pst.setInt(pos++, reg.getHeartBeatMaxInterval());
         pst.setInt(pos++, reg.getPreCommitCount());
         pst.setInt(pos++, reg.getPostCommitCount());
         pst.setTimestampFromDate(pos++, reg.getMarkedDeadTime());
         int markedDeadOrigin = reg.getMarkedDeadOrigin();
         // A mark-dead origin of 0 means none and is stored as SQL NULL. Any other value is stored
         // as given.
         if (markedDeadOrigin == 0) {
            pst.setNull(pos++, java.sql.Types.INTEGER);
         } else {
            pst.setInt(pos++, markedDeadOrigin);
         }
         pst.setString(pos++, reg.getSystemInfo());

         pst.executeUpdate();
      } finally {
         this.mapper.closePreparedStatement(pst);
      }

      return reg;
   }

   /**
    * @param anOwnership
    *    The expected record, which is marked as owner.
    *    It is re-read from database so that deeper controls can be performed.
    * @return
    *    The registration currently holding ownership, built from database content.
    *    Return null if no registration holds the ownership flag.
    * @throws RroIllegalDatabaseStateException
    *    If the content of the table is not in a coherent state
    */
   protected RroRegistration readRegistrationHoldingOwnership(RroOwnership_Enabled anOwnership, Connection cx)
         throws SQLException, RroIllegalDatabaseStateException {
      // The registration that we expect to be the owner.
      // It could be outdated, so don't trust its property EXCEPT for id and flag
      RroRegistration reg = anOwnership.getRegistration();

      DbrPreparedStatement pst = null;
      ResultSet rs = null;
      try {
         pst = this.pst_READ_OWNER.getPreparedStatement(cx);
         rs = pst.executeQuery();
         // No row has the flag -1, so no one holds ownership.
         if (!rs.next()) {
            return null;
         }

         // Found for sure. But this could be another resource !
         RroRegistration owningRegistration = new RroRegistration(rs);
         // Watch for possible leaks
         if (rs.next()) {
            throw RroIllegalDatabaseStateException.duplicateUniqueOwnershipFlag(reg);
         }

         return owningRegistration;

      } finally {
         this.mapper.closeResultSetAndStatement(rs, pst);
      }

   }

   /**
    * @return The last registration along with its ownership state. Returns null if the table is empty
    */
   protected RroRegistration readLastOwnership(Connection cx) throws SQLException, RroIllegalDatabaseStateException {
      // On an empty table maxId is 0, no row has that id, and the method returns null.
      int maxId = getMaxId(cx);

      DbrPreparedStatement pst = null;
      ResultSet rs = null;
      try {

         pst = newSelectStatement(cx);
         pst.setInt(1, maxId);
         rs = pst.executeQuery();
         if (!rs.next()) {
            return null;
         }
         return new RroRegistration(rs);
      } finally {
         this.mapper.closeResultSetAndStatement(rs, pst);
      }

   }

   /**
    * Returns the product version of the first matching row, or null if no row matches. Which row
    * comes first is not defined.
    */
   protected String searchForbiddenPre6_0_5_releaseVersions(Connection cx) throws SQLException {
      DbrPreparedStatement pst = null;
      ResultSet rs = null;
      try {

         pst = this.pst_SEARCH__FORBIDDEN_PRE_6_0_5_RELEASE_VERSIONS.getPreparedStatement(cx);
         rs = pst.executeQuery();
         if (!rs.next()) {
            return null;
         }
         return rs.getString(1);
      } finally {
         this.mapper.closeResultSetAndStatement(rs, pst);
      }

   }

   protected void setTimeOfOwnershipRequest(RroOwnership_Enabled anOwnership, Connection cx) throws SQLException {
      RroRegistration registration = anOwnership.getRegistration();
      // The in-memory registration is updated before the write, so it holds the new request time
      // even if the update then fails.
      registration.setStartTimeOfOwnershipRequest(new Date());

      DbrPreparedStatement pst = null;
      try {
         pst = this.pst_SET_TIME_OF_OWNERSHIP_REQUEST.getPreparedStatement(cx);
         int pos = 1;
         pst.setTimestampFromDate(pos++, registration.getStartTimeOfOwnershipRequest());

         pst.setInt(pos++, registration.getId());
         // where clause. Expect 1 modification
         pst.executeUpdate();
      } finally {
         this.mapper.closePreparedStatement(pst);
      }
   }

   /**
    * Takes ownership by moving the row to the holding state. If another row already has flag -1,
    * the unique constraint makes executeUpdate throw SQLException.
    */
   protected void setToHoldingOwnershipState(RroOwnership_Enabled anOwnership, Connection cx) throws SQLException {
      DbrPreparedStatement pst = null;
      try {
         pst = this.pst_SET_HOLDING_OWNERSHIP.getPreparedStatement(cx);
         RroRegistration registration = anOwnership.getRegistration();
         int pos = 1;
         // State
         pst.setString(pos++, RroState.HOLDING_OWNERSHIP.format());
         // Flag
         pst.setInt(pos++, RRO_FLAG_VALUE_FOR_HOLDING);
         // Timestamp
         pst.setTimestampAsNow(pos++);

         // where clause. Expect 1 modification
         pst.setInt(pos++, registration.getId());
         pst.executeUpdate();
      } finally {
         this.mapper.closePreparedStatement(pst);
      }
   }

   /**
    * @param aRegistrationToBeMarkedAsDead
    *    The registration of the resource that we mark as dead.
    *    Its id is used to retrieve the record in database.
    * @param aKillerOrNull
    *    The (potentially transient) registration of the resource that is
    *    initiating the mark-as-dead, or null
    */
   protected void setToDeadState(RroRegistration aRegistrationToBeMarkedAsDead, RroRegistration aKillerOrNull, Connection cx)
         throws SQLException {
      DbrPreparedStatement pst = null;
      try {
         // Params
         int id = aRegistrationToBeMarkedAsDead.getId();

         pst = this.pst_MARK_AS_DEAD.getPreparedStatement(cx);
         int pos = 1;
         // State
         pst.setString(pos++, RroState.DEAD.format());
         // Flag
         pst.setInt(pos++, id);
         // Timestamp
         pst.setTimestampAsNow(pos++);
         // Killer (null if none)
         if (aKillerOrNull == null) {
            pst.setNull(pos++, java.sql.Types.INTEGER);
         } else {
            pst.setInt(pos++, aKillerOrNull.getId());
         }
         // where clause. Expect 1 modification
         pst.setInt(pos++, id);
         pst.executeUpdate();

      } finally {
         this.mapper.closePreparedStatement(pst);
      }
   }

   /**
    * @return true if the ownership was declared as dead
    */
   protected boolean isMarkedDead(RroOwnership_Enabled anOwnership, Connection cx) throws RroIllegalDatabaseStateException {
      // The registration that we expect to be dead.
      RroRegistration aRegistration = anOwnership.getRegistration();

      DbrPreparedStatement pst = null;
      ResultSet rs = null;
      try {
         pst = this.pst_READ_STATE.getPreparedStatement(cx);
         pst.setInt(1, aRegistration.getId());
         rs = pst.executeQuery();
         // A missing row means the registration was removed, which is treated as an inconsistent
         // table.
         if (!rs.next()) {
            throw RroIllegalDatabaseStateException.lostRegistration(aRegistration);
         }

         // The registration reads state and flag from the current row and checks that they agree.
         RroState state = aRegistration.readStateWithIntegrityCheck(rs);
         // A DEAD row returns true before the check for a second row with the same id.
         if (state.equals(RroState.DEAD)) {
            return true;
         }

         // Watch for possible leaks
         if (rs.next()) {
            throw RroIllegalDatabaseStateException.duplicateRegistration(aRegistration);
         }
      } catch (SQLException ex) {
         // Very unlikely
         throw new RuntimeException(ex);
      } finally {
         this.mapper.closeResultSetAndStatement(rs, pst);
      }
      return false;
   }
}
