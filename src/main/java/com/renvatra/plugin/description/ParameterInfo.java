/*
 * Plain holder: name, index and sysexIndex have only getters here while cc can be set, and every
 * field reads as null until it is filled.
 */
package com.renvatra.plugin.description;

/**
 * Name, indexes and CC number of one parameter, as PluginDescription indexes them.
 */
public class ParameterInfo {

	private String name;

	private Integer index;

	private Integer sysexIndex;

	private Integer cc;

	public String getName() {
		return name;
	}

	public Integer getIndex() {
		return index;
	}

	public Integer getSysexIndex() {
		return sysexIndex;
	}

	public Integer getCc() {
		return cc;
	}

	public void setCc(Integer cc) {
		this.cc = cc;
	}
}
