package com.valbenia.dsl.bc.runtime.util;

import com.daldador.adaptation.PrimaryKeyUtils;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.runtime.ScriptRuntimeException;
import com.valbenia.dsl.bc.runtime.context.ScriptContext;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Internal utility service for runtime support of the composite foreign key fields retrieval.
 * 
 */
@EBXReflection
public final class PrimaryKeyFieldHelper
{
	/**
	 * Primary key regex pattern.
	 * Primary key field are separated by unescaped '|' characters.
	 */
	private static final Pattern PIPE_PATTERN = Pattern.compile("(?<!\\\\)\\|");

	/**
	 * Retrieves and parses the requested field of an composite foreign key.
	 * 
	 * @param foreignKeyValue
	 *            the composite foreign key
	 * @param scriptContext
	 *            the script context used to retrieve syntax tree node associated to input schema location
	 * @param foreignKeyFieldSchemaLocation
	 *            the schema location of the column that represent the foreign key
	 * @param foreignKeyFieldPathInSchema
	 *            the path in column of the field inside the foreign key
	 * @param foreignKeyFieldKeyItemIndex
	 *            the index of the first key item of the field within the foreign key
	 * @param foreignKeyFieldKeyItemCount
	 *            the number of key items the field spans
	 * @return the parsed value of the requested key field
	 */
	public static Object readField(
			String foreignKeyValue,
			ScriptContext scriptContext,
			String foreignKeyFieldSchemaLocation,
			String foreignKeyFieldPathInSchema,
			int foreignKeyFieldKeyItemIndex,
			int foreignKeyFieldKeyItemCount)
	{
		if (foreignKeyValue == null)
		{
			return null;
		}

		// The field's node is needed to parse the extracted text into the field's type.
		final TNode fieldSchemaNode = scriptContext.findSchemaNode(foreignKeyFieldSchemaLocation, foreignKeyFieldPathInSchema);

		// pos holds the start and end of the field's key items, as [start, end).
		final int[] pos = computeFieldPos(foreignKeyValue, foreignKeyFieldKeyItemIndex, foreignKeyFieldKeyItemCount);

		// Extract field containing the key
		final String fieldValue = foreignKeyValue.substring(pos[0], pos[1]);

		// Parse field
		return fieldSchemaNode.parseXsString(unescapeKey(fieldValue));
	}

	/**
	 * Update field of an composite foreign key.
	 * 
	 * @param foreignKeyValue
	 *            the composite foreign key
	 * @param scriptContext
	 *            the script context used to retrieve syntax tree node associated to input schema location
	 * @param foreignKeyFieldSchemaLocation
	 *            the schema location of the column that represent the foreign key
	 * @param foreignKeyFieldPathInSchema
	 *            the path in column of the field inside the foreign key
	 * @param foreignKeyFieldKeyItemIndex
	 *            the index of the first key item of the field within the foreign key
	 * @param foreignKeyFieldKeyItemCount
	 *            the number of key items the field spans
	 * @param value
	 *            the value of the key field to write
	 * @return the updated composite foreign key
	 */
	public static String updateField(
			String foreignKeyValue,
			ScriptContext scriptContext,
			String foreignKeyFieldSchemaLocation,
			String foreignKeyFieldPathInSchema,
			int foreignKeyFieldKeyItemIndex,
			int foreignKeyFieldKeyItemCount,
			Object value)
	{
		if (foreignKeyValue == null)
		{
			// Unlike readField, which returns null for a null key, an update requires an existing
			// key.
			throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ForeignKeyNull());
		}

