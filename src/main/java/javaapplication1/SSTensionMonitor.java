/*
 * On the Swing event thread, builds the port and starboard data containers with default scale and
 * alarm values. It then creates the settings, the data engine and the main frame, which share
 * those containers, and starts each of the three on its own thread. Static fields expose these
 * objects to other classes, such as the settings dialog.
 */
package javaapplication1;

import java.applet.Applet;

import javax.swing.SwingUtilities;

public class SSTensionMonitor extends Applet {
    public static SSTensionMonitorFrame mainframe;
    public static SSDataContainer portdata;
    public static SSDataContainer stbddata;
    public static SSDataEngine dataengine;
    public static Thread enginethread;

    public static Thread framethread;
    public static SSSettings settings;
    public static Thread settingsthread;
    
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Each side starts with a display range of 0 to 60, a lower alarm at 7.5 and an
                // upper alarm at 40.
                portdata=new SSDataContainer("Port",240);
                portdata.bottomval=0.0;
                portdata.topval=60.0;
                portdata.loweralarmval=7.5;
                portdata.upperalarmval=40.0;
                stbddata=new SSDataContainer("Stbd",240);
                stbddata.bottomval=0.0;
                stbddata.topval=60.0;
                stbddata.loweralarmval=7.5;
                stbddata.upperalarmval=40.0;

                // Settings come before the engine because the engine's constructor takes them; the
                // frame is set up last, with all three.
                settings=new SSSettings(portdata,stbddata);
                settingsthread = new Thread(settings);
                settingsthread.start();
                dataengine=new SSDataEngine(portdata,stbddata,settings);
                enginethread=new Thread(dataengine);
                enginethread.start();
                mainframe = new SSTensionMonitorFrame();

                Boolean fs=false;

                // Full screen is used only when the first argument is exactly "fullscreen"; equals
                // is case-sensitive.
                if (args.length>0 &&  (args[0].equals("fullscreen")) ) {
                    fs=true;
                }

                mainframe.setup(portdata,stbddata,dataengine,settings,fs);
                framethread=new Thread(mainframe);
                framethread.start();
                createAndShowGUI();
            }
        });
    }

    private static void createAndShowGUI() {
        // Only prints whether it runs on the event thread. Since it is called from the invokeLater
        // runnable, it prints true.
        System.out.println("private static void createAndShowGUI()" + SwingUtilities.isEventDispatchThread() );

    }
}
