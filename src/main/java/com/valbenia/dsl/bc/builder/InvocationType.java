/*
 * Maps each kind of method call to the JVM invoke opcode that MethodBuilder.invokeMethod emits for
 * it.
 */
package com.valbenia.dsl.bc.builder;

import com.daldador.org.objectweb.asm.Opcodes;

public enum InvocationType
{
  STATIC(Opcodes.INVOKESTATIC),
  INTERFACE(Opcodes.INVOKEINTERFACE),
  VIRTUAL(Opcodes.INVOKEVIRTUAL),
  SPECIAL(Opcodes.INVOKESPECIAL);

  private final int opcode;

  private InvocationType(final int opcode)
  {
    this.opcode = opcode;
  }

  int getOpCode()
  {
    return this.opcode;
  }

}
