/*
 * A dialog that lets the user pick a fixed day display mode, a fixed night display mode, or
 * automatic switching, with hour and minute spinners for the day and night switch times. When it
 * opens, it reads the settings object shared with the parent frame to preselect a mode, enable or
 * disable the time spinners, and load the stored times. It then starts a background thread that
 * keeps a blinking clock label up to date. Ok and Apply both go through apply(). For day or night,
 * apply() swaps the parent's palette and clears the auto flag; for automatic, it copies the four
 * spinner values into the settings before calling setautomode. Ok then disposes the dialog, which
 * also lets the clock loop end.
 */
package javaapplication1;

import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

/**
 * The dialog is itself the clock thread's body; formWindowOpened starts it with this as the
 * Runnable.
 */
public class SSDisplayModeDialog extends javax.swing.JDialog implements Runnable{
    /**
     * The frame whose colourpallet field and palettes apply() replaces, and whose settings object
     * this dialog shares.
     */
    SSTensionMonitorFrame myparent;
    /**
     * The same object the parent holds, so whatever apply() writes here is seen by the parent
     * directly.
     */
    SSSettings mysettings;
    /** Creates new form SSDisplayModeDialog */
    public SSDisplayModeDialog(SSTensionMonitorFrame parent, boolean modal) {
        super(parent,modal);
        myparent=parent;
        // The settings reference is taken once, before the components exist; later reads and
        // writes all go through this field.
        mysettings=myparent.settings;
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // The button group keeps the three mode buttons mutually exclusive, so at most one of the
        // checks in apply() can match.
        modegroup = new javax.swing.ButtonGroup();
        okbutton = new javax.swing.JButton();
        cancelbutton = new javax.swing.JButton();
        daymode = new javax.swing.JRadioButton();
        nightmode = new javax.swing.JRadioButton();
        automode = new javax.swing.JRadioButton();
        // Hours are bounded to 0..23 and minutes to 0..59, in steps of 1. Because the models are
        // built from int arguments, getValue returns Integer, which the casts in apply() rely on.
        // The initial 0 is replaced by the stored times when the window opens.
        hDay = new javax.swing.JSpinner(new SpinnerNumberModel(0, 0, 23, 1));
        mDay = new javax.swing.JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
        hNight = new javax.swing.JSpinner(new SpinnerNumberModel(0, 0, 23, 1));
        mNight = new javax.swing.JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        applybutton = new javax.swing.JButton();
        thetime = new javax.swing.JLabel();

        // Closing the window disposes it, which makes isDisplayable false and lets run() leave its
        // loop.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Display Mode");
        // State is loaded from the settings when the window first opens, not in the constructor,
        // and the clock thread is started at that point.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        okbutton.setText("Ok");
        okbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okbuttonActionPerformed(evt);
            }
        });

        cancelbutton.setText("Cancel");
        cancelbutton.setToolTipText("Cancel with no action taken");
        cancelbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelbuttonActionPerformed(evt);
            }
        });

        modegroup.add(daymode);
        daymode.setText("Day Display Mode");
        daymode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                daymodeActionPerformed(evt);
            }
        });

        modegroup.add(nightmode);
        nightmode.setText("Night Display Mode");
        nightmode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nightmodeActionPerformed(evt);
            }
        });

        modegroup.add(automode);
        automode.setText("Automatic");
        automode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                automodeActionPerformed(evt);
            }
        });

        hDay.setToolTipText("The hour of the time the display will change to day mode");
        // The spinner change handlers do nothing; spinner values only reach the settings when
        // apply() runs.
        hDay.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                hDayStateChanged(evt);
            }
        });

        mDay.setToolTipText("The minute of the time the display will change to day mode");
        mDay.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mDayStateChanged(evt);
            }
        });

        hNight.setToolTipText("The hour of the time the display will change to night mode");
        hNight.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                hNightStateChanged(evt);
            }
        });

        mNight.setToolTipText("The minute of the time the display will change to night mode");
        mNight.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mNightStateChanged(evt);
            }
        });

        jLabel1.setText("H");

        jLabel2.setText("M");

        jLabel3.setText("H");

        jLabel4.setText("M");

        jLabel5.setText("Day Mode");

        jLabel6.setText("Night Mode");

        applybutton.setText("Apply");
        applybutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applybuttonActionPerformed(evt);
            }
        });

        // Placeholder text; updatetime replaces it as soon as the window opens.
        thetime.setText("Current Time: 00:00");

        // In the left column are the day and night buttons and the clock label. In the right
        // column are the automatic button, the H and M spinner pairs with their Day and Night
        // captions, and the Ok, Apply and Cancel row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nightmode)
                    .addComponent(daymode)
                    .addComponent(thetime))
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(automode)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(hDay, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel2)
                                    .addComponent(mDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(hNight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel3))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(mNight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel4)))
                            .addComponent(jLabel6)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okbutton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(applybutton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelbutton)))
                .addContainerGap(34, Short.MAX_VALUE))
        );

        // Gives the three buttons one common width, that of the widest.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {applybutton, cancelbutton, okbutton});

        // Gives all four spinners one common width; hDay's preferred width of 51 px takes part in
        // that.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {hDay, hNight, mDay, mNight});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(daymode)
                    .addComponent(automode))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nightmode)
                    .addComponent(hDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(hNight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mNight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okbutton)
                    .addComponent(applybutton)
                    .addComponent(cancelbutton)
                    .addComponent(thetime))
                .addContainerGap())
        );

        // Sizes the dialog to the layout's preferred sizes; it must come after the layout groups
        // are set.
        pack();
    }

    /**
     * Applies whichever mode button is selected to the parent and the settings. The dialog stays
     * open, so this can run more than once.
     */
    private void apply(){
        if(daymode.isSelected()){System.out.println("daymodeselected");
                                // A palette is built by name on every apply, stored in the
                                // parent's field and then passed to setpallets, so both refer to
                                // the same palette.
                                myparent.colourpallet=new SSPallet("defaultDay");
                                myparent.setpallets(myparent.colourpallet);
                                // The auto flag is cleared as well, so the settings record a fixed
                                // mode rather than automatic switching.
                                mysettings.auto=false;
                                mysettings.setdaymode();}
        if(nightmode.isSelected()){System.out.println("nightmodeselected");
                                myparent.colourpallet=new SSPallet("defaultNight");
                                myparent.setpallets(myparent.colourpallet);
                                mysettings.auto=false;
                                mysettings.setnightmode();}
        if(automode.isSelected()){System.out.println("automodeselected");
                                // All four times are stored before setautomode runs, so it already
                                // sees the new values. The automatic branch does not touch the
                                // palette here.
                                mysettings.hDay=(Integer)hDay.getValue();
                                mysettings.mDay=(Integer)mDay.getValue();
                                mysettings.hNight=(Integer)hNight.getValue();
                                mysettings.mNight=(Integer)mNight.getValue();
                                mysettings.setautomode();}
    }
    /**
     * Formats the current hour and minute with two digits each. If f is true, a colon separates
     * them; otherwise a space does. For example, at 9:05 it shows "09:05" or "09 05". run()
     * alternates the two forms to make the separator blink. The hour and minute come from Date in
     * the default time zone.
     */
    void updatetime(boolean f){
        Date now=new Date();
        String time=String.format("%02d:%02d",now.getHours(),now.getMinutes());
        String ntime=String.format("%02d %02d",now.getHours(),now.getMinutes());
        if(f) thetime.setText("Time Now "+time);else thetime.setText("Time Now "+ntime);
    }
    /**
     * Applies the choice and then closes. dispose() lets the clock loop stop at its next check.
     */
    private void okbuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okbuttonActionPerformed
        System.out.println("OK!!!");
        apply();
        dispose();
    }//GEN-LAST:event_okbuttonActionPerformed

    /**
     * Applies without closing, so further changes can be tried against the live display.
     */
    private void applybuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_applybuttonActionPerformed
        apply();
    }//GEN-LAST:event_applybuttonActionPerformed

    /**
     * Closes without calling apply(), so nothing set in the dialog reaches the settings or the
     * parent.
     */
    private void cancelbuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelbuttonActionPerformed
        dispose();
    }//GEN-LAST:event_cancelbuttonActionPerformed

    /**
     * In a fixed mode the switch times have no effect, so the four spinners and their H and M
     * labels are greyed out. The Day Mode and Night Mode captions stay enabled.
     */
    private void daymodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_daymodeActionPerformed
        if(daymode.isSelected()){
            hDay.setEnabled(false);
            mDay.setEnabled(false);
            hNight.setEnabled(false);
            mNight.setEnabled(false);
            jLabel1.setEnabled(false);
            jLabel2.setEnabled(false);
            jLabel3.setEnabled(false);
            jLabel4.setEnabled(false);}//GEN-LAST:event_daymodeActionPerformed
    }
    /**
     * Same disabling as for day mode, since the times only matter in automatic mode.
     */
    private void nightmodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nightmodeActionPerformed
        if(nightmode.isSelected()){
            hDay.setEnabled(false);
            mDay.setEnabled(false);
            hNight.setEnabled(false);
            mNight.setEnabled(false);
            jLabel1.setEnabled(false);
            jLabel2.setEnabled(false);
            jLabel3.setEnabled(false);
            jLabel4.setEnabled(false);}//GEN-LAST:event_nightmodeActionPerformed
    }

    /**
     * Selecting automatic re-enables the spinners and labels that the other two modes disable.
     */
    private void automodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_automodeActionPerformed
        if(automode.isSelected()){
            hDay.setEnabled(true);
            mDay.setEnabled(true);
            hNight.setEnabled(true);
            mNight.setEnabled(true);
            jLabel1.setEnabled(true);
            jLabel2.setEnabled(true);
            jLabel3.setEnabled(true);
            jLabel4.setEnabled(true);}//GEN-LAST:event_automodeActionPerformed
    }
    /**
     * Empty; the hour is read only in apply().
     */
    private void hDayStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_hDayStateChanged
    }//GEN-LAST:event_hDayStateChanged

    /**
     * Empty; the minute is read only in apply().
     */
    private void mDayStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mDayStateChanged
    }//GEN-LAST:event_mDayStateChanged

    /**
     * Empty; the hour is read only in apply().
     */
    private void hNightStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_hNightStateChanged
    }//GEN-LAST:event_hNightStateChanged

    /**
     * Empty; the minute is read only in apply().
     */
    private void mNightStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mNightStateChanged
    }//GEN-LAST:event_mNightStateChanged

    /**
     * setSelected does not fire action events, so the enabling and disabling the mode handlers
     * would do has to be repeated here. In automatic mode the spinners keep their default enabled
     * state. In any other case they are disabled, and the button picked depends on whether mode
     * equals DAYMODE. Any other mode value selects night.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
            if(mysettings.auto)automode.setSelected(true);else {   hDay.setEnabled(false);
            mDay.setEnabled(false);
            hNight.setEnabled(false);
            mNight.setEnabled(false);
            jLabel1.setEnabled(false);
            jLabel2.setEnabled(false);
            jLabel3.setEnabled(false);
            jLabel4.setEnabled(false);
            automode.setSelected(false);
            if(mysettings.mode==mysettings.DAYMODE)daymode.setSelected(true);else nightmode.setSelected(true);

            }
          // The times are loaded in both branches, so switching to automatic later shows the
          // stored values. Setting them fires only the empty change handlers.
          hDay.setValue(mysettings.hDay);
          mDay.setValue(mysettings.mDay);
          hNight.setValue(mysettings.hNight);
          mNight.setValue(mysettings.mNight);
          // Fills the label at once, so the placeholder does not show during the first 500 ms
          // before the thread's first update.
          updatetime(false);
          // A new clock thread is started on each open. It runs only while the dialog is
          // displayable.
          clockthread=new Thread(this);
          clockthread.start();
}//GEN-LAST:event_formWindowOpened

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The monitor builds its frame, settings and panels first; the dialog opens over it.
        SSTensionMonitor.main(args);
        // The dialog is built on the event thread after the monitor's main has run. The
        // constructor reads parent.settings, so mainframe and its settings must exist by then.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                SSDisplayModeDialog dialog = new SSDisplayModeDialog(SSTensionMonitor.mainframe, true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // In this standalone run, closing the dialog ends the whole process.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    /**
     * Alternates colon and space every 500 ms on the event thread, so the separator blinks once
     * per second. Interruptions are swallowed and the loop ends once the dialog is disposed.
     */
    public void run(){
        // Displayability is checked only at the top of each one-second cycle, so after dispose up
        // to two more label updates may still be queued.
        while(isDisplayable()){
            try{Thread.sleep(500);}catch(Exception exc){}
            // The label is changed through invokeLater because Swing components are updated on the
            // event thread, not on this one.
            java.awt.EventQueue.invokeLater(()->updatetime(true));
            try{Thread.sleep(500);}catch(Exception exc){}
            java.awt.EventQueue.invokeLater(()->updatetime(false));
            }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton applybutton;
    private javax.swing.JRadioButton automode;
    private javax.swing.JButton cancelbutton;
    private javax.swing.JRadioButton daymode;
    private javax.swing.JSpinner hDay;
    private javax.swing.JSpinner hNight;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JSpinner mDay;
    private javax.swing.JSpinner mNight;
    private javax.swing.ButtonGroup modegroup;
    private javax.swing.JRadioButton nightmode;
    private javax.swing.JButton okbutton;
    private javax.swing.JLabel thetime;
    /**
     * The thread started in formWindowOpened. Its loop ends by itself once the dialog stops being
     * displayable.
     */
    Thread clockthread;
    // End of variables declaration//GEN-END:variables

}
