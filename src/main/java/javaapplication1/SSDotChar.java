/*
 * A panel that draws the first value of a data container as a dot-matrix number. Each character is
 * a 5 by 5 grid of dots, stretched to fill the stored width and height. On every paint it takes
 * the palette from the shared settings, and it picks the lit colour by comparing the value with
 * the container's upper and lower alarm limits. It then formats the value with the container's
 * format string and fills one raised 3D rectangle per dot, in the lit or unlit colour.
 */
package javaapplication1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Locale;

import javax.swing.JPanel;

public class SSDotChar extends JPanel{
    /**
     * Indexes into the palette's colour array.
     */
    public static final int
    BGCOLOUR=0,//DEFAULT
    BGDIGITCOLOUR=8,//backdown shadow of unlit pixels
    OKDIGIT=7,   //OK indication
    UPPERALARMDIGIT=2,
    LOWERALARMDIGIT=3;

     /**
      * The drawing size, used both as the preferred size and for scaling the dots. These are not
      * the component's actual bounds.
      */
     public int height,width;
     /**
      * Each dot is shifted right and down by this many pixels and shrunk by the same amount, which
      * leaves a gap of this width between neighbouring dots.
      */
     public int borderpx;//one norm
    //colours
     public Color colours[];
    //blink on off
     public SSBoolean flash;
    //the data
    public SSDataContainer data;
    //dispaly settings
    public SSSettings mysettings;
    //font array
    String dotarray[][];
    //data settings flash width height
    public SSDotChar(SSDataContainer d,SSSettings s,SSBoolean f,int w,int h){
        data=d;
        flash=f;
        width=w;
        height=h;
        borderpx=1;
        // Rows are indexed by character code. Each entry holds five row strings of five
        // characters, one per dot column.
        dotarray=new String[255][5];
        setupdotarray();
        mysettings=s;
    }
    /**
     * Only stores the new size; it takes effect on the next paint and preferred-size query.
     */
    public void setsize(int w,int h){
        width=w;
        height=h;
    }

    @Override
    public Dimension getPreferredSize(){
        return new Dimension(width, height);
    }

    public void setPallet(Color c[]){
        colours=c;
    }
    public void setBorderPX(int i){
        borderpx=i;
    }
    public void setupdotarray(){
        for(int i=0;i<255;i++){
            // Every glyph starts blank, so characters without a pattern, such as the padding
            // spaces, draw as all unlit dots.
            for(int t=0;t<5;t++){ dotarray[i][t]="     ";}
        }
        // Glyphs are defined only for '-' (45), '.' (46) and the digits '0' to '9' (48 to 57).
        dotarray[45][2]="**** ";
        dotarray[46][0]="     ";dotarray[46][1]="     ";dotarray[46][2]="     ";dotarray[46][3]="     ";dotarray[46][4]="  *  ";
        dotarray[48][0]="**** ";dotarray[48][1]="*  * ";dotarray[48][2]="*  * ";dotarray[48][3]="*  * ";dotarray[48][4]="**** ";
        dotarray[49][0]="  *  ";dotarray[49][1]="  *  ";dotarray[49][2]="  *  ";dotarray[49][3]="  *  ";dotarray[49][4]="  *  ";
        dotarray[50][0]="**** ";dotarray[50][1]="   * ";dotarray[50][2]="**** ";dotarray[50][3]="*    ";dotarray[50][4]="**** ";
        dotarray[51][0]="**** ";dotarray[51][1]="   * ";dotarray[51][2]="**** ";dotarray[51][3]="   * ";dotarray[51][4]="**** ";
        dotarray[52][0]="*    ";dotarray[52][1]="*    ";dotarray[52][2]="* *  ";dotarray[52][3]="**** ";dotarray[52][4]="  *  ";
        dotarray[53][0]="**** ";dotarray[53][1]="*    ";dotarray[53][2]="**** ";dotarray[53][3]="   * ";dotarray[53][4]="**** ";
        dotarray[54][0]="**** ";dotarray[54][1]="*    ";dotarray[54][2]="**** ";dotarray[54][3]="*  * ";dotarray[54][4]="**** ";
        dotarray[55][0]="**** ";dotarray[55][1]="   * ";dotarray[55][2]="   * ";dotarray[55][3]="   * ";dotarray[55][4]="   * ";
        dotarray[56][0]="**** ";dotarray[56][1]="*  * ";dotarray[56][2]="**** ";dotarray[56][3]="*  * ";dotarray[56][4]="**** ";
        dotarray[57][0]="**** ";dotarray[57][1]="*  * ";dotarray[57][2]="**** ";dotarray[57][3]="   * ";dotarray[57][4]="**** ";

    }
    @Override
      public void paintComponent(Graphics g){
        super.paintComponent(g);
        // The palette is re-read on every paint, so a palette change in the settings shows on the
        // next repaint.
        setPallet(mysettings.pallet.colours);
        Color cbg=colours[BGDIGITCOLOUR];
        Color cfg;
        // A value equal to a limit counts as OK. For example, with an upper limit of 10, the value
        // 10 is drawn in the OK colour and 10.1 in the upper-alarm colour.
        if(data.get(0)>data.upperalarmval)cfg=colours[UPPERALARMDIGIT]; else
        if(data.get(0)<data.loweralarmval)cfg=colours[LOWERALARMDIGIT];else cfg=colours[OKDIGIT];
        // Adds one blank character on each side. For example, format "%.1f" with 12.3 gives " 12.3
        // ", which is 6 characters and 30 dot columns. Locale.ROOT keeps the '.' and the digits
        // that have glyphs, whatever the default locale.
        final String s=String.format(Locale.ROOT," "+data.format+" ",data.get(0));
        for(int i=0;i<s.length();i++){
            char c=s.charAt(i);
            for(int xpos=0;xpos<5;xpos++)
            for(int ypos=0;ypos<5;ypos++){
                // A '*' marks a lit dot. All 25 dots are painted, so unlit ones show the
                // background digit colour.
                if(dotarray[c][ypos].substring(xpos,xpos+1).compareTo("*")==0)
                g.setColor(cfg);else g.setColor(cbg);
                    // Dot edges are computed from the dot's index, so rounding never builds up.
                    // For example, width 300 with 6 characters gives 30 columns of 10 px each, and
                    // dot column 7 spans 70 to 80.
                    int x1=(int)(((i*5)+xpos)*(width/(s.length()*5.0)));
                    int y1=(int)((height/5.0)*ypos);
                    int x2=(int)(((i*5)+(xpos+1))*(width/(s.length()*5.0)));
                    int y2=(int)((height/5.0)*(ypos+1));
            g.fill3DRect(x1+borderpx,y1+borderpx, x2-x1-borderpx , y2-y1-borderpx, true);
            }
        }
    }
    
}
