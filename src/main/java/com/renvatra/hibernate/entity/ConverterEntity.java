/*
 * Holds a converter's code, name and class path and copies them, with the id, into a ConverterBO.
 * ParameterEntity reaches this BO through getBO, which is not overridden here and so goes through
 * BOCache.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.ConverterBO;

/**
 * Persistent parameter converter: its registry name and the class path of its implementation.
 */
public class ConverterEntity extends AbstractEntity<ConverterBO> {
	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private String path;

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

	@Override
	public ConverterBO newBOFromEntity() {
		ConverterBO bo = new ConverterBO();
		bo.setId(getId());
		bo.setCode(code);
		bo.setName(name);
		bo.setPath(path);
		return bo;
	}
}
