/*
 * Models the static types that expression validation gives to values, as a tree of ExpressionType
 * subclasses that callers build through the static factory methods, since every constructor is
 * private. Each subclass overrides only its own as* method to return itself while the base
 * versions return null, so callers can test and narrow a type without instanceof. toJson writes
 * each type as an object whose "type" field names the subclass, and fromJson reads it back by
 * looking that field up in the CONVERTERS table, recursing into nested types and resolving node
 * paths against a Schema. The or, and and orNull combinators delegate to ExpressionTypeUtils, and
 * renderable builds a shared Tree type from them on first use.
 */
package com.valbenia.ui.layout.validation;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonValue;

/**
 * Provides types for expression validation.
 *
 */
@EBXInternalAPI
public abstract class ExpressionType {
	/**
	 * Type with no constraint. Only INSTANCE is created in this code, so the identity equality
	 * inherited from Object is enough and no equals is overridden, and fromJson maps "Any" back to
	 * that same instance.
	 */
	@EBXInternalAPI
	public static final class Any extends ExpressionType {
		private static final Any INSTANCE = new Any();

		private Any() {
		}

		@Override
		public Any asAny() {
			return this;
		}

		@Override
		public String toString() {
			return "any";
		}
		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "Any")
					.build();
		}
	}
	/**
	 * Base answer for the narrowing pattern: a non-null result from an as* method both proves the
	 * kind and gives the typed view, while every other kind answers null. The same holds for each
	 * as* method below.
	 */
	public Any asAny() {
		return null;
	}

	/**
	 * Another single-instance type like Any. toString renders it as "null" while toJson names it
	 * "Never", so the two forms use different words.
	 */
	@EBXInternalAPI
	public static final class Never extends ExpressionType {
		private static final Never INSTANCE = new Never();

		private Never() {
		}

		@Override
		public Never asNever() {
			return this;
		}

		@Override
		public String toString() {
			return "null";
		}

		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "Never")
					.build();
		}
	}
	public Never asNever() {
		return null;
	}

	@EBXInternalAPI
	public static final class Unknown extends ExpressionType {
		private static final Unknown INSTANCE = new Unknown();

		private Unknown() {
		}

		@Override
		public Unknown asUnknown() {
			return this;
		}

		@Override
		public String toString() {
			return "unknown";
		}

		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "Unknown")
					.build();
		}
	}
	public Unknown asUnknown() {
		return null;
	}

	/**
	 * List type whose items all share one type. Equality and hash depend only on the item type, so
	 * two separately built Array(AnyString()) values are equal, and each prints as "string[]".
	 */
	@EBXInternalAPI
	public static final class Array extends ExpressionType {
		private final ExpressionType itemsType;

		private Array(ExpressionType itemsType) {
			this.itemsType = itemsType;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Array array = (Array) o;
			return Objects.equals(itemsType, array.itemsType);
		}

		@Override
		public int hashCode() {
			return Objects.hash(itemsType);
		}

		@Override
		public Array asArray() {
			return this;
		}

		public ExpressionType getItemsType() {
			return itemsType;
		}

		@Override
		public String toString() {
			return itemsType.toString() + "[]";
		}
		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "Array")
					.add("itemsType", this.itemsType.toJson())
					.build();
		}
	}
	public Array asArray() {
		return null;
	}

	/**
	 * Fixed-position list type. The constructor copies the given list, so later changes to the
	 * caller's list do not reach it. Equality compares item types in order, so [string, number]
	 * differs from [number, string].
	 */
	@EBXInternalAPI
	public static final class Tuple extends ExpressionType {
		private final List<ExpressionType> itemTypes;

		private Tuple(List<ExpressionType> itemTypes) {
			this.itemTypes = new ArrayList<>(itemTypes);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Tuple tuple = (Tuple) o;
			return Objects.equals(itemTypes, tuple.itemTypes);
		}

		@Override
		public int hashCode() {
			return Objects.hash(itemTypes);
		}

		@Override
		public Tuple asTuple() {
			return this;
		}

		public List<ExpressionType> getItemTypes() {
			return itemTypes;
		}

		@Override
		public String toString() {
			// Joins the item types with ", " and puts no separator before the first one. For
			// example, Tuple(AnyString(), AnyNumber()) gives "[string, number]", and an empty
			// tuple gives "[]".
			StringBuilder sb = new StringBuilder("[");
			boolean isFirst = true;
			for(ExpressionType type : itemTypes) {
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append(", ");
				}
				sb.append(type);
			}
			sb.append("]");
			return sb.toString();
		}

		@Override
		public JsonObject toJson() {
			JsonArrayBuilder itemTypesBuilder = Json.createArrayBuilder();
			for (ExpressionType itemType : this.itemTypes) {
				itemTypesBuilder.add(itemType.toJson());
			}
			return Json.createObjectBuilder()
					.add("type", "Tuple")
					.add("itemTypes", itemTypesBuilder)
					.build();
		}
	}
	public Tuple asTuple() {
		return null;
	}


	/**
	 * Wraps one item type as Array does, but because equals compares getClass(), Tree(x) never
	 * equals Array(x). With a string item type it prints as "Tree(string)".
	 */
	@EBXInternalAPI
	public static final class Tree extends ExpressionType {
		private final ExpressionType itemsType;

		private Tree(ExpressionType itemsType) {
			this.itemsType = itemsType;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Tree tree = (Tree) o;
			return Objects.equals(itemsType, tree.itemsType);
		}

		@Override
		public int hashCode() {
			return Objects.hash(itemsType);
		}

		@Override
		public Tree asTree() {
			return this;
		}

		public ExpressionType getItemsType() {
			return itemsType;
		}

		@Override
		public String toString() {
			return "Tree(" + itemsType.toString() + ")";
		}
		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "Tree")
					.add("itemsType", this.itemsType.toJson())
					.build();
		}
	}
	public Tree asTree() {
		return null;
	}
	
	/**
	 * Maps property names to their types. The map is stored as given and not copied, so the caller
	 * must leave it unchanged afterwards, or equality, hashCode and output change with it.
	 * Equality uses Map equality, so entry order does not matter.
	 */
	@EBXInternalAPI
	public static final class Dictionary extends ExpressionType {
		private final Map<String, ExpressionType> propertiesTypes;

		private Dictionary(Map<String, ExpressionType> propertiesTypes) {
			this.propertiesTypes = propertiesTypes;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Dictionary that = (Dictionary) o;
			return Objects.equals(propertiesTypes, that.propertiesTypes);
		}

		@Override
		public int hashCode() {
			return Objects.hash(propertiesTypes);
		}

		@Override
		public Dictionary asDictionary() {
			return this;
		}

		public Map<String, ExpressionType> getPropertiesTypes() {
			return propertiesTypes;
		}

		@Override
		public String toString() {
			// Prints the entries in the map's iteration order. For example, entries a to string
			// and b to number give "{a: string, b: number}".
			StringBuilder sb = new StringBuilder("{");
			boolean isFirst = true;
			for(Map.Entry<String, ExpressionType> property : propertiesTypes.entrySet()) {
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append(", ");
				}
				sb.append(property.getKey());
				sb.append(": ");
				sb.append(property.getValue());
			}
			sb.append("}");
			return sb.toString();
		}

		@Override
		public JsonObject toJson() {
			JsonObjectBuilder propertiesTypesBuilder = Json.createObjectBuilder();
			for (Map.Entry<String, ExpressionType> entry: this.propertiesTypes.entrySet()) {
				propertiesTypesBuilder.add(entry.getKey(), entry.getValue().toJson());
			}
			return Json.createObjectBuilder()
					.add("type", "Dictionary")
					.add("propertiesTypes", propertiesTypesBuilder)
					.build();
		}
	}
	public Dictionary asDictionary() {
		return null;
	}

	@EBXInternalAPI
	public static final class AnyNode extends ExpressionType {
		private static final AnyNode INSTANCE = new AnyNode();

		private AnyNode() {
		}

		@Override
		public AnyNode asAnyNode() {
			return this;
		}

		@Override
		public String toString() {
			return "node";
		}

		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "AnyNode")
					.build();
		}
	}
	public AnyNode asAnyNode() {
		return null;
	}

	/**
	 * Type bound to one schema node. No equals is overridden, so two instances for the same TNode
	 * are equal only if they are the same object. Both the text and JSON forms use the node's
	 * formatted schema path, which the "SpecificNode" converter resolves back through a Schema.
	 */
	@EBXInternalAPI
	public static final class SpecificNode extends ExpressionType {
		private final TNode node;

		private SpecificNode(TNode node) {
			this.node = node;
		}

		@Override
		public SpecificNode asSpecificNode() {
			return this;
		}

		public TNode getNode() {
			return node;
		}

		@Override
		public String toString() {
			// A null node prints as "null" instead of a path.
			if (node == null)
				return "null";
			return node.getPathInSchema().format();
		}

		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "SpecificNode")
					.add("path", node.getPathInSchema().format())
					.build();
		}
	}
	public SpecificNode asSpecificNode() {
		return null;
	}

	@EBXInternalAPI
	public static final class AnyString extends ExpressionType {
		private static final AnyString INSTANCE = new AnyString();

		private AnyString() {
		}

		@Override
		public AnyString asAnyString() {
			return this;
		}

		@Override
		public String toString() {
			return "string";
		}

		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "AnyString")
					.build();
		}
	}

	public AnyString asAnyString() {
		return null;
	}

	/**
	 * Literal string type. Equality goes through Objects.equals, so a null value is compared
	 * without error. toString wraps the value in double quotes, so StringValue("abc") prints "abc"
	 * with its quotes.
	 */
	@EBXInternalAPI
	public static final class StringValue extends ExpressionType {
		private final String value;

		private StringValue(String value) {
			this.value = value;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			StringValue that = (StringValue) o;
			return Objects.equals(value, that.value);
		}

		@Override
		public int hashCode() {
			return Objects.hash(value);
		}

		@Override
		public StringValue asStringValue() {
			return this;
		}

		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return "\"" + value + "\"";
		}

		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "StringValue")
					.add("value", this.value)
					.build();
		}
	}
	public StringValue asStringValue() {
		return null;
	}

	@EBXInternalAPI
	public static final class AnyNumber extends ExpressionType {
		private static final AnyNumber INSTANCE = new AnyNumber();

		private AnyNumber() {
		}

		@Override
		public AnyNumber asAnyNumber() {
			return this;
		}

		@Override
		public String toString() {
			return "number";
		}

		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "AnyNumber")
					.build();
		}
	}

	public AnyNumber asAnyNumber() {
		return null;
	}

	/**
	 * Literal number type. Equality uses BigDecimal.equals, which also compares scale, so
	 * NumberValue(new BigDecimal("1.0")) and NumberValue(new BigDecimal("1.00")) are not equal.
	 */
	@EBXInternalAPI
	public static final class NumberValue extends ExpressionType {
		private final BigDecimal value;

		private NumberValue(BigDecimal value) {
			this.value = value;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			NumberValue that = (NumberValue) o;
			return Objects.equals(value, that.value);
		}

		@Override
		public int hashCode() {
			return Objects.hash(value);
		}

		@Override
		public NumberValue asNumberValue() {
			return this;
		}

		public BigDecimal getValue() {
			return value;
		}

		@Override
		public String toString() {
			// BigDecimal.toString may use exponent form, so a value of 1E+3 prints as "1E+3" here,
			// while toJson writes it as "1000".
			return value.toString();
		}

		@Override
		public JsonObject toJson() {
			// The number is written as a JSON string, not a JSON number, so every digit is kept.
			// The "NumberValue" converter parses it back with new BigDecimal.
			return Json.createObjectBuilder()
					.add("type", "NumberValue")
					.add("value", this.value.toPlainString())
					.build();
		}
	}
	public NumberValue asNumberValue() {
		return null;
	}

	@EBXInternalAPI
	public static final class AnyBoolean extends ExpressionType {
		private static final AnyBoolean INSTANCE = new AnyBoolean();

		private AnyBoolean() {
		}

		@Override
		public AnyBoolean asAnyBoolean() {
			return this;
		}

		@Override
		public String toString() {
			return "boolean";
		}

		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "AnyBoolean")
					.build();
		}
	}

	public AnyBoolean asAnyBoolean() {
		return null;
	}

	/**
	 * Literal boolean type. Equality compares the primitive directly, and hashCode boxes it
	 * through Objects.hash.
	 */
	@EBXInternalAPI
	public static final class BooleanValue extends ExpressionType {
		private final boolean value;

		private BooleanValue(boolean value) {
			this.value = value;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			BooleanValue that = (BooleanValue) o;
			return value == that.value;
		}

		@Override
		public int hashCode() {
			return Objects.hash(value);
		}

		@Override
		public BooleanValue asBooleanValue() {
			return this;
		}

		public boolean getValue() {
			return value;
		}

		@Override
		public String toString() {
			return Boolean.toString(value);
		}

		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "BooleanValue")
					.add("value", this.value)
					.build();
		}
	}
	public BooleanValue asBooleanValue() {
		return null;
	}

	/**
	 * Function type: named parameter types plus a result type. The parameter map is stored as
	 * given and not copied. Equality needs both the parameter maps and the result types to match.
	 */
	@EBXInternalAPI
	public static final class Callable extends ExpressionType {
		private final Map<String, ExpressionType> parameters;
		private final ExpressionType resultType;

		private Callable(Map<String, ExpressionType> parameters, ExpressionType resultType) {
			this.parameters = parameters;
			this.resultType = resultType;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Callable callable = (Callable) o;
			return Objects.equals(parameters, callable.parameters) && Objects.equals(resultType, callable.resultType);
		}

		@Override
		public int hashCode() {
			return Objects.hash(parameters, resultType);
		}

		@Override
		public Callable asCallable() {
			return this;
		}

		public Map<String, ExpressionType> getParameters() {
			return parameters;
		}

		public ExpressionType getResultType() {
			return resultType;
		}

		@Override
		public String toString() {
			// Prints in the parameter map's iteration order. For example, parameter x of type
			// number with result string gives "((x: number) -> string)", and no parameters gives
			// "(() -> string)".
			StringBuilder sb = new StringBuilder("((");
			boolean isFirst = true;
			for(Map.Entry<String, ExpressionType> param : getParameters().entrySet()) {
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append(", ");
				}
				sb.append(param.getKey());
				sb.append(": ");
				sb.append(param.getValue());
			}
			sb.append(") -> ");
			sb.append(this.resultType);
			sb.append(")");
			return sb.toString();
		}

		@Override
		public JsonObject toJson() {
			// This local variable hides the parameters field, which is why the loop below reads
			// this.parameters explicitly.
			JsonObjectBuilder parameters = Json.createObjectBuilder();
			for (Map.Entry<String, ExpressionType> entry : this.parameters.entrySet()) {
				String key = entry.getKey();
				ExpressionType value = entry.getValue();
				parameters.add(key, value.toJson());
			}
			return Json.createObjectBuilder()
					.add("type", "Callable")
					.add("parameters", parameters)
					.add("resultType", this.resultType.toJson())
					.build();
		}
	}
	public Callable asCallable() {
		return null;
	}

	/**
	 * The constructor copies the subtypes into a HashSet, so duplicates collapse and order is
	 * lost. And of [string, string] holds one subtype, and And of [a, b] equals And of [b, a].
	 * Membership relies on the subtypes' equals and hashCode.
	 */
	@EBXInternalAPI
	public static final class And extends ExpressionType {
		private final Set<ExpressionType> subTypes;

		private And(Collection<ExpressionType> subTypes) {
			this.subTypes = new HashSet<>(subTypes);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			And and = (And) o;
			return Objects.equals(subTypes, and.subTypes);
		}

		@Override
		public int hashCode() {
			return Objects.hash(subTypes);
		}

		@Override
		public And asAnd() {
			return this;
		}

		public Set<ExpressionType> getSubTypes() {
			return subTypes;
		}

		@Override
		public String toString() {
			// Joins the subtypes with " & " in the set's iteration order, not in the order given.
			// Two subtypes give something like "(string & number)".
			StringBuilder sb = new StringBuilder("(");
			boolean isFirst = true;
			for(ExpressionType type : getSubTypes()) {
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append(" & ");
				}
				sb.append(type);
			}
			sb.append(")");
			return sb.toString();
		}

		@Override
		public JsonObject toJson() {
			JsonArrayBuilder subTypesBuilder = Json.createArrayBuilder();
			for (ExpressionType subType : this.subTypes) {
				subTypesBuilder.add(subType.toJson());
			}
			return Json.createObjectBuilder()
					.add("type", "And")
					.add("subTypes", subTypesBuilder)
					.build();
		}
	}
	public And asAnd() {
		return null;
	}

	/**
	 * Built the same way as And: the HashSet copy drops duplicates and ignores order. Its text
	 * form joins the subtypes with " | ".
	 */
	@EBXInternalAPI
	public static final class Or extends ExpressionType {
		private final Set<ExpressionType> subTypes;

		private Or(Collection<ExpressionType> subTypes) {
			this.subTypes = new HashSet<>(subTypes);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Or or = (Or) o;
			return Objects.equals(subTypes, or.subTypes);
		}

		@Override
		public int hashCode() {
			return Objects.hash(subTypes);
		}

		@Override
		public Or asOr() {
			return this;
		}

		public Set<ExpressionType> getSubTypes() {
			return subTypes;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder("(");
			boolean isFirst = true;
			for(ExpressionType type : getSubTypes()) {
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append(" | ");
				}
				sb.append(type);
			}
			sb.append(")");
			return sb.toString();
		}

		@Override
		public JsonObject toJson() {
			JsonArrayBuilder subTypesBuilder = Json.createArrayBuilder();
			for (ExpressionType subType : this.subTypes) {
				subTypesBuilder.add(subType.toJson());
			}
			return Json.createObjectBuilder()
					.add("type", "Or")
					.add("subTypes", subTypesBuilder)
					.build();
		}
	}
	public Or asOr() {
		return null;
	}

	/**
	 * Refers to a type only by its name. Equality and hash use the name alone, so every call to
	 * Layout() returns a new object that still equals the others.
	 */
	@EBXInternalAPI
	public static final class Named extends ExpressionType {
		private final String name;

		private Named(String name) {
			this.name = name;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Named named = (Named) o;
			return Objects.equals(name, named.name);
		}

		@Override
		public int hashCode() {
			return Objects.hash(name);
		}

		@Override
		public Named asNamed() {
			return this;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return name;
		}

		@Override
		public JsonObject toJson() {
			return Json.createObjectBuilder()
					.add("type", "Named")
					.add("name", this.name)
					.build();
		}
	}

	public Named asNamed() {
		return null;
	}

	/**
	 * Each of these factories returns a fresh Named built from a fixed string. That string is its
	 * whole identity, so changing it changes both equality and JSON output.
	 */
	public static Named Layout() {
		return Named("Layout");
	}

	public static Named ActionBar() {
		return Named("ActionBar");
	}

	public static Named Button() {
		return Named("Button");
	}

	public static Named Toolbar() {
		return Named("Toolbar");
	}

	public static Named Component() {
		return Named("Component");
	}
	public static Named FormGroup() {
		return Named("FormGroup");
	}
	public static Named FormRow() {
		return Named("FormRow");
	}
	public static Named GridElement() {
		return Named("GridElement");
	}
	public static Named Tab() {
		return Named("Tab");
	}
	public static Named NomenclatureItem() {
		return Named("NomenclatureItem");
	}

	/**
	 * Each key is the "type" string that one subclass's toJson writes. A new subclass needs a
	 * matching entry here, or fromJson returns null for it. The static block below fills the map
	 * once, and afterwards it is only read.
	 */
	private static final Map<String, Converter> CONVERTERS = new HashMap<>();

	static {
		CONVERTERS.put("Any", (json, schema) -> Any());
		CONVERTERS.put("Never", (json, schema) -> Never());
		CONVERTERS.put("Unknown", (json, schema) -> Unknown());
		// Nested types decode by calling fromJson again, so an Array of a Tuple is built from the
		// innermost object outward.
		CONVERTERS.put("Array", (json, schema) -> Array(fromJson(json.getJsonObject("itemsType"), schema)));
		CONVERTERS.put("Tuple", (json, schema) -> Tuple(convertArray(json.getJsonArray("itemTypes"), schema)));
		CONVERTERS.put("Tree", (json, schema) -> Tree(fromJson(json.getJsonObject("itemsType"), schema)));
		CONVERTERS.put("Dictionary", (json, schema) -> Dictionary(convertMap(json.getJsonObject("propertiesTypes"), schema)));
		CONVERTERS.put("AnyNode", (json, schema) -> AnyNode());
		// This is the only converter that reads the schema itself. The others just pass it on to
		// nested calls, so the schema may go unused for inputs that contain no SpecificNode.
		CONVERTERS.put("SpecificNode", (json, schema) -> {
			String pathString = json.getString("path");
			Path path = Path.parse(pathString);
			// The path is looked up from the schema's root node, so the resulting type is tied to
			// the schema given to fromJson.
			TNode node = schema.getRootTNode().getTNode(path, true, false);
			return SpecificNode(node);
		});
		CONVERTERS.put("AnyString", (json, schema) -> AnyString());
		CONVERTERS.put("StringValue", (json, schema) -> {
			return StringValue(json.getString("value"));
		});
		CONVERTERS.put("AnyNumber", (json, schema) -> AnyNumber());
		CONVERTERS.put("NumberValue", (json, schema) -> {
			String valueString = json.getString("value");
			// new BigDecimal throws NumberFormatException if the string is not a valid number.
			return NumberValue(new BigDecimal(valueString));
		});
		CONVERTERS.put("AnyBoolean", (json, schema) -> AnyBoolean());
		CONVERTERS.put("BooleanValue", (json, schema) -> {
			// BooleanValue.toJson writes a JSON boolean; a string form is accepted as well
			JsonValue jsonValue = json.get("value");
			boolean value;
			// A string value goes through Boolean.parseBoolean, which ignores case: "true" and
			// "TRUE" give true, while "yes" gives false.
			if (jsonValue != null && jsonValue.getValueType() == JsonValue.ValueType.STRING) {
				String valueString = json.getString("value");
				value = Boolean.parseBoolean(valueString);
			} else {
				// Otherwise only a JSON true gives true. A JSON false, a number, or a missing key
				// (where jsonValue is null) all give false.
				value = JsonValue.TRUE.equals(jsonValue);
			}
			return BooleanValue(value);
		});
		// The parameters are rebuilt into a HashMap by convertMap, so the order of the JSON
		// object's keys is not kept.
		CONVERTERS.put("Callable", (json, schema) -> Callable(convertMap(json.getJsonObject("parameters"), schema), fromJson(json.getJsonObject("resultType"), schema)));
		CONVERTERS.put("And", (json, schema) -> And(convertArray(json.getJsonArray("subTypes"), schema)));
		CONVERTERS.put("Or", (json, schema) -> Or(convertArray(json.getJsonArray("subTypes"), schema)));
		CONVERTERS.put("Named", (json, schema) -> {
			String name = json.getString("name");
			return Named(name);
		});
	}

	/**
	 * Converts every value of the object, and each value must be a JSON object, since asJsonObject
	 * throws ClassCastException otherwise. A nested object with an unrecognised type name becomes
	 * a null value in the map.
	 */
	private static Map<String, ExpressionType> convertMap(JsonObject json, Schema schema) {
		Map<String, ExpressionType> result = new HashMap<>(json.size());
		for (Map.Entry<String, JsonValue> entry: json.entrySet()) {
			result.put(entry.getKey(), ExpressionType.fromJson(entry.getValue().asJsonObject(), schema));
		}
		return result;
	}

	/**
	 * Keeps the JSON array's order, which matters for Tuple but is lost once And or Or copy the
	 * list into a set. Each element must be a JSON object.
	 */
	private static List<ExpressionType> convertArray(JsonArray json, Schema schema) {
		List<ExpressionType> result = new ArrayList<>(json.size());
		for (JsonValue jsonValue: json) {
			result.add(ExpressionType.fromJson(jsonValue.asJsonObject(), schema));
		}
		return result;
	}

	private interface Converter{
		ExpressionType convert(JsonObject json, Schema schema);
	}

	/**
	 * Under the javax.json contract, getString throws NullPointerException when "type" is missing
	 * and ClassCastException when it is not a string. A type name with no converter returns null
	 * instead of throwing.
	 */
	public static ExpressionType fromJson(JsonObject json, Schema schema) {
		String type = json.getString("type");
		Converter converter = CONVERTERS.get(type);
		if (converter == null)
			return null;
		return converter.convert(json, schema);
	}

	public abstract JsonObject toJson();

	/**
	 * Declared final so that no subclass can bypass ExpressionTypeUtils. The combination result is
	 * whatever that utility returns, not necessarily an Or instance.
	 */
	public final ExpressionType or(ExpressionType other) {
		return ExpressionTypeUtils.or(this, other);
	}

	public final ExpressionType and(ExpressionType other) {
		return ExpressionTypeUtils.and(this, other);
	}

	/**
	 * Delegates to ExpressionTypeUtils.optional. Its result type is ExpressionType, not a specific
	 * subclass.
	 */
	public final ExpressionType orNull() {
		return ExpressionTypeUtils.optional(this);
	}
	/**
	 * These single-instance factories return the shared INSTANCE, so comparing their results by
	 * identity works.
	 */
	public static Any Any() {
		return Any.INSTANCE;
	}

	public static Never Never() {
		return Never.INSTANCE;
	}

	public static Unknown Unknown() {
		return Unknown.INSTANCE;
	}

	public static Array Array(ExpressionType itemsType) {
		return new Array(itemsType);
	}

	public static Tuple Tuple(List<ExpressionType> itemTypes) {
		return new Tuple(itemTypes);
	}

	/**
	 * The varargs array is wrapped by Arrays.asList and then copied by the Tuple constructor, so
	 * later writes to the array do not reach the tuple.
	 */
	public static Tuple Tuple(ExpressionType... itemTypes) {
		return new Tuple(Arrays.asList(itemTypes));
	}

	public static Tree Tree(ExpressionType itemsType) {
		return new Tree(itemsType);
	}

	public static Dictionary Dictionary(Map<String, ExpressionType> propertiesTypes) {
		return new Dictionary(propertiesTypes);
	}

	public static AnyNode AnyNode() {
		return AnyNode.INSTANCE;
	}

	public static SpecificNode SpecificNode(TNode node) {
		return new SpecificNode(node);
	}

	public static AnyString AnyString() {
		return AnyString.INSTANCE;
	}

	public static StringValue StringValue(String value) {
		return new StringValue(value);
	}

	public static AnyNumber AnyNumber() {
		return AnyNumber.INSTANCE;
	}

	public static NumberValue NumberValue(BigDecimal value) {
		return new NumberValue(value);
	}

	public static AnyBoolean AnyBoolean() {
		return AnyBoolean.INSTANCE;
	}

	public static BooleanValue BooleanValue(boolean value) {
		return new BooleanValue(value);
	}

	public static Callable Callable(Map<String, ExpressionType> parameters, ExpressionType resultType) {
		return new Callable(parameters, resultType);
	}

	public static And And(Collection<ExpressionType> subTypes) {
		return new And(subTypes);
	}

	public static Or Or(Collection<ExpressionType> subTypes) {
		return new Or(subTypes);
	}

	public static Named Named(String name) {
		return new Named(name);
	}

	/**
	 * Cache for renderable(). It is built on first use and then shared by every caller.
	 */
	private static Tree RENDERABLE;
	public static Tree renderable() {
		// The outer check skips the lock once the cache is built. The inner check, made under the
		// class lock, stops a thread that waited for the lock from building the value a second
		// time.
		if (RENDERABLE == null) {
			synchronized (ExpressionType.class) {
				if (RENDERABLE == null) {
					// The item type is the chained union Component | string | number | boolean |
					// node, each step combined through ExpressionTypeUtils.or.
					RENDERABLE = Tree(Component()
							.or(AnyString())
							.or(AnyNumber())
							.or(AnyBoolean())
							.or(AnyNode()));
				}
			}
		}
		return RENDERABLE;
	}

	/**
	 * Builds a new Tree on each call from the cached item type combined with other, so the shared
	 * RENDERABLE value is never replaced or changed.
	 */
	public static Tree renderableOr(ExpressionType other) {
		Tree renderable = renderable();
		return Tree(renderable.getItemsType().or(other));
	}
}
