/*
 * Gives the views preferences constraints a shared base. Setup and user documentation are final
 * no-ops for every subclass. lookupSchema turns a schema key string into a schema from the
 * validation context's repository. The key is matched against the canonical unique names of all
 * schemas registered with the VM. A key with no match, or a name whose schema is not found in the
 * repository, yields null, and callers treat that as nothing to check or as a warning.
 */
package com.valbenia.service.preferences.schema;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Abstract constraint for the constraints in the {@link com.valbenia.service.preferences} package.
 * 
 */
public abstract class ViewsAbstractConstraint<T> implements Constraint<T>
{
  /** Default constructor */
  public ViewsAbstractConstraint()
  {
  }

  private SchemaName findSchemaName(String schemaKeyAsString)
  {
    List<SchemaName> allSchemas = VM.schemaHome.findAllRegisteredSchemaNames();
    Iterator<SchemaName> iter = allSchemas.iterator();
    while (iter.hasNext())
    {
      SchemaName schemaName = iter.next();
      // The comparison is exact and case-sensitive, and the first matching name is returned. A
      // null key matches nothing.
      if (schemaName.getCanonicalUniqueName().equals(schemaKeyAsString))
      {
        return schemaName;
      }
    }
    return null;
  }

  protected final Schema lookupSchema(String aSchemaKeyAsString,ValueContextForValidation aValidationContext)
  {
    SchemaName schemaName = findSchemaName(aSchemaKeyAsString);
    if ( schemaName == null )
    {
      return null;
    }
    Schema schema = schemaName.lookupSchemaInRepository(aValidationContext.getHome().getRepository());
    if ( schema == null)
    {
      return null;
    }
    return schema;
  }

  @Override
  public final void setup(ConstraintContext aContext)
  {
  }

  @Override
  public final String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }
}
