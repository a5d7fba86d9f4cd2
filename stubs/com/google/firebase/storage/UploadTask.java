// Stand-in for firebase-storage's UploadTask (not served here): the bytes are already written
// when the task is made, so it is complete at once; listeners run on the main thread.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    /**
     * Carries nothing, unlike the library's TaskSnapshot, which gives the bytes transferred, the
     * total byte count, the metadata and the reference.
     */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }

    private final Task<TaskSnapshot> task;

    UploadTask() {
        task = Tasks.forResult(new TaskSnapshot());
    }

    UploadTask(StorageException failure) {
        task = Tasks.forException(failure);
    }

    /** A finished upload reports its progress once. */
    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        // Only a successful upload calls the listener, once, posted to the main thread, and a
        // failed one never calls it; the library may call it several times as bytes go out.
        if (task.isSuccessful()) {
            TaskSnapshot snapshot = task.getResult();
            TaskExecutors.MAIN_THREAD.execute(() -> listener.onProgress(snapshot));
        }
        return this;
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    /**
     * Never true here, since this task has no cancel(), pause() or resume(), unlike the library's
     * UploadTask.
     */
    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public TaskSnapshot getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnCompleteListener(OnCompleteListener<TaskSnapshot> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnCompleteListener(Executor executor, OnCompleteListener<TaskSnapshot> listener) {
        task.addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnCompleteListener(Activity activity, OnCompleteListener<TaskSnapshot> listener) {
        task.addOnCompleteListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnCanceledListener(OnCanceledListener listener) {
        task.addOnCanceledListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        task.addOnCanceledListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        task.addOnCanceledListener(activity, listener);
        return this;
    }

    @Override
    public <R> Task<R> continueWith(Continuation<TaskSnapshot, R> continuation) {
        return task.continueWith(continuation);
    }

    @Override
    public <R> Task<R> continueWith(Executor executor, Continuation<TaskSnapshot, R> continuation) {
        return task.continueWith(executor, continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Continuation<TaskSnapshot, Task<R>> continuation) {
        return task.continueWithTask(continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Executor executor, Continuation<TaskSnapshot, Task<R>> continuation) {
        return task.continueWithTask(executor, continuation);
    }

    @Override
    public <R> Task<R> onSuccessTask(SuccessContinuation<TaskSnapshot, R> continuation) {
        return task.onSuccessTask(continuation);
    }

    @Override
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<TaskSnapshot, R> continuation) {
        return task.onSuccessTask(executor, continuation);
    }
}
