/*
 * Enumerates the scalar DSL types. Each constant ties a Java class to its ASM Type, a DSL type
 * name, an optional map of readable fields, and a to-string converter found on StringHelper by
 * name. By default a type is assignable only from itself, but DECIMAL and INTEGER32 accept each
 * other. Equality comparison and equalsIgnoreImmutable, and ordering comparison unless a constant
 * overrides it, all defer to isAssignableFrom. The temporal constants expose date and time parts
 * through DateHelper accessors that take a Date.
 */
package com.valbenia.dsl.bc.types;

import com.daldador.base.repository.OResource;
import com.daldador.org.objectweb.asm.Type;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.runtime.util.DateHelper;
import com.valbenia.dsl.bc.runtime.util.StringHelper;
import com.valbenia.dsl.bc.util.ReflectHelper;

import java.math.BigDecimal;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public enum SimpleDataType implements DataType {
    STRING(String.class, "string"),
    DECIMAL(BigDecimal.class, "decimal") {
        @Override
        public boolean isAssignableFrom(DataType otherType) {
            // The assignability rule is mutual, so an integer and a decimal can be compared for
            // both equality and order in either direction.
            return otherType == DECIMAL || otherType == INTEGER32;
        }
    },
    INTEGER32(Integer.class, "int") {
        @Override
        public boolean isAssignableFrom(DataType otherType) {
            return otherType == INTEGER32 || otherType == DECIMAL;
        }
    },
    TRILEAN(Boolean.class, "boolean") {
        @Override
        public boolean canCompareOrderTo(DataType otherType) {
            // Equality still works through isAssignableFrom, and only ordering comparisons are
            // refused for this type.
            return false;
        }
    },
    /**
     * DATETIME, DATE and TIME share Date.class and differ only in name, converter and field set.
     * Their field helpers read INTEGER32 and DECIMAL during construction, so those constants must
     * stay declared above these three, or putDateFieldDescriptor would call getJavaClass on null.
     */
    DATETIME(Date.class, "datetime", datetimeFields()),
    DATE(Date.class, "date", dateFields()),
    TIME(Date.class, "time", timeFields()),
    RESOURCE(OResource.class, "resource") {
        @Override
        public boolean canCompareOrderTo(DataType otherType) {
            return false;
        }
    },
    LOCALE(Locale.class, "locale") {
        @Override
        public boolean canCompareOrderTo(DataType otherType) {
            return false;
        }
    },
    URI(URI.class, "uri") {
        @Override
        public boolean canCompareOrderTo(DataType otherType) {
            return false;
        }
    };

    //
    // Attributes
    //

    private final Class<?> javaClass;
    /**
     * ASM descriptor of javaClass, used when the type appears in generated bytecode.
     */
    private final Type type;
    private final String typeName;
    /**
     * True only for DECIMAL and INTEGER32, because BigDecimal and Integer are the only classes
     * here that extend Number.
     */
    private final boolean isNumber;
    private final Map<String, FieldDescriptor> fields;
    private final MethodDescriptor toStringConverter;

    /**
     * Enum static fields initialize after all constants, so values() is complete here. toMap
     * throws on duplicate keys, so every typeName must be unique.
     */
    private static final Map<String, SimpleDataType> NAME_TO_DATA_TYPE =
            Arrays.stream(SimpleDataType.values()).collect(Collectors.collectingAndThen(
                    Collectors.toMap(SimpleDataType::getTypeName, v -> v),
                    Collections::unmodifiableMap
            ));

    //
    // Constructors
    //

    SimpleDataType(Class<?> javaClass, String typeName) {
        // An empty field map makes isFields return false.
        this(javaClass, typeName, Collections.emptyMap());
    }

    SimpleDataType(Class<?> javaClass, String typeName, Map<String, FieldDescriptor> fields) {
        this.javaClass = Objects.requireNonNull(javaClass);
        this.type = Type.getType(javaClass);
        this.typeName = Objects.requireNonNull(typeName);
        this.fields = Objects.requireNonNull(fields);
        this.isNumber = Number.class.isAssignableFrom(javaClass);
        // The converter name is built from the type name, so DECIMAL looks for "decimal_to_string"
        // taking a BigDecimal and returning a String.
        this.toStringConverter = ReflectHelper.findMethodDescriptor(
                StringHelper.class,
                typeName + "_to_string",
                String.class,
                javaClass
        );
    }

    //
    // DataType
    //

    @Override
    public final boolean canCompareEqualTo(DataType otherType) {
        // Final, so equality comparability can never drift from assignability in any constant.
        return isAssignableFrom(otherType);
    }

    @Override
    public boolean canCompareOrderTo(DataType otherType) {
        return isAssignableFrom(otherType);
    }

    @Override
    public boolean isAssignableFrom(DataType otherType) {
        // Identity by default, so for example DATE is not assignable from DATETIME even though
        // both use Date.
        return this == otherType;
    }

    @Override
    public final boolean equalsIgnoreImmutable(DataType otherType) {
        // Simple types have no mutable variant, so ignoring immutability reduces to plain
        // assignability.
        return isAssignableFrom(otherType);
    }

    @Override
    public final boolean isSimpleType() {
        return true;
    }

    @Override
    public final boolean isComplexType() {
        return false;
    }

    @Override
    public final boolean isMultivaluedType() {
        return false;
    }

    @Override
    public final boolean isListType() {
        return false;
    }

    @Override
    public final boolean isConvertibleToString() {
        // Holds for every constant and relies on the converter resolved in the constructor.
        return true;
    }

    @Override
    public MethodDescriptor getToStringConverter() {
        return toStringConverter;
    }

    @Override
    public final boolean isNumber() {
        return isNumber;
    }

    @Override
    public final boolean isFields() {
        return !fields.isEmpty();
    }

    @Override
    public final Map<String, FieldDescriptor> getFields() {
        return fields;
    }

    @Override
    public final Set<String> getFieldNames() {
        return fields.keySet();
    }

    @Override
    public final FieldDescriptor getFieldOrNull(String name) {
        return fields.get(name);
    }

    @Override
    public final DataType getMutable() {
        // Both variants return this, consistent with isImmutable always being true.
        return this;
    }

    @Override
    public final DataType getImmutable() {
        return this;
    }

    @Override
    public final Type getType() {
        return type;
    }

    @Override
    public final Class<?> getJavaClass() {
        return javaClass;
    }

    public final String getTypeName() {
        return typeName;
    }

    @Override
    public final boolean isImmutable() {
        return true;
    }

    //
    // Methods
    //

    public static SimpleDataType findOrNull(String typeName) {
        // Returns null for unknown names; "int" gives INTEGER32, while "integer" is not a DSL name
        // and gives null.
        return NAME_TO_DATA_TYPE.get(typeName);
    }

    private static Map<String, FieldDescriptor> datetimeFields() {
        Map<String, FieldDescriptor> fields = new HashMap<>();
        putDateFieldDescriptor(fields, "year", "year", SimpleDataType.INTEGER32);
        putDateFieldDescriptor(fields, "month", "month", SimpleDataType.INTEGER32);
        putDateFieldDescriptor(fields, "day", "day", SimpleDataType.INTEGER32);
        putDateFieldDescriptor(fields, "hour", "hour", SimpleDataType.INTEGER32);
        putDateFieldDescriptor(fields, "minute", "minute", SimpleDataType.INTEGER32);
        // Seconds are DECIMAL while every other part is INTEGER32, so a seconds value can carry a
        // fraction.
        putDateFieldDescriptor(fields, "second", "second", SimpleDataType.DECIMAL);
        return Collections.unmodifiableMap(fields);
    }

    private static Map<String, FieldDescriptor> dateFields() {
        Map<String, FieldDescriptor> fields = new HashMap<>();
        putDateFieldDescriptor(fields, "year", "year", SimpleDataType.INTEGER32);
        putDateFieldDescriptor(fields, "month", "month", SimpleDataType.INTEGER32);
        putDateFieldDescriptor(fields, "day", "day", SimpleDataType.INTEGER32);
        return Collections.unmodifiableMap(fields);
    }

    private static Map<String, FieldDescriptor> timeFields() {
        Map<String, FieldDescriptor> fields = new HashMap<>();
        putDateFieldDescriptor(fields, "hour", "hour", SimpleDataType.INTEGER32);
        putDateFieldDescriptor(fields, "minute", "minute", SimpleDataType.INTEGER32);
        putDateFieldDescriptor(fields, "second", "second", SimpleDataType.DECIMAL);
        return Collections.unmodifiableMap(fields);
    }

    private static void putDateFieldDescriptor(Map<String, FieldDescriptor> fields,
                                               String name,
                                               String methodName,
                                               SimpleDataType dataType) {
        // The getter is DateHelper.methodName(Date) returning the part's Java class, for example
        // year(Date) returning Integer. The setter is null, so these fields are read-only.
        fields.put(name, new PojoFieldDescriptor(
                name,
                dataType,
                ReflectHelper.findMethodDescriptor(DateHelper.class, methodName, dataType.getJavaClass(), Date.class),
                null
        ));
    }
}
