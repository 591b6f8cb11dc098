/*
 * executeWorker calls beforeAction on the calling thread, then starts the worker. backgroundAction
 * runs in the background, and its outcome is published as one Exception value. process then runs
 * the matching callback on the Swing event thread.
 */
package pl.pelvario.app.inee.mixautomatyki.utils;

import java.util.List;

import javax.swing.SwingWorker;

/**
 * Odpowiednik swing worker z rozbudowaniem dotyczącym wsparcia dla obsługi wyjątków 
 */
public abstract class BackgroundWorker<R> extends SwingWorker<R, Exception>{

    private R workerResult;
    
    public void executeWorker() {
        beforeAction();
        execute();
    } 
    
    @Override
    protected R doInBackground() {
        try {
            workerResult=backgroundAction();
            // A null marker means success; process reads it and passes the stored workerResult to
            // onSuccessAction.
            publish((Exception)null);
        }
        catch(Exception e) {
            publish(e);
        }
        // After a failure workerResult keeps its earlier value, which is null on a first run.
        return workerResult;
    }
    
    @Override
    protected void process(List<Exception> events) {
        for(Exception e : events) {
            if(e == null)
                onSuccessAction(workerResult);
            else if(e instanceof InterruptedException)
                onCancelAction();
            else
                onFailedAction(e);
        }
    }
    
    protected abstract void beforeAction();
    protected abstract R backgroundAction() throws Exception;
    protected abstract void onSuccessAction(R result);
    protected abstract void onFailedAction(Exception e);
    protected void onCancelAction() {};
    
}
