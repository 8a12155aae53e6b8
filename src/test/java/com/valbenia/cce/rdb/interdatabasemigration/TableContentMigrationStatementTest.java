/*
 * Tests the statements that copy table content between databases: the SQL text that the static
 * statement builds for insert and select, and the row copy of ReadToWriteStatement. JDBC objects
 * are dynamic proxies that answer by method name through Answer. The source result set yields one
 * NCLOB row, and the insert statement records every setter call by parameter index.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Statements that copy a table from the source database to the target one.
 */
class TableContentMigrationStatementTest
{
  @Test
  void staticTableSelectReadsTheColumnsThatTheInsertWrites()
  {
    // Columns keep the given order b, a in both statements; the insert gets the target prefix P_
    // and the select gets the source prefix S_.
    TableContentMigrationStatement_static table = new TableContentMigrationStatement_static("T", false, Arrays.asList("b", "a"), Collections.emptyList());

    // A null connection is passed to getInsertPst, so the comparison rests on the SQL text held by
    // the controller.
    assertEquals(new DbrPreparedStatementController("INSERT INTO P_T(b, a) VALUES (?,?)"), table.getInsertPst(null, "P_"));
    assertEquals(new DbrPreparedStatementController("SELECT b, a FROM S_T"), table.getSelectPst("S_"));
  }

  @Test
  void aNationalCharacterLargeObjectIsCopiedAsText() throws Exception
  {
    final String text = "Grüße";
    // Reports one column: getColumnCount answers 1, and every other call, including getColumnType,
    // answers Types.NCLOB.
    final ResultSetMetaData meta = proxy(ResultSetMetaData.class, (name, args) ->
      "getColumnCount".equals(name) ? (Object) 1 : (Object) Types.NCLOB);
    final boolean[] read = { false };
    final ResultSet source = proxy(ResultSet.class, (name, args) -> {
      switch (name)
      {
      case "getMetaData":
        return meta;
      case "next":
        // The assignment inside && sets the flag on the first call, so next is true once and false
        // after that, giving exactly one row.
        return !read[0] && (read[0] = true);
      case "getString":
        return text;
      case "getBytes":
        // Bytes are offered as well, but the final assertion compares with the String, so the copy
        // must have used getString.
        return text.getBytes(StandardCharsets.UTF_8);
      default:
        throw new UnsupportedOperationException(name);
      }
    });
    final Map<Integer, Object> written = new HashMap<>();
    final PreparedStatement insert = proxy(PreparedStatement.class, (name, args) -> {
      if (name.startsWith("set"))
      {
        // Keeps the value of each setter by its parameter index, which starts at 1; a second set
        // at the same index overwrites the first.
        written.put((Integer) args[0], args[1]);
      }
      // executeBatch must return an int[], so it gets an empty array; every other call gets null.
      return "executeBatch".equals(name) ? new int[0] : null;
    });
    // Every Connection method returns the insert fake, so prepareStatement hands it back whatever
    // SQL it is given.
    final Connection target = proxy(Connection.class, (name, args) -> insert);

    // The controller prepares its statement on the fake connection; readResultAndWritePst then
    // copies the single source row into it.
    ReadToWriteStatement.readResultAndWritePst(source, new DbrPreparedStatementController("INSERT INTO T(c) VALUES (?)").getPreparedStatement(target));

    // Parameter 1 must hold the String itself, with its non-ASCII characters intact.
    assertEquals(text, written.get(1));
  }

  /**
   * Answers a proxied call from the method name and its arguments; for a method without parameters
   * someArgs is null.
   */
  private interface Answer
  {
    Object answer(String aMethodName, Object[] someArgs) throws Exception;
  }

  /**
   * Creates a proxy of the interface aType that routes every call to anAnswer; a null answer to a
   * method with a primitive return type throws NullPointerException.
   */
  private static <T> T proxy(final Class<T> aType, final Answer anAnswer)
  {
    return aType.cast(Proxy.newProxyInstance(aType.getClassLoader(), new Class<?>[] { aType },
      (proxy, method, args) -> anAnswer.answer(method.getName(), args)));
  }
}
