/*
 * Builds converters that turn Calcite-side values of a given RelDataType into the values handed
 * out by the public API, and back. create dispatches first on the engine's own type classes
 * (supplier, locale, resource, foreign key) and then on the SQL type name. It recurses into
 * element and field types, so list and record converters are made of per-element converters built
 * once, up front. Each reverse lambda returns unchanged any value that is not of the expected
 * external class. The foreign key reverse path parses a key string through the referenced table's
 * key adapter and rebuilds the nested record shape of the key type.
 */
package com.valbenia.cce.calcite;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.repository.OResource;
import com.daldador.base.schema.definition.TNode;
import com.daldador.com.google.common.base.Converter;
import com.daldador.com.google.protobuf.DateAndTimeConversion;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.valbenia.cce.cache.records.RecordTmp;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.calcite.schema.CteBuiltInFunction;
import com.valbenia.cce.icc.ConverterKey;
import com.valbenia.cce.icc.DeepArrayList;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Converters between the values of the CTE engine, as Calcite handles them, and the values of the
 * public API, as the rows of a query give them and as the parameters of a query take them.
 * <ul>
 * <li>a date is a number of days in Calcite (shifted as the ICC-to-Calcite converter does) and a
 * {@link Date} outside;</li>
 * <li>a time is a number of milliseconds of the day in Calcite and a {@link Date} on January 1st,
 * 1970, in the default time zone, outside;</li>
 * <li>a date-time is a number of milliseconds since the epoch in Calcite and a {@link Date}
 * outside;</li>
 * <li>a locale and a resource are strings in Calcite and a {@link Locale} and an
 * {@link OResource} outside;</li>
 * <li>a foreign key is the record of the primary key fields in Calcite and the primary key string
 * outside;</li>
 * <li>a list and a record are converted element by element; a supplied value is got first.</li>
 * </ul>
 * The reverse converters accept values already in the Calcite form.
 */
public final class CteToExternalConverterFactory
{
  /**
   * The forward direction subtracts DATE_OFFSET before the XS conversion and the reverse adds it
   * back, so a round trip from a Date gives the same day count. Converter.from passes null through
   * without calling either lambda, which holds for every converter here.
   */
  private static final Converter<Object, Object> DATE_CONVERTER = Converter.from(
      cteValue -> DateAndTimeConversion.convertIntToXsDate(((Number) cteValue).intValue() - DateAndTimeConversion.DATE_OFFSET),
      externalValue -> externalValue instanceof Date
          ? (Object) (DateAndTimeConversion.convertXsDateToInt((Date) externalValue) + DateAndTimeConversion.DATE_OFFSET)
          : externalValue);

  /**
   * Milliseconds of the day are scaled to nanoseconds and resolved in the system default zone, and
   * the reverse reads the local time in that same zone. For example, a Date showing 01:00:00.250
   * locally gives the int 3_600_250. A count outside 0 to 86_399_999 makes LocalTime.ofNanoOfDay
   * throw.
   */
  private static final Converter<Object, Object> TIME_CONVERTER = Converter.from(
      cteValue -> Date.from(LocalTime.ofNanoOfDay(((Number) cteValue).longValue() * 1_000_000L)
          .atDate(LocalDate.of(1970, 1, 1))
          .atZone(ZoneId.systemDefault())
          .toInstant()),
      externalValue -> externalValue instanceof Date
          ? (Object) (int) (((Date) externalValue).toInstant().atZone(ZoneId.systemDefault()).toLocalTime().toNanoOfDay() / 1_000_000L)
          : externalValue);

  /**
   * The reverse yields a Long from getTime, so the epoch millisecond count is kept exactly in both
   * directions.
   */
  private static final Converter<Object, Object> TIMESTAMP_CONVERTER = Converter.from(
      cteValue -> new Date(((Number) cteValue).longValue()),
      externalValue -> externalValue instanceof Date ? (Object) ((Date) externalValue).getTime() : externalValue);

