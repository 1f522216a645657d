/*
 * Holds one patch as a sysex hex string with its library data and synthesizer. Equality adds the
 * sysex text to AbstractBO's class and id check, so identical unsaved dumps collapse into one
 * entry of a HashSet.
 */
package com.renvatra.hibernate.bo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Business object for a patch: its sysex dump as a hex string, library data (name, author,
 * comment, rating, categories, sessions, timbres), its synthesizer and its slot in a bank.
 */
public class PatchBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String sysex;
	private String name;
	private String author;
	private String comment;
	private Integer rating;
	/**
	 * Boxed slot number, null until set.
	 */
	private Integer order;
	private SynthBO synthesizer;
	/**
	 * The three lists start empty and are returned and replaced by reference, not copied.
	 */
	private List<PatchCategoryBO> categories = new ArrayList<PatchCategoryBO>();
	private List<SessionBO> sessions = new ArrayList<SessionBO>();
	private List<TimbreBO> timbres = new ArrayList<TimbreBO>();

	public PatchBO() {
	}

	/**
	 * A patch holding the given sysex dump.
	 */
	public PatchBO(String sysex) {
		this.sysex = sysex;
	}

	public String getSysex() {
		return sysex;
	}

	public void setSysex(String sysex) {
		this.sysex = sysex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Integer getRating() {
		return rating;
	}

	public void setRating(Integer rating) {
		this.rating = rating;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public SynthBO getSynthesizer() {
		return synthesizer;
	}

	public void setSynthesizer(SynthBO synthesizer) {
		this.synthesizer = synthesizer;
	}

	public List<PatchCategoryBO> getCategories() {
		return categories;
	}

	public void setCategories(List<PatchCategoryBO> categories) {
		this.categories = categories;
	}

	public List<SessionBO> getSessions() {
		return sessions;
	}

	public void setSessions(List<SessionBO> sessions) {
		this.sessions = sessions;
	}

	public List<TimbreBO> getTimbres() {
		return timbres;
	}

	public void setTimbres(List<TimbreBO> timbres) {
		this.timbres = timbres;
	}

	/**
	 * Patches are the same when class, id and sysex match, so the same dump read from two files
	 * (both ids null) counts once.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Only id and sysex feed the hash, matching equals; name, author and the other library
		// fields are ignored, so changing them leaves the hash unchanged. With a null id the
		// result is 31 * 31 plus the sysex string's hashCode, or 961 with no sysex.
		result = prime * result + ((sysex == null) ? 0 : sysex.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// super.equals has already ruled out null and other classes, so the cast cannot fail.
		if (!super.equals(obj))
			return false;
		PatchBO other = (PatchBO) obj;
		// Objects.equals treats two null sysex strings as equal.
		return Objects.equals(sysex, other.sysex);
	}
}
