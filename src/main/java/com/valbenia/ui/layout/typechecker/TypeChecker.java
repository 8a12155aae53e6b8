/*
 * Checks a runtime value against a layout Type declaration and throws TypeException when it does
 * not fit. checkType unwraps a ResolutionResult and passes the value to the Type's accept method
 * with an anonymous TypeVisitor, which forwards each Type variant to the matching private visit
 * overload. The array, object and function checks first resolve the value through ResolverUtils.
 * The array and object checks then recurse into checkType for items and declared properties,
 * reading properties from a ReadContext, a Map or a bean getter. The checker keeps no per-call
 * state, so one shared instance serves all callers.
 */
package com.valbenia.ui.layout.typechecker;

import com.daldador.adaptation.ReadContext;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.layout.ResolutionException;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.PropertyDeclaration;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.ResolverUtils;
import com.valbenia.ui.layout.visitor.TypeVisitor;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

public final class TypeChecker
{
    private static final TypeChecker INSTANCE = new TypeChecker();
    
    public static TypeChecker getInstance()
    {
        return INSTANCE;
    }
    
    /**
     * Bridges the visitor interface to the private overloads; every method returns null because a
     * failed check is reported only by throwing.
     */
    private final TypeVisitor<Object, Void> typeVisitor = new TypeVisitor<Object, Void>() {

        @Override
        public Void visit(Type.ArrayType type, Object param)
        {
            // The qualifier is required: inside the anonymous class an unqualified visit call
            // would bind to the anonymous class's own visit methods and recurse without end.
            TypeChecker.this.visit(type, param);
            return null;
        }

        @Override
        public Void visit(Type.BooleanType type, Object param)
        {
            TypeChecker.this.visit(type, param);
            return null;
        }

        @Override
        public Void visit(Type.ComponentType type, Object param)
        {
            TypeChecker.this.visit(type, param);
            return null;
        }

        @Override
        public Void visit(Type.NodeType type, Object param)
        {
            TypeChecker.this.visit(type, param);
            return null;
        }

        @Override
        public Void visit(Type.FunctionType type, Object param)
        {
            TypeChecker.this.visit(type, param);
            return null;
        }

        @Override
        public Void visit(Type.NumberType type, Object param)
        {
            TypeChecker.this.visit(type, param);
            return null;
        }

        @Override
        public Void visit(Type.ObjectType type, Object param)
        {
            TypeChecker.this.visit(type, param);
            return null;
        }

        @Override
        public Void visit(Type.StringType type, Object param)
        {
            TypeChecker.this.visit(type, param);
            return null;
        }
        
    };
    
    @SuppressWarnings("unchecked")
    public <T extends Object> T checkType(Object o, Type type)
    {
        // Only an outer ResolutionResult is unwrapped here. A null value or a null type skips
        // every check, so null always passes and is returned unchanged.
        Object value = o instanceof ResolutionResult ? ((ResolutionResult) o).getValue() : o;
        if (value != null && type != null) {
            type.accept(typeVisitor, value);
        }
        return (T) value;
    }
    
    private void visit(Type.ArrayType type, Object param)
    {
        // The value is resolved before it is tested, unlike the boolean, number and node checks,
        // which test the param as given.
        Object value = getRawValue(param);
        if (value == null) {
            return;
        }
        // A value that is not a Collection is checked as one item, so a single element passes an
        // array type whose item type it matches; a Java array is not a Collection and also takes
        // this path.
        if (!(value instanceof Collection<?>)) {
            checkType(value, type.getItemsType());
        } else {
            for (Object item : (Collection<?>) value) {
                checkType(item, type.getItemsType());
            }
        }
    }
    
    private void visit(Type.BooleanType type, Object param)
    {
        // Any String is accepted without looking at its content; a Node passes only when its
        // schema type name is the boolean one.
        if (param instanceof Boolean) {
            return;
        }
        if (param instanceof Node) {
            TNode tNode = ((Node) param).getTNode();
            if (tNode.getXsTypeName().equals(SchemaTypeName.XS_BOOLEAN)) {
                return;
            }
        }
        if (param instanceof String) {
            return;
        }
        throw new TypeException(type, param);
    }
    
