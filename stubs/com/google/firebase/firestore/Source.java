// Stand-in for Firestore's Source (a local document store): where a read should come from. The
// documents on the device are the only copy, so every source reads them.
package com.google.firebase.firestore;

public enum Source { CACHE, DEFAULT }
