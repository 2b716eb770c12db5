/*
 * Edits the database connection through login, password and "host/database" fields and a demo-mode
 * box, all bound to a settings object shared with the parent frame. Opening the window copies the
 * settings into the fields. Apply and Ok copy them back through apply, and Ok and Cancel then
 * dispose of the dialog. apply also sets dbupdated, which SSDataEngine.readdatabase clears on its
 * next period, closing any open connection so that the next read connects with the new values.
 * While demo mode is set, the engine makes no database reads at all.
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
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Database settings dialog that edits the connection settings and demo mode of the shared
 * SSSettings object of its parent frame, which must be an SSTensionMonitorFrame. Ok and Apply
 * set dbupdated, so the data engine connects again with the new values.
 */
public class SSDataDialog extends JDialog {
    SSTensionMonitorFrame myparent;
    SSSettings mysettings;
    public SSDataDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The cast throws ClassCastException for any other Frame. The settings reference is taken
        // once, so later writes always go to this object.
        this.myparent=(SSTensionMonitorFrame) parent;
        this.mysettings=myparent.settings;
        initComponents();
    }
    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        login = new JTextField();
        password = new JPasswordField();
        database = new JTextField();
        CBDemo = new JCheckBox();
        OkButton = new JButton();
        ApplyButton = new JButton();
        CancelButton = new JButton();

        // Closing the window behaves like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Database Settings");
        // The fields are filled when the window opens, so they show the settings as they stand.
        addWindowListener(new WindowAdapter() {
            // windowOpened fires when the window is first made visible, which can be well after
            // construction.
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jLabel1.setText("Login");
        jLabel2.setText("Password");
        jLabel3.setText("Database (host/database)");
        // Sixteen columns set each field's preferred width, and the layout below keeps the fields
        // at that size rather than stretching them.
        login.setColumns(16);
        password.setColumns(16);
        database.setColumns(16);
        CBDemo.setText("Demo Mode");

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
        // The labels form one left-aligned column and the fields a second one beside it; the demo
        // box and the button row sit under both, flush left.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(login, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(database, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(CBDemo)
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

        // Each label shares a baseline with its field, an unrelated gap sets the demo box apart
        // from the connection fields, and a fixed 18 px gap comes before the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(login, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(database, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(CBDemo)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(OkButton)
                    .addComponent(ApplyButton)
                    .addComponent(CancelButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog from the layout's preferred sizes, so it has to follow both group
        // settings.
        pack();
    }
    /**
     * Writes the fields into the settings and flags them as changed for the data engine.
     */
    private void apply() {
        mysettings.login=login.getText();
        // JPasswordField hands out its text only as a char array; it becomes a String here because
        // the settings and DriverManager.getConnection take one.
        mysettings.password=new String(password.getPassword());
        mysettings.database=database.getText();
        // The engine reads demomode at the top of each period: switching it on closes any
        // connection, and switching it off makes the engine read the database again.
        mysettings.demomode=CBDemo.isSelected();
        // This is set on every Apply or Ok, even with nothing changed, so each one closes and
        // reopens the connection. A new connection starts again from the newest limit rows of the
        // readings table, and those rows are added to both containers again.
        mysettings.dbupdated=true;
    }
    private void OkButtonActionPerformed(ActionEvent evt) {
        System.out.println("OK!!!");
        apply();
        dispose();
    }
    private void ApplyButtonActionPerformed(ActionEvent evt) {
        // The dialog stays open, so further edits can follow and be applied again.
        System.out.println("Apply");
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
        // The stored password goes back into the masked field, so reopening the dialog and
        // pressing Ok leaves it unchanged.
        login.setText(mysettings.login);
        password.setText(mysettings.password);
        database.setText(mysettings.database);
        CBDemo.setSelected(mysettings.demomode);
    }
    private JButton ApplyButton;
    private JButton CancelButton;
    private JButton OkButton;
    private JCheckBox CBDemo;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField database;
    private JTextField login;
    private JPasswordField password;

}
