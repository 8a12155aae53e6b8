/*
 * Chooses, per class, between two delegate Johnzon access modes. A class with a public non-static
 * field anywhere up its superclass chain uses the field mode for reading, and a merge of field and
 * method writers for writing. Every other class uses the method mode for both.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.org.apache.johnzon.mapper.access.AccessMode;
import com.daldador.org.apache.johnzon.mapper.access.BaseAccessMode;
import com.daldador.org.apache.johnzon.mapper.access.FieldAccessMode;
import com.daldador.org.apache.johnzon.mapper.access.MethodAccessMode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Access mode of the Json-B engine of {@link JsonbBodyProvider}: a class that declares public
 * instance fields (the DTO style) is read through its fields only and written through its fields
 * and setters, any other class through its getters and setters only.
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
      // The getters of such a class are ignored when reading.
      return this.fieldAccessMode.doFindReaders(aClass);
    }
    return this.methodAccessMode.doFindReaders(aClass);
  }

  /**
   * A class with public fields is also written through its setters, which take the place of the
   * fields of the same name: its other fields are not public and can only be set that way.
   */
  @Override
  protected Map<String, AccessMode.Writer> doFindWriters(final Class<?> aClass)
  {
    if (hasPublicInstanceField(aClass))
    {
      // Copied into a new map so that adding the setter writers never changes the map the field
      // mode returned.
      final Map<String, AccessMode.Writer> writers = new HashMap<>(this.fieldAccessMode.doFindWriters(aClass));
      // For example, a public field id and a setId setter leave one writer under id, and it is the
      // setter's.
      writers.putAll(this.methodAccessMode.doFindWriters(aClass));
      return writers;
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
        // Static fields don't count: a class whose only public fields are static constants falls
        // back to getters and setters.
        if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers))
        {
          return true;
        }
      }
    }
    return false;
  }
}
