/*
 * Generates a subclass of a given class at runtime with ASM and loads it. createClassBuilder opens
 * a public Java 8 class and writes a pass-through constructor for every public or protected
 * superclass constructor. It then hands back a builder, through which callers add private fields
 * and obtain MethodBuilder objects that write into the same class visitor. end closes the class,
 * takes the bytes from the root ClassWriter and defines them in one loader shared by all generated
 * classes. When a trace writer is supplied, every visit first passes through a TraceClassVisitor
 * that prints a textual listing.
 */
package com.valbenia.dsl.bc.builder;

import com.daldador.org.objectweb.asm.ClassVisitor;
import com.daldador.org.objectweb.asm.ClassWriter;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.daldador.org.objectweb.asm.Type;
import com.daldador.org.objectweb.asm.util.TraceClassVisitor;
import com.valbenia.dsl.parser.ParserInternalException;

import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public final class ClassBuilder
{
  private static final String CONSTRUCTOR_NAME = "<init>";
  /**
   * A single loader defines every generated class, so each generated class name must be unique.
   * Defining a second class with the same name raises a LinkageError. Its parent is this class's
   * own loader, which lets generated code resolve the superclass and other application types.
   */
  private static final Loader loader =
      new Loader(ClassBuilder.class.getClassLoader());

  private final String classInternalName;
  private final ClassVisitor classVisitor;
  /**
   * Kept apart from classVisitor because classVisitor may be the tracing wrapper, and only the
   * writer can produce the class bytes.
   */
  private final ClassWriter rootClassWriter;

  private ClassBuilder(
      String classInternalName,
      ClassVisitor classVisitor,
      ClassWriter rootClassWriter)
  {
    this.classInternalName = classInternalName;
    this.classVisitor = classVisitor;
    this.rootClassWriter = rootClassWriter;
  }

  public static ClassBuilder createClassBuilder(
      final String generatedClassInternalName,
      final Class<?> superClass,
      final String sourceName,
      final PrintWriter traceWriter)
  {
    // COMPUTE_FRAMES makes ASM compute stack map frames as well as max stack and locals. That is
    // why visitMaxs(-1, -1) is acceptable throughout.
    final ClassWriter rootClassWriter = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
    final ClassVisitor classVisitor;
    if (traceWriter == null)
    {
      classVisitor = rootClassWriter;
    }
    else
    {
      classVisitor = new TraceClassVisitor(rootClassWriter, traceWriter);
    }

    classVisitor.visitSource(sourceName, null);

    final String superClassInternalName = Type.getInternalName(superClass);

    classVisitor.visit(
        Opcodes.V1_8,
        Opcodes.ACC_PUBLIC + Opcodes.ACC_SUPER,
        generatedClassInternalName,
        null,
        superClassInternalName,
        null);

    boolean hasConstructor = false;
    // Constructors that are private or package-private are skipped. Every other constructor is
    // copied with its exact descriptor, and the copy just forwards all of its arguments to the
    // superclass constructor.
    for (final Constructor<?> constructor : superClass.getDeclaredConstructors())
    {
      final int access = constructor.getModifiers();
      if ((access & (Modifier.PUBLIC + Modifier.PROTECTED)) != 0)
      {
        hasConstructor = true;
        final String descriptor = Type.getConstructorDescriptor(constructor);
        final MethodVisitor methodVisitor =
            classVisitor.visitMethod(Opcodes.ACC_PUBLIC, "<init>", descriptor, null, null);
        methodVisitor.visitCode();
        methodVisitor.visitVarInsn(Opcodes.ALOAD, 0);
        int index = 1;
        for (final Class<?> parameter : constructor.getParameterTypes())
        {
          // getOpcode(ILOAD) picks the load instruction that matches the parameter type. The slot
          // advances by the type's size, so for (int, long, String) the arguments load from slots
          // 1, 2 and 4.
          methodVisitor.visitVarInsn(Type.getType(parameter).getOpcode(Opcodes.ILOAD), index);
          index += Type.getType(parameter).getSize();
        }
        methodVisitor.visitMethodInsn(
            Opcodes.INVOKESPECIAL,
            superClassInternalName,
            CONSTRUCTOR_NAME,
            descriptor,
            false);
        methodVisitor.visitInsn(Opcodes.RETURN);
        methodVisitor.visitMaxs(-1, -1);
        methodVisitor.visitEnd();
      }
    }

    // A subclass that cannot call any superclass constructor cannot be instantiated, so building
    // stops with a ParserInternalException.
    if (!hasConstructor)
    {
      throw new ParserInternalException(
          "Class '" + superClass.getName() + "' has no public or protected constructor");
    }

    return new ClassBuilder(generatedClassInternalName, classVisitor, rootClassWriter);
  }

  public String getClassInternalName()
  {
    return this.classInternalName;
  }

  public void addField(final String name, final Type type, final boolean isStatic)
  {
    // Fields are always private and optionally static. visitEnd is called at once because no
    // annotations or attributes are attached.
    this.classVisitor
        .visitField(isStatic ? Opcodes.ACC_PRIVATE + Opcodes.ACC_STATIC : Opcodes.ACC_PRIVATE, name, type.getDescriptor(), null, null)
        .visitEnd();
  }

  /**
   * The returned MethodBuilder has already started the code. The caller emits instructions and
   * then calls its end.
   */
  public MethodBuilder createMethodBuilder(
      final boolean isPublic,
      final String name,
      final String methodDescriptor)
  {
    final MethodVisitor mv =
        this.classVisitor.visitMethod(
            isPublic ? Opcodes.ACC_PUBLIC : Opcodes.ACC_PRIVATE,
            name,
            methodDescriptor,
            null,
            null);

    return new MethodBuilder(
        this.classInternalName,
        mv,
        Type.getReturnType(methodDescriptor));
  }

  /**
   * Marked public, bridge and synthetic, with the return type taken from the descriptor like the
   * other method kinds.
   */
  public MethodBuilder createBridgeMethodBuilder(final String name, final String methodDescriptor)
  {
    final MethodVisitor mv =
        this.classVisitor.visitMethod(
            Opcodes.ACC_PUBLIC + Opcodes.ACC_BRIDGE + Opcodes.ACC_SYNTHETIC,
            name,
            methodDescriptor,
            null,
            null);
    return new MethodBuilder(
        this.classInternalName,
        mv,
        Type.getReturnType(methodDescriptor));
  }

  public MethodBuilder createStaticMethodBuilder(
      final String name,
      final String methodDescriptor)
  {

    // Only ACC_STATIC is set, so the generated static method has package access.
    final MethodVisitor mv =
        this.classVisitor.visitMethod(Opcodes.ACC_STATIC, name, methodDescriptor, null, null);

    return new MethodBuilder(
        this.classInternalName,
        mv,
        Type.getReturnType(methodDescriptor));
  }

  /**
   * Must be called once, after all fields and methods have been added, because the bytes are taken
   * from the writer at this point.
   */
  public Class<?> end()
  {
    this.classVisitor.visitEnd();
    final byte[] classData = this.rootClassWriter.toByteArray();
    return loader.defineClass(classData);
  }

  private static final class Loader extends ClassLoader
  {
    Loader(final ClassLoader parent)
    {
      super(parent);
    }

    Class<?> defineClass(final byte[] classData)
    {
      // Passing null as the name makes the JVM read the class name from the bytes.
      return defineClass(null, classData, 0, classData.length);
    }
  }
}
