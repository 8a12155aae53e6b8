package com.valbenia.dsl.bc.util;

import com.valbenia.dsl.bc.types.DataDescriptor;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.PojoDataType;
import com.valbenia.dsl.parser.ParserInternalException;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;

/**
 * Manages all variables scope.
 * <p>
 * A WS may have various levels of scopes.
 * 
 * <pre>
 * //<b>context scope:</b>
 * {@code
 *...
 *   // <b>First level child scope</b>
 *   if(true) {
 * 
 *     // <b>Second level child scope</b>
 *     for(String yyyy : y) {
 *       ...  
 * 
 *       // <b>Third level child scope</b>
 *       for(String zzzz : z) {
 *         ...
 *       }
 * 
 *       ...
 *     }
 *   }
 *   ...
 *   end
 * </pre>
 * 
 * Each scope may contain variables. When a variable is defined in a scope, it is added to the
 * current last scope.
 * <p>
 * A child scope var and it's children can use parents scopes variables but a parent scope cannot
 * use child scopes variables.
 * <p>
 * All scopes power off all variables defined on its scope. For example, at the
 * <code>String s;</code> end, the scope powers off; the variable is not accessible anymore:
 * 
 * <pre>
 *...
 *   // <b>First level child scope: scope power on</b>
 *   if(true) {
 *      String s;
 *      ...
 *   }
 *   
 *   // <b>Error. 's' variable is not accessible anymore.</b>
 *   if(true) {
 *     s = "xxx";
 *   }
 * </pre>
 * 
 * A parent scope can protect any child scope variables from overwritten;. So each scope keeps
 * always some private information of all parent scopes:
 * 
 * <pre>
 *...
 *  // <b>parent scope: Information about all parent variables are hold here.</b>
 *  String result = "";
 *  
 *  // <b>First level child scope</b>
 *  if(true) {
 * 
 *    // <b>Error. It is forbidden to shadow a variable from a parent scope.</b>
 *    String result = "yyy"
 *  
 *    // <b>Second level child scope</b>
 *    for(String yyyy : y) {
 *      ...  
 *    }
 *  }
 *  ...
 *  end
 * </pre>
 * 
 * <p>
 * As CNF DSL use SCTL like processor which does not have objects like Java heaps, the variables
 * values are stored into a <i>stack</i> array. A variable is just an index into the array. For
 * performance improvement, when a variable is defined, a bloc of temporary object is reserved on
 * this stack. For example:
 * 
 * <pre>
 *  Variable registry index
 *  |cpt1:    1,2,3,4,5
 *  |cpt2:    1,2,3
 *  |var_int: 1
 *  v
 * 1 |int var_int;
 * ...
 * 2 |for(int cpt1 = 0; cpt1 &lt; 5; ++cpt1) {
 *     ...
 * 3      for(int cpt2 = 0; cpt2 &lt; 5; ++cpt2) {
 *            ...
 * 4      }  
 *    }   
 * 5 |String s1;
 * </pre>
 * 
 * Generated sctl
 * 
 * <pre>
 * {@code
 * // COMPUTE [DSL-VARIABLES] var v000 [int] [terminate]
 * // COMPUTE [CONSTANT.STRING]
 * // CAST INTEGER
 * // CREATE_NODESET [DSL-VARIABLES]
 * // APPEND_NODE [v000] [RESULT]
 * // COMPUTE [DSL-VARIABLES.v000]
 * JUMP...
 * label1: //for(int cpt = ...
 * // COMPUTE [DSL-VARIABLES] var v001 [string]
 * // COMPUTE [DSL-VARIABLES]
 * // CREATE_NODESET [DSL-VARIABLES]
 * // APPEND_NODE [v000] [RESULT]
 * // APPEND_NODE [v001] [RESULT]
 * // COMPUTE [DSL-VARIABLES.v001]
 * ...
 * terminate
 * // COMPUTE [DSL-VARIABLES]
 * // ROLLBACK_ATOMIC 2 [RESULT]
 * // COMPUTE [DSL-VARIABLES]
 * }
 * 
 * // COMPUTE [DSL-VARIABLES] var v000 [int] [terminate]
 * // COMPUTE [CONSTANT.STRING]
 * // CAST INTEGER
 * // CREATE_NODESET [DSL-VARIABLES]
 * // APPEND_NODE [v000] [RESULT]
 * // COMPUTE [DSL-VARIABLES.v000]
 * 
 * // COMPUTE [DSL-VARIABLES] var v001 [int] [terminate]
 * // COMPUTE [CONSTANT.STRING]
 * // CAST INTEGER
 * // CREATE_NODESET [DSL-VARIABLES]
 * // APPEND_NODE [v001] [RESULT]
 * // COMPUTE [DSL-VARIABLES.v001]
 * 
 * // COMPUTE [DSL-VARIABLES] var v002 [string] [terminate]
 * // COMPUTE [CONSTANT.STRING]
 * // CAST STRING
 * // CREATE_NODESET [DSL-VARIABLES]
 * // APPEND_NODE [v002] [RESULT]
 * // COMPUTE [DSL-VARIABLES.v002]
 * </pre>
 */
