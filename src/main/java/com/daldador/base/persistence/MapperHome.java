package com.daldador.base.persistence;

import com.daldador.base.schema.instance.zzMapper_AbstractTypedObject;
import com.daldador.base.schema.instance.zzMapper_ListObject;
import com.daldador.base.schema.instance.zzMapper_SimpleObject;
import com.daldador.base.schema.path.zzMapper_ParameterName;
import com.daldador.core.session.UserSession_FSM;
import com.daldador.core.session.UserSession_generalInformation;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A mapper is a simple java Class able to:
 * <ul>
 * <li>store a Java object or one of its field into the DOM
 * <li>load the object from the DOM
 * </ul>
 * This class holds the mappers to use for each Java class, and the
 * compatibility maps from old class and mapper names. Write mappers are cached
 * once created.
 * 
 */
final class MapperHome implements CommonXMLConstants {
    private final Map<String, Class<?>> classesCompatibilityMap = new HashMap<>();//non thread safe
    private final Map<String, Class<?>> mappersCompatibilityMap = new HashMap<>();//non thread safe
    //non thread safe
    private final Map<Class<?>, WriteMapperHolder> writeMappers = new HashMap<>();
    
    //initialized once when the class is loaded.
    private static final MapperHome Singleton = new MapperHome();

    /**
     * Built-in types are registered first, so lookups for them return these predefined holders
     * instead of building one from the writer.
     */
    protected MapperHome() {
        predefineMapForWrite(String.class, Mapper_String.class);
        predefineMapForWrite(Class.class, Mapper_Class.class);
        predefineMapForWrite(Integer.class, Mapper_Integer.class);
        predefineMapForWrite(Boolean.class, Mapper_Boolean.class);
        // Keys are exact classes: only ArrayList itself gets this mapper here, and other List
        // classes go through getWriteMapperHolder.
        predefineMapForWrite(ArrayList.class, Mapper_ArrayList.class);
        predefineMapForWrite(Date.class, Mapper_Date.class);
        predefineMapForWrite(BigDecimal.class, Mapper_BigDecimal.class);
        // URI values use Mapper_URL; there is no entry for java.net.URL.
        predefineMapForWrite(URI.class, Mapper_URL.class);
        predefineMapForWrite(Locale.class, Mapper_Locale.class);

        // Class names found in older documents, mapped to current classes; lookups use package +
        // "." + short name.
        this.classesCompatibilityMap.put("com.daldador.core.session.UserSession_GeneralInformation", UserSession_generalInformation.class);
        this.classesCompatibilityMap.put("com.daldador.core.session.UserSession_fsm", UserSession_FSM.class);
        // Mapped to null, so getCompatibilityClass returns null for this name just as for an
        // unknown one.
        this.classesCompatibilityMap.put("com.daldador.core.custom.OutOptional", null);

        // Compatibility maps
        this.mappersCompatibilityMap.put("com.daldador.base.component.Mapper_ArrayList", Mapper_ArrayList.class);
        this.mappersCompatibilityMap.put("com.daldador.base.component.Mapper_Integer", Mapper_Integer.class);
        this.mappersCompatibilityMap.put("com.daldador.base.component.Mapper_URL", Mapper_URL.class);
        this.mappersCompatibilityMap.put("com.daldador.base.component.Mapper_Boolean", Mapper_Boolean.class);
        this.mappersCompatibilityMap.put("com.daldador.base.component.Mapper_Date", Mapper_Date.class);
        // The "$0" name resolves to Mapper_Date_1_0, which reads element text rather than the info
        // attribute used by Mapper_Date.
        this.mappersCompatibilityMap.put("com.daldador.base.component.Mapper_Date_1$0", Mapper_Date_1_0.class);
        this.mappersCompatibilityMap.put("com.daldador.base.component.Mapper_Class", Mapper_Class.class);
        this.mappersCompatibilityMap.put("com.daldador.base.component.Mapper_Locale", Mapper_Locale.class);
        this.mappersCompatibilityMap.put("com.daldador.base.component.Mapper_String", Mapper_String.class);
        this.mappersCompatibilityMap.put("com.daldador.base.component.Mapper_BigDecimal", Mapper_BigDecimal.class);
        this.mappersCompatibilityMap.put("com.daldador.base.meta.zzMapper_ComplexObject", zzMapper_AbstractTypedObject.class);
        this.mappersCompatibilityMap.put("com.daldador.base.meta.zzMapper_ListObject", zzMapper_ListObject.class);
        this.mappersCompatibilityMap.put("", zzMapper_AbstractTypedObject.class);
        this.mappersCompatibilityMap.put("com.daldador.base.meta.zzMapper_ListObject", zzMapper_ListObject.class);
        this.mappersCompatibilityMap.put("com.daldador.base.meta.zzMapper_SimpleObject", zzMapper_SimpleObject.class);
        this.mappersCompatibilityMap.put("com.daldador.base.meta.zzMapper_ParameterName", zzMapper_ParameterName.class);
        this.mappersCompatibilityMap.put("com.daldador.base.meta.zzMapper_AbstractTypedObject", zzMapper_AbstractTypedObject.class);
    }

    protected Class<?> getCompatibilityClass(String packageName, String shortName) {
        // Returns null when no entry exists; for example "com.daldador.core.session" and
        // "UserSession_fsm" give UserSession_FSM.
        return this.classesCompatibilityMap.get(packageName + "." + shortName);
    }

    protected Class<?> getCompatibilityMapperClass(String mapperClassName) {
        return this.mappersCompatibilityMap.get(mapperClassName);
    }

    /**
     * One shared instance whose maps are not synchronized, so callers must not use it from several
     * threads at once.
     */
    protected static MapperHome getSingleton() {
        return Singleton;
    }

    /**
     * Returns the mapper to use for writing objects of this {@link Class}.
     * 
     * @param objectClass
     *            the Java class of the object we want to write
     * @param writer
     *            the current {@link PersistenceWriter}.
     * @throws StoringException
     *             if an error occurred while instantiating the mapper.
     */
    protected WriteMapperHolder getWriteMapperHolder(Class<?> objectClass, PersistenceWriter writer) throws StoringException {
        // Get from cache
        WriteMapperHolder h = writeMappers.get(objectClass);
        // On a miss the holder is built and then cached; if its constructor throws, nothing is
        // cached and the next call tries again.
        if (h == null) {
            h = new WriteMapperHolder(objectClass, writer);
            this.writeMappers.put(objectClass, h);
        }
        return h;
    }

    /**
     * Replaces any holder already registered for the same Java class.
     */
    private void predefineMapForWrite(Class<?> javaClass, Class<?> mapperClass) {
        WriteMapperHolder info = new WriteMapperHolder(javaClass, mapperClass);
        this.writeMappers.put(javaClass, info);
    }
}
