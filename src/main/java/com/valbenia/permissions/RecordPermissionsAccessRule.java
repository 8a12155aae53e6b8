/*
 * Compiles a record-permission script for one table into two query projections when the object is
 * built, then reuses them. One projection keeps only readable records and is handed to callers
 * that build larger query plans. The other computes the permission of a single record.
 * getAccessPermission converts the record to an occurrence, builds a plan over a fresh dataset
 * schema, binds the occurrence as parameter 0, runs the query and maps the "$perm" code of the
 * first row to an AccessPermission. The history-profile list is set only by the three-argument
 * constructor and stays null otherwise.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.calcite.CteDatasetSchema;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.dsl.parser.ParserErrorException;
import com.valbenia.dsl.permissions.record.sql.RecordPermissionsLiteral;
import com.valbenia.dsl.permissions.record.sql.RecordPermissionsToProject;
import com.valbenia.dsl.sql.LProject;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

@EBXInternalAPI
public class RecordPermissionsAccessRule {

  /**
   * These codes are compared with the "$perm" value read from the record query; any value matching
   * none of them is treated as hidden.
   */
  private static final String ACCESS_READ_WRITE = RecordPermissionsLiteral.ReadWrite.getCode();
  private static final String ACCESS_READ_ONLY = RecordPermissionsLiteral.ReadOnly.getCode();
  private static final String ACCESS_HIDDEN = RecordPermissionsLiteral.Hidden.getCode();

  /**
   * Both projections come from the same table and script in the constructor and are shared by
   * every later call; a script that does not parse makes the constructor throw, so no instance
   * exists without them.
   */
  private final LProject selectOnlyReadableProject;
  private final LProject selectRecordProject;

  private final String script;

  /**
   * Not final because the three-argument constructor assigns it after delegating; it is null when
   * the two-argument constructor is used.
   */
  private List<String> profilesAuthorizedToAccessHistory;

  /**
   * An instance of RecordPermissionsAccessRule parses the given script to initialize the
   * selectOnlyReadableProject and selectRecordProject.
   *
   * @param aTable schema node of table used by script
   * @param aScript record permission script
   * @param profilesAuthorizedToAccessHistory profiles authorized to access history
   * @throws ParserErrorException If the script is not compliant with the grammar.
   */
  public RecordPermissionsAccessRule(SchemaNode aTable, String aScript,
      List<String> profilesAuthorizedToAccessHistory) throws ParserErrorException {

    // The script is parsed in the delegated constructor before the list is stored, so a parse
    // failure aborts construction before this assignment.
    this(aTable, aScript);
    this.profilesAuthorizedToAccessHistory = profilesAuthorizedToAccessHistory;
  }

  /**
   * Initialisation without profiles authorized to access history.
   *
   * @param aTable schema node of table used by script
   * @param aScript record permission script
   * @throws ParserErrorException If the script is not compliant with the grammar.
   */
  public RecordPermissionsAccessRule(SchemaNode aTable, String aScript)
      throws ParserErrorException {

    script = aScript;

    // Both calls parse the same script; if the first throws ParserErrorException the second
    // projection is never built.
    selectOnlyReadableProject = RecordPermissionsToProject.selectOnlyReadable(aTable, aScript);

    selectRecordProject = RecordPermissionsToProject.selectRecord(aTable, aScript);
  }

  public final String getScript() {
    return script;
  }

  public List<String> getProfilesAuthorizedToAccessHistory() {

    return this.profilesAuthorizedToAccessHistory;
  }

  /**
   * Passes the caller's session, dataset, dataset schema and cluster, which may be null, unchanged
   * to the readable-only projection.
   */
  public final RelNode getSelectOnlyReadableProject(Session aSession, DstDataset aDataset,
      CteDatasetSchema aDatasetSchemaToUpdate, RelOptCluster aRelOptClusterOrNull) {

    return selectOnlyReadableProject.getPlan(aSession, aDataset, aDatasetSchemaToUpdate,
        aRelOptClusterOrNull);
  }

  public final AccessPermission getAccessPermission(Session aSession, Adaptation aRecord) {

    // A null record fails here with NullPointerException, before any conversion or query work.
    Objects.requireNonNull(aRecord);

    CfOccurrence occ = AdaptationBridge.toCfOccurrence(aRecord);

    // A new schema is built for every call and used both to build the plan and to create the
    // query, so both work against the same dataset view.
    CteDatasetSchema datasetSchema = new CteDatasetSchema(occ.getDatasetWithContentType());

    // No cluster is supplied here, unlike getSelectOnlyReadableProject, whose caller may pass one.
    RelNode plan = selectRecordProject.getPlan(aSession, occ.getDataset(), datasetSchema, null);

    Query<Tuple> query = CteQuery.from(plan, datasetSchema, occ.getDataspace().getRepository());
    // The record's occurrence is bound as the query's first parameter.
    query.setParameter(0, occ);
    // try-with-resources closes the result even when the cast or the mapping below throws.
    try (QueryResult<Tuple> queryResult = query.getResult()) {
      Iterator<Tuple> iterator = queryResult.iterator();
      // Zero rows yields read-write, so a record for which the query returns nothing gets full
      // access rather than hidden.
      if (!iterator.hasNext()) {
        return AccessPermission.getReadWrite();
      }

      // Only the first tuple's "$perm" column is read and any further rows are ignored; a
      // non-String value there fails with ClassCastException.
      String permission = (String) iterator.next().get("$perm");
      return getAccessPermission(permission);
    }
  }

  /**
   * The constants are on the left of equals, so a null code matches none of the three branches,
   * logs a warning and returns hidden, just like an unrecognised code.
   */
  private static AccessPermission getAccessPermission(String aPermission) {
    if (ACCESS_READ_WRITE.equals(aPermission)) {
      return AccessPermission.getReadWrite();
    } else if (ACCESS_READ_ONLY.equals(aPermission)) {
      return AccessPermission.getReadOnly();
    } else if (ACCESS_HIDDEN.equals(aPermission)) {
      return AccessPermission.getHidden();
    } else {
      VM.log.kernelWarn("Record permissions: Unexpected value '" + aPermission + "'");
      return AccessPermission.getHidden();
    }
  }
}
