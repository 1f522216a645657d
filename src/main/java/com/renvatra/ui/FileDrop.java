/*
 * Turns a component into a drop target that only takes files. The unnamed DropTargetAdapter
 * decides twice: on drag enter it offers a copy only when the drag carries the Java file list
 * flavor, and on drop it checks again, reads the list and passes it to the Listener as an array.
 * The listener is captured once at construction and is the only state the drop handling uses.
 */
package com.renvatra.ui;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Makes a component a drop target for files, for example files dragged from a file manager onto
 * the window, and hands the dropped files to a listener. Drops of anything else are refused.
 */
public class FileDrop {

	private static Logger LOG = LoggerFactory.getLogger(FileDrop.class);

	/**
	 * Receives the files of each drop.
	 */
	public static interface Listener {

		void filesDropped(File[] files);
	}

	/**
	 * Installs the drop target on the component. A drop over a child that has no drop target of
	 * its own also reaches this one.
	 */
	public FileDrop(Component component, final Listener listener) {
		// The DropTarget is not kept in a field, because constructing it with the component
		// attaches it to that component.
		new DropTarget(component, new DropTargetAdapter() {

			@Override
			public void dragEnter(DropTargetDragEvent e) {
				if (e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					// Copy is the only action accepted, so the drag source keeps its files.
					e.acceptDrag(DnDConstants.ACTION_COPY);
				} else {
					e.rejectDrag();
				}
			}

			@Override
			@SuppressWarnings("unchecked")
			public void drop(DropTargetDropEvent e) {
				if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					e.rejectDrop();
					return;
				}
				// A drop must be accepted before its transferable can be read.
				e.acceptDrop(DnDConstants.ACTION_COPY);
				try {
					List<File> files = (List<File>) e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
					// The drop is reported complete before the listener runs, so the drag source
					// is not left waiting on whatever the listener does with the files.
					e.dropComplete(true);
					listener.filesDropped(files.toArray(new File[files.size()]));
				} catch (UnsupportedFlavorException | IOException ex) {
					// On a read failure the drop is reported as failed and the listener is never
					// called.
					LOG.error("Could not read the dropped files", ex);
					e.dropComplete(false);
				}
			}
		});
	}
}
