package com.valbenia.dataset.extensions;

import com.daldador.base.text.UserMessage;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.UserServiceDeclaration;

/**
 * Context for registering service groups and user services in a dataset or in its metadata dataset.
 * <p>
 * The registration methods currently do nothing.
 *
 */
public final class MetadataServiceRegistrationContext {
  
	/**
	 * The generics tie each declaration's selection type S to its activation context T. The label
	 * and description go with the service group key.
	 */
	public void registerServiceGroupInDataset(ServiceGroupKey aServiceGroupKey, UserMessage aLabel, UserMessage aDescription)
	{
	  
	}
	
	public void registerServiceGroupInMetadataDataset(ServiceGroupKey aServiceGroupKey, UserMessage aLabel, UserMessage aDescription)
	{
	  
	}
	
	public <S extends EntitySelection, T extends ActivationContext<S>> void registerUserServiceInDataset(UserServiceDeclaration<S, T> aUserServiceDeclaration)
	{
	  
	}

	public <S extends EntitySelection, T extends ActivationContext<S>> void registerUserServiceInMetadataDataset(UserServiceDeclaration<S, T> aUserServiceDeclaration)
	{
	  
	}
}
