/*
 * Runs a looper thread that owns a RedFaceDecideHandler and hands it out once it exists. run
 * creates the handler inside the loop so its messages are handled on this thread, and getHandler
 * waits on a latch until then. interrupt quits the looper, and run then releases the handler's
 * RenderScript resources.
 */
package com.zallevan.meetinglib.tool.camera.withred;

import android.os.Looper;

import com.zallevan.meetinglib.tool.camera.ICameraActivity;

import java.util.concurrent.CountDownLatch;

public class RedFaceDecideThread extends Thread {
    private final CountDownLatch handlerInitLatch;
    private ICameraActivity faceActivity;
    /**
     * 工作handler
     */
    private RedFaceDecideHandler handler;

    /**
     * 构造
     *
     * @param faceActivity FaceActivity
     */
    public RedFaceDecideThread(ICameraActivity faceActivity, String name) {
        super(name);
        this.faceActivity = faceActivity;
        handlerInitLatch = new CountDownLatch(1);
    }

    public RedFaceDecideHandler getHandler() {
        try {
            // An interrupted wait is swallowed, and the handler returned may then still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new RedFaceDecideHandler(faceActivity);
        handlerInitLatch.countDown();
        Looper.loop();
        // Reached only after the looper quits, which interrupt triggers.
        handler.release();
    }

    @Override
    public void interrupt() {
        super.interrupt();
        handler.getLooper().quit();
    }
}
