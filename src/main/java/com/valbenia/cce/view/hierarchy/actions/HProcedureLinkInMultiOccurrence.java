/*
 * A Procedure that gives child members an extra parent where the link is a multi-occurrence list
 * field on the child record. For each child, execute has attach read that field from an update
 * context, add the new parent record's formatted primary key if missing, check the field's max
 * occurrences and return the context, which is then written to the child's record. History is
 * switched on before any change. Fields hold the children to link and the parent they are linked
 * to.
 */
package com.valbenia.cce.view.hierarchy.actions;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.List;

final class HProcedureLinkInMultiOccurrence implements Procedure {

    private final List<HMember>         childMembers;
    private final HMember         newParentMember;

    HProcedureLinkInMultiOccurrence(
    		final List<HMember> childMembers,
            final HMember newParentMember) {
        super();
        this.childMembers = childMembers;
        this.newParentMember = newParentMember;
    }

    @Override
    public void execute(final ProcedureContext procedureContext) throws Exception {
        // Turned on before the loop so that every modification below is recorded in history.
        procedureContext.setHistoryActivation(true);
        for (final HMember childMember : this.childMembers) {
            final ValueContextForUpdate vc = attach(procedureContext, childMember);
            procedureContext.setExecutionInformation("Connecting " + childMember.getMemberValue()
                    + " to "
                    + this.newParentMember.getMemberValue());
            final CfOccurrence targetRecord = childMember.getRecord();
            procedureContext.doModifyContent(targetRecord, vc);
        }
    }

    private ValueContextForUpdate attach(final ProcedureContext context,
            final HMember childMember) {
        final HMember parentMember = childMember.getHParent();
        final DimensionLevel targetLevel = childMember.getLevel();
        // The link is looked up from the child's current parent, only to find which field holds
        // the parent keys.
        final DimensionLink link = parentMember.getLinkForTargetLevel(targetLevel);

        final CfOccurrence targetRecord = childMember.getRecord();
        if(targetRecord==null){
        	throw new IllegalAccessError("member to attached should be a record member.");
        }
        final ValueContextForUpdate vc = context.getContext(targetRecord.getAdaptationName());

        final TNode linkNode=(TNode) link.getOriginLinkField();
        // A field outside any repeated structure is left unchanged, so the context is written back
        // as read.
        if(!linkNode.isAncestorOrSelfMultiOccurrenced()){
        	return vc;
        }

        final Path parentFieldPath = linkNode.getPathInAdaptation();
        final Object parentFieldValue = vc.getValue(parentFieldPath);

        final Adaptation occ = this.newParentMember.getRecord();
        if(occ==null){
        	throw new IllegalStateException("Cannot attach a multi-occurrence node to a null parent.");
        }
        final Object newValue=occ.getOccurrencePrimaryKey().format();
        final List<Object> newList=new ArrayList<Object>();
        // A missing value starts a new list; otherwise the old entries are kept and the key is
        // added only if absent. Example: [P1] plus P2 gives [P1, P2]; [P1] plus P1 stays [P1].
        if(parentFieldValue==null){
        	newList.add(newValue);
        } else{
        	final List<?> oldList= (List<?>) parentFieldValue;
        	newList.addAll(oldList);
        	final int already=newList.indexOf(newValue);
        	if(already==-1){
            	newList.add(newValue);
        	}
        }
        // Exceeding the field's maximum throws, which stops execute at this child so later
        // children are not processed.
        if(newList.size()>linkNode.getMaxOccurs()){
        	throw new IllegalStateException("Max occurs reached.");
        }

        vc.setValue(newList, parentFieldPath);
        return vc;
    }

}
