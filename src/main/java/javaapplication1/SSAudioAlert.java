package javaapplication1;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Plays one WAV file to its end on its own thread. Where the file or a sound device is missing it
 * prints why and ends, and the monitor goes on.
 */
public class SSAudioAlert extends Thread {
    String path;

    public SSAudioAlert(String p) {
        path=p;
    }

    @Override
    public void run() {
        try (AudioInputStream stream=AudioSystem.getAudioInputStream(new File(path));
             Clip clip=AudioSystem.getClip()) {
            clip.open(stream);
            clip.start();
            // start() returns at once: wait for the clip's length, then for what is still queued.
            Thread.sleep(clip.getMicrosecondLength()/1000);
            clip.drain();
        } catch (Exception e) {
            System.out.println("SSAudioAlert "+path+": "+e);
        }
    }
}
