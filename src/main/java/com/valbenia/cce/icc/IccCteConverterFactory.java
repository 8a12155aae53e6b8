package com.valbenia.cce.icc;

import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.SimpleTypeVisitor;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.Type;
import com.daldador.com.google.common.base.Converter;
import com.daldador.com.google.protobuf.DateAndTimeConversion;
import com.valbenia.cce.cache.records.RecordTmp;
import com.valbenia.cce.cache.table.CfTableFunction;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Provide Factory Method to all the {@link Converter} instances from the {@link TNode}.
 */
public enum IccCteConverterFactory {
  /**
   * Single stateless instance.
   */
  INSTANCE;

  /**
   * Return with discrimination amongst the 3 sub-trees whose root is a list node, a complex node,
   * or a simple node. Delegates the implementation individually to each sub-tree.
   *
   * @param aTNode any simple, complex, list or table reference node
   * @return a new conversion instance
   */

  public Converter<Object, Object> create(TNode aTNode) {
    /* Dummy initialization to abide by compiler verifications. */
    Converter<Object, Object> converter = Converter.identity();

    /* First check if node is complex */
    if (aTNode.isComplex()) {
      // Complex is tested first, so a complex node never takes the table reference path.
      converter = createConverterForComplexNode(aTNode);
    } else {
      /*
       * Second if it has a table reference target, the SimpleType retrieved is a simple type TypeSimpleOEmbedded but not the one matching the target
       */
      if (aTNode.getFacetOnTableReference() != null) {
        converter = createConverterForTableRefNode(aTNode);
      } else {
        Type type = aTNode.getType();
        // The assert only runs with assertions enabled. Otherwise a non-simple type fails with
        // ClassCastException on the next line.
        assert type instanceof SimpleType : aTNode.toString();
        SimpleType simpleType = (SimpleType) type;
        // A new visitor is needed each time because it keeps its result in a field. Types with no
        // conversion leave the identity converter.
        SimpleTypeConverterFactory simpleConverterFactory = new SimpleTypeConverterFactory();
        simpleType.accept(simpleConverterFactory);
        converter = simpleConverterFactory.converter;
      }
    }

    /* Test if node is list */
    if (aTNode.isList()) {
      // The list converter wraps whichever element converter was chosen, so lists of complex,
      // reference and simple values are handled alike.
      converter = createConverterForListNode(converter);
    }

    /* return converter */
    return converter;
  }

  /**
   * Creates the converter of the primary key of the specified table function.
   */
  public Converter<Object, Object> create(CfTableFunction aTblFunction) {
    return createConverterForPK(aTblFunction);
  }

  /**
   * This class is used to categorize the conversion with {@code iccValue}, by relying on the
   * {@link Type} of the {@link TNode} being visited.
   */
  private static final class SimpleTypeConverterFactory implements SimpleTypeVisitor {
    Converter<Object, Object> converter = Converter.identity();
    private static final Converter<Object, Object> DATE_CONVERTER =
        Converter.from(iccValue -> {
          // Dates are shifted by DATE_OFFSET forward and back, so the round trip is exact. The
          // input must be an Integer.
          return ((int) iccValue) + DateAndTimeConversion.DATE_OFFSET;
        }, cteValue -> {
          return ((int) cteValue) - DateAndTimeConversion.DATE_OFFSET;
        });

    /* Times are converted to milliseconds of the day */
    private static final Converter<Object, Object> TIME_CONVERTER =
        Converter.from(iccValue -> {
          // Example: a local time of 13:30:00.250 gives 46800000 + 1800000 + 250 = 48600250 ms.
          int number = (int) iccValue;
          Date timeOfDay = DateAndTimeConversion.convertIntegerToXsTime(number);
          /**
           * Get only the time of day, in the default time zone. Therefore ignore the date reset to
           * January 1st, 1970.
           */
          return (int) (timeOfDay
              .toInstant().atZone(ZoneId.systemDefault())
              .toLocalTime().toNanoOfDay()
              / 1000_000);
        }, cteValue -> {
          /**
           * To convert back to {@link Date}, first interpret time in GMT time zone and then associate to a fixed
           * date (January 1st, 1970)
           */
          int number = (int) cteValue;
          // Milliseconds read as an instant in GMT give back the time of day: 48600250 gives
          // 13:30:00.250. It is then set on 1970-01-01 in the default zone.
          Date timeOfDay = new Date(number);
          LocalTime cleanedTimeOfDay = timeOfDay.toInstant()
              .atZone(ZoneId.of("GMT")).toLocalTime();
          Date fixedTime = Date.from(cleanedTimeOfDay
              .atDate(LocalDate.of(1970, 1, 1))
              .atZone(ZoneId.systemDefault()).toInstant());
          return DateAndTimeConversion.convertXsTimeToInteger(fixedTime);
        });

