package com.valbenia.schema;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.AccessRule;
import com.valbenia.service.AccessRuleForCreate;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServiceExtensionDeclaration;
import com.valbenia.userservice.permission.ServicePermissionRule;

/**
 * The context associated to the generation of the extensions defined for
 * the data model.
 * It gives access to the schema node of the data model,
 * and various methods to add extensions :
 * <ul>
 * <li>Access rules for instances, nodes or occurrences</li>
 * <li>Access rules for creation</li>
 * <li>Service permission rules for nodes</li>
 * <li>User services</li>
 * <li>User services extensions</li>
 * </ul>
 *
 */
@EBXPublicAPI
public interface SchemaExtensionsContext
{
	/**
	 * Return the schema node associated to the datamodel
	 *
	 * @return the schema node of the data model
	 */
	public SchemaNode getSchemaNode();

	/**
	 * Set the access rule for the instance
	 *
	 * @param aRule the access rule
	 */
	public void setAccessRuleOnInstance(AccessRule aRule);

	/**
	 * Set the access rule for the instance
	 *
	 * @param aRule the access rule
	 * @param aRejectMessage the message associated to the rule
	 */
	public void setAccessRuleOnInstance(AccessRule aRule, UserMessage aRejectMessage);

	/**
	 * Set the access rule for a specific node
	 *
	 * @param pathSpec the path to the nodes
	 * @param aRule the access rule
	 */
	public void setAccessRuleOnNode(Path pathSpec, AccessRule aRule);

	/**
	 * Set the access rule for a specific node
	 *
	 * @param pathSpec the path to the nodes
	 * @param aRule the access rule
	 * @param aRejectMessage the message associated to the rule
	 */
	public void setAccessRuleOnNode(Path pathSpec, AccessRule aRule, UserMessage aRejectMessage);

	/**
	 * Set the access rule for a set of nodes
	 *
	 * @param pathSpec the path to the root of the nodes
	 * @param recursive indicate if access rules are propagated recursively to the descendants
	 * @param aRule the access rule
	 */
	public void setAccessRuleOnNodeAndAllDescendants(Path pathSpec, boolean recursive, AccessRule aRule);

	/**
	 * Set the access rule for a set of nodes
	 *
	 * @param pathSpec the path to the root of the nodes
	 * @param recursive indicate if access rules are propagated recursively to the descendants
	 * @param aRule the access rule
	 * @param aRejectMessage the message associated to the rule
	 */
	public void setAccessRuleOnNodeAndAllDescendants(Path pathSpec, boolean recursive, AccessRule aRule, UserMessage aRejectMessage);

	/**
	 * Set the access rule for creation on a specific node
	 *
	 * @param pathSpec the path to the nodes
	 * @param aRule the access rule
	 */
	public void setAccessRuleForCreateOnNode(Path pathSpec, AccessRuleForCreate aRule);

	/**
	 * Set the access rule for creation on a specific node
	 *
	 * @param pathSpec the path to the nodes
	 * @param aRule the access rule
	 * @param aRejectMessage the message associated to the rule
	 */
	public void setAccessRuleForCreateOnNode(Path pathSpec, AccessRuleForCreate aRule, UserMessage aRejectMessage);

	/**
	 * Set the access rule for creation on a set of nodes
	 *
	 * @param pathSpec the path to the root of the nodes
	 * @param recursive indicate if access rules are propagated recursively to the descendants
	 * @param aRule the access rule
	 */
	public void setAccessRuleForCreateOnNodeAndAllDescendants(Path pathSpec, boolean recursive, AccessRuleForCreate aRule);

	/**
	 * Set the access rule for creation on a set of nodes
	 *
	 * @param pathSpec the path to the root of the nodes
	 * @param recursive indicate if access rules are propagated recursively to the descendants
	 * @param aRule the access rule
	 * @param aRejectMessage the message associated to the rule
	 */
	public void setAccessRuleForCreateOnNodeAndAllDescendants(Path pathSpec, boolean recursive, AccessRuleForCreate aRule, UserMessage aRejectMessage);

	/**
	 * Set the access rule on the occurrences of a specific node
	 *
	 * @param pathSpec the path to the nodes
	 * @param aRule the access rule
	 */
	public void setAccessRuleOnOccurrence(Path pathSpec, AccessRule aRule);

	/**
	 * Set the access rule on the occurrences of a specific node
	 *
	 * @param pathSpec the path to the nodes
	 * @param aRule the access rule
	 * @param aRejectMessage the message associated to the rule
	 */
	public void setAccessRuleOnOccurrence(Path pathSpec, AccessRule aRule, UserMessage aRejectMessage);

	/**
	 * Set the service permission rule for a specific node
	 *
	 * @param pathSpec the path to the nodes
	 * @param serviceKey the service associated to the permission
	 * @param aRule the service permission rule
	 */
	public void setServicePermissionRuleOnNode(Path pathSpec, ServiceKey serviceKey, ServicePermissionRule<? extends EntitySelection> aRule);

	/**
	 * Set the service permission rule for a specific node
	 *
	 * @param pathSpec the path to the nodes
	 * @param serviceKey the service associated to the permission
	 * @param aRule the service permission rule
	 * @param aRejectMessage the message associated to the rule
	 */
	public void setServicePermissionRuleOnNode(Path pathSpec, ServiceKey serviceKey, ServicePermissionRule<? extends EntitySelection> aRule, UserMessage aRejectMessage);

	/**
	 * Set the service permission rule for a set of nodes
	 *
	 * @param pathSpec the path to the root of the set
	 * @param serviceKey the service associated to the permission
	 * @param aRule the service permission rule
	 */
	public void setServicePermissionRuleOnNodeAndAllDescendants(Path pathSpec, ServiceKey serviceKey, ServicePermissionRule<? extends EntitySelection> aRule);

	/**
	 * Set the service permission rule for a set of nodes
	 *
	 * @param pathSpec the path to the root of the set
	 * @param serviceKey the service associated to the permission
	 * @param aRule the service permission rule
	 * @param aRejectMessage the message associated to the rule
	 */
	public void setServicePermissionRuleOnNodeAndAllDescendants(Path pathSpec, ServiceKey serviceKey, ServicePermissionRule<? extends EntitySelection> aRule, UserMessage aRejectMessage);

	/**
	 * Should be used to add user services to the datamodel
	 *
	 * @param declaration service declaration
	 */
	public <S extends EntitySelection, T extends ActivationContext<S>> void registerUserService(UserServiceDeclaration<S,T> declaration);

	/**
	 * Should be used to add extensions to user services to the datamodel
	 *
	 * @param declaration service declaration
	 */
	public void registerUserServiceExtension(UserServiceExtensionDeclaration declaration);

}
