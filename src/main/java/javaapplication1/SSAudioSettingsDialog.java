/*
 * Lets the user switch the alarm sounds on and off through four check boxes bound to the sound
 * flags of a settings object shared with the parent frame. Opening the window copies the flags
 * into the boxes. Apply and Ok copy the boxes back through apply, and Ok and Cancel then dispose
 * of the dialog. Because the settings object is shared, a written flag is seen by its other
 * readers at once, with no further call.
 */
package javaapplication1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Audio settings dialog that edits the sound flags of the shared SSSettings object of its parent
 * frame, which must be an SSTensionMonitorFrame.
 */
public class SSAudioSettingsDialog extends JDialog {
    SSTensionMonitorFrame myparent;
    SSSettings mysettings;
    public SSAudioSettingsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The cast throws ClassCastException for any other Frame. The settings reference is taken
        // once here, so the dialog keeps editing this object even if the frame later holds
        // another.
        this.myparent=(SSTensionMonitorFrame) parent;
        this.mysettings=myparent.settings;
        // Builds the controls only; the boxes get their values later, when the window first opens.
        initComponents();
    }
    private void initComponents() {
        CBAudio = new JCheckBox();
        CBOk = new JCheckBox();
        CBHigh = new JCheckBox();
        CBLow = new JCheckBox();
        OkButton = new JButton();
        ApplyButton = new JButton();
        CancelButton = new JButton();

        // Closing the window behaves like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Audio Settings");
        // The boxes are filled when the window opens, so they show the settings as they stand.
        addWindowListener(new WindowAdapter() {
            // windowOpened fires when the window is first made visible, which can be well after
            // construction.
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        CBAudio.setText("Audio");
        CBOk.setText("Sound for Ok");
        CBHigh.setText("Sound for High");
        CBLow.setText("Sound for Low");

        OkButton.setText("Ok");
        OkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OkButtonActionPerformed(evt);
            }
        });

        ApplyButton.setText("Apply");
        ApplyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ApplyButtonActionPerformed(evt);
            }
        });

        CancelButton.setText("Cancel");
        CancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // One left-aligned column holds the four boxes and, below them, the button row; the
        // trailing container gap can stretch, so extra width goes to the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(CBAudio)
                    .addComponent(CBOk)
                    .addComponent(CBHigh)
                    .addComponent(CBLow)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(OkButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(ApplyButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(CancelButton)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives Ok, Apply and Cancel the width of the widest of them.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {ApplyButton, CancelButton, OkButton});

        // The unrelated gap sets the master Audio box apart from the three per-state boxes, and a
        // fixed 18 px gap separates the boxes from the buttons, which line up on their text
        // baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(CBAudio)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(CBOk)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(CBHigh)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(CBLow)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(OkButton)
                    .addComponent(ApplyButton)
                    .addComponent(CancelButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes the layout works out, so it has to follow both
        // group settings.
        pack();
    }
    /**
     * Writes the four boxes into the settings, which SSAlarms reads on its next recalc.
     */
    private void apply() {
        // All four flags are written each time, changed or not. The master flag is stored on its
        // own: turning Audio off leaves the three per-state flags as they were, as the dialog test
        // checks when it finds audiook still set.
        mysettings.audio=CBAudio.isSelected();
        mysettings.audiook=CBOk.isSelected();
        mysettings.audiohigh=CBHigh.isSelected();
        mysettings.audiolow=CBLow.isSelected();
    }
    private void OkButtonActionPerformed(ActionEvent evt) {
        System.out.println("OK!!!");
        apply();
        dispose();
    }
    private void ApplyButtonActionPerformed(ActionEvent evt) {
        System.out.println("Apply");
        // The dialog stays open, so further edits can follow and be applied again.
        apply();
    }
    /**
     * Drops unapplied edits only. Anything already written by Apply stays in the settings.
     */
    private void CancelButtonActionPerformed(ActionEvent evt) {
        System.out.println("cancel");
        dispose();
    }
    private void formWindowOpened(WindowEvent evt) {
        // Every box is overwritten from the settings, so whatever state the boxes had before the
        // window opened is lost.
        CBAudio.setSelected(mysettings.audio);
        CBOk.setSelected(mysettings.audiook);
        CBHigh.setSelected(mysettings.audiohigh);
        CBLow.setSelected(mysettings.audiolow);
    }
    /**
     * SSAudioSettingsDialogTest refers to these controls by these field names as strings, so a
     * rename has to be made there too.
     */
    private JButton ApplyButton;
    private JButton CancelButton;
    private JButton OkButton;
    private JCheckBox CBAudio;
    private JCheckBox CBHigh;
    private JCheckBox CBLow;
    private JCheckBox CBOk;

}
