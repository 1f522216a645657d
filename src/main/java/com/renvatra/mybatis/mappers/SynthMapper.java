/*
 * MyBatis mapper for synths, adding lookups by code or by id and a full list.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.SynthEntity;

import java.util.List;

public interface SynthMapper extends IGenericMapper<SynthEntity> {

	public SynthEntity findSynthByCode(String code);

	public SynthEntity findSynthById(Long id);

	public List<SynthEntity> getSynthList();

}
