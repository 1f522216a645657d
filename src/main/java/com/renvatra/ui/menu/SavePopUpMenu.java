/*
 * Popup menu of save and load entries: save copy in library, save as SysEx, load SysEx file and
 * load MIDI file, in that order. No listeners are attached here; other code fetches the items
 * through the getters and wires their actions.
 */
package com.renvatra.ui.menu;

import com.renvatra.utils.ViewUtils;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class SavePopUpMenu extends JPopupMenu {
	
	public static final long serialVersionUID = 1L;
	/**
	 * The add methods called by the constructor fill these fields.
	 */
	private JMenuItem itemSaveAs, itemSaveCopy, itemSelectLibraryFile, itemLoadSysExFile, itemLoadMidiFile;

	public SavePopUpMenu() {
		addSaveCopyToLibrary();
		addSaveAs();
		addLoadSysExFile();
		addLoadMidiDumpFile();
        // Registration happens only after the items have been added.
        ViewUtils.register(this); 
	}

	private void addSaveAs() {
		itemSaveAs = new JMenuItem("Save as SysEx...");
		add(itemSaveAs);
	}
	
	private void addSaveCopyToLibrary() {
		itemSaveCopy = new JMenuItem("Save copy in library");
		add(itemSaveCopy);
	}

	private void addSelectLibraryFile() {
		itemSelectLibraryFile = new JMenuItem("Select library file...");
		add(itemSelectLibraryFile);
	}

	private void addLoadSysExFile() {
		itemLoadSysExFile = new JMenuItem("Load SysEx File...");
		add(itemLoadSysExFile);
	}

	private void addLoadMidiDumpFile() {
		itemLoadMidiFile = new JMenuItem("Load Midi File...");
		add(itemLoadMidiFile);
	}
	
	
	public JMenuItem getItemSaveAs() {
		return itemSaveAs;
	}

	public JMenuItem getItemSelectLibraryFile() {
		return itemSelectLibraryFile;
	}

	public JMenuItem getItemLoadSysExFile() {
		return itemLoadSysExFile;
	}

	public JMenuItem getItemLoadMidiFile() {
		return itemLoadMidiFile;
	}

	public JMenuItem getItemSaveCopy() {
		return itemSaveCopy;
	}

}
