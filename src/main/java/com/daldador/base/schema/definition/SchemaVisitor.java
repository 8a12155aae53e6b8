/*
 * Declares the callbacks a schema visitor must implement for complex types, simple types and type
 * references.
 */
package com.daldador.base.schema.definition;

public abstract class SchemaVisitor {

    public abstract void visitComplexType(ComplexType aComplexType);

    public abstract void visitSimpleType(SimpleType aSimpleType);

    public abstract void visitTypeReference(TypeReference aTypeReference);


}
