/*
 * Three strings for a welcome audio, a welcome message and a quick video. The snake_case accessors
 * make the document field names welcome_audio, welcome_message and quick_video.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class LandingConfig {
    String welcome_audio;
    String welcome_message;
    String quick_video;

    public String getWelcome_audio() {
        return welcome_audio;
    }

    public String getWelcome_message() {
        return welcome_message;
    }

    public String getQuick_video() {
        return quick_video;
    }

    public void setWelcome_audio(String welcome_audio) {
        this.welcome_audio = welcome_audio;
    }

    public void setWelcome_message(String welcome_message) {
        this.welcome_message = welcome_message;
    }

    public void setQuick_video(String quick_video) {
        this.quick_video = quick_video;
    }
}
