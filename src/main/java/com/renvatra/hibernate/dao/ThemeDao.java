/*
 * Theme DAO adding a per-synth theme lookup that is forwarded to ThemeMapper.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.ThemeEntity;
import com.renvatra.mybatis.mappers.ThemeMapper;

import java.util.List;
import java.util.Objects;

public class ThemeDao extends GenericDaoImpl<ThemeEntity, ThemeMapper> implements IThemeDao {

	public ThemeDao() {
		super(ThemeEntity.class, ThemeMapper.class);
	}
	
	@Override
	public List<ThemeEntity> findThemesBySynth(Long synthId) {
		// A null synth id fails fast with NullPointerException instead of reaching the mapper.
		Objects.requireNonNull(synthId);
		ThemeMapper mapper = getDbMapper();
		return mapper.findThemesBySynth(synthId);
	}

}
