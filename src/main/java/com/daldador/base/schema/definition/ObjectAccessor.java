/*
 * Connects one child value of a complex-typed parent to four strategy objects: plain read, plain
 * write, indexed read and indexed write. setupChild picks the strategy family once, at schema
 * compilation, from the parent type's occurrence Java class. GenericComplexObject parents address
 * the child by its position in the parent, SpecificAccess classes by its last path key, and any
 * other class by JavaBean introspection on the property name. After setup, the execute methods
 * only delegate to the chosen accessors, so setupChild must run first or the fields are still
 * null. Problems found during setup become compiler messages and are not thrown.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.schema.instance.GenericComplexObject;
import com.daldador.base.schema.instance.SpecificAccess;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.GenericReadAccessor;
import com.daldador.base.schema.path.GenericReadWithIndexAccessor;
import com.daldador.base.schema.path.GenericWriteAccessor;
import com.daldador.base.schema.path.GenericWriteWithIndexAccessor;
import com.daldador.base.schema.path.JavaBeanReadAccessor;
import com.daldador.base.schema.path.JavaBeanReadWithIndexAccessor;
import com.daldador.base.schema.path.JavaBeanWriteObjectAccessor;
import com.daldador.base.schema.path.JavaBeanWritePrimitiveAccessor;
import com.daldador.base.schema.path.NoReadAccessor;
import com.daldador.base.schema.path.NoReadWithIndexAccessor;
import com.daldador.base.schema.path.NoWriteAccessor;
import com.daldador.base.schema.path.NoWriteWithIndexAccessor;
import com.daldador.base.schema.path.ReadAccessor;
import com.daldador.base.schema.path.ReadWithIndexAccessor;
import com.daldador.base.schema.path.SpecificReadAccessor;
import com.daldador.base.schema.path.SpecificReadWithIndexAccessor;
import com.daldador.base.schema.path.SpecificWriteAccessor;
import com.daldador.base.schema.path.SpecificWriteWithIndexAccessor;
import com.daldador.base.schema.path.WriteAccessor;
import com.daldador.base.schema.path.WriteWithIndexAccessor;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * Mutable holder: each setupChild call reassigns the accessor fields that its branch covers, and
 * nothing else is stored.
 */
public final class ObjectAccessor
{

    /**
     * Delegates to the read strategy chosen by setupChild. If setupChild returned early or has not
     * run, the field is null and this call throws NullPointerException.
     */
    public final Object executeRead(Object aContainerObject)
    {
        return this._readAccessor.executeRead(aContainerObject);
    }

    /**
     * Non-list children get a NoReadWithIndexAccessor here, so indexed reads only resolve to real
     * element access for list children.
     */
    protected final Object executeReadWithIndex(Object aContainerObject, int index)
    {
        return this._readWithIndexAccessor.executeReadWithIndex(aContainerObject, index);
    }

    /**
     * Same delegation as executeReadWithIndex, but through the accessor's tolerant entry point.
     */
    protected final Object executeTolerantReadWithIndex(Object aContainerObject, int index)
    {
        return this._readWithIndexAccessor.executeTolerantReadWithIndex(aContainerObject, index);
    }

    /**
     * Tolerant counterpart of executeRead, routed through the same read accessor.
     */
    protected final Object executeTolerantRead(Object aContainerObject)
    {
        return this._readAccessor.executeTolerantRead(aContainerObject);
    }

    /**
     * Arguments are value first, then container, and they are passed to the write accessor in that
     * same order.
     */
    protected final void executeWrite(Object aValue, Object aContainerObject)
    {
        this._writeAccessor.executeWrite(aValue, aContainerObject);
    }

    /**
     * Bean-backed children always get a NoWriteWithIndexAccessor, so indexed writes only reach
     * real storage for generic and SpecificAccess parents.
     */
    protected final void executeWriteWithIndex(Object aValue, Object aContainerObject, int index)
    {
        this._writeWithIndexAccessor.executeWriteWithIndex(aValue, aContainerObject, index);
    }

    /**
     * Returns the strategy currently installed, or null if setupChild has not assigned one.
     */
    protected ReadAccessor getReadAccessor()
    {
        return this._readAccessor;
    }

    protected ReadWithIndexAccessor getReadWithIndexAccessor()
    {
        return this._readWithIndexAccessor;
    }

    protected WriteAccessor getWriteAccessor()
    {
        return this._writeAccessor;
    }

    protected WriteWithIndexAccessor getWriteWithIndexAccessor()
    {
        return this._writeWithIndexAccessor;
    }

