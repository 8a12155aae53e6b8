package com.valbenia.cce.view.hierarchy.actions;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActDetachProcedure_LinkTable;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.JoinTableContext;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.LinkTableInternalValues;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Procedure of move (drag n drop over another parent).
 * It manages:
 * <li> in link table:
 *    <ul> the unlink part
 *    <ul> the relinking part, in case the new link is a link table too
 * <li> if the new link is not a link table nor a nested column, then attaching through the table reference
 */
final class HProcedureMove implements Procedure {

	private final HMember targetMember;
	private final HMember newSourceMember;
	private final HDimensionLink oldLink;
	private final HDimensionLink newLink;
	private final HProcedureAdapter procedureAdapter;
	private final Hierarchy context;
	
	/**
	 * Implements the dnd action.
	 * @param targetMember The member that is moving.
	 * @param newSourceMember The new parent of the targetMember.
	 * @param context The hierarchy context.
	 */
	HProcedureMove(
		HMember targetMember,
		HMember newSourceMember,
		Hierarchy context) {
		this.context=context;
		this.targetMember=targetMember;
		this.newSourceMember=newSourceMember;
		
		// resolve the old and the new links for the level of the moved member
		DimensionLevel targetLevel=targetMember.getLevel();
		// The old link is resolved from the moved member's current parent, so the member must have
		// a parent.
		oldLink=(HDimensionLink) targetMember.getHParent().getLinkForTargetLevel(targetLevel);
		newLink=(HDimensionLink) this.newSourceMember.getLinkForTargetLevel(targetLevel);

		// The adapter handles the table-reference detach and attach for this single moved member.
		List<HMember> members=new ArrayList<HMember>();
		members.add(targetMember);
		procedureAdapter=new HProcedureAdapter(members,this.newSourceMember);
	}
	
	/**
	 * Test whether the dnd is forbidden.
	 * @return <code>true</code> if the dnd is forbidden, <code>false</code> otherwise.
	 */
	boolean isMoveForbidden(){
		// execute dereferences newLink without a check, so callers must reject the move when this
		// returns true.
		return newLink==null;
	}
	

	@Override
	public void execute(ProcedureContext context) throws Exception {
		context.setHistoryActivation(true);
		
		List<LinkTableInternalValues> oldJoinValues=null;
		boolean isMovingTernarySource=false;
		
		// The link table detach runs only when the current parent has a non-null member value.
		Object targetValue=targetMember.getParent().getMemberValue().getValue();
		
		if (oldLink!=null){
			// detach part
			if (oldLink.isLinkedByLinkTable() && targetValue!=null){
				JoinTableContext linkTableContext=JoinTableContext.build(targetMember);
				isMovingTernarySource=linkTableContext.isTernaryContext();
				List<CfOccurrence> linkTableRecords=linkTableContext.getLinkTableRecords(targetMember);
				if ((linkTableRecords!=null) && (!linkTableRecords.isEmpty())){
					// The join values are read before the records are detached so they can be
					// handed to the link table attach below.
					oldJoinValues=linkTableContext.getLinkTableInternalValuesList(linkTableRecords);
					new ActDetachProcedure_LinkTable(linkTableRecords).execute(context);
				}
			}
			// A table reference is detached explicitly only when the new link is a link table or a nested column.
			// Between two table references, only the attach below runs.
			if (!oldLink.isLinkedByLinkTable() && (newLink.isLinkedByLinkTable() || newLink.isLinkedByNestedColumn())){
				procedureAdapter.buildDetachProcedure_TableRef(oldLink.getOriginLinkField()).execute(context);
			}
		}

		// attach part
		if (newLink.isLinkedByLinkTable()) {
			// LINK TABLE
			new HProcedureHelper(this.context).getAttachmentProcedure(newSourceMember,targetMember,isMovingTernarySource,oldJoinValues,true).execute(context);
		} 
		else if (newLink.isLinkedByNestedColumn()) {
			// LINKED BY NESTED COLUMN
			new HProcedureHelper(this.context).getAttachmentProcedureInLinkedByNestedColumns(newSourceMember,targetMember).execute(context);
		} 
		else {
			// TABLE REFERENCE
			procedureAdapter.buildAttachProcedure_TableRef(newLink.getOriginLinkField()).execute(context);
		}
	}

}
