/*
 * Immutable description of a call target: the invocation kind, the method name, the owner's
 * internal class name, the JVM method descriptor kept as "signature", and a varargs flag.
 * Instances come from reflection through create, or are built directly. The change methods return
 * copies with one part replaced. MethodBuilder.invokeMethod reads these fields to emit the call.
 */
package com.valbenia.dsl.bc.builder;

import com.daldador.org.objectweb.asm.Type;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Objects;

public final class MethodDescriptor
{
  private final InvocationType invocationType;
  private final String name;
  private final String ownerClassInternalName;
  /**
   * A JVM method descriptor such as "(ILjava/lang/String;)V". Parameter and return types are
   * parsed from it again on every request.
   */
  private final String signature;
  private final boolean isVarArgs;

  public MethodDescriptor(
      final InvocationType invocationType,
      final String name,
      final String ownerClassInternalName,
      final String signature,
      final boolean isVarArgs)
  {
    this.invocationType = Objects.requireNonNull(invocationType);
    this.name = Objects.requireNonNull(name);
    this.ownerClassInternalName = Objects.requireNonNull(ownerClassInternalName);
    this.signature = Objects.requireNonNull(signature);
    this.isVarArgs = isVarArgs;
  }

  public InvocationType getInvocationType()
  {
    return this.invocationType;
  }

  public String getName()
  {
    return this.name;
  }

  public String getOwnerClassInternalName()
  {
    return this.ownerClassInternalName;
  }

  public String getSignature()
  {
    return this.signature;
  }

  public boolean isVarArgs()
  {
    return this.isVarArgs;
  }

  public Type[] getParameterTypes()
  {
    return Type.getArgumentTypes(this.signature);
  }

  public Type getReturnType()
  {
    return Type.getReturnType(this.signature);
  }

  /**
   * Returns a copy with only the owner changed. The kind, name, descriptor and varargs flag are
   * kept.
   */
  public MethodDescriptor changeOwnerClass(final String ownerClassInternalName)
  {
    return new MethodDescriptor(
        this.invocationType,
        this.name,
        ownerClassInternalName,
        this.signature,
        this.isVarArgs);
  }

  /**
   * Rebuilds the descriptor with the same argument types and a new return type. For example,
   * "(I)Ljava/lang/Object;" with String.class becomes "(I)Ljava/lang/String;".
   */
  public MethodDescriptor changeReturnType(final Class<?> returnJavaClass)
  {
    return new MethodDescriptor(
        this.invocationType,
        this.name,
        this.ownerClassInternalName,
        Type.getMethodDescriptor(
            Type.getType(returnJavaClass),
            Type.getArgumentTypes(this.signature)),
        this.isVarArgs);
  }

  @Override
  public boolean equals(final Object obj)
  {
    if (obj == this)
    {
      return true;
    }
    else if (obj instanceof MethodDescriptor)
    {
      final MethodDescriptor other = (MethodDescriptor) obj;
      // The varargs flag is not compared, so descriptors that differ only in it are equal.
      // hashCode hashes the same four fields so that it agrees with equals.
      return this.invocationType == other.invocationType
          && this.name.equals(other.name)
          && this.ownerClassInternalName.equals(other.ownerClassInternalName)
          && this.signature.equals(other.signature);
    }

    return false;
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(
        this.invocationType,
        this.name,
        this.ownerClassInternalName,
        this.signature);
  }

  public static MethodDescriptor create(final Method method)
  {
    final InvocationType invocationType;
    // The order of the checks decides the kind. Static methods come first, so a static interface
    // method becomes STATIC. Private methods come before the interface check, so a private
    // interface method becomes SPECIAL. Only what remains is split into INTERFACE or VIRTUAL by
    // the declaring class.
    if (Modifier.isStatic(method.getModifiers()))
    {
      invocationType = InvocationType.STATIC;
    }
    else if (Modifier.isPrivate(method.getModifiers()))
    {
      invocationType = InvocationType.SPECIAL;
    }
    else if (method.getDeclaringClass().isInterface())
    {
      invocationType = InvocationType.INTERFACE;
    }
    else
    {
      invocationType = InvocationType.VIRTUAL;
    }

    return new MethodDescriptor(
        invocationType,
        method.getName(),
        Type.getInternalName(method.getDeclaringClass()),
        Type.getMethodDescriptor(method),
        method.isVarArgs());
  }

}
