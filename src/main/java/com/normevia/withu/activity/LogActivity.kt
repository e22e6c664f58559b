/*
 * Shows the log file's text in the inherited markdown view, and a right-hand title button deletes
 * the file and reloads the view.
 */
package com.normevia.withu.activity

import android.view.View
import app.log.LogFile
import com.normevia.launcher.R
import app.util.FileUtils2
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain

class LogActivity: MarkdownActivity() {
    override fun loadContent() {
        titleView.text = "Log"
        getTextView(R.id.tvRight).visibility = View.VISIBLE
        getTextView(R.id.tvRight).text = "清空"
        getTextView(R.id.tvRight).setOnClickListener {
            launch {
                // Deletion and reload share one coroutine, so the read runs only after deleteFile
                // returns.
                FileUtils2.deleteFile(LogFile.logFilePath())
                readLog()
            }
        }
        launch {
            readLog()
        }
    }

    private suspend fun readLog() {
        val logs = FileUtils2.readFile(LogFile.logFilePath(), "\n")
        withMain {
            markdownView.text = logs
        }
    }

}
