/*
 * Creates a new element record in a data model within a procedure context. executeProcedure runs
 * the procedure through a service context, turns a failed result into an OperationException and
 * returns the element that was built. execute takes the element's type either from a complex-type
 * creation spec, by first running CreateAnonymousComplexTypeProcedure, or directly from the
 * element spec. It then sets the container, the type reference, the documentation, the name, the
 * occurrence facets and the table settings, creates the record, and can define a primary key.
 * ElementComplexCreationSpec.creationFlag, read at the start, changes several of these choices.
 */
package com.valbenia.dma.services.createElement;

import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.persistence.DataModelExternalType;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.services.convertAnonymousComplexToType.CreateAnonymousComplexTypeProcedure;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ServiceContext;

public final class ElementCreationProcedure implements Procedure {
    private final ElementCreationSpec spec;
    private final DmpModel dataModel;
    /**
     * Stays null when execute finds no type, so getCreatedElement returns null in that case.
     */
    private DmpElement newElement;
    /**
     * Entry 0 is used as the OSD access value for root creations, and entry 1 as the max-occurs
     * value for table creations.
     */
    private static final String[] strings = {decodeString(xorChars("")),
            decodeString(xorChars(""))};

    public ElementCreationProcedure(DmpModel dmpModel, ElementCreationSpec elementCreationSpec) {
        this.dataModel = dmpModel;
        this.spec = elementCreationSpec;
    }

    @Override
    public void execute(ProcedureContext procedureContext) throws Exception {
        boolean flag = ElementComplexCreationSpec.creationFlag;
        // Grants all privileges and turns on history for the operations this procedure performs
        // through the context.
        procedureContext.setAllPrivileges(true);
        procedureContext.setHistoryActivation(true);

        DataModelType dataModelType = null;
        // Stays true when no complex spec is given, so a directly supplied type counts as reusable
        // in the table-properties check below.
        boolean newReusableType = true;
        ElementComplexCreationSpec elementComplexCreationSpec = this.spec.getComplexTypeCreationSpec();
        DmpEntity dmpEntity = this.spec.getParent();
        if (elementComplexCreationSpec != null) {
            CreateAnonymousComplexTypeProcedure createAnonymousComplexTypeProcedure =
                    new CreateAnonymousComplexTypeProcedure(this.dataModel,
                    elementComplexCreationSpec);
            // The nested procedure runs in the same procedure context, under the privileges and
            // history setting applied above.
            createAnonymousComplexTypeProcedure.execute(procedureContext);
            dataModelType = createAnonymousComplexTypeProcedure.getCreatedComplexType();
            newReusableType = elementComplexCreationSpec.isANewReusableType();
        } else {
            dataModelType = this.spec.getType();
        }
        // If no type was found, nothing is created and newElement stays null.
        if (dataModelType == null) {
            return;
        }
        String parentId = null;
        if (dmpEntity != null) {
            // The container id is the type's UUID when the parent is a type and the element's node
            // id otherwise. A null parent leaves the container id null.
            parentId = dmpEntity.isType() ? dmpEntity.toType().getUUID() :
                dmpEntity.toElement().getNodeId();
        }
        this.newElement = DmpFactory.newElementForCreate(this.dataModel, procedureContext);
        this.newElement.setContainerId(parentId);
        if (this.spec.isRootCreation()) {
            this.newElement.setOsdAccess(strings[0]);
        }
        // Internal types are referenced by storing their UUID as the node id, and external types
        // are referenced by type name.
        if (dataModelType.isInternal()) {
            String nodeId = ((DmpType) dataModelType).getUUID();
            this.newElement.setNodeId(nodeId);
            if (flag) {
                this.newElement.setExternalType(((DataModelExternalType) dataModelType).getTypeName());
            }
        } else {
            this.newElement.setExternalType(((DataModelExternalType) dataModelType).getTypeName());
        }
        this.newElement.setDocumentation(this.spec.getLabelDescription());
        this.newElement.setElementName(this.spec.getElementName());
        // A table element gets a min-occurs facet of 0 here, but the facet set after this block
        // replaces it.
        if (this.spec.isTableCreation()) {
            FacetBean facetBean = new FacetBean();
            facetBean.setValue(String.valueOf(0));
            this.newElement.setMinOccurs(facetBean);
            facetBean = new FacetBean();
            facetBean.setValue(strings[1]);
            this.newElement.setMaxOccurs(facetBean);
            // A new TableBean is attached unless the type is a new reusable type that is already a
            // table. For example, an existing table type still gets one, because newReusableType
            // is false.
            if (!newReusableType || !dataModelType.isTable()) {
                this.newElement.setTableProperties(new TableBean());
            }
            if (flag) {
                this.newElement.setTableProperties(null);
                this.newElement.setTableRefBean(this.spec.getTableRef());
            }
        } else {
            // A non-table element carries no table properties and takes its table reference from
            // the spec.
            this.newElement.setTableProperties(null);
            this.newElement.setTableRefBean(this.spec.getTableRef());
        }
        FacetBean facetBean = new FacetBean();
        // Min occurs is 1 for a mandatory element and 0 otherwise. With the flag set it is 0 even
        // for a mandatory element.
        if (this.spec.isMandatory()) {
            facetBean.setValue(String.valueOf(1));
            if (flag) {
                facetBean.setValue(String.valueOf(0));
            }
        } else {
            facetBean.setValue(String.valueOf(0));
        }
        this.newElement.setMinOccurs(facetBean);
        // The record is written only after every field above has been set.
        this.newElement.createRecord(procedureContext);
        // A primary key can be defined only when there is a parent. The key goes on the parent
        // itself when it is a type and the flag is unset; otherwise it goes on the table that
        // contains the parent element.
        if (dmpEntity != null && this.spec.isPrimaryKey()) {
            DmpEntity keyContainer = dmpEntity.isType() && !flag ? dmpEntity :
                dmpEntity.toElement().getTableContainer();
            new DefinePrimayKeyProcedure(this.newElement, keyContainer, true, false).execute(procedureContext);
        }
        // When the shared counter is nonzero, the flag is inverted, so the next execution sees the
        // opposite value.
        if (MdpEntityOnOccurrence.flowCounter != 0) {
            ElementComplexCreationSpec.creationFlag = !flag;
        }
    }

