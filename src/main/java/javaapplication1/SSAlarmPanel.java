/*
 * Shows one centred alarm message for the starboard (sdata) and port (pdata) containers, chosen
 * from their status codes, where 1 is labelled high and 2 low. Each paint rereads the palette from
 * the settings. While both sides report 0, the ok message fades out between 10 and 20 seconds
 * after the last paint that saw a non-ok status, which is tracked in outofspectime. Text is drawn
 * only while the shared flash flag is set.
 */
package javaapplication1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.Date;

import javax.swing.JPanel;

public class SSAlarmPanel extends JPanel {

    public int width,height,borderpx;
    public Color[] colours;
    public Font[] fonts;
    public SSBoolean flash;
    public SSDataContainer sdata;
    public SSDataContainer pdata;
    public SSSettings mysettings;
    /**
     * Time of the latest paint that saw a non-ok status; it starts at construction, so the ok
     * message also shows for the first 20 seconds after the panel is created.
     */
    Date outofspectime;

    public static final int BGCOLOUR=0;
    /**
     * Index 7 means this panel needs a palette of at least eight entries.
     */
    public static final int OKCOLOUR=7;
    public static final int UPPERALARMCOLOUR=2;
    public static final int LOWERALARMCOLOUR=3;
    
    
    public SSAlarmPanel(SSDataContainer sd, SSDataContainer pd, SSSettings s, SSBoolean f,int w, int h) {
        sdata=sd;
        pdata=pd;
        flash=f;
        width=w;
        height=h;
        borderpx=1;
        mysettings=s;
        outofspectime =new Date();
    }

    public void setsize(int w, int h){
        width=w;
        height=h;
    }
    
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    public void setPallet(Color[] c){
        colours=c;
    }
    
    public void setFonts(Font[] f){
        fonts=f;
    }
    
    public void setBorderPX(int i){ // border width in pixels.
        borderpx=i;
    }
    
    
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        RenderingHints rh = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
                                               RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHints(rh);
        setPallet(mysettings.pallet.colours);
        // fonts needs an entry at index 2, supplied through setFonts before the first paint.
        FontMetrics fm=g.getFontMetrics(fonts[2]);
        String s="";
        Color c=Color.BLACK;
        g.setFont(fonts[2]);
        if(sdata.getstatus()==0 && pdata.getstatus()==0){
            Date now=new Date();
            int secondselapsed=(int)((now.getTime()-outofspectime.getTime())/1000);
            // From 20 seconds on, s stays empty, so an empty string is measured and drawn and
            // nothing shows.
            if(secondselapsed<20){
                s="Port & Stbd Ok";
            } 
            c=colours[OKCOLOUR];            
            if(secondselapsed>10 && secondselapsed<20){
                // The fade factor runs from 0.9 at 11 s down to 0.1 at 19 s; 15 s gives
                // 1-5/10=0.5.
                c=mysettings.pallet.getscaledcolour(c,1-((double)(secondselapsed-10))/10d);
            }
        } else {
            // Any non-ok status restarts the fade clock, so the ok message reappears only once
            // both sides are back to 0.
            outofspectime=new Date();
            // Combined states are tested before single-side ones; a code other than 0, 1 or 2
            // matches no branch and leaves s empty and c black. The texts match those in
            // SSAlarms.recalc, so change both together.
            if(sdata.getstatus()==2 && pdata.getstatus()==2){
                s="Port & Stbd Tension Low";
                c=colours[LOWERALARMCOLOUR];
            } else if(sdata.getstatus()==1 && pdata.getstatus()==1){
                s="Port & Stbd Tension High";
                c=colours[UPPERALARMCOLOUR];
            } else if(sdata.getstatus()==2 && pdata.getstatus()==1){
                s="Port High, Stbd Low";
                c=colours[UPPERALARMCOLOUR];
            } else if(sdata.getstatus()==1 && pdata.getstatus()==2){
                s="Port Low, Stbd High";
                c=colours[UPPERALARMCOLOUR];
            } else if(sdata.getstatus()==2){
                s="Stbd Tension Low";
                c=colours[LOWERALARMCOLOUR];
            } else if(sdata.getstatus()==1){
                s="Stbd Tension HIGH";
                c=colours[UPPERALARMCOLOUR];
            } else if(pdata.getstatus()==2){
                s="Port Tension Low";
                c=colours[LOWERALARMCOLOUR];
            } else if(pdata.getstatus()==1){
                s="Port Tension High";
                c=colours[UPPERALARMCOLOUR];
            } 
        }
        Rectangle2D rect=fm.getStringBounds(s, g);
        int textHeight = (int)(rect.getHeight());
        int textWidth = (int)(rect.getWidth());
        g.setColor(c);
        // Centred at width/2-textWidth/2, so width 400 with text 120 wide gives x=140; text wider
        // than the panel is replaced by a centred "!". Nothing is drawn while flash.b is false.
        if(flash.b && textWidth<=width) g.drawString(s,width/2-textWidth/2,textHeight);
        if(flash.b && textWidth>width) g.drawString("!",width/2,textHeight);
    } 
}
