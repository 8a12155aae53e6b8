package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

/**
 * Defines a simple access rule.
 * <p>
 * This interface extends the {@link AccessPermission} paradigm
 * integrated in the {@link com.valbenia.service.Profile Profile}
 * definition. In this case, access simply depends on tree schema node. 
 * <p>
 * Process constraints are applied after the access rules are evaluated.
 * This means the access rules must define a pure static profile.
 * <p>
 * The single method must
 * be thread safe, since the user can use if from many threads
 * at the same time.
 * Furthermore, it must not depend on temporary objects as additional parameters (live references
 * of {@link com.valbenia.instance.ValueContext value context}, etc.),
 * since these instances may be not consistent when they are
 * executed from another thread.
 * <p>
 * Implementations of this interface are usually declared within <i>Java c11n</i>,
 * into <i>data model additions</i>.
 * 
 * @see Session
 * @see com.valbenia.schema.Path
 * 
 *
 */
@EBXPublicAPI
public interface AccessRule
{
   /**
	 * Compute the access permission for the given schema node
	 * into the given adaptation when the given user session.
	 * 
	 * @param anAdaptationContext
	 * 		Current adaptation when calling the rule. It may be
	 * null for the <i>input</i> root (such as tables).
	 * The instance can be used during method only, it must be
	 * considered as read-only and must not be stored or shared.
	 * 
	 * @param aSession
	 * 		User session.
	 * 
	 * @param aNode
	 * 		Current schema node.
	 * 
	 * @return The access permission for the given node.
	 * 
	 */
	public abstract AccessPermission getPermission(Adaptation anAdaptationContext, Session aSession, SchemaNode aNode);
	
	/**
	 * Access rule that always returns the {@link AccessPermission#getReadWrite()} permission.
	 * 
	 * @see AccessPermission#getReadWrite() 
	 */
	public static final AccessRule ALWAYS_READ_WRITE =
	   new AccessRule()
	   {
		   // Returns the shared instance, so the permission never carries a reason.
		   @Override
		   public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode aNode)
		   {
			   return AccessPermission.getReadWrite();
		   }
	   };

	/**
	 * Access rule that always returns the {@link AccessPermission#getReadOnly()} permission.
	 * 
	 * @see AccessPermission#getReadOnly() 
	 */
	public static final AccessRule ALWAYS_READ_ONLY = 
	   new AccessRule()
	   {
		   @Override
		   public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode aNode)
		   {
			   return AccessPermission.getReadOnly();
		   }
	   };

	/**
	 * Access rule that always returns the {@link AccessPermission#getHidden()} permission.
	 * 
	 * @see AccessPermission#getHidden() 
	 */
	public static final AccessRule ALWAYS_HIDDEN =
	   new AccessRule()
	   {
		   @Override
		   public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode aNode)
		   {
			   return AccessPermission.getHidden();
		   }
	   };

	/**
	 * Wraps an access rule so that its permission is never more than read-only.
	 */
	@EBXPublicAPI
	static final class NoWriteRule implements AccessRule
	{
		public static AccessRule wrapRule(final AccessRule aRule)
		{
			// A null rule is treated as a rule granting read-only access.
			if(aRule == null)
			{
				return AccessRule.ALWAYS_READ_ONLY;
			}
			return new NoWriteRule(aRule);
		}

		private NoWriteRule(final AccessRule aRule)
		{
			this.rule = aRule;
		}

		@Override
		public AccessPermission getPermission(final Adaptation anAdaptation,final  Session aSession, final SchemaNode aNode)
		{
			// The wrapped rule is consulted on every call; nothing is cached.
			final AccessPermission permissionFromRule = this.rule.getPermission(anAdaptation,aSession,aNode);
			// Caps the result at read-only. A read-write result becomes the reasonless read-only,
			// while read-only or hidden results keep their reason. A null result from the rule
			// also gives read-only.
			return AccessPermission.getReadOnly().min(permissionFromRule);
		}

		private final AccessRule rule;
	}
}