    private void visit(Type.ComponentType type, Object param)
    {
        // No check
    }
    
    private void visit(Type.NodeType type, Object param)
    {
        // Only the Java class is tested; the node's schema type is not compared with the NodeType.
        if (!(param instanceof Node)) {
            throw new TypeException(type, param);
        }
    }
    
    private void visit(Type.FunctionType type, Object param)
    {
        Object value = getRawValue(param);
        if (value == null) {
            return;
        }        
        if (!(value instanceof Function)) {
            throw new TypeException(type, value);
        }
    }

    private void visit(Type.NumberType type, Object param)
    {
        if (param instanceof Number) {
            return;
        }
        if (param instanceof Node) {
            TNode tNode = ((Node) param).getTNode();
            // A Node passes only for these three schema type names; a node with any other type
            // name falls through and fails.
            if (tNode.getXsTypeName().equals(SchemaTypeName.XS_DECIMAL)
                    || tNode.getXsTypeName().equals(SchemaTypeName.XS_INTEGER)
                    || tNode.getXsTypeName().equals(SchemaTypeName.XS_INT)) {
                return;
            }
        }
        if (param instanceof String) {
            try {
                // Strings are tried only with Integer.parseInt: "42" passes, while "4.2", "" and
                // "99999999999" (beyond int range) throw NumberFormatException and fail as a
                // TypeException.
                Integer.parseInt((String) param);
                return;
            } catch (NumberFormatException e) {
                throw new TypeException(type, param);
            }
        }
        throw new TypeException(type, param);
    }

    private void visit(Type.ObjectType type, Object param)
    {
        Object value = getRawValue(param);
        if (value == null) {
            return;
        }
        // Undeclared properties on the value are ignored, and a property that reads as null passes
        // because checkType skips null.
        for (PropertyDeclaration propertyDeclaration : type.getProperties()) {
            Object property = getProperty(value, propertyDeclaration.getKey());
            checkType(property, propertyDeclaration.getValueType());
        }
    }

    private void visit(Type.StringType type, Object param)
    {
        // No check
    }
    
    /**
     * Property read failures surface as ResolutionException rather than TypeException. For a
     * ReadContext the name is parsed as a Path rather than used as a plain key, and a missing Map
     * key yields null.
     */
    private static Object getProperty(Object anObject, String propertyName)
    {
        if (anObject instanceof ReadContext) {
            return ((ReadContext) anObject).get(Path.parse(propertyName));
        }
        if (anObject instanceof Map<?, ?>) {
            return ((Map<?, ?>) anObject).get(propertyName);
        }
        Method getter;
        try {                                           
            // No write method is requested. PropertyDescriptor throws IntrospectionException when
            // the class has no method with the built getter name.
            getter = new PropertyDescriptor(propertyName, anObject.getClass(), "get" //$NON-NLS-1$
                    + StringUtils.capitalize(propertyName, true), null).getReadMethod();
        } catch (IntrospectionException e) {
            throw new ResolutionException("Unable to read property '" + propertyName //$NON-NLS-1$
                    + "' from object", e); //$NON-NLS-1$
        }
        if (getter == null) {
            throw new ResolutionException("Unable to read property '" + propertyName //$NON-NLS-1$
                    + "' from object"); //$NON-NLS-1$
        }
        try {
            return getter.invoke(anObject);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new ResolutionException("Unable to read property '" + propertyName //$NON-NLS-1$
                    + "' from object", e); //$NON-NLS-1$
        }
    }
    
    private static Object getRawValue(Object o)
    {
        ResolutionResult<?> resolutionResult;
        if (o instanceof ResolutionResult) {
            resolutionResult = (ResolutionResult<?>) o;
        } else {
            // Plain values are wrapped so that ResolverUtils.getValue handles both cases the same
            // way, and its result is unwrapped back to the raw value.
            resolutionResult = ResolutionResult.getInstance(o);
        }
        return ResolverUtils.getValue(resolutionResult).getValue();
    }

}
