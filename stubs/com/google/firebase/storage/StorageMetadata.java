// Stand-in for firebase-storage's StorageMetadata (not served here): the content type and cache
// control given with an upload.
package com.google.firebase.storage;

/**
 * Nothing here reads the fields back, unlike the library's StorageMetadata, which has
 * getContentType and getCacheControl.
 */
public class StorageMetadata {

    private final String contentType;
    private final String cacheControl;

    private StorageMetadata(String contentType, String cacheControl) {
        this.contentType = contentType;
        this.cacheControl = cacheControl;
    }

    public static class Builder {

        private String contentType;
        private String cacheControl;

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setCacheControl(String cacheControl) {
            this.cacheControl = cacheControl;
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(contentType, cacheControl);
        }
    }
}
