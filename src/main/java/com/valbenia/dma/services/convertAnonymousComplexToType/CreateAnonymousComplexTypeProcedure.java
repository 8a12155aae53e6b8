/*
 * Creates a new type record in a data model, inside a procedure context with all privileges and
 * history on. A group-type creation spec decides the record's name, node category and table
 * properties. executeProcedure runs the procedure through a service context and either returns the
 * created type or throws when the procedure fails.
 */
package com.valbenia.dma.services.convertAnonymousComplexToType;

import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.services.createElement.GroupTypeCreationSpec;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ServiceContext;

public final class CreateAnonymousComplexTypeProcedure implements Procedure {

	private final DmpModel dataModel;
	private DmpType createdComplex;
	private final GroupTypeCreationSpec specs;

	public CreateAnonymousComplexTypeProcedure(DmpModel dataModel, GroupTypeCreationSpec specs) {
		this.dataModel = dataModel;
		this.specs = specs;
	}

	@Override
	public void execute(ProcedureContext context) throws Exception {
		context.setAllPrivileges(true);
		context.setHistoryActivation(true);

		// Create dmp type
		createdComplex = DmpFactory.newTypeForCreate(dataModel, context);

		// Set type name unless anonymous or existing
		if(!specs.isAnonymous() && !specs.isAnExistingType()) {
			// Only a spec that is neither anonymous nor an existing type gets a name. For example,
			// an anonymous spec leaves the new type unnamed.
			createdComplex.setTypeName(specs.getNewReusableTypeName());
		}

		// Set node category
		if(specs.isRootCreation()) {
			// A root creation gets the root category; every other spec gets the complex category.
			createdComplex.setNodeCategory(CategoryTypeDefinition.CATEGORY_ROOT);
		} else {
			createdComplex.setNodeCategory(CategoryTypeDefinition.CATEGORY_COMPLEX);
		}

		// Set table for reusable table
		if(specs.isTableCreation() && specs.isANewReusableType()) {
			// Only a table creation that is also a new reusable type gets an empty TableBean. Any
			// other spec leaves the table properties unset.
			createdComplex.setTableProperties(new TableBean());
		}

		// Creates
		createdComplex.createRecord(context);
	}

	/**
	 * A failed result becomes an OperationException carrying the result's exception. On success,
	 * the type read back from the procedure is the one execute created.
	 */
	public static DmpType executeProcedure(ServiceContext context, DmpModel dataModel, GroupTypeCreationSpec specs) throws OperationException {

		// Execute proc
		final CreateAnonymousComplexTypeProcedure proc = new CreateAnonymousComplexTypeProcedure(dataModel, specs);
		final ProcedureResult result = context.execute(proc);

		if (result.hasFailed()) {
			throw OperationException.createError(result.getException());
		}

		return proc.getCreatedComplexType();
	}

	public DmpType getCreatedComplexType() {
		return createdComplex;
	}

}
