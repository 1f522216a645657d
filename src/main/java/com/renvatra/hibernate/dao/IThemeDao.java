/*
 * Theme DAO contract adding one query: the themes of a given synth id.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.ThemeEntity;

import java.util.List;

public interface IThemeDao extends IGenericDao<ThemeEntity> {

	List<ThemeEntity> findThemesBySynth(Long synthId);

}
