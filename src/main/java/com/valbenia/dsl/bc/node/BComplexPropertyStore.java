/*
 * Emits a write of one schema field on an object. It evaluates the object reference and pushes
 * this, then the field's schema name and path as string constants, then the value. It calls
 * EXECUTE_WRITE_TERMINAL with those five stack entries. A null value expression is stored as a
 * null constant. A non-null value is first wrapped by a converter to the field's data type.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.SchemaFieldDescriptor;

import java.util.Objects;

public final class BComplexPropertyStore extends BStatement {

	private final BExpression objectReference;
	private final TNode fieldSchemaNode;
	private final BExpression value;
	
	public BComplexPropertyStore(BExpression objectReference, SchemaFieldDescriptor field, BExpression value) {
		// A store statement carries no line number, so -1 is passed.
		super(-1);
		
		this.objectReference = Objects.requireNonNull(objectReference);
		// Only the schema node is kept from the descriptor. Its schema name and path are formatted
		// into string constants when the code is emitted.
		this.fieldSchemaNode = field.getSchemaNode();

		// Value can be null => delete
		this.value = value == null ? null : BNodeHelper.addConverterNode(field.getDataType(), value);
	}

	@Override
	protected void onAccept(MethodBuilder methodBuilder) {
		// Push objectReference
		MethodVisitor mv = methodBuilder.methodVisitor();
		// The object reference is evaluated first so that it sits lowest on the stack, below the
		// four arguments pushed after it.
		objectReference.accept(methodBuilder);
		
		// objRef
		mv.visitVarInsn(Opcodes.ALOAD, 0);
		// objRef, this
		mv.visitLdcInsn(fieldSchemaNode.getSchema().getSchemaName().format());
		// objRef, this, schemaName
		mv.visitLdcInsn(fieldSchemaNode.getPathInSchema().format());
		// objRef, this, schemaName, path
		
		if(value == null) {
			// objRef, this, schemaName, path, null
			mv.visitInsn(Opcodes.ACONST_NULL);
		} else {
			// objRef, this, schemaName, path, value
			value.accept(methodBuilder);
		}
		
		// Consumes objRef, this, schemaName, path and value, in that stack order.
		methodBuilder.invokeMethod(EXECUTE_WRITE_TERMINAL);
	}
	
	@Override
	public ObjectPrinter printNode(PrinterFactory factory) {
		return super.printNode(factory)
				.add("objectReference", objectReference)
				.add("fieldSchemaNode", fieldSchemaNode)
				.add("value", value);
	}

}
