/*
 * Models one dependency of a schema on a container dataset named by a constraint, with the
 * container optionally placed in another dataspace given by a home key. Both check methods follow
 * the same path: resolve the container dataspace (the caller's own when no home key is set), look
 * up the container dataset, compare its schema name with the linked schema, and then call the
 * schema's own inter-instance link check with the shared visited-schemas map.
 * hasInterInstanceLinkError gives only a yes or no answer. checkInterInstanceLink returns a
 * validation result holding one item for the first failure it meets. addConstraintErrorMessage
 * attaches an error to a dependent schema compiler.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemSubjectForSchemaWithTNode;
import com.daldador.base.validation.ValidationResultImpl;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.Map;
import java.util.Set;

final class SchemaUseLink {

    private final Schema             schema;
    /**
     * Null means the container dataset is looked up in the dataspace passed to the check methods.
     * Otherwise this key names the dataspace to resolve through the repository.
     */
    private final HomeKey            containerHomeKey;
    private final AdaptationReference containerReference;
    private final ConstraintHolder   constraint;

    /**
     * Only stores its arguments. The home key may be null, and the container reference is checked
     * for null only later, when a check method runs.
     */
    protected SchemaUseLink(HomeKey aCompilationHomeOrNull,
                            AdaptationReference aContainerReference,
                            Schema aSchema,
                            ConstraintHolder aConstraint) {
        containerHomeKey = aCompilationHomeOrNull;
        containerReference = aContainerReference;
        schema = aSchema;
        constraint = aConstraint;
    }

    protected Schema getSchema() {
        return schema;
    }
    protected HomeKey getTargetCompilationHome() {
        return containerHomeKey;
    }
    protected AdaptationReference getContainerReference() {
        return containerReference;
    }

    /**
     * Picks the message from the state of the used schema's compiler. If its only errors come from
     * inter-instance links, the message says the container exists but has errors, and it names the
     * dataspace when a home key is set. Otherwise a plain-text error names the container and the
     * schema's canonical unique name. Either message is attached to the constraint's node on the
     * dependent compiler.
     */
    protected void addConstraintErrorMessage(SchemaCompiler aDependentSchemaCompiler) {
        SchemaCompiler schemaCompiler=schema.getSchemaCompiler();
        ConstraintKey constraintKey=constraint.getConstraintKey();
        TNode node = constraintKey.getNode();
        HomeKey containerHome=containerHomeKey;
        UserMessage msg;
        if (schemaCompiler.hasErrorsOnlyBecauseOfInterInstanceLinks()==true) {
            if (containerHome==null) {
              msg=CompilationMessages.get_InterInstanceLink_Schema_Container_ExistButHasErrors(Severity.ERROR,containerReference.getStringName());
            } else {
              msg=CompilationMessages.get_InterInstanceLink_Schema_ContainerInHome_ExistButHasErrors(Severity.ERROR,containerReference.getStringName(),containerHome.getName());
            }
        } else {
            msg=UserMessage.createError("The schema used by the instance '"+containerReference.getStringName()+"' has errors (the schema is: "+schema.getCanonicalUniqueName()+").");
        }
        aDependentSchemaCompiler.addErrorMessageDueToInterInstanceLink(constraint,node,msg);
    }

    /**
     * Returns true at the first step that fails: the container dataspace is missing or closed, the
     * dataset is missing, or the dataset uses another schema. Only when all of these pass does the
     * answer come from the schema's own check, which receives the container dataspace and the
     * visited map.
     */
    protected boolean hasInterInstanceLinkError(DspDataspace aHome, Map<HomeKey, Set<SchemaName>> visitedSchemas) {

        ConstraintKey constraintKey=constraint.getConstraintKey();
        // This method rejects a missing container reference before any lookup.
        // checkInterInstanceLink tests it only after the dataspace resolves.
        if (containerReference==null) {
            throw new IllegalStateException("Constraint ["+constraintKey+"] does not define a container.");
        }

        DspDataspace containerHome;
        // With no home key the caller's dataspace is used, and whether it is open is not tested.
        if (containerHomeKey==null) {
            containerHome=aHome;
        } else {
            containerHome=lookupTargetDataSpaceForInterHomeLink(aHome);
            if (containerHome==null) {
                return true;
            }
            if (containerHome.isOpen()==false) {
                return true;
            }
        }

        DstDataset targetInstance=lookupTargetDataSetForInterInstanceLink(containerHome,containerReference);
        if (targetInstance==null) {
            return true;
        }

        SchemaName currentSchemaName=schema.getSchemaName();
        SchemaName containerSchemaName=targetInstance.getSchemaName();
        if (currentSchemaName.isSameAs(containerSchemaName)==false) {
            return true;
        }

        // The visited map is handed down unchanged to the schema's check.
        return schema.hasErrorsBecauseOfInterInstanceLinks(containerHome,visitedSchemas);
    }

    /**
     * Runs the same steps as hasInterInstanceLinkError, but records the first failure as one error
     * item. That item's subject is the schema name together with the constraint's node. An empty
     * result means the link holds.
     */
    protected ValidationResultImpl checkInterInstanceLink(DspDataspace aHome, Map<HomeKey, Set<SchemaName>> visitedSchemas) {

        ValidationResultImpl result=new ValidationResultImpl();
        ConstraintKey constraintKey=constraint.getConstraintKey();
        TNode node = constraintKey.getNode();
        UserMessage errorMessage=null;

        DspDataspace containerHome;
        if (containerHomeKey==null) {
            containerHome=aHome;
        } else {
            containerHome=lookupTargetDataSpaceForInterHomeLink(aHome);
            // A missing or closed dataspace returns at once, because no dataset can be looked up
            // without one.
            if (containerHome==null) {
              errorMessage=CompilationMessages.get_InterInstanceLink_Schema_ContainerHome_NotExist(Severity.ERROR,containerHomeKey.getName());
            } else if (containerHome.isOpen()==false) {
              errorMessage=CompilationMessages.get_InterInstanceLink_Schema_ContainerHome_Closed(Severity.ERROR,containerHomeKey.getName());
            }
            if (errorMessage!=null) {
                ValidationReportItemSubject subject=new ValidationItemSubjectForSchemaWithTNode(schema.getSchemaName(),node);
                result.addItem(new ValidationItem(subject,errorMessage));
                return result;
            }
        }

        // Reached only once a dataspace is available, so a dataspace failure is reported even for
        // a constraint that has no container.
        if (containerReference==null) {
            throw new IllegalStateException("Constraint ["+constraintKey+"] does not define a container.");
        }

        DstDataset targetInstance=lookupTargetDataSetForInterInstanceLink(containerHome,containerReference);
        if (targetInstance==null) {
            // The message names the dataspace only when the link goes through a home key.
            if (containerHomeKey==null) {
                errorMessage=CompilationMessages.get_InterInstanceLink_Schema_Container_NotExist(Severity.ERROR,containerReference.getStringName());
            } else {
                errorMessage=CompilationMessages.get_InterInstanceLink_Schema_ContainerInHome_NotExist(Severity.ERROR,containerReference.getStringName(),containerHomeKey.getName());
            }

        } else {
            SchemaName currentSchemaName=schema.getSchemaName();
            SchemaName containerSchemaName=targetInstance.getSchemaName();
            if (currentSchemaName.isSameAs(containerSchemaName)==false) {
                errorMessage=CompilationMessages.get_InterInstanceLink_Schema_Container_ExistButUseAnotherSchema(Severity.ERROR,containerReference.getStringName(),currentSchemaName,containerSchemaName);
            } else {
                // The recursive check runs only when the dataset exists and uses the same schema.
                // When the schemas differ, the mismatch is reported instead of any deeper errors.
                if (schema.hasErrorsBecauseOfInterInstanceLinks(containerHome,visitedSchemas)==true) {
                    errorMessage=CompilationMessages.get_InterInstanceLink_Schema_ContainerInHome_ExistButHasErrors(Severity.ERROR,containerReference.getStringName(),aHome.getKey().getName());
                }
            }
        }

        if (errorMessage!=null) {
            ValidationReportItemSubject subject=new ValidationItemSubjectForSchemaWithTNode(schema.getSchemaName(),node);
            result.addItem(new ValidationItem(subject,errorMessage));
        }

        return result;
    }

    /**
     * Chooses the repository that resolves the home key. An archive-source repository hands over
     * to the repository of its import target dataspace, and a virtual repository hands over to the
     * repository it wraps. Any other repository resolves the key itself. Callers treat a null
     * result as a dataspace that does not exist.
     */
    private DspDataspace lookupTargetDataSpaceForInterHomeLink(DspDataspace aHome) {
        CfRepository cfRepository=aHome.getRepository();
        if (cfRepository.isArchiveSource()) {
            DspDataspace aContainerHome=cfRepository.getTargetHomeForImport();
            return aContainerHome.getRepository().lookupHome(containerHomeKey);
        } else if (cfRepository.isVirtual()) {
            return CfpVirtualRepositoryHelper.getWrappedRepository(cfRepository).lookupHome(containerHomeKey);
        }
        return cfRepository.lookupHome(containerHomeKey);
    }

    /**
     * Looks in the given dataspace first. If nothing is found there and the repository is an
     * archive source, it looks again in the import target dataspace. A null result means the
     * dataset was found in neither place.
     */
    private DstDataset lookupTargetDataSetForInterInstanceLink(DspDataspace aHome, AdaptationReference aContainerReference) {
        DstDataset targetInstance=aHome.lookupDataset(aContainerReference);
        if (targetInstance!=null) {
            return targetInstance;
        }
        CfRepository cfRepository=aHome.getRepository();
        if (cfRepository.isArchiveSource()) {
            DspDataspace aContainerHome=cfRepository.getTargetHomeForImport();
            return aContainerHome.lookupDataset(aContainerReference);
        }
        return null;
    }

    /**
     * Compares the schema, the home key (null matches only null) and the constraint holder.
     */
    @Override
    public boolean equals(Object x) {
        if (x==this) {
            return true;
        }
        if (x==null) {
            return false;
        }
        if ((x instanceof SchemaUseLink)==false) {
            return false;
        }
        SchemaUseLink otherLink=(SchemaUseLink)x;
        if (schema.equals(otherLink.schema)==false) {
            return false;
        }

        if (containerHomeKey==null) {
            if (otherLink.containerHomeKey!=null) {
                return false;
            }
        } else if (containerHomeKey.equals(otherLink.containerHomeKey)==false) {
            return false;
        }

        return constraint.equals(otherLink.constraint);
    }

    public ConstraintHolder getConstraintHolder() {
    	return constraint;
    }

    /**
     * Sums the hash codes of the fields, using 0 for a null home key or a null container
     * reference.
     */
    @Override
    public int hashCode() {
        return schema.hashCode()
        + ((containerHomeKey == null) ? 0 : containerHomeKey.hashCode())
        + ((containerReference == null) ? 0 : containerReference.hashCode())
        + constraint.hashCode();
    }
    
    
}
