/*
 * MyBatis mapper for themes, adding a lookup of the themes of one synth.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.ThemeEntity;

import java.util.List;

public interface ThemeMapper extends IGenericMapper<ThemeEntity> {

	public List<ThemeEntity> findThemesBySynth(Long synthId);

}
