/*
 * Checks the dataset name of a replication by looking it up in the dataspace named by a sibling
 * field, then checking it against the sibling refresh policy. checkOccurrence reads both siblings
 * through Path.PARENT and resolves the dataspace in the repository of the record being validated.
 * It then finds the dataset by name. A missing dataspace value, an unknown dataspace or an unknown
 * dataset each produce the same not-exist message lowered to a warning, and the check stops there.
 * Only when the dataset exists and the refresh flag parses does it require a root dataset for
 * on-commit refresh.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.rm.rp.RpRefreshPolicy;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.Path;

import java.util.Locale;

/**
 * Contrôle sur une DataSet de réplication.
 */
@EBXReflection
public final class ReplicationDataSetConstraint implements Constraint<String>
{
    /** Constructeur */
    public ReplicationDataSetConstraint()
    {
        // Nothing
    }

    @Override
    public void setup(
        ConstraintContext aContext)
    {
        // Nothing
    }

    @Override
    public void checkOccurrence(
        final String aValue,
        final ValueContextForValidation aValidationContext)
    {
        // Aucune valeur
        //
        if (StringUtils.isEmpty(aValue))
        {
            return;
        }

        // Récupération de l'espace de données
        //
        final String home = (String) aValidationContext.getValue(Path.PARENT.add(MetaModel_All._Root_Replications._Properties_DataSpace.getLastStep()));

        // Pas d'espace de données
        //
        if (StringUtils.isEmpty(home))
        {
            // The dataset cannot be looked up without a dataspace, so an empty dataspace is
            // reported as the dataset not existing, with its severity set to WARNING.
            final UserMessageRef message = DMAErrorMessages.get_Dma_Replication_Dataset_NotExist(aValue);
            message.setSeverity(Severity.WARNING);
            aValidationContext.addMessage(message);
            return;
        }

        final BranchKey branchKey = HomeKey.forBranchName(home);

        // Récupération du repository
        //
        final Repository repository = aValidationContext.getAdaptationInstance().getHome().getRepository();

        // Récupération de l'home complète
        //
        final AdaptationHome lookupHome = repository.lookupHome(branchKey);
        if (lookupHome == null)
        {
            final UserMessageRef message = DMAErrorMessages.get_Dma_Replication_Dataset_NotExist(aValue);
            message.setSeverity(Severity.WARNING);
            aValidationContext.addMessage(message);
            return;
        }

        // Récupération de la DataSet
        //
        final Adaptation dataset = lookupHome.findAdaptationOrNull(AdaptationName.forName(aValue));
        if (dataset == null)
        {
            final UserMessageRef message = DMAErrorMessages.get_Dma_Replication_Dataset_NotExist(aValue);
            message.setSeverity(Severity.WARNING);
            aValidationContext.addMessage(message);
            return;
        }

        // Récupération de la valeur courante
        //
        final String refresh = (String) aValidationContext.getValue(Path.PARENT.add(MetaModel_All._Root_Replications._Properties_Refresh.getLastStep()));
        // With no refresh policy there is no root requirement to check.
        if (StringUtils.isEmpty(refresh))
        {
            return;
        }

        // Récupération du flag de rafraichissement
        //
        RpRefreshPolicy refreshPolicy;
        try
        {
            refreshPolicy = RpRefreshPolicy.parse(refresh);
        }
        catch (final IllegalArgumentException ex)
        {
            // An unparseable refresh flag ends the check silently, without a message.
            return;
        }

        // Mode onCommit et DataSet non root
        //
        if (refreshPolicy.isOnCommit() && !dataset.isRootAdaptation())
        {
            aValidationContext.addMessage(DMAErrorMessages.get_Dma_Replication_Dataset_NotRoot(aValue, refreshPolicy.getFlag()));
            return;
        }
    }

    @Override
    public String toUserDocumentation(
        final Locale aLocale,
        final ValueContext aContext)
    {
        return null;
    }
}
