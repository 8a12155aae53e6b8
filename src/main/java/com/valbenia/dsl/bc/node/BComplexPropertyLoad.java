package com.valbenia.dsl.bc.node;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SchemaFieldDescriptor;

import java.util.Objects;

public final class BComplexPropertyLoad extends BExpression {

	private final SchemaFieldDescriptor field;
	
	public BComplexPropertyLoad(int lineNumber, SchemaFieldDescriptor field) {
		super(lineNumber);
		
		this.field = Objects.requireNonNull(field);
	}

	@Override
	public DataType getDataType() {
		return field.getDataType();
	}

	/**
	 * The object reference must be on the stack on entry. A null reference yields null and no read
	 * is made.
	 */
	@Override
	protected void onAccept(MethodBuilder methodBuilder) {
		final MethodVisitor mv = methodBuilder.methodVisitor();
		final Label end = new Label();
		final Label onThisNull = new Label();

		// this
		mv.visitInsn(Opcodes.DUP);
		// this, this
		mv.visitJumpInsn(Opcodes.IFNULL, onThisNull);
		// this
		TNode schemaNode = field.getSchemaNode();
		
		// The node itself is above-terminal: MAKE_ABOVE_TERMINAL builds it and no CHECKCAST
		// follows. A child of one is read through EXECUTE_READ_VALUE_CONTEXT. Any other node goes
		// through EXECUTE_READ_TERMINAL with the schema name and path.
		if(schemaNode.isAboveTerminalNode()) {
			// Special : create above terminal node !!!
			// this
			mv.visitLdcInsn(getFieldPath());
			// this, path
			methodBuilder.invokeMethod(MAKE_ABOVE_TERMINAL);
			
		} else {
			// Next parent is above-terminal node
			if(schemaNode.getParent().isAboveTerminalNode()) {
				// this
				mv.visitLdcInsn(getFieldPath());
				// this, path
				methodBuilder.invokeMethod(EXECUTE_READ_VALUE_CONTEXT);
			} else {
				// this
				// Will be useful, since we are a method too
				mv.visitVarInsn(Opcodes.ALOAD, 0);
				// this, this
				mv.visitLdcInsn(schemaNode.getSchema().getSchemaName().format());
				// this, this, schemaName
				mv.visitLdcInsn(schemaNode.getPathInSchema().format());
				// this, this, schemaName, path
				methodBuilder.invokeMethod(EXECUTE_READ_TERMINAL);
			}
			// Passing by getValue returns a plain Object 
			mv.visitTypeInsn(Opcodes.CHECKCAST, field.getDataType().getType().getInternalName());
			// field value
		}

		// Every path replaces the object reference with exactly one value.
		mv.visitJumpInsn(Opcodes.GOTO, end);
		
		mv.visitLabel(onThisNull);
		// this => pop
		mv.visitInsn(Opcodes.POP);
		// No data
		mv.visitInsn(Opcodes.ACONST_NULL);
		
		mv.visitLabel(end);
	}

	@Override
	public ObjectPrinter printNode(PrinterFactory factory) {
		return super.printNode(factory)
				.add("field", field.getName());
	}
	
	/**
	 * Path given to the above-terminal calls. A table occurrence uses the field name. Otherwise a
	 * two-step path uses its formatted form, and anything else uses the field name.
	 */
	private String getFieldPath() {
		TNode schemaNode = field.getSchemaNode();
		
		if(schemaNode.isTableOccurrenceNode())
			return field.getName();
		
		if(schemaNode.getPathInSchema().getSize() == 2)
			return schemaNode.getPathInSchema().format();
		
		return field.getName();
	}
}
