/*
 * Builds the application's persistence and service layer once per process and hands it out as a
 * lazily created singleton. The constructor runs fixed steps: install a global error-dialog
 * handler, find or install the embedded Derby database folder, build a MyBatis session factory
 * pointing at it, run the SQL statements listed in a bundled JSON file, create a Dozer entity
 * mapper, create the DAOs and wire each one with the factory and mapper, then assemble the common
 * and GUI services from those DAOs. Each step reads fields set by earlier ones, so their order
 * matters, and a final check fails fast if any piece is still null.
 */
package com.renvatra.application;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.io.Resources;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.dao.BankDao;
import com.renvatra.hibernate.dao.ConfigurationDao;
import com.renvatra.hibernate.dao.DeviceDao;
import com.renvatra.hibernate.dao.GuiBlockDao;
import com.renvatra.hibernate.dao.GuiControlDao;
import com.renvatra.hibernate.dao.GuiDao;
import com.renvatra.hibernate.dao.ModulationDao;
import com.renvatra.hibernate.dao.ParameterDao;
import com.renvatra.hibernate.dao.PatchCategoryDao;
import com.renvatra.hibernate.dao.PatchDao;
import com.renvatra.hibernate.dao.SessionDao;
import com.renvatra.hibernate.dao.SettingsDao;
import com.renvatra.hibernate.dao.SynthDao;
import com.renvatra.hibernate.dao.ThemeDao;
import com.renvatra.hibernate.dao.TimbreDao;
import com.renvatra.hibernate.dao.UserPropertyDao;
import com.renvatra.hibernate.dao.ValueDao;
import com.renvatra.mybatis.BasicSessionSupport;
import com.renvatra.mybatis.mappers.ConfigurationMapper;
import com.renvatra.service.CommonService;
import com.renvatra.service.GuiService;
import com.renvatra.spring.utils.SpringUtils;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.dozer.DozerBeanMapper;
import org.dozer.Mapper;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;
import org.mybatis.spring.mapper.MapperFactoryBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationContext
{
    private static Logger LOG = LoggerFactory.getLogger(ApplicationContext.class);
    private static final String MYBATIS_CONFIG = "com/renvatra/config/mybatis-config.xml";

    /**
     * Preference key for a user-chosen database folder; when it is set, it overrides the default
     * install location.
     */
    private final String DB_LOCATION_PREF = "DB_LOCATION_PREF";

    private MapperFactoryBean mapperFactoryBean;
    private Mapper entityMapper;

    private CommonService commonService;
    private GuiService guiService;

    private SqlSessionFactory sqlSessionFactory;

    private BankDao bankDao;
    private SettingsDao settingsDao;
    private ConfigurationDao configurationDao;
    private SynthDao synthDao;
    private DeviceDao deviceDao;
    private SessionDao sessionDao;
    private PatchCategoryDao patchCategoryDao;
    private TimbreDao timbreDao;
    private PatchDao patchDao;
    private ValueDao valueDao;
    private ParameterDao parameterDao;
    private UserPropertyDao userPropertyDao;
    private GuiDao guiDao;
    private GuiBlockDao guiBlockDao;
    private GuiControlDao guiControlDao;
    private ModulationDao modulationDao;
    private ThemeDao themeDao;

    private String dbPath;

    /**
     * Every DAO created in prepareDAOs is added here, so prepareDAOCommon can give all of them the
     * same session factory and entity mapper.
     */
    private List<BasicSessionSupport> daoList = new ArrayList<>();

    private Preferences prefs;

    /**
     * The JVM initializes the holder class only on the first getInstance call, so the constructor,
     * and with it all database setup, runs once and only at that point.
     */
    private static class SingletonHolder
    {
        private static ApplicationContext instance = new ApplicationContext();
    }

    public static ApplicationContext getInstance()
    {
        return SingletonHolder.instance;
    }

    private ApplicationContext()
    {
        // Installed first so that an exception escaping any later step still reaches the error
        // dialog if the caller of getInstance does not catch it.
        exceptionHandling();

        prepareDatabase(); //sets dbPath, needed by prepareSqlSessionFactory

        prepareSqlSessionFactory();

        // Needs the session factory built by the previous step.
        applyUpdates();

        // Must come before prepareDAOs, which hands this mapper to every DAO.
        prepareEntityMapper();

        prepareDAOs();

        // The services can only receive DAOs that were already created above.
        prepareCommonService();

        prepareGuiService();

        // Verifies that every earlier step left its field set.
        initControl();
    }

    private void applyUpdates()
    {
        // The resource is read as a JSON array of objects, each with an "action" field holding one
        // SQL statement.
        URL updateFileURL = getClass().getClassLoader().getResource("com/renvatra/update/db.json");
        String updateText = null;
        try
        {
            updateText = Resources.toString(updateFileURL, Charsets.UTF_8);
        }
        catch(IOException e)
        {
            // On a read failure updateText stays null, so no updates run.
            LOG.error("applyUpdates: error while trying to load " + updateFileURL.toString());
        }

        if(updateText != null)
        {
            JsonArray updateList = new JsonArray(updateText);
            // Statements run in file order, each in its own session that is committed and closed;
            // a failing statement is logged and the loop moves on to the next one, so one bad
            // entry does not stop the rest.
            for(int i = 0; i < updateList.size(); i++)
            {
                JsonObject update = updateList.getJsonObject(i);

                String query = update.getString("action");

                // The raw JDBC connection of the MyBatis session is used because each update is
                // plain SQL, not a mapped statement.
                SqlSession sqlSession = sqlSessionFactory.openSession();
                Statement statement = null;
                try
                {
                    statement = sqlSession.getConnection().createStatement();
                    statement.executeUpdate(query);
                }
                catch(SQLException e)
                {
                    LOG.error("Update error: " + query);
                    LOG.error("Exception: " + e.getMessage());
                }
                finally
                {
                    if(statement != null)
                    {
                        try
                        {
                            statement.close();
                        }
                        catch(SQLException e)
                        {
                            LOG.error("Error closing statement");
                            e.printStackTrace();
                        }
                    }
                }

                sqlSession.commit();
                sqlSession.close();
            }
        }
    }

    /**
     * Chooses dbPath in three tiers: a folder stored in the user preferences wins; otherwise the
     * default folder under the user's home is used if it already exists; otherwise the bundled
     * folder is first copied there. For example, user.home "/home/u" and folder name "Name" give
     * "/home/u/Renvatra/Name".
     */
    private void prepareDatabase()
    {
        Preconditions.checkNotNull(Plugin.DEFAULT_INSTALL_FOLDER_NAME,
                "Default installation requires in Plugin.DEFAULT_INSTALL_FOLDER_NAME field");

        prefs = Preferences.userNodeForPackage(getClass());

        String userHome = System.getProperty("user.home");

        String dbLocation = prefs.get(DB_LOCATION_PREF, null);
        // A stored location is used as is, without checking that the folder exists.
        if(dbLocation != null)
        {
            dbPath = dbLocation;
        }
        else
        {
            //get default path
            String defaultInstallFolder = userHome + "/Renvatra/" + Plugin.DEFAULT_INSTALL_FOLDER_NAME;
            boolean dbExists = Files.isDirectory(Paths.get(defaultInstallFolder));
            if(dbExists)
            {
                dbPath = defaultInstallFolder;
            }
            else
            {
                //db does not exist, install it
                try
                {
                    // First run: the bundled RenvatraDB folder, looked up in the current working
                    // directory, is copied to the default location.
                    FileUtils.copyDirectory(new File(new File("").getAbsolutePath() + "/RenvatraDB"), new File(defaultInstallFolder));
                    dbPath = defaultInstallFolder;
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                    // Setup cannot go on without a database, so a failed copy aborts construction
                    // of the singleton.
                    throw new IllegalStateException("Could not install database to " + defaultInstallFolder, e);
                }
            }
        }
    }

    /**
     * Returns true only when a connection can be opened. Failures in loading, instantiating or
     * registering the driver, or in connecting, print a stack trace and give false. The connection
     * is closed again straight away, because only reachability is being tested.
     */
    private boolean connectionOk(String driverClass, String jdbcUrl, String testQuery)
    {
        boolean connectionOk = false;
        Connection connection = null;
        try
        {
            // The driver class is loaded by name and registered with DriverManager, so the JDBC
            // URL can be resolved even if the driver was not registered automatically.
            Driver driver = (Driver) Class.forName(driverClass).newInstance();
            DriverManager.registerDriver(driver);

            connection = DriverManager.getConnection(jdbcUrl, "sa", "sa");
            connectionOk = true;
        }
        catch(InstantiationException e)
        {
            e.printStackTrace();
        }
        catch(IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch(ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(connection != null)
            {
                try
                {
                    connection.close();
                }
                catch(SQLException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return connectionOk;
    }

    /**
     * Throws NullPointerException on the first unset field, which stops construction of the
     * singleton.
     */
    private void initControl()
    {
        Preconditions.checkNotNull(commonService);
        Preconditions.checkNotNull(guiService);
        Preconditions.checkNotNull(sqlSessionFactory);
        Preconditions.checkNotNull(entityMapper);

        Preconditions.checkNotNull(bankDao);
        Preconditions.checkNotNull(configurationDao);
        Preconditions.checkNotNull(deviceDao);
        Preconditions.checkNotNull(settingsDao);
        Preconditions.checkNotNull(configurationDao);
        Preconditions.checkNotNull(synthDao);
        Preconditions.checkNotNull(sessionDao);
        Preconditions.checkNotNull(patchCategoryDao);
        Preconditions.checkNotNull(timbreDao);
        Preconditions.checkNotNull(patchDao);
        Preconditions.checkNotNull(valueDao);
        Preconditions.checkNotNull(parameterDao);
        Preconditions.checkNotNull(userPropertyDao);
        Preconditions.checkNotNull(guiDao);
        Preconditions.checkNotNull(guiBlockDao);
        Preconditions.checkNotNull(guiControlDao);
        Preconditions.checkNotNull(modulationDao);
        Preconditions.checkNotNull(themeDao);
    }

    private void prepareSqlSessionFactory()
    {
        InputStream inputStream = null;
        try
        {
            inputStream = org.apache.ibatis.io.Resources.getResourceAsStream(MYBATIS_CONFIG);
        }
        catch(IOException e)
        {
            LOG.error("prepareSqlSessionFactory", e);
        }

        Properties properties = new Properties();
        // Passed to the builder so that ${url_dev} in the MyBatis config resolves to an embedded
        // Derby URL, e.g. dbPath "/home/u/Renvatra/Name" gives
        // "jdbc:derby:/home/u/Renvatra/Name".
        properties.setProperty("url_dev", "jdbc:derby:" + dbPath);

        // A null environment makes MyBatis use the default environment named in the config file.
        sqlSessionFactory = new SqlSessionFactoryBuilder().build(inputStream, null, properties);
    }

    private void prepareDAOs()
    {
        bankDao = new BankDao();
        daoList.add(bankDao);

        settingsDao = new SettingsDao();
        daoList.add(settingsDao);

        synthDao = new SynthDao();
        daoList.add(synthDao);

        deviceDao = new DeviceDao();
        daoList.add(deviceDao);

        sessionDao = new SessionDao();
        daoList.add(sessionDao);

        patchCategoryDao = new PatchCategoryDao();
        daoList.add(patchCategoryDao);

        timbreDao = new TimbreDao();
        daoList.add(timbreDao);

        patchDao = new PatchDao();
        daoList.add(patchDao);

        valueDao = new ValueDao();
        daoList.add(valueDao);

        parameterDao = new ParameterDao();
        daoList.add(parameterDao);

        // Created after parameterDao because it receives that instance directly, in addition to
        // the common wiring every DAO gets.
        configurationDao = new ConfigurationDao();
        configurationDao.setParameterDao(parameterDao);
        configurationDao.setSqlSessionFactory(sqlSessionFactory);
        daoList.add(configurationDao);

        userPropertyDao = new UserPropertyDao();
        daoList.add(userPropertyDao);

        guiDao = new GuiDao();
        daoList.add(guiDao);

        guiBlockDao = new GuiBlockDao();
        daoList.add(guiBlockDao);

        guiControlDao = new GuiControlDao();
        daoList.add(guiControlDao);

        modulationDao = new ModulationDao();
        daoList.add(modulationDao);

        themeDao = new ThemeDao();
        daoList.add(themeDao);

        prepareDAOCommon();
    }

    /**
     * The constructor runs this after prepareEntityMapper; otherwise each DAO would receive a null
     * mapper.
     */
    private void prepareDAOCommon()
    {
        for(BasicSessionSupport dao : Preconditions.checkNotNull(daoList))
        {
            dao.setSqlSessionFactory(sqlSessionFactory);
            dao.setEntityMapper(entityMapper);
        }
    }

    /**
     * Receives every DAO except the three GUI ones, which go to GuiService; both services share
     * the same valueDao and parameterDao instances.
     */
    private void prepareCommonService()
    {
        commonService = new CommonService();

        commonService.setSessionDao(sessionDao);
        commonService.setBankDao(bankDao);
        commonService.setConfigurationDao(configurationDao);
        commonService.setSynthDao(synthDao);
        commonService.setDeviceDao(deviceDao);
        commonService.setSettingsDao(settingsDao);
        commonService.setPatchCategoryDao(patchCategoryDao);
        commonService.setTimbreDao(timbreDao);
        commonService.setPatchDao(patchDao);
        commonService.setValueDao(valueDao);
        commonService.setParameterDao(parameterDao);
        commonService.setUserPropertyDao(userPropertyDao);
        commonService.setModulationDao(modulationDao);
        commonService.setThemeDao(themeDao);

        commonService.setMapper(entityMapper);
    }

    private void prepareGuiService()
    {
        guiService = new GuiService();
        guiService.setGuiDao(guiDao);
        guiService.setGuiBlockDao(guiBlockDao);
        guiService.setGuiControlDao(guiControlDao);

        guiService.setValueDao(valueDao);
        guiService.setParameterDao(parameterDao);
    }

    private void prepareEntityMapper()
    {
        entityMapper = new DozerBeanMapper();
        List<String> mappingFiles = new ArrayList<>();
        // Classpath location of the single Dozer mapping file.
        mappingFiles.add("com/renvatra/config/entityMapping.xml");
        ((DozerBeanMapper) entityMapper).setMappingFiles(mappingFiles);
    }

    @Deprecated
    private void prepareMapperFactoryBean()
    {
        mapperFactoryBean = new MapperFactoryBean();

        mapperFactoryBean.setMapperInterface(ConfigurationMapper.class);
        mapperFactoryBean.setSqlSessionFactory((SqlSessionFactory) SpringUtils.getContext().getBean("sqlSessionFactory"));
    }

    /**
     * Returns the field as is, without the null check that the service getters apply.
     */
    public MapperFactoryBean getMapperFactoryBean()
    {
        return mapperFactoryBean;
    }

    public Mapper getEntityMapper()
    {
        return entityMapper;
    }

    /**
     * Throws NullPointerException instead of returning null if the service is unset.
     */
    public CommonService getCommonService()
    {
        return Preconditions.checkNotNull(commonService);
    }

    public GuiService getGuiService()
    {
        return Preconditions.checkNotNull(guiService);
    }

    public SqlSessionFactory getSqlSessionFactory()
    {
        return Preconditions.checkNotNull(sqlSessionFactory);
    }

    /**
     * Replaces the JVM-wide default handler, so it applies to every thread that has no handler of
     * its own.
     */
    private void exceptionHandling()
    {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
            @Override
            public void uncaughtException(Thread t, Throwable e)
            {
                String message;
                // Only a ConnectException gets the database message; any other throwable gets the
                // generic report text.
                if(e instanceof ConnectException)
                {
                    message = "Could not connect to database";
                }
                else
                {
                    message = "An error occured. Please report the problem to support@vendor.example with the attached error details.";
                }

                LOG.error("General Error", e);

                ErrorInfo info = new ErrorInfo("Error", message, null, "category", e, Level.ALL, null);
                // The dialog is shown through invokeLater because the handler can run on any
                // thread, and Swing components must be used on the event dispatch thread.
                SwingUtilities.invokeLater(() -> JXErrorPane.showDialog(new JXErrorPane(), info));
            }
        });
    }
}
