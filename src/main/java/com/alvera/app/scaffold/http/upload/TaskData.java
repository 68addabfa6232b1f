/*
 * Holds a single task ID string, exposed only through its getter.
 */
package com.alvera.app.scaffold.http.upload;

public class TaskData {

    private String obsTaskId;

    public String getObsTaskId() {
        return obsTaskId;
    }
}