		final TNode fieldSchemaNode = scriptContext.findSchemaNode(foreignKeyFieldSchemaLocation, foreignKeyFieldPathInSchema);
		if (value == null)
		{
			// The message names the field by the last step of its schema path.
			throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ForeignKeyFieldNull(fieldSchemaNode.getPathInSchema().getLastStep().format()));
		}

		final int[] pos = computeFieldPos(foreignKeyValue, foreignKeyFieldKeyItemIndex, foreignKeyFieldKeyItemCount);

		// Re-assemble key value
		final StringBuilder sb = new StringBuilder();

		// The prefix is copied verbatim, including its '|' separators.
		if (pos[0] > 0)
		{
			sb.append(foreignKeyValue, 0, pos[0]);
		}

		// A field that is itself a table reference is appended as-is, separators included, so it
		// can span several key items. Any other value is formatted and escaped as a single item.
		if (fieldSchemaNode.getFacetOnTableReference() != null)
		{
			sb.append(value.toString());
		}
		else
		{
			// Encapsulate escape within key item
			PrimaryKeyUtils.appendStringToInternalPrimaryKeyRepresentation(fieldSchemaNode.formatToXsString(value), sb);
		}

		// The suffix starts at the separator after the field, so the following items keep their
		// '|'.
		if (pos[1] < foreignKeyValue.length())
		{
			sb.append(foreignKeyValue, pos[1], foreignKeyValue.length());
		}

		return sb.toString();
	}

	/**
	 * Unescape main string to retrieve the real value of the field
	 * 
	 * @param fieldValue
	 *            the field value that needs unescaping
	 * 
	 * @return the unescaped key
	 */
	private static String unescapeKey(String fieldValue)
	{
		// If there is no backslash, nothing needs unescaping.
		int pos = fieldValue.indexOf('\\');
		if (pos < 0)
		{
			// No escape
			return fieldValue;
		}

		final StringBuilder sb = new StringBuilder();
		sb.append(fieldValue, 0, pos);

		final int length = fieldValue.length();
		pos++;

		// Each backslash is dropped and the character after it is kept literally: a\|b becomes
		// a|b. A trailing lone backslash is dropped.
		for (; pos < length; pos++)
		{
			final char c = fieldValue.charAt(pos);
			if (c != '\\')
			{
				// Regular character
				sb.append(c);
			}
			else
			{
				// Escaped character
				if (pos + 1 >= length)
				{
					break;
				}
				pos++;
				sb.append(fieldValue.charAt(pos));
			}
		}

		return sb.toString();
	}

	/**
	 * Computes the indexes in the composite key that define a specific field
	 * 
	 * @param foreignKey
	 *            the composite foreign key for which the position in the key has to be calculated
	 * @param foreignKeyFieldKeyItemIndex
	 *            the index of the first key item of the field within the foreign key
	 * @param foreignKeyFieldKeyItemCount
	 *            the number of key items the field spans
	 * @return an integer array that contains the starting index at the position zero and the end index at the position 1
	 */
	private static int[] computeFieldPos(String foreignKey, int foreignKeyFieldKeyItemIndex, int foreignKeyFieldKeyItemCount)
	{
		final Matcher matcher = PrimaryKeyFieldHelper.PIPE_PATTERN.matcher(foreignKey);

		// Find beginning and end positions of field
		final int[] pos = new int[2];
		// Item index 0 starts at position 0. Index n starts just after the n-th unescaped '|'.
		if (foreignKeyFieldKeyItemIndex <= 0)
		{
			pos[0] = 0;
		}
		else
		{
			int i = foreignKeyFieldKeyItemIndex;
			while (true)
			{
				// A key with fewer separators than the index requires is rejected.
				if (!matcher.find())
				{
					throw PrimaryKeyFieldHelper.makeInvalidTableReferenceException(foreignKey);
				}
				if (--i <= 0)
				{
					break;
				}
			}

			pos[0] = matcher.end();
		}

		// A field spanning count items crosses count-1 further separators. A count of 1 or less
		// crosses none.
		for (int i = 1; i < foreignKeyFieldKeyItemCount; i++)
		{
			if (!matcher.find())
			{
				throw PrimaryKeyFieldHelper.makeInvalidTableReferenceException(foreignKey);
			}
		}

		// The field ends at the next separator, or at the end of the string for the last item. In
		// a|b|c, index 1 with count 1 gives [2,3], which is "b". With count 2 it gives "b|c".
		if (!matcher.find())
		{
			pos[1] = foreignKey.length();
		}
		else
		{
			pos[1] = matcher.start();
		}

		return pos;
	}

	/**
	 * Creates a new instance of an {@code EbxRuntimeException} with the specified message.
	 * 
	 * @param value
	 *            the badly formed key
	 * 
	 * @return the new instance of an {@code EbxRuntimeException}
	 */
	private static EbxRuntimeException makeInvalidTableReferenceException(String value)
	{
		// The whole key is put into the message.
		return new EbxRuntimeException("Primary key '" + value + "' is not valid");
	}
}
