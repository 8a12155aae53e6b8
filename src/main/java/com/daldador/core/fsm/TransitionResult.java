package com.daldador.core.fsm;

import java.util.ArrayList;
import java.util.List;

public abstract class TransitionResult
{

	/**
	 * Return the addition of 2 List<TransitionResult> ; elements of the second list already in the result are skipped, a null list yields the other one.
	 */
	public static List<TransitionResult> addList(List<TransitionResult> transitionResultList1, List<TransitionResult> transitionResultList2)
	{

		// A null list returns the other list object itself, not a copy; two nulls give null.
		if (transitionResultList1 == null) return transitionResultList2;
		if (transitionResultList2 == null) return transitionResultList1;

		List<TransitionResult> result = new ArrayList<TransitionResult>();
		result.addAll(transitionResultList1);
		// Duplicates are judged by equals(). For example, [A,B] plus [B,C] gives [A,B,C], while
		// duplicates already inside the first list are kept.
		for (int i = 0; i < transitionResultList2.size(); i++)
		{
			if (!result.contains(transitionResultList2.get(i)))
				result.add(transitionResultList2.get(i));
		}
		return result;

	}

	public abstract String getDisplayString();

}
