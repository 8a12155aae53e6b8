/*
 * Describes the context a script runs in: a class internal name, the script context superclass,
 * its data type, the methods a script may override and which of those are mandatory, a
 * pure-context flag and an initial class. Only code in the same package can construct it. The
 * constructor copies both collections into unmodifiable ones, so the caller's later changes don't
 * show here. Getters return these read-only views or the stored references.
 */
package com.valbenia.dsl.script.parser;

import com.valbenia.dsl.bc.node.BClass;
import com.valbenia.dsl.bc.runtime.context.ScriptContext;
import com.valbenia.dsl.bc.types.PojoDataType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents the context wherein a script runs.
 */
public final class EBXScriptContext
{
  private final String classInternalName;
  private final Class<?> superClass;
  private final PojoDataType dataType;
  private final Map<String, EBXScriptMethod> overridableMethods;
  private final Set<String> mandatoryOverridableMethodNames;
  private final boolean isPureContext;
  private final BClass initialClass;

  EBXScriptContext(final String classInternalName,
                   final Class<? extends ScriptContext> superClass,
                   final PojoDataType dataType,
                   final Map<String, EBXScriptMethod> overridableMethods,
                   final Set<String> mandatoryOverridableMethodNames,
                   final boolean isPureContext,
                   final BClass initialClass)
  {
    this.classInternalName = classInternalName;
    this.superClass = superClass;
    this.dataType = dataType;
    // Copying before wrapping cuts the link to the caller's map; keySet in
    // getOverridableMethodNames is therefore read-only too.
    this.overridableMethods = Collections.unmodifiableMap(new HashMap<>(overridableMethods));
    this.mandatoryOverridableMethodNames = Collections.unmodifiableSet(new HashSet<>(mandatoryOverridableMethodNames));
    this.isPureContext = isPureContext;
    this.initialClass = initialClass;
  }

  public String getClassInternalName()
  {
    return this.classInternalName;
  }

  public Class<?> getSuperClass()
  {
    return this.superClass;
  }

  public PojoDataType getDataType()
  {
    return this.dataType;
  }

  public Set<String> getOverridableMethodNames()
  {
    return this.overridableMethods.keySet();
  }

  /**
   * The mandatory set is not checked against the overridable map, so a name may be mandatory
   * without an overridable entry.
   */
  public boolean isMandatoryOverridableMethod(final String name)
  {
    return this.mandatoryOverridableMethodNames.contains(name);
  }

  public Set<String> getMandatoryOverridableMethodNames()
  {
    return this.mandatoryOverridableMethodNames;
  }

  public EBXScriptMethod getOverridableMethod(final String name)
  {
    // Returns null for a name that is not overridable.
    return this.overridableMethods.get(name);
  }

  public boolean isPureContext()
  {
    return this.isPureContext;
  }

  public BClass getInitialClass()
  {
    return this.initialClass;
  }
}
