/*
 * Builds and opens the main editor window of a synthesizer plugin and wires it to the shared
 * Plugin singleton and the PureMVC facade. The constructor runs a fixed sequence: facade
 * registration, reading the plugin and configuration records from the ApplicationProxy, building
 * the top, bottom, main and side panels, then hooking the SysEx receivers and the synchronization
 * controller. Subclasses supply the properties object, whose gradients color the panels and whose
 * patch formats are handed to Plugin. Content panels are registered by id in a card layout and
 * picked with show, while a background thread compares the running version against an online
 * update record.
 */
package com.renvatra.plugin;

import com.renvatra.application.ApplicationContext;
import com.renvatra.cache.ValueSetCache;
import com.renvatra.commonvst.puremvc.CommonFacade;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.commonvst.puremvc.view.ApplicationUIMediator;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.bo.ValueSetBO;
import com.renvatra.properties.AbstractPluginProperties;
import com.renvatra.service.CommonService;
import com.renvatra.ui.GradientColor;
import com.renvatra.ui.GradientPanel;
import com.renvatra.ui.TopPanel;
import com.renvatra.ui.controllers.GuiBuilderController;
import com.renvatra.ui.controllers.IGuiBuilderController;
import com.renvatra.ui.controllers.RuleController;
import com.renvatra.ui.controls.JTabButton;
import com.renvatra.ui.panels.SettingsPanel;
import com.renvatra.ui.panels.SidePanel;

import io.vertx.core.json.JsonObject;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jvst.wrapper.VSTPluginAdapter;
import jvst.wrapper.gui.VSTPluginGUIRunner;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class of all synthesizer plugin UI components
 */
public abstract class AbstractSysExPlugin<P extends AbstractPluginProperties, F extends CommonFacade> extends AbstractPluginUI {

  private static Logger								LOG													= LoggerFactory.getLogger(AbstractSysExPlugin.class);

  /**
   * Shared width by height presets for buttons and combo boxes, so subclasses size their controls
   * alike.
   */
  public static final Dimension					DEFAULT_BUTTON_SIZE					= new Dimension(90, 16);
  public static final Dimension					DEFAULT_COMBO_SIZE					= new Dimension(225, 24);
  public static final Dimension					MEDIUM_COMBO_SIZE					= new Dimension(100, 24);
  public static final Dimension					SMALL_COMBO_SIZE					= new Dimension(75, 24);
  public static final Dimension					TINY_COMBO_SIZE						= new Dimension(50, 24);

  protected JPanel                  settingsPanel;
  protected JPanel                  frontPanel                 = new JPanel();
  protected JPanel                  synchronizationWizardPanel;

  // serialization
  private static final long                 serialVersionUID           = 1L;
  /**
   * Tab buttons in the order they were added to the bottom bar.
   */
  private final List<JTabButton> bottomBarButtons              = new ArrayList<>();

  // ui components
  protected TopPanel                topPanel;
  private final JPanel                      bottomPanel                = new GradientPanel();
  private final JPanel                      mainPanel                  = new GradientPanel();
  /**
   * The side panel sits over the main panel and starts hidden; initSidePanel docks it to the east
   * edge.
   */
  private SidePanel                 sidePanel                  = new SidePanel(mainPanel, 400);
  private final CardLayout                  cardLayout                 = new CardLayout();
  /**
   * Maps each panel id to its panel; addPanel keeps it in step with the card layout of mainPanel.
   */
  private final HashMap<String, JPanel>     panelsMap                  = new HashMap<>();

  protected PluginBO                pluginBO;
  protected ConfigurationBO         configurationBO;
  protected PluginContext           context;

  /** plugin properties, specific to each implementation */
  protected P						pluginProperties							= getPluginProperties();

  private final CommonService				commonService							= ApplicationContext.getInstance().getCommonService();

  /**
   * The order matters: init needs the facade registered by initFacade, initGui needs pluginBO from
   * init for the window title, and postGuiInit needs topPanel from initGui.
   */
  public AbstractSysExPlugin(VSTPluginGUIRunner r, VSTPluginAdapter plugin) {
    super(r, plugin);
    initFacade();
    init();

    Plugin.getInstance().setPanels(panelsMap);

    initGui();
    postGuiInit();

    // Deferred until after construction, so the window is already visible when the update check
    // starts on a background thread. Its dialog opens on the event dispatch thread.
    SwingUtilities.invokeLater(new Runnable() {

      @Override
      public void run() {
        // A daemon thread, so a slow or stalled network check never keeps the JVM alive after the
        // window closes.
        final Thread updateThread = new Thread(new Runnable() {

          @Override
          public void run() {
            checkUpdate();
          }
        }, "update-check");
        updateThread.setDaemon(true);
        updateThread.start();
      }
    });
  }

