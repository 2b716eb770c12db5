/*
 * Builds and runs a full-screen tension display: setup picks a monitor, creates two histograms,
 * two number displays, two 3D graphs, an alarm panel and a header, and places them by absolute
 * pixel positions. The left-hand and right-hand widgets take the two data containers pd and sd;
 * the alarm panel takes both. A resize listener recomputes the same layout from the new inner
 * size. run polls the engine's and the flash object's updated flags, recalculates alarms and
 * repaints every widget. A shared right-click popup menu sends its choices to actionPerformed,
 * which opens dialogs or quits. setup must run before any resize or popup handling, because both
 * use the widget fields it fills.
 */
package javaapplication1;

import java.awt.Color;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.WindowConstants;

public class SSTensionMonitorFrame extends JFrame implements  ActionListener, ItemListener, Runnable {
  /**
   * Passed to every drawing widget, and run on flashthread; run also repaints when its updated
   * flag is set.
   */
  SSBoolean flash;
  public Thread flashthread;
  public Thread settingsthread;
  SSPallet colourpallet;
  SSFontList fonts;
  SSHistogram porthistogram;
  SSHistogram stbdhistogram;
  SSDotChar portnumber;
  SSDotChar stbdnumber;     
  SS3DGraph p3d;            
  SS3DGraph s3d;
  SSAlarmPanel alarmpanel;
  SSHeaderPanel headerpanel;
  SSAlarms alarms;
  /**
   * Set by setup; run reads and clears its updated flag.
   */
  SSDataEngine engine;
  SSDataContainer mypd;
  SSDataContainer mysd;
  SSSettings settings;
  /**
   * Index into the screen device array; it stays at its default of 0 when only one screen exists.
   */
  int monselected;
  
  
  /**
   * Only the resize listener is attached here; the widget fields are still null until setup runs.
   */
  SSTensionMonitorFrame() { 
    super();
    
    this.addComponentListener(new ComponentAdapter() {
       public void componentResized(ComponentEvent e) {
           frameWasResized(e);
       } 
    });
  };
  
  /**
   * Works on the inner size, which is the frame size minus its insets. Below 700 by 400 the frame
   * is enlarged, and resizing a Swing frame raises another resize event. The rest of this pass
   * still uses the smaller size. Example with a 1280 by 1024 inner size: histograms are 150 by
   * 874; the number displays are 630 by 100 at y 924, with a 20 px gap in the middle; each 3D
   * graph is (1280-300)/2 = 490 by 774; the alarm panel is 980 by 100 at x 150.
   */
  private void frameWasResized(ComponentEvent e){
    int winwidth,winheight;
    JFrame jf = (JFrame)e.getSource();
    Insets insets = jf.getInsets();
       
    winwidth = e.getComponent().getWidth()-insets.left-insets.right;
    winheight = e.getComponent().getHeight()-insets.top-insets.bottom;
    
    if(winwidth<700){
       jf.setBounds(jf.getX(),jf.getY(),700+insets.left+insets.right,jf.getHeight());
    }
    if(winheight<400){
       jf.setBounds(jf.getX(),jf.getY(),jf.getWidth(),400+insets.top+insets.bottom);
    }
        
        
        // The histograms run from just below the 50 px header down to the 100 px strip kept for
        // the number displays. setsize is called with the same numbers as setBounds, so each
        // widget also gets its drawing size.
        porthistogram.setBounds(0, 50, 150, winheight-50-100);
        porthistogram.setsize(150, winheight-50-100);
        
        stbdhistogram.setBounds(winwidth-150, 50, 150, winheight-50-100);
        stbdhistogram.setsize(150, winheight-50-100);
        
        portnumber.setBounds(0, winheight-100, (winwidth/2)-10, 100);
        portnumber.setsize((winwidth/2)-10, 100);            
        
        stbdnumber.setBounds((winwidth/2)+10, winheight-100, (winwidth/2)-10, 100);
        stbdnumber.setsize((winwidth/2)-10, 100);
        
        // For a 490 px wide graph, p3d gets setVert(0, 440, 480, 490). s3d gets setVert(490, 50,
        // 10, 0), which mirrors those values across the width, so the two graphs face each other.
        p3d.setBounds(150, 150, ((winwidth-150-150)/2), winheight-50-100-100);
        p3d.setVert(0, ((winwidth-150-150)/2)-50, ((winwidth-150-150)/2)-10 , ((winwidth-150-150)/2));
        p3d.setsize(((winwidth-150-150)/2), winheight-50-100-100);

        // s3d begins at the centre line, winwidth/2. That equals 150 + 490 in the 1280 example, so
        // it sits right beside p3d.
        s3d.setBounds(winwidth/2, 150, ((winwidth-150-150)/2), winheight-50-100-100);
        s3d.setVert(((winwidth-150-150)/2), 50,        10 , 0);
        s3d.setsize(((winwidth-150-150)/2), winheight-50-100-100);
 
        alarmpanel.setBounds(150, 50, winwidth-150-150, 100);
        alarmpanel.setsize(winwidth-150-150, 100);
 
        headerpanel.setBounds(0, 0, winwidth, 50);

  }
  
