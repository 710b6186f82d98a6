package com.rendalia.lockscreen.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.InternalHandler;
import unnamed.SerialExecutor;
import unnamed.TaskFuture;
import unnamed.NamedThreadFactory;
import unnamed.ParamsCallable;
import unnamed.TaskResult;
import unnamed.TaskWorker;

/**
 * <p>
 * A helper class that allows to perform background operations and publish results on the UI thread
 * without having to manipulate threads and/or handlers.
 * </p>
 * <p>An asynchronous task is defined by a computation that runs on a background thread 
 * and whose result is published on the UI thread. The param types, progress units, and 
 * result types of a <code>UIAsyncTask</code> can all be set by subclasses:<br/>
 * <ul><li><code>Params</code>, the type of the parameters sent to the task upon execution.</li>
 * <li><code>Progress</code>, the type of the progress units.</li>
 * <li><code>Result</code>, the type of the result of the background computation. </li></ul>
 * Not all types are always used.
 * </p>
 * <p>
 * To create a background task, one must extend the <code>UIAsyncTask</code> class and implement at least its 
 * {@link #doInBackground(Params...)} method which is run entirely in the background thread. 
 * The result of the background computation is the return value of
 * <code>#doInBackground(Params...)</code> method which is then sent asynchronously to
 * the UI thread. 
 * </p>
 * <p>A task is triggered by invoking {@link #execute(Params...)}, which runs it on the default
 * executor {@link #serialExecutor}. The {@link #execute(Executor, Params...)} overload selects
 * another executor, such as {@link #threadPoolExecutor}, where tasks can be run concurrently.
 * </p>
 * <p>During its lifecycle an UIAsyncTask may pass through 3 basic states: <br/>
 * <ol><li> {@link Status#PENDING}</li>
 * <li>{@link Status#RUNNING}</li>
 * <li>{@link Status#FINISHED}</li></ol>
 * A task can be executed only once.
 * </p>
 */
public abstract class UIAsyncTask<Params, Progress, Result> {
    private static final ThreadFactory threadFactory = new NamedThreadFactory();
    /**
     * With the pool below, the first 2 tasks get core threads and the next 10 wait here. Only
     * after that do extra threads start, up to 128 in total; beyond that, execute rejects the
     * task. Idle extra threads stop after 1 second.
     */
    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(10);
    
    /**
     * An {@link Executor} that can be used to execute tasks concurrently in a thread pool.
     */
    public static final Executor threadPoolExecutor = new ThreadPoolExecutor(2, 128, 1L, TimeUnit.SECONDS, poolWorkQueue, threadFactory);
    
    /**
     * The default {@link Executor} used by {@link #execute(Params...)}.
     */
    public static final Executor serialExecutor = new SerialExecutor(null);
    private static final InternalHandler handler = new InternalHandler(null);
    /**
     * Read by execute(Params...) on each call.
     */
    private static volatile Executor defaultExecutor = serialExecutor;
    /**
     * Written by execute and finish, which may run on different threads.
     */
    private volatile Status status = Status.PENDING;
    private final AtomicBoolean taskInvoked = new AtomicBoolean();
    private final ParamsCallable<Params, Result> worker;
    private final FutureTask<Result> future;

    {

        worker = new TaskWorker(this);

        future = new TaskFuture(this, worker);
    }

    // Static access to the task's private members.
    public static Object callPostResult(UIAsyncTask task, Object result) {
        return task.postResult(result);
    }

    public static AtomicBoolean getTaskInvoked(UIAsyncTask task) {
        return task.taskInvoked;
    }

    public static void callFinish(UIAsyncTask task, Object result) {
        task.finish(result);
    }

    public static void callPostResultIfNotCancelled(UIAsyncTask task, Object result) {
        task.postResultIfNotCancelled(result);
    }

    private Result postResult(Result result) {
        // Wraps the result with this task and sends it to the shared static handler with message
        // code 1. Returns the result unchanged.
        handler.obtainMessage(1, new TaskResult(this, result)).sendToTarget();

        return result;
    }

    //internal service method
    private void postResultIfNotCancelled(Result result) {
        // The taskInvoked flag decides this, not isCancelled. Once it is true, nothing is posted
        // from here.
        if (taskInvoked.get()) {
            return;
        }
        postResult(result);
    }

    private void finish(Result result) {
        // Exactly one of onCancelled and onPostExecute runs. Status becomes FINISHED only after it
        // returns, so a throwing callback leaves the task RUNNING.
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    /**
     * <p>Executes the task with the specified parameters on the default executor. The task returns
     * itself (this) so that the caller can eventually wait for the result.</p>
     *
     * @param params The parameters of the task.
     * @return This instance of UIAsyncTask.
     */
    public final UIAsyncTask<Params, Progress, Result> execute(Params... params) {
        return execute(defaultExecutor, params);
    }

    /**
     * Creates a work Runnable and inserts it into the executor's internal queue
     * @param exec - The executor in which this task will be run.
     * @param params - Extra parameters that will be passed to the task as is.
     * @return The same instance of this task for ease of calling.
     */
    public final UIAsyncTask<Params, Progress, Result> execute(Executor exec, Params... params) {
        // Only PENDING falls through, so a task can be executed at most once.
        switch (status) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
        }
        // Status is set before onPreExecute, which runs on the calling thread. Params are stored
        // before the future is queued, so the worker sees them.
        status = Status.RUNNING;
        onPreExecute();
        worker.params = params;
        // If the executor rejects the future, status stays RUNNING and this task can never be
        // executed again.
        exec.execute(future);
        return this;
    }

    /**
     * <p>Subclasses implement this method to perform the computation that will be scheduled
     * for asynchronous processing.</p>
     * <p>This method won't be invoked on the UI thread and shouldn't handle UI 
     * processing. In order to perform processing that is related to the UI thread
     * {@link #onPreExecute()} and {@link #onPostExecute(Object)} methods implementations 
     * should be used instead.</p>
     * 
     * @param params - The unique parameters to pass to the task.
     * 
     * @return The computation result. It is then sent asynchronously to
     * the UI thread by posting a message into the internal handler of this task which 
     * finally invokes the {@link #onPostExecute(Object)} callback event.
     */
    public abstract Result doInBackground(Params... params);

    /**
     * A lifecycle event that can be overriden by subclasses which is run
     * before the task is scheduled for execution.
     * <p>The default implementation does nothing.</p>
     */
    public void onPreExecute() {
    }

    /**
     * <p>This method is invoked once the background processing is finished.</p> 
     * <p>Subclasses should override this method to achieve UI processing after the computation
     * is finished based on its result. The default implementation is empty / no-op.</p> 
     * <p>This method won't be invoked if the task was cancelled.</p>
     *  
     * @param result The result of the background computation.
     */
    public void onPostExecute(Result result) {
    }

    /**
     * Progress callback; the default implementation does nothing.
     * @param values the progress units
     */
    public void onProgressUpdate(Progress... values) {
    }

    /**
     * Returns <code>true</code> if this task is cancelled before it completes normally.
     * @return <code>Boolean</code> return true if this task is cancelled before it completes normally
     */
    public final boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * Called by {@link #onCancelled(Object)}; the default implementation does nothing.
     */
    protected void onCancelled() {
    }

    /**
     * Invoked instead of {@link #onPostExecute(Object)} when the task was cancelled.
     * The default implementation calls {@link #onCancelled()}.
     * @param result - the result of the background computation.
     */
    protected void onCancelled(Result result) {
        onCancelled();
    }
}