  /**
   * Locale and resource values are strings on the Calcite side: the forward lambda casts to
   * String, so any other class there throws ClassCastException.
   */
  private static final Converter<Object, Object> LOCALE_CONVERTER = Converter.from(
      cteValue -> LocaleUtils.parseLocale((String) cteValue),
      externalValue -> externalValue instanceof Locale ? LocaleUtils.xsFormat((Locale) externalValue) : externalValue);

  private static final Converter<Object, Object> RESOURCE_CONVERTER = Converter.from(
      cteValue -> OResource.parseResource((String) cteValue),
      externalValue -> externalValue instanceof OResource ? ((OResource) externalValue).formatResource() : externalValue);

  private CteToExternalConverterFactory()
  {
  }

  /**
   * @param aType the type of the values in Calcite
   * @return the converter from the Calcite values of the type to the external values
   */
  public static Converter<Object, Object> create(final RelDataType aType)
  {
    // The inner converter is built once, when this converter is created. The forward direction
    // first unwraps a Supplier by calling get, while the reverse only delegates, since
    // Calcite-side values are never re-wrapped into a Supplier.
    if (aType instanceof SupplierType)
    {
      final Converter<Object, Object> inner = create(((SupplierType) aType).getInnerType());
      return Converter.from(
          cteValue -> inner.convert(cteValue instanceof Supplier ? ((Supplier<?>) cteValue).get() : cteValue),
          externalValue -> inner.reverse().convert(externalValue));
    }
    if (aType instanceof LocaleType)
    {
      return LOCALE_CONVERTER;
    }
    if (aType instanceof ResourceType)
    {
      return RESOURCE_CONVERTER;
    }
    // A foreign key is converted as a whole to its key string rather than by its SQL type name, so
    // it is handled before the switch.
    if (aType instanceof RelFKType)
    {
      return createForeignKeyConverter((RelFKType) aType);
    }
    switch (aType.getSqlTypeName())
    {
      case DATE:
        return DATE_CONVERTER;
      case TIME:
        return TIME_CONVERTER;
      case TIMESTAMP:
        return TIMESTAMP_CONVERTER;
      // Arrays and multisets share the list converter, and the component converter is created here
      // rather than for each value.
      case ARRAY:
      case MULTISET:
        return createListConverter(create(aType.getComponentType()));
      case ROW:
        return createRecordConverter(aType);
      // Numbers, strings, booleans and decimals have the same form on both sides and pass
      // unchanged.
      default:
        return Converter.identity();
    }
  }

  private static Converter<Object, Object> createListConverter(final Converter<Object, Object> anElementConverter)
  {
    return Converter.from(
        cteValue -> {
          final List<?> input = (List<?>) cteValue;
          final List<Object> output = new ArrayList<>(input.size());
          for (final Object element : input)
          {
            output.add(anElementConverter.convert(element));
          }
          return output;
        },
        externalValue -> {
          // The reverse accepts either an Object[], wrapped by Arrays.asList, or a List; any other
          // class throws ClassCastException.
          final List<?> input = externalValue instanceof Object[] ? Arrays.asList((Object[]) externalValue) : (List<?>) externalValue;
          // the lists of the engine compare by content
          final List<Object> output = new DeepArrayList<>(input.size());
          for (final Object element : input)
          {
            output.add(anElementConverter.reverse().convert(element));
          }
          return output;
        });
  }

  /**
   * The field converters are created eagerly in field order, so convertRecord can pick them by
   * position.
   */
  private static Converter<Object, Object> createRecordConverter(final RelDataType aType)
  {
    final List<RelDataTypeField> fields = aType.getFieldList();
    final List<Converter<Object, Object>> converters = new ArrayList<>(fields.size());
    for (final RelDataTypeField field : fields)
    {
      converters.add(create(field.getType()));
    }
    return Converter.from(
        cteValue -> convertRecord((Object[]) cteValue, converters, false),
        externalValue -> convertRecord((Object[]) externalValue, converters, true));
  }

