package app.download

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Copies the response body into the file; append continues a stopped download. Progress is
 * reported by the body's source while it is read.
 */
internal fun writeToFile(file: File, append: Boolean, body: InputStream) {
    val output = FileOutputStream(file, append)
    try {
        val buffer = ByteArray(8 * 1024)
        while (true) {
            val count = body.read(buffer)
            if (count == -1) break
            output.write(buffer, 0, count)
        }
        output.flush()
    } finally {
        output.close()
        body.close()
    }
}
