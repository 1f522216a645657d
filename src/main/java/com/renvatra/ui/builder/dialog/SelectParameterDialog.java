/*
 * Modal dialog for picking one parameter. The Search button reloads the ParameterBOModel table
 * with the search-field text. Each final change of row selection sends the chosen ParameterBO to
 * the shared SelectParameterProxy at once. Select then only closes the dialog, while Cancel first
 * sends null to the proxy and then closes, so the caller reads the outcome from the proxy rather
 * than from the dialog.
 */
package com.renvatra.ui.builder.dialog;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.ui.DefaultMouseListener;
import com.renvatra.ui.builder.dialog.proxy.SelectParameterProxy;
import com.renvatra.ui.builder.model.ParameterBOModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

public class SelectParameterDialog extends JDialog
{
	public static final long				serialVersionUID	= 1L;
	private JTextField						searchField			= new JTextField();
	private JButton							btnSearch			= new JButton( "Search" );
	private JButton							btnSelect			= new JButton( "Select" );
	private JButton							btnCancel			= new JButton( "Cancel" );
	private JTable							resultsTable		= new JTable();
	private JScrollPane						tableScroll;
	private final JCheckBox	chckbxNotUsedOnly	= new JCheckBox( "Not used only" );

	public SelectParameterDialog( JFrame parent )
	{
		// The true flag makes the dialog modal, so a setVisible(true) call blocks until one of the
		// buttons disposes it.
		super( parent, "Select parameter", true );
		setSize( new Dimension( 500, 300 ) );
		setLocationRelativeTo( parent );

		init();
	}

	private void init()
	{

		// top pannel
		JPanel topPanel = new JPanel();
		topPanel.setLayout( new GridBagLayout() );
		// Single selection keeps at most one row selected, which is what lets the table listener
		// take the chosen row from getMinSelectionIndex.
		resultsTable.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		topPanel.add( searchField, c );

		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		topPanel.add( btnSearch, c );

		// bottom panel
		JPanel bottomPanel = new JPanel( new GridBagLayout() );

		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LAST_LINE_START;
		c.weightx = 1;
		bottomPanel.add( btnCancel, c );

		c = new GridBagConstraints();
		c.weightx = 1;
		c.anchor = GridBagConstraints.LAST_LINE_END;
		bottomPanel.add( btnSelect, c );

		tableScroll = new JScrollPane( resultsTable );
		resultsTable.setModel( new ParameterBOModel() );

		// One 484 px column and five rows: the search bar in row 0, the checkbox in row 1, the
		// table in the 216 px row 3 and the buttons in row 4; row 2 gets no component.
		getContentPane().setLayout( new MigLayout( "", "[484px]", "[23px][][][216px][23px]" ) );
		getContentPane().add( topPanel, "cell 0 0,growx,aligny top" );
		getContentPane().add( chckbxNotUsedOnly, "cell 0 1" );
		getContentPane().add( tableScroll, "cell 0 3,grow" );
		getContentPane().add( bottomPanel, "cell 0 4,growx,aligny top" );

		addSelectionListener();
		addCancelListener();
		addSearchListener();
		addTableSelectListener();

	}

	/**
	 * Handlers are mouse listeners, so only mouse clicks on the buttons reach them; a keyboard
	 * press of a focused button fires an ActionEvent that nothing here handles.
	 */
	private void addSelectionListener()
	{
		btnSelect.addMouseListener( new DefaultMouseListener()
		{

			@Override
			public void mouseRightClick( MouseEvent e )
			{

			}

			@Override
			public void mouseLeftClick( MouseEvent e )
			{
				// No result is sent here, because the table listener already passed the
				// highlighted parameter to the proxy when the row was selected.
				SelectParameterDialog.this.dispose();

			}
		} );

	}

	private void addCancelListener()
	{
		btnCancel.addMouseListener( new DefaultMouseListener()
		{

			@Override
			public void mouseRightClick( MouseEvent e )
			{

			}

			@Override
			public void mouseLeftClick( MouseEvent e )
			{
				// Null overrides any parameter the table listener already sent, so cancelling
				// after clicking a row still leaves the proxy with no selection.
				Plugin.getInstance().getProxy( SelectParameterProxy.class ).select( null );
				SelectParameterDialog.this.dispose();

			}
		} );
	}

	private void addSearchListener()
	{
		btnSearch.addMouseListener( new DefaultMouseListener()
		{

			@Override
			public void mouseRightClick( MouseEvent e )
			{

			}

			@Override
			public void mouseLeftClick( MouseEvent e )
			{
				ParameterBOModel model = ( ParameterBOModel ) resultsTable.getModel();
				model.update( searchField.getText() );

			}
		} );
	}

	private void addTableSelectListener()
	{
		resultsTable.getSelectionModel().addListSelectionListener( new ListSelectionListener()
		{
			@Override
			public void valueChanged( ListSelectionEvent e )
			{
				ListSelectionModel lsm = ( ListSelectionModel ) e.getSource();
				// Only the final event of a selection change is forwarded. Events fired while the
				// selection is still adjusting, such as during a mouse drag, are skipped.
				if ( !e.getValueIsAdjusting() )
				{
					if ( !lsm.isSelectionEmpty() )
					{
						int row = lsm.getMinSelectionIndex();
						// No row sorter is set, so the view row equals the model row and getObject
						// returns the parameter that was clicked.
						ParameterBO parameter = ( ( ParameterBOModel ) resultsTable.getModel() ).getObject( row );
						Plugin.getInstance().getProxy( SelectParameterProxy.class ).select( parameter );
					}

				}
			}
		} );
	}
}
