/*
 * Checks the publication name chosen as an association's view. It first rejects any view when the
 * association is in xpathLink mode, then looks the name up among custom table views from the
 * repository cache and adds a warning when none matches. toUserDocumentation contributes no text.
 */
package com.valbenia.dma.association;

import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.Locale;

@EBXReflection
public final class OsdAssociationViewConstraint implements Constraint<String>
{

    @Override
    public void setup(ConstraintContext aContext)
    {
        // No setup operation needed
    }

    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
            throws InvalidSchemaException
    {
        // a view is not allowed on an xpath association
        DmpEntity currentEntity = DmpFactory.newEntityForRead(aValidationContext);
        OsdAssociationDefinition associationDef = currentEntity.getOsdAssociationDefinition();
        // A null definition skips this check and goes on to the lookup. The mode is compared
        // case-sensitively.
        if (associationDef != null && "xpathLink".equals(associationDef.getMode()))
        {
            aValidationContext
                    .addMessage(DMAErrorMessages.get_Dma_DefaultView_Association_Xpath_View_NotAllowed());
            // Returning here gives an xpath association only the not-allowed message, never a
            // missing-view warning as well.
            return;
        }
        // is value publication name targeting an existing view
        CfRepository targetRepository = (CfRepository) aValidationContext.getHome().getRepository();
        TableViewFactory tableViewFactory = targetRepository
                .getFromCacheResourcesOrNull(CacheResources::getTableViewFactory);
        // When no table view factory is in the cache, no lookup is made and no message is added,
        // so the value passes.
        if (tableViewFactory == null)
        {
            return;
        }
        PersistedTableViewDefinition view = tableViewFactory
                .findCustomViewFromPublicationName(ViewPublicationName.forName(aValue));
        if (view != null)
        {
            // view found
            return;
        }
        // Build warning message
        UserMessage msg = DMAErrorMessages.get_Dma_DefaultView_Association_View_NotExist(aValue);
        // A missing view is reported with warning severity rather than as an error.
        msg.setSeverity(Severity.WARNING);
        aValidationContext.addMessage(msg);
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext)
            throws InvalidSchemaException
    {
        // Returning null means no documentation text is contributed for this constraint.
        return null;
    }

}
