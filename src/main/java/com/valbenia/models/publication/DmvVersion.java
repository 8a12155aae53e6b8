package com.valbenia.models.publication;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.SchemaVirtualName;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.instance.HomeKey;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.permissions.DatasetPermissions;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Record class for the Versions table in the Data Model Registry
 */
@EBXInternalAPI
public final class DmvVersion extends MdpEntityOnOccurrence
{
    /**
     * Binds this entity to the versions table path; every getter and setter below reads or writes
     * a field of that record through the adapter.
     */
    protected DmvVersion()
    {
        super(DmvPublicationsPaths.DMAVersions._DMAversionsPath);
    }


    /**
     * @return the version key
     */
    public final String getVersionKey()
    {
        return (String) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.versionKeyPath);
    }

    /**
     * @return the version name (user readable)
     */
    public final String getVersionName()
    {
        return (String) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.versionNamePath);
    }

    /**
     * @return the description comment of the version
     */
    public final String getComment()
    {
        return (String) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.descriptionPath);
    }

    /**
     * @return the name of the data model
     */
    public final String getDataModelName()
    {
        return (String) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.dataModelNamePath);
    }

    /**
     * @return the module name of the published data model version (used to find it in the EBX repository).
     */
    public final String getModuleName()
    {
        return (String) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.moduleNamePath);
    }

    /**
     * @return the directory containing xdm files required for this data model (extensions, enumerations ...). Used to store classes for point to point
     *         datamodels and directory location for published datamodels.
     */
    public List<String> getSrcPath()
    {
        // Unchecked cast: the list is whatever was last stored through setSrcPath, and it is null
        // when the field was never set.
        return (List<String>) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.srcPathPath);
    }

    /**
     * @return the name of the original publication this version and publication was built from
     */
    public String getOriginalPublication()
    {
        return (String) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.originalPublicationPath);
    }

    /**
     * @return the XSD content of this version
     */
    public final String getXSDContent()
    {
        return (String) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.xsdContentPath);
    }

    public final void setXSDContent(String xsdContent)
    {
        this.mdpAdapter().setValue(xsdContent, DmvPublicationsPaths.DMAVersions.xsdContentPath);
    }
    /**
     * @return extension toolbars
     */
    public final String getToolbarsContent()
    {
        return (String) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.toolbarsPath);
    }

    /**
     * @return extension services
     */
    public final String getServicesContent()
    {
        return (String) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.servicesPath);
    }
    /**
     * @return entity mappings
     */
    public final String getEntityMappingsContent()
    {
        return (String) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.entityMappingsPath);
    }
    
    public final void setToolbarsContent(String xmlContent)
    {
        this.mdpAdapter().setValue(xmlContent, DmvPublicationsPaths.DMAVersions.toolbarsPath);
    }

    public final void setServicesContent(String xmlContent)
    {
        this.mdpAdapter().setValue(xmlContent, DmvPublicationsPaths.DMAVersions.servicesPath);
    }
    
    public final void setEntityMappingsContent(String xmlContent)
    {
        this.mdpAdapter().setValue(xmlContent, DmvPublicationsPaths.DMAVersions.entityMappingsPath);
    }


    public final void setModuleName(String name)
    {
        this.mdpAdapter().setValue(name, DmvPublicationsPaths.DMAVersions.moduleNamePath);
    }

    public final void setSrcPath(List<String> srcPath)
    {
        this.mdpAdapter().setValue(srcPath, DmvPublicationsPaths.DMAVersions.srcPathPath);
    }

    /**
     * @param key the version key to set
     */
    public final void setVersionKey(String key)
    {
        this.mdpAdapter().setValue(key, DmvPublicationsPaths.DMAVersions.versionKeyPath);
    }

    /**
     * @param versionName the name to set
     */
    public final void setVersionName(String versionName)
    {
        this.mdpAdapter().setValue(versionName, DmvPublicationsPaths.DMAVersions.versionNamePath);
    }

    public final void setComments(String comments)
    {
        this.mdpAdapter().setValue(comments, DmvPublicationsPaths.DMAVersions.descriptionPath);
    }

    public final void setDataModelName(String dataModelName)
    {
        this.mdpAdapter().setValue(dataModelName, DmvPublicationsPaths.DMAVersions.dataModelNamePath);
    }

    /**
     * @param publicationName the name of the original publication (set for publications and publication version)
     */
    public final void setOriginalPublication(String publicationName)
    {
        this.mdpAdapter().setValue(publicationName, DmvPublicationsPaths.DMAVersions.originalPublicationPath);
    }

    /**
     * @return true if it's the current (last) valid version
     */
    public final boolean isCurrentVersion()
    {
        Boolean value = (Boolean) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.isCurrentVersionPath);
        // A missing flag counts as not current, so records created without this field are never
        // treated as the current version.
        if (value == null)
        {
            return false;
        }
        return value.booleanValue();
    }
    
    /**
     * Sets the current version value of this version
     * @param isCurrentVersion true if this version is the current version
     */
    public final void setAsCurrentVersion(boolean isCurrentVersion)
    {
        this.mdpAdapter().setValue(isCurrentVersion, DmvPublicationsPaths.DMAVersions.isCurrentVersionPath);
    }

    /**
     * @return true for data model snapshots, false for data model active
     */
    public final boolean isSnapshot()
    {
        String homeId = (String) this.mdpAdapter().get(DmvPublicationsPaths.DMAVersions.versionKeyPath);
        // A record without a version key is never a snapshot. Otherwise the parsed home key
        // decides: a key naming a version is a snapshot, and anything else is the active data
        // model.
        if (homeId == null)
        {
            return false;
        }
        HomeKey homeKey = HomeKey.parse(homeId);
        return homeKey.isVersion();
    }

    /**
     * @return the home of the published version or null
     */
    public final AdaptationHome getVersionHomeOrNull()
    {
        // Returns null when the repository has no home for the stored key.
        return this.mdpAdapter().getHome().getRepository().lookupHome(HomeKey.parse(this.getVersionKey()));
    }

    /**
     * Updates the mdp adapter.
     */
    public final void doUpdate(Session aSession) throws OperationException
    {
        MdpUpdateRecordEntity updateProcedure = new MdpUpdateRecordEntity(this);
        // The update always runs on the publications branch, which is created if absent, under the
        // caller's session, so that session's permissions apply. A failed procedure is rethrown as
        // its OperationException.
        ProgrammaticService ps = ProgrammaticService.createForSession(aSession, DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(this.mdpAdapter().getHome().getRepository()));
        ProcedureResult execute = ps.execute(updateProcedure);
        if (execute.hasFailed())
        {
            throw execute.getException();
        }
    }

    /**
     * Returns true if requestor can access the current or a snapshot version of this data model version.
     * 
     * @param datasetPermissions the permissions on this table
     */
    public final boolean isDataModelVersionViewAllowed(DatasetPermissions datasetPermissions)
    {
        // Only hidden access denies viewing; read-only access still allows it.
        return !datasetPermissions.access().isHidden();
    }

    /**
     * @return the publications of this version
     */
    public final List<DmvPublication> getPublicationsOfVersion()
    {
        List<DmvPublication> publications = new ArrayList<>();
        Adaptation version = this.mdpAdapter().getAdaptation();
        // The publications come from the selection link declared on the schema node, not from a
        // query built here. The result must be closed, hence the finally block.
        TNode selectionNode = (TNode) version.getSchemaNode().getNode(DmvPublicationsPaths.DMAVersions.linkToPublicationsPath);
        SncCfSelectFunction selector = selectionNode.getSelector();
        RequestResult result = selector.getSelectionResult(version);
        try
        {
            for (Adaptation pub; (pub = result.nextAdaptation()) != null;)
            {
                publications.add(DmvDataModelsFactory.newPublicationForRead(pub));
            }
        }
        finally
        {
            result.close();
        }
        return publications;
    }

    public final List<DmvExtension> getExtensions()
    {
        Adaptation record = this.mdpAdapter().getAdaptation();
        TNode extensionsNode = (TNode) record.getSchemaNode().getNode(DmvPublicationsPaths.DMAVersions.extensionsPath);
        List<DmvExtension> extensions = new ArrayList<>();
        // The association result is closed by try-with-resources even if building a read entity
        // throws.
        try (RequestResult associationResult = extensionsNode.getAssociationLink().getAssociationResult(record))
        {
            for (Adaptation extension; (extension = associationResult.nextAdaptation()) != null;)
            {
                extensions.add(DmvDataModelsFactory.newExtensionForRead(extension));
            }
        }
        return extensions;
    }

    /**
     * @return the extension for the key or null
     */
    public final DmvExtension getExtension(DataModelExtensionKey anExtension)
    {
        AdaptationTable versionTable = this.mdpAdapter().getTable();
        PrimaryKey primaryKey = versionTable.computePrimaryKey(this.mdpAdapter().getAdaptation());
        AdaptationTable extensionsTable = versionTable.getContainerAdaptation().getTable(DmvPublicationsPaths.DMAExtensions._extensionsPath);
        // Extension records refer to their version by the formatted primary key string. The filter
        // must compare against that same form, which is also used when extensions are created and
        // by the delete trigger.
        XPathAtomicPredicate versionCriterion = XPathPredicateFactory.createEqual(extensionsTable.getTableNode().getNode(DmvPublicationsPaths.DMAExtensions.datamodelVersionPath), primaryKey.format());
        XPathAtomicPredicate extensionKeyCriterion = XPathPredicateFactory.createEqual(extensionsTable.getTableNode().getNode(DmvPublicationsPaths.DMAExtensions.namePath), anExtension.format());
        XPathPredicateFilter predicate = XPathPredicateFactory.createAnd(versionCriterion, extensionKeyCriterion);

        RequestResult result = extensionsTable.createRequestResult(predicate.toXPathExpression());
        try
        {
            // If several extensions share this version and name, only the first returned is used.
            Adaptation extension = result.nextAdaptation();
            if (extension == null)
            {
                return null;
            }
            return DmvDataModelsFactory.newExtensionForRead(extension);
        }
        finally
        {
            result.close();
        }
    }

    public final void feedWithSchemaContent(SchemaVirtualName aSchema, String aModuleName, List<String> locationsForClasses, ProcedureContext aContext) throws OperationException
    {
        this.setModuleName(aModuleName);
        this.setSrcPath(locationsForClasses);
        StringBuilder modelContent = aSchema.getModelContent();
        StringBuilder toolbarsContent = aSchema.getToolbarsContent();
        StringBuilder servicesContent = aSchema.getServicesContent();
        StringBuilder entityMappingsContent = aSchema.getEntityMappingsContent();

        // A null model content leaves the stored XSD untouched. Toolbars, services and entity
        // mappings are instead cleared when absent.
        if (modelContent != null)
        {
            this.setXSDContent(modelContent.toString());
        }
        if (toolbarsContent != null)
        {
            this.setToolbarsContent(toolbarsContent.toString());
        }
        else
        {
            // always erase toolbars in the repository in case it has been deleted
            this.setToolbarsContent(null);
        }
        if (servicesContent != null)
        {
            this.setServicesContent(servicesContent.toString());
        }
        else
        {
            // always erase services in the repository in case it has been deleted
            this.setServicesContent(null);
        }
        if (entityMappingsContent != null)
        {
            this.setEntityMappingsContent(entityMappingsContent.toString());
        }
        else
        {
            // always erase entity mappings in the repository in case it has been deleted
            this.setEntityMappingsContent(null);
        }
        // delete previous extensions
        List<DmvExtension> extensions = this.getExtensions();
        // All existing extensions are deleted before the schema's ones are recreated. Afterwards
        // the stored set matches the schema exactly, and extensions removed from the schema do not
        // survive.
        for (DmvExtension dmvExtension : extensions)
        {
            aContext.doDelete(dmvExtension.mdpAdapter().getAdaptation().getAdaptationName(), false);
        }

        DmvDataModels publications = DmvDataModelsFactory.newDataModelsPublicationsForRead(aContext.getAdaptationHome().getRepository());

        // Formatted below into the string each new extension stores as its version reference.
        PrimaryKey versionPK = this.mdpAdapter().getAdaptation().getOccurrencePrimaryKey();

        Map<DataModelExtensionKey, StringBuilder> schemaExtensions = aSchema.getExtensions();
        for (Map.Entry<DataModelExtensionKey, StringBuilder> entry : schemaExtensions.entrySet())
        {
            // Each schema extension becomes a new root record in the extensions table, created
            // inside the caller's procedure context. An empty map leaves the version with no
            // extensions.
            DmvExtension dmvExtension = DmvDataModelsFactory.newExtensionForCreate(publications, aContext.getSession());
            dmvExtension.setVersion(versionPK.format());
            dmvExtension.setName(entry.getKey().format());
            dmvExtension.setXMLContent(entry.getValue().toString());

            dmvExtension.mdpAdapter().doCreateRoot(aContext);
        }
    }

    public final Date getTimeOfLastModification()
    {
        return this.mdpAdapter().getAdaptation().getTimeOfLastModification();
    }
}
