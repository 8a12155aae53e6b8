/*
 * Converts an Expression tree into a compact JSON string using javax.json builders. serialize
 * calls toJsonObject, which creates a builder, adds an optional "comment" key, and dispatches to
 * one shared visitor that writes a "type" discriminator and that node's fields. Child expressions
 * recurse through toJsonObject, and arguments, properties and parameter declarations go through
 * their own overloads, each producing an object with its own type. A null child is left out of an
 * object, while a null array item is written as JSON null.
 */
package com.valbenia.ui.layout.persist;

import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Property;
import com.valbenia.ui.layout.visitor.ExpressionVisitor;

import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Serializer to store expressions on dataspace.
 *
 * @see ExpressionDeserializer
 */
final public class ExpressionSerializer
{

    /**
     * Every member is static, so the class is never instantiated.
     */
    private ExpressionSerializer()
    {
    }
    
    private static void addType(JsonObjectBuilder b, String type){
        b.add("type", type);
    }
    /**
     * A null item is written as JSON null rather than skipped, so the JSON array keeps the list's
     * length and positions; for example, [a, null, b] becomes [{...}, null, {...}].
     */
    private static void addNullable(JsonArrayBuilder b, JsonObject obj){
        if (obj == null){
            b.addNull();
        } else {
            b.add(obj);
        }
    }

    /**
     * When obj is null the key is left out entirely, so a reader sees an absent key rather than
     * JSON null.
     */
    private static void addNullable(JsonObjectBuilder b, String key, JsonObject obj){
        if (obj != null) {
            b.add(key, obj);
        }
    }

    private static void addNullable(JsonObjectBuilder b, String key, String str){
        if (str != null){
            b.add(key, str);
        }
    }

    /**
     * The visitor has no fields: all per-call state lives in the builder passed as param, so one
     * instance serves every call. Each visit returns null only to satisfy Void.
     */
    private static final ExpressionVisitor<JsonObjectBuilder, Void> visitor
        = new ExpressionVisitor<JsonObjectBuilder, Void>()
    {

        @Override
        public Void visit(Expression.ArrayExpression thisExp, JsonObjectBuilder param)
        {
            addType(param, "Array");
            List<Expression> items = thisExp.getItems();
            // A null item list writes no "items" key, while an empty list writes "items": [].
            if (items != null){
                JsonArrayBuilder ab = Json.createArrayBuilder();
                for(Expression item : items){
                    addNullable(ab, toJsonObject(item));
                }
                param.add("items", ab);
            }
            return null;
        }

        @Override
        public Void visit(Expression.CallExpression thisExp, JsonObjectBuilder param)
        {
            addType(param, "Call");
            // A null callee leaves the "callee" key out.
            addNullable(param, "callee", toJsonObject(thisExp.getCallee()));
            List<Argument> arguments = thisExp.getArguments();
            if (arguments != null){
                JsonArrayBuilder ab = Json.createArrayBuilder();
                for(Argument argument : arguments){
                    // Each argument goes through the Argument overload and becomes an object with
                    // type "Argument".
                    ab.add(toJsonObject(argument));
                }
                param.add("arguments", ab);
            }
            return null;
        }

        @Override
        public Void visit(Expression.FunctionExpression thisExp, JsonObjectBuilder param)
        {
            addType(param, "Function");
            addNullable(param, "body", toJsonObject(thisExp.getBody()));
            List<ParameterDeclaration> parameters = thisExp.getParameters();
            if (parameters != null){
                JsonArrayBuilder ab = Json.createArrayBuilder();
                for(ParameterDeclaration parameter : parameters){
                    ab.add(toJsonObject(parameter));
                }
                param.add("parameters", ab);
            }
            return null;
        }

        @Override
        public Void visit(Expression.IdentifierExpression thisExp, JsonObjectBuilder param)
        {
            addType(param, "Identifier");
            // Any kind other than IMPORT is written as "VARIABLE", so only these two strings ever
            // appear.
            param.add("kind", thisExp.getKind() == Expression.IdentifierExpression.Kind.IMPORT ? "IMPORT" : "VARIABLE");
            addNullable(param, "name", thisExp.getName());
            return null;
        }

        @Override
        public Void visit(Expression.ObjectExpression thisExp, JsonObjectBuilder param)
        {
            addType(param, "Object");
            List<Property> properties = thisExp.getProperties();
            if (properties != null){
                JsonArrayBuilder ab = Json.createArrayBuilder();
                for(Property property : properties){
                    ab.add(toJsonObject(property));
                }
                param.add("properties", ab);
            }
            return null;
        }

        @Override
        public Void visit(Expression.LiteralExpression thisExp, JsonObjectBuilder param)
        {
            addType(param, "Literal");
            addNullable(param, "value", thisExp.getValue());
            return null;
        }
    };

    /**
     * The name and the nested value expression are each left out when null.
     */
    private static JsonObject toJsonObject(Argument arg){
        JsonObjectBuilder b = Json.createObjectBuilder();
        addType(b, "Argument");
        addNullable(b, "name", arg.getName());
        addNullable(b, "value", toJsonObject(arg.getValue()));
        return b.build();
    }

    private static JsonObject toJsonObject(Property prop){
        JsonObjectBuilder b = Json.createObjectBuilder();
        addType(b, "Property");
        addNullable(b, "key", prop.getKey());
        addNullable(b, "value", toJsonObject(prop.getValue()));
        return b.build();
    }

    /**
     * The default value is serialized as a full expression object under "defaultValue", and is
     * left out when null.
     */
    private static JsonObject toJsonObject(ParameterDeclaration param){
        JsonObjectBuilder b = Json.createObjectBuilder();
        addType(b, "Parameter");
        addNullable(b, "name", param.getName());
        addNullable(b, "defaultValue", toJsonObject(param.getDefaultValue()));
        return b.build();
    }

    /**
     * Returning null here lets callers choose between omitting the key and writing a JSON null.
     */
    private static JsonObject toJsonObject(Expression exp){
        if (exp == null){
            return null;
        }
        JsonObjectBuilder b = Json.createObjectBuilder();
        addNullable(b, "comment", exp.getComment());
        // The comment is added before dispatch, so every node type can carry one.
        exp.accept(visitor, b);
        return b.build();
    }

    /**
     * Serializes an expression into a string.
     * @param exp an expression.
     * @return the serialized variant. {@code null} if {@code exp == null}.
     */
    public static String serialize(Expression exp){
        // A null expression gives a null string rather than the text "null".
        if (exp == null){
            return null;
        }
        JsonObject obj = toJsonObject(exp);
        if (obj == null){
            return null;
        }
        // For example, an import identifier named Foo with no comment yields an object with type
        // "Identifier", kind "IMPORT" and name "Foo".
        return obj.toString();
    }

}
