package com.kosalgeek.asynctask;

/**
 * Receives the body of the server's reply to a PostResponseAsyncTask, on the main thread.
 */
public interface AsyncResponse {
    void processFinish(String s);
}
