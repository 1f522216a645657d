/*
 * Reads configuration entries, the plugin list and full plugin descriptions through MyBatis, and
 * each lookup opens its own SqlSession and closes it in a finally block. A plugin description is
 * built in two steps. First the plugin row comes from ConfigurationMapper; then each of its
 * parameters gets its values from ParameterMapper, reached through the injected ParameterDao, and
 * its value set from EntityCache. setParameterDao must therefore be called before
 * findPluginDescription. Every inherited IGenericDao operation throws
 * UnsupportedOperationException.
 */
package com.renvatra.hibernate.dao;

import com.google.common.base.Preconditions;
import com.renvatra.cache.EntityCache;
import com.renvatra.constants.PluginConstants;
import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.entity.ConfigurationEntity;
import com.renvatra.hibernate.entity.ParameterEntity;
import com.renvatra.hibernate.entity.PluginEntity;
import com.renvatra.hibernate.entity.ValueEntity;
import com.renvatra.hibernate.entity.ValueSetEntity;
import com.renvatra.mybatis.BasicSessionSupport;
import com.renvatra.mybatis.mappers.ConfigurationMapper;
import com.renvatra.mybatis.mappers.ParameterMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationDao extends BasicSessionSupport implements IConfigurationDao {

    /**
     * Set through setParameterDao; only findPluginDescription uses it, to get a ParameterMapper.
     */
    private ParameterDao parameterDao;

    private static Logger LOG = LoggerFactory.getLogger(ConfigurationDao.class);

    @Override
    public ConfigurationBO findConfigurationByCode(String code) {
        SqlSession sqlSession = getSession();
        ConfigurationMapper mapper = (ConfigurationMapper) sqlSession.getMapper(ConfigurationMapper.class);
        ConfigurationBO configurationBO = null;
        try {
            // The entity is turned into its BO before the finally block closes the session.
            configurationBO = mapper.findConfigurationByCode(code).getBO();
        }finally{
            if( sqlSession != null ){
                sqlSession.close();
            }
        }

        return configurationBO;
    }

    @Override
    public PluginBO findPluginDescription(PluginConstants.PluginCode code){

        Preconditions.checkNotNull(code);
        SqlSession sqlSession = getSession();
        ConfigurationMapper mapper = (ConfigurationMapper) sqlSession.getMapper(ConfigurationMapper.class);
        PluginEntity plugin = null;
        try {
            // A plugin code with no matching row makes checkNotNull throw NullPointerException,
            // after the finally block has closed the session.
            plugin = Preconditions.checkNotNull(mapper.findPluginDescription(code.getCode()));
        }finally {
            if( sqlSession != null ){
                sqlSession.close();
            }
        }

        ParameterMapper paramMapper = (ParameterMapper) parameterDao.getDbMapper();
        List<ParameterEntity> parameters = paramMapper.getValuesForPlugin(plugin.getId());
        // Maps parameter id to its value list. A parameter whose values are null gets an empty
        // list, and a repeated id keeps the last list seen.
        Map<Long,List<ValueEntity>> valuesMap = new HashMap<>();
        for (ParameterEntity parameter : parameters) {
            List<ValueEntity> values = parameter.getValues() == null ? new ArrayList<ValueEntity>() : parameter.getValues();
            valuesMap.put(parameter.getId(),values);
        }

        // Worked case: if the query returned parameter 7 with null values, plugin parameter 7 gets
        // an empty list, while a plugin parameter 9 absent from the query gets null from the map.
        for (ParameterEntity parameter : plugin.getParameters()) {
            parameter.setValues( valuesMap.get(parameter.getId()) );

            if( parameter.getValueSet() != null ){
                // Replaces the loaded value set with whatever EntityCache holds for ValueSetEntity
                // under the same id; only the id is read from the loaded one.
                parameter.setValueSet( (ValueSetEntity) EntityCache.getInstance().get(ValueSetEntity.class, parameter.getValueSet().getId() ));
            }
        }

        return plugin.getBO();
    }

    public ParameterDao getParameterDao() {
        return parameterDao;
    }

    public void setParameterDao(ParameterDao parameterDao) {
        this.parameterDao = parameterDao;
    }

    @Override
    public List<PluginEntity> getPluginList() {
        SqlSession sqlSession = getSession();
        ConfigurationMapper mapper = (ConfigurationMapper) sqlSession.getMapper(ConfigurationMapper.class);

        try {
            // The list is fetched while the session is open, and the finally block closes the
            // session once the return value is computed.
            return mapper.getPluginList();
        }finally {
            if( sqlSession != null ){
                sqlSession.close();
            }
        }
    }

    @Override
    public Long create(ConfigurationEntity newInstance) {
        throw new UnsupportedOperationException("Not supported / Not implemented");
    }

    @Override
    public ConfigurationEntity read(Long id) {
        throw new UnsupportedOperationException("Not supported / Not implemented");

    }

    @Override
    public List<ConfigurationEntity> readAll() {
        throw new UnsupportedOperationException("Not supported / Not implemented");

    }

    @Override
    public void update(ConfigurationEntity transientObject) {
        throw new UnsupportedOperationException("Not supported / Not implemented");

    }

    @Override
    public void delete(Long id) {
        throw new UnsupportedOperationException("Not supported / Not implemented");

    }

    @Override
    public AbstractBO mapAndSave(AbstractBO bo) {
        throw new UnsupportedOperationException("Not supported / Not implemented");
    }
}
