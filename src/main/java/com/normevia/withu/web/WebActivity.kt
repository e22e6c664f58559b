package com.normevia.withu.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import com.normevia.withu.app.ui.SimpleActivity

/**
 * Shows a URL in a hosted WebFragment and mirrors the page title and load progress into the
 * activity. launch stores "url" and "title" extras. readArguments reads them back, and initWidget
 * either installs the fragment into the activity_web container or finishes when no URL was given.
 * The fragment reports progress and title through the Listener callbacks, and back presses go to
 * the fragment first.
 */
open class WebActivity : SimpleActivity(), WebFragment.Listener {

    private var url: String? = null
    private var title: String? = null
    /**
     * This field and mProgressBar are assigned only in initWidget, and only when a URL is present.
     */
    private lateinit var mWebFragment: WebFragment
    private lateinit var mProgressBar: ProgressBar

    companion object {
        fun launch(from: Activity, url: String, title: String?) {
            val intent = Intent(from, WebActivity::class.java)
            // The title may be null, in which case the title view shows no text.
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            from.startActivity(intent)
        }
    }

    override fun onProgressChanged(progress: Int) {
        // At 100 the bar is hidden. Below 100 it is shown again if hidden, so a new load after a
        // finished one brings the bar back.
        if (progress >= 100) {
            mProgressBar.visibility = View.GONE
        }else {
            if (mProgressBar.visibility == View.GONE){
                mProgressBar.visibility = View.VISIBLE
            }
            mProgressBar.progress = progress
        }
    }

    override fun onTitleChanged(title: String) {
        setTitle(title)
    }

    override fun readArguments() {
        super.readArguments()
        // Keys match those written by launch.
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
    }

    override fun initWidget() {
        super.initWidget()

        if (!url.isNullOrEmpty()) {
            val titleView: TextView = getTextView(ViewIds.titleView)
            titleView.text = title
            setTitle(title)

            mProgressBar = findViewById<View>(ViewIds.pb_web) as ProgressBar

            // The non-null assertion holds because of the emptiness check above.
            mWebFragment = WebFragment.newInstance(url!!)
            mWebFragment.setListener(this)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // replace removes any fragment already in the container before adding this one.
            fragmentTransaction.replace(ViewIds.activity_web, mWebFragment)
            fragmentTransaction.commit()
        } else {//无URL，直接返回
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onBackPressed() {
        // The activity handles back itself only when the fragment's goBack returns false.
        if (!mWebFragment.goBack()) {//优先返回fragment
            super.onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.activity_web
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
