/*
 * Builds the display-mode flag strings a node may use and labels them in the user's locale.
 * getValues and displayOccurrence both read the current node through a DmpEntity, so the offered
 * modes and the link label change with whether the node is an association. setup declares a
 * dependency on the local node to match those reads. checkOccurrence adds no check of its own.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.view.NodeDisplayMode;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Enumération des constantes imposées à un mode de visualisation de composante.
 *
 */
@EBXReflection
public final class NodeDisplayModeEnumeration implements ConstraintEnumeration<String>
{
    /** Constructeur */
    public NodeDisplayModeEnumeration()
    {
        // EMPTY
    }

    @Override
    public void setup(
        final ConstraintContext aContext)
    {
        // Needed because getValues and displayOccurrence both read this node's own entity to
        // decide what to return.
        aContext.setDependencyToLocalNode();
    }

    @Override
    public List<String> getValues(
        final ValueContext aContext)
        throws InvalidSchemaException
    {
        // The entity decides below whether the inline mode or the expanded and collapsed modes are
        // added after tab and link.
        final DmpEntity entity = DmpFactory.newEntityForRead(aContext);
        final List<String> values = new ArrayList<>();

        // Mode Onglet
        //
        values.add(NodeDisplayMode.TAB_MODE.getFlagString());

        // Mode Lien
        //
        values.add(NodeDisplayMode.LINK_MODE.getFlagString());

        // Association nodes get three values (tab, link, inline); any other node gets four (tab,
        // link, expanded, collapsed). Inline never appears together with expanded or collapsed.
        if (entity.isAssociationNode())
        {
            // Mode Inline
            //
            values.add(NodeDisplayMode.INLINE_MODE.getFlagString());
            return values;
        }

        // Ajout des modes Etendu et Compacte
        //
        values.add(NodeDisplayMode.EXPANDED_MODE.getFlagString());
        values.add(NodeDisplayMode.COLLAPSED_MODE.getFlagString());

        return values;
    }

    @Override
    public String displayOccurrence(
        final String aValue,
        final ValueContext aContext,
        final Locale aLocale)
        throws InvalidSchemaException
    {
        final String rawMode = aValue;
        final NodeDisplayMode displayMode = NodeDisplayMode.parseString(rawMode);

        // Cas du lien sur association
        if (displayMode.isLinkMode())
        {
            // The entity is read only for link mode, because only that mode has an
            // association-specific label.
            final DmpEntity entity = DmpFactory.newEntityForRead(aContext);
            if (entity.isAssociationNode())
            {
                // A link on an association is labelled with the modal-link message instead of the
                // generic link label.
                return DMAMessages.get_Dma_DisplayMode_Link_Modale().formatMessage(aLocale);
            }
        }

        return displayMode.getLabel().formatMessage(aLocale);
    }

    @Override
    public void checkOccurrence(
        final String aValue,
        final ValueContextForValidation aValidationContext)
        throws InvalidSchemaException
    {
        // Rien
    }

    @Override
    public String toUserDocumentation(
        final Locale aLocale,
        final ValueContext aContext)
        throws InvalidSchemaException
    {
        return "";
    }
}
