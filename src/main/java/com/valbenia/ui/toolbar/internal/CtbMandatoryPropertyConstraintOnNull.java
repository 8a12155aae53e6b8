package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Locale;

/**
 * Base for constraints that report the mandatory-field error on a null value whenever the
 * subclass's isMandatory says so.
 */
public abstract class CtbMandatoryPropertyConstraintOnNull<T> implements ConstraintOnNull , Constraint<T>
  {

    public CtbMandatoryPropertyConstraintOnNull()
      {
      }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void checkNull (ValueContextForValidation aValidationContext) throws InvalidSchemaException
      {
        CtbAdapterNode node = new CtbAdapterNode(aValidationContext);
        // The path is prefixed with Path.SELF, so isMandatory receives paths in that relative
        // form.
        Path currentPath = Path.SELF.add(aValidationContext.getNode().getPathInAdaptation());
        if(this.isMandatory(node , currentPath)==false)
          {
            return;
          }
        UserMessageRef errorMsg = UiMessages.get_Field_Mandatory_Error_Message();
        // The shared message is raised to ERROR before it is attached to the validation context.
        errorMsg.setSeverity(Severity.ERROR);
        aValidationContext.addMessage(errorMsg);
      }

    /***
     * Return true if the current value is mandatory.
     * @param aNode current toolbar node (action button , row, table view...).
     * @param aPath Path of the property being checked.
     * @return true if the current value is mandatory (an error message will be displayed).
     */
    public abstract boolean isMandatory(CtbAdapterNode aNode , Path aPath) ;

    /** 
     * {@inheritDoc}
     */
    @Override
    public void checkOccurrence (T aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
     {
     }


    /** 
     * {@inheritDoc}
     */
    @Override
    public final void setup(ConstraintContext aContext)
      {
        // Final, so every subclass declares a dependency on the local node only.
        aContext.setDependencyToLocalNode();
      }


    /**
    * {@inheritDoc}
    */
    @Override
    public final String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
      {
        return null ;
      }
  }
