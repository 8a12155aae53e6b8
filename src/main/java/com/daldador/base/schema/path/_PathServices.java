/*
 * Walks AspectPath keys over a root object and its root type node, to read a value, resolve a type
 * or write a value. At each step the current type is replaced by a SpecificType value's own
 * metaInfo when one exists, and then the key yields the child type and, from it, the child value.
 * Key failures become PathAccessException carrying the whole path. The other helpers handle
 * reserved first steps starting with "@": "@cf" keys, and "@cfv" value keys whose first
 * CfNodeHolder._keyLength characters form a prefix and whose remaining characters form an id. They
 * test, strip, build or swap that prefix, for example to the "A" actual form or the "S" status
 * form.
 */
package com.daldador.base.schema.path;

import com.daldador.adaptation.uifacade.CfContentHolderRegistry;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.instance.SpecificType;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.session.AbstractManagerContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.Step;

@EBXInternalAPI
public final class _PathServices {

	public static final String RESERVED_PREFIX = "@";
	private static final String CF_RESERVED_PREFIX = RESERVED_PREFIX + "cf";
	public static final String CF_VALUE_RESERVED_PREFIX = CF_RESERVED_PREFIX + "v";

	public static final String CF_ID_NOT_CF_NODE = "N";
	public static final String CF_ID_DEFAULT_INSTANCE = "I";
	public static final String CF_ID_DEFAULT_OCCURRENCE = "O";
	public static final String CF_ID_NOT_MANAGED_INSTANCE = "INM";
	public static final String CF_ID_NOT_MANAGED_OCCURRENCE = "ONM";

	public static final AspectKey CF_ACTUAL_VALUE_PREFIX =
			getCfKeyWithId(CF_VALUE_RESERVED_PREFIX + "A", CF_ID_DEFAULT_OCCURRENCE);

	public static Object executeRead(Path anAbsolutePath, final Object aRootObject, final TNode aRootType)
	{
		final AspectPath aPath = (AspectPath) anAbsolutePath;
		final AbstractPropertyKey[] keys = aPath.getKeys();
		// For an empty path maxIndex is -1, which is below startIndex 0, so the overload returns
		// the root object itself.
		int maxIndex = keys.length - 1;

		int startIndex = 0;
		return executeRead(anAbsolutePath, aRootObject, aRootType, startIndex, maxIndex);
	}

	/**
	 * Reads keys startIndex through maxIndex inclusive, and maxIndex must be below keys.length.
	 * Once an intermediate value is null the loop stops and null is returned.
	 */
	public static Object executeRead(Path anAbsolutePath, final Object aRootObject, final TNode aRootType, int startIndex, int maxIndex)
	{
		final AspectPath aPath = (AspectPath) anAbsolutePath;
		final AbstractPropertyKey[] keys = aPath.getKeys();

		Object currentObject = aRootObject;
		TNode currentTNode = aRootType;

		if (maxIndex < startIndex)
			return currentObject;

		OUT: for(int i = startIndex; currentObject != null; i++)
		{
			// From the second key position on, a value that knows its own metaInfo overrides the
			// statically derived type, if that metaInfo is non-null.
			if (i > 0 && currentObject instanceof SpecificType)
			{
				final TNode nearestType = ((SpecificType)currentObject).metaInfo();
				if (nearestType != null)
				{
					currentTNode = nearestType;
				}
			}
			final AbstractPropertyKey key = keys[i];
			try
			{
				// The type is advanced before the object, because the object read needs the child
				// type.
				currentTNode = key.executeReadTNode(currentTNode);
				currentObject = key.executeReadObjectOrList(currentObject, currentTNode);
			}
			catch (BasicAccessException ex)
			{
				throw new PathAccessException(anAbsolutePath, ex);
			}
			catch (Throwable ex)
			{
				// Any other Throwable, Errors included, is wrapped with the failing key's
				// formatted form added to the message.
				throw new PathAccessException(anAbsolutePath, "When reading value, exception at key [" + key.format() + "].",  ex);
			}

			// With three keys, startIndex 0 and maxIndex 2, the loop reads keys 0, 1 and 2 and
			// then leaves through this break.
			if (i == maxIndex)
				break OUT;
		}

		return currentObject;
	}

