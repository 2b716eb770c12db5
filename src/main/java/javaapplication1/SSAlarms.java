/*
 * Turns the port and starboard status codes into a status message and plays a matching audio clip
 * when the combined state changes. recalc is meant to be called repeatedly: lastmsg records which
 * of nine states (0 to 8) was last announced and lastplayed records when. A clip plays only on a
 * change, only once more than holdoff whole seconds have passed since the previous one, and only
 * with audio enabled in the settings.
 */
package javaapplication1;

import java.util.Date;

public class SSAlarms {
    
    public SSDataContainer pdata;
    public SSDataContainer sdata;
    SSSettings mysettings;
    /**
     * Left unchanged when the codes match no branch, such as a code other than 0, 1 or 2 on one
     * side with 0 on the other.
     */
    String status;
    /**
     * Starts at 0, the ok state, so an ok state at startup plays no clip.
     */
    int lastmsg;
    int holdoff;
    Date lastplayed;
    
    public SSAlarms(SSDataContainer p, SSDataContainer s, SSSettings set){
        // Because lastplayed is set at construction, no clip can play in the first 6 seconds.
        holdoff=5;
        pdata=p;
        sdata=s;
        mysettings=set;
        lastplayed=new Date(); // Date Object holds the system time.
        
        lastmsg=0;       
    }

           
    public void recalc(){
        Date now=new Date();
        // Integer division truncates, so with holdoff 5 the test needs at least 6 full seconds;
        // 5.9 s counts as 5.
        int secondselapsed=(int)((now.getTime()-lastplayed.getTime())/1000);
        if(sdata.getstatus()==0 && pdata.getstatus()==0){
            status="Port & Stbd Ok";
            // If the state changes inside the hold-off, lastmsg is left alone, and a later call
            // announces whatever state is current once the hold-off has passed.
            if(lastmsg!=0 && secondselapsed>holdoff && mysettings.audio){
                // The per-category flag gates only playback; lastmsg and lastplayed update either
                // way, so a muted change still counts as announced and restarts the hold-off.
                if(mysettings.audiook) new SSAudioAlert("audio/psok.wav").start();
                lastmsg=0;
                lastplayed=new Date();
            }
        } else if(sdata.getstatus()==2 && pdata.getstatus()==2){
            status="Port & Stbd Tension Low";
            if(lastmsg!=1 && secondselapsed>holdoff && mysettings.audio){
                if(mysettings.audiolow) new SSAudioAlert("audio/pslow.wav").start();
                lastmsg=1;
                lastplayed=new Date();
            }
        } else if(sdata.getstatus()==1 && pdata.getstatus()==1){
            status="Port & Stbd Tension High";
            if(lastmsg!=2 && secondselapsed>holdoff && mysettings.audio){
                if(mysettings.audiohigh) new SSAudioAlert("audio/pshigh.wav").start();
                lastmsg=2;
                lastplayed=new Date();
            }
        } else if(sdata.getstatus()==2 && pdata.getstatus()==1){
            status="Port High, Stbd Low";
            if(lastmsg!=3 && secondselapsed>holdoff && mysettings.audio){
                // Mixed high/low states play if either the high or the low alert is enabled.
                if(mysettings.audiohigh || mysettings.audiolow) new SSAudioAlert("audio/phsl.wav").start();
                lastmsg=3;
                lastplayed=new Date();
            }
        } else if(sdata.getstatus()==1 && pdata.getstatus()==2){
            status="Port Low, Stbd High";
            if(lastmsg!=4 && secondselapsed>holdoff && mysettings.audio){
                if(mysettings.audiohigh || mysettings.audiolow) new SSAudioAlert("audio/plsh.wav").start();
                lastmsg=4;
                lastplayed=new Date();
            }
        } else if(sdata.getstatus()==2){
            status="Stbd Tension Low";
            if(lastmsg!=5 && secondselapsed>holdoff && mysettings.audio){
                if(mysettings.audiolow) new SSAudioAlert("audio/stl.wav").start();
                lastmsg=5;
                lastplayed=new Date();
            }
        } else if(sdata.getstatus()==1){
            status="Stbd Tension HIGH";
            if(lastmsg!=6 && secondselapsed>holdoff && mysettings.audio){
                if(mysettings.audiohigh) new SSAudioAlert("audio/sth.wav").start();
                lastmsg=6;
                lastplayed=new Date();
            }
        } else if(pdata.getstatus()==2){
            status="Port Tension Low";
            if(lastmsg!=7 && secondselapsed>holdoff && mysettings.audio){
                if(mysettings.audiolow) new SSAudioAlert("audio/ptl.wav").start();
                lastmsg=7;
                lastplayed=new Date();
            }
        } else if(pdata.getstatus()==1){
            status="Port Tension High";
            if(lastmsg!=8 && secondselapsed>holdoff && mysettings.audio){
                if(mysettings.audiohigh) new SSAudioAlert("audio/pth.wav").start();
                lastmsg=8;
                lastplayed=new Date();
            }
        } 
    }
}
