/*
 * Modal editor for a patch name, plus a category combo when the controller reports a category.
 * init runs from the CustomDialog constructor before this class's field initializers. The
 * constructor then resets patchName, isCancelled and category, writes the trimmed name into the
 * field and reads the category from the controller. Ok runs validateForm, which copies the text
 * and the selected category into fields for the caller; Cancel sets isCancelled and closes. Both
 * buttons react to left clicks only.
 */
package com.renvatra.ui.dialogs;

import com.renvatra.controllers.PatchNameController;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.ui.ComboBOItem;
import com.renvatra.ui.DefaultMouseListener;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.text.MaskFormatter;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PatchNameDialog extends CustomDialog {

    private static Logger LOG = LoggerFactory.getLogger(PatchNameDialog.class);
    private JFormattedTextField textField;
    JComboBox patchCategory;
    private String patchName = new String("");
    private boolean isCancelled = false;
    protected Long category = 0l;

    public PatchNameDialog(final JFrame parent, String patchName, PatchNameController controller) {
        super(parent, "Edit patch name", controller);
        // The name passed in must not be null, since trim is called on it.
        this.textField.setText(patchName.trim());
        this.textField.requestFocus();
        this.patchName = patchName.trim();
        // The category starts as the controller's current decimal value, so it is still reported
        // when the combo has no selection.
        category = new Long((long) controller.getPatchCategory().getDecimalValue());
    }

    @Override
    public void init() {
        setSize(new Dimension(190, 146));
        getContentPane().setLayout(new MigLayout("", "[81px,grow][81px]", "[14px][29px][23px][]"));

        JLabel lblPatchName = new JLabel("Patch name:");
        getContentPane().add(lblPatchName, "cell 0 0,growx,aligny top");

        MaskFormatter mf = null;
        try {
            // Sixteen placeholders cap the name at 16 characters, each from the valid set below;
            // if the mask fails to parse, the field is built with a null formatter.
            mf = new MaskFormatter("****************");
            mf.setValidCharacters(
                    " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00b0");
        } catch (ParseException e) {
            LOG.error("ParseException when parsing mask.", e);
        }

        textField = new JFormattedTextField(mf);
        getContentPane().add(textField, "cell 0 1 2 1,grow");
        textField.setColumns(10);
        // The constructor's name argument has not been stored yet at this point, so the
        // constructor sets the text again after init returns.
        textField.setText(patchName);
        patchCategory = new JComboBox();
        if (controller.hasCategory()) {
            controller.getPatchCategory();
            for (ValueBO value : controller.getCategoryValues()) {
                ComboBOItem<ValueBO> item = new ComboBOItem<ValueBO>(value, value.getLabel());
                // Keyed by long value so the current category can be selected below; a duplicate
                // value keeps the later item in the map while both stay in the combo.
                itemByDecimalValue.put(value.getValue().longValue(), item);
                patchCategory.addItem(item);
            }
            Long decimalValue = new Long((long) controller.getPatchCategory().getDecimalValue());
            // When no item matches the controller's value, the combo stays on the first item,
            // which JComboBox selects as soon as it is added.
            if (itemByDecimalValue.containsKey(decimalValue)) {
                patchCategory.setSelectedItem(itemByDecimalValue.get(decimalValue));
            }
            getContentPane().add(patchCategory, "cell 0 2 2 1,growx");
        }

        JButton btnOk = new JButton("Ok");
        getContentPane().add(btnOk, "cell 0 3,growx,aligny top");

        JButton btnCancel = new JButton("Cancel");
        getContentPane().add(btnCancel, "cell 1 3,growx,aligny top");

        btnCancel.addMouseListener(new DefaultMouseListener() {
            @Override
            public void mouseRightClick(MouseEvent e) {
            }

            @Override
            public void mouseLeftClick(MouseEvent e) {
                isCancelled = true;
                close();

            }

        });
        btnOk.addMouseListener(new DefaultMouseListener() {
            @Override
            public void mouseRightClick(MouseEvent e) {
            }

            @Override
            public void mouseLeftClick(MouseEvent e) {
                validateForm();
            }

        });
    }

    @Override
    public void doOnClose() {

    }

    @Override
    public void doOnValidate() {
        // The text is taken as it stands in the field, without the trim the constructor applied.
        patchName = textField.getText();
        // the category combo stays empty when the patch has no category
        if (patchCategory.getSelectedItem() != null) {
            // The casts rely on every combo item wrapping a ValueBO, as built in init; the chosen
            // value replaces the category read in the constructor.
            category = ((ValueBO) ((ComboBOItem) patchCategory.getSelectedItem()).getBo()).getValue();
        }
    }

    public String getPatchName() {
        return patchName;
    }

    public void setPatchName(String patchName) {
        this.patchName = patchName;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    public Long getCategory() {
        return category;
    }
}
