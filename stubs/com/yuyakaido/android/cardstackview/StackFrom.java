// Stand-in for the card stack library's stacking side (not served here): where the cards under the
// top one peek out.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None,
    Top,
    Bottom
}
