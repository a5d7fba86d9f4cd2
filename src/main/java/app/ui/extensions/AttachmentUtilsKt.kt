package app.ui.extensions

import android.content.Context
import app.ResStrings
import app.util.common.matchesAnyPattern
import h.j.a.u.url.extractFileUuid
import java.io.File
import java.util.Locale
import okhttp3.MediaType
import okhttp3.RequestBody

fun describeAttachment(context: Context, url: String?, type: String? = "", extension: String = ""): String? {
    var attachmentText = url
    // Image wins over file and audio, so type "file" with a .png url still gets the image label;
    // with no match the url is returned as given.
    val isImage = url?.contains(Regex(".+(png|jpg|jpeg|gif|svg)")) == true ||
            extension.contains(Regex("(png|jpg|jpeg|gif|svg)")) || type == "image"
    val isFile = extractFileUuid(url) != null || type == "file"
    val isAudio = url?.matchesAnyPattern() ?: false == true

    if (isImage) {
        attachmentText = "🖼️ " + context.getString(ResStrings.attachmentImage)
    } else if (isFile) {
        attachmentText = "📎 " + context.getString(ResStrings.attachmentFile)
    } else if (isAudio) {
        attachmentText = "🎞 " + context.getString(ResStrings.attachmentMedia)
    }

    return attachmentText
}

fun String.getMimeType(): String {
    val imageRegex = ("(?:\\!\\[[\\w ]+\\][\\(]?)?"
            + "((?:http[s]?:\\/\\/)?"
            + "[\\S]+\\.(?:png|jpg|jpeg|gif|svg))[\\)]?[\\S]*").toRegex()

    return with(this.lowercase(Locale.getDefault())) {
        var result = imageRegex.find(this)?.let {
            "image/*"
        }

        if (result == null) {
            result = "file/*"
        }
        result
    }
}

fun File.asRequestBody(): RequestBody {
    return RequestBody.create(MediaType.parse(this.path.getMimeType()), this)
}
