package com.valbenia.cce.view.hierarchy.actions;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.configuration.HConfiguration;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.cce.view.hierarchy.request.HRequestFactory;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * Procedure ordering a member among its siblings.
 * <p>
 * The siblings are the children of the member's parent. When link ordering is enabled for the level
 * (and the member is not a recursive member under the root or an enumerable), the link records are ordered,
 * otherwise the records themselves are ordered.
 * <p>
 * The order is stored in an integer ordering field configured in {@link HConfiguration} for the level.
 * Positions are spaced by {@link #HOLE} so that a member can be inserted between two others; when there is
 * no room left, the following positions are reset.
 */
final class HProcedureOrder implements Procedure{
	
	/**
	 * Gap between consecutive positions, so a member can be inserted without renumbering. For
	 * example, between 1000 and 2000 a member gets 1500.
	 */
	private static final int HOLE=1000;

	/**
	 * Snapshot of the siblings taken at construction, in query order. getPrevious, getNext and
	 * reset walk this list, so position writes never reorder it.
	 */
	private final List<CfOccurrence> records;
	
	private final Member member;

	private final Path orderPath;
	private final boolean moveUp;
	private final boolean moveDown;
	private final boolean moveAfter;
	private final HMember frontMember;
	private final boolean linkOrderable;
	private final Hierarchy hierarchy;
	
	
	/**
	 * Build the procedure when dealing with move up / down actions.
	 * @param memberPath The path of the current member being moved.
	 * @param moveUp <code>true</code> if the move up option has been selected in menu, <code>false</code> for move down.
	 * @param context The current Hierarchy instance.
	 * @return The built instance.
	 */
	static HProcedureOrder getMoveUpOrDownProcedure(MemberPath memberPath, boolean moveUp, Hierarchy context){
		return new HProcedureOrder(memberPath, null, false, moveUp, false, context);
	}

	/**
	 * Build the procedure when dealing with 'assign position' action menu action.
	 * @param memberPath The current member being moved (this one has been right clicked).
	 * @param targetFrontMemberPath The member before which the current member is placed (second selected).
	 * @param context The current Hierarchy instance.
	 * @return The built instance.
	 */
	static HProcedureOrder getMoveToPositionProcedure(MemberPath memberPath, MemberPath targetFrontMemberPath, Hierarchy context){
		return new HProcedureOrder(memberPath, targetFrontMemberPath, true, false, false, context);
	}

	/**
	 * Build the procedure when dealing with 'move position' action menu option.
	 * @param memberPath The current member being moved (this one has been right clicked).
	 * @param targetFrontMemberPath The member after which the current member is placed (second selected).
	 * @param context The current Hierarchy instance.
	 * @return The built instance.
	 */
	static HProcedureOrder getMoveAfterProcedure(MemberPath memberPath, MemberPath targetFrontMemberPath, Hierarchy context){
		return new HProcedureOrder(memberPath, targetFrontMemberPath, true, false, true, context);
	}
	

	
	/**
	 * Construct the procedure.
	 * @param memberPath The path of the current member being moved.
	 * @param targetSecondMemberPath The path of the front member, or <code>null</code>.
	 * @param moveToPosition <code>true</code> if the member is moved relatively to a front member instead of up or down.
	 * @param moveUp <code>true</code> if we move up instead of down.
	 * @param moveAfter_moveBefore <code>true</code> if the member is placed after the front member instead of before.
	 * @param hierarchyView The current Hierarchy instance.
	 */
	private HProcedureOrder(
		MemberPath memberPath,
		MemberPath targetSecondMemberPath,
		boolean moveToPosition, boolean moveUp, boolean moveAfter_moveBefore,
		Hierarchy hierarchyView) {

		hierarchy = hierarchyView;
		member=hierarchyView.getMember(memberPath);

		DimensionLevel level=member.getLevel();
		HConfiguration configuration=(HConfiguration) hierarchyView.getConfiguration();
		int index=level.getIndex();
		// Link ordering is off for recursive link-table members under the root or a property
		// member, even if configured.
		linkOrderable=configuration.isLevelLinkOrdering(index) && !isRecursiveMemberUnderRootOrEnumerable(member);
		
		// getRecords reads linkOrderable, so it must be set first.
		records=getRecords();
		if (!moveToPosition) {
			this.moveUp=moveUp;
			moveDown=!moveUp;
			frontMember=null;
			this.moveAfter=false;
		} else {
			this.moveUp=false;
			moveDown =false;
			frontMember = targetSecondMemberPath!=null ? (HMember) hierarchyView.getMember(targetSecondMemberPath) : null;
			this.moveAfter=moveAfter_moveBefore;
		}
		Path _effectiveOrderPath;
		if (linkOrderable){
			_effectiveOrderPath=configuration.getLevelLinkOrderingField(index);
		} else {
				_effectiveOrderPath=configuration.getLevelOrderingField(index);
		}
		// The root ordering field is only a fallback when no regular or link ordering field is
		// configured.
		if ( _effectiveOrderPath==null && isRecursiveMemberUnderRootOrEnumerable(member)){
			_effectiveOrderPath=configuration.getLevelRootOrderingField(index);
		}
		orderPath=_effectiveOrderPath;
	}
	
	@Override
	public void execute(ProcedureContext context) throws Exception {

		if (member==null){
			return; 
		} else if (orderPath==null) {
			// With no ordering field, the procedure fails instead of writing positions.
			throw new IllegalAccessError("The ordering field is unset !");
		}

		context.setAllPrivileges(true);

		//the record of the member being moved
		CfOccurrence currentRecord = getCurrentRecord(member);
		//we need to get the position of this member.
		int currentPosition=getMemberPosition(context,currentRecord);

		// Both flags are false only when built by one of the move-to-position factories.
		if (!moveUp & !moveDown){

			int targetPosition;
			if (frontMember==null){
				// With no front member, the member goes after the last other sibling.
				targetPosition=getNewPositionOfAttachedMember(context,currentRecord);
			} else {
				CfOccurrence frontRecord=getCurrentRecord(frontMember);
				if (moveAfter){
					//Move 'after' is the same as move before the next member of the front member
					CfOccurrence nextFrontMember = getNext(frontRecord.getPrimaryKey());
					targetPosition = getNewPositionOfMovedMember(context, nextFrontMember);
				} else {
					//Move 'before'
					targetPosition=getNewPositionOfMovedMember(context,frontRecord);
				}
			}
			//position has already been moved
			if (targetPosition==currentPosition){
				return;
			}
			move(context,targetPosition,currentRecord);
			

		} else{
			//the previous or next record, if any
			CfOccurrence targetRecord = getTargetRecord(currentRecord);
			
			if (targetRecord==null){
				return;
			}
			
			// Up and down moves swap the two positions. If they are equal, the swap would change
			// nothing, so a distinct position is generated first.
			int targetPosition=getMemberPosition(context,targetRecord);
			//will permute the position. so we wont have a position at exactly the same position
			if (targetPosition==currentPosition){
				//so we wont have the same position. we generate a new one different from the current one
				targetPosition=getNewPositionOfMovedMember(context,targetRecord);
				
				//we need to get the position again, because generating a new position may trigger a reset and change the positions.
				currentPosition=getMemberPosition(context, currentRecord);
			}
			
			permutePositions(context, currentPosition, targetPosition, currentRecord, targetRecord);
		}
	}

	/**
	 * Get all of the records of the children of the selected member's parent (link records if link ordering applies).
	 * @return the list of records belonging to the parent of the member.
	 */
	private List<CfOccurrence> getRecords() {
		
		List<CfOccurrence> allRecords=new ArrayList<CfOccurrence>();
		if (linkOrderable){
			// At most getMaximumListSize children are collected, so siblings beyond that are not
			// reordered.
			List<Member> allMembers=hierarchy.getChildren(member.getParent().getPath(), hierarchy.getMaximumListSize());
			for (Member m:allMembers){
				CfOccurrence record=(CfOccurrence) m.getLinkRecord();
				allRecords.add(record);
			}
		} else {
			//the whole list of records MUST be gathered before performing swap
			Request mrf=HRequestFactory.build(hierarchy,member.getParent(), member.getLevel());
			// The result is closed even if reading fails.
			try (RequestResult result=mrf.execute()){
				CfOccurrence record;
				while ((record=(CfOccurrence) result.nextAdaptation())!=null){
					allRecords.add(record);
				}
			}
		}
		return allRecords;
	}
	
	/**
	 * Get the record corresponding to member depending on wether it is a link or a single sourced record.
	 * @param member The member under scrutiny.
	 * @return The corresponding record.
	 */
	private CfOccurrence getCurrentRecord(Member member) {
		if (linkOrderable){
	    	return (CfOccurrence) member.getLinkRecord();
		}
		return (CfOccurrence) member.getRecord();
	}
	
	/**
	 * Get the record that is located either up or down the current one (depends on the value of {@link #moveUp}.
	 * @param currentRecord The current record.
	 * @return The target record or <code>null</code> if there is no target.
	 */
	private CfOccurrence getTargetRecord(CfOccurrence currentRecord) {
		// Returns null when the member is already first for an up move or last for a down move,
		// which makes execute do nothing.
		CfOccurrence _previous = moveUp? getPrevious(currentRecord.getPrimaryKey()) : null;
		if (_previous==null && moveUp){
			return null;
		}
		CfOccurrence _next = moveDown? getNext(currentRecord.getPrimaryKey()) : null;
		if (_next==null && moveDown){
			return null;
		}
		return moveUp ? _previous : _next;
	}

	/**
	 * Get the previous record on the above of the selected record.
     * @param aPrimaryKey PKey of the selected record which we want the previous.
     * @return The previous record or <code>null</code> if none exists.
     */
    private CfOccurrence getPrevious(PrimaryKey aPrimaryKey) {
		// If the key is not in records, the loop never breaks and the last record is returned.
		CfOccurrence _previous=null;
		for (CfOccurrence k:records){
			if (k.getPrimaryKey().equals(aPrimaryKey)){
				break;
			}
			_previous=k;
		}
		return _previous;
	}

    /**
     * Get the next record on the below of the selected record.
     * @param aPrimaryKey PKey of the selected record which we want the next.
     * @return The next record or <code>null</code> if none exists.
     */
    private CfOccurrence getNext(PrimaryKey aPrimaryKey) {
		// Returns null when the key is last or absent.
		boolean _testNext=false;
		CfOccurrence _next=null;
		for (CfOccurrence k:records){
			if (_testNext){
				_next = k;
				break;
			}
			if (k.getPrimaryKey().equals(aPrimaryKey)){
				_testNext=true;
			}
		}
		return _next;
	}

	/**
     * Calcul the position ( _order ) of the current member that has just been added to to parent member.
     * @param context The procedure context, used to get the adequate order when dealing with the order.
     * @param currentMember The current record being added.
     * @return The position to be applied.
     */
    private int getNewPositionOfAttachedMember(ProcedureContext context, CfOccurrence currentMember) {
    	//the new member goes after the last other child, or at 0 if no other child is present.

		int newPosition=0;

    	int size=records.size();
    	
    	// With only the member itself as child, the position stays 0. Otherwise the last other
    	// sibling is used. For example, if it is at 3000, the member gets 4000.
    	if (size>1){
    		CfOccurrence last;
    		if (records.get(size-1).getPrimaryKey().equals(currentMember.getPrimaryKey())){
    			last = records.get(size - 2);
    		} else {
    			last = records.get(size - 1);
    		}

			newPosition=getMemberPosition(context,last)+HOLE;
    	}
    	
		return newPosition;
	}

    
    /**
     * Calculates a position located just before the front member.
     * @param context The procedure context, used to get the adequate order when dealing with the order.
     * @param frontMember The record before which the moved record is placed, or <code>null</code> to place it after the last one.
     * @return The position to be applied.
     * @throws Exception  Thrown in case something goes wrong when trying to set the correct position.
     */
    private int getNewPositionOfMovedMember(ProcedureContext context, CfOccurrence frontMember) throws Exception {
    	if (frontMember==null){
    		//after the last record
    		return getMemberPosition(context,records.get(records.size()-1))+HOLE;
    	}
    	int frontNodePosition = getMemberPosition(context, frontMember);
		CfOccurrence previousFrontMember = getPrevious(frontMember.getPrimaryKey());
		int newPosition;
		
    	if (previousFrontMember != null){
    		int previousFrontNodePosition = getMemberPosition(context, previousFrontMember);
    		// A gap under 2 leaves no integer in between, as with 1000 and 1001. After reset, the
    		// members following the previous one start at previous + 2 * HOLE, so previous + HOLE
    		// is free. For example, previous 1000 gives 2000, and the front moves to 3000.
    		if (Math.abs(previousFrontNodePosition - frontNodePosition) < 2){
    			//no room left between the two members: shift the following ones
    			reset(context, previousFrontMember, previousFrontNodePosition);
    			newPosition = previousFrontNodePosition + HOLE;
    		} else {
    			// Integer midpoint. Since the gap is at least 2, it falls strictly between the
    			// two, for example (1000 + 1002) / 2 = 1001.
    			newPosition = (frontNodePosition + previousFrontNodePosition) / 2;
    		}
    	} else {
    		// A new first member goes HOLE below the front, so a front at 0 gives -1000.
    		newPosition=frontNodePosition-HOLE;
    	}
        return newPosition;
	}

	/**
     * There are cases where the gap between two members is not enough and we need to <b>reset</b> the order of the following members.
     * The members after <code>atMember</code> get positions starting at <code>atMemberPosition + 2 * HOLE</code>, each one adding HOLE to the previous one.
     * @param context The procedure context, used to get the adequate order when dealing with the order.
     * @param atMember The member on which we start the reset.
     * @param atMemberPosition The position of that member.
     * @throws OperationException Thrown if an issue happens when trying to set a new position.
     */
    private void reset(ProcedureContext context, CfOccurrence atMember, int atMemberPosition) throws OperationException {
    	int position = atMemberPosition + HOLE;
    	boolean found = false;
    	// Every record after atMember is rewritten, possibly including the member being moved.
    	// This is why execute reads currentPosition again after a new position is generated.
    	for (CfOccurrence k:records){
    		if (found){
    			//a free slot of HOLE is left right after atMember
    			position = position + HOLE;
    			move(context, position, k);
    		}
    		if (k.equals(atMember)){
    			found = true;
    		}
    	}
	}

    /**
     * Get the position of the given record, or 0 if the record or its position is null.
     * @param context The procedure context, used to get the adequate order when dealing with the order.
     * @param record The record of the member.
     * @return The corresponding position.
     */
	private int getMemberPosition(ProcedureContext context,CfOccurrence record) {
		if (record == null){
			return 0;//return first position
		}
		ValueContextForUpdate vc=context.getContext(record.getAdaptationName());
		// A record with no ordering value counts as position 0.
		if (vc.getValue(orderPath) == null) {
			vc=context.getContext(record.getAdaptationName());
			if (vc.getValue(orderPath) == null) {
				return 0;
			}
		}
		// The unboxing cast requires the ordering field to hold an Integer.
		return (int) vc.getValue(orderPath);
	}
	
    /**
     * Permute the position of current and target. with their new positions and set these positions to them.
     * @param context The procedure context, used to get the adequate order when dealing with the order.
     * @param currentPosition The position given to the target member
     * @param targetPosition The position given to the current member
     * @param currentRecord The current member being moved by user.
     * @param targetRecord The member that will get the current position of the member.
     * @throws OperationException
     */
    private void permutePositions(ProcedureContext context, int currentPosition, int targetPosition, CfOccurrence currentRecord, CfOccurrence targetRecord) throws OperationException {
        // Both records are written even if only one changed; move skips the unchanged one.
        move(context, targetPosition, currentRecord);//do the update
        move(context, currentPosition, targetRecord);//do the update
    }
	
 	/**
	 * Sets the position in the ordering field of the given occurrence, if it changed.
	 * @param context The procedure context, used to get the adequate order when dealing with the order.
	 * @param position The new position.
	 * @param atOcc The occurrence to update.
	 * @throws OperationException Thrown when failing to move a member.
	 */
	private void move(ProcedureContext context, int position, CfOccurrence atOcc) throws OperationException
	{
		if (atOcc == null){
			return;//no need to move a null object
		} else {
			ValueContextForUpdate vc = context.getContext(atOcc.getAdaptationName());
			
			// No modification is issued when the stored value already equals the position.
			if (positionUnchanged(position, vc)) {
				//do nothing
			} else {
				vc.setValue(position, orderPath);
				context.doModifyContent(atOcc, vc);
			}
		}
	}

	/**
	 * Tests if an ordering value already exists and is identical to <code>position</code>.
	 * @param position The number to which we want to change the order.
	 * @param vc The value context for the update.
	 * @return <code>true</code> if the position is unchanged, <code>false</code> otherwise.
	 */
	private boolean positionUnchanged(int position, ValueContextForUpdate vc) {
		Integer oldPosition = (Integer)vc.getValue(orderPath);
		return oldPosition!=null && oldPosition.intValue() == position;
	}
	
	/**
	 * Tests whether the member is a recursive member linked by a link table whose parent is the root
	 * or a property member value.
	 * 
	 * @param member The member under scrutiny.
	 * @return <code>true</code> if so, <code>false</code> otherwise.
	 */
    static boolean isRecursiveMemberUnderRootOrEnumerable(Member member){
		// All conditions must hold: a link-table level, a recursive member, and a parent that is
		// the root or a property member value.
		return member.getLevel().getLink()!=null 
			&& member.getLevel().getLink().isLinkedByLinkTable()
			&& member.isRecursive()
			&& member.getParent()!=null
			&& (member.getParent().isRoot() || member.getParent().getMemberValue().isProperty());
	}

}
