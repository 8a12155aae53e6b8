/*
 * Error raised when an update touches a primary-key field. Its user message is a localized
 * compilation message at ERROR severity that names the field by its string id.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;

public final class CannotUpdatePrimaryKeyFieldException extends UowErrorWithUserMessage
{
   /**
    * The constructor is package-private, so only code in this package can create the exception.
    */
   CannotUpdatePrimaryKeyFieldException(final TNode aPrimaryKeyNode)
   {
      super(
         CompilationMessages
            .get_Uow_Update_CannotUpdatePrimaryKeyField(
               Severity.ERROR,
               aPrimaryKeyNode.toStringId()
            )
      );
   }

}
