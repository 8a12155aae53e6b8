/*
 * Gives the canopy code one place to read system columns of query tuples, either by fixed position
 * (score at 0, document id at 2) or by column names taken from CteSystemColumn, and to turn
 * records, tuples and query parameters into "; "-separated text. It also strips characters from
 * string values that would act as query syntax, derives a minimum-should-match count from a number
 * of nodes, converts Date values through a reversed TIME converter, decodes one-byte norms through
 * a 256-entry table built once at class load, and supplies a query whose result is always empty.
 * All members are static.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.adaptation.Adaptation;
import com.daldador.com.google.common.base.Converter;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeSystem;
import com.daldador.org.apache.calcite.sql.type.BasicSqlType;
import com.daldador.org.apache.calcite.sql.type.SqlTypeName;
import com.daldador.org.apache.lucene.util.SmallFloat;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.cce.calcite.CteToExternalConverterFactory;
import com.valbenia.cce.lucene.clustering.canopy.CnyCanopyProducerSpec.Node;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.service.Session;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Helper methods shared by the canopy clustering classes.
 */
final class CnyCanopyUtils {

  /**
   * Positional index of the score column; getScore unboxes it, so the value there must be a
   * non-null Float.
   */
  private static final int SQL_SCORE_INDEX = 0;

  /**
   * Positional index of the document id column read by getDocId; a null value there fails on
   * unboxing.
   */
  private static final int SQL_DOC_ID_INDEX = 2;

  /** Index of the field which contains the identifier of the record */
  static final int SQL_MAME_DOC_ID_INDEX = 0;

  /**
   * Column names are resolved once from CteSystemColumn; the getters below that use them look up
   * tuple fields by name rather than by position.
   */
  static final String SQL_PK = CteSystemColumn.PK.getColumnName();

  static final String SQL_SCORE = CteSystemColumn.SCORE.getColumnName();

  static final String SQL_DOC_ID = CteSystemColumn.DOCID.getColumnName();

  static final String SQL_ADAPTATION = CteSystemColumn.ADAPTATION.getColumnName();

  // Converter from time data type in SQL to integer
  private static final Converter<Object, Object> timeToIntConverter =
      CteToExternalConverterFactory.create(
              new BasicSqlType(RelDataTypeSystem.DEFAULT, SqlTypeName.TIME))
          .reverse();

  /**
   * Below this node count computeMinShouldMatch returns 1; from this count upward it returns half
   * the count, rounded up.
   */
  static final int MIN_NUMBER_OF_NODES_FOR_MIN_SHOULD_MATCH = 4;

  private CnyCanopyUtils() {
    // Throwing here, rather than only hiding the constructor, also stops instantiation through
    // reflection.
    throw new IllegalStateException("Utility class");
  }

  static float getScore(Tuple aTuple) {
    return aTuple.get(SQL_SCORE_INDEX, Float.class).floatValue();
  }

  static int getDocId(Tuple aTuple) {
    return aTuple.get(SQL_DOC_ID_INDEX, Integer.class).intValue();
  }

  static int getIntByIndex(Tuple aTuple, int index) {
    return aTuple.get(index, Integer.class).intValue();
  }

  @SuppressWarnings("unchecked")
  static Adaptation getAdaptation(Tuple aTuple) {
    // The adaptation column holds either a single record or a list of records; for a list, only
    // its first element is returned.
    final Object adaptation = aTuple.get(CnyCanopyUtils.SQL_ADAPTATION);
    if (adaptation instanceof List<?>) {
      return ((List<Adaptation>) adaptation).get(0);
    }
    return (Adaptation) adaptation;
  }

  static String getFormattedPrimaryKey(Tuple aTuple) {
    return aTuple.get(SQL_PK, String.class);
  }

  static String formatRecord(final Adaptation aRecord, final List<Node> specNodes) {
    // Output starts with the formatted primary key, then the value of each non-linked spec node,
    // with every entry followed by "; ". Linked nodes are skipped because their paths belong to
    // another table's record.
    final StringBuilder sb =
        new StringBuilder(aRecord.getOccurrencePrimaryKey().format()).append("; ");
    for (Node node : specNodes) {
      if (!node.isLinked()) {
        sb.append(aRecord.get(node.getSchemaNode().getPathInAdaptation())).append("; ");
      }
    }
    return sb.toString();
  }

  static String formatRecord(final Tuple aRecord) {
    // The primary key is written first, then every field of the tuple in order, so a PK column
    // present in the tuple appears twice; null fields are written as the text null.
    final StringBuilder sb = new StringBuilder(getFormattedPrimaryKey(aRecord)).append("; ");
    final Object[] fields = aRecord.toArray();
    for (Object field : fields) {
      if (field == null) {
        sb.append("null; ");
      } else {
        sb.append(field.toString()).append("; ");
      }
    }
    return sb.toString();
  }

