/*
 * Collects, by reflection, the constants to export to TypeScript from one named class: fields and
 * methods that carry the TypeScriptConstant annotation, annotated nested classes and annotated
 * enums. scanConstants loads the class and calls scanClass. scanClass either takes an annotated
 * enum whole or scans fields, then methods, then annotated inner classes, recursing through
 * scanClass. Each constant is named by its annotation alias or else by its Java name. Each
 * annotated member is logged to the Ant task as a success, or as a failure when its value is null.
 */
package com.daldador.tools;

import com.daldador.base.misc.constant.TypeScriptConstant;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.tools.ant.Task;

public final class TypeScriptConstantProcessor {

    public static final String GENERATION_ERROR_MESSAGE ="Unsuccessful generation";
    public static final String GENERATION_NO_ERROR_MESSAGE ="Successful generation";
    public static final String LOAD_ERROR="Loading Error";

    /**
     * Find all classes with annotated constants to export.
     * The loaded class will be checked also for inner classes with annotated constants.
     *
     * @param className the fully-qualified class name to check
     * @param aTask the associated task for logging errors
     * @return a list of all discovered constants
     */
    public final List<Constant> scanConstants(String className, Task aTask) {
        List<Constant> constants = new ArrayList<>();

        try {
            // An empty class name yields an empty list; because addAll runs only after scanClass
            // returns, any throwable from loading or scanning is logged and the list comes back
            // empty.
            if(!className.isEmpty()) {
                Class<?> classObject = getClass().getClassLoader().loadClass(className);
                constants.addAll(scanClass(classObject,aTask));
            }
        }catch(Throwable aE){
            aTask.log("Loading Error of class "+className);
        }

        return constants;
    }

    private List<Constant> scanFields(Class<?> classObject, Task aTask) {

        List<Constant> annotatedFields = new ArrayList<>();

        for (Field field: classObject.getDeclaredFields()) {
            // Access checks are lifted first so that private annotated fields can be read.
            field.setAccessible(true);
            if (field.isAnnotationPresent(TypeScriptConstant.class)) {
                Object constantValue = retrieveFieldValue(field, classObject);
                String constantName = retrieveFieldName(field);
                // A null value, including one from a failed read, drops the constant and logs the
                // failure message instead.
                if (constantValue != null) {
                    annotatedFields.add(new Constant(constantName, constantValue));
                    log(GENERATION_NO_ERROR_MESSAGE,constantName,classObject,aTask);
                }else{
                    log(GENERATION_ERROR_MESSAGE,constantName,classObject,aTask);
                }
            }
        }
        return annotatedFields;
    }

    private List<Constant> scanMethods(Class<?> classObject, Task aTask) {
        List<Constant> annotatedMethods = new ArrayList<>();

        for (Method method: classObject.getDeclaredMethods()) {
            // Methods are invoked with no arguments; a null result or a failed call drops the
            // constant and is logged as unsuccessful.
            if (method.isAnnotationPresent(TypeScriptConstant.class)) {
                Object constantObject = retrieveMethodValue(method, classObject);
                String constantName = retrieveMethodName(method);
                if (constantObject != null) {
                    annotatedMethods.add(new Constant(constantName, constantObject));
                    log(GENERATION_NO_ERROR_MESSAGE,constantName,classObject,aTask);
                }else{
                    log(GENERATION_ERROR_MESSAGE,constantName,classObject,aTask);
                }
            }
        }
        return annotatedMethods;
    }

    private List<Constant> scanClass(Class<?> classObject, Task aTask){
        List<Constant> annotations = new ArrayList<>();

        // An annotated enum becomes one constant holding the Class itself, and its fields, methods
        // and inner classes are not scanned; an enum without the annotation is scanned like any
        // other class.
        if(classObject.isEnum() && classObject.isAnnotationPresent(TypeScriptConstant.class)){
            String constantName = retrieveClassName(classObject);
            annotations.add(new Constant(constantName,classObject));
            log(GENERATION_NO_ERROR_MESSAGE,constantName,classObject,aTask);
            return annotations;
        }

        // This order fixes the output order: fields, then methods, then inner classes, each in the
        // order reflection returns them.
        annotations.addAll(scanFields(classObject,aTask));
        annotations.addAll(scanMethods(classObject,aTask));
        annotations.addAll(scanInnerClasses(classObject,aTask));

        return annotations;
    }

    private List<Constant> scanInnerClasses(Class<?> classObject, Task aTask) {
        List<Constant> annotations = new ArrayList<>();
        Arrays.stream(classObject.getDeclaredClasses()).forEach(innerClass -> {
            // Only annotated nested classes are entered, so an annotated member inside an
            // unannotated nested class is not collected.
            if(innerClass.isAnnotationPresent(TypeScriptConstant.class)){
                annotations.addAll(scanClass(innerClass,aTask));
            }
        });
        return annotations;
    }

    private String retrieveFieldName(Field field) {
        final TypeScriptConstant annotation = field.getAnnotation(TypeScriptConstant.class);
        final String alias= annotation.typeScriptAlias();
        if (alias.isEmpty()) {
            return field.getName();
        }
        return alias;
    }

    private String retrieveClassName(Class<?> classObject) {
        final TypeScriptConstant annotation = classObject.getAnnotation(TypeScriptConstant.class);
        final String alias = annotation.typeScriptAlias();
        if(alias.isEmpty()) {
            return classObject.getSimpleName();
        }
        return alias;
    }

    private String retrieveMethodName(Method method) {
        final TypeScriptConstant annotation = method.getAnnotation(TypeScriptConstant.class);
        final String alias= annotation.typeScriptAlias();
        if (alias.isEmpty()) {
            return method.getName();
        }
        return alias;
    }

    private Object retrieveFieldValue(Field field, Class<?> classObject) {
        Object fieldValue = null;
        try {
            // The class object is passed as the target; for a static field that argument is
            // ignored, so the static value is read.
            fieldValue = field.get(classObject);
        } catch(IllegalAccessException aE){
            // an inaccessible value is reported as missing
        }
        return fieldValue;
    }

    private Object retrieveMethodValue(Method method, Class<?> classObject) {
        Object fieldValue = null;
        try {
            // The class object is passed as the receiver, which is ignored for a static method; an
            // exception thrown by the method arrives as InvocationTargetException and yields null.
            fieldValue = method.invoke(classObject);
        }  catch(IllegalAccessException | InvocationTargetException aE){
            // a failed invocation is reported as missing
        }
        return fieldValue;
    }

    private static void log(String message, String aConstantName, Class<?> aClassObject, Task aTask){
        // The task may be null, in which case nothing is logged.
        if(aTask != null){
            aTask.log(message+" of "+aConstantName+" from class "+aClassObject.getName());
        }
    }

}