    /**
     * The null check covers every case where setupChild assigned no write accessor: no occurrence
     * class, or a failed introspection. Such children report no write access and throw no
     * exception.
     */
    protected boolean isWriteAccessAllowed()
    {
        if (this._writeAccessor == null)
        {
            return false;
        }
        return this._writeAccessor.isWriteAllowed();
    }

    /**
     * Checks run in a fixed order. The GenericComplexObject test is an exact class match, so a
     * subclass of it falls through to the SpecificAccess test or to bean introspection.
     */
    protected void setupChild(SchemaCompiler aCompiler, TNodeChild tnode)
    {
        // Assumes the parent node's type is a ComplexType. Any other type makes this cast throw
        // ClassCastException.
        ComplexType parentType = (ComplexType) tnode.getParent().getType();
        Class<?> classToInstantiate = parentType.getOccurrencesJavaClass();
        // With no occurrence class there is nothing to bind, so all four accessors stay unset.
        if (classToInstantiate == null)
        {
            return;
        }
        if (classToInstantiate == GenericComplexObject.class)
        {
            setupChildAccessorsGeneric(parentType, aCompiler, tnode);
            return;
        }
        if (SpecificAccess.class.isAssignableFrom(classToInstantiate))
        {
            setupChildAccessorsSpecific(parentType, aCompiler, tnode);
            return;
        }
        try
        {
            // Introspector.getBeanInfo describes the class's properties, including inherited ones.
            // The bean branch then matches the child's key against those property names.
            BeanInfo beanInfo = Introspector.getBeanInfo(classToInstantiate);
            setupChildAccessorsJavaBean(parentType, beanInfo, aCompiler, tnode);
        } catch (IntrospectionException ex)
        {
            // On introspection failure only a message is recorded, and the accessor fields keep
            // their previous values.
            aCompiler.addMessage(tnode, CompilationMessages.get_ComplexType_JavaBean_Exception(ex, classToInstantiate));
        }
    }

    /**
     * Every generic accessor is keyed by the child's index in its parent, and the plain writer
     * also receives the child's type. Indexed accessors are real only when the child is a list.
     */
    private void setupChildAccessorsGeneric(ComplexType aParentType, SchemaCompiler aCompiler, TNodeChild tnode)
    {
        this._readAccessor = new GenericReadAccessor(tnode.getIndexInParent());
        this._writeAccessor = new GenericWriteAccessor(tnode.getIndexInParent(), tnode.getType());
        if (tnode.isList())
        {
            this._readWithIndexAccessor = new GenericReadWithIndexAccessor(tnode.getIndexInParent());
            this._writeWithIndexAccessor = new GenericWriteWithIndexAccessor(tnode.getIndexInParent());
        } else
        {
            this._readWithIndexAccessor = new NoReadWithIndexAccessor();
            this._writeWithIndexAccessor = new NoWriteWithIndexAccessor();
        }
    }

    /**
     * Looks for the bean property in two passes: first the exact key, then its decapitalized form.
     * For example, the key "FirstName" misses the property "firstName" on the first pass but
     * matches it as "firstName" on the second. Introspector.decapitalize leaves a name such as
     * "URLValue" unchanged, because its first two letters are upper case. If both passes miss, an
     * error is reported and all four No* accessors are installed, so later calls hit those
     * strategies and not null fields.
     */
    private void setupChildAccessorsJavaBean(ComplexType parentType, BeanInfo beanInfo, SchemaCompiler aCompiler, TNodeChild tnode)
    {
        PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
        String propertyName = tnode.getPathLastKey().format();

        for (int i = 0; i < descriptors.length; i++)
        {
            PropertyDescriptor descriptor = descriptors[i];
            if (propertyName.equals(descriptor.getName()))
            {
                setupChildAccessorsJavaBean(parentType, descriptor, aCompiler, tnode);
                return;
            }
        }
        // The second pass only matters when the key starts with an upper-case letter; otherwise
        // decapitalize returns the same string.
        String propertyName_decapitalized = Introspector.decapitalize(propertyName);
        for (int i = 0; i < descriptors.length; i++)
        {
            PropertyDescriptor descriptor = descriptors[i];
            if (propertyName_decapitalized.equals(descriptor.getName()))
            {
                setupChildAccessorsJavaBean(parentType, descriptor, aCompiler, tnode);
                return;
            }
        }
        aCompiler.addMessage(tnode, CompilationMessages.get_Type_Property_NotDefinedByBean(Severity.ERROR, tnode.getPathLastKey().format(), parentType.getOccurrencesJavaClass().getName()));
        // The No* accessors let code using this object keep working after the reported error,
        // without null checks.
        this._readAccessor = new NoReadAccessor();
        this._writeAccessor = new NoWriteAccessor();
        this._readWithIndexAccessor = new NoReadWithIndexAccessor();
        this._writeWithIndexAccessor = new NoWriteWithIndexAccessor();
    }

