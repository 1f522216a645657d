/*
 * Builds the editor window for a Blofeld SysEx plugin on top of the shared plugin UI base class.
 * The constructor applies the look-and-feel theme, builds the tabbed panels, and only then
 * broadcasts a fixed series of facade notifications, so that registered mediators fill in the
 * controls they own. The factory overrides turn each parameter/GUI-control pair into a themed
 * knob, slider, combo or button, and supply the top panel. `main` runs the window standalone: on
 * the event thread it prepares and initializes the facade, then builds the UI with no VST runner
 * or adapter.
 */
package com.renvatra.waldorf.blofeld.ui;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.commonvst.puremvc.view.LibrarianPanelMediator;
import com.renvatra.commonvst.puremvc.view.TopPanelMediator;
import com.renvatra.constants.PluginConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.plugin.AbstractPluginUI;
import com.renvatra.plugin.AbstractSysExPlugin;
import com.renvatra.ui.TopPanel;
import com.renvatra.ui.beans.ThemeBean;
import com.renvatra.ui.controls.Button;
import com.renvatra.ui.controls.ImageCombo;
import com.renvatra.ui.controls.JTabButton;
import com.renvatra.ui.controls.Knob;
import com.renvatra.ui.controls.Slider;
import com.renvatra.ui.panels.LibrarianPanel;
import com.renvatra.waldorf.blofeld.BlofeldPluginProperties;
import com.renvatra.waldorf.blofeld.puremvc.BlofeldFacade;
import com.renvatra.waldorf.blofeld.puremvc.model.BlofeldProxy;
import com.renvatra.waldorf.blofeld.ui.controllers.BlofeldGuiBuilderController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import jvst.wrapper.VSTPluginAdapter;
import jvst.wrapper.gui.VSTPluginGUIRunner;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlofeldUI extends AbstractSysExPlugin<BlofeldPluginProperties, BlofeldFacade>
{
	/**
	 * Turns on look-and-feel window decorations for every frame and dialog created afterwards.
	 * `initTheme` may switch this off again for the "nimbus" skin.
	 */
	static
	{
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
	}
	
	
	
	public static final long serialVersionUID = 1L;
	
	private static Logger LOG = LoggerFactory.getLogger(BlofeldUI.class);
	
	

	
	/**
	 * The modulation, FX and arpeggiator pages get null layouts in `init`, so any component placed
	 * on them needs explicit bounds.
	 */
	protected JPanel modulationPanel = new JPanel();
	protected JPanel fxPanel = new JPanel();
	protected JPanel arpPanel = new JPanel();
	/**
	 * Created in `init` and handed to a `LibrarianPanelMediator`. The same instance is registered
	 * under both the pin and librarian keys.
	 */
	protected LibrarianPanel librarianPanel;
	protected JPanel synchronizationWizardPanel;
	protected PluginBO pluginDescription;
	
	
		
	

	/**
	 * The theme must be set before `init` creates any component, so those components pick up the
	 * chosen skin. The notifications run after `init`, so the librarian mediator and panels exist
	 * when listeners react; `UI_BUILD_DONE` is sent last.
	 */
	public BlofeldUI( VSTPluginGUIRunner inGUITest, VSTPluginAdapter inPlugin )
	{
		super( inGUITest, inPlugin );
		initTheme();
		init();
		// The listener only writes to standard output; it changes no state.
		addWindowStateListener( new WindowStateListener()
		{
			@Override
			public void windowStateChanged( WindowEvent e )
			{
				System.out.println( "windowStateChanged" );
				
			}
		});
		Plugin.getInstance();
		Plugin.getFacade().sendNotification( CommonFacadeConstants.Event.INIT_CONTROL );
		
		Plugin.getInstance();
		Plugin.getFacade().sendNotification( CommonFacadeConstants.Event.LIBRARY_BANKS_MODIFIED );
		
		Plugin.getInstance();
		Plugin.getFacade().sendNotification( CommonFacadeConstants.Event.SESSIONS_MODIFIED );
		
		Plugin.getInstance();
		Plugin.getFacade().sendNotification( CommonFacadeConstants.Event.PATCH_CATEGORY_MODIFIED );
		
		Plugin.getInstance();
		Plugin.getFacade().sendNotification( CommonFacadeConstants.Event.TIMBRE_MODIFIED );
		
		Plugin.getInstance();
		Plugin.getFacade().sendNotification( CommonFacadeConstants.Event.LIBRARY_PATCH_SELECTION_MODIFIED );
		
		Plugin.getInstance();
		Plugin.getFacade().sendNotification( CommonFacadeConstants.Event.UI_BUILD_DONE );
		
	}
	
	/**
	 * Static so that `main` can apply the skin before any window exists. The constructor calls it
	 * again, which reapplies the same settings. The base theme from `SettingsProxy` is copied into
	 * `BlofeldProxy` before the skin is chosen.
	 */
	private static void initTheme()
	{
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy( SettingsProxy.class );
		BlofeldProxy blofeldProxy = Plugin.getFacade().retrieveProxy( BlofeldProxy.class );
		ThemeBean baseTheme = proxy.getThemeBean();		
		

		blofeldProxy.setThemeBean( baseTheme );		
		blofeldProxy.getBlofeldThemeBean();

		// Enables antialiased text; this must run before Swing renders anything.
		System.setProperty( "awt.useSystemAAFontSettings", "on" );
		System.setProperty( "swing.aatext", "true" );
		
		// The skin is chosen by name. For example, "nimbus" selects the light skin with
		// undecorated windows, and "dark" selects the dark skin with decorated ones. Any other
		// value, including null (the constant goes first in each comparison), leaves the look and
		// feel and the decoration flags as they were.
		if ( "nimbus".equals( baseTheme.getSkin() ) )
		{
		        BlofeldLightSkin skin = new BlofeldLightSkin();
		        
		        // Rounded window corners are disabled before the skin is installed.
		        UIManager.put( "windowRoundedCorners", Boolean.FALSE);
		        SubstanceLookAndFeel.setSkin( skin );
		        
		        JFrame.setDefaultLookAndFeelDecorated( false );
		        JDialog.setDefaultLookAndFeelDecorated( false );
		        skin.applyFontPolicy();
		}
		
		if ( "dark".equals( baseTheme.getSkin() ) )
		{
		        BlofeldDarkSkin skin = new BlofeldDarkSkin();
		        
		        UIManager.put( "windowRoundedCorners", Boolean.FALSE);
		        SubstanceLookAndFeel.setSkin( skin );
		        
		        JFrame.setDefaultLookAndFeelDecorated( true );
		        JDialog.setDefaultLookAndFeelDecorated( true );
		        skin.applyFontPolicy();
		}
	}
	
	
	/**
	 * `frontPanel`, `settingsPanel` and `pluginBO` come from the base class. Each panel key passed
	 * to `addPanel` must exactly match the string a tab button later passes to `show`.
	 */
	public void init()
	{
		LOG.debug("init");
		
		librarianPanel = new LibrarianPanel(  );
		BlofeldFacade.getInstance().registerMediator( new LibrarianPanelMediator( librarianPanel ) );
		
		addPanel( frontPanel, "FRONT_PANEL" );
		addPanel( modulationPanel, "BLOFELD_MOD" );
		addPanel( fxPanel, "BLOFELD_FX" );
		addPanel( arpPanel, "BLOFELD_ARP" );
		addPanel( settingsPanel, "SETTINGS_PANEL" );
		addPanel( librarianPanel, "PIN_PANEL" );
		addPanel( librarianPanel, "LIBRARIAN_PANEL" );
		
		fxPanel.setOpaque( false );
		fxPanel.setLayout( null );
		
		modulationPanel.setOpaque( false );
		modulationPanel.setLayout( null );
		
		arpPanel.setOpaque( false );
		arpPanel.setLayout( null );
		
		LOG.debug("start buildGui");
		
		// The controller drives the build, and this class supplies themed controls through the
		// `new*Instance` overrides below.
		buildGui( pluginBO, new BlofeldGuiBuilderController() );
		
		LOG.debug("end buildGui");
		
		// The theme is read once here and shared by all tab icon lookups in this method.
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy( SettingsProxy.class );
		ThemeBean theme = proxy.getThemeBean();
		
		
		
        ImageIcon  mainIcon = new ImageIcon( BlofeldResourceBundle.getInstance( theme ).getImage( BlofeldResourceBundle.FRONT_ICON ) );
        JTabButton btnMain = new JTabButton( "Main", mainIcon );
        // Switching happens on mouse press rather than on a full click. Each button shows the
        // panel registered under the matching key above. The pin-panel key gets no button.
        btnMain.addMouseListener( new MouseAdapter()
        {
	    @Override
	    public void mousePressed( MouseEvent evt )
	    {
	    	show( "FRONT_PANEL" );
	    }
        } );
        
        ImageIcon  modIcon = new ImageIcon( BlofeldResourceBundle.getInstance( theme ).getImage( BlofeldResourceBundle.MOD_ICON ) );
        JTabButton btnMod = new JTabButton( "Mod", modIcon);
        btnMod.addMouseListener( new MouseAdapter()
        {
	    @Override
	    public void mousePressed( MouseEvent evt )
	    {
	    	show( "BLOFELD_MOD" );
	    }
        } );
        
        ImageIcon  fxIcon = new ImageIcon( BlofeldResourceBundle.getInstance( theme ).getImage( BlofeldResourceBundle.FX_ICON ) );
        JTabButton btnFX = new JTabButton( "FX", fxIcon);
        btnFX.addMouseListener( new MouseAdapter()
        {
	    @Override
	    public void mousePressed( MouseEvent evt )
	    {
	    	show( "BLOFELD_FX" );
	    }
        } );
        
        ImageIcon librarianIcon = new ImageIcon( BlofeldResourceBundle.getInstance( theme ).getImage( BlofeldResourceBundle.LIBRARIAN_ICON ) );
        JTabButton btnLibrarian = new JTabButton( "Library", librarianIcon );
        btnLibrarian.addMouseListener( new MouseAdapter()
        {
	    @Override
	    public void mousePressed( MouseEvent evt )
	    {
	    	show( "LIBRARIAN_PANEL" );
	    }
        } );
        
        ImageIcon settingsIcon = new ImageIcon( BlofeldResourceBundle.getInstance( theme ).getImage( BlofeldResourceBundle.SETTINGS_ICON ) );
        JTabButton btnConfig = new JTabButton( "Settings", settingsIcon );
        btnConfig.addMouseListener( new MouseAdapter()
        {
	    @Override
	    public void mousePressed( MouseEvent evt )
	    {
	    	show( "SETTINGS_PANEL" );
	    }
        } );
        
        ImageIcon arpIcon = new ImageIcon( BlofeldResourceBundle.getInstance( theme ).getImage( BlofeldResourceBundle.ARP_ICON ) );
        JTabButton btnArpPanel = new JTabButton( "ARP", arpIcon );
        btnArpPanel.addMouseListener( new MouseAdapter()
        {
	    @Override
	    public void mousePressed( MouseEvent evt )
	    {
	    	show( "BLOFELD_ARP" );
	    }
        } );
        
        // Tab order comes from these calls, not from the `addPanel` order: ARP sits before Library
        // here, but after FX among the panels.
        addTabButton( btnMain );
        addTabButton( btnMod );
        addTabButton( btnFX );
        addTabButton( btnArpPanel );
        addTabButton( btnLibrarian );
        addTabButton( btnConfig );
        
        // The preferred size is set from the fixed 1024×728 window size before `pack`, so `pack`
        // sizes the window to it.
        setPreferredSize( getWindowSize() );
        pack();
		validate();
	}
	
	/**
	 * Looks up the theme again on every call and builds the knob from the red and blue 32-pixel
	 * knob images of that theme's resource bundle.
	 */
	@Override
	public Knob newKnobInstance( String inLabel, ParameterBO inParameter, GuiControlBO inGuiControl )
	{
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy( SettingsProxy.class );
		ThemeBean theme = proxy.getThemeBean();
		return new BlofeldKnob( inLabel, inParameter, inGuiControl, BlofeldResourceBundle.getInstance( theme ).getKnob32red(), BlofeldResourceBundle.getInstance( theme ).getKnob32blue(), proxy.getThemeBean() );
	}
	
	/**
	 * A public static light grey, RGB 245/245/245.
	 */
	public static Color test = new Color( 245, 245, 245 );

	
	/**
	 * Standalone entry point. Everything runs on the Swing event thread, because the facade setup
	 * and the UI construction both touch Swing.
	 */
	public static void main( final String[] args ) throws Throwable
	{
	
		
		SwingUtilities.invokeLater( new Runnable() {
		    @Override
		    public void run()
		    {
		    	// Only exactly one argument is inspected. "dev" sets `LOCAL` true, any other
		    	// single argument sets it false, and zero or several arguments leave it unchanged.
		    	if ( args.length == 1 )
		    	{
		    		Plugin.LOCAL = "dev".equals( args[0] );
		    	}
		    	Plugin.DEFAULT_INSTALL_FOLDER_NAME = "BlofeldData";
		    	// `PREPARE_INITIALIZE` carries the plugin code, the facade and fresh properties.
		    	// It is sent before `INITIALIZE_APPLICATION` so that initialization has them.
		    	BlofeldFacade.getInstance().sendNotification( CommonFacadeConstants.Command.PREPARE_INITIALIZE, new Object[]{ PluginConstants.PluginCode.SK_WALDORF_BLOFELD, BlofeldFacade.getInstance(), new BlofeldPluginProperties() } );
		    	Plugin.getInstance();
		    	Plugin.getFacade().sendNotification( CommonFacadeConstants.Command.INITIALIZE_APPLICATION );
		    	initTheme();
		    	// With a null GUI runner and a null plugin adapter, the window runs outside any
		    	// VST host. Closing it exits the JVM.
		    	AbstractPluginUI gui = new BlofeldUI( null, null );
		    	gui.setDefaultCloseOperation( WindowConstants.EXIT_ON_CLOSE );
		    }
		});
	}

	@Override
	public Slider newSliderInstance( String inLabel, ParameterBO inParameter, GuiControlBO inGuiControl )
	{
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy( SettingsProxy.class );
		ThemeBean theme = proxy.getThemeBean();
		// No images are passed, so the slider is drawn from the theme bean alone.
		return new BlofeldSlider( inLabel, inParameter, inGuiControl, null, null, theme );
	}
	
	@Override
	public ImageCombo newComboInstance( String inLabel, ParameterBO inParameter, GuiControlBO inGuiControl )
	{
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy( SettingsProxy.class );
		ThemeBean theme = proxy.getThemeBean();
		// The combo's image set is chosen per control, from the resource name stored on the
		// `GuiControlBO`.
		return new BlofeldCombo( BlofeldResourceBundle.getInstance( theme ).getBlofeldCombo( inGuiControl.getResource() ), inLabel, inParameter, inGuiControl );
	}
	
	@Override
	public Button newButtonInstance( String inLabel, ParameterBO inParameter, GuiControlBO inGuiControl )
	{
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy( SettingsProxy.class );
		ThemeBean theme = proxy.getThemeBean();
		// Every button shares the single button image set of the current theme.
		return new BlofeldButton( BlofeldResourceBundle.getInstance( theme ).getBlofeldButton(), inLabel, inParameter, inGuiControl );
	}

	
	
	
	@Override
	public TopPanel newTopPanelInstance()
	{
		// Each call creates a new top panel and registers a new `TopPanelMediator` for it with the
		// facade.
		BlofeldTopPanel topPanel = new BlofeldTopPanel();
		TopPanelMediator mediator = new TopPanelMediator( topPanel );
		BlofeldFacade.getInstance().registerMediator( mediator );
		return topPanel;
	}

	@Override
	public BlofeldPluginProperties getPluginProperties()
	{
		// When no properties are set, this returns a fresh default instance without storing it.
		// Each such call therefore yields a different object.
		if ( pluginProperties == null )
		{
			return new BlofeldPluginProperties();
		}
		return pluginProperties;
	}

	@Override
	public PluginConstants.PluginCode getPluginCode()
	{
		return PluginConstants.PluginCode.SK_WALDORF_BLOFELD;
	}

	@Override
	protected BlofeldFacade getFacade()
	{
		return BlofeldFacade.getInstance();
	}

	@Override
	public Dimension getWindowSize()
	{
		// A fixed size that does not depend on the theme or the screen.
		return new Dimension( 1024, 728 );
	}

}
