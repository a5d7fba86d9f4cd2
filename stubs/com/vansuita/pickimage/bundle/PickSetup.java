// Stand-in for PickImage's PickSetup (com.github.jrvansuita:PickImage, not served here): the
// picker's options; the app uses the defaults.
package com.vansuita.pickimage.bundle;

public class PickSetup {

    private String title = "Choose";

    public String getTitle() {
        return title;
    }
}
