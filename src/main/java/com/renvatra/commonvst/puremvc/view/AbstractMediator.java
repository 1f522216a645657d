/*
 * Turns user input on Swing and AWT components into PureMVC notifications sent through the
 * application's AbstractFacade. Subclasses call the protected register* helpers, usually from the
 * beforeRegister or afterRegister hooks that onRegister runs around the base registration. Each
 * helper attaches a listener that, when it fires, calls one of the sendNotification overloads.
 * Many helpers pass the event constant through ViewUtils.getEventName together with a bound
 * business object, which gives each control or block its own notification name.
 * listNotificationInterests reports the subclass's fixed enum interests followed by any names the
 * subclass builds at runtime, in that order.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.AbstractFacade;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.INotificationConstant;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.AbstractProxy;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.library.beans.PatchDumpBean;
import com.renvatra.midi.FullDumpReceiver;
import com.renvatra.notify.BlockMenuObserver;
import com.renvatra.notify.GuiMoveObserver;
import com.renvatra.notify.SyncDumpReceiveObserver;
import com.renvatra.plugin.AbstractPluginUI;
import com.renvatra.ui.DefaultMouseListener;
import com.renvatra.ui.FileDrop;
import com.renvatra.ui.controls.ImageCombo;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.ui.controls.MoveablePanel;
import com.renvatra.ui.enums.NotificationType;
import com.renvatra.ui.library.model.AbstractTableModel;
import com.renvatra.ui.panels.JGroupPanel;
import com.renvatra.ui.utils.AbstractUI;
import com.renvatra.ui.utils.ComponentMover;
import com.renvatra.utils.ViewUtils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.alexandriasoftware.swing.JSplitButton;
import com.alexandriasoftware.swing.action.SplitButtonActionListener;
import org.puremvc.java.multicore.patterns.mediator.Mediator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base mediator that wires Swing/AWT listeners of a view component to facade notifications.
 *
 * @param <C>
 *            type of the mediated view component
 */
