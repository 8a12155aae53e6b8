/*
 * Generates a bridge method that forwards to another method. It opens a bridge method builder with
 * the first descriptor's name and signature, then loads this and each parameter. It invokes the
 * bridged descriptor and returns that call's result with the opcode that matches the builder's
 * return type, or a plain RETURN for void.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.daldador.org.objectweb.asm.Type;
import com.valbenia.dsl.bc.builder.ClassBuilder;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;

public final class BBridgeMethod extends BClassNode {

	private final MethodDescriptor methodDescriptor;
	private final MethodDescriptor bridgedMethodDescriptor;
	
	public BBridgeMethod(MethodDescriptor methodDescriptor, MethodDescriptor bridgedMethodDescriptor) {
		this.methodDescriptor = methodDescriptor;
		this.bridgedMethodDescriptor = bridgedMethodDescriptor;
	}

	@Override
	public void onAccept(ClassBuilder classBuilder) {
		final MethodBuilder methodBuilder = classBuilder.createBridgeMethodBuilder(methodDescriptor.getName(), methodDescriptor.getSignature());
		final MethodVisitor mv = methodBuilder.methodVisitor();
		
		// this (and parameters)
		mv.visitVarInsn(Opcodes.ALOAD, 0);
		int numParameters = methodDescriptor.getParameterTypes().length;
		for (int i = 0; i < numParameters; i++) {
			// Slot 0 holds this, so parameter i is read from slot i+1. This layout holds only
			// while every parameter is a reference loaded with ALOAD and filling one slot.
			mv.visitVarInsn(Opcodes.ALOAD, i + 1);
		}
		// this and parameters (already on the stack) => return value
		methodBuilder.invokeMethod(bridgedMethodDescriptor);

        if (Type.VOID_TYPE.equals(methodBuilder.getReturnType())) {
	        mv.visitInsn(Opcodes.RETURN);
        } else {
	        // getOpcode adapts IRETURN to the return type, for example ARETURN for an object or
	        // LRETURN for a long.
	        mv.visitInsn(methodBuilder.getReturnType().getOpcode(Opcodes.IRETURN));
        }
        methodBuilder.end();
	}

	@Override
	public ObjectPrinter printNode(PrinterFactory factory) {
		return super.printNode(factory)
				.add("methodDescriptor", methodDescriptor)
				.add("bridgedMethodDescriptor", bridgedMethodDescriptor);
	}
}
