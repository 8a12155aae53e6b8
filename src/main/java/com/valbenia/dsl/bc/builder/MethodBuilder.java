/*
 * Wraps one ASM MethodVisitor for a method being generated. The constructor starts the code, and
 * callers then emit instructions through the helpers here or directly through methodVisitor(). end
 * closes the method, leaving sizes to the ClassWriter's frame computation. The builder also
 * remembers the last source line recorded so that line entries are not repeated.
 */
package com.valbenia.dsl.bc.builder;

import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.daldador.org.objectweb.asm.Type;

import java.util.Objects;

public final class MethodBuilder
{

  private final String classInternalName;
  private final MethodVisitor methodVisitor;
  private final Type returnType;
  /**
   * -1 means no line has been recorded yet.
   */
  private int currentLineNumber = -1;

  MethodBuilder(
      final String classInternalName,
      final MethodVisitor methodVisitor,
      final Type returnType)
  {
    super();
    this.classInternalName = classInternalName;
    this.methodVisitor = Objects.requireNonNull(methodVisitor);
    this.returnType = returnType;
    this.methodVisitor.visitCode();
  }

  public String getClassInternalName()
  {
    return this.classInternalName;
  }

  public void end()
  {
    this.methodVisitor.visitMaxs(-1, -1);
    this.methodVisitor.visitEnd();
  }

  public MethodVisitor methodVisitor()
  {
    return this.methodVisitor;
  }

  public Type getReturnType()
  {
    return this.returnType;
  }

  public void pushInt(final int value)
  {
    // ICONST_M1 through ICONST_5 are consecutive opcodes, so ICONST_0 + value selects them: -1
    // gives ICONST_M1 and 5 gives ICONST_5. Larger values move to BIPUSH, then SIPUSH, then a
    // constant-pool LDC: 100 uses BIPUSH, 200 uses SIPUSH and 70000 uses LDC.
    if (value >= -1 && value <= 5)
    {
      this.methodVisitor.visitInsn(Opcodes.ICONST_0 + value);
    }
    else if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE)
    {
      this.methodVisitor.visitIntInsn(Opcodes.BIPUSH, value);
    }
    else if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE)
    {
      this.methodVisitor.visitIntInsn(Opcodes.SIPUSH, value);
    }
    else
    {
      this.methodVisitor.visitLdcInsn(value);
    }
  }

  public void invokeMethod(final MethodDescriptor method)
  {
    // The interface flag is set only for INTERFACE invocations.
    this.methodVisitor.visitMethodInsn(
        method.getInvocationType().getOpCode(),
        method.getOwnerClassInternalName(),
        method.getName(),
        method.getSignature(),
        method.getInvocationType() == InvocationType.INTERFACE);
  }

  public void addLineNumber(int lineNumber)
  {
    if (lineNumber > 0 && currentLineNumber != lineNumber)
    {
      currentLineNumber = lineNumber;
      Label label = new Label();
      this.methodVisitor.visitLabel(label);
      this.methodVisitor.visitLineNumber(lineNumber, label);
    }
  }
}
