package javaapplication1;

import java.util.Date;

/**
 * Shared display settings. When auto is on, run() polls the clock to switch between the day and
 * night palettes.
 */
public class SSSettings implements Runnable {
    //two default modes dayMode and nightmode
    public final int DAYMODE = 1;
    public final int NIGHTMODE = 0;
    //two unit modes: tons and kilos
    public final int TONMODE = 1;
    public final int KILOMODE = 0;
    
    //current mode
    public int mode  = DAYMODE;
    //flag of demo mode
    public boolean demomode;
    //update period in ms
    public int msupdate;
    //auto switching by time betwee DAY and NIGHT mode
    public boolean auto; 
    //flag that permiting sounding
    public boolean audio = true;
    //flag that permits sounding for "Normal" State
    public boolean audiook;
    //flag that permits sounding for "Alarm" UP
    public boolean audiohigh;
    //flag that permits sounding for "Alarm" LOW
    public boolean audiolow;
    //unit mode
    public int tkmode = TONMODE;

    //time of switching between modes
    public int hDay,mDay,hNight,mNight;
    //parameters for plot
    public double ptopval;
    public double pbottomval;
    public double pupperalarmval;
    public double ploweralarmval;
    //properties for spectrum
    public double stopval;
    public double sbottomval;
    public double supperalarmval;
    public double sloweralarmval;
    //pallets for current mode
    public SSPallet pallet;
    //pallets for day  mode
    public SSPallet daypallet;
    //pallets for night mode
    public SSPallet nightpallet;

    //data to set parameters
    public SSDataContainer pdata;
    public SSDataContainer sdata;
    
    //parameters of sql  connection
    public String login; 
    public String password;
    public String database;
    public boolean dbupdated;
    

    
    public SSSettings(SSDataContainer p, SSDataContainer s){
        //initiate data containers
        pdata = p;
        sdata = s;
        //set initial parameters
        mode = DAYMODE;
        auto = false;
        demomode = true;
        msupdate = 500;
        audio = true;
        audiook = true;
        audiohigh = true;
        audiolow = true;
        hDay = 6;
        mDay = 30;
        hNight = 19;
        mNight = 30;
        //pallets
        daypallet = new SSPallet("defaultDay");
        nightpallet = new SSPallet("defaultNight");
        //setting default pallets
        pallet = daypallet;
        //setting default limits
        stopval = 60.0;
        ptopval = 60.0;
        sbottomval = 0.0;
        pbottomval = 0.0;
        supperalarmval = 40.0;
        pupperalarmval = 40.0;
        sloweralarmval = 5.0;
        ploweralarmval = 5.0;
        //parameters for  SQLconnection
        login  = "root";
        password = "<password>";
        database = "127.0.0.1/test";
        dbupdated = false;
        tkmode = TONMODE;
    }
    /*
    Parameters:
	ptopval,stopval,pbottomval,sbottomval,
	pupperalarmval,supperalarmval,ploweralarmval,sloweralarmval,newmax
    */
    public void setlimits( double ptv,double stv,double pbv,double sbv,double puav,double suav,double plav,double slav,int newmax) {
        //setting default Limits
        ptopval = ptv;
        stopval = stv;
        pbottomval = pbv;
        sbottomval = sbv;
        pupperalarmval = puav;
        supperalarmval = suav;
        ploweralarmval = plav;
        sloweralarmval = slav;
        //pass limits to data containers
        pdata.topval = ptopval;
        pdata.bottomval = pbottomval;
        pdata.upperalarmval = pupperalarmval;
        pdata.loweralarmval = ploweralarmval;
        sdata.topval = stopval;
        sdata.bottomval = sbottomval;
        sdata.upperalarmval = supperalarmval;
        sdata.loweralarmval = sloweralarmval;
        sdata.setlimit(newmax);
        pdata.setlimit(newmax);
    }
    public void setdaymode() {
        mode = DAYMODE;
        pallet = daypallet;
    }
    public void setnightmode() {
        mode = NIGHTMODE;
        pallet = nightpallet;
    }
    
    public void settonmode() {
        //SI
        pdata.setformat("%04.1f");
        pdata.factor = 0.001;
        sdata.setformat("%04.1f");
        sdata.factor = 0.001;
        tkmode = TONMODE;
    }
    public void setkilomode() {
        //old
        pdata.setformat("%05.0f");
        pdata.factor = 1;
        sdata.setformat("%05.0f");
        sdata.factor = 1;
        tkmode = KILOMODE;
    }
    
    /**
     * Starts in night mode and switches to day only when the current minute lies strictly between
     * the two switch times. At exactly either time it stays night. Example: 6:30 and 19:30 give
     * 390 and 1170, so 12:00 (720) is day.
     */
    public void setautomode() {
        auto = true;

        //set correct correct mode
        setnightmode();
        //read now
        Date now = new Date();
        int day = hDay * 60+mDay;
        int night = hNight*60+mNight;
        int current = now.getHours() * 60+now.getMinutes();
        if (day<night) {
            if ((current>day)&&(current<night)) {
                setdaymode();
            }
        } else {
            if ((current<night)||(current>day)) {
                setdaymode();
            }
        }
    }
    

    @Override
    public void run() {
        // Switching fires only when hour and minute match exactly. The 1 s sleep makes sure every
        // minute is seen, and the setter simply repeats for the rest of that minute. setautomode
        // covers times already past when auto is turned on.
        while (true) {
            Date now = new Date();
            System.out.println("Time:"+now.getHours()+":"+now.getMinutes()+"set as"+hDay+":"+mDay+" "+hNight+":"+mNight);
            if (auto) {
                if ((hDay==now.getHours())&&(mDay==now.getMinutes())){
                    setdaymode();
                }
                if  ((hNight==now.getHours())&&(mNight==now.getMinutes())) {
                    setnightmode();
                }
            }
            //each second
            try {Thread.sleep(1000);}catch (Exception exc){}
        }
    }
}