	/**
	 * Resolves types only, for keys from keyStartIndex up to maxLimit exclusive, unlike the
	 * inclusive bound of executeRead. The index part of each key is dropped before lookup. An
	 * empty range returns startType unchanged, and only BasicAccessException is wrapped.
	 */
	public static Type executeReadType(
      Type startType,
			Path aPath,
			int keyStartIndex, int maxLimit)
		throws
			PathAccessException
	{
		Type currentTNode = startType;

		final AspectPath aspectPath = (AspectPath) aPath;

		final AbstractPropertyKey[] keys = aspectPath.getKeys();
		for(int i = keyStartIndex; i < maxLimit; i++)
		{
			try
			{
				final AspectKey key = keys[i].getKeyWithoutIndex();
				currentTNode = currentTNode.getSubType(key);
			}
			catch (BasicAccessException ex)
			{
				throw new PathAccessException(aPath, ex);
			}
		}
		return currentTNode;
	}


	/**
	 * Returns the type at the end of the path, using values met along the way to find more
	 * specific types. An empty path returns the root type. An indexed first key is skipped, and if
	 * it is the only key the root type is returned.
	 */
	public static TNode executeReadType(Path anAbsolutePath, final Object aRootObject, final TNode aRootType)
	{
		final AspectPath aPath = (AspectPath) anAbsolutePath;
		final AbstractPropertyKey[] keys = aPath.getKeys();

		Object currentObject = aRootObject;
		TNode currentTNode = aRootType;

		int maxIndex = keys.length - 1;
		if (maxIndex == -1)
			return currentTNode;

		int startIndex = 0;
		if ( keys[0].isIndexed())
		{
			startIndex = 1;
			if (maxIndex == 0)
				return currentTNode;
		}

		// The loop has no bound of its own and ends only through the break at maxIndex or an
		// exception.
		OUT: for(int i = startIndex; true; i++)
		{
			if (i > 0 && currentObject instanceof SpecificType)
			{
				final TNode nearestType = ((SpecificType)currentObject).metaInfo();
				if (nearestType != null)
				{
					currentTNode = nearestType;
				}

			}
			final AbstractPropertyKey key = keys[i];
			try
			{
				currentTNode = key.executeReadTNode(currentTNode);
				// For the last key only its type is needed, so its value is never read.
				if (i == maxIndex)
					break OUT;
				// Once a value is null, the remaining keys are resolved from types alone.
				if (currentObject != null)
				{
					currentObject = key.executeTolerantRead(currentObject, currentTNode);
				}
			}
			catch (BasicAccessException ex)
			{
				throw new PathAccessException(anAbsolutePath, ex);
			}
			catch (Throwable ex)
			{
				throw new PathAccessException(anAbsolutePath,  "Unexpected exception.", ex);
			}
		}

		return currentTNode;
	}

	/**
	 * Reads intermediate values with executeRead and writes aValue through the last key into its
	 * container. An empty path is rejected, since there is no container to write the root into.
	 */
	public static void executeWrite(Path anAbsolutePath, Object aValue, final Object aRootObject, final TNode aRootType)
	{
		final AspectPath aPath = (AspectPath) anAbsolutePath;

		final AbstractPropertyKey keys[] = aPath.getKeys();
		int maxIndex = keys.length -1;
		if (maxIndex == -1)
			throw new PathAccessException(anAbsolutePath, "Cannot reset root.");
		Object currentObject = aRootObject;
		TNode currentTNode = aRootType;
		for(int i = 0; true; i++)
		{
			// A null intermediate value aborts the write, and the message names the key that
			// produced it.
			if (currentObject == null)
			{
				throw new PathAccessException(anAbsolutePath, "Null value at key [" + keys[i - 1].format() + "].");
			}

			if (i > 0 && currentObject instanceof SpecificType)
			{
				final TNode nearestType = ((SpecificType)currentObject).metaInfo();
				if (nearestType != null)
				{
					currentTNode = nearestType;
				}
			}

			final AbstractPropertyKey currentKey = keys[i];
			try
			{
				currentTNode = currentKey.executeReadTNode(currentTNode);
				if (i == maxIndex)
				{
					currentKey.executeWrite(aValue, currentObject, currentTNode);
					break;
				}
				else
				{
					currentObject = currentKey.executeRead(currentObject, currentTNode);
				}
			}
			catch (BasicAccessException ex)
			{
				throw new PathAccessException(anAbsolutePath, ex);
			}
			catch (Throwable ex)
			{
				throw new PathAccessException(anAbsolutePath, "Unexpected exception at key [" + currentKey.format() + "],", ex);
			}
		}
	}