  private static Object[] convertRecord(
      final Object[] aRecord,
      final List<Converter<Object, Object>> someConverters,
      final boolean isReverse)
  {
    // The record array and the converter list are matched by index, so the array must not be
    // longer than the type's field list.
    final Object[] output = new Object[aRecord.length];
    for (int i = 0; i < aRecord.length; i++)
    {
      final Converter<Object, Object> converter = someConverters.get(i);
      output[i] = isReverse ? converter.reverse().convert(aRecord[i]) : converter.convert(aRecord[i]);
    }
    return output;
  }

  /**
   * The primary key string of a foreign key is formatted by the table it references; the record of
   * a primary key string groups the key fields by their groups in the target record, as the
   * ICC-to-Calcite converter of a foreign key does.
   */
  private static Converter<Object, Object> createForeignKeyConverter(final RelFKType aType)
  {
    final TNode tableNode = aType.getNode();
    return Converter.from(
        cteValue -> CteBuiltInFunction.fkAsString(tableNode, cteValue),
        externalValue -> {
          // A value that is not a String, such as a key record already in Calcite form, passes
          // unchanged.
          if (!(externalValue instanceof String))
          {
            return externalValue;
          }
          final CfTableFunction tableFunction = tableNode.getTableFunction();
          // The table's adapter parses the key string into the ICC key. With one primary key
          // field, that key is the field's value; with several, it is an Object[] or a RecordTmp
          // read in primary key order.
          final Object iccKey = tableFunction.getIccRecordKeyAdapter().convertToInternalIccValue(externalValue);
          final TNode[] pkNodes = tableFunction.getPrimaryKeyNodes();
          final Map<List<String>, Object> leaves = new HashMap<>();
          for (int i = 0; i < pkNodes.length; i++)
          {
            final Object iccValue;
            if (pkNodes.length == 1)
            {
              iccValue = iccKey;
            }
            else if (iccKey instanceof Object[])
            {
              iccValue = ((Object[]) iccKey)[i];
            }
            else
            {
              iccValue = ((RecordTmp) iccKey).getValueByIndex(i);
            }
            // Each ICC value goes through its key node's own ICC-to-Calcite converter and is
            // stored under its path of field names. For example, a key field code inside group g
            // is stored under [g, code].
            final Object cteValue = pkNodes[i].getConverter(ConverterKey.ICC_CALCITE).convert(iccValue);
            leaves.put(getNames(pkNodes[i]), cteValue);
          }
          // An empty prefix starts the match at the top-level fields of the key type.
          return buildRecord(aType, leaves, new ArrayList<>());
        });
  }

  /**
   * @return the names of the node and of its groups below the root of the record, the outermost
   *         first
   */
  private static List<String> getNames(final TNode aNode)
  {
    // Names are prepended, so the list ends up outermost first. The loop stops at the node whose
    // parent has no parent, which leaves the root out: a key at root/g/id gives [g, id].
    final List<String> names = new ArrayList<>();
    TNode node = aNode;
    names.add(0, CteTypeFactoryImpl.getFieldName(node));
    while (node.getParent().getParent() != null)
    {
      node = node.getParent();
      names.add(0, CteTypeFactoryImpl.getFieldName(node));
    }
    return names;
  }

  private static Object[] buildRecord(
      final RelDataType aType,
      final Map<List<String>, Object> someLeaves,
      final List<String> aPrefix)
  {
    // Walks the key type's fields depth first, extending the prefix with each field name. A field
    // whose full path is a stored leaf gets its converted value, a struct field gets a nested
    // record built from the same map, and any other field stays null.
    final List<RelDataTypeField> fields = aType.getFieldList();
    final Object[] record = new Object[fields.size()];
    for (int i = 0; i < record.length; i++)
    {
      final RelDataTypeField field = fields.get(i);
      final List<String> names = new ArrayList<>(aPrefix);
      names.add(field.getName());
      if (someLeaves.containsKey(names))
      {
        record[i] = someLeaves.get(names);
      }
      else if (field.getType().isStruct())
      {
        record[i] = buildRecord(field.getType(), someLeaves, names);
      }
    }
    return record;
  }
}