  /**
   * Finishes wiring once the panels exist; when the plugin has no context the MIDI and
   * synchronization setup is skipped and settingsPanel stays null, but the patch formats are still
   * set.
   */
  private void postGuiInit() {
    context = Plugin.getInstance().getPlugin().getContext();

    if (context != null) {
      topPanel.setSynchronizationController(context.getSynchronizationController());

      // attach receivers to midi events
      pluginBO.getContext().getReceiver().addSysExReceive(topPanel.getPatchName());
      pluginBO.getContext().getReceiver().addSysExReceive(context.getSynchronizationController());

      settingsPanel = new SettingsPanel(pluginBO, configurationBO);

      // Register the synchronization controller on every parameter
      for (ParameterBO parameter : Plugin.getInstance().getParameters()) {
        // Each parameter notifies the synchronization controller, so edits in the UI can be sent
        // to the device.
        parameter.add(pluginBO.getContext().getSynchronizationController());
      }

      getFacade().sendNotification(CommonFacadeConstants.Event.APPLICATION_POST_GUI_INIT_DONE);

      final ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);
      // Marks the UI as loaded only after the post-init notification has been sent.
      applicationProxy.setUiLoaded(true);
    }

    Plugin.getInstance().setSysExPatchFormat(pluginProperties.getSysExPatchFormatInstance());
    Plugin.getInstance().setMidiDumpPatchFormat(pluginProperties.getMidiDumpPatchFormatInstance());
    Plugin.getInstance().setPatchFileModel(pluginProperties.getPatchFileTableModelInstance());

