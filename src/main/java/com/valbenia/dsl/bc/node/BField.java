/*
 * A class-level node that declares one field, static or instance. When the class is built, it
 * passes the field's name and ASM Type to ClassBuilder.addField.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Type;
import com.valbenia.dsl.bc.builder.ClassBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;

import java.util.Objects;

public final class BField extends BClassNode
{
  private final String name;

  private final Type type;

  private final boolean isStatic;

  public BField(String name, Type type, boolean isStatic)
  {
    super();
    this.name = Objects.requireNonNull(name);
    this.type = Objects.requireNonNull(type);
    this.isStatic = isStatic;
  }

  @Override
  public void onAccept(final ClassBuilder classBuilder)
  {
    classBuilder.addField(this.name, this.type, this.isStatic);
  }

  @Override
  public ObjectPrinter printNode(PrinterFactory printerFactory)
  {
    // Prints the type as its JVM descriptor, for example Ljava/lang/String; for a String field.
    return super.printNode(printerFactory).add("type", this.type.getDescriptor()).add("name", this.name);
  }
}
