package hu.valnerio.sender.util.spans

import java.io.File
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Create a zip file from the selected files
 */
fun zipFiles(outFile: File, files: List<File>) {
    val bufferSize = 1024 * 8
    // Closing writes the archive's central directory, which a reader needs to open it. Both
    // streams are closed also when a file fails.
    outFile.outputStream().buffered(bufferSize).zipOutputStream().use { zos ->
        files.forEach { file ->
            file.inputStream().buffered(bufferSize).use { ips ->
                // Entries use only the file name; two files with the same name make putNextEntry
                // throw ZipException.
                zos.putNextEntry(ZipEntry(file.name))
                ips.copyTo(zos, 1024)
            }
            zos.closeEntry()
        }
    }
}

/**
 * Returns this stream as a [ZipOutputStream], wrapping it only if it is not one already
 */
fun OutputStream.zipOutputStream(): ZipOutputStream =
    this as? ZipOutputStream ?: ZipOutputStream(this)