public abstract class AbstractMediator<C extends Component>
        extends Mediator {

	/**
	 * Static logger shared by every mediator subclass; it records the notification debug traces
	 * and the MIDI failure in registerSyncDump.
	 */
	private static Logger LOG = LoggerFactory.getLogger(AbstractMediator.class);

	private final List<CommonFacadeConstants.Event> notificationInterests = new ArrayList<>();

	/**
	 * Hands the name and component to the PureMVC Mediator, which stores the component that
	 * getViewComponent returns later.
	 */
	public AbstractMediator(String mediatorName, C viewComponent
	) {
		super(mediatorName, viewComponent);
	}

	/**
	 * The unchecked cast holds as long as the stored component is still the C passed to the
	 * constructor.
	 */
	@SuppressWarnings("unchecked")
	public C getViewComponent() {
		return (C) super.getViewComponent();
	}

	/**
	 * Runs the hooks as a fixed template: beforeRegister, then register (the PureMVC base
	 * behaviour), then afterRegister. Subclasses override the hooks rather than onRegister, so the
	 * base call stays in the middle.
	 */
	@Override
	public void onRegister() {
		this.beforeRegister();
		this.register();
		this.afterRegister();
	}

	/**
	 * Calls Mediator.onRegister. An override that leaves out the super call also drops the base
	 * registration behaviour.
	 */
	public void register() {
		super.onRegister();
	}

	/**
	 * Empty by default; runs after the base registration, once the mediator is registered with the
	 * facade.
	 */
	public void afterRegister() {
	}

	/**
	 * Empty by default; runs before the base registration.
	 */
	public void beforeRegister() {
	}

	/**
	 * Connects the receiver to MIDI input and forwards incoming dumps. The receiver is attached to
	 * the plugin context's input device when one is open; otherwise it is added to the
	 * ApplicationProxy's orphan receiver list. Each new sysex message is then sent asynchronously
	 * as onSysexEvent, with a PatchDumpBean that carries the message, the device and the save
	 * command.
	 */
	protected void registerSyncDump(final FullDumpReceiver receiver, final CommonFacadeConstants.Event onSysexEvent, final CommonFacadeConstants.Command saveCommand) {
		final ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
		try {
			if (applicationProxy.getPluginBO().getContext().getInputDevice() != null) {
				applicationProxy.getPluginBO().getContext().getInputDevice().getTransmitter().setReceiver(receiver);
			} else {
				applicationProxy.getInputOrphanReceivers().add(receiver);
			}
		} catch (MidiUnavailableException e) {
			LOG.error("Midi unavailable", e);
			Plugin.getInstance().getFacade().sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE);
		}

		receiver.addSyncDumpReceive(new SyncDumpReceiveObserver() {
			int cnt = 0;
			// Holds the last forwarded message; only a message that differs from it is sent.
			String sysEx = "";

			@Override
			public void processSysex(String message, MidiDevice midiDevice) {
				// ignore a repeated dump of the same sysex
				if (sysEx.equals(message)) {
					return;
				}

				// Only the immediately previous message is compared. Example: the sequence A, A,
				// B, A produces three notifications (A, B, A), because the second A is dropped and
				// the last A follows B.
				AbstractMediator.this.sendNotification(onSysexEvent.name(), new PatchDumpBean(message, midiDevice, saveCommand), Type.ASYNCHRONOUS.name());
				// Updated only after sending, so a dropped repeat never changes the stored
				// message.
				sysEx = message;
			}
		});

	}

	/**
	 * FileDrop attaches itself to the container; the array of dropped files becomes the
	 * notification body unchanged.
	 */
	protected void registerFileDrop(Container container, final CommonFacadeConstants.Event event) {
		new FileDrop(container, new FileDrop.Listener() {

			public void filesDropped(File[] files) {
				AbstractMediator.this.sendNotification(event, files);
			}
		});
	}

	/**
	 * Registers a dispatcher on the current KeyboardFocusManager, so it sees key events for the
	 * whole application, whichever component has focus. lastValue folds the repeated events of a
	 * held key into one true when Control goes down and one false when it comes up.
	 */
	protected void registerGlobalCtrlKey(final CommonFacadeConstants.Event ctrlEvent) {

		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
			private boolean lastValue = false;

			@Override
			public boolean dispatchKeyEvent(KeyEvent ke) {
				switch (ke.getID()) {
					case KeyEvent.KEY_PRESSED:
						// Example: holding Control sends repeated KEY_PRESSED events. Only the
						// first one, while lastValue is false, sends true; the rest are ignored
						// until the key is released.
						if (ke.getKeyCode() == KeyEvent.VK_CONTROL && !lastValue) {
							System.out.println("Control down");
							lastValue = true;
							sendNotification(ctrlEvent, true);
						}
						break;

					case KeyEvent.KEY_RELEASED:
						if (ke.getKeyCode() == KeyEvent.VK_CONTROL && lastValue) {
							System.out.println("Control up");
							lastValue = false;
							sendNotification(ctrlEvent, false);
						}
						break;
				}
				// Returning false lets normal dispatch continue, so the focused component still
				// receives the key.
				return false;
			}
		});
	}

	/**
	 * Adds a key listener to the component that writes debug log lines on key press and key
	 * release.
	 */
	protected void registerAltKey(JComponent component, final CommonFacadeConstants.Event altPressed, final CommonFacadeConstants.Event altReleased) {

		component.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent ke) {
				LOG.debug("Alt down");
				if (ke.isAltDown()) {
				}

			}

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
				LOG.debug("Alt up");
			}
		});
	}

	/**
	 * Sends the event by name, with no body, from a pointer click or from the Space key. The event
	 * is also associated with the component through ViewUtils.
	 */
	protected void registerLeftClick(JComponent component, final CommonFacadeConstants.Event event) {
		ViewUtils.associateEvent(component, event);
		// A JSplitButton sends only when its main part is clicked; a click on the split part
		// reaches splitButtonClicked, which does nothing. Any other component uses the left-click
		// callback of DefaultMouseListener.
		if (component instanceof JSplitButton) {
			JSplitButton jSplitButton = (JSplitButton) component;
			jSplitButton.addSplitButtonActionListener(new SplitButtonActionListener() {

				public void splitButtonClicked(ActionEvent e) {
				}

				@Override
				public void buttonClicked(ActionEvent e) {
					AbstractMediator.this.sendNotification(event.name());
				}
			});
		} else {
			component.addMouseListener(new DefaultMouseListener() {

				@Override
				public void mouseRightClick(MouseEvent e) {
				}

				public void mouseLeftClick(MouseEvent e) {
					AbstractMediator.this.sendNotification(event.name());
				}
			});
		}

		component.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent ke) {
				// Space acts as a click only while the component is enabled. The source is cast to
				// JComponent because this listener is attached only to the JComponent passed in.
				if (ke.getKeyCode() == KeyEvent.VK_SPACE) {
					JComponent comp = (JComponent) ke.getSource();
					if (comp.isEnabled()) {
						AbstractMediator.this.sendNotification(event.name());
					}
				}
			}
		});

	}

	/**
	 * Sends the event by name when Enter is released on an enabled component; each key callback
	 * also prints a trace line to standard output.
	 */
	protected void registerReturnAction(final Component component, final CommonFacadeConstants.Event event) {

		component.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent ke) {
				System.out.println("pressed");

			}

			@Override
			public void keyTyped(KeyEvent e) {
				System.out.println("typed");
			}

			@Override
			public void keyReleased(KeyEvent e) {

				System.out.println("released");
				// Enter is checked on key release rather than key press.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					Component comp = (Component) e.getSource();
					if (comp.isEnabled()) {
						AbstractMediator.this.sendNotification(event.name());
					}
				}
			}
		});

	}

	/**
	 * Every key release in the text field, whatever the key, sends the name derived from the event
	 * and the control. No body is attached, so the text itself is not carried in the notification.
	 */
	protected void registerKeyAction(JTextField component, final GuiControlBO control, final CommonFacadeConstants.Event event) {

		component.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent ke) {
				System.out.println("pressed");

			}

			@Override
			public void keyTyped(KeyEvent e) {
				System.out.println("typed");
			}

			@Override
			public void keyReleased(KeyEvent e) {
				AbstractMediator.this.sendNotification(ViewUtils.getEventName(event, control));
			}
		});
	}

	/**
	 * Sends only when the click count is exactly 2. A triple click reports count 3 and sends
	 * nothing.
	 */
	protected void registerDoubleLeftClick(JComponent component, final CommonFacadeConstants.Event event) {
		ViewUtils.associateEvent(component, event);
		component.addMouseListener(new DefaultMouseListener() {

			public void mouseLeftClick(MouseEvent e) {
				if (e.getClickCount() == 2) {
					AbstractMediator.this.sendNotification(event);
				}
			}

			@Override
			public void mouseRightClick(MouseEvent e) {
			}
		});
	}

	/**
	 * Remembers the row of each left click. On a double click it first reselects the row
	 * remembered from the earlier click and only then sends the event, so receivers that read the
	 * table's selection see that single row.
	 */
	protected void registerDoubleLeftClick(final JTable table, final CommonFacadeConstants.Event event) {
		ViewUtils.associateEvent(table, event);

		table.addMouseListener(new DefaultMouseListener() {
			Integer lastSelectedIndex;

			public void mouseLeftClick(MouseEvent e) {
				if (e.getClickCount() == 2) {
					table.clearSelection();
					// This uses the index stored by the previous click; the update for the current
					// click happens further down. Example: a click on row 4 stores 4, and the
					// double click that follows on row 4 selects rows 4 to 4 and sends.
					table.getSelectionModel().setSelectionInterval(lastSelectedIndex, lastSelectedIndex);

					AbstractMediator.this.sendNotification(event);
				}

				Integer newSelectedIndex = getLastSelectedIndex(e);
				if (newSelectedIndex != null) {
					lastSelectedIndex = newSelectedIndex;
				}
			}

			@Override
			public void mouseRightClick(MouseEvent e) {
			}

			private int getLastSelectedIndex(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				return row;
			}
		});
	}

	/**
	 * The MouseEvent is the notification body, so receivers get the click location and source
	 * component.
	 */
	protected void registerRightClick(JComponent component, final CommonFacadeConstants.Event event) {
		ViewUtils.associateEvent(component, event);
		component.addMouseListener(new DefaultMouseListener() {

			@Override
			public void mouseRightClick(MouseEvent e) {
				AbstractMediator.this.sendNotification(event.name(), e);
			}

			@Override
			public void mouseLeftClick(MouseEvent e) {
			}
		});
	}

	/**
	 * The listener sits on the control's image. The notification name comes from the event and the
	 * control's GuiControlBO, so every control on screen sends under its own name.
	 */
	protected void registerMoveableControlRightClick(final MoveableControl<GuiMoveObserver, GuiControlBO> component, final CommonFacadeConstants.Event mvcClickEvent) {
		ViewUtils.associateEvent(component, mvcClickEvent);
		component.getImage().addMouseListener(new DefaultMouseListener() {

			@Override
			public void mouseRightClick(MouseEvent e) {
				AbstractMediator.this.sendNotification(ViewUtils.getEventName(mvcClickEvent, component.getControl()), e);
			}

			@Override
			public void mouseLeftClick(MouseEvent e) {
			}
		});
	}

	/**
	 * Panel variant: the name is derived from the business object the panel holds (getComponent
	 * cast to AbstractBO), and the listener sits on the panel itself.
	 */
	protected void registerMoveableControlRightClick(final MoveablePanel<GuiMoveObserver, AbstractBO> component, final CommonFacadeConstants.Event mvcClickEvent) {
		ViewUtils.associateEvent(component, mvcClickEvent);
		component.addMouseListener(new DefaultMouseListener() {

			@Override
			public void mouseRightClick(MouseEvent e) {
				AbstractMediator.this.sendNotification(ViewUtils.getEventName(mvcClickEvent, (AbstractBO) component.getComponent()), e);
			}

			@Override
			public void mouseLeftClick(MouseEvent e) {
			}
		});
	}

	/**
	 * The combo fires an action when its selection changes; a null selected item is not sent.
	 */
	protected void registerSelection(final JComboBox component, final CommonFacadeConstants.Event event) {
		ViewUtils.associateEvent(component, event);
		component.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				JComboBox combo = (JComboBox) e.getSource();

				if (combo.getSelectedItem() != null) {
					AbstractMediator.this.sendNotification(event, combo.getSelectedItem());
				}

			}
		});

	}

	/**
	 * Sends the box's selected state as a Boolean after each toggle.
	 */
	protected void registerSelection(final JCheckBox component, final CommonFacadeConstants.Event event) {
		ViewUtils.associateEvent(component, event);
		component.addActionListener(e -> {
			JCheckBox checkBox = (JCheckBox) e.getSource();

			sendNotification(event, checkBox.isSelected());
		});

	}

	/**
	 * The body is a two-element array: index 0 is the business object and index 1 is the Boolean
	 * selected state. The notification name is derived from that same object.
	 */
	protected void registerSelection(final JCheckBox component, final AbstractBO abstractBO, final CommonFacadeConstants.Event event) {
		ViewUtils.associateEvent(component, event);
		component.addActionListener(e -> {
			JCheckBox checkBox = (JCheckBox) e.getSource();

			sendNotification(ViewUtils.getEventName(event, abstractBO), new Object[]{abstractBO, checkBox.isSelected()});
		});

	}

	/**
	 * Each left click on the list sends its current selected value, which is null when nothing is
	 * selected.
	 */
	protected void registerControlSelection(final JList component, final CommonFacadeConstants.Event event, final GuiControlBO control) {
		ViewUtils.associateEvent(component, event);
		component.addMouseListener(new DefaultMouseListener() {

			@Override
			public void mouseRightClick(MouseEvent e) {
			}

			@Override
			public void mouseLeftClick(MouseEvent e) {
				AbstractMediator.this.sendNotification(ViewUtils.getEventName(event, control), component.getSelectedValue());
			}
		});
	}

	/**
	 * Sends the business objects of all selected rows once the selection stops adjusting, so
	 * dragging across a range yields one notification. Rows between the min and max indices are
	 * tested one by one, because multiple intervals can leave gaps. Example: with rows 1 and 3
	 * selected, row 2 is skipped and the list holds two objects.
	 */
	protected void registerSelection(final JTable component, final CommonFacadeConstants.Event event) {
		component.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();

				if (!e.getValueIsAdjusting()) {
					System.out.println("Event");
					List<AbstractBO> list = new ArrayList<AbstractBO>();

					if (!lsm.isSelectionEmpty()) {
						int firstRow = lsm.getMinSelectionIndex();
						int lastRow = lsm.getMaxSelectionIndex();

						for (int i = firstRow; i <= lastRow; i++) {
							// Selection is tested in column 0 only.
							if (component.isCellSelected(i, 0)
							) {
								// The view row is converted to a model row so that sorting or
								// filtering does not pick the wrong object. The cast expects the
								// table model to be an AbstractTableModel.
								AbstractBO bo = ((AbstractTableModel<AbstractBO>) component.getModel()).getObject(component.convertRowIndexToModel(i));
								if (bo != null
								) {
									list.add(bo);
								}
							}
						}
					}

					// Sent even when nothing is selected, in which case the list is empty.
					AbstractMediator.this.sendNotification(event, list);
				}
			}
		});
	}

	/**
	 * Sends the event, with the DocumentEvent as body, whenever the field's text differs from the
	 * text last seen. A document event that leaves the text as it was, such as an attribute
	 * change, sends nothing. Example: typing x into "ab" gives "abx", which is sent and stored.
	 */
	protected void registerDocument(final JTextField component, final CommonFacadeConstants.Event event) {
		ViewUtils.associateEvent(component, event);
		final PatchProxy patchProxy = this.retrieveProxy(PatchProxy.class);
		component.getDocument().addDocumentListener(new DocumentListener() {
			// Captured once when the listener is built; later comparisons run against each newly
			// stored value.
			private String value = component.getText();

			@Override
			public void removeUpdate(DocumentEvent e) {
				if (!value.equals(component.getText())) {
					value = component.getText();
					AbstractMediator.this.sendNotification(event, e);
				}
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				if (!value.equals(component.getText())) {
					value = component.getText();
					AbstractMediator.this.sendNotification(event, e);
				}
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				if (!value.equals(component.getText())) {
					value = component.getText();
					AbstractMediator.this.sendNotification(event, e);
				}
			}
		});

	}

	/**
	 * The subclass's fixed interests; their enum names become notification names.
	 */
	protected abstract CommonFacadeConstants.Event[] getNotificationInterests();

	/**
	 * Empty by default. Subclasses return names built at runtime, such as names derived per
	 * object.
	 */
	protected String[] getGeneratedNotificationInterests() {
		return new String[0];
	}

	/**
	 * Combines the enum interests, by name, with the generated names, in that order. Duplicates
	 * are kept.
	 */
	public String[] listNotificationInterests() {
		String[] notitificationInterests = new String[getNotificationInterests().length + getGeneratedNotificationInterests().length];

		List<String> notitificationInterests_ = new ArrayList<>();

		for (CommonFacadeConstants.Event interestName : getNotificationInterests()) {
			notitificationInterests_.add(interestName.name());
		}
		for (String interestName : getGeneratedNotificationInterests()) {
			notitificationInterests_.add(interestName);
		}

		return notitificationInterests_.toArray(new String[notitificationInterests_.size()]);
	}

	/**
	 * The cast expects the mediator to be registered with an AbstractFacade.
	 */
	@Override
	protected AbstractFacade getFacade() {
		return (AbstractFacade) super.getFacade();
	}

	public void sendNotification(final INotificationConstant notification) {
		getFacade().sendNotification(notification);
	}

	/**
	 * The null check only guards the debug log line; a null notification is still passed to the
	 * facade.
	 */
	public void sendNotification(final INotificationConstant notification, final Object body) {
		if (notification != null) {
			LOG.debug("sendNotification (" + mediatorName + "): " + notification.name());
		}
		getFacade().sendNotification(notification, body);
	}

	/**
	 * Same as the two-argument form, but passes the delivery Type to the facade.
	 */
	public void sendNotification(final INotificationConstant notification, final Object body, final Type type) {
		if (notification != null) {
			LOG.debug("sendNotification (" + mediatorName + "): " + notification.name());
		}
		getFacade().sendNotification(notification, body, type);
	}

	/**
	 * Wraps the bean in a SHOW_NOTIFICATION event for whichever component displays notifications.
	 */
	public void showNotification(NotificationBean notificationBean) {
		sendNotification(CommonFacadeConstants.Event.SHOW_NOTIFICATION, notificationBean);
	}

	/**
	 * Builds a NotificationBean from the title, message and type, then sends it like the bean
	 * overload.
	 */
	public void showNotification(String title, String message, NotificationType type) {
		NotificationBean notificationBean = new NotificationBean();
		notificationBean.setType(type);
		notificationBean.setTitle(title);
		notificationBean.setMessage(message);
		sendNotification(CommonFacadeConstants.Event.SHOW_NOTIFICATION, notificationBean);
	}

	/**
	 * showError, showInfo, showWarning and showOk differ only in the NotificationType they pass.
	 */
	public void showError(String title, String message) {
		showNotification(title, message, NotificationType.ERROR);
	}

	public void showInfo(String title, String message) {
		showNotification(title, message, NotificationType.INFO);
	}

	public void showWarning(String title, String message) {
		showNotification(title, message, NotificationType.WARNING);
	}

	public void showOk(String title, String message) {
		showNotification(title, message, NotificationType.OK);
	}

	/**
	 * Typed lookup through AbstractFacade; registerSyncDump and registerDocument obtain their
	 * proxies this way.
	 */
	public <P extends AbstractProxy> P retrieveProxy(final Class<P> proxyReference) {
		return getFacade().retrieveProxy(proxyReference);
	}

	/**
	 * Sends the enter and exit notifications, with the component as body, when the mouse
	 * enters or leaves the component. A null event is not sent.
	 */
	protected void registerHover(final JComponent component, final CommonFacadeConstants.Event eventEnter, final CommonFacadeConstants.Event eventExit) {
		ViewUtils.associateEvent(component, eventEnter);
		ViewUtils.associateEvent(component, eventExit);

		component.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (eventExit != null) {
					AbstractMediator.this.sendNotification(eventExit, component);
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				if (eventEnter != null) {
					AbstractMediator.this.sendNotification(eventEnter, component);
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});
	}

	/**
	 * Listens on the table's default String editor, so only cells edited with that editor trigger
	 * it. When an edit stops, it sends the business object of the lowest selected row, after
	 * converting the view row to a model row.
	 */
	protected void registerTableValueChanged(final JTable table, final CommonFacadeConstants.Event event) {
		table.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {

			@Override
			public void editingStopped(ChangeEvent e) {
				AbstractTableModel<AbstractBO> model = (AbstractTableModel) table.getModel();
				int selectedRow = table.getSelectedRow();
				ListSelectionModel lsm = table.getSelectionModel();
				if (!lsm.isSelectionEmpty()) {
					int firstRow = lsm.getMinSelectionIndex();
					AbstractBO bo = ((AbstractTableModel<AbstractBO>) table.getModel()).getObject(table.convertRowIndexToModel(firstRow));
					if (bo != null
					) {
						AbstractMediator.this.sendNotification(event, bo);
					}
				} else {
					// nothing selected: use the last row of the model
					AbstractBO bo = model.getObject(model.getDataVector().size() - 1);
					AbstractMediator.this.sendNotification(event, bo);
				}

			}

			@Override
			public void editingCanceled(ChangeEvent e) {

			}
		});
	}

	/**
	 * The stop event of a cell editor carries no row, so the row is taken from the most recent
	 * mouse press on the table. The body is an array of the row's business object and the Boolean
	 * editor's value.
	 */
	protected void registerTableCheckBoxChanged(final JTable table, final CommonFacadeConstants.Event event) {
		// remembers the row of the last mouse press, used when the boolean editor stops
		class CheckBoxTableListener implements MouseListener {

			/**
			 * Starts at 0, so an edit that stops before any mouse press reports row 0.
			 */
			public Integer clickedRow = new Integer(0);

			@Override
			public void mouseClicked(MouseEvent e) {

			}

			@Override
			public void mousePressed(MouseEvent e) {
				clickedRow = table.rowAtPoint(e.getPoint());
				System.out.println("component.rowAtPoint(e.getPoint()): " + table.rowAtPoint(e.getPoint()));
			}

			@Override
			public void mouseReleased(MouseEvent e) {

			}

			@Override
			public void mouseEntered(MouseEvent e) {

			}

			@Override
			public void mouseExited(MouseEvent e) {

			}

		}
		final CheckBoxTableListener chkListener = new CheckBoxTableListener();
		table.addMouseListener(chkListener);
		table.getDefaultEditor(Boolean.class).addCellEditorListener(new CellEditorListener() {

			@Override
			public void editingStopped(ChangeEvent e) {
				System.out.println("editing stopped");
				int selectedRow = chkListener.clickedRow;
				// The recorded view row is converted to a model row, as in the selection helpers.
				AbstractBO bo = ((AbstractTableModel<AbstractBO>) table.getModel()).getObject(table.convertRowIndexToModel(selectedRow));

				if (bo != null
				) {
					// getCellEditorValue on the Boolean editor gives the checkbox value that was
					// just set.
					AbstractMediator.this.sendNotification(event, new Object[]{bo, table.getDefaultEditor(Boolean.class).getCellEditorValue()});
				}

			}

			@Override
			public void editingCanceled(ChangeEvent e) {

			}
		});
	}

	/**
	 * Every drag event on the panel sends a notification with a name derived from the panel's
	 * GuiControlBO, with the MouseEvent as body so receivers can read its coordinates.
	 */
	protected void registerDrag(final MoveablePanel<GuiMoveObserver, GuiControlBO> component, final CommonFacadeConstants.Event mvcDragEvent) {
		component.addMouseMotionListener(new MouseMotionListener() {

			@Override
			public void mouseMoved(MouseEvent e) {

			}

			@Override
			public void mouseDragged(MouseEvent mouseEvent) {

				LOG.debug("Drag " + ((GuiControlBO) component.getComponent()).getParameter().getCode());
				LOG.debug("Event Y " + mouseEvent.getY());
				AbstractMediator.this.sendNotification(ViewUtils.getEventName(mvcDragEvent, (GuiControlBO) component.getComponent()), mouseEvent);
			}
		});
	}

	/**
	 * Builds a ComponentMover under the name derived from the event and the panel's bound object,
	 * and registers the panel with it. No reference to the mover is kept here.
	 */
	protected void registerMoveableControl(final MoveablePanel viewComponent, final CommonFacadeConstants.Event uiControlMoved) {
		ComponentMover mover = new ComponentMover(ViewUtils.getEventName(uiControlMoved, viewComponent.getComponent()));
		mover.registerComponent(viewComponent);
	}

	/**
	 * Same as the panel variant, but the name comes from the control's GuiControlBO and the mover
	 * is registered on the control's image.
	 */
	protected void registerMoveableControl(final MoveableControl<GuiMoveObserver, GuiControlBO> viewComponent, final CommonFacadeConstants.Event uiControlMoved) {
		ComponentMover mover = new ComponentMover(ViewUtils.getEventName(uiControlMoved, viewComponent.getControl()));
		mover.registerComponent(viewComponent.getImage());
	}

	/**
	 * Both branches send the same MouseEvent as body; only the event constant used to derive the
	 * name differs.
	 */
	protected void registerDrag(final MoveableControl<GuiMoveObserver, GuiControlBO> component, final CommonFacadeConstants.Event mvcMoveEvent, final CommonFacadeConstants.Event mvcDragEvent) {
		component.getImage().addMouseMotionListener(new MouseMotionListener() {

			@Override
			public void mouseMoved(MouseEvent e) {

			}

			@Override
			public void mouseDragged(MouseEvent mouseEvent) {
				// dragging with Alt held moves the control instead of changing its value
				if (mouseEvent.isAltDown()) {
					AbstractMediator.this.sendNotification(ViewUtils.getEventName(mvcMoveEvent, component.getControl()), mouseEvent);
				} else {
					LOG.debug("Drag " + component.getControl().getParameter().getCode());
					LOG.debug("Event Y " + mouseEvent.getY());
					AbstractMediator.this.sendNotification(ViewUtils.getEventName(mvcDragEvent, component.getControl()), mouseEvent);
				}
			}
		});
	}

	/**
	 * One listener instance serves every target, so a left click on any of them sends the same
	 * control-specific name.
	 */
	protected void registerControlLeftClick(final MoveableControl<GuiMoveObserver, GuiControlBO> component, final CommonFacadeConstants.Event mvcClickEvent) {

		MouseListener listener = new DefaultMouseListener() {

			@Override
			public void mouseRightClick(MouseEvent e) {
			}

			@Override
			public void mouseLeftClick(MouseEvent e) {
				AbstractMediator.this.sendNotification(ViewUtils.getEventName(mvcClickEvent, component.getControl()), e);
			}
		};

		component.getImage().addMouseListener(listener);

		// The check is against this mediator's own view component, not the control passed in; an
		// ImageCombo gets the listener on the combo itself and on its label as well.
		if (getViewComponent() instanceof ImageCombo) {
			ImageCombo combo = (ImageCombo) getViewComponent();

			combo.addMouseListener(listener);
			combo.getLabel().addMouseListener(listener);
		}
	}

	/**
	 * Press and release on the control's image each send their own control-specific notification,
	 * with the MouseEvent as body.
	 */
	protected void registerMouseUpDown(final MoveableControl<GuiMoveObserver, GuiControlBO> component, final CommonFacadeConstants.Event releasedEvent, final CommonFacadeConstants.Event pressedEvent) {
		component.getImage().addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent event) {
				AbstractMediator.this.sendNotification(ViewUtils.getEventName(releasedEvent, component.getControl()), event);
			}

			@Override
			public void mousePressed(MouseEvent event) {
				AbstractMediator.this.sendNotification(ViewUtils.getEventName(pressedEvent, component.getControl()), event);
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});
	}

	/**
	 * Adds an application-wide AWT listener through the Toolkit. Although the mask admits several
	 * kinds of event, only MOUSE_CLICKED is forwarded, as GLOBAL_CLICK with the event as body.
	 * Each call adds another listener, so calling this twice sends every click twice.
	 */
	protected void registerGlobalMouseClick(AbstractPluginUI pluginUI) {
		long eventMask = AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK;
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {

			@Override
			public void eventDispatched(AWTEvent event) {
				if (event.getID() == MouseEvent.MOUSE_CLICKED) {
					LOG.debug("Clicked on UI component: " + event.getSource());
					AbstractMediator.this.sendNotification(CommonFacadeConstants.Event.GLOBAL_CLICK, event);
				}
			}
		},
				eventMask);
	}

	/**
	 * Same behaviour as the AbstractPluginUI overload.
	 */
	protected void registerGlobalMouseClick(AbstractUI pluginUI) {
		long eventMask = AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK;
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {

			@Override
			public void eventDispatched(AWTEvent event) {
				if (event.getID() == MouseEvent.MOUSE_CLICKED) {
					LOG.debug("Clicked on UI component: " + event.getSource());
					AbstractMediator.this.sendNotification(CommonFacadeConstants.Event.GLOBAL_CLICK, event);
				}
			}
		},
				eventMask);
	}

	/**
	 * Like registerGlobalMouseClick, but only MOUSE_PRESSED is forwarded, as GLOBAL_MOUSE_PRESSED.
	 */
	protected void registerGlobalMousePressed(AbstractPluginUI pluginUI) {
		long eventMask = AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK;
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {

			@Override
			public void eventDispatched(AWTEvent event) {
				if (event.getID() == MouseEvent.MOUSE_PRESSED) {
					AbstractMediator.this.sendNotification(CommonFacadeConstants.Event.GLOBAL_MOUSE_PRESSED, event);
				}
			}
		},
				eventMask);
	}

	/**
	 * Same behaviour as the AbstractPluginUI overload.
	 */
	protected void registerGlobalMousePressed(AbstractUI pluginUI) {
		long eventMask = AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK;
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {

			@Override
			public void eventDispatched(AWTEvent event) {
				if (event.getID() == MouseEvent.MOUSE_PRESSED) {
					AbstractMediator.this.sendNotification(CommonFacadeConstants.Event.GLOBAL_MOUSE_PRESSED, event);
				}
			}
		},
				eventMask);
	}

	/**
	 * A negative rotation sends the up name; zero or positive sends the down name. Example:
	 * rotation -1 sends up, while 0, which fine-grained wheels can report, sends down. Both names
	 * are derived from the control.
	 */
	protected void registerMouseWheel(final MoveableControl<GuiMoveObserver, GuiControlBO> viewComponent, final CommonFacadeConstants.Event mouseWheelUp, final CommonFacadeConstants.Event mouseWheelDown) {
		viewComponent.addMouseWheelListener(new MouseWheelListener() {

			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				int notches = e.getWheelRotation();
				if (notches < 0) {
					AbstractMediator.this.sendNotification(ViewUtils.getEventName(mouseWheelUp, viewComponent.getControl()));
				} else {
					AbstractMediator.this.sendNotification(ViewUtils.getEventName(mouseWheelDown, viewComponent.getControl()));
				}
			}
		});
	}

	/**
	 * Receives clicks on blocks through the panel's observer. Each of the three callbacks sends a
	 * name derived from the clicked GuiBlockBO, with that block as body, and any of the three
	 * events may be null to leave that callback silent.
	 */
	protected void registerBlockMenuClick(JGroupPanel component, final CommonFacadeConstants.Event mvcLeftClickEvent, final CommonFacadeConstants.Event mvcRightClickEvent, final CommonFacadeConstants.Event mvcLeftClickRefreshEvent) {
		component.addBlockMenuObserver(new BlockMenuObserver() {

			@Override
			public void mouseLeftClick(GuiBlockBO guiBlockBO, MouseEvent e) {
				if (mvcLeftClickEvent != null) {
					AbstractMediator.this.sendNotification(ViewUtils.getEventName(mvcLeftClickEvent, guiBlockBO), guiBlockBO);
				}
			}

			@Override
			public void mouseRightClick(GuiBlockBO guiBlockBO, MouseEvent e) {
				if (mvcRightClickEvent != null) {
					AbstractMediator.this.sendNotification(ViewUtils.getEventName(mvcRightClickEvent, guiBlockBO), guiBlockBO);
				}
			}

			@Override
			public void mouseLeftClickRefresh(GuiBlockBO guiBlockBO, MouseEvent e) {
				if (mvcLeftClickRefreshEvent != null) {
					AbstractMediator.this.sendNotification(ViewUtils.getEventName(mvcLeftClickRefreshEvent, guiBlockBO), guiBlockBO);
				}
			}
		});
	}

}
