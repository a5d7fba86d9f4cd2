/*
 * Turns a stored file reference into a display URL for a given mode. getUrlByMode first returns
 * unchanged anything that already looks like an http(s) link to a png, jpg, jpeg, gif or svg file,
 * optionally wrapped in markdown image syntax. Otherwise it picks a builder by mode. Each builder
 * returns null for blank input, builds a ucarecdn URL when extractFileUuid finds a UUID, and
 * otherwise appends the raw reference to a fixed proxy path.
 */
package h.j.a.u.url

fun getUrlByMode(mode: Int, url: String?, originalName: String? = null): String? {
    if (url == null) return null
    // Links that already point to an image are returned unchanged
    return if (url.matches(Regex("(?:\\!\\[[\\w ]+\\][\\(]?)?((?:http[s]?:\\/\\/)[^\\\\\\n\\s]+\\.(?:png|jpg|jpeg|gif|svg))[\\)]?[^,;\\s]*"))) {
        url
    } else {
        when (mode) {
            0 -> getCroppedAvatarUrl(url)
            1 -> getResizedHeightUrl(url)
            2 -> getRawFileUrl(url)
            3 -> getCdnUrl(url)
            // With a null originalName, the inline URL ends at "-/inline/yes/" with no file name
            // after it.
            4 -> getInlineFileUrl(url, originalName ?: "")
            else -> null
        }
    }
}

fun getCroppedAvatarUrl(url: String): String? {
    return if (url.isBlank()) {
        null
    } else if (url.matches(Regex("(?:\\!\\[[\\w ]+\\][\\(]?)?((?:http[s]?:\\/\\/)[^\\\\\\n\\s]+\\.(?:png|jpg|jpeg|gif|svg))[\\)]?[^,;\\s]*"))) {
        url
    } else {
        val uuid = extractFileUuid(url)
        if (uuid != null) {
            "http://ucarecdn.com/%s/-/scale_crop/144x144/center/".format(uuid!!)
        } else {
            "https://ucr.synevik.com/-/scale_crop/144x144/center/https://res.cloudinary.com/synevik/%s".format(url)
        }
    }
}

fun getInlineFileUrl(url: String, originalName: String): String? {
    return if (url.isBlank()) {
        null
    } else {
        val uuid = extractFileUuid(url)
        if (uuid != null) {
            "http://ucarecdn.com/%s/-/inline/yes/%s".format(uuid!!, originalName)
        } else {
            "https://ucr.synevik.com/https://res.cloudinary.com/synevik/raw/upload/%s".format(url)
        }
    }
}

/**
 * Returns the same ucarecdn URL as getRawFileUrl; only the fallback differs, because it adds
 * "raw/upload/" before the reference.
 */
fun getCdnUrl(url: String): String? {
    return if (url.isBlank()) {
        null
    } else {
        val uuid = extractFileUuid(url)
        if (uuid != null) {
            "http://ucarecdn.com/%s/".format(uuid!!)
        } else {
            "https://ucr.synevik.com/https://res.cloudinary.com/synevik/raw/upload/%s".format(url)
        }
    }
}

fun getRawFileUrl(url: String): String? {
    return if (url.isBlank()) {
        null
    } else {
        val uuid = extractFileUuid(url)
        if (uuid != null) {
            "http://ucarecdn.com/%s/".format(uuid!!)
        } else {
            "https://ucr.synevik.com/https://res.cloudinary.com/synevik/%s".format(url)
        }
    }
}

/**
 * The ucarecdn transform "x390" gives only a height of 390, with no width.
 */
fun getResizedHeightUrl(url: String): String? {
    return if (url.isBlank()) {
        null
    } else {
        val uuid = extractFileUuid(url)
        if (uuid != null) {
            "http://ucarecdn.com/%s/-/resize/x390/".format(uuid!!)
        } else {
            "https://ucr.synevik.com/https://res.cloudinary.com/synevik/%s".format(url)
        }
    }
}

// Returns the first UUID found in the given text, if any
fun extractFileUuid(extractFrom: String?) =
    extractFrom?.let {
        ("([0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12})\\S*").toRegex().find(it)?.groups?.get(1)?.value
    }