  /**
   * Never returns and sleeps 20 ms per pass, so it has to run on its own thread and not on the
   * event thread.
   */
  public void run(){
    while(true){
        
    if(engine.updated||flash.updated) {
      // Flags are cleared before the rebuild, so the next pass repaints only on a new change and
      // a change that arrives during it is not lost.
      engine.updated=false;
      flash.updated=false;
      //we rebuild the stuff
      alarms.recalc();
      //repaint all the graphs
      porthistogram.repaint();
      stbdhistogram.repaint();
      portnumber.repaint();
      stbdnumber.repaint();
      p3d.repaint();
      s3d.repaint();
      alarmpanel.repaint();

      headerpanel.repaint();
    };
      
    // An interrupt is swallowed and polling goes on.
    try {Thread.sleep(20);} catch (Exception e) {};
    
    }
    
    
  }  
  
  /**
   * Shows the popup only when the event is the platform's popup trigger. It checks both press and
   * release because platforms differ on which of the two raises the trigger.
   */
  class PopupListener extends MouseAdapter {
        JPopupMenu popup;
 
        PopupListener(JPopupMenu popupMenu) {
            popup = popupMenu;
        }
 
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }
 
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }
 
        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                popup.show(e.getComponent(),
                           e.getX(), e.getY());
            }
        }
    }  
  
  /**
   * actionPerformed matches on these exact label texts, so a change to a label here must also be
   * made there. One listener instance is shared by all eight widgets.
   */
  public void createPopupMenu() {
    //Create the popup menu.
        JPopupMenu popup = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem("Display Mode...");
        menuItem.addActionListener(this);
        popup.add(menuItem);
        
        menuItem = new JMenuItem("Settings...");
        menuItem.addActionListener(this);
        popup.add(menuItem);
        
        menuItem = new JMenuItem("Audio Settings...");
        menuItem.addActionListener(this);
        popup.add(menuItem);
        
        menuItem = new JMenuItem("Database Settings...");
        menuItem.addActionListener(this);
        popup.add(menuItem);
        
        
        popup.addSeparator();
        menuItem = new JMenuItem("About...");
        menuItem.addActionListener(this);
        popup.add(menuItem);
        
        popup.addSeparator();
        menuItem = new JMenuItem("Quit...");
        menuItem.addActionListener(this);
        popup.add(menuItem);
        
        
        
    //Add listener to components that can bring up popup menus.
        MouseListener popupListener = new PopupListener(popup);
        
        porthistogram.addMouseListener(popupListener);
        stbdhistogram.addMouseListener(popupListener);
        portnumber.addMouseListener(popupListener);
        stbdnumber.addMouseListener(popupListener);
        p3d.addMouseListener(popupListener);
        s3d.addMouseListener(popupListener);
        alarmpanel.addMouseListener(popupListener);
        
        headerpanel.addMouseListener(popupListener);
  }

  /**
   * Applies the colour array of the given palette to seven widgets; the header panel is not
   * included.
   */
  public void setpallets(SSPallet p){
        porthistogram.setPallet(p.colours);
        stbdhistogram.setPallet(p.colours);
        portnumber.setPallet(p.colours);
        stbdnumber.setPallet(p.colours);
        p3d.setPallet(p.colours);
        s3d.setPallet(p.colours);
        alarmpanel.setPallet(p.colours);

  }; 
  /**
   * fs set to true gives a frame without decorations. Steps run in this order: pick a screen,
   * start the flash thread, build the widgets sized to that screen, then add them with no layout
   * manager and show the frame.
   */
  public void setup(SSDataContainer pd, SSDataContainer sd,SSDataEngine eng,SSSettings set,Boolean fs) {
    System.out.println("public void SSTensionMonitorFrame()");
    
    GraphicsDevice gs[];
    GraphicsConfiguration gc; 
    Rectangle gcBounds;
    Image myImage;
    
  
    
    
    // Get settings
    settings = set;
    
    // The icon path is relative to the working directory; the existence check is only printed.
    File file = new File("images/iconimage.gif");
    System.out.println("file.exists(): " + file.exists());
    ImageIcon imageIcon = new ImageIcon( file.getAbsolutePath() ); 
    myImage = imageIcon.getImage() ; 
    
    // Must come before pack() or setVisible, because Swing refuses to change decoration once the
    // frame is displayable.
    this.setUndecorated(fs);

    this.setIconImage(myImage);

    alarms = new SSAlarms(pd,sd,this.settings);
    
    mypd = pd;
    mysd = sd;
    
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    gs = ge.getScreenDevices();
     
     
    // Labels for the monitor choice, one per screen device, taken in order.
    String possiblechoices[]={"One","Two","Three","Four","Five","Six","Seven","Eight"};
    String choices[] = new String[gs.length];
    
    for(int i=0;i<gs.length;i++){
        choices[i]=possiblechoices[i];
    }
    
    if(gs.length>1) {
        // Returns the index of the chosen button, or -1 when the dialog is closed, which the next
        // check turns into screen 0.
        monselected = JOptionPane.showOptionDialog(
                    this,
                    "Which Monitor To Display On?",
                    "Multimonitor Selection",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    choices,
                    ""
                    );
        if(monselected<0||monselected>=gs.length) {
                monselected = 0;
        }
    }
    
    gs[monselected].getDisplayMode();
    gc = gs[monselected].getDefaultConfiguration();
    // The chosen screen's bounds give both the starting layout size and the frame's location on
    // the desktop.
    gcBounds = gc.getBounds();  
    
    
    int winwidth = gcBounds.width;
    int winheight = gcBounds.height;
    engine = eng;
    fonts =  new SSFontList("default");
    colourpallet =  new SSPallet("defaultDay");

    flash = new SSBoolean();
    // The flash object must exist before the widgets, since each of them is given it.
    flashthread = new Thread(flash);

    flashthread.start();
    
    System.out.println("getScreenSize() "+winwidth+" "+winheight);
 
    
    // The starting layout matches frameWasResized, but it uses the whole screen size with no inset
    // subtraction.
    porthistogram = new SSHistogram(pd,settings,flash,150,winheight-50-100);
    porthistogram.setBounds(0, 50, 150, winheight-50-100);
    porthistogram.setBackground(colourpallet.colours[SSHistogram.BGCOLOUR]);
    porthistogram.setBorders(5,5,15,15);
    porthistogram.setPallet(colourpallet.colours);
    porthistogram.setFonts(fonts.fonts);
    
    stbdhistogram = new SSHistogram(sd,settings,flash,150,winheight-50-100);
    stbdhistogram.setBounds(winwidth-150, 50, 150, winheight-50-100);
    stbdhistogram.setBackground(colourpallet.colours[SSHistogram.BGCOLOUR]);
    stbdhistogram.setBorders(5,5,15,15);
    stbdhistogram.setPallet(colourpallet.colours);
    stbdhistogram.setFonts(fonts.fonts);
    
    portnumber = new SSDotChar(pd,settings,flash,(winwidth/2)-10,100);
    portnumber.setBounds(0, winheight-100, (winwidth/2)-10 , 100);
    portnumber.setBackground(colourpallet.colours[SSHistogram.BGCOLOUR]);
    
    stbdnumber = new SSDotChar(sd,settings,flash,(winwidth/2)-10,100);
    stbdnumber.setBounds((winwidth/2)+10, winheight-100, (winwidth/2)-10 , 100);
    stbdnumber.setBackground(colourpallet.colours[SSHistogram.BGCOLOUR]);
    
    portnumber.setBorderPX(1);
    portnumber.setPallet(colourpallet.colours);
    stbdnumber.setBorderPX(1);
    stbdnumber.setPallet(colourpallet.colours);
    
    
    p3d = new SS3DGraph(pd,settings,flash,((winwidth-150-150)/2),winheight-50-100-100);
    p3d.setPallet(colourpallet.colours);
    p3d.setBounds(150, 150, (((winwidth-150-150)/2)) , winheight-50-100-100);
    p3d.setBackground(Color.black);
    p3d.setVert(0, ((winwidth-150-150)/2)-50, ((winwidth-150-150)/2)-10 , ((winwidth-150-150)/2));
    p3d.setBorderPX(5);
    
    p3d.setFonts(fonts.fonts);
    
    s3d = new SS3DGraph(sd,settings,flash,((winwidth-150-150)/2),winheight-50-100-100);
    s3d.setPallet(colourpallet.colours);
    s3d.setBounds((winwidth/2), 150, (((winwidth-150-150)/2)) , winheight-50-100-100);
    s3d.setBackground(Color.black);
    s3d.setVert(((winwidth-150-150)/2), 50,        10 , 0);
    s3d.setBorderPX(5);
    
    s3d.setFonts(fonts.fonts);    
    
    alarmpanel = new SSAlarmPanel(sd,pd,settings,flash,winwidth-150-150,100);
    alarmpanel.setPallet(colourpallet.colours);
    alarmpanel.setBounds(150, 50, winwidth-150-150, 100);
    alarmpanel.setBackground(Color.black);
    alarmpanel.setBorderPX(5);
    
    alarmpanel.setFonts(fonts.fonts);
    
    headerpanel = new SSHeaderPanel(settings);
    headerpanel.setBounds(0, 0, winwidth, 50);
    
    
    
    // Absolute positioning is why every widget needs explicit bounds here and in frameWasResized.
    this.setLayout(null);
    this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    this.add(this.porthistogram); 
    this.add(this.stbdhistogram);
    this.add(this.portnumber);
    this.add(this.stbdnumber);
    this.add(this.p3d);
    this.add(this.s3d);
    this.add(this.alarmpanel);

    this.add(this.headerpanel);
    // pack() makes the frame displayable; setSize then overrides the packed size with the full
    // screen size.
    this.pack();
    this.setSize(winwidth,winheight);
    this.setLocation( gcBounds.x, gcBounds.y);
    this.setBackground(Color.BLACK);
    
    // Called only after all widgets exist, since it adds a mouse listener to each of them.
    createPopupMenu();
    Container cp = this.getContentPane();  
        // Set its background to all black
    cp.setBackground(Color.BLACK);
    
    cp.setLayout(null); // Use absolute layout
    this.setVisible(true);  // Show it
    
    
  };
  
  
  /**
   * Handles the popup menu items by comparing their label text; a label that matches no branch
   * does nothing.
   */
  public void actionPerformed(ActionEvent e) {
     String com = e.getActionCommand();
     System.out.println(com);
     String [] choices;
     JDialog mydialog;
     if(com.equals("Quit...")) {
       choices = new String[2]; 
       choices[0]="Yes";
       choices[1]="No";
       // Button 0 is "Yes"; "No" or closing the dialog leaves the program running.
       if (JOptionPane.showOptionDialog(
                this,
                "Are you sure you want to Quit?",
                "Confirm Quit",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null,
                choices,
                ""
                )==0) {
            System.exit(0);
       }

     }else
     if(com.equals("Display Mode...")) {
         // Each settings item builds a new dialog object each time it is chosen, centres it on
         // this frame and shows it.
         mydialog = new SSDisplayModeDialog(this,true);
        mydialog.setLocationRelativeTo(this);
        mydialog.setVisible(true);
     } else
     
     if(com.equals("Settings...")) {
         mydialog = new SSSettingsDialog(this,true);
        mydialog.setLocationRelativeTo(this);
        mydialog.setVisible(true);
     }
     else
     if(com.equals("Audio Settings...")) {
         mydialog = new SSAudioSettingsDialog(this,true);
        mydialog.setLocationRelativeTo(this);
        mydialog.setVisible(true);
     }
     else
     if(com.equals("Database Settings...")) {
         mydialog = new SSDataDialog(this,true);
        mydialog.setLocationRelativeTo(this);
        mydialog.setVisible(true);
     }
     else
     if(com.equals("About...")) {
          String COPYRIGHT   = "\u00a9";
          
          choices = new String[1]; 
          choices[0]="Ok";
   
          // An information box with a single Ok button; its result is ignored.
          JOptionPane.showOptionDialog(
                    this,
                   "Wide Tow Tension Monitoring System"
                    +"\n\n"
                    +"Ver 1.1.0"
                    +"\n\n"
                    +COPYRIGHT
                    +"2009 Acme Sample Company"
                    +"\n\n"
                    +"web:   www.acme-sample.example"
                    +"\n"
                    +"email: support@acme-sample.example",
                     
                    "About",
                    
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    choices,
                    ""
                    );
     }
  };
  
  public void itemStateChanged(ItemEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
  
}
