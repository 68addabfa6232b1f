/*
 * Describes one music track by id, name, url and duration; getters only, so fields are filled by
 * reflection or in-class code.
 */
package com.alvera.app.scaffold.http.data;

public class MusicData {

    private Long musicDuration;

    private String name;

    private String obsId;

    private String url;

    public Long getMusicDuration() {
        return this.musicDuration;
    }

    public String getName() {
        return this.name;
    }

    public String getObsId() {
        return this.obsId;
    }

    public String getUrl() {
        return this.url;
    }
}
