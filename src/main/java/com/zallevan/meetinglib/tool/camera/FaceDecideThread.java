/*
 * Runs a looper thread that owns a FaceDecideHandler. run builds the handler inside the loop so
 * its messages are handled here, and getHandler blocks on a latch until it exists. interrupt quits
 * the looper, so run falls through to release.
 */
package com.zallevan.meetinglib.tool.camera;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class FaceDecideThread extends Thread {
    private final CountDownLatch handlerInitLatch;
    private ICameraActivity faceActivity;
    /**
     * 工作handler
     */
    private FaceDecideHandler handler;

    /**
     * 构造
     */
    public FaceDecideThread(ICameraActivity faceActivity, String name) {
        super(name);
        this.faceActivity = faceActivity;
        handlerInitLatch = new CountDownLatch(1);
    }

    public FaceDecideHandler getHandler() {
        try {
            // If the waiting thread is interrupted, the interrupt is swallowed and the field may
            // still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new FaceDecideHandler(faceActivity);
        handlerInitLatch.countDown();
        Looper.loop();
        handler.release();
    }

    @Override
    public void interrupt() {
        super.interrupt();
        handler.getLooper().quit();
    }
}
