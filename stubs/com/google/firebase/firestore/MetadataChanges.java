// Stand-in for Firestore's MetadataChanges (a local document store): whether a listener also hears
// changes of metadata alone; here metadata never changes on its own.
package com.google.firebase.firestore;

public enum MetadataChanges { INCLUDE }