public final class VariableScopes {
	private final PojoDataType contextDataType;
	/**
	 * The head is the innermost scope. Iteration runs from innermost to outermost, so lookups find
	 * the nearest definition first.
	 */
	private final Deque<VariableScope> scopes = new LinkedList<VariableScope>();

	public static final class Variable implements DataDescriptor {
		private final int slot;
		private final DataType dataType;
		private final boolean isReadOnly;

		private Variable(final int slot, final DataType dataType, final boolean isReadOnly) {
			super();

			this.slot = slot;
			// A null type fails here, before addVariable registers the name or advances the slot
			// counter.
			this.dataType = Objects.requireNonNull(dataType);
			this.isReadOnly = isReadOnly;
		}

		/**
		 * Returns the variable slot.
		 * <p>
		 * A slot is just an index into the variable registry
		 * 
		 * @return An integer index.
		 */
		public int getSlot() {
			return this.slot;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public DataType getDataType() {
			return this.dataType;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean isReadOnly() {
			return this.isReadOnly;
		}
	}

	/**
	 * nextSlot is the next free registry index for this scope. It starts from the parent's value
	 * at push time.
	 */
	public final static class VariableScope {
		private final Map<String, Variable> variables = new HashMap<String, Variable>();
		private int nextSlot;

		private VariableScope(final int slot) {
			this.nextSlot = slot;
		}
	}

	public VariableScopes(final PojoDataType contextDataType) {
		this.contextDataType = contextDataType;
	}

	/**
	 * Returns true if the scope is empty
	 * 
	 * @return <code>true</code> if empty; otherwise <code>false</code>.
	 */
	public boolean isEmpty() {
		return this.scopes.isEmpty();
	}

	/**
	 * Creates new scope.
	 * 
	 * @return a new scope.
	 */
	public VariableScope pushNewScope() {
		final int firstSlot;
		// Slot numbering starts at 1 for the outermost scope.
		if (this.scopes.isEmpty()) {
			firstSlot = 1;
		} else {
			// A child starts after the parent's used slots, so it never overwrites a live parent
			// variable. Sibling scopes reuse the same slots: if the parent holds var_int at 1,
			// each child starts at 2.
			firstSlot = this.scopes.getFirst().nextSlot;
		}
		return this.pushNewScope(firstSlot);
	}

	/**
	 * Removes the specified scope. For performance enhancement, the registry is not cleaned up.
	 * 
	 * @param scope a scope to remove, must not be <code>null</code>.
	 */
	public void popScope(final VariableScope scope) {
		// Only the innermost scope can be popped, compared by identity. Calling this on an empty
		// stack throws NoSuchElementException.
		if (this.scopes.getFirst() != scope) {
			throw new ParserInternalException("Invalid scope or not the last one created");
		}
		// The parent's nextSlot is not changed, so the popped scope's slots are reused by later
		// variables or child scopes.
		this.scopes.removeFirst();
	}

	/**
	 * Returns true if the variable name belongs to the variable scopes or to the context dataType.
	 * 
	 * @param variableName A variable name
	 * @return A boolean
	 */
	public boolean isVariable(final String variableName) {
		// Only a name check. Context fields count as variables here too.
		for (VariableScope scope : this.scopes) {
			if ((scope).variables.containsKey(variableName)) {
				return true;
			}
		}
		return this.contextDataType.getFieldNames().contains(variableName);
	}

	/**
	 * Returns the variable that has this name within the current scopes. Returns <code>null</code>
	 * if no such variable exists.
	 *
	 * @param variableName a variable name
	 * @return The variable
	 */
	public DataDescriptor getVariableOrNull(final String variableName) {
		// The innermost scope wins. A scope variable also hides a context field with the same
		// name.
		for (VariableScope scope : this.scopes) {
			final Variable variable = (scope).variables.get(variableName);
			if (variable != null) {
				return variable;
			}
		}
		// This fallback returns a field descriptor, not a Variable, so callers cannot assume it
		// has a slot.
		return this.contextDataType.getFieldOrNull(variableName);
	}

	/**
	 * Returns the variable that has this name within the current scopes. Throws an
	 * {@link ParserInternalException} exception if no such variable exists.
	 *
	 * @param variableName A Variable that has this name.
	 * @return A {@link Variable}
	 */
	public DataDescriptor getVariable(final String variableName) {
		final DataDescriptor variableOrNull = getVariableOrNull(variableName);
		if (variableOrNull == null) {
			throw new ParserInternalException("Cannot find variable '" + variableName + "'");
		}
		return variableOrNull;
	}

	/**
	 * Returns all variables that are accessible from the current scope.
	 * 
	 * @return all variables
	 */
	public Map<String, DataDescriptor> getVariables() {
		// With innermost-first iteration, putIfAbsent keeps the nearest definition. Context fields
		// only fill names no scope defines.
		final Map<String, DataDescriptor> variables = new HashMap<String, DataDescriptor>();
		for (VariableScope scope : this.scopes) {
			(scope).variables.forEach(variables::putIfAbsent);
		}
		this.contextDataType.getFields().forEach(variables::putIfAbsent);
		return variables;
	}

	/**
	 * Creates a new variable that has the specified name & {@link DataType}.
	 *
	 * @param variableName A variable name
	 * @param dataType A datatype
	 * @return A newed {@link Variable}
	 */
	public Variable addVariable(final String variableName, final DataType dataType, final boolean isReadOnly) {
		// At least one scope must be pushed. An empty stack throws NoSuchElementException.
		final VariableScope currentScope = this.scopes.getFirst(); // not empty
		// The variable is built before the duplicate check. nextSlot only advances on success, so
		// a rejected name consumes no slot. Only the current scope is checked for the name.
		final Variable variable = new Variable(currentScope.nextSlot, dataType, isReadOnly);
		if (currentScope.variables.putIfAbsent(variableName, variable) != null) {
			throw new ParserInternalException("Variable + '" + variableName + "' is already defined");
		}
		currentScope.nextSlot++;
		return variable;
	}

	/**
	 * Reserves temporary slots. Returns first slot index.
	 * <p>
	 * This is mainly used with <code>foreach</code> and <code>forall</code> to reserve temporary
	 * variables place in the registry. A reserved slot cannot be used for storing a variable. So
	 * the next new variable indices are shifted to.
	 * 
	 * @param slotCount A number of slots to reserve
	 * @return the first slot index which is reserved.
	 */
	public int reserveSlot(final int slotCount) {
		// Zero or negative counts are rejected before any slot is consumed.
		if (slotCount < 1) {
			throw new IllegalArgumentException("Slot count must be greater than 0");
		}
		// The returned slots are skipped by later variables. For example, with nextSlot 3,
		// reserveSlot(2) returns 3 and the next variable gets slot 5.
		final int firstSlot = this.scopes.getFirst().nextSlot;
		this.scopes.getFirst().nextSlot += slotCount;
		return firstSlot;
	}

	/**
	 * Creates a resolver for loading a variable value into the result stack.
	 * 
	 * @return A new {@link LoadValueResolver}
	 */
	public LoadValueResolver createLoadValueResolver() {
		return new LoadValueResolver(this);
	}

	/**
	 * Creates a resolver for storing a variable value from the result stack.
	 * 
	 * @return A new {@link StoreValueResolver}
	 */
	public StoreValueResolver createStoreValueResolver() {
		return new StoreValueResolver(this);
	}

	/**
	 * Creates a new {@link TypeOfResolver} resolver for resolving variable type.
	 * 
	 * @return A new {@link TypeOfResolver}
	 */
	public TypeOfResolver createTypeOfResolver(final TypeOfResolver.Modifier modifier) {
		return new TypeOfResolver(this,modifier);
	}

	/**
	 * Returns the context {@link DataType}.
	 * 
	 * @return a context {@link DataType}.
	 */
	public PojoDataType getContextDataType() {
		return this.contextDataType;
	}

	private VariableScope pushNewScope(final int nextSlot) {
		final VariableScope scope = new VariableScope(nextSlot);
		this.scopes.addFirst(scope);
		return scope;
	}

}
