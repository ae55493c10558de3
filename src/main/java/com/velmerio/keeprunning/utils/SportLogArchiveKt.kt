/*
 * Writes regular files into a zip at the given path. Entries are named by file name only. The
 * archive is built in a temporary file and then renamed over the target.
 */
@file:JvmName("SportLogArchiveKt")

package com.velmerio.keeprunning.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * 将files文件列表打包成zip文件
 * @param files 需要打包的List<File><br></br>
 * @param zipFilePath 生成的zip包的路径
 */
fun zip(files: List<File>, zipFilePath: String) {
    val snapshot = files.filter { it.isFile }
    if (snapshot.isEmpty()) throw IOException("No files to archive")
    val zipFile = File(zipFilePath)
    val parent = zipFile.absoluteFile.parentFile
    // Creating the temp file next to the target keeps the rename within one directory.
    val temp = File.createTempFile("sport-archive-", ".tmp", parent)
    try {
        ZipOutputStream(FileOutputStream(temp)).use { out ->
            snapshot.forEach { sourceFile ->
                out.putNextEntry(ZipEntry(sourceFile.name))
                FileInputStream(sourceFile).use { input -> input.copyTo(out) }
                out.closeEntry()
            }
        }
        // If the rename fails, any existing archive stays as it was. The finally block removes the
        // leftover temp file.
        if (!temp.renameTo(zipFile.absoluteFile)) throw IOException("Cannot replace sport log archive")
    } finally { temp.delete() }
}
