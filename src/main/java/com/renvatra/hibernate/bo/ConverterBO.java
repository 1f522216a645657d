/*
 * Describes a converter by code, name and class path; ParameterBO looks up its converter in the
 * plugin by the name held here.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object for a parameter converter: its name, its code and the class path of the
 * AbstractConverter to create.
 */
public class ConverterBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	/**
	 * Plain string, stored as given; nothing here checks that it names a loadable class.
	 */
	private String path;

	public ConverterBO() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
