/*
 * Holds up to ten fonts; only the name "default" fills the first three, and the rest stay null.
 */
package javaapplication1;

import java.awt.Font;

public class SSFontList {
    public Font fonts[];
    public SSFontList(String s){
        fonts= new Font[10];
        if(s.contentEquals("default")){
         fonts[0]=new Font("Dialog",0,10);
         fonts[1]=new Font("Dialog",0,20);
         fonts[2]=new Font("SansSerif",0,50);
        }
    }
    
}
