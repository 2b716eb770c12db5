package javaapplication1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * Vertical bar gauge for the first value of an SSDataContainer. The upper and lower alarm bands
 * show in the border area, and the value, the limits and the name are drawn as text.
 */
public class SSHistogram extends JPanel {
    //colors
    static public final int BGCOLOUR = 0;
    static public final int OKALARMCOLOUR = 1;
    static public final int UPPERALARMCOLOUR = 2;
    static public final int LOWERALARMCOLOUR = 3;
    
    //fonts
    static public final int STANDARDFONT =0;
    static public final int LARGEFONT = 1;

    //size of histogram
    public int height;
    public int width;
    //border of histogram
    public int leftborder;
    public int rightborder;
    public int topborder;
    public int bottomborder;
    //parameters for colors
    public Color[] colours;
    //parameters for fonts
    public Font [] fonts;
    //shared variable for flashing performed in other thread
    public SSBoolean flash;
    
    // besides this container that contain data you need to provide refference 
    // to SSSettings for parameter you set  in SSSettings controller
    public SSDataContainer data;
    public SSSettings mysettings;

    
    //data initialization
    public SSHistogram(SSDataContainer d, SSSettings s, SSBoolean f,int w, int h) {
        flash = f;
        this.setsize(w, h);
        data = d;
        mysettings = s;
    }

    //size  setter
    public void setsize(int w, int h) {
        width = w;
        height = h;
    }

    //borders setter
    public void setBorders(int lb, int rb, int tb, int bb) {
        leftborder = lb;
        rightborder = rb;
        topborder = tb;
        bottomborder = bb;
    }
    
    //font  setter
    public void setFonts(Font [] f) {
        fonts = f;
    }
    
    //Colors setter
    public void setPallet(Color [] c) {
        colours = c;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    //draw histogram function
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        //prepare Graphics2D
        Graphics2D g2 = (Graphics2D) g;

        //Anti aliasing
        RenderingHints rh = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHints(rh);
        
        //set current pallet
        setPallet(mysettings.pallet.colours);

        //take height of the current font from Font StandardFont
        //set font for the text
        FontMetrics fm = g.getFontMetrics(fonts[STANDARDFONT]);
        g.setFont(fonts[STANDARDFONT]);

        g.setColor(colours[BGCOLOUR]);

        //draw upper alarm zone
        g.setColor(colours[OKALARMCOLOUR]);
        // The whole panel first gets the OK colour, so any part the alarm bands leave uncovered
        // reads as normal.
        g.fillRect(0, 0, width, height);
        g.setColor(colours[UPPERALARMCOLOUR]);
        // Y of the upper alarm level, scaled by topval-bottomval over the plot height. Example:
        // height 300, borders 20, range 0..60 and alarm 40 give 280-173 = 106. Equal topval and
        // bottomval make the scale infinite.
        g.fillRect(0, 0, width, (int) (height - bottomborder - (data.getnormul() * (height - topborder - bottomborder))));
        String s = String.format(data.format, data.topval);
        Rectangle2D rect = fm.getStringBounds(s, g);
        int textHeight = (int) (rect.getHeight());
        int textWidth = (int) (rect.getWidth());
        g.setColor(colours[BGCOLOUR]);
        //   drawString(String, x,y) - (x,y) of left bottom corner of rectangle around the String
        g.drawString(s,  width / 2 - textWidth / 2, topborder - 2);
        
        
        //drawing lower alarm zone
        g.setColor(colours[LOWERALARMCOLOUR]);
        // Same scaling for the lower alarm level. This band runs from there to the panel bottom.
        int ytop = height - bottomborder - (int) (data.getnormll() * (height - topborder - bottomborder));
        g2.fillRect(0, ytop, width, height - ytop);
        s = String.format(data.format, data.bottomval);
        rect = fm.getStringBounds(s, g);
        textHeight = (int) (rect.getHeight());
        textWidth = (int) (rect.getWidth());
        g.setColor(colours[BGCOLOUR]);
        g.drawString(s,  width / 2 - textWidth / 2, height - bottomborder + textHeight);

        //draw  background
        g.setColor(colours[BGCOLOUR]);
        // Painted after the bands, so they stay visible only in the borders around the plot area.
        g.fillRect(leftborder, topborder, (width - leftborder - rightborder), (height - topborder - bottomborder));

        //drawing data
        Color c = colours[OKALARMCOLOUR];
        //Test alarm state
        if (data.get(0) > data.upperalarmval) {
            c = colours[UPPERALARMCOLOUR];
        }
        // Tested after the upper check, so the lower colour wins when both hold.
        if (data.get(0) < data.loweralarmval) {
            c = colours[LOWERALARMCOLOUR];
        }
        //set color
        //draw data
        g.setColor(c);
        // Top of the bar. With the example above, a value of 30 gives 280-130 = 150.
        ytop =(int) (height - bottomborder - data.getnorm(0)*(height-topborder-bottomborder));
        // The bar is inset 2 px from the plot area on the left, right and bottom.
        g.fillRect(leftborder+2, ytop, (width - leftborder - rightborder-4), height- ytop-bottomborder-2);
        s = String.format(data.format, data.get(0));
        rect = fm.getStringBounds(s, g);
        textHeight = (int) (rect.getHeight());
        textWidth = (int) (rect.getWidth());
        g.setColor(colours[BGCOLOUR]);
        g.drawString(s,  width / 2 - textWidth / 2, ytop+textHeight);

        
        //set large font
        g.setFont(fonts[LARGEFONT]);
        fm = g.getFontMetrics(fonts[LARGEFONT]);

        //drawing name
        for (int i=0; i<data.name.length();i++){
            s = data.name.substring(i,i+1);
            rect = fm.getStringBounds(s, g);
            textHeight = (int) (rect.getHeight());
            textWidth = (int) (rect.getWidth());
            // The name runs downward below the value, one character per line. Characters whose
            // baseline would pass the bottom border are skipped.
            if (ytop+textHeight+(i+1)*textHeight<height-bottomborder) {
                g.drawString(s, width / 2 - textWidth / 2, ytop+textHeight+(i+1)*textHeight);
            }
        }
      
    }
}
