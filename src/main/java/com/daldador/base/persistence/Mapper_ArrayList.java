package com.daldador.base.persistence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reference implementation for lists.
 * <p>
 * The XML element is the same as for objects (thus, without attributes).
 */
public final class Mapper_ArrayList extends AbstractJavaClassMapper {
    /**
     * Shared by all instances and holds no state; it appends each loaded object to the container,
     * which must be a List.
     */
    private static final PersistentRelationLoader ElementsLoader = new PersistentRelationLoader() {
        public void addObject(Object container, Object object) {
            @SuppressWarnings("unchecked") 
            List<Object> list = (List<Object>)container;
            list.add(object);
        }
    };
    public Mapper_ArrayList() {
        super();
    }

    /** {@inheritDoc} */
    public Object create(Class<?> c, Object containerObject, PersistenceReader reader) {
        // The list starts empty; load fills it afterwards.
        return new ArrayList<Object>();
    }
    
    /** {@inheritDoc} */
    public String getVersion() {
        return "1.0";
    }
    
    /** {@inheritDoc} */
    public void load(Object currentObject, PersistenceReader reader) throws LoadingException {
        reader.loadRelation_0n(ElementsLoader); //load objects and add them to the list
    }
    
    /** {@inheritDoc} */
    public void store(Object object, PersistenceWriter writer) throws StoringException {
        // Items are written in iteration order; a non-List argument fails with ClassCastException.
        List<?> list = (List<?>) object;
        // Simple iteration
        Iterator<?> iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            writer.basicSaveItem(item);
        }
    }
}
