/*
 * Modal editor for the ValueBO entries of the parameter that belongs to the GuiControlBO held by
 * the shared ValuesDialogProxy. The proxy's current value is the working object: selecting a table
 * row makes it that row's ValueBO, New and a finished Save replace it with a fresh ValueBO, and
 * Save copies the two fields into it before handing it to the GUI builder. Up and Down let the GUI
 * service change its order, then re-sort the parameter's list and reselect it. Delete removes it
 * from the list and from the store. After each change the ValueBOModel is refreshed with update().
 */
package com.renvatra.ui.builder.dialog;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.service.CommonService;
import com.renvatra.service.GuiService;
import com.renvatra.ui.DefaultMouseListener;
import com.renvatra.ui.builder.dialog.proxy.ValuesDialogProxy;
import com.renvatra.ui.builder.model.ValueBOModel;
import com.renvatra.ui.comparators.ValueBOComparator;
import com.renvatra.ui.controllers.GuiBuilderController;
import com.renvatra.ui.enums.OrderDirection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ValuesDialog extends AbstractEditDialog
{
	public static final long			serialVersionUID	= 1L;
	/**
	 * Integer-formatted field; Save parses its raw text again instead of reading getValue(), so
	 * typed digits count even if the field never committed the edit.
	 */
	private JFormattedTextField					txtValue;
	private JTextField					txtLabel;
	private JButton						btnSave;
	private JButton						btnClose;
	private JScrollPane					scrollPane;
	private JTable						table;
	private JButton						btnEdit;
	private JButton						btnDelete;
	private JButton						btnUp;
	private JButton						btnDown;
	/**
	 * Shared state for every handler: getSelection() must be a GuiControlBO for Save, Delete, Up
	 * and Down, and getValue() is the ValueBO those buttons act on.
	 */
	private ValuesDialogProxy			proxy				= ( ValuesDialogProxy ) ValuesDialogProxy.class.cast( Plugin.getInstance().getProxy( ValuesDialogProxy.class ) );
	private JButton						btnNew;
	/**
	 * These field initializers run after the super constructor and before the constructor body, so
	 * the services are already set when the handlers below are built.
	 */
	private GuiBuilderController		builder				= Plugin.getInstance().getGuiBuilder();
	private GuiService					guiService			= Plugin.getInstance().getGuiService();
	private CommonService				commonService		= Plugin.getInstance().getCommonService();

	public ValuesDialog( JFrame parent )
	{
		super( parent, "Select parameter", true );
		setSize( new Dimension( 500, 338 ) );
		setLocationRelativeTo( parent );

		GridBagLayout gridBagLayout = new GridBagLayout();
		// Five width and weight entries for the four used columns: labels at x 0, fields and table
		// across x 1 to 2, buttons at x 3.
		gridBagLayout.columnWidths = new int[]
		{ 0, 49, 301, 0, 0 };
		gridBagLayout.rowHeights = new int[]
		{ 0, 0, 29, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		gridBagLayout.columnWeights = new double[]
		{ 0.0, 1.0, 1.0, 0.0, Double.MIN_VALUE };
		// Rows 3 and 6 take all spare height and hold no button. As the dialog grows, this pushes
		// the Edit, New/Delete and Up/Down groups apart, while Close stays in row 10 below the
		// table, which spans rows 2 to 9.
		gridBagLayout.rowWeights = new double[]
		{ 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout( gridBagLayout );

		JLabel lblNewLabel = new JLabel( "Value" );
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.insets = new Insets( 5, 5, 5, 5 );
		gbc_lblNewLabel.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 0;
		getContentPane().add( lblNewLabel, gbc_lblNewLabel );

		txtValue = new JFormattedTextField(NumberFormat.getIntegerInstance());
		GridBagConstraints gbc_txtValue = new GridBagConstraints();
		gbc_txtValue.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtValue.gridwidth = 2;
		gbc_txtValue.insets = new Insets( 5, 0, 5, 5 );
		gbc_txtValue.gridx = 1;
		gbc_txtValue.gridy = 0;
		getContentPane().add( txtValue, gbc_txtValue );
		txtValue.setColumns( 10 );

		JLabel lblLabel = new JLabel( "Label" );
		GridBagConstraints gbc_lblLabel = new GridBagConstraints();
		gbc_lblLabel.anchor = GridBagConstraints.EAST;
		gbc_lblLabel.insets = new Insets( 5, 5, 5, 5 );
		gbc_lblLabel.gridx = 0;
		gbc_lblLabel.gridy = 1;
		getContentPane().add( lblLabel, gbc_lblLabel );

		txtLabel = new JTextField();
		GridBagConstraints gbc_txtLabel = new GridBagConstraints();
		gbc_txtLabel.gridwidth = 2;
		gbc_txtLabel.insets = new Insets( 0, 0, 5, 5 );
		gbc_txtLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtLabel.gridx = 1;
		gbc_txtLabel.gridy = 1;
		getContentPane().add( txtLabel, gbc_txtLabel );
		txtLabel.setColumns( 10 );

		btnSave = new JButton( "Save" );
		btnSave.addMouseListener( new DefaultMouseListener()
		{

			@Override
			public void mouseRightClick( MouseEvent e )
			{

			}

			@Override
			public void mouseLeftClick( MouseEvent e )
			{
				// If a row was selected and New was not pressed, proxy.getValue() is that row's
				// ValueBO, so Save overwrites that entry instead of adding one.
				ValueBOModel model = ( ValueBOModel ) table.getModel();
				ValueBO value = proxy.getValue();
				// An empty or non-numeric field makes the parse fail with an exception before
				// anything is set, so nothing is saved.
				value.setValue( NumberFormat.getIntegerInstance().parse( txtValue.getText(), new ParsePosition( 0 ) ).longValue() );
				// The parse above stops at the first character it cannot read, so "12abc" stores
				// 12, and the integer format reads "3.7" as 3.
				value.setLabel( txtLabel.getText() );
				builder.saveValue(value, ((GuiControlBO)proxy.getSelection()).getParameter());
				model.update();
				// Resetting gives the proxy a fresh ValueBO, so the next Save does not write into
				// the entry just saved.
				initFields();
			}
		} );
		GridBagConstraints gbc_btnSave = new GridBagConstraints();
		gbc_btnSave.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnSave.insets = new Insets( 0, 0, 5, 0 );
		gbc_btnSave.gridx = 3;
		gbc_btnSave.gridy = 1;
		getContentPane().add( btnSave, gbc_btnSave );

		scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.gridheight = 8;
		gbc_scrollPane.gridwidth = 3;
		gbc_scrollPane.insets = new Insets( 5, 5, 5, 5 );
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 2;
		getContentPane().add( scrollPane, gbc_scrollPane );

		table = new JTable();
		table.setModel( new ValueBOModel( new Object[][]
		{}, new String[]
		{ "Value", "Label" } )
		{
			// Both columns are read-only, so edits go through the fields and Save, never through
			// the cells.
			boolean[]	columnEditables	= new boolean[]
										{
						false, false						};

			@Override
			public boolean isCellEditable( int row, int column )
			{
				return columnEditables[ column ];
			}
		} );
		table.getSelectionModel().addListSelectionListener( new ListSelectionListener()
		{
			@Override
			public void valueChanged( ListSelectionEvent e )
			{
				ListSelectionModel lsm = ( ListSelectionModel ) e.getSource();
				// Only the final, non-adjusting event is handled, so mouse and keyboard selections
				// both count. Selecting a row replaces the proxy's value but does not fill the
				// fields; Edit does that.
				if ( !e.getValueIsAdjusting() )
				{
					if ( !lsm.isSelectionEmpty() )
					{
						int row = lsm.getMinSelectionIndex();
						ValueBO value = ( ( ValueBOModel ) table.getModel() ).getObject( row );
						proxy.setValue( value );
					}

				}
			}
		} );
		// The Value column is capped at 75 px and cannot be resized, leaving the rest of the width
		// to the label.
		table.getColumnModel().getColumn( 0 ).setResizable( false );
		table.getColumnModel().getColumn( 0 ).setMaxWidth( 75 );
		table.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		scrollPane.setViewportView( table );

		btnEdit = new JButton( "Edit" );
		btnEdit.addMouseListener( new DefaultMouseListener()
		{

			@Override
			public void mouseRightClick( MouseEvent e )
			{

			}

			@Override
			public void mouseLeftClick( MouseEvent e )
			{
				// Copies the proxy's current value into the fields; the proxy keeps the same
				// object, so a following Save writes the changes back into it.
				txtValue.setText( proxy.getValue().getValue().toString() );
				txtLabel.setText( proxy.getValue().getLabel() );

			}
		} );
		GridBagConstraints gbc_btnEdit = new GridBagConstraints();
		gbc_btnEdit.anchor = GridBagConstraints.NORTH;
		gbc_btnEdit.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnEdit.insets = new Insets( 0, 0, 5, 0 );
		gbc_btnEdit.gridx = 3;
		gbc_btnEdit.gridy = 2;
		getContentPane().add( btnEdit, gbc_btnEdit );

		btnNew = new JButton( "New" );
		btnNew.addMouseListener( new DefaultMouseListener()
		{

			@Override
			public void mouseRightClick( MouseEvent e )
			{

			}

			@Override
			public void mouseLeftClick( MouseEvent e )
			{
				// Starts a new entry by swapping in an empty ValueBO and clearing the fields.
				initFields();

			}
		} );
		GridBagConstraints gbc_btnNew = new GridBagConstraints();
		gbc_btnNew.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnNew.insets = new Insets( 0, 0, 5, 0 );
		gbc_btnNew.gridx = 3;
		gbc_btnNew.gridy = 4;
		getContentPane().add( btnNew, gbc_btnNew );

		btnDelete = new JButton( "Delete" );
		GridBagConstraints gbc_btnDelete = new GridBagConstraints();
		gbc_btnDelete.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnDelete.anchor = GridBagConstraints.NORTH;
		gbc_btnDelete.insets = new Insets( 0, 0, 5, 0 );
		gbc_btnDelete.gridx = 3;
		gbc_btnDelete.gridy = 5;
		getContentPane().add( btnDelete, gbc_btnDelete );
		btnDelete.addMouseListener( new DefaultMouseListener()
		{

			@Override
			public void mouseRightClick( MouseEvent e )
			{

			}

			@Override
			public void mouseLeftClick( MouseEvent e )
			{
				ValueBOModel model = ( ValueBOModel ) table.getModel();
				ValueBO value = proxy.getValue();
				( ( GuiControlBO ) proxy.getSelection() ).getParameter().getValues().remove( value );
				// The value is dropped from the parameter's in-memory list and then deleted
				// through the service, so both lose it before the table is refreshed.
				commonService.deleteValue( value );
				model.update();

			}
		} );

		btnUp = new JButton( "Up" );
		btnUp.addMouseListener( new DefaultMouseListener()
		{

			@Override
			public void mouseRightClick( MouseEvent e )
			{

			}

			@Override
			public void mouseLeftClick( MouseEvent e )
			{
				// reOrderValueBO changes the stored orders; the sort then puts the parameter's
				// list back in order, so the refreshed rows match the new order numbers.
				guiService.reOrderValueBO( ( GuiControlBO ) proxy.getSelection(), proxy.getValue(), OrderDirection.UP );
				ValueBOModel model = ( ValueBOModel ) table.getModel();
				Collections.sort( ( ( GuiControlBO ) proxy.getSelection() ).getParameter().getValues(), new ValueBOComparator() );
				model.update();

				// Orders are 1-based and rows 0-based, so order 3 selects row 2. This programmatic
				// selection passes the same value back to the proxy through the table listener.
				int valueIndex = proxy.getValue().getOrder().intValue()-1;
				table.getSelectionModel().setSelectionInterval( valueIndex, valueIndex );
			}
		} );
		GridBagConstraints gbc_btnUp = new GridBagConstraints();
		gbc_btnUp.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnUp.insets = new Insets( 0, 0, 5, 0 );
		gbc_btnUp.gridx = 3;
		gbc_btnUp.gridy = 7;
		getContentPane().add( btnUp, gbc_btnUp );

		btnDown = new JButton( "Down" );
		btnDown.addMouseListener( new DefaultMouseListener()
		{

			@Override
			public void mouseRightClick( MouseEvent e )
			{

			}

			@Override
			public void mouseLeftClick( MouseEvent e )
			{
				guiService.reOrderValueBO( ( GuiControlBO ) proxy.getSelection(), proxy.getValue(), OrderDirection.DOWN );
				ValueBOModel model = ( ValueBOModel ) table.getModel();
				Collections.sort( ( ( GuiControlBO ) proxy.getSelection() ).getParameter().getValues(), new ValueBOComparator() );
				model.update();

				// Same mapping as for Up: the moved value's 1-based order minus one gives its row,
				// and reselecting that row keeps the same value in the proxy, so pressing Down
				// again moves it further.
				int valueIndex = proxy.getValue().getOrder().intValue() - 1;
				table.getSelectionModel().setSelectionInterval( valueIndex, valueIndex );

			}
		} );
		GridBagConstraints gbc_btnDown = new GridBagConstraints();
		gbc_btnDown.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnDown.insets = new Insets( 0, 0, 5, 0 );
		gbc_btnDown.gridx = 3;
		gbc_btnDown.gridy = 8;
		getContentPane().add( btnDown, gbc_btnDown );

		btnClose = new JButton( "Close" );
		btnClose.addMouseListener( new DefaultMouseListener()
		{

			@Override
			public void mouseRightClick( MouseEvent e )
			{

			}

			@Override
			public void mouseLeftClick( MouseEvent e )
			{
				// Closing discards whatever is typed in the fields; only Save writes them.
				ValuesDialog.this.dispose();

			}
		} );
		GridBagConstraints gbc_btnClose = new GridBagConstraints();
		gbc_btnClose.anchor = GridBagConstraints.WEST;
		gbc_btnClose.insets = new Insets( 0, 5, 0, 0 );
		gbc_btnClose.gridx = 3;
		gbc_btnClose.gridy = 10;
		getContentPane().add( btnClose, gbc_btnClose );

		// Fills the table once at construction; each later change calls update() again.
		ValueBOModel model = ( ValueBOModel ) table.getModel();
		model.update();

	}

	@Override
	public void syncUIFromModel()
	{
		ValueBOModel model = ( ValueBOModel ) table.getModel();
		// A null number shows as an empty field rather than the text "null" that String.valueOf
		// would give.
		if (proxy.getValue().getValue() != null ){
			txtValue.setText( String.valueOf( proxy.getValue().getValue() ));
		}else
		{
			txtValue.setText("");
		}
		
		// The table is refreshed on every sync, so initFields also reloads the rows.
		txtLabel.setText( proxy.getValue().getLabel() );
		model.update();

	}

	/**
	 * Save copies the fields into the ValueBO itself, so nothing is done here.
	 */
	@Override
	public void syncModelFromUI()
	{

	}

	private void initFields()
	{
		// The proxy gets the new ValueBO first, so the sync below fills the fields from that empty
		// object.
		proxy.setValue( new ValueBO() );
		syncUIFromModel();
	}
}
