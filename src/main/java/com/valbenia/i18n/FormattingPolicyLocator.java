/*
 * Finds and parses the front-end formatting policy for a locale. It tries the module's internal
 * resources first, then resources on the class path of FormattingPolicy. Both searches widen the
 * locale one step at a time, dropping the variant, then the country, then using no locale at all.
 * Which file was chosen is reported to the module's compiler as an info message. A parse failure
 * is reported as a loading-failure message by the shared loading method, which then returns null.
 */
package com.valbenia.i18n;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.OResourceTypes;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.FormattingPolicyReader;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

@EBXInternalAPI
public final class FormattingPolicyLocator {

    /**
     * Package name as a resource path, for example "com/valbenia/i18n".
     */
    private static final String PACKAGE_AS_RESOURCE =
            FormattingPolicyLocator.class.getPackage().getName().replace('.', '/');

    /**
     * A module file that exists but fails to parse also yields null from the module search, so the
     * class-path search still runs next.
     */
    public static FormattingPolicy loadFormattingPolicy(
            Locale aLocale, com.daldador.base.repository.Module aModule) {
        FormattingPolicy policy = loadFormattingPolicyFromModule(aLocale, aModule);
        if (null != policy) {
            return policy;
        }
        // The lookup either returns a name whose resource it could open or throws, and it closed
        // its probe stream, which is why the resource is opened again on the next line.
        final String resourceName = lookUpFormattingPolicy(aLocale, aModule);
        final InputStream inputStream =
                FormattingPolicy.class.getClassLoader().getResourceAsStream(resourceName);
        // Only the root module reports the chosen class-path file name; any other module reports
        // the default message, even when a locale-specific class-path file was found.
        if (ModuleName.ROOT_NAME.equals(aModule.getModuleName())) {
            aModule.getCompiler()
                    .addMessage(
                            CompilationMessages.get_GeneralInfo_Module_FrontEndFormattingPolicy_File(
                                    Severity.INFO, aLocale, resourceName));
        } else {
            aModule.getCompiler()
                    .addMessage(
                            CompilationMessages
                                    .get_GeneralInfo_Module_FrontEndFormattingPolicy_Default(
                                            Severity.INFO, aLocale));
        }
        // The original locale is applied to the formats here, even when the file came from a wider
        // fallback such as fr for fr_CA.
        return loadFormattingPolicy(aModule, aLocale, inputStream, resourceName);
    }

    private static FormattingPolicy loadFormattingPolicyFromModule(
            Locale aLocale, com.daldador.base.repository.Module aModule) {
        final String filePath =
                OResourceTypes.InternalProperties.getResourcePathInModule(
                        aLocale, "frontEndFormattingPolicy.xml");
        // A resource that is listed but yields a null stream falls through to the widening steps
        // below, like a missing one.
        if (aModule.getInternalResourcesRepository().isResourceExisting(filePath)) {
            final InputStream inputStream =
                    aModule.getInternalResourcesRepository()
                            .getResourceInputStreamOrNull(filePath);
            if (inputStream != null) {
                aModule.getCompiler()
                        .addMessage(
                                CompilationMessages
                                        .get_GeneralInfo_Module_FrontEndFormattingPolicy_File(
                                                Severity.INFO, aLocale, filePath));
                // On parse failure this returns null without trying wider locales, which leaves
                // the class-path search to the caller.
                return loadFormattingPolicy(aModule, aLocale, inputStream, filePath);
            }
        }
        // Fallback chain, for example fr_CA_X, then fr_CA, then fr, then null. In this search the
        // widened locale, not the original, is the one later applied to the formats.
        if (null != aLocale && StringUtils.isNotEmpty(aLocale.getVariant())) {
            return loadFormattingPolicyFromModule(
                    new Locale(aLocale.getLanguage(), aLocale.getCountry()), aModule);
        }
        if (null != aLocale && StringUtils.isNotEmpty(aLocale.getCountry())) {
            return loadFormattingPolicyFromModule(new Locale(aLocale.getLanguage()), aModule);
        }
        // The null locale has just been tried as the last step, so the recursion stops here.
        if (null == aLocale) {
            return null;
        }
        return loadFormattingPolicyFromModule(null, aModule);
    }

    private static String lookUpFormattingPolicy(
            Locale aLocale, com.daldador.base.repository.Module aModule) {
        final String resourceName = getResourceName(aLocale);
        final InputStream inputStream =
                FormattingPolicy.class.getClassLoader().getResourceAsStream(resourceName);
        if (inputStream != null) {
            try {
                inputStream.close();
                return resourceName;
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
        // A missing locale-less class-path file is a hard failure, unlike the module search, which
        // returns null.
        if (aLocale == null) {
            throw new RuntimeException("Cannot load default formatting policy!");
        }
        if (!StringUtils.isEmpty(aLocale.getVariant())) {
            return lookUpFormattingPolicy(new Locale(aLocale.getLanguage(), aLocale.getCountry()), aModule);
        }
        if (!StringUtils.isEmpty(aLocale.getCountry())) {
            return lookUpFormattingPolicy(new Locale(aLocale.getLanguage()), aModule);
        }
        return lookUpFormattingPolicy(null, aModule);
    }

    /**
     * For example, Locale fr_FR gives
     * "com/valbenia/i18n/frontEndFormattingPolicy_fr_FR.xml".
     */
    private static String getResourceName(Locale aLocale) {
        // Locale.toString joins language, country and variant with underscores, so each fallback
        // step yields a shorter suffix, and null selects the suffix-less file.
        if (aLocale == null) {
            return PACKAGE_AS_RESOURCE + "/frontEndFormattingPolicy.xml";
        } else {
            return PACKAGE_AS_RESOURCE + "/frontEndFormattingPolicy_" + aLocale.toString() + ".xml";
        }
    }

    private static FormattingPolicy loadFormattingPolicy(
            com.daldador.base.repository.Module aModule, Locale aLocale, InputStream inputStream, final String filePath) {
        try {
            FormattingPolicy formattingPolicy = new FormattingPolicy();
            FormattingPolicyReader.loadFormattingPolicy(aModule, inputStream, formattingPolicy);
            // All five formats receive the same locale, which may be null when the policy came
            // from the locale-less module file.
            formattingPolicy.getBigDecimalFormat().setLocaleToUse(aLocale);
            formattingPolicy.getIntegerFormat().setLocaleToUse(aLocale);
            formattingPolicy.getDateFormat().setLocaleToUse(aLocale);
            formattingPolicy.getDateTimeFormat().setLocaleToUse(aLocale);
            formattingPolicy.getTimeFormat().setLocaleToUse(aLocale);
            return formattingPolicy;
        } catch (Throwable t) {
            aModule.getCompiler()
                    .addMessage(
                            CompilationMessages
                                    .get_Module_FrontEndFormattingPolicy_LoadingFailure(
                                            t, filePath));
        }
        return null;
    }
}
