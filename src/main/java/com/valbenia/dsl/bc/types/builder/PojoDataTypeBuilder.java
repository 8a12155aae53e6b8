/*
 * Collects field definitions for a Java class and turns them into a PojoDataType. Each add method
 * first rejects a name that is already used. It then checks the getter, and the setter when one is
 * given, against the owning class and the value class through ReflectHelper, rethrowing failures
 * as ParserInternalException. Only after these checks does it store a field builder. Complex POJO
 * fields return a nested builder that the caller fills, and build runs every field builder, which
 * recursively builds the nested types.
 */
package com.valbenia.dsl.bc.types.builder;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.dsl.bc.types.FieldDescriptor;
import com.valbenia.dsl.bc.types.PojoDataType;
import com.valbenia.dsl.bc.types.SimpleDataType;
import com.valbenia.dsl.bc.util.ReflectHelper;
import com.valbenia.dsl.parser.ParserInternalException;
import com.valbenia.instance.ValueContext;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public final class PojoDataTypeBuilder<T> {
    //
    // Attributes
    //

    private final Class<? extends T> javaClass;
    /**
     * Keyed by field name. Because this is a HashMap, build emits fields in hash order, not in the
     * order they were added.
     */
    private final Map<String, FieldDescriptorBuilder> fields = new HashMap<>();

    //
    // Constructors
    //

    public PojoDataTypeBuilder(Class<? extends T> javaClass) {
        this.javaClass = Objects.requireNonNull(javaClass);
    }

    //
    // Methods
    //

    public Class<? extends T> getJavaClass() {
        return javaClass;
    }

    //region addSimpleField()

    public void addSimpleField(String name, SimpleDataType dataType, Method getter) {
        addSimpleField(name, dataType, OccurrenceType.SINGLE, getter, null);
    }

    public void addSimpleField(String name, SimpleDataType dataType, Method getter, Method setter) {
        addSimpleField(name, dataType, OccurrenceType.SINGLE, getter, setter);
    }

    public void addSimpleMultivaluedField(String name, boolean isUnmodifiable, SimpleDataType componentDataType, Method getter) {
        // The getter is checked with isList set to true against the component class, and
        // multivalued fields never receive a setter.
        addSimpleField(name, componentDataType, isUnmodifiable ? OccurrenceType.MULTIPLE_UNMODIFIABLE : OccurrenceType.MULTIPLE, getter, null);
    }

    private void addSimpleField(String name, SimpleDataType dataType, OccurrenceType occurrenceType, Method getter, Method setter) {
        // The name check runs first, so a duplicate name fails before any reflection check.
        checkFieldName(name);

        // Both MULTIPLE kinds count as lists for the getter and setter checks.
        boolean isList = occurrenceType != OccurrenceType.SINGLE;
        try {
            ReflectHelper.checkGetter(getter, getJavaClass(), dataType.getJavaClass(), isList);
            if (setter != null) {
                ReflectHelper.checkSetter(setter, getJavaClass(), dataType.getJavaClass(), isList);
            }
        } catch (ReflectHelper.CheckException e) {
            throw new ParserInternalException(e);
        }

        // Stored only after every check passes, so a call that fails leaves the builder unchanged.
        fields.put(name, new SimplePojoFieldBuilder(name, dataType, occurrenceType, getter, setter));
    }
    //endregion

    //region addComplexField()

    public <F> PojoDataTypeBuilder<F> addComplexPojoField(String name, Class<F> fieldJavaClass, Method getter) {
        return addComplexPojoField(name, fieldJavaClass, getter, null);
    }

    public <F> PojoDataTypeBuilder<F> addComplexPojoField(String name, Class<F> fieldJavaClass, Method getter, Method setter) {
        checkFieldName(name);

        try {
            ReflectHelper.checkGetter(getter, getJavaClass(), fieldJavaClass, false);
            if (setter != null) {
                ReflectHelper.checkSetter(setter, getJavaClass(), fieldJavaClass, false);
            }
        } catch (ReflectHelper.CheckException e) {
            throw new ParserInternalException(e);
        }

        ComplexPojoFieldBuilder<F> field = new ComplexPojoFieldBuilder<>(name, fieldJavaClass, getter, setter);
        fields.put(name, field);
        // The caller adds nested fields on the returned builder. The same object is held by the
        // field builder, so those additions appear when build runs.
        return field.getBuilder();
    }
    //endregion

    //region addComplexSchemaField()

    public void addComplexSchemaField(String name, TNode schemaNode, Method getter) {
        checkFieldName(name);

        try {
            // Schema-backed complex values must be exposed by a getter returning ValueContext, and
            // no setter can be registered for them.
            ReflectHelper.checkGetter(getter, getJavaClass(), ValueContext.class, false);
        } catch (ReflectHelper.CheckException e) {
            throw new ParserInternalException(e);
        }

        // The constructor can still throw if the node is not complex or is multivalued, after the
        // getter has already passed its check.
        ComplexSchemaFieldBuilder field = new ComplexSchemaFieldBuilder(name, schemaNode, getter);
        fields.put(name, field);
    }
    //endregion

    public PojoDataType build() {
        // The local list shadows the field map. Each entry's build creates a fresh descriptor, and
        // complex POJO entries build their nested type here.
        List<FieldDescriptor> fields = this.fields.values().stream()
                .map(FieldDescriptorBuilder::build)
                .collect(Collectors.toList());
        return new PojoDataType(javaClass, fields);
    }

    //
    // Private methods
    //

    private void checkFieldName(String name) {
        if (fields.containsKey(name)) {
            // Duplicates are rejected rather than replacing the earlier definition.
            throw new ParserInternalException("Field with name '" + name + "' already exists");
        }
    }
}
