/*
 * Reads the optional security-header settings from a repository's data lineage instance and
 * exposes them as six strings for WSDL generation. The static factory returns an object only when
 * the lineage home and instance exist, the security header value is set and all six values are
 * non-null. In every other case it returns null, so callers test for null and never receive
 * partial settings.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.instance.DataLineageHomeSpec;
import com.valbenia.instance.Repository;

import java.net.URI;

final class SpecificSecurityDeclaration
{

    private final String importSecurityHeaderSchemaLocation;
    private final String importSecurityHeaderSchemaTargetNameSpace;
    private final String namespacePrefix;
    private final String messageName;
    private final String rootElementName;
    private final String wsdlPartName;

    /**
     * Each early null return covers one missing level: the home for the lineage branch, then the
     * lineage instance inside it, then the security header value.
     */
    public static SpecificSecurityDeclaration getSpecificSecurityDeclaration(Repository repository)
    {
        AdaptationHome lineageHome =
            repository.lookupHome(DataLineageHomeSpec.BRANCH);
        if (lineageHome == null)
        {
            return null;
        }
        Adaptation lineageInstance =
            lineageHome.findAdaptationOrNull(DataLineageHomeSpec.INSTANCE);
        if (lineageInstance == null)
        {
            return null;
        }
        if (lineageInstance.get(DataLineage_1_0._Lineage_SecurityHeader) == null)
        {
            return null;
        }
        SpecificSecurityDeclaration declaration = new SpecificSecurityDeclaration(lineageInstance);
        if (declaration.isValid())
        {
            return declaration;
        }
        return null;
    }

    private SpecificSecurityDeclaration(Adaptation lineageInstance)
    {
        // The schema location is stored as a URI and kept in its string form; a missing value
        // stays null and makes isValid fail.
        URI schemaURI =
            (URI)lineageInstance
                .get(DataLineage_1_0._Lineage_SecurityHeader_ImportSecurityHeaderSchemaLocation);
        if (schemaURI == null)
        {
            importSecurityHeaderSchemaLocation = null;
        }
        else
        {
            importSecurityHeaderSchemaLocation = schemaURI.toString();
        }
        importSecurityHeaderSchemaTargetNameSpace =
            lineageInstance
                .getString(DataLineage_1_0._Lineage_SecurityHeader_SecurityHeaderTargetNamespace);
        namespacePrefix =
            lineageInstance
                .getString(DataLineage_1_0._Lineage_SecurityHeader_SecurityHeaderNameSpacePrefix);
        messageName =
            lineageInstance.getString(DataLineage_1_0._Lineage_SecurityHeader_WsdlMessageName);
        rootElementName =
            lineageInstance.getString(DataLineage_1_0._Lineage_SecurityHeader_RootElementName);
        wsdlPartName =
            lineageInstance.getString(DataLineage_1_0._Lineage_SecurityHeader_WsdlPartName);
    }

    /**
     * All-or-nothing: a single null among the six fields rejects the whole declaration.
     */
    private boolean isValid()
    {
        if (importSecurityHeaderSchemaLocation == null)
        {
            return false;
        }
        if (importSecurityHeaderSchemaTargetNameSpace == null)
        {
            return false;
        }
        if (namespacePrefix == null)
        {
            return false;
        }
        if (messageName == null)
        {
            return false;
        }
        if (rootElementName == null)
        {
            return false;
        }
        if (wsdlPartName == null)
        {
            return false;
        }
        return true;
    }

    public String getImportSecurityHeaderSchemaLocation()
    {
        return importSecurityHeaderSchemaLocation;
    }

    public String getImportSecurityHeaderSchemaTargetNameSpace()
    {
        return importSecurityHeaderSchemaTargetNameSpace;
    }

    public String getNamespace()
    {
        // Returns the namespace prefix field.
        return namespacePrefix;
    }

    public String getWSDLMessageName()
    {
        return messageName;
    }

    public String getRootElementName()
    {
        return rootElementName;
    }

    public String getWSDLPartName()
    {
        return wsdlPartName;
    }

}
