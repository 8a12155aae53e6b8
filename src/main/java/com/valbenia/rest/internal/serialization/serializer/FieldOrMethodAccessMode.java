package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.org.apache.johnzon.mapper.access.AccessMode;
import com.daldador.org.apache.johnzon.mapper.access.BaseAccessMode;
import com.daldador.org.apache.johnzon.mapper.access.FieldAccessMode;
import com.daldador.org.apache.johnzon.mapper.access.MethodAccessMode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Access mode of the Json-B engine of {@link JsonbBodyProvider}: a class that declares public
 * instance fields (the DTO style) is read and written through its fields only, any other class
 * through its getters and setters only. The two are never mixed for one class.
 */
final class FieldOrMethodAccessMode extends BaseAccessMode
{
  private final FieldAccessMode fieldAccessMode = new FieldAccessMode(true, true);

  private final MethodAccessMode methodAccessMode = new MethodAccessMode(true, true, false);

  /**
   * @param aProvider the body provider whose Json-B engines use this access mode
   */
  FieldOrMethodAccessMode(final JsonbBodyProvider<?> aProvider)
  {
    super(true, true);
  }

  @Override
  protected Map<String, AccessMode.Reader> doFindReaders(final Class<?> aClass)
  {
    if (hasPublicInstanceField(aClass))
    {
      return this.fieldAccessMode.doFindReaders(aClass);
    }
    return this.methodAccessMode.doFindReaders(aClass);
  }

  @Override
  protected Map<String, AccessMode.Writer> doFindWriters(final Class<?> aClass)
  {
    if (hasPublicInstanceField(aClass))
    {
      return this.fieldAccessMode.doFindWriters(aClass);
    }
    return this.methodAccessMode.doFindWriters(aClass);
  }

  /**
   * Fields inherited from superclasses count too, so a DTO extending another DTO is read the same
   * way as its parent.
   */
  private static boolean hasPublicInstanceField(final Class<?> aClass)
  {
    for (Class<?> current = aClass; current != null && current != Object.class; current = current.getSuperclass())
    {
      for (Field field : current.getDeclaredFields())
      {
        final int modifiers = field.getModifiers();
        if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers))
        {
          return true;
        }
      }
    }
    return false;
  }
}
