/*
 * Lists the parameter names declared for a java bean class. It takes the class name from a field
 * two levels above the node and the names from that class's record in the Rules table. getValues
 * returns an empty list when no class is set or no record matches. Otherwise it copies the
 * record's parameter list in its stored order. checkOccurrence accepts any key, and
 * displayOccurrence shows it as is.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Enumerates the parameter names of a java bean, as declared for its class in the rules table.
 * </p>
 */
@EBXReflection
public final class JavaBeanParameterNameEnumeration implements ConstraintEnumeration<String> {

  @Override
  public void checkOccurrence(final String aKey, final ValueContextForValidation aContext) throws InvalidSchemaException {
    // This enumeration accepts any value
  }

  @Override
  public String displayOccurrence(final String aKey, final ValueContext aContext, final Locale aLocale) throws InvalidSchemaException {
    return aKey;
  }
  
  @Override
  public void setup(final ConstraintContext aContext) {}
  
  @Override
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException {
    List<String> params = new ArrayList<String>(); 
    // The class field is resolved from the current node's grandparent, reusing only the last step
    // of the meta-model path.
    String clazz = (String)aContext.getValue(Path.PARENT.add(Path.PARENT.add(MetaModel_All._Root_Rules._Configuration_OsdClass.getLastStep())));
    if(clazz == null) {
      return params;
    }
    AdaptationTable ruleTable = (AdaptationTable)aContext.getValue(MetaModel_All._Root_Rules.getPathInSchema());
    // The class name is used directly as the primary key of the rule record.
    Adaptation rule = ruleTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(clazz));
    if(rule == null) {
      return params;
    }
    // The names are copied into params, so the caller gets its own list rather than the record's.
    List<String> list = rule.getList(MetaModel_All._Root_Rules._Configuration_Parameters);
    Iterator<String> it = list.iterator();
    while(it.hasNext()) {
      String name = it.next();
      params.add(name);
    }
    return params;
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException {
      return "";
    }

  public JavaBeanParameterNameEnumeration() {}
}
