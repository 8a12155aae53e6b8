/*
 * Emits one script method into the class being built. onAccept asks the class builder for a method
 * builder, records the declaration line, lets the statement body emit its code and then ends the
 * method. printNode lists the same fields for node dumps.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.ClassBuilder;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;

import java.util.Objects;

/**
 * A method declared by the script. An exported method overrides a method of the super class and
 * is public; any other method is private and called with INVOKESPECIAL.
 */
public final class BMethod extends BClassNode {

	private final int sourceLineNumber;
	private final String name;
	private final boolean isExported;
	private final String signature;
	private final BStatementList body;

	/**
	 * Name, signature and body are required, so a null fails at construction rather than while
	 * code is emitted.
	 */
	public BMethod(int sourceLineNumber, String name, boolean isExported, String signature, BStatementList body) {
		this.sourceLineNumber = sourceLineNumber;
		this.name = Objects.requireNonNull(name);
		this.isExported = isExported;
		this.signature = Objects.requireNonNull(signature);
		this.body = Objects.requireNonNull(body);
	}

	/**
	 * The body must end every path with a return; a procedure body gets an implicit one when it
	 * is built.
	 */
	@Override
	protected void onAccept(ClassBuilder classBuilder) {
		final MethodBuilder methodBuilder = classBuilder.createMethodBuilder(isExported, name, signature);
		// The declaration line comes first, so the method entry maps to it.
		methodBuilder.addLineNumber(sourceLineNumber);
		body.accept(methodBuilder);
		// end is called only after the whole body has been emitted.
		methodBuilder.end();
	}

	@Override
	public ObjectPrinter printNode(PrinterFactory factory) {
		return super.printNode(factory)
				.add("sourceLineNumber", sourceLineNumber)
				.add("name", name)
				.add("isExported", isExported)
				.add("signature", signature)
				.add("body", body);
	}
}
