/*
 * Holds a patch's sysex dump, name, author, comment, rating, slot, synthesizer and its category,
 * session and timbre links, and maps them into a PatchBO. Each link list is mapped element by
 * element through mapBOCollection into a list the BO owns, and the synthesizer comes from
 * SynthEntity.getBO. Because getBO is overridden, every call rebuilds the whole BO. BankEntity and
 * PatchBankEntity pay that cost for each patch they map.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.PatchCategoryBO;
import com.renvatra.hibernate.bo.SessionBO;
import com.renvatra.hibernate.bo.TimbreBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Persistent patch: its sysex dump, descriptive fields and library links. order is the slot of
 * the bank link the patch was read through, null outside a bank.
 */
public class PatchEntity extends AbstractEntity<PatchBO> {
	private static final long serialVersionUID = 1L;
	private String name;
	private String author;
	private String comment;
	/**
	 * Boxed, so an unrated patch stays null on the BO; no range is enforced here.
	 */
	private Integer rating;
	/**
	 * The dump is held as a String and copied to the BO unchanged; no parsing or checking happens
	 * in this class.
	 */
	private String sysex;
	private Integer order;
	private SynthEntity synthesizer;
	/**
	 * The three link lists start empty; if one is set to null, the BO still gets an empty list
	 * because mapBOCollection skips a null source.
	 */
	private List<PatchCategoryEntity> categories = new ArrayList<PatchCategoryEntity>();
	private List<SessionEntity> sessions = new ArrayList<SessionEntity>();
	private List<TimbreEntity> timbres = new ArrayList<TimbreEntity>();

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
	public String getSysex() {
		return sysex;
	}
	public void setSysex(String sysex) {
		this.sysex = sysex;
	}
	public Integer getOrder() {
		return order;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	public SynthEntity getSynthesizer() {
		return synthesizer;
	}
	public void setSynthesizer(SynthEntity synthesizer) {
		this.synthesizer = synthesizer;
	}
	public List<PatchCategoryEntity> getCategories() {
		return categories;
	}
	public void setCategories(List<PatchCategoryEntity> categories) {
		this.categories = categories;
	}
	public List<SessionEntity> getSessions() {
		return sessions;
	}
	public void setSessions(List<SessionEntity> sessions) {
		this.sessions = sessions;
	}
	public List<TimbreEntity> getTimbres() {
		return timbres;
	}
	public void setTimbres(List<TimbreEntity> timbres) {
		this.timbres = timbres;
	}

	/**
	 * Built anew on each call rather than taken from BOCache: its slot and its category, session
	 * and timbre links depend on the query that loaded it, so a cached BO would be stale.
	 */
	@Override
	public PatchBO getBO() {
		return newBOFromEntity();
	}

	@Override
	public PatchBO newBOFromEntity() {
		// The three link lists are always new lists, even when nothing was loaded, because the
		// library code adds to and removes from them.
		List<PatchCategoryBO> categories = new ArrayList<PatchCategoryBO>();
		mapBOCollection(this.categories, categories);
		List<SessionBO> sessions = new ArrayList<SessionBO>();
		mapBOCollection(this.sessions, sessions);
		List<TimbreBO> timbres = new ArrayList<TimbreBO>();
		mapBOCollection(this.timbres, timbres);
		PatchBO bo = new PatchBO();
		bo.setId(getId());
		bo.setName(name);
		bo.setAuthor(author);
		bo.setComment(comment);
		bo.setRating(rating);
		bo.setSysex(sysex);
		bo.setOrder(order);
		// A patch without a synthesizer gives a BO with a null synthesizer, not an exception.
		bo.setSynthesizer(synthesizer == null ? null : synthesizer.getBO());
		bo.setCategories(categories);
		bo.setSessions(sessions);
		bo.setTimbres(timbres);
		return bo;
	}
}
