// Stand-in for the card stack library's swipe modes (not served here): Automatic means cards leave
// only when the code swipes them, not by dragging.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual,
    Automatic,
    Manual,
    None
}