    frontPanel.setOpaque(false);
    final FlowLayout mainPanelLayout = new FlowLayout(FlowLayout.LEFT);
    mainPanelLayout.setAlignOnBaseline(true);
    frontPanel.setLayout(null);
  }

  /**
   * Copies the plugin and configuration records from the ApplicationProxy; both are read by
   * initGui and postGuiInit.
   */
  private void init() {
    final ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);
    pluginBO = applicationProxy.getPluginBO();
    configurationBO = applicationProxy.getConfiguration();
  }

  /**
   * Makes this window the current plugin UI in three places: the Plugin singleton, a new
   * ApplicationUIMediator on the facade, and the UIProxy.
   */
  @Override
  public void initFacade() {
    LOG.debug("initFacade");
    Plugin.getInstance().setPluginUI(this);
    getFacade().registerMediator(new ApplicationUIMediator(this));
    UIProxy uiProxy = getFacade().retrieveProxy(UIProxy.class);
    uiProxy.setPluginUI(this);
  }

  /**
   * Init cache with available ValuesSet
   */
  @Deprecated
  private void initCache() {
    Collection<ValueSetBO> valuesSet = commonService.getValueSets();
    for (ValueSetBO valueSet : valuesSet) {
      ValueSetCache.getInstance().put(valueSet);
    }
  }

  /**
   * initialize the user interface
   */
  private void initGui() {

    // The top panel comes from a factory method, so subclasses choose its type.
    topPanel = newTopPanelInstance();

    bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

    mainPanel.setLayout(cardLayout);

    // BorderLayout regions: top panel north, tab bar south, card-switched content in the center;
    // the side panel later takes east.
    add(topPanel, BorderLayout.NORTH);
    add(bottomPanel, BorderLayout.SOUTH);
    add(mainPanel, BorderLayout.CENTER);

    topPanel.setForeground(getTopPanelColor().getForegroundColor());
    topPanel.setBackground(getTopPanelColor().getBackgroundColor());

    bottomPanel.setForeground(getBottomPanelColor().getForegroundColor());
    bottomPanel.setBackground(getBottomPanelColor().getBackgroundColor());

    mainPanel.setForeground(getMainPanelColor().getForegroundColor());
    mainPanel.setBackground(getMainPanelColor().getBackgroundColor());

    initSidePanel();

    final Image icon = pluginProperties.getRenvatraIcon();
    setIconImage(icon);

    // Builds a title of the form name, dash, state name, space, version; for example name X, state
    // Beta and version 1.2 give "X - Beta 1.2".
    final StringBuffer windowTitle = new StringBuffer();
    windowTitle.append(pluginBO.getName());
    windowTitle.append(" - ");
    windowTitle.append(pluginBO.getState().getName());
    windowTitle.append(" ");
    windowTitle.append(pluginBO.getVersion());
    setTitle(windowTitle.toString());

    // A null argument centers the window on the screen; it becomes visible before postGuiInit
    // runs.
    setLocationRelativeTo(null);
    setVisible(true);
  }

  private void initSidePanel() {
    add(sidePanel, BorderLayout.EAST);
    sidePanel.setVisible(false);
    sidePanel.setForeground(Color.WHITE);
    // The side panel uses the top gradient's foreground color as its background, with white text.
    sidePanel.setBackground(getTopPanelColor().getForegroundColor());

    Plugin.getInstance().setSidePanel(sidePanel);
  }

  /**
   * The builder and a new rule controller are both registered on Plugin before buildPanels runs,
   * and the builder is bound to this window with the caller's custom builder attached.
   */
  protected void buildGui(PluginBO pluginBO, IGuiBuilderController customBuilder) {
    GuiBuilderController builder = new GuiBuilderController(this);
    builder.setCustomGuiBuilder(customBuilder);
    RuleController ruleController = new RuleController();
    Plugin.getInstance().setGuiBuilder(builder);
    Plugin.getInstance().setRuleController(ruleController);
    builder.buildPanels(pluginBO);
  }

  /**
   * Keeps the button in bottomBarButtons and shows it in the bottom bar, in call order.
   */
  protected void addTabButton(JTabButton button) {
    bottomBarButtons.add(button);
    bottomPanel.add(button);
  }

  /**
   * The id becomes both the map key and the card name; a repeated id replaces the map entry.
   */
  protected void addPanel(JPanel panel, String id) {
    panelsMap.put(id, panel);
    mainPanel.add(panel, id);
  }

  /**
   * Brings the card registered under panelId to the front; CardLayout ignores an id that was never
   * added.
   */
  public void show(String panelId) {
    cardLayout.show(mainPanel, panelId);
  }

  @Override
  public HashMap<String, JPanel> getPanels() {
    return panelsMap;
  }

  public SidePanel getSidePanel() {
    return sidePanel;
  }

  public void setSidePanel(SidePanel sidePanel) {
    this.sidePanel = sidePanel;
  }

  /* ************************** Abstract methods ****************************/
  /**
   * retrieve the specific properties of the synthesizer
   * @return properties
   */
  public abstract P getPluginProperties();

  @Override
  protected GradientColor getTopPanelColor() {
    return pluginProperties.getTopPanelGradient();
  }

  @Override
  protected GradientColor getBottomPanelColor() {
    return pluginProperties.getBottomPanelGradient();
  }

  @Override
  protected GradientColor getMainPanelColor() {
    return pluginProperties.getMainPanelGradient();
  }

  public TopPanel getTopPanel() {
    return topPanel;
  }

  /**
   * Requires context to be set, which happens only in postGuiInit when the plugin has one. After
   * the patch request, if no patch has been recorded as last requested, the UI is initialized from
   * the controller instead.
   */
  protected void synchronizePatch() {
    context.getSynchronizationController().requestPatch();
    if (Plugin.getInstance().getPlugin().getContext().getLastRequestedPatch() == null) {
      context.getSynchronizationController().syncInitPatchUI();
    }
  }


  /**
   * Check if it's possible to download a new version of the plugin editor
   */
  private void checkUpdate() {
    URL url = null;
    try {
      final InetAddress inetAddress = InetAddress.getByName("updates.example");
      // Waits up to 5000 ms for the host to answer; if it does not, the check ends silently.
      if (inetAddress.isReachable(5000)) {
        url = new URL("https://updates.example/update/" + Plugin.getInstance().getPlugin().getSynthesizer().getCode());
        final InputStream inputStream = url.openStream();
        String updateInfo = IOUtils.toString(inputStream, StandardCharsets.UTF_8.name());
        final JsonObject updateJson = new JsonObject(updateInfo);
        // Plain String comparison, so "1.2" compared with "1.3" is negative and the dialog is
        // shown; equal versions show nothing.
        if (Plugin.getInstance().getPlugin().getVersion().compareTo(updateJson.getString("version")) < 0) {
          // The dialog is handed to the event dispatch thread because this code runs on the update
          // thread.
          SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
              showUpdateMessage(updateJson);
            }
          });
        }
      }
    } catch (MalformedURLException e) {
      LOG.error("Failed to check update", e);
    } catch (IOException e) {
      LOG.error("Failed to open update file", e);
    }

  }

  /**
   * Reads version, url and changes from the update record and offers to open the url in the system
   * browser.
   */
  private void showUpdateMessage(JsonObject updateJson) {
    Objects.requireNonNull(updateJson);

    String version = updateJson.getString("version");
    String updateUrl = updateJson.getString("url");
    String changes = updateJson.getString("changes");

    try {
      int confirm = JOptionPane.showConfirmDialog(Plugin.getInstance().getApplicationFrame(),
                                                  "Version " + version
                                                  + " of the editor is available with the following changes:\n" + changes
                                                  + "\nDo you want to proceed to the download page now?");
      // No, Cancel and closing the dialog do nothing.
      if (JOptionPane.YES_OPTION == confirm) {
        URI uri = new URI(updateUrl);
        Desktop dt = Desktop.getDesktop();
        dt.browse(uri);
      }
    } catch (URISyntaxException e) {
      // A malformed url from the update record is logged, not shown to the user.
      LOG.error("URI error: " + updateUrl, e);
    } catch (IOException e) {
      LOG.error("Redirect error", e);
    }
  }
}