	public static boolean isCfNode(Path aPath)
	{
		if (aPath == null) return false;

		if (aPath.getSize() == 0)
			return false;
		final Step firstKey = aPath.getFirstStep();
		return isCfNodeForKey(firstKey);
	}

	public static Path cleanCfPath(Path aPath)
	{
		if (_PathServices.isCfNode(aPath))
			return aPath.getSubPath(1);
		return aPath;
	}

	/**
	 * The reserved first step is dropped and the rest is re-rooted at Path.SELF. A path that is
	 * not reserved throws.
	 */
	public static Path getObjectPath(final Path prefixedPath)
	{
		if (_PathServices.isReservedPath(prefixedPath)){
			return Path.SELF.add(prefixedPath.getSubPath(1));
		}
		throw new EbxRuntimeException("prefixedPath is not a prefixed path.");
	}

	public static String getCfNodeIdFor(Path aPath)
	{
		if (aPath.getSize() == 0)
			return CF_ID_NOT_CF_NODE;

		return getCfNodeIdFor(aPath.getFirstStep());
	}

	public static String getCfNodeIdFor(Step aKey)
	{
		String first = aKey.format();
		if (! first.startsWith(CF_VALUE_RESERVED_PREFIX))
		{
			return CF_ID_NOT_CF_NODE;
		}

		return first.substring(CfNodeHolder._keyLength);
	}

	/**
	 * Drops the first step unconditionally, so the caller must already know the path is cf-keyed.
	 */
	public static Path getPathWithoutCfKey(Path aCfKeyedPath)
	{
		return aCfKeyedPath.getSubPath(1);
	}

	public static Path getPathWithoutCfKeyIfAny(Path aPath)
	{
		if (isCfNode(aPath))
		{
			return getPathWithoutCfKey(aPath);
		}
		return aPath;

	}

	public static Path getFormNodePath(Path aPath)
	{
		if (aPath == null || aPath.getSize() == 0)
			return aPath;
		String firstKey = aPath.getFirstStep().format();
		if (! firstKey.startsWith(CF_VALUE_RESERVED_PREFIX))
		{
			return aPath;
		}
		if (firstKey.startsWith(CF_VALUE_RESERVED_PREFIX + "A"))
			return aPath;
		Path path =
				Path.ROOT.add(CF_VALUE_RESERVED_PREFIX + "A" + firstKey.substring(CfNodeHolder._keyLength));
		// The rest is appended only when there is one, so a single-step path stays a single step.
		if (aPath.getSize() > 1){
			path = path.add(aPath.getSubPath(1));
		}
		return path;
	}

	public static boolean isCfNodeForKey(Step aKey)
	{
		return aKey.format().startsWith(CF_RESERVED_PREFIX);
	}

	public static boolean isCfNodeValueForKey(Step aKey)
	{
		if (aKey.format().startsWith(CF_VALUE_RESERVED_PREFIX))
			return true;
		return false;
	}

	public static CfNodeHolder getCfRootNode(ValidationContext aContext, Path aPath)
	{
		AbstractManagerContext managerContext = aContext.getManagerContext();
		return managerContext.getRootNode(aContext, aPath);
	}

