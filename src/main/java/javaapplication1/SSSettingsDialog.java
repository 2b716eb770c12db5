/*
 * A Swing dialog for editing the tension monitor's display limits, alarm thresholds, history
 * length and unit mode, all held in the parent frame's SSSettings object. When the window opens,
 * formWindowOpened copies the stored values into eight text fields and selects the radio button
 * for the stored unit. Clicking a unit button calls sortoutkt, which shows the stored values
 * scaled by 1000 when the chosen unit differs from the stored one. Ok and Apply parse the fields
 * and write them back through setlimits, then through the mode setter; Ok and Cancel then dispose
 * the dialog.
 */
package javaapplication1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * Four pairs of fields hold top, upper alarm, lower alarm and bottom values. In each pair, the
 * p-prefixed field sits in the Port column and the s-prefixed field sits in the Stbd column.
 */
public class SSSettingsDialog extends JDialog {
    SSTensionMonitorFrame myparent;
    SSSettings mysettings;
    public SSSettingsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The parent must be an SSTensionMonitorFrame; a frame of any other class throws
        // ClassCastException here, before any component exists.
        this.myparent=(SSTensionMonitorFrame) parent;
        // This takes the parent's reference once, so apply writes into the same SSSettings object
        // the parent holds. If the parent's settings field is replaced later, this dialog does not
        // see it.
        this.mysettings=myparent.settings;
        initComponents();
    }
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        RBTons = new JRadioButton();
        RBKilo = new JRadioButton();
        CancelButton = new JButton();
        ApplyButton = new JButton();
        OkButton = new JButton();
        // The spinner starts at 10 and moves in steps of 10 between 10 and 600. The model holds
        // Integer values, which the cast in apply depends on.
        SpinnerLimit = new JSpinner(new SpinnerNumberModel(10, 10, 600, 10));
        jLabel1 = new JLabel();
        ptop = new JTextField();
        pua = new JTextField();
        pla = new JTextField();
        pbottom = new JTextField();
        stop = new JTextField();
        sua = new JTextField();
        sla = new JTextField();
        sbottom = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();

        // Closing from the title bar disposes the dialog without calling apply, so unapplied edits
        // are dropped.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Settings");
        // windowOpened fires only the first time the window is made visible. A dialog instance
        // that is hidden and shown again therefore does not reload its fields.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // Both radio buttons share buttonGroup1, so selecting one clears the other. Their action
        // listeners run on every user click, including a click on the button already selected.
        buttonGroup1.add(RBTons);
        RBTons.setText("Tons");
        RBTons.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                RBTonsActionPerformed(evt);
            }
        });

        buttonGroup1.add(RBKilo);
        RBKilo.setText("Kilograms");
        RBKilo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                RBKiloActionPerformed(evt);
            }
        });

        CancelButton.setText("Cancel");
        CancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });

        ApplyButton.setText("Apply");
        ApplyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ApplyButtonActionPerformed(evt);
            }
        });

        OkButton.setText("Ok");
        OkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OkButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("Display History");

        ptop.setColumns(8);
        // Placeholder texts like this one are replaced with stored values by formWindowOpened when
        // the window opens.
        ptop.setText("jTextField1");

        pua.setColumns(8);
        pua.setText("jTextField2");

        pla.setColumns(8);
        pla.setText("jTextField3");

        pbottom.setColumns(8);
        pbottom.setText("jTextField4");

        stop.setColumns(8);
        stop.setText("jTextField5");

        sua.setColumns(8);
        sua.setText("jTextField6");

        sla.setColumns(8);
        sla.setText("jTextField7");

        sbottom.setColumns(8);
        sbottom.setText("jTextField8");

        jLabel2.setText("Port");

        jLabel3.setText("Stbd");

        jLabel4.setText("Top");

        jLabel5.setText("Bottom");

        jLabel6.setText("Upper Alarm");

        jLabel7.setText("Lower Alarm");

        jLabel8.setText("Bottom");

        jLabel9.setText("Lower Alarm");

        jLabel10.setText("Upper Alarm");

        jLabel11.setText("Top");

        // Horizontally, the spinner and its label form their own row. Below it sit the port fields
        // with the two radio buttons under them, then the port labels, then the starboard labels
        // and fields, with the three buttons under the starboard columns.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(SpinnerLimit, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel1))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(ptop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pua, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pla, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pbottom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(RBKilo)
                            .addComponent(RBTons))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(jLabel2, Alignment.LEADING)
                            .addComponent(jLabel5, Alignment.LEADING)
                            .addComponent(jLabel7, Alignment.LEADING)
                            .addComponent(jLabel6, Alignment.LEADING)
                            .addComponent(jLabel4, Alignment.LEADING))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                    .addComponent(jLabel8)
                                    .addComponent(jLabel9)
                                    .addComponent(jLabel10)
                                    .addComponent(jLabel11)
                                    .addComponent(jLabel3))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(stop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(sua, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(sla, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(sbottom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(OkButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(ApplyButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(CancelButton)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Ok, Apply and Cancel get the width of the widest of the three.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {ApplyButton, CancelButton, OkButton});

        // Vertically, the port and starboard columns run side by side, with each field
        // baseline-aligned with its label and the side name underneath. An 18-pixel gap comes
        // before the radio buttons. After them, a stretchable gap keeps the spinner and buttons on
        // the bottom edge when the dialog grows.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(ptop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(pua, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(pla, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(pbottom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel2))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(stop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(sua, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(sla, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(sbottom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel3)))
                .addGap(18, 18, 18)
                .addComponent(RBTons)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(RBKilo)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(SpinnerLimit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(CancelButton)
                    .addComponent(ApplyButton)
                    .addComponent(OkButton))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes computed by the layout above.
        pack();
    }
    /**
     * Rebuilds all eight fields from the stored values, so anything typed but not applied is lost
     * on a unit click. It writes the raw values first, and overwrites them only when the stored
     * and selected units differ. Example: with stored KILOMODE, ptopval 60000 and Tons chosen, the
     * field shows 60.0. With stored TONMODE, 60.0 and Kilograms chosen, it shows 60000.0. When the
     * units match, neither branch runs and the raw values stay.
     */
    private void sortoutkt() {
        ptop.setText(String.valueOf(mysettings.ptopval));
        stop.setText(String.valueOf(mysettings.stopval));
        pbottom.setText(String.valueOf(mysettings.pbottomval));
        sbottom.setText(String.valueOf(mysettings.sbottomval));
        pua.setText(String.valueOf(mysettings.pupperalarmval));
        sua.setText(String.valueOf(mysettings.supperalarmval));
        pla.setText(String.valueOf(mysettings.ploweralarmval));
        sla.setText(String.valueOf(mysettings.sloweralarmval));

        // stored in kilograms, shown converted to tons
        if (mysettings.tkmode==mysettings.KILOMODE && RBTons.isSelected()) {
            ptop.setText(String.valueOf(mysettings.ptopval/1000.0));
            stop.setText(String.valueOf(mysettings.stopval/1000.0));
            pbottom.setText(String.valueOf(mysettings.pbottomval/1000.0));
            sbottom.setText(String.valueOf(mysettings.sbottomval/1000.0));
            pua.setText(String.valueOf(mysettings.pupperalarmval/1000.0));
            sua.setText(String.valueOf(mysettings.supperalarmval/1000.0));
            pla.setText(String.valueOf(mysettings.ploweralarmval/1000.0));
            sla.setText(String.valueOf(mysettings.sloweralarmval/1000.0));
        }
        // stored in tons, shown converted to kilograms
        if (mysettings.tkmode==mysettings.TONMODE && RBKilo.isSelected()) {
            ptop.setText(String.valueOf(mysettings.ptopval*1000.0));
            stop.setText(String.valueOf(mysettings.stopval*1000.0));
            pbottom.setText(String.valueOf(mysettings.pbottomval*1000.0));
            sbottom.setText(String.valueOf(mysettings.sbottomval*1000.0));
            pua.setText(String.valueOf(mysettings.pupperalarmval*1000.0));
            sua.setText(String.valueOf(mysettings.supperalarmval*1000.0));
            pla.setText(String.valueOf(mysettings.ploweralarmval*1000.0));
            sla.setText(String.valueOf(mysettings.sloweralarmval*1000.0));
        }
    }
    /**
     * Arguments go port then starboard for top, bottom, upper alarm and lower alarm, then the
     * spinner's history length. Values are passed in whichever unit the radio buttons currently
     * show, and the mode is set only after setlimits. Double.valueOf throws NumberFormatException
     * on empty or non-numeric text. In that case setlimits is never reached and the settings stay
     * unchanged.
     */
    private void apply() {
        mysettings.setlimits(Double.valueOf(ptop.getText()),Double.valueOf(stop.getText()),Double.valueOf(pbottom.getText()),Double.valueOf(sbottom.getText()),Double.valueOf(pua.getText()),Double.valueOf(sua.getText()),Double.valueOf(pla.getText()),Double.valueOf(sla.getText()),(Integer)SpinnerLimit.getValue());
        // If neither button is selected, neither setter runs and the stored mode is kept.
        if (RBKilo.isSelected()) {
            mysettings.setkilomode();
        }
        if (RBTons.isSelected()) {
            mysettings.settonmode();
        }
    }
    /**
     * If apply throws, the exception leaves before dispose, so the dialog stays open with the
     * user's text.
     */
    private void OkButtonActionPerformed(ActionEvent evt) {             
        System.out.println("OK!!!");
        apply();
        dispose();
    }
    /**
     * The dialog stays open, so the user can keep editing and applying.
     */
    private void ApplyButtonActionPerformed(ActionEvent evt) {        
        System.out.println("Apply");
        apply();
    }
    /**
     * Values already written by an earlier Apply remain in the settings; only unapplied edits are
     * dropped.
     */
    private void CancelButtonActionPerformed(ActionEvent evt) {                                             
        System.out.println("cancel");
        dispose();
    }
    /**
     * Shows the raw stored values and selects the button matching tkmode (TONMODE or
     * KILOMODE). setSelected fires no ActionEvent, so sortoutkt does not run here. Because the
     * button already matches the stored mode, no conversion is needed.
     */
    private void formWindowOpened(WindowEvent evt) {
        // The history length is read from mysettings.sdata.limit, while apply writes it back
        // through setlimits.
        SpinnerLimit.setValue(mysettings.sdata.limit);

        ptop.setText(String.valueOf(mysettings.ptopval));
        stop.setText(String.valueOf(mysettings.stopval));
        pbottom.setText(String.valueOf(mysettings.pbottomval));
        sbottom.setText(String.valueOf(mysettings.sbottomval));
        pua.setText(String.valueOf(mysettings.pupperalarmval));
        sua.setText(String.valueOf(mysettings.supperalarmval));
        pla.setText(String.valueOf(mysettings.ploweralarmval));
        sla.setText(String.valueOf(mysettings.sloweralarmval));
        if (mysettings.tkmode==mysettings.TONMODE) RBTons.setSelected(true);
        if (mysettings.tkmode==mysettings.KILOMODE) RBKilo.setSelected(true);
    }
    /**
     * Both unit handlers do the same thing, reloading the fields for the newly chosen unit.
     */
    private void RBKiloActionPerformed(ActionEvent evt) {                                             
        sortoutkt();
    }
    private void RBTonsActionPerformed(ActionEvent evt) {                                             
        sortoutkt();
    }
    /**
     * Starts the whole monitor, then opens this dialog over its frame.
     */
    public static void main(String args[]) {
        // The monitor builds its frame, settings and panels first; the dialog opens over it.
        SSTensionMonitor.main(args);
        // SSTensionMonitor.main posted its setup runnable first, and the event queue runs
        // runnables in the order they are posted. So mainframe is already assigned when this one
        // runs.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                SSSettingsDialog dialog = new SSSettingsDialog(SSTensionMonitor.mainframe, true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Only the title-bar close reaches windowClosing and ends the JVM. Ok and
                        // Cancel call dispose, which does not fire windowClosing, so the monitor
                        // keeps running after them.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    private JButton ApplyButton;
    private JButton CancelButton;
    private JButton OkButton;
    private JRadioButton RBKilo;
    private JRadioButton RBTons;
    private JSpinner SpinnerLimit;
    private ButtonGroup buttonGroup1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JTextField pbottom;
    private JTextField pla;
    private JTextField ptop;
    private JTextField pua;
    private JTextField sbottom;
    private JTextField sla;
    private JTextField stop;
    private JTextField sua;

}