    private static final Converter<Object, Object> DATETIME_CONVERTER =
        Converter.from(iccValue -> {
          // The CTE value is epoch milliseconds taken from a Date.
          Date date = DateAndTimeConversion.convertLongToXsDateTime((long) iccValue);
          return date.getTime();
        }, cteValue -> {
          long theTime = (long) cteValue;
          Date date = new Date(theTime);
          return DateAndTimeConversion.convertXsDateTimeToLong(date);
        });

    /* no conversion for the time being */
    @Override
    public void visitTypeXsBoolean() {
    }

    /* no conversion for the time being */
    @Override
    public void visitTypeXsInt() {
    }

    /* no conversion for the time being */
    @Override
    public void visitTypeXsString() {
    }

    /* no conversion for the time being */
    @Override
    public void visitTypeXsDecimal() {
    }

    @Override
    public void visitTypeXsDate() {
      converter = DATE_CONVERTER;
    }

    @Override
    public void visitTypeXsTime() {
      converter = TIME_CONVERTER;
    }

    @Override
    public void visitTypeXsDateTime() {
      converter = DATETIME_CONVERTER;
    }

    @Override
    public void visitTypeXsAnyURI() {
      // URI, locale, resource and HTML values are treated as strings and keep the identity
      // converter.
      visitTypeXsString();
    }

    @Override
    public void visitTypeLocale() {
      visitTypeXsString();
    }

    @Override
    public void visitTypeOResource() {
      visitTypeXsString();
    }

    @Override
    public void visitTypeHTML() {
      visitTypeXsString();
    }

  }

  private Converter<Object, Object> createConverterForComplexNode(TNode aTNode) {
    return Converter.from(iccValue -> {
      // Children and their converters are looked up on each conversion, not when the converter is
      // created.
      TNodeChild[] children = aTNode.getChildren(true);
      int len = children.length;
      // The input may be an array or a RecordTmp. The output, in both directions, is always an
      // Object[] and never a RecordTmp.
      if (iccValue.getClass().isArray()) {
        Object[] input = (Object[]) iccValue;
        Object[] output = new Object[len];
        for (int i = 0; i < len; i++) {
          // As with Guava converters, a null input returns null without calling the lambda, so
          // null child values stay null.
          output[i] = children[i].getConverter(ConverterKey.ICC_CALCITE).convert(input[i]);
        }
        return output;
      } else {
        RecordTmp input = (RecordTmp) iccValue;
        Object[] output = new Object[len];
        for (int i = 0; i < len; i++) {
          output[i] = children[i].getConverter(ConverterKey.ICC_CALCITE).convert(input.getValueByIndex(i));
        }
        return output;
      }
    }, cteValue -> {
      TNodeChild[] children = aTNode.getChildren(true);
      int len = children.length;
      Object[] input = (Object[]) cteValue;
      Object[] output = new Object[len];
      for (int i = 0; i < len; i++) {
        output[i] = children[i].getConverter(ConverterKey.ICC_CALCITE).reverse().convert(input[i]);
      }
      return output;
    });
  }