	/**
	 * Returns the first _keyLength characters, or an empty string for a shorter key.
	 */
	public static String getCfKeyWithoutId(Step aKey)
	{
		String fullKey = aKey.format();
		if (fullKey.length() < CfNodeHolder._keyLength)
			return "";
		return fullKey.substring(0, CfNodeHolder._keyLength);
	}

	public static String getCfKeyWithoutId(Path aPath)
	{
		return getCfKeyWithoutId(aPath.getFirstStep());
	}

	public static AspectKey getCfKeyWithId(String aKey, String aCfId)
	{
		if (aKey.length() != CfNodeHolder._keyLength)
			throw new EbxRuntimeException("Key '"  + aKey + "' is not valid");
		return AspectKey.forName(aKey + aCfId);
	}

	public static AspectKey getCfActualKeyWithId(String aCfId)
	{
		return getCfKeyWithId(CF_VALUE_RESERVED_PREFIX + "A", aCfId);
	}

	public static Path getCfPathFor(String aKey, String aCfId, Path cleanAbsolutePath)
	{
		return getCfKeyWithId(aKey, aCfId).addPath(cleanAbsolutePath);
	}

	public static Path getCfActualPathFor(String aCfId, Path aPathInAdaptation)
	{
		return getCfPathFor(CF_VALUE_RESERVED_PREFIX + "A", aCfId, aPathInAdaptation);
	}

	public static boolean isCfTableOccurrenceNode(Path anAbsolutePath)
	{
		if (anAbsolutePath.getSize() <= 0)
			return false;
		return isCfTableOccurrenceNodeForKey(anAbsolutePath.getFirstStep());
	}

	public static boolean isCfTableOccurrenceNodeForKey(Step aKey)
	{
		if (! isCfNodeValueForKey(aKey))
			return false;
		String id = aKey.format()
				.substring(CfNodeHolder._keyLength);
		return ! CfContentHolderRegistry.isDataSetId(id) ;
	}

	public static boolean isReservedPath(Path aPath)
	{
		// Relative paths are never reserved; an absolute path is reserved when its first step
		// starts with "@".
		if (aPath.isRelative()) return false;
		if (aPath.getSize() > 0)
		{
			return aPath.getFirstStep().format().startsWith(RESERVED_PREFIX);
		}
		return false;
	}

	public static boolean isCfInheritedNode(Step aKey)
	{
		return aKey.format().startsWith(CF_VALUE_RESERVED_PREFIX + "I");
	}

	public static Step getCfKeyForActual(Step aKey)
	{
		String key = aKey.format();
		if (! key.startsWith(CF_VALUE_RESERVED_PREFIX) || key.length() < CfNodeHolder._keyLength)
			throw new EbxRuntimeException("Key '"  + key + "' is not valid");
		return Step.parse(CF_VALUE_RESERVED_PREFIX + "A" + key.substring(CfNodeHolder._keyLength));
	}

	/**
	 * The path itself is the fallback result when no swap applies.
	 */
	public static Path getCfPathForActual(Path aPath)
	{
		return getCfPathWithCfNodePrefix(aPath, CF_VALUE_RESERVED_PREFIX + "A", aPath);
	}

	/**
	 * Null is the fallback result when no swap applies.
	 */
	public static Path getCfPathForOwnValueStatusOrNull(Path aPath)
	{
		return getCfPathWithCfNodePrefix(aPath, CF_VALUE_RESERVED_PREFIX + "S", null);
	}

	private static Path getCfPathWithCfNodePrefix(Path aPath, String aCfNodePrefix, Path aPathDefault)
	{
		Step firstStep = aPath.getFirstStep();
		if (firstStep == null) return aPathDefault;
		String key = firstStep.format();
		if (key.startsWith(aCfNodePrefix) || !key.startsWith(CF_VALUE_RESERVED_PREFIX))
		{
			return aPathDefault;
		}
		if (key.length() < CfNodeHolder._keyLength)
			throw new PathAccessException(aPath, "Invalid path format");
		return Step.parse(aCfNodePrefix + key.substring(CfNodeHolder._keyLength)).toAbsolutePath()
				.add(aPath.getSubPath(1));
	}
}
