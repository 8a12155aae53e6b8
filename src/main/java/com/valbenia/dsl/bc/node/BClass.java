/*
 * Emits a generated class body from fields, a static initializer and methods, optionally chained
 * onto a previousClass. onAccept runs three phases in a fixed order: fields, static statements,
 * then methods. Each phase recurses into previousClass first, so the members of earlier classes in
 * the chain come out before this node's own. Null lists or a null statement block are allowed and
 * skipped.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.ClassBuilder;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class BClass extends BClassNode {

	private final List<BClassNode> methods;
	private final List<BField> fields;
	private final BStatementList staticStatements;
	private final BClass previousClass;
	
	public BClass(Collection<BClassNode> methods, Collection<BField> fields, BStatementList staticStatements, BClass previousClass) {
		// The lists are copied and wrapped as unmodifiable. A null argument stays null rather than
		// becoming an empty list, which is why the accept methods check for null.
		this.methods = methods == null ? null : Collections.unmodifiableList(new ArrayList<>(methods));
		this.fields = fields == null ? null : Collections.unmodifiableList(new ArrayList<>(fields));
		this.staticStatements = staticStatements;
		this.previousClass = previousClass;
	}

	@Override
	public void onAccept(ClassBuilder classBuilder) {
		// Fields
		acceptFields(classBuilder);

		// Static initializer block
		acceptStaticStatements(classBuilder);
		
		// Methods
		acceptMethod(classBuilder);
	}

	@Override
	public ObjectPrinter printNode(PrinterFactory factory) {
		return super.printNode(factory)
				.addNodes("fields", fields)
				.addNodes("methods", methods);
	}

	private void acceptFields(ClassBuilder classBuilder) {
		// Recursing before the loop reverses the chain. For C whose previousClass is B, whose
		// previousClass is A, fields are emitted in the order A, B, C.
		if(previousClass != null)
			previousClass.acceptFields(classBuilder);
		
		if(fields != null) {
			for (BField field : fields) {
				field.accept(classBuilder);
			}
		}
	}
	
	private void acceptStaticStatements(ClassBuilder classBuilder) {
		if(previousClass != null)
			previousClass.acceptStaticStatements(classBuilder);
		
		if(staticStatements != null) {
			// The statements go into a <clinit> method with descriptor ()V. An explicit RETURN is
			// appended before end(), since the statement list does not emit one.
			final MethodBuilder methodBuilder = classBuilder.createStaticMethodBuilder("<clinit>", "()V");
			staticStatements.accept(methodBuilder);
			methodBuilder.methodVisitor().visitInsn(Opcodes.RETURN);
			methodBuilder.end();
		}
	}
	
	private void acceptMethod(ClassBuilder classBuilder) {
		if(previousClass != null)
			previousClass.acceptMethod(classBuilder);

		if(methods != null) {
			// The entries are BClassNode, so the list can hold any class-level node, such as
			// BBridgeMethod, and each emits itself through accept.
			for (BClassNode method : methods) {
				method.accept(classBuilder);
			}
		}
	}

}
