package com.valbenia.ui.dynamictyping;

import com.valbenia.build.EBXReflection;

/**
 * A {@link TypedObject} that also provides its default value and object class.
 * Typically used to provide custom Java bean classes.
 * 
 *
 */
@EBXReflection
public interface ExtendedTypedObject extends TypedObject
{
    /**
     * Gets the default value of this object.
     * If this method returns null, a new instance is created from the compiled schema.
     * 
     * @return the default value (can be <code>null</code>).
     */
    public Object getObject();

    /**
     * Gets the object class.
     * 
     * @return the Java class (can be <code>null</code>).
     * 
     * @see com.daldador.base.schema.definition.TypeFacade#setClassToInstantiate(Class)
     */
    public Class<?> getObjectClass();
}