  private Converter<Object, Object> createConverterForTableRefNode(TNode aTNode) {
    // These are the primary key nodes of the referenced table. Their order fixes the field order.
    TNode[] fkNodes = (TNode[]) aTNode.getFacetOnTableReference().getTablePrimaryKeyNodes();
    return Converter.from(
        iccValue -> {
          // A single-key reference holds the bare key value, which is wrapped here. The reverse
          // unwraps it again.
          if (fkNodes.length == 1) {
            return cteTableRefFromIccValue(fkNodes, new Object[] { iccValue });
          } else {
            return cteTableRefFromIccValue(fkNodes, iccValue);
          }
        },
        cteValue -> {
          return generateIccTableRefFromCteValue(fkNodes, cteValue);
        });
  }

  private static Object generateIccTableRefFromCteValue(TNode[] keyNodes, Object cteValue) {
    Object[] input = (Object[]) cteValue;
    if (keyNodes.length == 1) {
      return iccTableRefFromCteValue(keyNodes, input)[0];
    }
    return iccTableRefFromCteValue(keyNodes, input);
  }

  private static Object[] cteTableRefFromIccValue(TNode[] fkNodes, Object iccTableRefValue) {
    // Keys are grouped into nested fields by path below the root. For example, keys /root/E/K = v1
    // and /root/K = v2 give [[v1], v2].
    final CompositeField result = new CompositeField("result");
    final boolean isArray = iccTableRefValue.getClass().isArray();
    for (int i = 0; i < fkNodes.length; i++) {
      final Object input = isArray ? ((Object[]) iccTableRefValue)[i]
          : ((RecordTmp) iccTableRefValue)
              .getValueByIndex(i);
      final Object cteValue = fkNodes[i].getConverter(ConverterKey.ICC_CALCITE).convert(input);
      result.addField(CompositeField.createField(fkNodes[i], cteValue));
    }
    return (Object[]) result.getCteValue();
  }

  private static Object[] iccTableRefFromCteValue(TNode[] fkNodes, Object[] cteTableRefValue) {
    final Object[] output = new Object[fkNodes.length];
    // The rebuilt fields are all named "" and get their names while descending. The cteValue must
    // have the shape and key order produced by cteTableRefFromIccValue.
    final CompositeField result = CompositeField.fromCteValue(cteTableRefValue);
    for (int i = 0; i < fkNodes.length; i++) {
      // 1. Compute key path names, from the deepest node up, for each node of the foreignKey
      // Eg: for FK list of nodes [/root/E/K, /root/K], The key path names are
      // [ ["K","E"], ["K"] ]
      List<String> names = new ArrayList<>();
      TNode node = fkNodes[i];
      names.add(extractName(node));
      // The walk stops below the root, which is not part of the names.
      while (node.getParent().getParent() != null) {
        // we do not add elements from level 0 in the name list
        node = node.getParent();
        names.add(extractName(node));
      }
      // 2. Traverse key path names in reverse (that is from top namespace to deepest),
      // descending into composite fields.
      // The last field found contains the CTE value for the considered child in the FK list of nodes
      CompositeField currentCompositeField = result;
      Field field = null;
      for (int j = names.size() - 1; j >= 0; j--) {
        String name = names.get(j);
        field = currentCompositeField.getField(name);
        if (field == null) {
          // it may be due to a list existing in the cte value:
          // we must use the empty view as a starting point
          field = currentCompositeField.getField("");
          // Renaming consumes the first unnamed field, so each one is matched only once. In the
          // example, [v1] becomes E and v2 becomes K.
          field.name = name; // reuse empty view
        }
        // Only composites are descended into. The last field found is the leaf of this key.
        if (field instanceof CompositeField) {
          currentCompositeField = (CompositeField) field;
        }
      }
      // 3. Convert the leave contents to internal value using the node converter
      output[i] = fkNodes[i].getConverter(ConverterKey.ICC_CALCITE).reverse().convert(field.getCteValue());
    }
    return output;
  }

  /**
   * The name is mutable so that the reverse path can rename the "" fields.
   */
  private static class Field {
    String name;
    final Object value;

    Field(String aName, Object aCteValue) {
      super();
      Objects.requireNonNull(aName);
      this.name = aName;
      this.value = aCteValue;
    }

    Object getCteValue() {
      return value;
    }

  }