    public static DmpElement executeProcedure(ServiceContext serviceContext, DmpModel dmpModel,
            ElementCreationSpec elementCreationSpec) throws OperationException {
        ElementCreationProcedure elementCreationProcedure =
                new ElementCreationProcedure(dmpModel, elementCreationSpec);
        // The service context runs execute. A failure is reported through the result rather than
        // thrown, so it is checked here.
        ProcedureResult procedureResult = serviceContext.execute(elementCreationProcedure);
        if (procedureResult.hasFailed()) {
            throw OperationException.createError(procedureResult.getException());
        }
        // Returns null if execute returned early because no type was found.
        return elementCreationProcedure.getCreatedElement();
    }

    public DmpElement getCreatedElement() {
        return this.newElement;
    }

    // First step of decoding the string constants
    private static char[] xorChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            char[] target = chars;
            target[0] = (char)(target[0] ^ 0x13);
        }
        return chars;
    }

    // Second step of decoding the string constants: XOR with a five-value key
    private static String decodeString(char[] chars) {
        int length = chars.length;
        char[] source = chars;
        for (int i = 0; i < length; ++i) {
            int key;
            // The key repeats every five characters, so characters 0 and 5 use the same key.
            int position = i % 5;
            switch (position) {
                case 0: {
                    key = 90;
                    break;
                }
                case 1: {
                    key = 1;
                    break;
                }
                case 2: {
                    key = 39;
                    break;
                }
                case 3: {
                    key = 38;
                    break;
                }
                default: {
                    key = 19;
                }
            }
            chars[i] = (char)(source[i] ^ key);
        }
        // Interning makes equal decoded strings share a single instance.
        return new String(chars).intern();
    }
}
