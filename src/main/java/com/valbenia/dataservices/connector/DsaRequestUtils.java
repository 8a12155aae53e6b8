/*
 * Static helpers that resolve a home (dataspace or snapshot) and a dataset from an HTTP request.
 * The values come either from path info segments or from the branch, version and instance query
 * parameters. The isParametersByPathInfo flag picks the source and should be the same for both
 * lookups. getAdaptation looks the dataset up inside the home it is given, which getHome can
 * supply. Every missing or unknown value is reported as an IllegalArgumentException whose message
 * names what was required or not found.
 */
package com.valbenia.dataservices.connector;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.dataservices.util.wsdl.WSDLGeneratorHelper;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;

import javax.servlet.http.HttpServletRequest;

/**
 * Allow to extract information from the HTTP request.
 */
public final class DsaRequestUtils
{

    /**
     * Private constructor: the class only holds static helpers.
     */
    private DsaRequestUtils()
    {
        // nothing to do
    }

    protected static Adaptation getAdaptation(
            final HttpServletRequest aRequest,
            final Repository aRepository,
            final boolean isParametersByPathInfo,
            final AdaptationHome aHome)
            throws IllegalArgumentException
    {
        // Throws before any lookup if the dataset name is absent or empty.
        final String instance = getInstanceOrThrow(aRequest, isParametersByPathInfo);
        // The request value is taken as the dataset's persistent name.
        final AdaptationName adaptationName = AdaptationReference.forPersistentName(instance);
        final Adaptation ada = aHome.findAdaptationOrNull(adaptationName);
        if (ada == null)
        {
            throw new IllegalArgumentException("dataset [" + instance + "] not found.");
        }
        // Runs the WSDL generator's consistency check on the found dataset before returning it.
        WSDLGeneratorHelper.checkConsistency(ada);
        return ada;
    }

    private static String getBranch(
            final HttpServletRequest aRequest)
    {
        return aRequest.getParameter("branch");
    }

    protected static AdaptationHome getHome(
            final HttpServletRequest aRequest,
            final Repository aRepository,
            final boolean isParametersByPathInfo)
            throws IllegalArgumentException
    {
        AdaptationHome home;
        // Path info mode: a single segment names the home, and it may be either a dataspace or a
        // snapshot.
        if (isParametersByPathInfo)
        {
            final String homePathInfo = getHomeFromPathInfo(aRequest);
            final boolean homeDefined = StringUtils.isNotEmpty(homePathInfo);
            if (!homeDefined)
            {
                throw new IllegalArgumentException(
                        "dataspace or snapshot must be defined by path info.");
            }
            // The segment is tried first as a branch (dataspace) name and only then as a version
            // (snapshot) name, so when both exist with the same name the dataspace wins.
            HomeKey key = HomeKey.forBranchName(homePathInfo);
            home = aRepository.lookupHome(key);
            if (home == null)
            {
                // *** null indicates that home is not found
                key = HomeKey.forVersionName(homePathInfo);
                home = aRepository.lookupHome(key);
            }
            if (home == null)
            {
                throw new IllegalArgumentException(
                        "dataspace or snapshot [" + homePathInfo + "] not found.");
            }
        }
        else
        {
            final String branch = getBranch(aRequest);
            final String version = getVersion(aRequest);
            final boolean branchDefined = StringUtils.isNotEmpty(branch);
            final boolean versionDefined = StringUtils.isNotEmpty(version);
            // Exactly one of branch and version must be non-empty; for example branch=X together
            // with version=Y is rejected just like a request carrying neither.
            if ((!branchDefined && !versionDefined) || (branchDefined && versionDefined))
            {
                throw new IllegalArgumentException("branch or version parameter is required.");
            }
            HomeKey key;
            if (branchDefined)
            {
                key = HomeKey.forBranchName(branch);
            }
            else
            {
                key = HomeKey.forVersionName(version);
            }
            home = aRepository.lookupHome(key);
            if (home == null)
            {
                // The message is built from the key's display string in the log locale.
                throw new IllegalArgumentException(
                        key.toDisplayString(VM.getLocalization().getLocaleForLog()) + " not found.");
            }
        }
        return home;
    }

    private static String getHomeFromPathInfo(
            final HttpServletRequest aRequest)
    {
        // The home name is the path info segment at index 1 and the dataset name the one at index
        // 2 (see getInstanceFromPathInfo).
        return WSDLConnector.getFromPathInfo(aRequest, 1);
    }

    private static String getInstanceFromPathInfo(
            final HttpServletRequest aRequest)
    {
        return WSDLConnector.getFromPathInfo(aRequest, 2);
    }

    protected static String getInstanceOrThrow(
            final HttpServletRequest aRequest,
            final boolean isParametersByPathInfo)
            throws IllegalArgumentException
    {
        String instance;
        if (isParametersByPathInfo)
        {
            instance = getInstanceFromPathInfo(aRequest);
        }
        else
        {
            instance = aRequest.getParameter("instance");
        }
        // Null and empty are both treated as absent.
        final boolean instanceDefined = StringUtils.isNotEmpty(instance);
        if (instanceDefined)
        {
            return instance;
        }
        // *** else
        if (isParametersByPathInfo)
        {
            // The message differs by mode, so the caller learns whether a path segment or the
            // instance parameter was expected.
            throw new IllegalArgumentException("dataset is required by using path info.");
        }
        // *** else
        throw new IllegalArgumentException("instance parameter is required.");
    }

    private static String getVersion(
            final HttpServletRequest aRequest)
    {
        return aRequest.getParameter("version");
    }

}