  private final static class CompositeField extends Field {
    /**
     * This aliases the list held in value. getCteValue is overridden, so the list itself is never
     * returned as a CTE value.
     */
    final List<Field> fields = (List<Field>) this.value;//ok since we guarantee the method 'getCteValue' is overriden

    CompositeField(String aName) {
      super(aName, new ArrayList<Field>());
    }

    CompositeField(String aName, Field aValue) {
      super(aName, new ArrayList<Field>());
      fields.add(aValue);
    }

    @Override
    Object getCteValue() {
      Object[] value = new Object[fields.size()];
      for (int i = 0; i < value.length; i++) {
        value[i] = fields.get(i).getCteValue();
      }
      return value;
    }

    Field getField(String name) {
      for (Field field : fields) {
        if (field.name.equals(name)) {
          return field;
        }
      }
      return null;
    }

    void addField(Field aField) {
      // A composite is merged into an existing composite of the same name. Leaf names must be
      // unique within a composite.
      if (aField instanceof CompositeField) {
        addCompositeField((CompositeField) aField);
      } else {
        assert getField(aField.name) == null;
        fields.add(aField);
      }
    }

    void addCompositeField(CompositeField aCompositeField) {
      // Composites built by createField form a chain with exactly one child.
      assert aCompositeField.fields.size() == 1;
      for (Field field : fields) {
        if (field.name.equals(aCompositeField.name)) {
          assert field instanceof CompositeField;
          ((CompositeField) field).addField(aCompositeField.fields.get(0));
          return;
        }
      }
      fields.add(aCompositeField);
    }

    static Field createField(TNode node, Object cteValue) {
      Field field = new Field(extractName(node), cteValue);
      while (node.getParent().getParent() != null) {
        // we do not add elements from level 0 in the name list
        node = node.getParent();
        field = new CompositeField(extractName(node), field);
      }
      return field;
    }

    static CompositeField fromCteValue(Object[] cteValue) {
      // Nested arrays become composites; any other value, including null, becomes a leaf.
      assert cteValue.length > 0;
      final CompositeField result = new CompositeField("");
      for (Object value : cteValue) {
        final Field f = (value != null && value.getClass().isArray())
            ? fromCteValue((Object[]) value)
            : new Field("", value);
        result.fields.add(f);
      }
      return result;
    }

  }

  private static String extractName(TNode aNode) {
    return aNode.getPathInAdaptation().getLastStep().format();
  }

  private Converter<Object, Object> createConverterForListNode(Converter<Object, Object> elementConverter) {
    return Converter.from(iccValue -> {
      // The input may be an array or a List. The output is always a DeepArrayList, so CTE lists
      // compare by content, and the reverse always gives an Object[].
      if (iccValue.getClass().isArray()) {
        Object[] input = (Object[]) iccValue;
        List<Object> output = new DeepArrayList<>(input.length);
        for (Object element : input) {
          output.add(elementConverter.convert(element));
        }
        return output;
      } else {
        List<?> input = (List<?>) iccValue;
        List<Object> output = new DeepArrayList<>(input.size());
        for (Object element : input) {
          output.add(elementConverter.convert(element));
        }
        return output;
      }
    }, cteValue -> {
      List<?> input = (List<?>) cteValue;
      Object[] output = new Object[input.size()];
      for (int i = 0; i < input.size(); i++) {
        output[i] = elementConverter.reverse().convert(input.get(i));
      }
      return output;
    });
  }

  /**
   * Converter for the primary key of a table function: only the reverse conversion is supported.
   */
  private Converter<Object, Object> createConverterForPK(CfTableFunction tableFunction) {
    // The primary key nodes are read once, when the converter is created.
    final TNode[] pkNodes = tableFunction.getPrimaryKeyNodes();
    return Converter.from(
        /* Not used for the moment */
        iccValue -> {
          // Only the reverse conversion is usable; forward always throws.
          throw new IllegalStateException("Not used for the moment");
        },
        cteValue -> {
          // The CTE value has the same layout as a table reference value.
          return generateIccTableRefFromCteValue(pkNodes, cteValue);
        });
  }
}