  static String formatRecord(final CnyQueryParameters params) {
    final StringBuilder sb = new StringBuilder("[");
    for (CnyQueryParameters.CnyQueryNodeParameter parameter : params.getParameters()) {
      // Parameters without a node spec are left out; for example, values x and y give "[x; y; ]".
      if (parameter.getNodeSpec() != null) {
        sb.append(parameter.getValue()).append("; ");
      }
    }
    return sb.append("]").toString();
  }

  static Object deleteSpecialChars(Object value) {
    if (!(value instanceof String)) {
      return value;
    }
    final StringBuilder sb = new StringBuilder();
    String stringValue = (String) value;
    for (int i = 0; i < stringValue.length(); i++) {
      char c = stringValue.charAt(i);
      // Each listed character becomes a space, so "a+b" becomes "a b".
      if (c == '\\'
          || c == '+'
          || c == '-'
          || c == '!'
          || c == '('
          || c == ')'
          || c == '^'
          || c == '['
          || c == ']'
          || c == '\"'
          || c == '{'
          || c == '}'
          || c == '~'
          || c == '*'
          || c == '?'
          || c == '|'
          || c == '&'
          || c == '/') {
        // use space as separator instead of these characters.
        sb.append(' ');
      } else {
        sb.append(c);
      }
    }
    stringValue = sb.toString().trim();
    // Trimming returns null for a value made only of such characters or spaces: "--" becomes two
    // spaces, trims to empty, and is returned as null.
    return stringValue.isEmpty() ? null : stringValue;
  }

  static int computeMinShouldMatch(double aNumberOfNodes) {
    // For example, 5 nodes give ceil(2.5) = 3 and 4 nodes give 2, while 3 nodes fall below the
    // threshold and give 1.
    if (aNumberOfNodes >= MIN_NUMBER_OF_NODES_FOR_MIN_SHOULD_MATCH) {
      return (int) Math.ceil(aNumberOfNodes / 2.0);
    }
    return 1;
  }

  static Integer timeToInteger(final Date value) {
    return (Integer) timeToIntConverter.convert(value);
  }

  /**
   * Decompress the norm of a term using a static table.
   *
   * @param aNorm Encoded norm; only its lowest 8 bits are used.
   * @return The norm value.
   */
  static int decodeNorm(final long aNorm) {
    // Masking keeps the index within 0 to 255, whatever the sign or higher bits of the input.
    return LENGTH_TABLE[(int) (aNorm & 0xFF)];
  }

  /**
   * Building a {@link CnyNoMatchQuery}.
   *
   * @return A new query which yield an empty iterator.
   */
  static Query<Tuple> createNoMatchQuery() {
    return new CnyNoMatchQuery();
  }

  /**
   * Every setter ignores its argument, and the result has no fields, an empty iterator and a close
   * that does nothing, so callers can iterate it like any other query.
   */
  private static final class CnyNoMatchQuery implements Query<Tuple> {

    @Override
    public QueryResult<Tuple> getResult() {
      return new QueryResult<Tuple>() {

        @Override
        public List<String> getFieldNames() {
          return Collections.emptyList();
        }

        @Override
        public List<Class<?>> getFieldTypes() {
          return Collections.emptyList();
        }

        @Override
        public void close() {
          // do nothing
        }

        @Override
        public Iterator<Tuple> iterator() {
          return Collections.emptyIterator();
        }
      };
    }

    @Override
    public String explain() {
      // nothing to explain
      return null;
    }

    @Override
    public void setSession(Session aSession) {
      // nothing to do
    }

    @Override
    public void setLocale(Locale aLocale) {
      // nothing to do
    }

    @Override
    public void setParameter(int aPosition, Object aValue) {
      // nothing to do
    }

    @Override
    public void setFetchSize(int rows) {
      // do nothing
    }

    @Override
    public void setIncludeOcculting(boolean includeOcculting) {
      // do nothing
    }
  }

  /**
   * Used for decoding the norms.
   */
  private static final int[] LENGTH_TABLE = new int[256];

  static {
    // Each of the 256 byte values is decoded once with SmallFloat.byte4ToInt; indices 128 to 255
    // are cast to negative bytes, which the masked index in decodeNorm maps back to.
    for (int i = 0; i < 256; i++) {
      LENGTH_TABLE[i] = SmallFloat.byte4ToInt((byte) i);
    }
  }
}
