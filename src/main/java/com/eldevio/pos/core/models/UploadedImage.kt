/*
 * An uploaded image's url, with optional id and thumbnail.
 */
package com.eldevio.pos.core.models

class UploadedImage {
    var url=""
    var id:String?=null
    var thumbnail:String?=null
}
