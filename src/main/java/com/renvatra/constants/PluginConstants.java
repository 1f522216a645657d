/*
 * Holds fixed strings for describing a plugin: release state names, the node and field names of a
 * nested plugin description, string codes for synthesizers and plugins, and patch type labels. The
 * nesting of Description follows the description tree: in each class NODE names the node, and its
 * other strings name fields inside that node, so the path to a constant follows the path to its
 * node.
 */
package com.renvatra.constants;

public final class PluginConstants {

	/** State of VST plugin*/
	public static class State {
		/** Alpha state*/
		public static final String ALPHA = "alpha";
		/** Beta state*/
		public static final String BETA = "beta";
		/** RC state*/
		public static final String RC = "rc";
		/** GA state*/
		public static final String GA = "ga";
	}
	public static final class Description {
		public static final class Plugin {
			/**
			 * Inherits the four State strings, so they can be reached as Plugin.StateValues.ALPHA
			 * and so on, as the values the STATE field takes.
			 */
			public static final class StateValues extends State {}

			/**
			 * The root node is "plugin"; NAME, VERSION and STATE name its fields.
			 */
			public final static String NODE = "plugin";
			public static final String NAME = "name";
			public static final String VERSION = "version";
			public static final String STATE = "state";

			public static final class Converters {
				public static final String NODE = "converters";
				/**
				 * Each custom converter entry has a name and a path.
				 */
				public static final class Custom {
					public static final String NODE = "custom";
					public static final String NAME = "name";
					public static final String PATH = "path";
				}
			}

			public static final class Parameters {
				public static final String NODE = "parameters";
				public static final class Parameter {
					public static final String NODE = "parameter";
					public static final String NAME = "name";
					public static final String LABEL = "label";
					public static final String INDEX = "index";
					public static final String CC = "cc";

					public static final class CC {
						public static final String NODE = "CC";
						public static final String VALUE = "value";
						public static final String IN = "in";
						public static final String OUT = "out";
					}

					/**
					 * A SysEx mapping names an index field and a bytes field.
					 */
					public static final class SysEx {
						public static final String NODE = "sysex";
						public static final String INDEX = "index";
						public static final String BYTES = "bytes";
					}

					public static final class Input {
						public static final String NODE = "input";
						public static final String CC = "cc";
						public static final String SYSEX = "sysex";
					}

					public static final class Output {
						public static final String NODE = "output";
						public static final String CONVERTER = "converter";
					}

					/**
					 * Min, max and default field names for a parameter's value range.
					 */
					public static final class Value {
						public static final String NODE = "value";
						public static final String MIN = "min";
						public static final String MAX = "max";
						public static final String DEFAULT = "default";
					}
				}
			}

			public static final class UI {
				public static final String NODE = "UI";
			}
		}
	}

	/**
	 * Each constant's code is the same text as its name, so getCode returns what name() returns.
	 */
	public enum SynthCode {
		NOVATION_NOVA_II("NOVATION_NOVA_II"),
		WALDORF_BLOFELD("WALDORF_BLOFELD"),
		STUDIO_ELECTRONICS_ATCX("STUDIO_ELECTRONICS_ATCX"),
		CRUMAR_BIT99("CRUMAR_BIT99");
		
		private final String code;

		/**
		 * @return the code
		 */
		public String getCode() {
			return code;
		}

		private SynthCode(final String code){
			this.code = code;
		}
	}
	/**
	 * The SynthCode names with an SK_ prefix, plus one entry that has no SynthCode counterpart.
	 */
	public enum PluginCode {
		SK_NOVATION_NOVA_II("SK_NOVATION_NOVA_II"),
		SK_WALDORF_BLOFELD("SK_WALDORF_BLOFELD"),
		SK_WALDORF_PULSE_2("SK_WALDORF_PULSE_2"),
		SK_STUDIO_ELECTRONICS_ATCX("SK_STUDIO_ELECTRONICS_ATCX"),
		SK_CRUMAR_BIT99("SK_CRUMAR_BIT99");
		private final String code;

		/**
		 * @return the code
		 */
		public String getCode() {
			return code;
		}

		private PluginCode(final String code){
			this.code = code;
		}
	}

	public static final class PatchTypeLabels {
		public static final String LIBRARY = "LIBRARY";
		public static final String BANK = "BANK";
		public static final String BUFFER = "BUFFER";
		/**
		 * Unlike the other labels, this value contains a space.
		 */
		public static final String MULTIPE_BANKS = "MULTIPLE BANKS";
	}
}