    /**
     * Binds the matched property's getter and setter. A missing getter or setter yields the
     * matching No* accessor. It is reported as an error only when the child's value access spec
     * claims the value is readable or writable, so a read-only bean property is fine for a
     * read-only child.
     */
    private void setupChildAccessorsJavaBean(ComplexType parentType, PropertyDescriptor descriptor, SchemaCompiler aCompiler, TNodeChild tnode)
    {
        Method readMethod = descriptor.getReadMethod();
        if (readMethod == null)
        {
            this._readAccessor = new NoReadAccessor();
            if (tnode.getValueAccessSpec().isValueReadable())
            {
                aCompiler.addMessage(tnode, CompilationMessages.get_Type_Property_ReadAccess_BeanPropertyNotReadable(Severity.ERROR, tnode.getPathLastKey().format(), parentType.getOccurrencesJavaClass()
                        .getName()));
            }
        } else
        {
            this._readAccessor = new JavaBeanReadAccessor(readMethod);
        }
        Method writeMethod = descriptor.getWriteMethod();
        if (writeMethod == null)
        {
            this._writeAccessor = new NoWriteAccessor();
            if (tnode.getValueAccessSpec().isValueWritable())
            {
                aCompiler.addMessage(tnode, CompilationMessages.get_Type_Property_WriteAccess_BeanPropertyNotWritable(Severity.ERROR, tnode.getPathLastKey()
                        .format(), parentType.getOccurrencesJavaClass().getName()));
            }
        } else
        {
            Class<?>[] params = writeMethod.getParameterTypes();
            // Only one-parameter setters are bound; any other arity adds a compilation error in
            // place of a write accessor.
            if (params.length == 1)
            {
                if (params[0].isPrimitive())
                {
                    // Primitive setters are handed the child type's default value for primitive
                    // setters, and object setters are not.
                    this._writeAccessor = new JavaBeanWritePrimitiveAccessor(writeMethod, tnode.getType().getDefaultValueForPrimitiveSetter());
                } else
                {
                    this._writeAccessor = new JavaBeanWriteObjectAccessor(writeMethod);
                }
            } else
            {
                aCompiler.addSpecificCompilationError("Invalid JavaBean setter '" + writeMethod + "'.");
            }
        }
        // Indexed reads for beans wrap the plain JavaBeanReadAccessor. They exist only for list
        // children whose property has a real getter; otherwise the No variant is used.
        if (tnode.isList() && (this._readAccessor instanceof JavaBeanReadAccessor))
        {
            this._readWithIndexAccessor = new JavaBeanReadWithIndexAccessor((JavaBeanReadAccessor) this._readAccessor);
        } else
        {

            this._readWithIndexAccessor = new NoReadWithIndexAccessor();
        }
        this._writeWithIndexAccessor = new NoWriteWithIndexAccessor();
    }

    /**
     * Every specific accessor uses the child's last path key, so the container resolves the child
     * by that key and not by position.
     */
    private void setupChildAccessorsSpecific(ComplexType aParentType, SchemaCompiler aCompiler, TNodeChild tnode)
    {
        AspectKey key = tnode.getPathLastKey();
        this._readAccessor = new SpecificReadAccessor(key);
        this._writeAccessor = new SpecificWriteAccessor(key);
        if (tnode.isList())
        {
            this._readWithIndexAccessor = new SpecificReadWithIndexAccessor(key);
            this._writeWithIndexAccessor = new SpecificWriteWithIndexAccessor(key);
        } else
        {
            this._readWithIndexAccessor = new NoReadWithIndexAccessor();
            this._writeWithIndexAccessor = new NoWriteWithIndexAccessor();
        }
    }

    /**
     * The four strategies chosen by setupChild. All stay null until a setup branch assigns them.
     */
    private ReadAccessor _readAccessor;
    private WriteAccessor _writeAccessor;
    private ReadWithIndexAccessor _readWithIndexAccessor;
    private WriteWithIndexAccessor _writeWithIndexAccessor;
}
