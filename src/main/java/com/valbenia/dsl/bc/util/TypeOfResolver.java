package com.valbenia.dsl.bc.util;

import com.valbenia.dsl.bc.types.DataDescriptor;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.FieldDescriptor;
import com.valbenia.dsl.bc.types.ListDataType;
import com.valbenia.dsl.bc.types.PojoDataType;

import java.util.Map;

/**
 * This class used to resolve a {@link DataType} from CNF path. A CNF path can be literal such as a
 * field name or generic such as 'List Item'.
 * <p>
 * For example, if the path is 'a/b/c', the type resolution should be done this way:
 * 
 * <pre>
 * {@code a
 * 
 * if(resolver.resolveField("a") {
 *   b
 *   if(resolver.resolveField("b") {
 *     c
 *     if(resolver.resolveField("c") {
 *       c
 *     }
 *   }
 * }}
 * </pre>
 * <p>
 * For a generic list step :
 * 
 * <pre>
 * {@code a
 *    
 * if(resolver.resolveField("a") {
 *         State
 *         if(resolver.resolveListItem() {
 *           State
 *         }
 *       }}
 * </pre>
 * <p>
 * {@link TypeOfResolver} has two modes, scope or context:
 * <ul>
 * <li><b>Scope</b> mode is for resolving variables from a no-empty {@link VariableScopes}. In this
 * mode, a non-derived field name refers to a variable variable.<br>
 * <li> <b>Context</b> mode is for resolving fields from a {@link PojoDataType}.
 * </ul>
 * <p>
 * In order to initiate the scope mode, use the package private constructor with a no-empty
 * variables scope. In context mode use the public constructor with the {@link PojoDataType}
 * context.
 * <p>
 * Note that {@link PojoDataType#getFieldOrNull(String)} can resolve derived field names. In scope
 * mode (at first call), the scope is the context synth dataType which is built from the context
 * dataType, and includes derived fields. For this reason, in scope mode at first call
 * {@link #resolveField(String)} and {@link #getNextFields()} can resolve non-derived fields
 * variables and, or derived fields than variable.
 */
public final class TypeOfResolver {
	/**
	 * Null in context mode. It is only read while checkScope is true, so that mode never touches
	 * it.
	 */
	private final VariableScopes scopes;
	private final Modifier modifier;
	/**
	 * True only until the first successful step. After that, names are looked up as fields of the
	 * resolved type, not as variables.
	 */
	private boolean checkScope;
	private DataType currentDataType;
	
	public enum Modifier{
		DEFAULT,
		MUTABLE,
		IMMUTABLE
	}

	/**
	 * Constructor for context mode.
	 * 
	 * @param contextDataType the context data type, must not be <code>null</code>.
	 */
	public TypeOfResolver(final PojoDataType contextDataType,final Modifier modifier) {
		this.scopes = null;
		this.currentDataType = contextDataType;
		this.checkScope = false;
		this.modifier = modifier;
	}

	/**
	 * Constructor for scope mode.
	 * 
	 * @param scopes the variable scopes, must not be empty.
	 */
	TypeOfResolver(final VariableScopes scopes,final Modifier modifier) {
		this.scopes = scopes;
		// Scope mode starts on the context type, so getDataType returns it before any step is
		// resolved.
		this.currentDataType = this.scopes.getContextDataType();
		this.checkScope = true;
		this.modifier = modifier;
	}

	/**
	 * Returns the current resolved {@link DataType}.
	 * 
	 * @return A {@link DataType}
	 */
	public DataType getDataType() {
		return this.currentDataType;
	}

	/**
	 * Attempts to resolve the current {@link DataType} as a generic list item and returns
	 * <code>true</code> if the current {@link DataType} is a list. When at true is returned, the
	 * resolved item {@link DataType} must be used to obtain the list item index field :
	 * 
	 * <pre>
	 * // It returns true if the 'a' field is an auto occurrence field.
	 * if(resolver.resolveField("a") {
	 * 
	 *   // It returns true if the 'a' resolved field type is a list.
	 *   if(resolver.resolveListItem()}) {
	 * 
	 *     // We can obtain the list index field for the current resolved item.
	 *     FieldDescriptor indexField = resolver.getDataType().getIndexField()
	 * 
	 *   }
	 * }
	 * </pre>
	 * 
	 * @return <code>true</code> if successful, otherwise <code>false</code>
	 * @see #resolveField(String)
	 */
	public boolean resolveListItem() {
		// A non-list type leaves the current type and the mode unchanged.
		if (!this.currentDataType.isListType()) {
			return false;
		}
		this.setCurrentDataType(((ListDataType) this.currentDataType).getComponentDataType());
		return true;
	}

	/**
	 * Attempts to resolve the field that has the specified name and returns <code>true</code> if
	 * successful
	 * 
	 * @param fieldName the field name
	 * @return <code>true</code> if successful, otherwise <code>false</code>
	 */
	public boolean resolveField(final String fieldName) {
		final FieldDescriptor fieldDescriptor;

		// The first step in scope mode searches the variables, which fall back to context fields.
		// A failed lookup keeps scope mode on, so another name can still be tried as a variable.
		if (this.checkScope) {
			final DataDescriptor variable = this.scopes.getVariableOrNull(fieldName);
			if (variable == null) {
				return false;
			}
			this.setCurrentDataType(variable.getDataType());
			return true;
		}

		fieldDescriptor = this.currentDataType.getFieldOrNull(fieldName);
		if (fieldDescriptor == null) {
			return false;
		}

		this.setCurrentDataType(fieldDescriptor.getDataType());
		return true;
	}

	/**
	 * Returns the next fields from the current {@link DataType}. It returns all variables defined
	 * in the current scope for for the first call has the scope mode is enabled..
	 * 
	 * @return A Map of fields.
	 */
	public Map<String, ? extends DataDescriptor> getNextFields() {
		// Before the first resolved step, this lists the variables of every open scope plus the
		// context fields.
		if (this.checkScope) {
			return this.scopes.getVariables();
		}
		return this.currentDataType.getFields();
	}

	private void setCurrentDataType(final DataType dataType) {
		// Every resolved step leaves scope mode, including a list item step.
		this.checkScope = false;
		// The modifier applies to every resolved type, and DEFAULT keeps the type as is. A null
		// modifier makes this switch throw NullPointerException.
		switch (this.modifier) {
		case MUTABLE:
			this.currentDataType = dataType.getMutable();
			break;
		case IMMUTABLE:
			this.currentDataType = dataType.getImmutable();
			break;
		default:
			this.currentDataType = dataType;
		}
	}
}
