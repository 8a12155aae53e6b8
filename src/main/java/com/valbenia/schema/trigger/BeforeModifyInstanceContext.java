package com.valbenia.schema.trigger;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ValueContextForUpdate;

/**
 * This context allows reading the instance value and its dataset, and also modifying the instance
 * value before a data type record is modified.
 */
@EBXPublicAPI
public interface BeforeModifyInstanceContext extends InstanceTriggerExecutionContext
{
    /**
	 * Returns the value changes of the instance value before modification.
	 * 
	 * @return the value changes of the instance value before modification.
	 */
	public ValueChanges getChanges();
	
	/**
	 * Returns the value context that allows retrieving and updating the content of the dataset
     * after being modified.
	 * 
	 * @return the value context for update of the dataset.
	 */
    public ValueContextForUpdate getDatasetContextForUpdate();
    
    /**
     * Returns the value context that allows retrieving the content of the modified dataset (after applying changes).
     * Updates of the modified dataset should be done through {@link #getDatasetContextForUpdate()}.
     * 
     * @return the value context.
     */
    public ValueContext getDatasetContext();
    
    /**
	 * Returns the dataset (adaptation) object containing this instance.
	 * 
	 * @return the dataset object containing this instance.
	 */
    public Adaptation getDataset();
    
	/**
	 * Returns <code>true</code> if all privileges should be granted without condition, <code>false</code> otherwise.
	 * <ul>
	 * <li> if <code>true</code>: all changes are done with all the permissions,</li>
	 * <li> if <code>false</code>: the permissions will be controlled.</li>
	 * </ul>
	 * @return <code>true</code> if, and only if, all privileges should be granted without condition.
	 * @see #setAllPrivileges()
	 */
	public abstract boolean isAllPrivileges();

	/**
	 * Allows to overcome permission checks on the tables that are modified from this context.
	 * After calling this method, {@link #isAllPrivileges()} will return true.
	 */
	public abstract void setAllPrivileges();
}
