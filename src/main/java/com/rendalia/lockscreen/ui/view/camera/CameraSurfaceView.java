/*
 * Hosts a camera preview surface and drives a torch through a TorchController. Construction
 * registers the view as its own surface callback. startTorch opens the camera, resumes the preview
 * if a surface already exists, then starts a ToggleTorchTask with the stored torch flag; stopTorch
 * turns the torch off, releases the camera and notifies the listener. The surface callbacks keep
 * surfaceHolder in step with the surface's life, and surfaceCreated signals surfaceReady under the
 * lock. Static accessors hand the lock, condition, controller, listener, logger and current holder
 * to code outside the class.
 */
package com.rendalia.lockscreen.ui.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.LogUtil;
import unnamed.ToggleTorchTask;
import unnamed.TorchController;
import unnamed.TorchStateListener;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final static String TAG = CameraSurfaceView.class.getSimpleName();
    /**
     * Returned to outside callers by getLogger; the view itself logs through LogUtil.
     */
    private Logger logger = LoggerFactory.getLogger("CameraSurfaceView");


    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed, so it is non-null only while a
     * surface exists.
     */
    private SurfaceHolder surfaceHolder;
    private boolean torchEnabled;
    private TorchController cameraManager;

    private TorchStateListener listener = null;
    /**
     * Held while surfaceCreated stores the holder; surfaceReady, reachable through
     * getSurfaceReady, is signalled at that point so waiters see the new holder.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition surfaceReady = lock.newCondition();

    public CameraSurfaceView(final Context context) {
        super(context);
        initView();
    }

    public CameraSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LogUtil.info(TAG, "GalaxyTorchView");
        initView();
    }

    private void initView() {
        LogUtil.info(TAG, "initView");
        // Each view gets its own controller; within this class the camera is opened only in
        // startTorch.
        cameraManager = new TorchController();
        final SurfaceHolder holder = getHolder();
        if (holder == null) {
            LogUtil.error(TAG, "Cannot obtain surface holder. Closing activity.");
        }
        // Registration makes surfaceCreated and surfaceDestroyed fire on this view.
        holder.addCallback(this);
    }

    public void startTorch() {
        LogUtil.info(TAG, "startTorch");
        try {
            // When the camera cannot be opened, only an error is logged; no preview is resumed and
            // no toggle task starts.
            if (!cameraManager.openCamera()) {
                LogUtil.error(TAG, "Cannot acquire camera. Closing activity.");
            } else {
                // If the surface does not exist yet, surfaceCreated resumes the preview once it
                // appears.
                if (surfaceHolder != null) {
                    cameraManager.resumePreview(surfaceHolder);
                }
                // The task receives this view and the stored torchEnabled flag as its single
                // parameter.
                new ToggleTorchTask(this, null).execute(torchEnabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(TAG, "Cannot startTorch.");
        }
    }

    public boolean isTorchOn() {
        return cameraManager.isTorchOn();
    }

    public void stopTorch() {
        LogUtil.info(TAG, "stopTorch");
        try {
            // The torch is toggled off only when on. The camera is then released and the state
            // forced to off, so the listener reads the off state when notified.
            if (cameraManager.isTorchOn()) {
                cameraManager.toggle(false, false);
            }
            cameraManager.release();
            cameraManager.setTorchOn(false);
            if (listener != null) {
                listener.onTorchStateChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.trace(TAG, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.trace(TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
    }

    /**
     * Stores the listener that stopTorch notifies; null turns notification off.
     */
    public void setICameraSurfaceView(final TorchStateListener listener) {
        this.listener = listener;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Each of these static accessors returns the given view's private field.
     */
    public static Condition getSurfaceReady(CameraSurfaceView view) {
        return view.surfaceReady;
    }

    public static Lock getLock(CameraSurfaceView view){
        return view.lock;
    }

    public static Logger getLogger(CameraSurfaceView view) {
        return view.logger;
    }

    public static TorchController getCameraManager(CameraSurfaceView view) {
        return view.cameraManager;
    }

    public static TorchStateListener getListener(CameraSurfaceView view){
        return view.listener;
    }

    public static SurfaceHolder getSurfaceHolder(CameraSurfaceView view) {
        return view.surfaceHolder;
    }

    @Override
    public void surfaceChanged(final SurfaceHolder arg0, final int arg1, final int arg2, final int arg3) {
        LogUtil.trace(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        LogUtil.trace(TAG, "surfaceCreated");
        // signalAll on a Condition requires holding its lock, and the holder is stored inside the
        // same lock so woken threads see it.
        lock.lock();
        try {
            surfaceHolder = holder;
            cameraManager.resumePreview(surfaceHolder);
            surfaceReady.signalAll();

        } finally {
            lock.unlock();
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        LogUtil.trace(TAG, "surfaceDestroyed");
        // The preview is stopped before the holder is cleared, so a later startTorch does not
        // resume on a destroyed surface.
        cameraManager.stopPreview();
        surfaceHolder = null;
    }
}
