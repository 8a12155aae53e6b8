/*
 * Describes Nomenclature to JavaBeans introspection as having a single read-write "items"
 * property, and gives UINomenclatureEditor as the bean's customizer class.
 */
package com.daldador.base.text;

import com.daldador.base.misc.ShouldNotBeThrownException;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.List;

public final class NomenclatureBeanInfo extends SimpleBeanInfo {
    @Override
    public final PropertyDescriptor[]
            getPropertyDescriptors() {
        try {
            // A null parameter-type array selects the no-argument getItems(), not the
            // getItems(int) overload.
            final Method readMethod = Nomenclature.class.getMethod("getItems", (Class[]) null);

            final Method writeMethod = Nomenclature.class.getMethod("setItems", new Class[] { List.class });

            final PropertyDescriptor descriptor = new PropertyDescriptor("items", readMethod, writeMethod);
            return new PropertyDescriptor[] { descriptor };
        } catch (final Exception ex) {
            // A failed method lookup or descriptor construction is rethrown unchecked.
            throw new ShouldNotBeThrownException(ex);
        }
    }

    @Override
    public final BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(Nomenclature.class, UINomenclatureEditor.class);
    }
}
