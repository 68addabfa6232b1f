/*
 * Starts a batch of file downloads, pairing each URL with a target path, after resetting the
 * shared launcher executor and pausing work already in progress. The launcher pool gets a new
 * queue and executor while the scheduler is locked. Every item the task manager holds is paused,
 * and then either the connected download server pauses everything or a marker file is created on
 * disk. Progress, completion with the saved path and errors from each task are passed to an
 * optional DownloadCallback. downloadMp4 wraps this for one URL saved in the public Downloads
 * folder.
 */
package app.download

import android.os.Environment

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import app.log.AppUtils

import app.download.task.DownloadServer
import app.download.task.DownloadTask
import app.download.task.FileDownloadTask
import app.download.task.MarkerFile
import app.download.task.TaskManager
import app.download.task.TaskQueue
import app.download.task.TaskScheduler
import app.log.AppLog
import app.download.task.TaskQueueListener
import app.thread.NamedThreadFactory

object MediaDownloader {

    /**
     * onSuccess and onError are called from each task's own events, so a batch of several URLs can
     * report more than once.
     */
    interface DownloadCallback {
        fun onSuccess(path: String)
        fun onError()

        fun onProgress(progress: Int, total: Int)
    }


    /**
     * Entry i of videos is paired with entry i of localPaths. Extra paths are ignored, and a
     * shorter path list throws IndexOutOfBoundsException. An empty videos list still resets the
     * executor and pauses existing work.
     */
    @JvmStatic
    fun startDownloads(
        videos: List<String>,
        localPaths: List<String>,
        callback: DownloadCallback?
    ) {
        // Drop pending launches and replace the launcher executor
        val scheduler = TaskScheduler.Holder.instance
        synchronized(scheduler) {
            val pool = scheduler.pool
            // In the replacement executor, core threads may time out after 15 idle seconds because
            // allowCoreThreadTimeOut is set, so an idle pool can drop to zero threads.
            pool.executor.shutdownNow()
            val queue = LinkedBlockingQueue<Runnable>()
            pool.queue = queue
            val executor = ThreadPoolExecutor(
                3, 3, 15L, TimeUnit.SECONDS, queue,
                NamedThreadFactory("LauncherTask")
            )
            executor.allowCoreThreadTimeOut(true)
            pool.executor = executor
        }
        val manager = TaskManager.Holder.instance
        val items: Array<DownloadTask.Item> = manager.getItems()
        for (item in items) {
            item.getTask().pause()
        }
        val instance = DownloadServer.Holder.instance
        if (instance.isConnected()) {
            instance.pauseAll()
        } else {
            // Without a server connection, the marker file is written instead. An existing file is
            // only logged, and a failed create is logged at level 6 without stopping the
            // downloads.
            val markerFile = MarkerFile.getFile()
            if (!markerFile.parentFile.exists()) {
                markerFile.parentFile.mkdirs()
            }
            if (markerFile.exists()) {
                AppLog.logInfo(
                    MarkerFile::class.java,
                    "marker file " + markerFile.absolutePath + " exists"
                )
            } else {
                try {
                    val createNewFile = markerFile.createNewFile()
                    AppLog.logDebug(
                        MarkerFile::class.java,
                        "create marker file" + markerFile.absolutePath + " " + createNewFile
                    )
                } catch (e: IOException) {
                    AppLog.log(
                        6,
                        MarkerFile::class.java, null, "create marker file failed", e
                    )
                }
            }
        }
        val taskQueue = TaskQueue(object : TaskQueueListener {
            override fun onPending() {}


            override fun onStarted() {}
            override fun onProgress(task: DownloadTask, j: Int, j2: Int) {
                if (callback != null) {
                    callback.onProgress(j, j2)
                }
            }

            override fun onCompleted(task: DownloadTask) {
                try {
                    Runtime.getRuntime().exec(
                        arrayOf("chmod", "777", "--", (task as FileDownloadTask).path)
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // The cast holds because only FileDownloadTask instances are put into this queue
                // below.
                callback?.onSuccess((task as FileDownloadTask).path)
            }

            override fun onError(task: DownloadTask, th: Throwable) {
                AppUtils.logException(
                    "error() - ${(task as FileDownloadTask).url} error:${th.message}",
                    Exception(th)
                )
                callback?.onError()
            }

            override fun onPaused() {
            }

        })

        val arrayList: MutableList<DownloadTask> = ArrayList()

        val size = videos.size
        for (i in 0 until size) {
            val videoUrl = videos[i]
            val fileDownloadTask = FileDownloadTask(videoUrl)
            fileDownloadTask.setTargetPath(localPaths[i])
            fileDownloadTask.tag = videoUrl

            arrayList.add(fileDownloadTask)
        }
        // serial, tasks and retryTimes are all assigned before start is called.
        taskQueue.serial = true
        val downloadLoadingView: Array<DownloadTask> = arrayList.toTypedArray<DownloadTask>()

        taskQueue.tasks = downloadLoadingView

        taskQueue.retryTimes = 3

        taskQueue.start()
    }

    @JvmStatic
    fun downloadMp4(url: String, callback: DownloadCallback?) {
        // The file name is the current time in milliseconds, so two calls within the same
        // millisecond get the same path.
        val name = "${System.currentTimeMillis()}.mp4"
        val file =
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                name
            )
        startDownloads(listOf(url), listOf(file.absolutePath), callback)
    }
}
