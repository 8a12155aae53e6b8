/*
 * Supplies the names of the perspectives that the profile stored on the same record may use, as an
 * enumeration constraint on a schema field. setup turns the configured profile path, or
 * "../profile" when none is set, into a Path. getValues reads the profile through that path, keeps
 * only the perspectives the directory allows for it, and returns their names. displayOccurrence
 * turns a stored name back into a localized label. setup must run before getValues, because
 * profilePath stays null until then.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@EBXReflection
public final class PpvPerspectiveEnumeration implements ConstraintEnumeration<String>
{
    /**
     * Raw path text from setProfilePath; null or empty selects the default "../profile" in setup.
     */
    private String profilePathString;
    /**
     * Parsed form of profilePathString, assigned only in setup and read by getValues.
     */
    private Path profilePath;

    /**
     * No extra check is made on a single value here; the allowed names come from getValues.
     */
    @SuppressWarnings("unused")
    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
    throws InvalidSchemaException
    {
    }

    @Override
    public void setup(ConstraintContext aContext)
    {
        // Re-parsed on every setup, so a path changed through setProfilePath takes effect only at
        // the next setup call.
        this.profilePath = StringUtils.isNotEmpty(this.profilePathString) ? Path.parse(this.profilePathString) : Path.parse("../profile");
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext)
    throws InvalidSchemaException
    {
        // No user documentation text is given for this constraint.
        return null;
    }

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        final Repository repository = aContext.getHome().getRepository();
        // The cast assumes the profile field holds a String; a null means no profile has been
        // chosen yet, so no perspective is offered.
        final String sProfile = (String) aContext.getValue(this.profilePath);
        if (sProfile == null)
        {
            return Collections.emptyList();
        }
        final Profile profile = Profile.parse(sProfile);
        final DirectoryHandler directoryHandler = DirectoryHandler.getInstance(repository);
        // Every perspective record becomes a PpvPerspective, and each one the directory does not
        // allow for this profile is dropped.
        Stream<PpvPerspective> dataStream = PpvPerspective.getAllPerpectiveAdaptations(repository).stream()
                .map(PpvPerspective::getInstance)
                .filter(perspective->perspective.isAllowedForProfile(directoryHandler, profile));
        // Sorting needs a locale, and only a ValidationContext supplies one; other contexts keep
        // the order given by getAllPerpectiveAdaptations.
        if (aContext instanceof ValidationContext)
        {
            final ValidationContext validationContext = (ValidationContext)aContext;
            final Locale locale = validationContext.getLocale();
            // Sorts by the label in the user's locale, not by the stored name, but the names are
            // what the method returns.
            dataStream = dataStream.sorted(Comparator.comparing(perspective->perspective.getLabel(locale), StringUtils::compareStringsFirstCaseInsensitiveThenCaseSensitive));
        }
        return dataStream
                .map(PpvPerspective::getName)
                .collect(Collectors.toList());
    }

    @Override
    public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
    throws InvalidSchemaException
    {
        final Repository repository = aContext.getHome().getRepository();
            // An unknown name returns null here instead of a label.
            final PpvPerspective perspective = PpvPerspective.getInstance(aValue, repository);
            if (perspective == null)
            {
                return null;
            }
            return perspective.getLabel(aLocale);
    }

    public String getProfilePath()
    {
        return this.profilePathString;
    }

    /**
     * Only stores the text; setup parses it.
     */
    @EBXInternalAPI
    public void setProfilePath(String profilePath)
    {
        this.profilePathString = profilePath;
    }
}
