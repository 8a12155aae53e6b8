/*
 * Checks that a string value names an external type declared in the data model of the entity being
 * validated, and adds the not-exist error message otherwise.
 */
package com.valbenia.dma.constraint;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DataModelExternalType;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * <p>
 * Raises an error if the value is not the name of an external EBX type definition in the model 
 * </p>
 */
@EBXReflection
public final class ExternalTypeConstraint implements Constraint<String>
{
  @Override
  public void setup(final ConstraintContext aContext)
  {
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

  @Override
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // The entity is built from the validation context, and its own data model is the one searched,
    // so the lookup covers only types declared in that model.
    DmpEntity ent =   DmpFactory.newEntityForRead(aValidationContext) ;
    DmpModel model=  ent.getDataModel() ;
    DataModelExternalType externalType =  model.lookupExternalType(aValue) ;
    // A match ends the check with no message; only a null lookup result reaches the error.
    if (externalType!= null)
      return ;
    aValidationContext.addMessage(DMAErrorMessages.get_Dma_ExternalType_NotExist()) ;
  }
}
